/*
 * Creates a card type from the request model. The group is checked against the CardGroup
 * constants, the model goes to CardTypeBO.add, and any non-empty id returned is set on that same
 * object. The object is then returned as the response, so the caller sees the new id without a
 * second lookup.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
import com.inet.cloudapp.model.CardType;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;

import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("cloudappcardtypecreate")
@XPortalDataService(roles = "$firm_user", description = "Card Type service")
@XPortalPageRequest(uri = "cloudapp/cardtype/create", model = "com.inet.cloudapp.model.CardType")
public class CardTypeCreateDataservice extends DataServiceMarker {
	private static final Logger logger = LoggerFactory.getLogger(CardTypeCreateDataservice.class);

	@Inject
	private CardTypeBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast assumes the action's model is the CardType class named in the page-request
		// annotation. Any other model type fails here with a ClassCastException before validation.
		CardType card = (CardType)action.getModel();
		
		// The group must name a CardGroup. An unknown or missing group is logged and rejected
		// before add is called, so nothing is stored.
		if (Arrays.stream(CardGroup.values()).noneMatch(group -> group.name().equals(card.getGroup()))) {
			// The match uses String.equals on each constant's name, so it is case-sensitive: a
			// group that differs from a constant only in letter case is rejected too.
			logger.error("Card group is not exists!");
			throw new WebOSBOException("Bad request!");
		}
				
		String uuid = cardBO.add(card);
		// hasLength is false for both null and "", so an empty result from add leaves the card's
		// existing uuid as it was instead of blanking it.
		if (StringUtils.hasLength(uuid)) {
			card.setUuid(uuid);
		}
		return new ObjectWebDataservice(card);
	}
}
