/*
 * Stores card types under the "card-type" content name and seeds them on init from the
 * card-type.json resource. add upper-cases name and group before saving, while the lookup methods
 * pass their arguments unchanged, so a type added as "gold" is stored as "GOLD". queryByGroup
 * returns all types of one group without paging.
 */
package com.inet.cloudapp.bo;

import com.inet.cloudapp.model.CardType;
import com.inet.xportal.nosql.web.bf.MagicContentBF;
import com.inet.xportal.nosql.web.bo.MagicContentBO;
import com.inet.xportal.nosql.web.data.SearchDTO;
import com.inet.xportal.util.JSONUtil;
import com.inet.xportal.web.context.ContentContext;
import com.inet.xportal.web.exception.BusinessException;
import com.inet.xportal.web.exception.WebOSBOException;
import com.inet.xportal.web.interfaces.BeanInitiateInvoke;
import com.inet.xportal.web.util.ResourceUtil;
import com.inet.xportal.xdb.query.impl.QueryImpl;

import javax.inject.Inject;
import javax.inject.Named;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.shiro.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("CardTypeBO")
public class CardTypeBO extends MagicContentBO<CardType> implements BeanInitiateInvoke {
	private static final Logger logger = LoggerFactory.getLogger(CardTypeBO.class);
	
	@Inject
	public CardTypeBO(@ContentContext(context="CloudAppContext") MagicContentBF contentBF) {
		super(contentBF, "card-type");
	}
	
	@Override
	public String add(CardType model) throws WebOSBOException {
		logger.debug("Save CardTypeModel {}", model);
		// Both name and group must be non-null here, or toUpperCase throws NullPointerException.
		model.setName(model.getName().toUpperCase());
		model.setGroup(model.getGroup().toUpperCase());
		return super.add(model, new String[]{"name", "group"});
	}
	
	public CardType loadByName(String name) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("name").equal(name);
		return super.load(query);
	}
	
	public CardType loadByNameAndGroup(String name, String group) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("name").equal(name);
		query.field("group").equal(group);
		return super.load(query);
	}
	
	public CardType loadByUuidAndGroup(String uuid, String group) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("uuid").equal(uuid);
		query.field("group").equal(group);
		return super.load(query);
	}
	
	public SearchDTO<CardType> queryByGroup(String group) throws WebOSBOException {
		QueryImpl query = new QueryImpl();
		query.field("group").equal(group);
		return super.query(query);
	}

	@Override
	protected Class<CardType> getClassConvetor() {
		return CardType.class;
	}

	@Override
	public void init() {
		logger.debug("init card type from card-type.json file");
		String jsonStr = ResourceUtil.getResourceAsString("card-type.json");
		if (StringUtils.hasLength(jsonStr)) {
			JSONArray arrs = ResourceUtil.getJsonAsArray(jsonStr);
			if (arrs.size() > 0) {
				logger.debug("load {} items", arrs.size());
				for (int i = 0; i < arrs.size(); i++) {
					JSONObject json = (JSONObject) arrs.get(i);
					CardType g = (CardType)JSONUtil.json2Bean(CardType.class, json);
					logger.debug("update this schema {} - {}", g.getName(), g.getGroup());
					try {
						this.add(g);
					} catch(BusinessException e) {
						logger.debug("Load from database fail.", e);
					}
				}
			}
		}
	}
}
