/*
 * Stores districts in the global-district collection, each tied to a city by cityID (the uuid of a
 * GlobalCity) and identified within that city by code. Lookups that start from country and city
 * codes go through the injected GlobalCityBO, which in turn resolves the country. A district is
 * therefore found in three steps: country code to country, city code to city, then district code
 * within that city. getAddress chains the same way, joining district, city and country names with
 * commas. init ensures the cityID and cityID,code indexes and seeds an empty collection from
 * district-data.json, skipping rows whose city is not already stored, so cities must be seeded
 * first.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.GlobalCity;
import com.inet.cloudapp.model.GlobalDistrict;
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

@Named("GlobalDistrictBO")
public class GlobalDistrictBO extends MagicContentBO<GlobalDistrict> implements BeanInitiateInvoke {

    private static final Logger logger = LoggerFactory.getLogger(GlobalDistrictBO.class);

    /**
     * Resolves country and city codes to a city uuid, and supplies the city and country part of
     * getAddress.
     */
    @Inject
    private GlobalCityBO cityBO;

    @Inject
    public GlobalDistrictBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "global-district");
    }

    /**
     * Returns null without querying districts when either the country code or the city code is
     * unknown.
     */
    public GlobalDistrict loadByCode(String countryCode, String cityCode, String code) throws WebOSBOException {
        GlobalCity city = cityBO.loadByCode(countryCode, cityCode);
        if (city != null) {
            return loadByCityID(city.getUuid(), code);
        }
        return null;
    }

    /**
     * Both conditions go on one query, so a district code only matches within the given city.
     */
    public GlobalDistrict loadByCityID(String cityID, String code) throws WebOSBOException {
        Query query = new QueryImpl().field("cityID").equal(cityID);
        query = query.field("code").equal(code);
        return super.load((QueryImpl) query);
    }

    public List<GlobalDistrict> loadByCodes(String cityID, List<String> codes) throws WebOSBOException {
        Query query = new QueryImpl().field("cityID").equal(cityID);
        query = query.field("code").in(codes);
        return super.query((QueryImpl) query).getItems();
    }

    /**
     * Batch lookup by composite key. The projection computes conditionField as cityID + "|" +
     * code, so cityID "k1" and code "D1" give "k1|D1", and the match keeps districts whose
     * conditionField is in keys. Only cityID, code and name are projected. Any error is logged and
     * returned as null instead of being thrown.
     */
    public List<GlobalDistrict> findByKeyList(List<String> keys) throws WebOSBOException {
        try {
            logger.debug("GlobalDistrictBO.findByKeyList ...");
            // keys have the form "cityID|code"
            BasicDBList concatField = new BasicDBList();
            concatField.add("$cityID");
            concatField.add("|");
            concatField.add("$code");
            DBObject dboj = new BasicDBObject();
            dboj.put("$concat", concatField);
            DBObject dbojFind = new BasicDBObject();
            dbojFind.put("conditionField", dboj);
            dbojFind.put("cityID", "$cityID");
            dbojFind.put("code", "$code");
            dbojFind.put("name", "$name");
            DBObject dbojCondition = new BasicDBObject();
            dbojCondition.put("$in", keys);
            DBObject match = new BasicDBObject();
            match.put("conditionField", dbojCondition);
            logger.debug("parameters:");
            logger.debug("dboj = [{}]", dboj);
            logger.debug("dbojFind = [{}]", dbojFind);
            logger.debug("dbojCondition = [{}]", dbojCondition);
            List<GlobalDistrict> rsl = super.query((QueryImpl) new QueryImpl().projection(dbojFind).match(match), GlobalDistrict.class).getItems();
            logger.debug("rsl = [{}]", rsl);
            return rsl;
        } catch (Throwable e) {
            logger.error("GlobalDistrictBO.findByKeyList ... fail =>", e);
            return null;
        }
    }

    /**
     * Loads the district by its uuid and formats it through getAddress(GlobalDistrict).
     */
    public String getAddress(String uuid) throws WebOSBOException {
        return getAddress(super.load(uuid));
    }

    public String getAddress(String countryCode, String cityCode, String code) throws WebOSBOException {
        return getAddress(loadByCode(countryCode, cityCode, code));
    }

    /**
     * Formats "district, city, country", so district "D", city "C" and country "N" give "D, C, N".
     * If the city yields no address, only the district name is returned. A null district gives
     * null.
     */
    public String getAddress(GlobalDistrict district) throws WebOSBOException {
        if (district != null) {
            String cityAddress = cityBO.getAddress(district.getCityID());
            if (StringUtils.hasLength(cityAddress)) {
                return district.getName() + ", " + cityAddress;
            } else {
                return district.getName();
            }
        } else {
            return null;
        }
    }

    public SearchDTO<GlobalDistrict> queryCityID(String cityID) throws WebOSBOException {
        Query q = new QueryImpl().field("cityID").equal(cityID);
        return super.query((QueryImpl) q);
    }

    /**
     * Restricts results to one city, then matches keyword against code or name with like.
     */
    public SearchDTO<GlobalDistrict> search(String cityID, String keyword) throws WebOSBOException {
        Query q = new QueryImpl().field("cityID").equal(cityID);
        q.or(
                q.criteria("code").like(keyword),
                q.criteria("name").like(keyword)
        );
        return super.query((QueryImpl) q);
    }

    /**
     * Here code is a city code inside the given country uuid, not a district code. Returns null
     * when that city is not found.
     */
    public SearchDTO<GlobalDistrict> queryCityID(String countryID, String code) throws WebOSBOException {
        GlobalCity city = cityBO.loadByCountryID(countryID, code);
        if (city != null) {
            return queryCityID(city.getUuid());
        }
        return null;
    }

    /**
     * Works like the overload above but starts from the country code. Returns null when the
     * country or the city is unknown.
     */
    public SearchDTO<GlobalDistrict> queryCityCode(String countryCode, String cityCode) throws WebOSBOException {
        GlobalCity city = cityBO.loadByCode(countryCode, cityCode);
        if (city != null) {
            return queryCityID(city.getUuid());
        }
        return null;
    }


    @Override
    public String add(GlobalDistrict content) throws WebOSBOException {
        // Passes cityID and code as the extra field names, the same pair indexed in init. init
        // itself calls the base single-argument add.
        return super.add(content, "cityID", "code");
    }

    @Override
    protected Class<GlobalDistrict> getClassConvetor() {
        return GlobalDistrict.class;
    }

    @Override
    public void init() {
        // Both indexes are ensured on every start, before the empty check. cityID alone matches
        // the queries that filter only by city, and the pair matches the code lookups.
        ensureIndex("cityID");
        ensureIndex("cityID,code");
        // Seeding only fills an empty collection.
        if (count() > 0) {
            return;
        }
        logger.debug("init city data from district-data.json file");
        String jsonFile = ResourceUtil.getResourceAsString("district-data.json");
        if (StringUtils.hasLength(jsonFile)) {
            JSONArray arr = ResourceUtil.getJsonAsArray(jsonFile);
            if (arr.size() > 0) {
                logger.debug("load {} items", arr.size());

                // "countryCode/cityCode" -> city uuid
                Map<String, String> mapDistrict = new HashMap<>();
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject jsonObject = (JSONObject) arr.get(i);
                    GlobalDistrict eachDistrict = (GlobalDistrict) JSONUtil.json2Bean(GlobalDistrict.class, jsonObject);
                    // Each row names its city by country code and city code. The two are joined
                    // with "/" as the cache key, for example "N1/C1".
                    String countryCode = jsonObject.getString("country");
                    String cityCode = jsonObject.getString("city");
                    String key = countryCode + "/" + cityCode;
                    // A city is looked up once per key and cached. Keys with no stored city are
                    // not cached and are looked up again for each row.
                    if (!mapDistrict.containsKey(key)) {
                        GlobalCity city = cityBO.loadByCode(countryCode, cityCode);
                        if (city != null) {
                            mapDistrict.put(key, city.getUuid());
                        }
                    }
                    // Rows whose city is not stored are skipped.
                    if (!mapDistrict.containsKey(key)) continue;
                    // Rows need both a code and a name.
                    if (StringUtils.hasLength(eachDistrict.getCode()) && StringUtils.hasLength(eachDistrict.getName())) {
                        logger.debug("add this district {}", eachDistrict.getName());
                        try {
                            eachDistrict.setCityID(mapDistrict.get(key));
                            // Skips a district already stored under the same cityID and code, so
                            // repeated rows are added only once.
                            GlobalDistrict district = loadByCityID(eachDistrict.getCityID(), eachDistrict.getCode());
                            if (district == null || !StringUtils.hasLength(district.getUuid())) {
                                super.add(eachDistrict);
                            }
                        } catch (BusinessException e) {
                            // Only BusinessException is caught here; it is logged at debug level
                            // and the loop continues.
                            logger.debug("Load from database fail.", e);
                        }

                    }
                }
            }
        }
    }

}
