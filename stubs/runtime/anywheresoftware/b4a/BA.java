// Stand-in for B4A's runtime (anywheresoftware.b4a.BA), written from this project's callers: one BA
// per module or class instance, raising its subs by name and resuming the subs that wait on it.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public HashMap<String, Method> htSubs;
	public final Object eventsTarget;
	public Service service;
	private boolean paused;
	private Exception lastException;
	private final ArrayList<Object[]> waiting = new ArrayList<Object[]>();

	/** A module's BA: its subs are static. */
	public BA(Context context, Object layout, Object shared, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		eventsTarget = null;
	}

	/** A class instance's BA: its subs run on eventsTarget. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}

	public void loadHtSubs(Class<?> c) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false in this stub, so callers never take their rapid-debug (shell) branch, while
		// in B4A this check is true when the app runs under the rapid debugger.
		return false;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Resumes the sub waiting here for this event and sender, or else calls the sub of that name. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase();
		try {
			for (Object[] w : waiting) {
				if (w[0].equals(event) && w[1] == sender) {
					waiting.remove(w);
					((ResumableSub) w[2]).resume(this, params);
					return null;
				}
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			// throwErrorIfMissingSub is ignored in this stub, so a missing sub always gives null,
			// whereas B4A throws when that flag is true and no sub of that name exists.
			if (m == null || (paused && !allowDuringPause))
				return null;
			senderHolder.set(sender);
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void waitFor(String event, Object sender, ResumableSub rs) {
		waiting.add(new Object[] {event.toLowerCase(), sender, rs});
	}

	/** Runs r on the main thread after delay ms. */
	public static void post(Runnable r, long delay) {
		new Handler(Looper.getMainLooper()).postDelayed(r, delay);
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	/** No library registers hooks here, so there is nothing to run. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(long n) {
		return String.valueOf(n);
	}

	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	/** A sub with Wait For or Sleep, as a state machine; completeBA is where its caller waits for "complete". */
	public abstract static class ResumableSub {
		public int state;
		public BA completeBA;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
