/*
 * Saves edits to an existing card for the caller's site issuer. The framework binds the request to
 * a CardGift model. The method checks that the site is an issuer and that the model's card type
 * exists in the GIFT group. It then stamps the issuer UUID onto the model and updates the stored
 * record only when the model carries a UUID.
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

@Named("cloudappcardgiftupdate")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/update", model = "com.inet.cloudapp.model.CardGift")
public class CardGiftUpdateDataservice extends DataServiceMarker {
	private static final Logger logger = LoggerFactory.getLogger(CardGiftUpdateDataservice.class);

	@Inject
	private CardGiftBO cardBO;
	@Inject
	private CardIssuerBO issuerBO;
	@Inject
	private CardTypeBO cardTypeBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {

		CardIssuer issuer = issuerBO.loadBySite(baction.getSiteID());
		if (issuer == null) {
			logger.error("This site is not issuer!");
			throw new WebOSBOException("Bad request!");
		}

		// The cast relies on the page-request annotation naming CardGift as the model class to
		// bind.
		CardGift model = (CardGift) baction.getModel();
		/**
		 * Test card type
		 * */
		String cardType = model.getCardType();
		// A card type that exists but belongs to another group also fails this lookup, so only
		// gift types can be assigned here.
		if (cardTypeBO.loadByUuidAndGroup(cardType, CardGroup.GIFT.toString()) == null) {
			logger.error("Card type is not exists!");
			throw new WebOSBOException("Bad request!");
		}

		// The issuer is always taken from the site, replacing any issuer ID the client bound onto
		// the model.
		model.setIssuerID(issuer.getUuid());
		// With an empty UUID nothing is stored, yet the model is still returned with its issuer ID
		// set.
		if (StringUtils.hasLength(model.getUuid())) {
			cardBO.update(model.getUuid(), model);
		}
		return new ObjectWebDataservice(model);
	}

}
