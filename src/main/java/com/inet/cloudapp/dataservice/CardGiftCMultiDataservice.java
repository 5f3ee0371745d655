/*
 * Batch-creates gift cards for cloudapp/cardgift/createmulti. The calling site's id is used as the
 * partner id, and the card name, dates, card type, numbering values, prefix, suffix and paging are
 * read from the request. Everything is handed to CardGiftCreateBO.createCards, and the
 * SearchCardDTO it builds is returned.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftCreateBO;
import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@Named("cloudappcardgiftrcreatemulti")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/createmulti", result = "json-xstream")
public class CardGiftCMultiDataservice extends DataServiceMarker {

	@Inject
	private CardGiftCreateBO cardBO;

	@Override
	protected WebDataService service(AbstractBaseAction action, Map<String, Object> parameters) throws WebOSBOException {
		String partnerID = action.getSiteID();
		String name = XParamUtils.getString("cardname", parameters);
		// Missing dates arrive as 0 rather than null, so createCards always receives a number.
		long createDate = XParamUtils.getLong("createDate", parameters, 0L);
		long expiredDate = XParamUtils.getLong("expiredDate", parameters, 0L);
		String cardType = XParamUtils.getString("cardTypeID", parameters);
		// bgnum, countnum and lengnum each default to 0 when absent and are passed on exactly as
		// read.
		int bgNum = XParamUtils.getInteger("bgnum", parameters, 0);
		int conNum = XParamUtils.getInteger("countnum", parameters, 0);
		int lenNum = XParamUtils.getInteger("lengnum", parameters, 0);
		String prefix = XParamUtils.getString("prefix", parameters);
		String suffix = XParamUtils.getString("suffix", parameters);
		// Paging defaults to page 0 with 10 items, the same defaults the gift card list uses.
		int pageNumber = XParamUtils.getInteger("pageNumber", parameters, 0);
		int pageSize = XParamUtils.getInteger("pageSize", parameters, 10);
		SearchCardDTO dto = cardBO.createCards(partnerID, name, createDate, expiredDate, cardType, bgNum,
				conNum, lenNum, prefix, suffix, pageNumber, pageSize);
		return new ObjectWebDataservice(dto);
	}

}
