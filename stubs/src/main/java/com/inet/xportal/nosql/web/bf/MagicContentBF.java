/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: hands
 * each business object its collection in the provider's database.
 */
package com.inet.xportal.nosql.web.bf;

import com.inet.xportal.nosql.web.provider.NoSQLConfigProvider;
import com.mongodb.client.MongoCollection;

import org.bson.Document;

public abstract class MagicContentBF {

    private final NoSQLConfigProvider provider;

    protected MagicContentBF(NoSQLConfigProvider provider) {
        this.provider = provider;
    }

    protected abstract boolean isDbContext();

    public MongoCollection<Document> getCollection(String name) {
        return provider.getDatabase().getCollection(name);
    }
}
