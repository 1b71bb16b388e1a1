// Stand-in for B4A's runtime (anywheresoftware.b4a.B4AClass), written from this project's callers.
package anywheresoftware.b4a;

public interface B4AClass {
	/** The base of a class module: ba raises the instance's subs. */
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getActivityBA() {
			return ba;
		}
	}
}
