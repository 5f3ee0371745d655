package com.inet.cloudapp.model;

import com.inet.cloudapp.data.CardDetail;
import com.inet.xportal.web.annotation.XPortalModel;

import java.util.List;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalcardowner", result = "json-xstream")
public class CardOwner {
	private String uuid;
	private String usercode;
	private List<CardDetail> cards;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public List<CardDetail> getCards() {
		return cards;
	}
	public void setCards(List<CardDetail> cards) {
		this.cards = cards;
	}

}
