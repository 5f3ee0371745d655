/*
 * Stores one card-owner record per user code under the "card-owner" content name. The nested
 * "cards" field converts to CardDetail. The no-argument loadByUser and removeByUser act on the
 * current principal from SecurityUtil. update keeps the user code fixed and keeps the stored cards
 * when the incoming record carries none.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.data.CardDetail;
import com.inet.cloudapp.model.CardOwner;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.util.SecurityUtil;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("CardOwnerBO")
public class CardOwnerBO extends MagicContentBO<CardOwner>{
	private static final Logger logger = LoggerFactory.getLogger(CardOwnerBO.class);
	
	static Map<String, Class<?>> childrenConvert = new HashMap<String, Class<?>>();
	
	static {
		childrenConvert.put("cards", CardDetail.class);
	}
	
	@Inject
	public CardOwnerBO(@ContentContext(context="CloudAppContext") MagicContentBF contentBF) {
		super(contentBF, "card-owner");
	}
	
	@Override
	public String add(CardOwner model) throws WebOSBOException {
		logger.debug("Save CardOwnerModel {}", model);
		// The model goes to the base add together with the field name usercode.
		return super.add(model, new String[]{"usercode"});
	}
	
	@Override
	public void update(String uuid, CardOwner card) throws WebOSBOException {
		CardOwner cardOld = this.load(uuid);
		// No write happens when no record has this uuid or when the user code would change.
		if (cardOld != null && cardOld.getUsercode().equals(card.getUsercode())) {
			// Only a null list is replaced by the stored cards, so an update without cards does
			// not wipe them; an empty list is not null and clears them.
			if (card.getCards() == null) {
				card.setCards(cardOld.getCards());
			}
			super.update(uuid, card);
		}
	}
	
	public void removeByUser() throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		// Removes every record whose usercode equals the current principal.
		query.field("usercode").equal(SecurityUtil.getPrincipal());
		super.remove(query);
	}
	
	public CardOwner loadByUser() throws WebOSBOException {
		return loadByUser(SecurityUtil.getPrincipal());
	}
	
	public CardOwner loadByUser(String usercode) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("usercode").equal(usercode);
		return super.load(query);
	}

	@Override
	protected Map<String, Class<?>> childrenConvertMap() {
		return childrenConvert;
	}

	@Override
	protected Class<CardOwner> getClassConvetor() {
		return CardOwner.class;
	}

}
