// Stand-in for B4A's runtime (the File keyword and its stream wrappers), written from this
// project's callers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Maps B4A's File calls onto java.io by joining dir and fileName into one java.io.File; the open
 * calls return wrappers around raw file streams that the caller must close.
 */
public class File {
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), new FileInputStream(new java.io.File(dir, fileName)));
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(new java.io.File(dir, fileName), append));
	}

	/** Copies in to out, then closes in; out stays open. */
	public void Copy2(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
		}
	}

	public long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void WriteBytes(byte[] data, int start, int length) throws IOException {
			getObject().write(data, start, length);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
