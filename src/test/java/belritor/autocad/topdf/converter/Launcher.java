/*
 * Entry point for a manual run of the whole flow for one drawing. The label is printed each time
 * it changes. The wait ends on any of the three final texts or after 120 seconds.
 */
package belritor.autocad.topdf.converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The start: Robolectric hosts the app. Launches main_2, picks the file given by -Ddwg=..., and
 * prints the label and the log until a result; -Dout=... gets a copy of the saved PDF. Left out of
 * the default test run; the converter is reached through -Dstandin.base=...
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppHost.reset();
		main_2 activity = AppHost.launchAndPick(new File(System.getProperty("dwg")));
		// A one-element array so the lambda can keep the last label it printed.
		String[] shown = {""};
		AppHost.pump(() -> {
			String label = activity._lblstatus.getText().toString();
			if (!label.equals(shown[0]))
				System.out.println("label: " + (shown[0] = label));
			return label.matches("(PDF saved|Download failed|Conversion failed).*");
		}, 120);
		// substring(11) drops the 11 characters of "PDF saved: ", leaving the path of the saved
		// file.
		if (shown[0].startsWith("PDF saved: ") && System.getProperty("out") != null)
			Files.copy(Paths.get(shown[0].substring(11)), Paths.get(System.getProperty("out")), StandardCopyOption.REPLACE_EXISTING);
	}
}
