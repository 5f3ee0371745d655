/*
 * Creates a numbered batch of cards for a site's issuer, first adding a placeholder issuer when
 * the site has none. generateCode reads every existing card of that issuer, then builds the
 * requested count of code/serial pairs that clash neither with stored cards nor with each other.
 * createCards gives every card in the batch one syskey built from the current time, saves the
 * cards through CardMemberBO, and returns a page of the stored cards that carry that syskey.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardIssuer;
import com.inet.cloudapp.model.CardMember;
import com.inet.cloudapp.model.CardType;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.exception.WebOSBOException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.CollectionUtils;
import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("CardMemberCreateBO")
public class CardMemberCreateBO {
	private static final Logger logger = LoggerFactory.getLogger(CardMemberCreateBO.class);
	
	@Inject
	private CardMemberBO infoBO;
	@Inject
	private CardIssuerBO issBO;
	@Inject
	private CardTypeBO ctypeBO;
	
	/**
	 * Returns total pairs of [code, serial]. startNum only moves forward when a code is taken. For
	 * example, with startNum 1 and a stored code for 2, the first pair uses 1; the second tries 1
	 * (now taken), then 2 (stored), and uses 3.
	 */
	private List<String[]> generateCode(String issuerID, int startNum, int total, int length, String prefix, String postfix) throws WebOSBOException {
		logger.debug("egenerating seri for MemberCard ....");
		List<String[]> newCode = new ArrayList<String[]>();
		
		// A null parameter map adds no filters. With page 0 the skipped row count is 0 whatever
		// the limit.
		SearchDTO<CardMember> pages = infoBO.queryByIssuer(issuerID, null, 0, -1);
		Map<String, Object> mapCodes = new HashMap<String, Object>();
		Map<String, Object> mapSerials = new HashMap<String, Object>();
		// Existing codes and serials are keys, and each value is the key itself, so a lookup that
		// returns a non-empty string means the key is in use.
		if (pages != null && !CollectionUtils.isEmpty(pages.getItems())) {
			List<CardMember> cards = pages.getItems();
			for (CardMember card : cards) {
				mapCodes.put(card.getCode(), card.getCode());
				mapSerials.put(card.getSerial(), card.getSerial());
			}
		}
		String code = "";
		String serial = "";
		for (int i = 0; i < total; i++) {
			code = prefix + CommonUtil.fillNumber(startNum, length) + postfix;
			String str = (String)mapCodes.get(code);
			while (StringUtils.hasLength(str)) {
				startNum++;
				code = prefix + CommonUtil.fillNumber(startNum, length) + postfix;
				str = (String)mapCodes.get(code);
			}
			// Recording the new code is what makes the next pass step past it; without this every
			// pair would get the same code.
			mapCodes.put(code, code);
			// A new 16-character random serial is drawn until it matches neither a stored serial
			// nor one already given in this batch.
			serial = CommonUtil.getRandomString(16);
			String s = (String)mapSerials.get(serial);
			while (StringUtils.hasLength(s)) {
				serial = CommonUtil.getRandomString(16);
				s = (String)mapSerials.get(serial);
			}
			mapSerials.put(serial, serial);
			String[] arrs = new String[2];
			arrs[0] = code;
			arrs[1] = serial;
			newCode.add(arrs);
		}
		return newCode;
	}
	
	public SearchCardDTO<CardMember> createCards(String siteID, String name, long createDate, long expiredDate, 
			String cardType, int startNum, int total, int length, String prefix, String postfix, int page, int limit) throws WebOSBOException {
		CardIssuer iss = issBO.loadBySite(siteID);
		// Built from two separate calls to now, and shared by every card in this batch; the
		// closing query finds the batch by this value.
		String syskey = CommonUtil.formatYYYYMMDD(CommonUtil.now()) + CommonUtil.formatHHMMSSMLS(CommonUtil.now());
		// The placeholder issuer uses the site ID as its name, zero coordinates, single-space
		// contact fields and empty filter and contact objects. Its uuid is set only when add
		// returns a non-empty ID.
		if (iss == null) {
			iss = new CardIssuer();
			iss.setSiteID(siteID);
			iss.setName(siteID);
			iss.setLongitude(0L);
			iss.setLatitude(0L);
			iss.setPhone(" ");
			iss.setEmail(" ");
			iss.setAddress1(" ");
			iss.setAddress2(" ");
			iss.setFilter(new AddressFilter());
			iss.setContact(new ContactDTO());
			String uuid = issBO.add(iss);
			if (StringUtils.hasLength(uuid)) {
				iss.setUuid(uuid);
			}
		}
		String issuerID = iss.getUuid();
		List<CardMember> arraysModels = new ArrayList<CardMember>();
		if (iss != null) {
			List<String[]> array_codes = generateCode(issuerID, startNum, total, length, prefix, postfix);
			if (!CollectionUtils.isEmpty(array_codes)) {
				// The type is loaded once for the whole batch, and a card stores the cardType ID
				// only when that type exists.
				CardType type = ctypeBO.load(cardType);
				for (String[] arrs : array_codes) {
					if (StringUtils.hasLength(arrs[0]) && StringUtils.hasLength(arrs[1])) {
						CardMember model = new CardMember();
						model.setIssuerID(issuerID);
						model.setSyskey(syskey);
						model.setCode(arrs[0]);
						model.setSerial(arrs[1]);
						model.setName(name);
						model.setCreateDate(createDate);
						model.setExpiredDate(expiredDate);
						if (type != null) {
							model.setCardType(cardType);
						}
						model.setStatus("PUBLISHED");
						
						model.setIssuerName(iss.getName());
						String uuid = infoBO.add(model);
						// Only cards that add stored with a returned uuid are kept in the list.
						if (StringUtils.hasLength(uuid)) {
							model.setUuid(uuid);
							arraysModels.add(model);
						}
					}
				}
			}
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("syskey", syskey);
		// The page and limit page through this batch only.
		return infoBO.queryByIssuer(issuerID, paramMap, page, limit);
	}

}
