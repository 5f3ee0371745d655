/*
 * Removes the country whose key arrives in the "country" parameter and echoes that key back
 * wrapped in an IdentityDTO.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCountryBO;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.data.IdentityDTO;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;

@Named("cloudappcountrydelete")
@XPortalDataService(roles = "$firm_user", description = "Country service")
@XPortalPageRequest(uri = "cloudapp/country/delete", result = "json-xstream")
public class CountryDeleteDataservice extends DataServiceMarker {

	@Inject
	private GlobalCountryBO countryBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {
		String key = XParamUtils.getString("country", ctx);
		
		// A null or empty key means remove is never called. The reply is built anyway with that
		// key, so it carries no sign of whether a record existed or was deleted.
		if (StringUtils.hasLength(key)) {
			countryBO.remove(key);
		}		
		return new ObjectWebDataservice(new IdentityDTO(key));
	}
}
