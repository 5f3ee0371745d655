/*
 * Lists banks for cloudapp/bank/list; the annotation names no role. Exactly one of three
 * GlobalBankBO queries is chosen, depending on which request parameters are present.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalBankBO;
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

@Named("cloudappbanklist")
@XPortalDataService(description = "Bank service")
@XPortalPageRequest(uri = "cloudapp/bank/list", result = "json-xstream")
public class BankDataservice extends DataServiceMarker {

	@Inject
	private GlobalBankBO bankBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		String country = XParamUtils.getString("country", parameters);
		String city = XParamUtils.getString("city", parameters);
		String district = XParamUtils.getString("district", parameters);
		// Any address parameter takes priority over name. For example, country=X&name=Y runs the
		// filter query and ignores the name. All three address values are passed on, including
		// empty ones.
		if (StringUtils.hasLength(country) || StringUtils.hasLength(city) || StringUtils.hasLength(district)) {
			return new ObjectWebDataservice(bankBO.queryByFilter(country, city, district));
		} else {
			String name = XParamUtils.getString("name", parameters);
			if (StringUtils.hasLength(name)) {
				return new ObjectWebDataservice(bankBO.queryByName(name));
			} else {
				// With no address parameters and no name, the unfiltered bank list is returned.
				return new ObjectWebDataservice(bankBO.query());
			}
		}
	}

}
