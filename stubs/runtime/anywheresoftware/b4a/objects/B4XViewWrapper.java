// Stand-in for B4A's runtime (XUI), written from this project's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.keywords.Common;

public class B4XViewWrapper {
	public static class XUI {
		/** The app's own writable folder. */
		public String getDefaultFolder() {
			return Common.File.getDirInternal();
		}
	}
}
