/*
 * Exercises upload_multipart directly, with a Caller class module as the event target. Each test
 * writes a 150000-byte file and asks the service for an upload, either through CallSubDelayed2 or
 * by calling its subs. It then pumps until Up_Complete arrives and reads what ConverterStandIn
 * recorded. Besides the forms each variant posts, the tests check progress reporting and that the
 * timer and wake lock are released after success, cancellation and service destruction. They also
 * check that a repeated request for the same URL is dropped and that the broadcast receiver passes
 * its intent on to the service.
 */
package belritor.autocad.topdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import standin.ConverterStandIn;

/** Uploads that another module asks upload_multipart for, with its own target. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	ConverterStandIn server;
	File file;

	/** The caller's own class module, which gets the Up_Progress and Up_Complete events. */
	public static class Caller extends B4AClass.ImplB4AClass {
		long progress;
		final ArrayList<httpjob_upload_multipart_data> done = new ArrayList<>();

		Caller() {
			// Gives the class its own BA with a sub table loaded from Caller; with EventName Up,
			// the raised Up_Progress and Up_Complete reach the two methods below.
			ba = new BA(null, this, null, "caller");
			ba.loadHtSubs(Caller.class);
		}

		public void _up_progress(long count, long total) {
			// Only the latest count is kept; after a whole upload it equals the file size.
			progress = count;
		}

		public void _up_complete(httpjob_upload_multipart_data job) {
			done.add(job);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = AppHost.server();
		AppHost.reset();
		file = File.createTempFile("drawing", ".dwg");
		Files.write(file.toPath(), new byte[150000]);
	}

	private upload_multipart._upload_multipart_data data(Caller caller, String path) {
		upload_multipart._upload_multipart_data d = new upload_multipart._upload_multipart_data();
		d.Initialize();
		// Only the path matters to the checks, since ConverterStandIn records it, for example as
		// POST /raw.
		d.url = "https://converter.example" + path;
		d.folder = file.getParent();
		d.filename = file.getName();
		d.Target = caller;
		d.EventName = "Up";
		return d;
	}

	private Map<String, String> upload(String sub, String path) {
		Caller caller = new Caller();
		Common.CallSubDelayed2(caller.ba, upload_multipart.getObject(), sub, data(caller, path));
		assertTrue(AppHost.pump(() -> !caller.done.isEmpty(), 20));
		assertTrue(caller.done.get(0)._errormessage, caller.done.get(0)._success);
		// The last recorded request is the upload itself, coming after any token fetch.
		return server.received.get(server.received.size() - 1);
	}

	@Test
	public void rawUploadReportsProgressThenReleasesTimerAndLock() throws Exception {
		Caller caller = new Caller();
		Common.CallSubDelayed2(caller.ba, upload_multipart.getObject(), "StartUpload", data(caller, "/raw"));
		assertTrue(AppHost.pump(() -> !caller.done.isEmpty(), 20));
		assertTrue(caller.done.get(0)._success);
		// Progress ends at 150000, the file's full length, so the counting stream read the whole
		// body.
		assertEquals(150000, caller.progress);
		assertEquals("POST /raw", server.received.get(0).get("request"));
		assertEquals("150000", server.received.get(0).get("content-length"));
		assertFalse(upload_multipart._timer.getEnabled());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void multipartFormsArriveWithTheirFieldsAndHeaders() throws Exception {
		Map<String, String> pdf = upload("StartUpload_MultiPart_PDF", "/pdf");
		// File fields read as name and size, for example drawing123.dwg 150000.
		assertEquals(file.getName() + " 150000", pdf.get("file:0"));
		assertEquals("https://www.autodwg.com", pdf.get("origin"));
		assertEquals("https://www.autodwg.com/pdf/default.aspx", pdf.get("referer"));
		Map<String, String> pdfaid = upload("StartUpload_MultiPart_PDF_pdfaid", "/pdfaid");
		assertEquals(file.getName() + " 150000", pdfaid.get("file:file"));
		assertEquals(file.getName(), pdfaid.get("name"));
		assertEquals("0", pdfaid.get("chunk"));
		assertEquals("1", pdfaid.get("chunks"));
		// The pdfaid variant leaves an 8-letter random value in main_2._statustext and posts it as
		// Random.
		assertTrue(main_2._statustext.matches("[a-z]{8}"));
		assertEquals(main_2._statustext, pdfaid.get("Random"));
	}

	@Test
	public void csrfTokenIsFetchedStoredAndPosted() throws Exception {
		Map<String, String> post = upload("StartUpload_MultiPart_PDF_break", "/break");
		// The break variant first fetches the page at / for its token, so that GET is the first
		// request recorded.
		assertEquals("GET /", server.received.get(0).get("request"));
		assertFalse(starter._current_csrf_token.isEmpty());
		assertEquals(starter._current_csrf_token, post.get("_csrf"));
		assertEquals("PDF", post.get("toFormat"));
		assertEquals(file.getName() + " 150000", post.get("file:file-0"));
	}

	@Test
	public void duplicateRequestIsDropped() throws Exception {
		Caller caller = new Caller();
		Common.CallSubDelayed2(caller.ba, upload_multipart.getObject(), "StartUpload", data(caller, "/same"));
		// Both calls are queued before either runs, so the second arrives while the first upload
		// for the same URL is still active.
		Common.CallSubDelayed2(caller.ba, upload_multipart.getObject(), "StartUpload", data(caller, "/same"));
		// A condition that never holds makes pump run the full three seconds, leaving time for any
		// second upload to appear.
		AppHost.pump(() -> false, 3);
		assertEquals(1, caller.done.size());
		assertEquals(1, server.received.size());
	}

	@Test
	public void cancelEndsARunningUploadUnsuccessfully() throws Exception {
		Caller caller = new Caller();
		// The subs are called directly, not queued, so the cancel reaches the upload before any
		// response.
		upload_multipart._startupload(data(caller, "/cancel"));
		upload_multipart._cancelupload("https://converter.example/cancel");
		upload_multipart._startupload_multipart_pdf_break(data(caller, "/cancel-before-token"));
		upload_multipart._timer1_tick();
		upload_multipart._cancelupload("https://converter.example/cancel-before-token");
		// An unknown URL matches no job, so only the two cancelled uploads end.
		upload_multipart._cancelupload("https://converter.example/unknown");
		assertTrue(AppHost.pump(() -> caller.done.size() == 2, 20));
		assertFalse(caller.done.get(0)._success);
		assertFalse(caller.done.get(1)._success);
		assertTrue(upload_multipart._jobs.getSize() == 0 && !upload_multipart._timer.getEnabled());
	}

	@Test
	public void destroyingTheServiceReleasesTimerAndLock() throws Exception {
		upload_multipart._startupload(data(new Caller(), "/destroyed"));
		// Destroying through the controller runs onDestroy as Android would.
		AppHost.services.get(upload_multipart.class.getName()).destroy();
		assertFalse(upload_multipart._timer.getEnabled());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// the upload runs on, and its end is let through before the next test starts the modules again
		assertTrue(AppHost.pump(() -> httputils2service._taskidtojob.getSize() == 0, 20));
		assertEquals(1, server.received.size());
	}

	@Test
	public void broadcastStartsTheService() {
		Intent broadcast = new Intent("belritor.autocad.topdf.converter.UPLOAD");
		// The receiver is called directly; the started service's intent carries the broadcast as
		// its b4a_internal_intent extra.
		new upload_multipart.upload_multipart_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(upload_multipart.class.getName(), started.getComponent().getClassName());
		assertEquals(broadcast.getAction(), ((Intent) started.getParcelableExtra("b4a_internal_intent")).getAction());
	}
}
