/*
 * Stores currencies in the global-currency collection, identified by code. It offers single and
 * batch lookups by code, which GlobalCountryBO uses to validate a country's currency. init ensures
 * the code index and, only when the collection is empty, seeds it from currency-data.json. Each
 * row that has a code and is not already stored is added.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.GlobalCurrency;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.BusinessException;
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

@Named("GlobalCurrencyBO")
public class GlobalCurrencyBO extends MagicContentBO<GlobalCurrency> implements BeanInitiateInvoke {

    private static final Logger logger = LoggerFactory.getLogger(GlobalCurrencyBO.class);

    @Inject
    public GlobalCurrencyBO(@ContentContext(context = "CloudAppContext") MagicContentBF magicContentBF) {
        super(magicContentBF, "global-currency");
    }

    @Override
    public String add(GlobalCurrency content) throws WebOSBOException {
        // Passes code as the extra field name to the base add, matching the index from init.
        return super.add(content, "code");
    }

    public GlobalCurrency loadByCode(String code) throws WebOSBOException {
        Query field = new QueryImpl().field("code").equal(code);
        return super.load((QueryImpl) field);
    }

    /**
     * Codes with no stored currency are absent from the returned list.
     */
    public List<GlobalCurrency> loadByCodes(List<String> codes) throws WebOSBOException {
        Query field = new QueryImpl().field("code").in(codes);
        return super.query((QueryImpl) field).getItems();
    }

    @Override
    protected Class<GlobalCurrency> getClassConvetor() {
        return GlobalCurrency.class;
    }

    @Override
    public void init() {
        ensureIndex("code");
        // Once any currency exists, the file is not read again.
        if (count() > 0) {
            return;
        }
        logger.debug("init currecy data from currency-data.json file");
        String jsonFile = ResourceUtil.getResourceAsString("currency-data.json");
        if (StringUtils.hasLength(jsonFile)) {
            JSONArray arr = ResourceUtil.getJsonAsArray(jsonFile);
            if (arr.size() > 0) {
                logger.debug("load {} items", arr.size());
                for (int i = 0; i < arr.size(); i++) {
                    GlobalCurrency eachCurrency = (GlobalCurrency) JSONUtil.json2Bean(GlobalCurrency.class, (JSONObject) arr.get(i));
                    // Rows without a code are skipped. No name is required here, unlike countries,
                    // cities and districts.
                    if (StringUtils.hasLength(eachCurrency.getCode())) {
                        try {
                            // Looking up the code first keeps a code repeated in the file from
                            // being added twice. The base single-argument add is used, not the
                            // override.
                            GlobalCurrency currency = loadByCode(eachCurrency.getCode());
                            if (currency == null || !StringUtils.hasLength(currency.getUuid())) {
                                super.add(eachCurrency);
                            }
                        } catch (BusinessException e) {
                            // Only BusinessException is caught here; it is logged at debug level
                            // and the row is skipped.
                            logger.debug("Load from database fail.", e);
                        }
                    }
                }
            }
        }
    }

}
