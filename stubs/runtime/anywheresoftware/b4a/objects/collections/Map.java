// Stand-in for B4A's runtime (Map), written from this project's callers: keeps insertion order.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Wraps a LinkedHashMap, so keys keep insertion order; GetKeyAt, GetValueAt, Keys and Values copy
 * the entries on each call.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(getObject().keySet()).get(index);
	}

	public Object GetValueAt(int index) {
		return new ArrayList<Object>(getObject().values()).get(index);
	}

	public BA.IterableList Keys() {
		return ConvertToWrapper(new List(), new ArrayList<Object>(getObject().keySet()));
	}

	public BA.IterableList Values() {
		return ConvertToWrapper(new List(), new ArrayList<Object>(getObject().values()));
	}
}
