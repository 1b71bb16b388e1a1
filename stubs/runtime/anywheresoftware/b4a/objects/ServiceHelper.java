// Stand-in for B4A's runtime (ServiceHelper, the glue between a service module and Android),
// written from this project's callers. There is no starter-first ordering here: every service may
// raise its create and start events as soon as Android calls it.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Nothing is shared between services here that needs setting up. */
	public static void init() {
	}

	public void StopForeground(int id) {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	public static class StarterHelper {
		public static boolean startFromServiceCreate(BA ba, boolean always) {
			return true;
		}

		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			BA.post(r, 0);
		}

		public static void removeWaitForLayout() {
		}

		/** The intent that started the service, or the one a receiver handed on inside it. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
			// The foreground flag is ignored and plain startService is always used, whereas B4A's
			// helper starts a foreground service on Android 8 and later when the flag is true,
			// because Android blocks background starts there.
			context.startService(intent);
		}
	}
}
