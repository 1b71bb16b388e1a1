// Stand-in for B4A's runtime (anywheresoftware.b4a.keywords.Common, the language's keywords),
// written from this project's callers. Every member is static; modules hold a null __c.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 in this stub, so dip values equal pixels, while B4A reads the device's real
	 * display density, which is above 1 on most phones.
	 */
	public static final float Density = 1f;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static final Random random = new Random();

	public static void LogImpl(String id, String message, int color) {
		// The id and the color are dropped in this stub, while B4A uses the color to tint the line
		// in the IDE's logs.
		Log.i("B4A", message);
	}

	public static Object LastException(BA ba) {
		return ba.getLastException();
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** A number from min to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** "" gives the value as text; "1.2" a number with at most 2 decimals. */
	public static String SmartStringFormatter(String format, Object value) {
		// Any other format, such as xml, gives plain text in this stub, whereas B4A's smart
		// strings also escape text for xml and format dates and times.
		if (format.equals("1.2"))
			return new DecimalFormat("0.##").format(((Number) value).doubleValue());
		return BA.ObjectToString(value);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static List ArrayToList(Object[] items) {
		return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Arrays.asList(items)));
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
	}

	/** The BA of a module (its static processBA) or of a class instance; null for a module not created yet. */
	private static BA targetBA(Object component) throws Exception {
		if (component instanceof Class)
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		return component instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) component).ba : null;
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callDelayed(ba, component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callDelayed(ba, component, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callDelayed(ba, component, sub, new Object[] {arg1, arg2});
	}

	/** Posts the call to the main thread; a service that is not created yet is started first. */
	private static void callDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
		BA.post(new Runnable() {
			boolean started;

			@Override
			public void run() {
				try {
					BA target = targetBA(component);
					if (target != null)
						target.raiseEvent(ba.eventsTarget, sub, args);
					else if (component instanceof Class) {
						if (!started)
							StartService(ba, component);
						started = true;
						BA.post(this, 10);
					}
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, 0);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
		BA target = targetBA(component);
		return target == null ? "" : target.raiseEvent(ba.eventsTarget, sub, arg1, arg2);
	}

	/** Wait For: rs resumes when event is raised on ba by sender, or, for a ResumableSubWrapper, when that sub completes. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		if (sender instanceof ResumableSubWrapper) {
			sender = ((ResumableSubWrapper) sender).getObject();
			((BA.ResumableSub) sender).completeBA = ba;
		}
		ba.waitFor(event, sender, rs);
	}

	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		BA.post(new Runnable() {
			@Override
			public void run() {
				if (rs.completeBA != null)
					rs.completeBA.raiseEvent2(rs, true, "complete", false, value);
			}
		}, 0);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.post(new Runnable() {
			@Override
			public void run() {
				try {
					rs.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, ms);
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
}
