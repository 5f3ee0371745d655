/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: one
 * page of items and the total.
 */
package com.inet.xportal.nosql.web.data;

import java.util.List;

public class SearchDTO<T> {

    private final List<T> items;
    private final int total;

    public SearchDTO(List<T> items, int total) {
        this.items = items;
        this.total = total;
    }

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
