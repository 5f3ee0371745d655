/*
 * Creates a country from the request model through GlobalCountryBO.add and returns the same model,
 * stamped with the id that add produced when that id is non-empty. No field is validated before
 * the add call.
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

@Named("cloudappcountrycreate")
@XPortalDataService(roles = "$firm_user", description = "Country service")
@XPortalPageRequest(uri = "cloudapp/country/create", model = "com.inet.cloudapp.model.GlobalCountry")
public class CountryCreateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCountryBO countryBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast assumes the model is the GlobalCountry class named in the page-request
		// annotation; any other type throws a ClassCastException.
		GlobalCountry country = (GlobalCountry)action.getModel();

		String uuid = countryBO.add(country);
		// hasLength rejects both null and "", so an empty id from add keeps whatever uuid the
		// model already had.
		if (StringUtils.hasLength(uuid)) {
			country.setUuid(uuid);
		}
		return new ObjectWebDataservice(country);
	}
}
