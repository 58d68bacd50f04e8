/*
 * RxJava map function that unwraps BaseResponse. A null envelope, or any code other than "200",
 * becomes a ResponseException, which NetSubscriber turns into an onError call. On success it walks
 * data by reflection and replaces null fields with defaults: false, zero, an empty string, an
 * empty ArrayList, or a new instance filled the same way. Callers can then read those fields
 * without null checks. ArrayList values are walked element by element, and nested objects are
 * walked recursively.
 */
package com.caltania.hometrain.server;

import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RespParse<B> implements Function<BaseResponse<B>, B> {
    B newObject;

    @Override
    public B apply(BaseResponse<B> response) throws Exception {
        if (response == null) {
            throw new ResponseException("9999", "unknown error");
        }
        if (!"200".equals(response.code)) {
            throw new ResponseException(response.code, response.msg);
        }
        // data must be non-null here because formatObject calls getClass on it. A
        // NullPointerException would surface as the Rx error.
        formatObject(response.data);

        return response.data;
    }

    public void formatObject(Object object) throws Exception {

        Class clzz = object.getClass();
        // Matches only the exact runtime class. ArrayList is walked as a list, but another List
        // implementation such as LinkedList is treated as a plain object.
        if (clzz == ArrayList.class || clzz == List.class) {
            List list = (List) object;
            for (Object obj : list) {
                formatObject(obj);
            }
        } else {

            // getDeclaredFields returns only this class's own fields, including static ones, and
            // no superclass fields.
            Field[] fields = clzz.getDeclaredFields();

            for (Field field : fields) {
                // Required so that private fields can be read and written.
                field.setAccessible(true);
                Object value = field.get(object);
                Class fieldType = field.getType();
                // For example, a null String becomes "", a null Integer becomes 0, and a null
                // field of a custom type gets a fresh instance whose own null fields are then
                // filled.
                if (value == null) {
                    //int,float,double,boolean,long设置成0
                    if (fieldType == boolean.class) {
                        field.setBoolean(object, false);
                    } else if (fieldType == Boolean.class) {
                        field.set(object, new Boolean(false));
                    } else if (fieldType == Integer.class) {
                        field.set(object, new Integer(0));
                    } else if (fieldType == Long.class) {
                        field.set(object, Long.valueOf(0L));
                    } else if (fieldType == Float.class) {
                        field.set(object, Float.valueOf(0f));
                    } else if (fieldType == Double.class) {
                        field.set(object, Double.valueOf(0d));
                    } else if (fieldType == int.class) {
                        field.setInt(object, 0);
                    } else if (fieldType == long.class) {
                        field.setLong(object, 0);
                    } else if (fieldType == float.class) {
                        field.setFloat(object, 0);
                    } else if (fieldType == double.class) {
                        field.setDouble(object, 0);
                    } else if (fieldType == String.class) {
                        field.set(object, "");
                    } else if (fieldType == ArrayList.class || fieldType == List.class) {
                        field.set(object, new ArrayList<>());
                    } else {
                        // newInstance requires an accessible no-arg constructor. An interface such
                        // as Map, or a class without such a constructor, throws and ends the parse
                        // as an Rx error.
                        Object newObject = fieldType.newInstance();
                        field.set(object, newObject);
                        formatObject(newObject);
                    }
                } else if (fieldType == boolean.class
                        || fieldType == Boolean.class
                        || fieldType == Integer.class
                        || fieldType == int.class
                        || fieldType == long.class
                        || fieldType == float.class
                        || fieldType == double.class
                        || fieldType == Long.class
                        || fieldType == Float.class
                        || fieldType == Double.class
                        || fieldType == String.class) {
                    // simple values that are already set need no further work
                } else if (fieldType == ArrayList.class || fieldType == List.class) {
                    // Each element of a non-null list is formatted in place, so the elements must
                    // be non-null.
                    for (Object o : (List) value) {
                        formatObject(o);
                    }
                } else {
                    // Other non-null objects are walked recursively so that their null fields are
                    // filled too.
                    formatObject(value);
                }
            }
        }
    }
}
