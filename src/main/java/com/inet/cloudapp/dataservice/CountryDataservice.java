/*
 * Returns every country from GlobalCountryBO.query, wrapped for the json-xstream result; the
 * request carries no filter parameter.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCountryBO;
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
 * Unlike the create, update and delete services, this annotation sets no roles value.
 */
@Named("cloudappcountrylist")
@XPortalDataService(description = "Country service")
@XPortalPageRequest(uri="cloudapp/country/list", inherit=true, result="json-xstream")
public class CountryDataservice extends DataServiceMarker {
	
	@Inject
	private GlobalCountryBO countryBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {	
		// The query result is wrapped directly, with no paging or filtering applied here.
		return new ObjectWebDataservice(countryBO.query());
	}
}
