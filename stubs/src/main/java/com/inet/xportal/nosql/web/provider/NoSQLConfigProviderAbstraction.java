/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: opens
 * the database named by the provider's XPortalBigData context, once per process, at the MongoDB
 * URI of the setting mongodb.uri, or else in an in-process mongo-java-server on a loopback port.
 */
package com.inet.xportal.nosql.web.provider;

import com.inet.xportal.web.annotation.XPortalBigData;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public abstract class NoSQLConfigProviderAbstraction implements NoSQLConfigProvider {

    private static MongoClient client;

    private final MongoDatabase database;

    protected NoSQLConfigProviderAbstraction(CloudConfigAbstraction config) {
        String name = getClass().getAnnotation(XPortalBigData.class).context();
        synchronized (NoSQLConfigProviderAbstraction.class) {
            if (client == null) {
                String uri = config.getProperty("mongodb.uri");
                if (uri != null) {
                    client = new MongoClient(new MongoClientURI(uri));
                } else {
                    client = new MongoClient(new ServerAddress(new MongoServer(new MemoryBackend()).bind()));
                }
            }
            database = client.getDatabase(name);
        }
    }

    public abstract boolean contextEnabled();

    @Override
    public MongoDatabase getDatabase() {
        return database;
    }
}
