/*
 * Runs the whole app against ConverterStandIn through AppHost. Each test writes a drawing to a
 * temp file, launches main_2, picks the file and waits up to 20 seconds for a final label. The
 * checks cover a successful conversion and what the server received, an empty drawing, an
 * unreachable server, and the XSRF cookie parsing of class_upload_convertmi.
 */
package belritor.autocad.topdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.ConverterStandIn;

/** The app converts a picked drawing through class_upload_convertmi. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ConverterStandIn server;

	@Before
	public void setUp() throws Exception {
		server = AppHost.server();
		AppHost.reset();
	}

	private String convert(byte[] drawing) throws Exception {
		File dwg = File.createTempFile("plan", ".dwg");
		Files.write(dwg.toPath(), drawing);
		main_2 activity = AppHost.launchAndPick(dwg);
		AppHost.pump(() -> activity._lblstatus.getText().toString().matches("(PDF saved|Download failed|Conversion failed).*"), 20);
		return activity._lblstatus.getText().toString();
	}

	@Test
	public void pickedDrawingIsSavedAsPdf() throws Exception {
		String label = convert("AC1032 drawing".getBytes());
		assertTrue(label, label.startsWith("PDF saved: "));
		byte[] pdf = Files.readAllBytes(new File(label.substring(11)).toPath());
		assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
		// The POST to /api/add/ carries the upload; its recorded fields include the target format,
		// the cookie, the XSRF header and the file.
		Map<String, String> add = server.received.stream().filter(r -> r.get("request").equals("POST /api/add/")).findFirst().get();
		assertEquals("pdf", add.get("to"));
		// The cookie must begin with XSRF-TOKEN set to the header value with = written as %3D; a
		// header of ab= gives XSRF-TOKEN=ab%3D.
		assertTrue(add.get("cookie").startsWith("XSRF-TOKEN=" + add.get("x-xsrf-token").replace("=", "%3D") + "; "));
		// File fields are recorded as name and size; 14 is the length of the text AC1032 drawing.
		assertTrue(add.get("file:file"), add.get("file:file").matches("plan.*\\.dwg 14"));
		assertTrue(new String(pdf, "ISO-8859-1").contains(add.get("file:file")));
		assertTrue(server.received.stream().anyMatch(r -> r.get("request").equals("HEAD /api/download/" + add.get("uid") + "/")));
	}

	@Test
	public void emptyDrawingShowsFailure() throws Exception {
		assertEquals("Conversion failed.", convert(new byte[0]));
	}

	@Test
	public void unreachableConverterShowsFailureAndStopsProgress() throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		// A port that was just closed refuses connections, so every request fails.
		System.setProperty("standin.base", "http://127.0.0.1:" + closed.getLocalPort());
		assertEquals("Conversion failed.", convert(new byte[100]));
		// One more second of pumping shows that no later progress update overwrites the failure
		// label.
		AppHost.pump(() -> false, 1);
		assertEquals("Conversion failed.", main_2.mostCurrent._lblstatus.getText().toString());
	}

	@Test
	public void xsrfTokenComesFromTheCookieOrIsEmpty() throws Exception {
		class_upload_convertmi c = new class_upload_convertmi();
		c._initialize(main_2.processBA, null, null);
		assertEquals("ab+c=", c._getxsrftoken("XSRF-TOKEN=ab+c%3D; expires=Fri, 01 Jan 2100; path=/, s=1; path=/"));
		assertEquals("", c._getxsrftoken("converter_session=1; path=/"));
		// Without "; expires=" in the text there is no end marker, so nothing is extracted.
		assertEquals("", c._extractbetween("XSRF-TOKEN=abc; path=/", "XSRF-TOKEN=", "; expires="));
	}
}
