/*
 * Holds a bank's code, name, two street lines and the AddressFilter placing it in a country, city
 * and district. The tests load banks by code or by district and expect the address to read street
 * line, district, city, country, as in "198 Tran Quang Khai, Hoan Kiem, Ha Noi, Viet Nam".
 */
package com.inet.cloudapp.model;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalbank", result = "json-xstream")
public class GlobalBank {
	private String uuid;
	private String code;
	private String name;
	private String address1;
	private String address2;
	/**
	 * Banks are queried by this district id, and by its country and city ids.
	 */
	private AddressFilter filter;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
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
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public AddressFilter getFilter() {
		return filter;
	}
	public void setFilter(AddressFilter filter) {
		this.filter = filter;
	}

}
