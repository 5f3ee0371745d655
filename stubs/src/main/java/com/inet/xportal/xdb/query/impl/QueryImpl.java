/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a query
 * on a MongoDB collection.
 */
package com.inet.xportal.xdb.query.impl;

import com.inet.xportal.xdb.query.FieldEnd;
import com.inet.xportal.xdb.query.Query;
import com.mongodb.DBObject;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bson.Document;
import org.bson.conversions.Bson;

public class QueryImpl implements Query {

    private final List<Bson> conditions = new ArrayList<>();
    private String order;
    private int offset;
    private int limit;
    private boolean count;
    private DBObject projection;
    private DBObject match;

    @Override
    public FieldEnd<Query> field(String field) {
        return new FieldEnd<>(field, condition -> {
            conditions.add(condition);
            return this;
        });
    }

    @Override
    public FieldEnd<Bson> criteria(String field) {
        return new FieldEnd<>(field, condition -> condition);
    }

    @Override
    public Query or(Bson... criteria) {
        conditions.add(Filters.or(criteria));
        return this;
    }

    @Override
    public Query and(Bson... criteria) {
        conditions.add(Filters.and(criteria));
        return this;
    }

    @Override
    public Query order(String field) {
        order = field;
        return this;
    }

    @Override
    public Query offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public Query limit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public Query count(boolean total) {
        count = total;
        return this;
    }

    @Override
    public Query projection(DBObject projection) {
        this.projection = projection;
        return this;
    }

    @Override
    public Query match(DBObject match) {
        this.match = match;
        return this;
    }

    public boolean isCount() {
        return count;
    }

    public Bson filter() {
        return conditions.isEmpty() ? new Document() : Filters.and(conditions);
    }

    public List<Document> find(MongoCollection<Document> collection) {
        List<Document> found = new ArrayList<>();
        if (projection != null) {
            return collection.aggregate(Arrays.asList(new Document("$project", projection),
                    new Document("$match", match))).into(found);
        }
        FindIterable<Document> cursor = collection.find(filter()).skip(Math.max(offset, 0));
        if (order != null) {
            cursor = cursor.sort(Sorts.ascending(order));
        }
        if (limit > 0) {
            cursor = cursor.limit(limit);
        }
        return cursor.into(found);
    }
}
