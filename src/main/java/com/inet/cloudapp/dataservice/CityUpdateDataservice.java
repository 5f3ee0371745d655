/*
 * Updates a city keyed by the uuid carried on the request model, then returns the model itself as
 * the response.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCityBO;
import com.inet.cloudapp.model.GlobalCity;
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

@Named("cloudappcityupdate")
@XPortalDataService(roles = "$firm_user", description = "City service")
@XPortalPageRequest(uri = "cloudapp/city/update", model = "com.inet.cloudapp.model.GlobalCity")
public class CityUpdateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCityBO cityBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast relies on the model being the GlobalCity class named in the page-request
		// annotation.
		GlobalCity city = (GlobalCity)action.getModel();

		// Without a uuid the update is skipped silently. The request is not rejected and the reply
		// is the unchanged model, so a skipped update looks the same as a completed one.
		if (StringUtils.hasLength(city.getUuid())) {
			cityBO.update(city.getUuid(), city);
		}
		
		return new ObjectWebDataservice(city);
	}
}
