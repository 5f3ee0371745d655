/*
 * Updates a GlobalBank bound from the request for $firm_user. It replaces the bank's address
 * filter with one built from the district, city and country parameters, saves it under its own
 * uuid and returns the model.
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

@Named("cloudappbankupdate")
@XPortalDataService(roles = "$firm_user", description = "Bank service")
@XPortalPageRequest(uri = "cloudapp/bank/update", model = "com.inet.cloudapp.model.GlobalBank")
public class BankUpdateDataservice extends DataServiceMarker {

	@Inject
	private GlobalBankBO bankBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		GlobalBank model = (GlobalBank) action.getModel();
		// A model without a uuid is returned as bound, with no update and no error.
		if (StringUtils.hasLength(model.getUuid())) {
			// As on create, the filter comes only from request parameters, so the bound filter is
			// discarded.
			AddressFilter filter = new AddressFilter();
			filter.setDistrictID(XParamUtils.getString("district", parameters));
			filter.setCityID(XParamUtils.getString("city", parameters));
			filter.setCountryID(XParamUtils.getString("country", parameters));
			model.setFilter(filter);
			bankBO.update(model.getUuid(), model);
		}
		return new ObjectWebDataservice(model);
	}

}
