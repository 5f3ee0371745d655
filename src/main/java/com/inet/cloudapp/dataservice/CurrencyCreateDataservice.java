/*
 * Creates a currency from the request model via GlobalCurrencyBO.add and returns that model,
 * setting its uuid to the id that add returns when that id is non-empty. No field is checked
 * before add.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCurrencyBO;
import com.inet.cloudapp.model.GlobalCurrency;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;

@Named("cloudappcurrencycreate")
@XPortalDataService(roles = "$firm_user", description = "Currency service")
@XPortalPageRequest(uri = "cloudapp/currency/create", model = "com.inet.cloudapp.model.GlobalCurrency")
public class CurrencyCreateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCurrencyBO currencyBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast relies on the model being the GlobalCurrency class named in the page-request
		// annotation; another type throws a ClassCastException here.
		GlobalCurrency currency = (GlobalCurrency)action.getModel();

		String uuid = currencyBO.add(currency);
		// A null or empty id from add leaves the model's existing uuid in place, so the reply may
		// lack an id.
		if (StringUtils.hasLength(uuid)) {
			currency.setUuid(uuid);
		}
		return new ObjectWebDataservice(currency);
	}
}
