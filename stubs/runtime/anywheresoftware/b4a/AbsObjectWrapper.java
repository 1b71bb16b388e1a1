// Stand-in for B4A's runtime (anywheresoftware.b4a.AbsObjectWrapper), written from this project's callers.
package anywheresoftware.b4a;

/**
 * Wraps one object; when unset, getObject gives null here, where B4A's throws.
 */
public abstract class AbsObjectWrapper<T> {
	private T object;

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
		((AbsObjectWrapper<Object>) wrapper).setObject(o);
		return wrapper;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T o) {
		object = o;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
