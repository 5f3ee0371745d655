/*
 * Serves a paged, filtered search over the cards that CardGiftBO holds for the card issuer linked
 * to the caller's site. The service method first resolves the issuer from the site ID and rejects
 * the request when there is none. It then copies only the recognised filter keys from the request
 * map into a fresh parameter map. That map, with the page number and size, goes to queryByIssuer,
 * and the returned SearchCardDTO is wrapped for JSON output.
 */
package com.inet.cloudapp.dataservice;

import com.inet.cloudapp.bo.CardGiftBO;
import com.inet.cloudapp.bo.CardIssuerBO;
import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.xportal.web.action.AbstractBaseAction;
import com.inet.xportal.web.annotation.XPortalDataService;
import com.inet.xportal.web.annotation.XPortalPageRequest;
import com.inet.xportal.web.data.ViolationDTO;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.DataServiceMarker;
import com.inet.xportal.web.interfaces.ObjectWebDataservice;
import com.inet.xportal.web.interfaces.WebDataService;
import com.inet.xportal.web.util.XParamUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("cloudappcardgiftrfind")
@XPortalDataService(roles = "$firm_user", description = "CardGift service")
@XPortalPageRequest(uri = "cloudapp/cardgift/find", result = "json-xstream")
public class CardGiftFDataservice extends DataServiceMarker {
	private static final Logger logger = LoggerFactory.getLogger(CardGiftFDataservice.class);

	@Inject
	private CardGiftBO cardBO;
	@Inject
	private CardIssuerBO issuerBO;

	@Override
	protected WebDataService service(final AbstractBaseAction baction, Map<String, Object> map) throws WebOSBOException {

		// The issuer UUID found for this site scopes the whole query, so callers can never search
		// another issuer's cards through this endpoint.
		CardIssuer issuer = issuerBO.loadBySite(baction.getSiteID());
		if (issuer == null) {
			logger.error("This site is not issuer!");
			// The violation is recorded before the throw, so the caller receives the reason code
			// this_site_is_not_issuer along with the failure.
			baction.getViolation().add(new ViolationDTO("issuer", CardIssuer.class.getSimpleName(), 1, "this_site_is_not_issuer"));
			throw new WebOSBOException("Bad request!");
		}
		

		String issuerUUID = issuer.getUuid();
		Map<String, Object> param = new HashMap<String, Object>();
		// A date range is copied only when both bounds are present. For example, a request with
		// fcdate but no tcdate adds no creation-date filter at all, rather than a one-sided one.
		// Each bound is read with 0 given as the default argument.
		if (map.containsKey("fcdate") && map.containsKey("tcdate")) {
			long fcdate = XParamUtils.getLong("fcdate", map, 0l);
			long tcdate = XParamUtils.getLong("tcdate", map, 0l);
			param.put("fcdate", fcdate);
			param.put("tcdate", tcdate);
		}
		// The same both-or-nothing rule applies to the fedate/tedate pair.
		if (map.containsKey("fedate") && map.containsKey("tedate")) {
			long fedate = XParamUtils.getLong("fedate", map, 0l);
			long tedate = XParamUtils.getLong("tedate", map, 0l);
			param.put("fedate", fedate);
			param.put("tedate", tedate);
		}
		
		// Text filters are added only when their key exists in the request, so absent keys never
		// reach the query as empty values.
		if (map.containsKey("code")) {
			String code = XParamUtils.getString("code", map);
			param.put("code", code);
		}
		if (map.containsKey("name")) {
			String name = XParamUtils.getString("name", map);
			param.put("name", name);
		}
		
		if (map.containsKey("serial")) {
			String serial = XParamUtils.getString("serial", map);
			param.put("serial", serial);
		}
		
		if (map.containsKey("cardType")) {
			String cardType = XParamUtils.getString("cardType", map);
			param.put("cardType", cardType);
		}
		
		if (map.containsKey("syskey")) {
			String syskey = XParamUtils.getString("syskey", map);
			param.put("syskey", syskey);
		}
		
		// With neither parameter sent, the query runs with index 0 and step 10.
		int index = XParamUtils.getInteger("pageNumber", map, 0);
		int step = XParamUtils.getInteger("pageSize", map, 10);
		
		SearchCardDTO result = cardBO.queryByIssuer(issuerUUID, param, index, step);
		
		return new ObjectWebDataservice(result);
	}

}
