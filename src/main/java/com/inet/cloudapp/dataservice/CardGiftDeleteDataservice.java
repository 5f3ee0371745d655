package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftBO;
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

/**
 * Delete gift card by uuid dataservice
 */
@Named("cloudappcardgiftdelete")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/delete", result = "json-xstream")
public class CardGiftDeleteDataservice extends DataServiceMarker {

	@Inject
	private CardGiftBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		String cardID = XParamUtils.getString("cardId", parameters);
		if (StringUtils.hasLength(cardID)) {
			cardBO.remove(cardID);
		}
		return new ObjectWebDataservice(new IdentityDTO(cardID));
	}

}
