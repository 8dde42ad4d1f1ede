/*
 * Maps objects to org.json trees through reflection. toString calls toJson, which reads each
 * non-static @JsonField field of the class and its superclasses and nests objects recursively.
 * parse calls fromJson, which builds a new instance and fills its fields from the keys present,
 * recursing into nested objects and lists. Any exception in either direction calls
 * AssertHelper.fail and returns null.
 */
package com.uc.base.util.json;

import com.uc.base.util.assistant.AssertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts objects to and from JSON through their @JsonField fields, those of superclasses
 * included. Fields may be String, long, int, boolean, double, a List of itemType or another
 * such object.
 */
public final class JsonUtils {
    /**
     * The object as a JSON text; null when it can't be converted.
     */
    public static String toString(Object object) {
        try {
            return toJson(object).toString();
        } catch (Exception e) {
            // Reflection and JSON errors, and a null object, all end here, so the caller sees only
            // null.
            AssertHelper.fail();
            return null;
        }
    }

    /**
     * A new instance of type filled from the JSON text; null when it doesn't parse.
     */
    public static Object parse(String json, Class type) {
        try {
            return fromJson(new JSONObject(json), type);
        } catch (Exception e) {
            AssertHelper.fail();
            return null;
        }
    }

    private static JSONObject toJson(Object object) throws IllegalAccessException, JSONException {
        JSONObject json = new JSONObject();
        // The walk stops before Object, so fields of every superclass are written under the same
        // JSONObject. A key used twice in the hierarchy keeps the value written last.
        for (Class c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField mapping = field.getAnnotation(JsonField.class);
                if (mapping == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                // Null fields are left out, so the key is absent and parsing leaves the field at
                // its default.
                if (value == null) {
                    continue;
                }
                if (value instanceof List) {
                    JSONArray array = new JSONArray();
                    for (Object item : (List) value) {
                        // Strings, boxed numbers and Booleans go in as they are. Any other item
                        // becomes a nested JSONObject built from its own @JsonField fields.
                        array.put(isPlain(item.getClass()) ? item : toJson(item));
                    }
                    json.put(mapping.value(), array);
                } else {
                    json.put(mapping.value(), isPlain(value.getClass()) ? value : toJson(value));
                }
            }
        }
        return json;
    }

    private static Object fromJson(JSONObject json, Class type) throws Exception {
        // The type needs a no-argument constructor that can be reached, or newInstance throws and
        // parse returns null.
        Object object = type.newInstance();
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField mapping = field.getAnnotation(JsonField.class);
                // Keys absent from the JSON leave the field as the constructor set it.
                if (mapping == null || Modifier.isStatic(field.getModifiers()) || !json.has(mapping.value())) {
                    continue;
                }
                field.setAccessible(true);
                Class fieldType = field.getType();
                String key = mapping.value();
                if (fieldType == String.class) {
                    field.set(object, json.getString(key));
                } else if (fieldType == long.class) {
                    field.setLong(object, json.getLong(key));
                } else if (fieldType == int.class) {
                    field.setInt(object, json.getInt(key));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(object, json.getBoolean(key));
                } else if (fieldType == double.class) {
                    field.setDouble(object, json.getDouble(key));
                } else if (List.class.isAssignableFrom(fieldType)) {
                    JSONArray array = json.getJSONArray(key);
                    List list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        // With the default itemType of Object, isPlain is true, so raw JSON values
                        // are stored. Any other non-plain itemType makes each element a nested
                        // JSONObject parsed into that type.
                        list.add(isPlain(mapping.itemType()) ? array.get(i) : fromJson(array.getJSONObject(i), mapping.itemType()));
                    }
                    field.set(object, list);
                } else {
                    // Any other field type is treated as a nested object, so the key must hold a
                    // JSONObject or getJSONObject throws.
                    field.set(object, fromJson(json.getJSONObject(key), fieldType));
                }
            }
        }
        return object;
    }

    private static boolean isPlain(Class type) {
        // Object.class counts as plain so that the default itemType keeps array elements
        // unconverted.
        return type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Object.class;
    }
}
