/*
 * Runs the app inside Robolectric, standing in for the device. reset clears the modules' static BA
 * objects and flags so each test starts like a new process. It also registers the Files provider
 * under the authority files and asks for the three services. pump plays Android's part: it creates
 * each requested service once, passes every start intent to it and idles the main looper in 20 ms
 * steps. It stops when a condition holds or the time runs out. Callers must pump after every step
 * that queues work, since nothing runs on the looper otherwise.
 */
package belritor.autocad.topdf.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import standin.ConverterStandIn;

/** Plays the host's part for the tests and the launcher: Android's services and looper, the file picker, a provider of files. */
public class AppHost {
	static ConverterStandIn server;
	static final HashMap<String, ServiceController<?>> services = new HashMap<>();

	/** A new app process: the modules' statics cleared, files served, and the services that the app starts created. */
	static void reset() {
		// With processBA null, each module's next onCreate builds a new BA and runs the process
		// globals again.
		main_2.processBA = starter.processBA = httputils2service.processBA = upload_multipart.processBA = null;
		main_2.processGlobalsRun = false;
		main_2.isFirst = true;
		// Dropping the controllers makes pump create new service instances instead of restarting
		// old ones.
		services.clear();
		Robolectric.setupContentProvider(Files.class, "files");
		for (Class<?> c : new Class<?>[] {starter.class, httputils2service.class, upload_multipart.class})
			RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), c));
		// upload_multipart is the last service asked for, so its processBA being set is taken to
		// mean all three are up.
		pump(() -> upload_multipart.processBA != null, 5);
	}

	/** The converter stand-in on a free port, which every request is sent to. */
	static ConverterStandIn server() throws Exception {
		if (server == null)
			server = new ConverterStandIn(0);
		// Set on every call because a test may point the property elsewhere, as MainTest does with
		// a closed port.
		System.setProperty("standin.base", "http://127.0.0.1:" + server.server.getAddress().getPort());
		// Cleared so each test only sees its own requests.
		server.received.clear();
		return server;
	}

	/** Creates and starts the services that the app started, as Android would, and runs the main looper until done or the time bound. */
	static boolean pump(BooleanSupplier done, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			// Drains every start intent queued so far, including ones a service issues from its
			// onCreate inside this loop.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				ServiceController<?> c = services.get(i.getComponent().getClassName());
				try {
					if (c == null)
						services.put(i.getComponent().getClassName(), c = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class), i).create());
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				// Each intent reaches onStartCommand, as a repeated startService would.
				c.withIntent(i).startCommand(0, 0);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				// The sleep lets work on other threads progress between looper runs.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	/** Starts main_2, taps its button and answers the system picker with the file, served as content://files/named/<path>. */
	static main_2 launchAndPick(File file) {
		main_2 activity = Robolectric.buildActivity(main_2.class).setup().get();
		// Activity setup only asks for the services; they exist once pump has created them.
		pump(() -> httputils2service.processBA != null && upload_multipart.processBA != null, 5);
		activity._btnchoose.performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		if (!Intent.ACTION_GET_CONTENT.equals(picker.getAction()))
			throw new AssertionError("no picker: " + picker);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri("named", file)));
		return activity;
	}

	static Uri uri(String mode, File file) {
		return Uri.parse("content://files/" + mode + file.getAbsolutePath());
	}

	/** Serves files as content://files/<mode>/<path>: "named" with a display name, "data" with the _data column only, "none" with no row. */
	public static class Files extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String mode = uri.getPathSegments().get(0);
			File f = new File(uri.getPath().substring(mode.length() + 1));
			MatrixCursor c = new MatrixCursor(mode.equals("named") ? new String[] {"_display_name", "_size"} : new String[] {"_data"});
			// For none the cursor stays empty; FileNameTest then expects the last segment of the
			// uri as the name.
			if (!mode.equals("none"))
				c.addRow(mode.equals("named") ? new Object[] {f.getName(), f.length()} : new Object[] {f.getPath()});
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath().substring(uri.getPathSegments().get(0).length() + 1)), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
