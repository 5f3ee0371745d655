/*
 * Removes the currency whose key arrives in the "currency" parameter and replies with that key
 * wrapped in an IdentityDTO.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.GlobalCurrencyBO;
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

@Named("cloudappcurrencydelete")
@XPortalDataService(roles = "$firm_user", description = "Currency service")
@XPortalPageRequest(uri = "cloudapp/currency/delete", result = "json-xstream")
public class CurrencyDeleteDataservice extends DataServiceMarker {

	@Inject
	private GlobalCurrencyBO currencyBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {
		String key = XParamUtils.getString("currency", ctx);
		
		// For a null or empty key, remove is skipped but the same reply is still sent. The
		// response never shows whether a currency was actually deleted.
		if (StringUtils.hasLength(key)) {
			currencyBO.remove(key);
		}		
		return new ObjectWebDataservice(new IdentityDTO(key));
	}
}
