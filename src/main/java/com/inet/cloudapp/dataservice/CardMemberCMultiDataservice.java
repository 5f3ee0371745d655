/*
 * Creates a batch of cards in one call. Generation parameters read from the request, together with
 * the caller's site ID, go to CardMemberCreateBO.createCards, and the SearchCardDTO it returns is
 * sent back as JSON. No issuer or card-type lookup happens in this method itself.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardMemberCreateBO;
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

@Named("cloudappcardmemberrcreatemulti")
@XPortalDataService(roles = "$firm_user", description = "CardMember service")
@XPortalPageRequest(uri = "cloudapp/cardmember/createmulti", result = "json-xstream")
public class CardMemberCMultiDataservice extends DataServiceMarker {

	@Inject
	private CardMemberCreateBO cardBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {
		
		// The site ID comes from the action, not the request, so the batch is tied to the caller's
		// site.
		String siteID = baction.getSiteID();
		String cardname = XParamUtils.getString("cardname", map);
		// Both dates are read with 0 as the default argument when absent.
		long createDate = XParamUtils.getLong("createDate", map, 0l);
		long expiredDate = XParamUtils.getLong("expiredDate", map, 0l);
		String cardTypeID = XParamUtils.getString("cardTypeID", map);
		// bgnum, countnum and lengnum each default to 0 when missing; the values are passed
		// through unchecked.
		int bgnum = XParamUtils.getInteger("bgnum", map, 0);
		int countnum = XParamUtils.getInteger("countnum", map, 0);
		int lengnum = XParamUtils.getInteger("lengnum", map, 0);
		String prefix = XParamUtils.getString("prefix", map);
		String suffix = XParamUtils.getString("suffix", map);
		// The paging defaults match the find service: index 0 and step 10 when not sent.
		int index = XParamUtils.getInteger("pageNumber", map, 0);
		int step = XParamUtils.getInteger("pageSize", map, 10);
		
		// The argument order must match the createCards signature exactly, since several
		// neighbouring parameters share the same type.
		SearchCardDTO result = cardBO.createCards(siteID, cardname, createDate, expiredDate, cardTypeID, bgnum, countnum, lengnum, prefix, suffix, index, step);
		
		return new ObjectWebDataservice(result);
	}

}
