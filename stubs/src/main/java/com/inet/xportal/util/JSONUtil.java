/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: turns
 * JSON into beans through json-lib.
 */
package com.inet.xportal.util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public final class JSONUtil {

    private JSONUtil() {
    }

    public static Object json2Bean(Class<?> beanClass, JSONObject json) {
        return json2Bean(beanClass, json, new HashMap<String, Class<?>>());
    }

    /**
     * Keys the bean has no property for are skipped. classMap names the class of nested objects by
     * key; a typed collection property adds its element class.
     */
    public static Object json2Bean(Class<?> beanClass, JSONObject json, Map<String, Class<?>> classMap) {
        JSONObject known = new JSONObject();
        Map<String, Class<?>> classes = new HashMap<>(classMap);
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
                if (property.getWriteMethod() == null || !json.containsKey(property.getName())) {
                    continue;
                }
                known.put(property.getName(), json.get(property.getName()));
                Type type = property.getWriteMethod().getGenericParameterTypes()[0];
                if (Collection.class.isAssignableFrom(property.getPropertyType()) && type instanceof ParameterizedType) {
                    classes.putIfAbsent(property.getName(),
                            (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0]);
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
        return JSONObject.toBean(known, beanClass, classes);
    }
}
