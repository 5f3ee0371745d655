/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: hands
 * out a NoSQL database.
 */
package com.inet.xportal.nosql.web.provider;

import com.mongodb.client.MongoDatabase;

public interface NoSQLConfigProvider {

    MongoDatabase getDatabase();
}
