// Stand-in for B4A's runtime (JavaObject), written from this project's callers: calls a method or
// reads a field of the wrapped object by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Calls the method of that name whose parameters take args, static or not. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
				try {
					return m.invoke(getObject(), args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (args[i] != null && !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]))
				return false;
		return true;
	}

	public Object GetField(String name) throws Exception {
		return getObject().getClass().getField(name).get(getObject());
	}
}
