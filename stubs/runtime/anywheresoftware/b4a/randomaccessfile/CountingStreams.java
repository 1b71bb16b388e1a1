// Stand-in for B4A's runtime (RandomAccessFile library's CountingStreams), written from this
// project's callers.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingStreams {
	/** Counts the bytes read through it; once closed, the reader's next read fails. */
	public static class CountingInput extends AbsObjectWrapper<InputStream> {
		private static class Counter extends FilterInputStream {
			long count;

			Counter(InputStream in) {
				super(in);
			}

			@Override
			public int read() throws IOException {
				int b = super.read();
				count += b < 0 ? 0 : 1;
				return b;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				int n = super.read(b, off, len);
				count += Math.max(n, 0);
				return n;
			}
		}

		public void Initialize(InputStream in) {
			setObject(new Counter(in));
		}

		/** The count is the stream's own: an uninitialized wrapper has none. */
		public long getCount() {
			return ((Counter) getObject()).count;
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Only its type is named (an upload's tag); nothing writes through it. */
	public static class CountingOutput extends AbsObjectWrapper<java.io.OutputStream> {
	}
}
