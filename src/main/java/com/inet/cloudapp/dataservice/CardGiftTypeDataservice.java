/*
 * Lists the card types whose group is the GIFT constant of CardGroup and returns them as JSON; no
 * request parameter is read.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardTypeBO;
import com.inet.cloudapp.data.CardGroup;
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

@Named("cloudappcardgifttypelist")
@XPortalDataService(roles = "$firm_user", description = "Card Type service")
@XPortalPageRequest(uri = "cloudapp/cardgifttype/list", result = "json-xstream")
public class CardGiftTypeDataservice extends DataServiceMarker {

	@Inject
	private CardTypeBO cardBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {

		// The group key is built with name(), while CardGiftUpdateDataservice validates with
		// CardGroup.GIFT.toString(). The two give the same string for an enum constant unless
		// toString is overridden.
		return new ObjectWebDataservice(cardBO.queryByGroup(CardGroup.GIFT.name()));
	}

}
