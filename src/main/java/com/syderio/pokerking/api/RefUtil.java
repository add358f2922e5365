package com.syderio.pokerking.api;

import java.lang.reflect.Field;

/**
 * Reads and writes a named field of an object by reflection, private fields and fields declared
 * in superclasses included. A field that is missing or cannot be reached gives null / is left alone.
 */
public class RefUtil {

	public static Object getFieldValue(Object obj, String fieldName) {
		// A null object throws NullPointerException.
		Field field = findField(obj.getClass(), fieldName);
		if (field == null) {
			return null;
		}
		try {
			return field.get(obj);
		} catch (Exception e) {
			return null;
		}
	}

	public static void setFieldValue(Object obj, String fieldName, Object value) {
		Field field = findField(obj.getClass(), fieldName);
		if (field == null) {
			return;
		}
		try {
			field.set(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Field findField(Class<?> clazz, String fieldName) {
		// The subclass is searched first, so a field that hides a superclass field of the same
		// name wins.
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (RuntimeException e) {
				// setAccessible can be refused at run time; the search then stops with null.
				return null;
			}
		}
		return null;
	}
}
