/*
 * Updates a card type in place. The request model is cast to CardType, its group is checked
 * against the CardGroup constants, and CardTypeBO.update runs keyed by the model's own uuid. The
 * same model object is returned whether or not an update ran.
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

@Named("cloudappcardtypeupdate")
@XPortalDataService(roles = "$firm_user", description = "Card Type service")
@XPortalPageRequest(uri = "cloudapp/cardtype/update", model = "com.inet.cloudapp.model.CardType")
public class CardTypeUpdateDataservice extends DataServiceMarker {
	private static final Logger logger = LoggerFactory.getLogger(CardTypeUpdateDataservice.class);
	
	@Inject
	private CardTypeBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> ctx) throws WebOSBOException {

		// The cast relies on the action's model being the CardType class named in the page-request
		// annotation. Any other type throws a ClassCastException here.
		CardType card = (CardType)action.getModel();
		
		// A group that names no CardGroup is logged and rejected, so no update runs for an
		// unknown or missing group.
		if (Arrays.stream(CardGroup.values()).noneMatch(group -> group.name().equals(card.getGroup()))) {
			logger.error("Card group is not exists!");
			throw new WebOSBOException("Bad request!");
		}
		
		// The group check runs first, so a bad group fails even when the uuid is absent. With a
		// valid group but a null or empty uuid, no update runs, no error is raised, and the
		// unchanged model is returned.
		if (StringUtils.hasLength(card.getUuid())) {
			cardBO.update(card.getUuid(), card);
		}
		
		return new ObjectWebDataservice(card);
	}
}
