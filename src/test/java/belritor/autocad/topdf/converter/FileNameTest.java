/*
 * Checks filenamegetter2022._resolvedisplayname against each kind of content uri AppHost.Files
 * serves and against file uris.
 */
package belritor.autocad.topdf.converter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A picked file's display name, as main_2 resolves it, with every fallback. */
@RunWith(RobolectricTestRunner.class)
public class FileNameTest {
	@Test
	public void displayNameAndItsFallbacks() throws Exception {
		// reset supplies main_2.processBA and registers the files provider that the content uris
		// are sent to.
		AppHost.reset();
		filenamegetter2022 getter = new filenamegetter2022();
		getter._initialize(main_2.processBA, AbsObjectWrapper.ConvertToWrapper(new JavaObject(), BA.applicationContext));
		File f = new File("/sdcard/Download/plan 1.dwg");
		assertEquals("plan 1.dwg", name(getter, AppHost.uri("named", f)));
		assertEquals("/sdcard/Download/plan 1.dwg", name(getter, AppHost.uri("data", f)));
		// With no row, the expected name is the last segment of the uri, spaces included.
		assertEquals("plan 1.dwg", name(getter, AppHost.uri("none", f)));
		assertEquals("site.dwg", name(getter, Uri.parse("file:///sdcard/site.dwg")));
		// A file uri that ends in a slash names no file, so the getter's failure value is
		// expected.
		assertEquals("ERROR-ERROR", name(getter, Uri.parse("file:///sdcard/")));
	}

	private static String name(filenamegetter2022 getter, Uri uri) throws Exception {
		return getter._resolvedisplayname(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), uri));
	}
}
