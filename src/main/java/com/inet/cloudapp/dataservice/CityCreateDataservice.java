/*
 * Creates a city by passing the request model to GlobalCityBO.add, then returns that model with
 * the id from add written onto it when one comes back. Unlike card-type creation, no field of the
 * model is checked before add.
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

@Named("cloudappcitycreate")
@XPortalDataService(roles = "$firm_user", description = "City service")
@XPortalPageRequest(uri = "cloudapp/city/create", model = "com.inet.cloudapp.model.GlobalCity")
public class CityCreateDataservice extends DataServiceMarker {

	@Inject
	private GlobalCityBO cityBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast assumes the model is the GlobalCity class named in the page-request annotation.
		GlobalCity city = (GlobalCity)action.getModel();

		String uuid = cityBO.add(city);
		// A null or empty id from add leaves the model's own uuid untouched, so the response may
		// carry no id at all.
		if (StringUtils.hasLength(uuid)) {
			city.setUuid(uuid);
		}
		return new ObjectWebDataservice(city);
	}
}
