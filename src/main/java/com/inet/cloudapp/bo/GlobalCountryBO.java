/*
 * Stores countries in the global-country collection, keyed by code. On add and update it checks
 * each country's currency against GlobalCurrencyBO and clears any currency code that has no stored
 * currency. Other beans use loadByCode to turn a country code into the uuid they store as
 * countryID. getAddress returns the country name, which forms the last part of city and district
 * addresses. init ensures the code index and seeds an empty collection from country-data.json
 * through the overriding add, so currencies need to be seeded first or every country's currency is
 * cleared.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.GlobalCountry;
import com.inet.cloudapp.model.GlobalCurrency;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;
import com.inet.xportal.xdb.query.Query;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("GlobalCountryBO")
public class GlobalCountryBO extends MagicContentBO<GlobalCountry> implements BeanInitiateInvoke {

    private static final Logger logger = LoggerFactory.getLogger(GlobalCountryBO.class);

    @Inject
    private GlobalCurrencyBO currencyBO;

    @Inject
    public GlobalCountryBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "global-country");
    }

    @Override
    public String add(GlobalCountry country) throws WebOSBOException {
        // A currency code with no matching GlobalCurrency is set to null before saving, so
        // currency "XYZ" with no stored currency is saved as no currency. A null or empty currency
        // is left as is.
        if (StringUtils.hasLength(country.getCurrency())) {
            GlobalCurrency currencyObject = currencyBO.loadByCode(country.getCurrency());
            if (currencyObject == null) {
                country.setCurrency(null);
            }
        }
        // Passes code as the extra field name, matching the index ensured in init.
        return super.add(country, "code");
    }

    @Override
    public void update(String uuid, GlobalCountry country) throws WebOSBOException {
        // Applies the same currency check as add, so an update cannot keep an unknown currency
        // code.
        if (StringUtils.hasLength(country.getCurrency())) {
            GlobalCurrency currencyObject = currencyBO.loadByCode(country.getCurrency());
            if (currencyObject == null) {
                country.setCurrency(null);
            }
        }
        super.update(uuid, country);
    }

    /**
     * No other condition is set, so the search covers all countries, matching keyword against code
     * or name.
     */
    public SearchDTO<GlobalCountry> search(String keyword) throws WebOSBOException {
        QueryImpl query = new QueryImpl();
        query.or(
                query.criteria("code").like(keyword),
                query.criteria("name").like(keyword)
        );
        return super.query(query);
    }

    public String getAddress(String uuid) throws WebOSBOException {
        return getAddress(super.load(uuid));
    }


    /**
     * The address of a country is just its name; null in gives null out.
     */
    public String getAddress(GlobalCountry country) throws WebOSBOException {
        if (country != null) {
            return country.getName();
        } else {
            return null;
        }
    }

    public GlobalCountry loadByCode(String code) throws WebOSBOException {
        Query field = new QueryImpl().field("code").equal(code);
        return super.load((QueryImpl) field);
    }

    /**
     * Returns the countries whose code is in codes; unknown codes are simply absent from the list.
     */
    public List<GlobalCountry> loadByCodes(List<String> codes) throws WebOSBOException {
        Query field = new QueryImpl().field("code").in(codes);
        return super.query((QueryImpl) field).getItems();
    }

    @Override
    protected Class<GlobalCountry> getClassConvetor() {
        return GlobalCountry.class;
    }

    @Override
    public void init() {
        ensureIndex("code");
        // Seeding runs only on an empty collection.
        if (count() > 0) {
            return;
        }
        logger.debug("init country data from country-data.json file");
        String jsonFile = ResourceUtil.getResourceAsString("country-data.json");
        if (StringUtils.hasLength(jsonFile)) {
            JSONArray arr = ResourceUtil.getJsonAsArray(jsonFile);
            if (arr.size() > 0) {
                logger.debug("load {} items", arr.size());
                for (int i = 0; i < arr.size(); i++) {
                    GlobalCountry eachCountry = (GlobalCountry) JSONUtil.json2Bean(GlobalCountry.class, (JSONObject) arr.get(i));
                    // Rows missing a name or code are skipped. Unlike city and district seeding,
                    // there is no lookup for an existing code before adding.
                    if (StringUtils.hasLength(eachCountry.getName()) && StringUtils.hasLength(eachCountry.getCode())) {
                        logger.debug("update this country {}", eachCountry.getName());
                        try {
                            // Calls the overriding add so the currency check applies. A failure is
                            // logged and the loop moves on to the next row.
                            add(eachCountry);
                        } catch (WebOSBOException e) {
                            logger.error("Load from database fail.", e);
                        }
                    }
                }
            }
        }
    }


}
