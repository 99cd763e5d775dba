package com.gd.sdk.plugin;

import com.gd.sdk.util.GDLog;

import java.lang.reflect.Method;

/** Stand-in for the GD SDK's plug-in reflection: makes plug-in objects and calls their methods by name. */
public class GDPluginReflect {

	public static Object loadNewInstance(ClassLoader loader, String className) {
		try {
			return loader.loadClass(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			GDLog.log("loadNewInstance " + className + ": " + e);
			return null;
		}
	}

	public static Object loadMethod(Object target, String name, Class<?>[] types, Object[] args) {
		return loadMethod(target, name, types, args, 0, null);
	}

	/** Calls the named method and returns its result; on failure tells the callback (if any) the code. */
	public static Object loadMethod(Object target, String name, Class<?>[] types, Object[] args, int code, GDPluginLoadErrorCallback callback) {
		try {
			Method method = target.getClass().getMethod(name, types);
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (Exception e) {
			GDLog.log("loadMethod " + name + ": " + e);
			if (callback != null) {
				callback.onPluginLoadError(code);
			}
			return null;
		}
	}
}
