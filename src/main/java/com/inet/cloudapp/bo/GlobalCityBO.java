/*
 * Stores cities in the global-city collection, each tied to a country by countryID (the uuid of a
 * GlobalCountry) and identified within that country by code. Lookups by country code first go
 * through the injected GlobalCountryBO to turn the code into a uuid, and only then query cities.
 * getAddress builds a display string by appending the country name taken from the same bean. init
 * ensures the compound countryID,code index and, only when the collection is empty, imports
 * city-data.json. Each row's country code is resolved against countries already stored, so
 * countries must be seeded first or every row is skipped.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.GlobalCity;
import com.inet.cloudapp.model.GlobalCountry;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.BusinessException;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;
import com.inet.xportal.xdb.query.Query;
import com.inet.xportal.xdb.query.impl.QueryImpl;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("GlobalCityBO")
public class GlobalCityBO extends MagicContentBO<GlobalCity> implements BeanInitiateInvoke {

    private static final Logger logger = LoggerFactory.getLogger(GlobalCityBO.class);

    /**
     * Resolves country codes to uuids for loadByCode, queryByCountryCode and init, and supplies
     * the country part of getAddress.
     */
    @Inject
    private GlobalCountryBO countryBO;

    @Inject
    public GlobalCityBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "global-city");
    }

    @Override
    public String add(GlobalCity content) throws WebOSBOException {
        // Passes countryID and code as the extra field names to the base add, the same pair that
        // init indexes. init itself calls the base single-argument add instead of this override.
        return super.add(content, "countryID", "code");
    }

    /**
     * Looks up in two steps: country code to country uuid, then the city by that uuid and the city
     * code. Returns null without querying cities when the country code is unknown.
     */
    public GlobalCity loadByCode(String countryCode, String code) throws WebOSBOException {
        GlobalCountry country = countryBO.loadByCode(countryCode);
        if (country != null) {
            return loadByCountryID(country.getUuid(), code);
        }
        return null;
    }

    /**
     * Both field conditions go on one query, so a city code only matches within the given
     * countryID. Callers treat a null result as not found.
     */
    public GlobalCity loadByCountryID(String countryID, String code) throws WebOSBOException {
        Query query = new QueryImpl().field("countryID").equal(countryID);
        query = query.field("code").equal(code);
        return super.load((QueryImpl) query);
    }

    /**
     * Returns the cities of one country whose code is in codes. A code that belongs only to other
     * countries yields nothing here.
     */
    public List<GlobalCity> loadByCodes(String countryID, List<String> codes) throws WebOSBOException {
        Query query = new QueryImpl().field("countryID").equal(countryID);
        query = query.field("code").in(codes);
        return super.query((QueryImpl) query).getItems();
    }

    /**
     * Batch lookup by composite key. The projection computes conditionField as countryID + "|" +
     * code for each city, so countryID "c1" and code "HN" give "c1|HN", and the match keeps only
     * documents whose conditionField is in keys. Only countryID, code, name and postalcode are
     * projected into the results. Any error is logged and turned into a null return rather than
     * thrown.
     */
    public List<GlobalCity> findByKeyList(List<String> keys) throws WebOSBOException {
        try {
            logger.debug("GlobalCityBO.findByKeyList ...");
            // keys have the form "countryID|code"
            BasicDBList concatField = new BasicDBList();
            concatField.add("$countryID");
            concatField.add("|");
            concatField.add("$code");
            DBObject dboj = new BasicDBObject();
            dboj.put("$concat", concatField);
            DBObject dbojFind = new BasicDBObject();
            dbojFind.put("conditionField", dboj);
            dbojFind.put("countryID", "$countryID");
            dbojFind.put("code", "$code");
            dbojFind.put("name", "$name");
            dbojFind.put("postalcode", "$postalcode");
            DBObject dbojCondition = new BasicDBObject();
            dbojCondition.put("$in", keys);
            DBObject match = new BasicDBObject();
            match.put("conditionField", dbojCondition);
            logger.debug("parameters:");
            logger.debug("dboj = [{}]", dboj);
            logger.debug("dbojFind = [{}]", dbojFind);
            logger.debug("dbojCondition = [{}]", dbojCondition);
            // The match filters on conditionField, which exists only as the computed field of this
            // projection.
            List<GlobalCity> rsl = super.query((QueryImpl) new QueryImpl().projection(dbojFind).match(match), GlobalCity.class).getItems();
            logger.debug("rsl = [{}]", rsl);
            return rsl;
        } catch (Throwable e) {
            logger.error("GlobalCityBO.findByKeyList ... fail =>", e);
            return null;
        }
    }

    /**
     * Loads the city by its uuid and formats it through getAddress(GlobalCity).
     */
    public String getAddress(String uuid) throws WebOSBOException {
        return getAddress(super.load(uuid));
    }

    public String getAddress(String countryCode, String code) throws WebOSBOException {
        return getAddress(loadByCode(countryCode, code));
    }

    /**
     * Formats "city name, country name", so a city "C" in a country named "N" gives "C, N". If the
     * country uuid resolves to nothing or to an empty name, only the city name is returned. A null
     * city gives null.
     */
    public String getAddress(GlobalCity city) throws WebOSBOException {
        if (city != null) {
            String countryAddress = countryBO.getAddress(city.getCountryID());
            if (StringUtils.hasLength(countryAddress)) {
                return city.getName() + ", " + countryAddress;
            } else {
                return city.getName();
            }
        } else {
            return null;
        }
    }

    public SearchDTO<GlobalCity> queryByCountryID(String countryID) throws WebOSBOException {
        Query q = new QueryImpl().field("countryID").equal(countryID);
        return super.query((QueryImpl) q);
    }

    /**
     * The or group of code-like and name-like conditions is added to the query that already holds
     * the countryID condition.
     */
    public SearchDTO<GlobalCity> search(String countryID, String keyword) throws WebOSBOException {
        Query q = new QueryImpl().field("countryID").equal(countryID);
        q.or(
                q.criteria("code").like(keyword),
                q.criteria("name").like(keyword)
        );
        return super.query((QueryImpl) q);
    }

    /**
     * Returns null, not an empty result, when the country code is unknown.
     */
    public SearchDTO<GlobalCity> queryByCountryCode(String countryCode) throws WebOSBOException {
        GlobalCountry country = countryBO.loadByCode(countryCode);
        if (country != null) {
            return queryByCountryID(country.getUuid());
        }
        return null;
    }

    @Override
    protected Class<GlobalCity> getClassConvetor() {
        return GlobalCity.class;
    }

    @Override
    public void init() {
        // The index is ensured on every start, even when the seeding below is skipped.
        ensureIndex("countryID,code");
        // Seeding only fills an empty collection; once any city exists the file is not read again.
        if (count() > 0) {
            return;
        }
        logger.debug("init city data from city-data.json file");
        String jsonFile = ResourceUtil.getResourceAsString("city-data.json");
        if (StringUtils.hasLength(jsonFile)) {
            JSONArray arr = ResourceUtil.getJsonAsArray(jsonFile);
            if (arr.size() > 0) {
                logger.debug("load {} items", arr.size());

                // country code -> country uuid
                Map<String, String> mapCountry = new HashMap<>();
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject jsonObject = (JSONObject) arr.get(i);
                    GlobalCity eachCity = (GlobalCity) JSONUtil.json2Bean(GlobalCity.class, jsonObject);
                    String countryCode = jsonObject.getString("country");
                    // Each country code is looked up once and cached. A code with no stored
                    // country is not cached, so it is queried again for every row that carries it.
                    if (!mapCountry.containsKey(countryCode)) {
                        GlobalCountry country = countryBO.loadByCode(countryCode);
                        if (country != null) {
                            mapCountry.put(countryCode, country.getUuid());
                        }
                    }
                    // Rows whose country is not in the database are skipped.
                    if (!mapCountry.containsKey(countryCode)) {
                        continue;
                    }
                    // Rows without both a code and a name are ignored.
                    if (StringUtils.hasLength(eachCity.getCode()) && StringUtils.hasLength(eachCity.getName())) {
                        logger.debug("add this city {}", eachCity.getName());
                        try {
                            eachCity.setCountryID(mapCountry.get(countryCode));
                            // Checks for an existing city with the same countryID and code, so a
                            // pair repeated in the file is added only once.
                            GlobalCity city = loadByCountryID(eachCity.getCountryID(), eachCity.getCode());
                            if (city == null || !StringUtils.hasLength(city.getUuid())) {
                                // Uses the base single-argument add, not the override above.
                                super.add(eachCity);
                            }
                        } catch (BusinessException e) {
                            logger.debug("Load from database fail.", e);
                        }
                    }
                }
            }
        }
    }

}
