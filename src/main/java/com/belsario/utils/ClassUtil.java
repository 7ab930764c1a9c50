/*
 * Reflection helpers that find fields by case-insensitive name through a class and its
 * superclasses, then read or write them with access checks turned off; reflective access failures
 * are printed and become null or a no-op instead of being thrown.
 */
package com.belsario.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.beanutils.ConvertUtils;

/**
 * 反射工具类，字段名不区分大小写
 */
public class ClassUtil {

	/**
	 * 将对象的各个非静态字段(含父类字段)组成【字段名：字段值】的单键Map集合，对象为null时返回空集合
	 */
	public static ArrayList<HashMap<String, Object>> getProperties(Object obj) {
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		// A null object starts at Object.class, so the loop never runs and the list is empty;
		// otherwise subclass fields come before superclass ones, each in its own one-entry map.
		for (Class<?> c = obj == null ? Object.class : obj.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					HashMap<String, Object> prop = new HashMap<String, Object>();
					prop.put(f.getName(), readField(f, obj));
					result.add(prop);
				}
			}
		}
		return result;
	}

	/**
	 * 取得对象所属类的某个静态字段的值，字段不存在时返回null
	 */
	public static Object getOneStaticProperties(Object obj, String fieldName) {
		Field f = findField(obj.getClass(), fieldName);
		// findField returns the first case-insensitive match, so an instance field found first
		// yields null even if a static one shares the name higher up; a null obj throws.
		return f != null && Modifier.isStatic(f.getModifiers()) ? readField(f, null) : null;
	}

	/**
	 * 判断类中是否存在指定名称的public方法
	 */
	public static boolean isMethodExists(Class clazz, String methodName) {
		return getMethod(clazz, methodName) != null;
	}

	/**
	 * 取得类中指定名称的public方法，不存在时返回null
	 */
	public static Method getMethod(Class clazz, String methodName) {
		// getMethods includes inherited public methods; among overloads, whichever the array lists
		// first is returned.
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(methodName)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * 将字符串值转换为字段的类型后赋给对象的字段，字段不存在时不做处理
	 */
	public static void setFieldValue(Object obj, String fieldName, String value) {
		Field f = findField(obj.getClass(), fieldName);
		if (f != null) {
			try {
				f.setAccessible(true);
				// ConvertUtils turns the string into the field's type, e.g. "12" into an Integer
				// for an int field; only IllegalAccessException is caught here.
				f.set(obj, ConvertUtils.convert(value, f.getType()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取得字段值的字符串形式：对象为null或字段不存在时返回null，字段值为null时返回空字符串
	 */
	public static String get(Object obj, String fieldName) {
		Field f = obj == null ? null : findField(obj.getClass(), fieldName);
		if (f == null) {
			return null;
		}
		Object value = readField(f, obj);
		return value == null ? "" : value.toString();
	}

	private static Field findField(Class<?> clazz, String fieldName) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getName().equalsIgnoreCase(fieldName)) {
					return f;
				}
			}
		}
		return null;
	}

	private static Object readField(Field f, Object obj) {
		try {
			f.setAccessible(true);
			return f.get(obj);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}
}
