/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: stores
 * beans of one class as documents of one collection. Each stored bean gets a new uuid, kept in the
 * document's uuid field. Bean and document convert through json-lib, with childrenConvertMap() as
 * the class map of nested objects.
 */
package com.inet.xportal.nosql.web.bo;

import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.exception.BusinessException;
import com.inet.xportal.xdb.query.impl.QueryImpl;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Indexes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.json.JsonMode;
import org.bson.json.JsonWriterSettings;

public abstract class MagicContentBO<T> {

    private static final JsonWriterSettings RELAXED = JsonWriterSettings.builder().outputMode(JsonMode.RELAXED).build();

    private final MongoCollection<Document> collection;

    protected MagicContentBO(MagicContentBF contentBF, String collectionName) {
        collection = contentBF.getCollection(collectionName);
    }

    protected abstract Class<T> getClassConvetor();

    protected Map<String, Class<?>> childrenConvertMap() {
        return new HashMap<>();
    }

    public String add(T bean) {
        return insert(toDocument(bean));
    }

    private Document toDocument(T bean) {
        return Document.parse(JSONObject.fromObject(bean).toString());
    }

    private String insert(Document document) {
        String uuid = UUID.randomUUID().toString();
        document.put("uuid", uuid);
        collection.insertOne(document);
        return uuid;
    }

    /**
     * Refused when a stored document has the same values in all the key fields.
     */
    public String add(T bean, String... keys) {
        Document document = toDocument(bean);
        List<Bson> sameKeys = new ArrayList<>();
        for (String key : keys) {
            sameKeys.add(Filters.eq(key, document.get(key)));
        }
        if (collection.countDocuments(Filters.and(sameKeys)) > 0) {
            throw new BusinessException(getClassConvetor().getSimpleName() + " " + String.join(", ", keys)
                    + " is already used");
        }
        return insert(document);
    }

    public T load(String uuid) {
        return load((QueryImpl) new QueryImpl().field("uuid").equal(uuid));
    }

    /**
     * The first match, null when none.
     */
    public T load(QueryImpl query) {
        List<T> found = query(query).getItems();
        return found.isEmpty() ? null : found.get(0);
    }

    public SearchDTO<T> query() {
        return query(new QueryImpl());
    }

    public SearchDTO<T> query(QueryImpl query) {
        return query(query, getClassConvetor());
    }

    public <C> SearchDTO<C> query(QueryImpl query, Class<C> type) {
        List<C> items = new ArrayList<>();
        for (Document document : query.find(collection)) {
            document.remove("_id");
            items.add(type.cast(JSONUtil.json2Bean(type, JSONObject.fromObject(document.toJson(RELAXED)),
                    childrenConvertMap())));
        }
        return new SearchDTO<>(items, query.isCount() ? (int) count(query) : items.size());
    }

    public void update(String uuid, T bean) {
        Document document = toDocument(bean);
        document.put("uuid", uuid);
        collection.replaceOne(Filters.eq("uuid", uuid), document);
    }

    public void remove(String uuid) {
        collection.deleteMany(Filters.eq("uuid", uuid));
    }

    public void remove(QueryImpl query) {
        collection.deleteMany(query.filter());
    }

    public long count() {
        return collection.countDocuments();
    }

    public long count(QueryImpl query) {
        return collection.countDocuments(query.filter());
    }

    /**
     * fields: one or more field names, comma-separated.
     */
    public void ensureIndex(String fields) {
        collection.createIndex(Indexes.ascending(fields.split(",")));
    }
}
