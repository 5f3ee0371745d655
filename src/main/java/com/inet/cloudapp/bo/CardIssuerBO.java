/*
 * Stores card issuers in the "card-issuer" collection, looked up per site by siteID, each with a
 * nested contact and address filter. Issuers can be found by site, or by the country, city and
 * district IDs in their filter. They can also be found by name, either matched with like, paged in
 * name order, or checked against a list with in. getAddress passes an issuer's filter and address
 * lines, together with the injected country, city and district business objects, to
 * CommonUtil.getAddress.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.xdb.query.Query;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business object for card issuers.
 *
 */
@Named("CardIssuerBO")
public class CardIssuerBO extends MagicContentBO<CardIssuer> {

    private static final Logger logger = LoggerFactory.getLogger(CardIssuerBO.class);

    @Inject
    private GlobalCountryBO countryBO;

    @Inject
    private GlobalCityBO cityBO;

    @Inject
    private GlobalDistrictBO districtBO;

    @Inject
    public CardIssuerBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "card-issuer");
    }

    /**
     * siteID is the field list passed to the inherited add, the same key that loadBySite searches
     * on.
     */
    @Override
    public String add(CardIssuer cardInfo) throws WebOSBOException {
        logger.debug("Save CardIssuerModel {}", cardInfo);
        return super.add(cardInfo, new String[] { "siteID" });
    }

    /**
     * Shared map from nested field name to class, returned by childrenConvertMap for the inherited
     * code.
     */
    static Map<String, Class<?>> childrenConvert = new HashMap<String, Class<?>>();

    static {
        childrenConvert.put("contact", ContactDTO.class);
        childrenConvert.put("filter", AddressFilter.class);
    }

    @Override
    protected Map<String, Class<?>> childrenConvertMap() {
        return childrenConvert;
    }

    protected Class<CardIssuer> getClassConvetor() {
        return CardIssuer.class;
    }

    public CardIssuer loadBySite(String siteID) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("siteID").equal(siteID);
        return super.load((QueryImpl) query);
    }

    /**
     * Each ID is added only when non-empty, so passing null for all three builds a query with no
     * conditions.
     */
    public SearchDTO<CardIssuer> queryByFilter(String countryID, String cityID, String districtID) throws WebOSBOException {
        //Default Query
        Query query = new QueryImpl();
        if (StringUtils.hasLength(countryID)) {
            query.field("filter.countryID").equal(countryID);
        }

        if (StringUtils.hasLength(cityID)) {
            query.field("filter.cityID").equal(cityID);
        }

        if (StringUtils.hasLength(districtID)) {
            query.field("filter.districtID").equal(districtID);
        }

        return super.query((QueryImpl) query);
    }

    public SearchDTO<CardIssuer> queryByName(String key) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("name").like(key);
        return super.query((QueryImpl) query);
    }

    /**
     * page is zero-based, so page 1 with pageSize 10 skips 10 issuers. Results are ordered by name
     * and the total is counted.
     */
    public SearchDTO<CardIssuer> queryByName(String key, int page, int pageSize) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("name").like(key);
        query.order("name");
        query.offset(page * pageSize);
        query.limit(pageSize);
        query.count(true);
        return super.query((QueryImpl) query);
    }

    /**
     * Matches names by membership in lstKey, unlike the like search of queryByName.
     */
    public SearchDTO<CardIssuer> queryByNameList(List<String> lstKey) throws WebOSBOException {
        Query query = new QueryImpl();
        query.field("name").in(lstKey);
        return super.query((QueryImpl) query);
    }

    /**
     * Loads by uuid and delegates; if the load gives null, the result is null.
     */
    public String[] getAddress(String uuid) throws WebOSBOException {
        return this.getAddress(super.load(uuid));
    }

    public String[] getAddress(CardIssuer cardInfo) throws WebOSBOException {
        if (cardInfo != null) {

            // The three injected business objects are passed along for CommonUtil.getAddress to
            // use with the IDs in the filter.
            return CommonUtil.getAddress(countryBO, cityBO, districtBO, cardInfo.getFilter(), cardInfo.getAddress1(),
                    cardInfo.getAddress2());
        }
        return null;

    }
}
