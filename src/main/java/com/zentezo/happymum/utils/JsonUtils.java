/*
 * Checks the status fields of server replies and maps their data member onto plain Java beans by
 * reflection. parseObject and parseList pick the data member. toBean creates the bean with its
 * no-argument constructor and fills fields up the class chain. toValue converts each JSON value by
 * the field's declared type, recursing through toBean and toList for nested objects and lists. No
 * state is kept between calls.
 */
package com.zentezo.happymum.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器的两种回复: {"code":200,"codestr":"..","data":..} 与 {"error":"false","msg":".."}。
 * data 按字段名映射到 bean (含嵌套 bean 与 List)。
 */
public class JsonUtils {

	public static boolean isCodeOk(JSONObject obj) {
		// A missing code reads as -1, so only a code equal to 200 counts as ok.
		return obj.optInt("code", -1) == 200;
	}

	public static String getCodeStr(JSONObject obj) {
		return obj.optString("codestr");
	}

	public static boolean isNoError(JSONObject obj) {
		// The error field may be the string or the boolean false, since optString gives its text
		// form; a missing field reads as an empty string and does not count as ok.
		return "false".equalsIgnoreCase(obj.optString("error"));
	}

	public static String getMsg(JSONObject obj) {
		return obj.optString("msg");
	}

	/**
	 * data 为对象时映射为 bean，否则返回 null
	 */
	public static <T> T parseObject(JSONObject obj, Class<T> cls) throws JSONException {
		JSONObject data = obj.optJSONObject("data");
		return data == null ? null : toBean(data, cls);
	}

	/**
	 * data 为数组时映射为 bean 列表，否则返回 null
	 */
	public static <T> List<T> parseList(JSONObject obj, Class<T> cls) throws JSONException {
		JSONArray data = obj.optJSONArray("data");
		return data == null ? null : toList(data, cls);
	}

	private static <T> List<T> toList(JSONArray array, Class<T> cls) throws JSONException {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// cls.cast checks each element's type. An element that toValue turns into null, such
			// as a non-object in a list of beans, is added as null.
			list.add(cls.cast(toValue(array.get(i), cls)));
		}
		return list;
	}

	private static <T> T toBean(JSONObject json, Class<T> cls) throws JSONException {
		try {
			T bean = cls.newInstance();
			// Walks up to Object so inherited fields are filled too. Static fields are skipped,
			// and keys that are missing or JSON null leave the field at its default.
			for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) {
						continue;
					}
					field.setAccessible(true);
					// setAccessible lets private fields be written. The generic type is passed so
					// that List fields keep their element type for toList.
					field.set(bean, toValue(json.get(field.getName()), field.getGenericType()));
				}
			}
			return bean;
		} catch (InstantiationException e) {
			// Reflection failures are rethrown as JSONException, so callers deal with a single
			// checked exception type.
			throw new JSONException(e.toString());
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		}
	}

	private static Object toValue(Object value, Type type) throws JSONException {
		if (type == String.class) {
			// Simple types go through their text form: the number 7 becomes the String "7", and
			// the string "12" becomes the int 12. Non-numeric text makes valueOf throw
			// NumberFormatException. For booleans, any text other than true, in any case, gives
			// false.
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value.toString());
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(value.toString());
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(value.toString());
		}
		if (type instanceof ParameterizedType) {
			// Only the first type argument is read, and it must be a plain class, as in
			// List<Bean>. A value that is not an array sets the field to null.
			Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
			return value instanceof JSONArray ? toList((JSONArray) value, (Class<?>) item) : null;
		}
		// 对象之外的值(如空数组)不能映射到 bean
		return value instanceof JSONObject ? toBean((JSONObject) value, (Class<?>) type) : null;
	}
}
