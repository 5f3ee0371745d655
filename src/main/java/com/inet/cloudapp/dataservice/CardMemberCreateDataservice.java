/*
 * Creates a single card for the caller's site issuer from a bound CardMember model. The method
 * resolves the issuer from the site and rejects the request when there is none. It then checks
 * that the model's card type exists in the MEMBER group and stamps the issuer UUID onto the model.
 * Finally it stores the card through CardMemberBO.add and copies the returned UUID into the model
 * before returning it.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.bo.CardMemberBO;
import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.model.CardMember;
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

@Named("cloudappcardmembercreate")
@XPortalDataService(roles = "$firm_user", description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/create", model = "com.inet.cloudapp.model.CardMember")
public class CardMemberCreateDataservice extends DataServiceMarker {
	private static final Logger logger = LoggerFactory.getLogger(CardMemberCreateDataservice.class);

	@Inject
	private CardMemberBO cardBO;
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

		// The cast relies on the page-request annotation naming CardMember as the bound model.
		CardMember model = (CardMember) baction.getModel();

		/**
		 * Test card type
		 * */
		String cardType = model.getCardType();
		// Only types in the MEMBER group pass; a gift card type fails here just as an unknown one
		// does.
		if (cardTypeBO.loadByUuidAndGroup(cardType, CardGroup.MEMBER.toString()) == null) {
			logger.error("Card type is not exists!");
			throw new WebOSBOException("Bad request!");
		}

		// The issuer comes from the site, so any issuer ID sent by the client is replaced before
		// storage.
		model.setIssuerID(issuer.getUuid());
		String uuid = cardBO.add(model);
		// The new UUID is set only when add returns a non-empty one; otherwise the model goes back
		// without a UUID.
		if (StringUtils.hasLength(uuid)) {
			model.setUuid(uuid);
		}
		return new ObjectWebDataservice(model);
	}
}
