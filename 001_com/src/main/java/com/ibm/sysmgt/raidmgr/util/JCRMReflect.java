/*
 * Creates objects and calls public methods by class and method name through reflection. Every
 * failure inside the try blocks is printed to standard output and turned into a null result, which
 * the int and long wrappers map to -1 and the boolean wrapper to false; the string and array
 * wrappers pass null on.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.lang.reflect.Method;

public final class JCRMReflect {
    private JCRMReflect() {}

	public static Object getInstance(String packageName, String objectName, Object[] args, Class[] types) {
		Object object = null;
		try {
			// With null args the no-argument constructor is used and types is ignored; otherwise
			// the public constructor matching types receives args.
			Class clas = Class.forName(packageName+"."+objectName);
			if (args==null)
				object = clas.newInstance();
			else
				object = (clas.getConstructor(types)).newInstance(args);
		}
		catch (Exception e) {
			System.out.println(e);
			System.out.println(JCRMUtil.throwableStackTraceToString(e));
			object = null;
		}
		return object;
	}

	public static Object getInstance(String packageName, String objectName) {
		return getInstance(packageName, objectName, null, null);
	}

	public static Object invokeMethod(Object object, String method, Object[] args, Class[] types) {
		Object value = null;
		try {
       		// getMethod finds only public methods, inherited ones included, and treats null types
       		// as no parameters; a null object fails here and is caught like any other error.
       		Class clas = Class.forName(object.getClass().getName());
			Method function = clas.getMethod(method, types);
			value = function.invoke(object, args);
		}
		catch(Exception e) {
			System.out.println(object);
			System.out.println(method);
			System.out.println(e);
			System.out.println(JCRMUtil.throwableStackTraceToString(e));
			value = null;
		}
		return value;
	}

	public static Object invokeMethod(Object object, String method) {
		return invokeMethod(object, method, null, null);
	}

	public static long invokeLongMethod(Object object, String method) {
		// The cast sits outside the try, so a method returning something other than a Long throws
		// ClassCastException to the caller.
		Long temp  = (Long) invokeMethod(object, method, null, null);
		long value = -1;
		if (temp != null)
			value = temp.longValue();
		return value;
	}

	public static int invokeIntMethod(Object object, String method) {
		Integer temp = (Integer) invokeMethod(object, method, null, null);
		int value = -1;
		if (temp != null)
			value = temp.intValue();
		return value;
	}

	public static boolean invokeBooleanMethod(Object object, String method) {
		Boolean temp = (Boolean) invokeMethod(object, method, null, null);
		boolean value = false;
		if (temp != null)
			value = temp.booleanValue();
		return value;
	}

	public static String invokeStringMethod(Object object, String method) {
		String value = (String) invokeMethod(object, method, null, null);
		return value;
	}

	public static Object[] invokeObjectArrayMethod(Object object, String method) 
	{
		Object[] value = (Object[]) invokeMethod(object, method, null, null);
		return value;
	}

	public static byte[] invokeByteArrayMethod(Object object, String method) 
	{
		byte[] value = (byte[]) invokeMethod(object, method, null, null);
		return value;
	}

}
