/*
 * Holds one payment transaction for serialization and is registered as the "globaltrans" model
 * with a JSON result; CardGift and CardMember each keep a set of these. The class has only getters
 * and setters, with no validation or defaults, so every field may be null.
 */
package com.inet.cloudapp.model;

import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globaltrans", result = "json-xstream")
public class Transactions {
	
	/**
	 * Stored separately from transID; nothing in this class derives or links one from the other.
	 */
	private String uuid;
	private String transID;
	/**
	 * A boxed Long, so an unset paid date stays null instead of turning into 0.
	 */
	private Long   paidDate;
	private String paidName;
	private String chargedComName;
	private String chargedComAddress;
	private String brief;
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getTransID() {
		return transID;
	}
	public void setTransID(String transID) {
		this.transID = transID;
	}
	public Long getPaidDate() {
		return paidDate;
	}
	public void setPaidDate(Long paidDate) {
		this.paidDate = paidDate;
	}
	public String getPaidName() {
		return paidName;
	}
	public void setPaidName(String paidName) {
		this.paidName = paidName;
	}
	public String getChargedComName() {
		return chargedComName;
	}
	public void setChargedComName(String chargedComName) {
		this.chargedComName = chargedComName;
	}
	public String getChargedComAddress() {
		return chargedComAddress;
	}
	public void setChargedComAddress(String chargedComAddress) {
		this.chargedComAddress = chargedComAddress;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	
	
}
