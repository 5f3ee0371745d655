/*
 * Returns the cities of one country, chosen by the "country" request parameter, wrapped for the
 * json-xstream result.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCityBO;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@Named("cloudappcitylist")
@XPortalDataService(description = "City service")
@XPortalPageRequest(uri="cloudapp/city/list", inherit=true, result="json-xstream")
public class CityDataservice extends DataServiceMarker {
	
	@Inject
	private GlobalCityBO cityBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {	
    	// The parameter goes to queryByCountryID as read, with no hasLength test like the delete
    	// and update services apply. An absent or empty value is passed through, and what comes
    	// back then depends on GlobalCityBO.
    	String country = XParamUtils.getString("country", ctx);
		return new ObjectWebDataservice(cityBO.queryByCountryID(country));
	}
}
