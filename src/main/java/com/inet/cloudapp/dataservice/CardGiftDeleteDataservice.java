/*
 * Deletes one gift card named by "cardId" for $firm_user, provided the calling site is a card
 * issuer. The card id and the issuer's uuid go to CardGiftBO.remove, and the id is echoed back in
 * an IdentityDTO.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftBO;
import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.model.CardIssuer;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Delete gift card by uuid dataservice
 */
@Named("cloudappcardgiftdelete")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/delete", result = "json-xstream")
public class CardGiftDeleteDataservice extends DataServiceMarker {

	private static final Logger logger = LoggerFactory.getLogger(CardGiftDeleteDataservice.class);

	@Inject
	private CardGiftBO cardBO;

	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		CardIssuer issuer = issuerBO.loadBySite(action.getSiteID());
		// Non-issuer sites are refused before the card id is read; the log keeps the reason and
		// the client sees only "Bad request!".
		if (issuer == null) {
			logger.error("This site is not issuer!");
			throw new WebOSBOException("Bad request!");
		}
		String cardID = XParamUtils.getString("cardId", parameters);
		// An empty or missing card id skips the removal without an error.
		if (StringUtils.hasLength(cardID)) {
			// The issuer's uuid travels with the card id, so remove gets both values rather than
			// the id alone.
			cardBO.remove(cardID, issuer.getUuid());
		}
		// The id is echoed back whether or not a removal happened.
		return new ObjectWebDataservice(new IdentityDTO(cardID));
	}

}
