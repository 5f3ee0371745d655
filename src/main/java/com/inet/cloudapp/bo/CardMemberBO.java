/*
 * Stores card-member records under the "card-member" content name through the MagicContentBase
 * class, and scopes most reads and writes to an issuer ID: loads by code or serial, removals and
 * updates all match on issuerID. The transaction methods find a card by code and issuer, change
 * its transaction set in memory, then write the whole card back with the base update.
 * queryByIssuer builds one filtered, ordered, paged and counted query and wraps the page, the
 * total and the syskey in a SearchCardDTO. childrenConvertMap and getClassConvetor hand the base
 * class the types for the nested fields and for the record itself.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.SearchCardDTO;
import com.inet.cloudapp.model.CardMember;
import com.inet.cloudapp.model.Transactions;
import com.inet.cloudapp.utils.CommonUtil;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.nosql.web.data.FirmProfileDTO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.shiro.util.CollectionUtils;
import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("CardMemberBO")
public class CardMemberBO extends MagicContentBO<CardMember> {
	private static final Logger logger = LoggerFactory.getLogger(CardMemberBO.class);
	
	/**
	 * Static, so every instance shares it; it is filled once by the static block below and maps
	 * each nested field name to the DTO class that childrenConvertMap reports for it.
	 */
	static Map<String, Class<?>> childrenConvert = new HashMap<String, Class<?>>();
	
	static {
		childrenConvert.put("paidBy", ContactDTO.class);
		childrenConvert.put("chargedFirm", FirmProfileDTO.class);
	}
	
	@Inject
	public CardMemberBO(@ContentContext(context="CloudAppContext") MagicContentBF contentBF) {
		super(contentBF, "card-member");
	}
	
	@Override
	public String add(CardMember model) throws WebOSBOException {
		logger.debug("Save CardMemberModel {}", model);
		// The model goes to the base add together with the two field names issuerID and code.
		return super.add(model, new String[]{"issuerID", "code"});
	}
	
	/**
	 * A stored card is changed only while it stays with its issuer.
	 */
	@Override
	public void update(String uuid, CardMember model) throws WebOSBOException {
		CardMember cardOld = this.load(uuid);
		// An unknown uuid or a changed issuer ends the call with no write and no exception, so
		// callers cannot tell a skipped update from a saved one; the incoming issuerID must be
		// non-null.
		if (cardOld != null && model.getIssuerID().equals(cardOld.getIssuerID())) {
			super.update(uuid, model);
		}
	}
	
	/**
	 * Removes the card only when it belongs to the issuer.
	 */
	public void remove(String cardID, String issuerID) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("uuid").equal(cardID);
		query.field("issuerID").equal(issuerID);
		// Both conditions sit in one query, so a card ID that belongs to another issuer matches
		// nothing and nothing is removed.
		super.remove(query);
	}
	
	/**
	 * Each id from CommonUtil.stringValues is removed on its own. An empty or null result removes
	 * nothing, and so does an id of another issuer's card.
	 */
	public void removeCards(String cardsID, String issuerID) throws WebOSBOException {
		List<String> cardIDs = CommonUtil.stringValues(cardsID);
		if (!CollectionUtils.isEmpty(cardIDs)) {
			for (String cardID : cardIDs) {
				remove(cardID, issuerID);
			}
		}
	}
	
	/**
	 * Returns the card found by code and issuer after saving it, or null with no write when no
	 * such card exists; arrs must not be null. Each given transaction is added to the stored set,
	 * so whether two transactions count as the same is decided by that set's equality rules.
	 */
	public CardMember updateTrans(String code, String issuerID, List<Transactions> arrs) throws WebOSBOException {
		CardMember cdm = this.loadByCode(code, issuerID);
		if (cdm != null) {
			Set<Transactions> transRet = cdm.getTrans();
			for (int i=0; i < arrs.size(); i++) {
				transRet.add(arrs.get(i));
			}
			cdm.setTrans(transRet);
			// The whole card is written back, so fields changed elsewhere since the load are
			// overwritten by this copy.
			super.update(cdm.getUuid(), cdm);
		}
		return cdm;
	}
	
	/**
	 * Only transID is compared, ignoring case: with stored IDs "T1" and "t2" and a given "T2",
	 * "t2" is removed and "T1" stays. Every stored match is removed, not just the first. A given
	 * ID with no match changes nothing, and the card is still written back.
	 */
	public CardMember deleteTrans(String code, String issuerID, List<Transactions> arrs) throws WebOSBOException {
		CardMember cdm = this.loadByCode(code, issuerID);
		if (cdm != null) {
			Set<Transactions> transRet = cdm.getTrans();
			for (int i=0; i <arrs.size(); i++) {
				Transactions tran = arrs.get(i);
				Iterator<Transactions> it = transRet.iterator();
				while (it.hasNext()) {
					Transactions trx = it.next();
					if (trx.getTransID().equalsIgnoreCase(tran.getTransID())) {
						// Removing through the iterator is needed here; removing from the set
						// directly while iterating it would throw ConcurrentModificationException.
						it.remove();
					}
				}
			}
			cdm.setTrans(transRet);
			super.update(cdm.getUuid(), cdm);
		}
		return cdm;
	}

	/**
	 * The lookup that updateTrans and deleteTrans rely on; it matches issuer and code exactly.
	 */
	public CardMember loadByCode(String code, String issuerID) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("issuerID").equal(issuerID);
		query.field("code").equal(code);
		return super.load(query);
	}
	
	public CardMember loadBySerial(String serial, String issuerID) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("issuerID").equal(issuerID);
		query.field("serial").equal(serial);
		return super.load(query);
	}
	
	/**
	 * When syskey is non-empty, only the issuer and syskey filter; all other parameters are
	 * ignored. The returned syskey is "" when none was given.
	 */
	public SearchCardDTO<CardMember> queryByIssuer(String issuerID, Map<String, Object> paramMap, int page, int limit) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("issuerID").equal(issuerID);
		// Stays "" unless a syskey entry is present, and is returned in the DTO as given.
		String syskey = "";
		if (!CollectionUtils.isEmpty(paramMap)) {
			if (paramMap.containsKey("syskey")) {
				// Values in paramMap are cast, so a non-String syskey throws ClassCastException.
				syskey = (String)paramMap.get("syskey");
				if (StringUtils.hasLength(syskey)) {
					query.field("syskey").equal(syskey);
				}
			}
			if (!StringUtils.hasLength(syskey)) {
				// A range is added only when both bounds are present and non-null, and both are
				// cast to Long: fcdate 100 with tcdate 200 keeps createDate from 100 to 200
				// inclusive, while a lone bound adds nothing.
				if (paramMap.containsKey("fcdate") && paramMap.containsKey("tcdate")) {
					Long fcdate = (Long)paramMap.get("fcdate");
					Long tcdate = (Long)paramMap.get("tcdate");
					if (fcdate != null && tcdate != null) {
						query.and(
								query.criteria("createDate").greaterThanOrEq(fcdate),
								query.criteria("createDate").lessThanOrEq(tcdate)
						);
					}
				}
				if (paramMap.containsKey("fedate") && paramMap.containsKey("tedate")) {
					Long fedate = (Long)paramMap.get("fedate");
					Long tedate = (Long)paramMap.get("tedate");
					if (fedate != null && tedate != null) {
						query.and(
								query.criteria("expiredDate").greaterThanOrEq(fedate),
								query.criteria("expiredDate").lessThanOrEq(tedate)
						);
					}
				}
				if (paramMap.containsKey("name")) {
					String name = (String)paramMap.get("name");
					if (StringUtils.hasLength(name)) {
						query.field("name").like(name);
					}
				}
				if (paramMap.containsKey("serial")) {
					String serial = (String)paramMap.get("serial");
					if (StringUtils.hasLength(serial)) {
						query.field("serial").like(serial);
					}
				}
				if (paramMap.containsKey("cardType")) {
					String cardType = (String)paramMap.get("cardType");
					// The cardType value may hold several types; the card matches when its type is
					// any one of the values that CommonUtil.stringValues returns.
					List<String> stringValues = CommonUtil.stringValues(cardType);
					if (!CollectionUtils.isEmpty(stringValues)) {
						query.field("cardType").in(stringValues);
					}
				}
				if (paramMap.containsKey("code")) {
					String code = (String)paramMap.get("code");
					if (StringUtils.hasLength(code)){
						query.field("code").like(code);
					}
				}
				// These keys match exactly on whatever value is given, null included. The dotted
				// keys reach into the nested paidBy and chargedFirm objects, and an exact
				// createDate is combined with any fcdate/tcdate range.
				for (String key : new String[] {"status", "createDate", "paidBy.usercode", "chargedFirm.name"}) {
					if (paramMap.containsKey(key)) {
						query.field(key).equal(paramMap.get(key));
					}
				}
			}
		}
		
		// Ordering by code keeps the same rows on the same page across calls.
		query.order("code");
		// page 2 with limit 20 skips 40 rows.
		query.offset(page * limit);
		query.limit(limit);
		// Sets the count flag on the query; the total read from the result below goes into the
		// returned DTO.
		query.count(true);
		
		SearchDTO<CardMember> cardModels = super.query(query);
		return new SearchCardDTO<CardMember>(cardModels.getItems(), cardModels.getTotal(), syskey);
	}

	/**
	 * Matches on the nested chargedFirm.uuid only, with no issuer filter, no ordering and no
	 * paging.
	 */
	public SearchDTO<CardMember> query(String chargedFirm) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("chargedFirm.uuid").equal(chargedFirm);
		return super.query(query);
	}

	@Override
	protected Map<String, Class<?>> childrenConvertMap() {
		return childrenConvert;
	}

	@Override
	protected Class<CardMember> getClassConvetor() {
		return CardMember.class;
	}

}
