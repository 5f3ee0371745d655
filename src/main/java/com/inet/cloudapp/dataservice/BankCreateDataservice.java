/*
 * Handles cloudapp/bank/create for $firm_user. It takes the GlobalBank bound from the request,
 * attaches an address filter built from the district, city and country parameters, stores the bank
 * through GlobalBankBO and returns the model.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalBankBO;
import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.model.GlobalBank;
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

import org.apache.shiro.util.StringUtils;

@Named("cloudappbankcreate")
@XPortalDataService(roles = "$firm_user", description = "Bank service")
@XPortalPageRequest(uri = "cloudapp/bank/create", model = "com.inet.cloudapp.model.GlobalBank")
public class BankCreateDataservice extends DataServiceMarker {

	@Inject
	private GlobalBankBO bankBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		GlobalBank model = (GlobalBank) action.getModel();
		// The filter is always rebuilt from the request parameters, so any filter bound into the
		// model is replaced.
		AddressFilter filter = new AddressFilter();
		filter.setDistrictID(XParamUtils.getString("district", parameters));
		filter.setCityID(XParamUtils.getString("city", parameters));
		filter.setCountryID(XParamUtils.getString("country", parameters));
		model.setFilter(filter);
		// The uuid is set only when add returns a non-empty id. Otherwise the returned model keeps
		// whatever uuid it was bound with.
		String id = bankBO.add(model);
		if (StringUtils.hasLength(id)) {
			model.setUuid(id);
		}
		return new ObjectWebDataservice(model);
	}

}
