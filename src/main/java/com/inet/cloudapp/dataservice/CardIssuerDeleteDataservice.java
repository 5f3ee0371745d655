/*
 * Removes the card issuer whose UUID arrives in the issuer parameter and echoes that identifier
 * back.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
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

@Named("cloudappcardissuerdelete")
@XPortalDataService(roles = "$firm_user", description = "CardIssuer service")
@XPortalPageRequest(uri = "cloudapp/cardissuer/delete", result = "json-xstream")
public class CardIssuerDeleteDataservice extends DataServiceMarker {

	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {
		
		String uuid = XParamUtils.getString("issuer", map);
		// An empty or missing identifier skips removal, but a response is still built.
		if (StringUtils.hasLength(uuid)) {
			issuerBO.remove(uuid);
		}
		// The echoed ID is the requested one, returned whether or not a matching issuer existed.
		return new ObjectWebDataservice(new IdentityDTO(uuid));
	}
}
