/*
 * Updates a country keyed by the uuid on the request model and returns that same model. The update
 * runs only when that uuid is present.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCountryBO;
import com.inet.cloudapp.model.GlobalCountry;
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

@Named("cloudappcountryupdate")
@XPortalDataService(roles = "$firm_user", description = "Country service")
@XPortalPageRequest(uri = "cloudapp/country/update", model = "com.inet.cloudapp.model.GlobalCountry")
public class CountryUpdateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCountryBO countryBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast assumes the model is the GlobalCountry class named in the page-request
		// annotation.
		GlobalCountry country = (GlobalCountry)action.getModel();

		// A null or empty uuid skips the update with no error. The caller receives the unchanged
		// model and cannot tell that nothing was written.
		if (StringUtils.hasLength(country.getUuid())) {
			countryBO.update(country.getUuid(), country);
		}
		
		return new ObjectWebDataservice(country);
	}
}
