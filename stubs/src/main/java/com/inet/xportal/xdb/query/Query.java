/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: a query
 * on a collection. Every condition added is kept, and all of them must hold.
 */
package com.inet.xportal.xdb.query;

import com.mongodb.DBObject;

import org.bson.conversions.Bson;

public interface Query {

    FieldEnd<Query> field(String field);

    /**
     * A condition to hand to or() / and(); it is not added by itself.
     */
    FieldEnd<Bson> criteria(String field);

    Query or(Bson... criteria);

    Query and(Bson... criteria);

    Query order(String field);

    Query offset(int offset);

    /**
     * 0 or less means no limit.
     */
    Query limit(int limit);

    /**
     * true makes the total the count of all matches; else it is the number returned.
     */
    Query count(boolean total);

    /**
     * With a projection the query runs as an aggregation: the projection, then the match.
     */
    Query projection(DBObject projection);

    Query match(DBObject match);
}
