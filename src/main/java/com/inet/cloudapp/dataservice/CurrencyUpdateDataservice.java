/*
 * Updates a currency keyed by the uuid on the request model and returns the model as the response.
 * The update runs only when that uuid is present.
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

@Named("cloudappcurrencyupdate")
@XPortalDataService(roles = "$firm_user", description = "Currency service")
@XPortalPageRequest(uri = "cloudapp/currency/update", model = "com.inet.cloudapp.model.GlobalCurrency")
public class CurrencyUpdateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCurrencyBO currencyBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast assumes the model is the GlobalCurrency class named in the page-request
		// annotation.
		GlobalCurrency currency = (GlobalCurrency)action.getModel();

		// Without a uuid the update is skipped and nothing is raised. The unchanged model comes
		// back, so a missed update is indistinguishable from a successful one.
		if (StringUtils.hasLength(currency.getUuid())) {
			currencyBO.update(currency.getUuid(), currency);
		}
		
		return new ObjectWebDataservice(currency);
	}
}
