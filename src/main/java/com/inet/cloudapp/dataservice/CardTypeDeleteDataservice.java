/*
 * Deletes one card type named by the "cardtype" request parameter and echoes that key back wrapped
 * in an IdentityDTO. The same reply shape is produced whether or not a removal ran.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardTypeBO;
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

@Named("cloudappcardtypedelete")
@XPortalDataService(roles = "$firm_user", description = "Card Type service")
@XPortalPageRequest(uri = "cloudapp/cardtype/delete", result = "json-xstream")
public class CardTypeDeleteDataservice extends DataServiceMarker {

	@Inject
	private CardTypeBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {
		String key = XParamUtils.getString("cardtype", ctx);
		
		// A null or empty key skips remove entirely, but the reply is still built with that key.
		// The response therefore does not tell the caller whether any record was removed.
		if (StringUtils.hasLength(key)) {
			cardBO.remove(key);
		}		
		return new ObjectWebDataservice(new IdentityDTO(key));
	}
}
