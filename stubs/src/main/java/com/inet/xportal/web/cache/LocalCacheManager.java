/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a named
 * in-memory cache.
 */
package com.inet.xportal.web.cache;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCacheManager<T> {

    private final Map<String, T> items = new ConcurrentHashMap<>();

    public LocalCacheManager(String name) {
    }

    public Set<String> getKeys() {
        return items.keySet();
    }

    public T getItem(String key) {
        return items.get(key);
    }

    public void setItem(String key, T item) {
        items.put(key, item);
    }
}
