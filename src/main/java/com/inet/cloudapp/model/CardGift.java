package com.inet.cloudapp.model;

import com.inet.cloudapp.data.CardDetail;
import com.inet.xportal.web.annotation.XPortalModel;

import java.util.Set;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalcardgift", result = "json-xstream")
public class CardGift extends CardDetail{
	/**
	 * Identity and issuer are stored next to the details inherited from CardDetail. The object is
	 * exported under the globalcardgift model name.
	 */
	private String uuid;
	private String issuerID;
	
	/**
	 * Null until set; no empty set is created.
	 */
	private Set<Transactions> trans;
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getIssuerID() {
		return issuerID;
	}
	public void setIssuerID(String issuerID) {
		this.issuerID = issuerID;
	}
	public Set<Transactions> getTrans() {
		return trans;
	}
	public void setTrans(Set<Transactions> trans) {
		this.trans = trans;
	}
	
	
}
