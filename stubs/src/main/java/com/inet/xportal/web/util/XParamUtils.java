/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: reads
 * typed request parameters.
 */
package com.inet.xportal.web.util;

import java.util.Map;

public final class XParamUtils {

    private XParamUtils() {
    }

    public static String getString(String name, Map<String, Object> params) {
        Object value = params.get(name);
        return value == null ? null : value.toString();
    }

    public static long getLong(String name, Map<String, Object> params, long defaultValue) {
        try {
            return Long.parseLong(getString(name, params).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getInteger(String name, Map<String, Object> params, int defaultValue) {
        try {
            return Integer.parseInt(getString(name, params).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
