/*
 * Returns every currency from GlobalCurrencyBO.query, wrapped for the json-xstream result, with no
 * request parameters read.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCurrencyBO;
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

/**
 * The write services for currency set a roles value of "$firm_user"; this list annotation sets
 * none.
 */
@Named("cloudappcurrencylist")
@XPortalDataService(description = "Currency service")
@XPortalPageRequest(uri="cloudapp/currency/list", inherit=true, result="json-xstream")
public class CurrencyDataservice extends DataServiceMarker {
	
	@Inject
	private GlobalCurrencyBO currencyBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {	
		// The full query result is returned as is, with no paging or filter.
		return new ObjectWebDataservice(currencyBO.query());
	}
}
