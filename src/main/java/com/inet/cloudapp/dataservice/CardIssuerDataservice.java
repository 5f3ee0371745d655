/*
 * Lists card issuers by choosing one of three CardIssuerBO queries. When any of country, city or
 * district is non-empty, it queries by address filter. Otherwise it queries by name when a name is
 * given, and failing that returns all issuers.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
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

@Named("cloudappcardissuerlist")
@XPortalDataService(description = "CardIssuer service")
@XPortalPageRequest(uri = "cloudapp/cardissuer/list", result = "json-xstream")
public class CardIssuerDataservice extends DataServiceMarker {

	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {

		String country = XParamUtils.getString("country", map);
		String city = XParamUtils.getString("city", map);
		String district = XParamUtils.getString("district", map);
		// The name parameter is consulted only when all three address values are empty; any
		// address value takes precedence over it.
		if (!StringUtils.hasLength(country) && !StringUtils.hasLength(city) && !StringUtils.hasLength(district)) {
			String name = XParamUtils.getString("name", map);
			if (StringUtils.hasLength(name)) {
				return new ObjectWebDataservice(issuerBO.queryByName(name));
			}
			return new ObjectWebDataservice(issuerBO.query());
		} else {
			// All three address values are forwarded even when only one is set. For example, a
			// request with only a city passes country and district exactly as the lookup returned
			// them.
			return new ObjectWebDataservice(issuerBO.queryByFilter(country, city, district));
		}
	}

}
