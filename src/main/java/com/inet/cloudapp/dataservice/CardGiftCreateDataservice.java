/*
 * Creates one gift card for $firm_user on cloudapp/cardgift/create. The calling site must be a
 * card issuer, and the bound card must reference a card type in the GIFT group. After both checks
 * the card is stamped with the issuer's uuid, stored through CardGiftBO and returned.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftBO;
import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
import com.inet.cloudapp.model.CardGift;
import com.inet.cloudapp.model.CardIssuer;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gift card create dataservice
 */
@Named("cloudappcardgiftrcreate")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/create", model = "com.inet.cloudapp.model.CardGift")
public class CardGiftCreateDataservice extends DataServiceMarker {

	private static final Logger logger = LoggerFactory.getLogger(CardGiftCreateDataservice.class);

	@Inject
	private CardGiftBO cardBO;

	@Inject
	private CardIssuerBO issuerBO;

	@Inject
	private CardTypeBO cardTypeBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		// check the action site with CardIssuer
		CardIssuer issuer = issuerBO.loadBySite(action.getSiteID());
		// The specific reason is only logged; the client always gets the generic "Bad request!" so
		// the two rejections look alike.
		if (issuer == null) {
			String msg = "This site is not issuer!";
			logger.error(msg);
			throw new WebOSBOException("Bad request!");
		}
		// The card type check looks up the model's card type uuid together with the group name
		// "GIFT", so a card type from another group is rejected as if it did not exist.
		CardGift model = (CardGift) action.getModel();
		// check cardtype
		if (cardTypeBO.loadByUuidAndGroup(model.getCardType(), CardGroup.GIFT.toString()) == null) {
			String msg = "Card type is not exists!";
			logger.error(msg);
			throw new WebOSBOException("Bad request!");
		}
		// The issuer id always comes from the calling site, overwriting any issuer sent in the
		// request. Because both checks run first, nothing is stored when either fails.
		model.setIssuerID(issuer.getUuid());
		String id = cardBO.add(model);
		if (StringUtils.hasLength(id)) {
			model.setUuid(id);
		}
		return new ObjectWebDataservice(model);
	}

}
