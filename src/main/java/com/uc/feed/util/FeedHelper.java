/*
 * Maps server JSON onto model objects by reflection: create builds an instance through its
 * no-argument constructor and binds it, createList does so per array entry, and bind passes each
 * matching field's value to convert, which recurses through create for nested objects and list
 * elements. A value convert cannot use leaves its field unchanged.
 */
package com.uc.feed.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the public fields of feed model objects from the server's JSON, each field from the key
 * of its own name: numbers, text, flags, model objects (which need a public no-argument
 * constructor) and lists of either.
 */
public final class FeedHelper {

    public static Object bind(Object target, JSONObject json) {
        if (target == null || json == null) {
            return target;
        }
        // Walks from the object's own class up through each superclass, stopping before Object, so
        // inherited public fields fill too.
        for (Class cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only public, non-static, non-final fields with a non-null JSON value are
                // touched; a missing key or JSON null keeps the field's current value.
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isFinal(mod)
                        || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                try {
                    Object value = convert(json.get(field.getName()), field.getType(), field.getGenericType());
                    if (value != null) {
                        field.set(target, value);
                    }
                } catch (Exception e) {
                    // a value of the wrong kind leaves the field as it was
                }
            }
        }
        return target;
    }

    /**
     * A new object of the given type filled from json; null when json is null.
     */
    public static Object create(Class type, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // newInstance fails for a type without an accessible no-argument constructor; that
            // failure, like any other here, yields null.
            return bind(type.newInstance(), json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Objects of the given type made from each JSON object of the array; never null.
     */
    public static List createList(Class type, JSONArray array) {
        List list = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so such entries,
                // and any that fail to build, are skipped; an array of a number and an object
                // yields one element.
                Object item = create(type, array.optJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static Object convert(Object value, Class type, Type generic) throws Exception {
        if (type == String.class) {
            // Any value becomes text here, so a JSON number 5 fills a String field as "5".
            return String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            // Numbers are narrowed, so 3.7 gives 3; text is parsed, and text such as "abc" throws,
            // which bind catches.
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(Integer.parseInt(value.toString()));
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(Long.parseLong(value.toString()));
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(Double.parseDouble(value.toString()));
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(Float.parseFloat(value.toString()));
        } else if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            // Numbers count as true when not zero; only the strings "true" and "1" count as true,
            // so "yes" gives false.
            return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.valueOf("true".equals(value.toString()) || "1".equals(value.toString()));
        } else if (List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            // The element type comes from the field's declared type argument; a raw List, or an
            // argument that is not a plain class, keeps each raw JSON value.
            Class element = Object.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    element = (Class) arg;
                }
            }
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                if (element == Object.class || element == String.class) {
                    list.add(element == String.class ? String.valueOf(item) : item);
                } else if (item instanceof JSONObject) {
                    Object made = create(element, (JSONObject) item);
                    if (made != null) {
                        list.add(made);
                    }
                } else {
                    // Scalars go through convert again with the element class, so a List<Integer>
                    // field reads [1, "2"] as 1 and 2.
                    list.add(convert(item, element, element));
                }
            }
            return list;
        } else if (value instanceof JSONObject && type != Object.class && !type.isInterface()) {
            return create(type, (JSONObject) value);
        } else if (type == Object.class || type.isInstance(value)) {
            return value;
        }
        // Any other mismatch, such as text for a nested model field, yields null and leaves the
        // field alone.
        return null;
    }
}
