/*
 * Lists the calling issuer's gift cards for $firm_user. It rejects sites that are not card
 * issuers, builds a criteria map from the optional request filters, and asks
 * CardGiftBO.queryByIssuer for one page of results under the issuer's uuid.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftBO;
import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gift card list dataservice
 */
@Named("cloudappcardgiftlist")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/list", result = "json-xstream")
public class CardGiftDataservice extends DataServiceMarker {

	private static final Logger logger = LoggerFactory.getLogger(CardGiftDataservice.class);

	@Inject
	private CardGiftBO cardBO;

	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		// check the action site with CardIssuer
		CardIssuer issuer = issuerBO.loadBySite(action.getSiteID());
		if (issuer == null) {
			String msg = "This site is not issuer!";
			logger.error(msg);
			throw new WebOSBOException("Bad request!");
		}
		// A key goes into criteria only when its parameter is present, and the keys are stored
		// field paths. For example, status=ACTIVE&payer=u1 gives {status: ACTIVE, paidBy.usercode:
		// u1}, and no parameters give an empty map.
		Map<String, Object> criteria = new HashMap<>();
		// query by card type uuid
		String cardTypeID = XParamUtils.getString("cardType", parameters);
		if (StringUtils.hasLength(cardTypeID)) {
			criteria.put("cardType", cardTypeID);
		}
		// query by status
		String status = XParamUtils.getString("status", parameters);
		if (StringUtils.hasLength(status)) {
			criteria.put("status", status);
		}
		//query by created date
		long createDate = XParamUtils.getLong("createDate", parameters, 0L);
		// A createDate of 0 or below, including the default for a missing value, adds no date
		// filter. Any positive value is passed as one long value.
		if (createDate > 0) {
			criteria.put("createDate", createDate);
		}
		//query by paidby
		String paidBy = XParamUtils.getString("payer", parameters);
		if (StringUtils.hasLength(paidBy)) {
			criteria.put("paidBy.usercode", paidBy);
		}
		//query by chargedFirm
		String firm = XParamUtils.getString("firm", parameters);
		if (StringUtils.hasLength(firm)) {
			criteria.put("chargedFirm.name", firm);
		}
		// Page 0 and 10 items are used when paging parameters are absent.
		int pageNumber = XParamUtils.getInteger("pageNumber", parameters, 0);
		int pageSize = XParamUtils.getInteger("pageSize", parameters, 10);
		// The issuer uuid is passed apart from the criteria map, not as one of its entries.
		return new ObjectWebDataservice(cardBO.queryByIssuer(issuer.getUuid(), criteria, pageNumber, pageSize));
	}

}
