// Stand-in for B4A's runtime (List), written from this project's callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	@Override
	public int getSize() {
		return getObject().size();
	}

	@Override
	public Object Get(int index) {
		return getObject().get(index);
	}
}
