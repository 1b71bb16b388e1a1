// Stand-in for B4A's runtime (Timer), written from this project's callers: raises <event>_tick on
// its BA, on the main thread, every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private Runnable tick;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName.toLowerCase() + "_tick";
		this.interval = interval;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				if (tick != this)
					return;
				ba.raiseEvent(Timer.this, event);
				BA.post(this, interval);
			}
		};
		tick = value ? r : null;
		if (value)
			BA.post(r, interval);
	}
}
