/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: reads
 * classpath resources.
 */
package com.inet.xportal.web.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.sf.json.JSONArray;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * Null when the resource is missing.
     */
    public static InputStream getResourceAsInputStream(String name) {
        return ResourceUtil.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * The resource as UTF-8 text, null when it is missing.
     */
    public static String getResourceAsString(String name) {
        try (InputStream in = getResourceAsInputStream(name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JSONArray getJsonAsArray(String json) {
        return JSONArray.fromObject(json);
    }
}
