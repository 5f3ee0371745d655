/*
 * Holds one city under a country: its uuid, the country's id, a code, a name and a postal code.
 */
package com.inet.cloudapp.model;

import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalcity", result = "json-xstream")
public class GlobalCity {
	private String uuid;
	/**
	 * Stores the country's uuid, not its code; BeanCallsTest's key lists pair that uuid with a
	 * city code, as in "<country uuid>|HN".
	 */
	private String countryID;
	private String code;
	private String name;
	private String postalcode;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getCountryID() {
		return countryID;
	}
	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

}
