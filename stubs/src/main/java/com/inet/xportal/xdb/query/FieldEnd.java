/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: the
 * condition on one field of a query; it hands the condition on and returns what its owner gives.
 */
package com.inet.xportal.xdb.query;

import com.mongodb.client.model.Filters;

import java.util.function.Function;
import java.util.regex.Pattern;

import org.bson.conversions.Bson;

public class FieldEnd<T> {

    private final String field;
    private final Function<Bson, T> owner;

    public FieldEnd(String field, Function<Bson, T> owner) {
        this.field = field;
        this.owner = owner;
    }

    public T equal(Object value) {
        return owner.apply(Filters.eq(field, value));
    }

    /**
     * Contains the text, ignoring case.
     */
    public T like(String text) {
        return owner.apply(Filters.regex(field, Pattern.quote(text), "i"));
    }

    public T in(Iterable<?> values) {
        return owner.apply(Filters.in(field, values));
    }

    public T greaterThanOrEq(Object value) {
        return owner.apply(Filters.gte(field, value));
    }

    public T lessThanOrEq(Object value) {
        return owner.apply(Filters.lte(field, value));
    }
}
