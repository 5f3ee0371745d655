/*
 * Holds a card issuer's record: the site it belongs to, name, coordinates, phone, email, two free
 * address lines, a contact, and the AddressFilter tying it to country, city and district ids.
 * BeanCallsTest expects its printed address to be address1 followed by the names the filter
 * resolves, with an unknown district left out.
 */
package com.inet.cloudapp.model;

import com.inet.cloudapp.data.AddressFilter;
import com.inet.xportal.nosql.web.data.ContactDTO;
import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalcardissuer", result = "json-xstream")
public class CardIssuer {
	private String uuid;
	/**
	 * IssuerAndOwnerServiceTest expects one issuer per site: a second create for the same site
	 * answers 400.
	 */
	private String siteID;
	private String name;
	/**
	 * Coordinates are long, so they hold whole numbers only.
	 */
	private long longitude;
	private long latitude;
	private String phone;
	private String email;
	private String address1;
	private String address2;
	/**
	 * Holds ids that address lookups resolve to names; with a null address1 the address is just
	 * those names.
	 */
	private AddressFilter filter;
	private ContactDTO contact;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getSiteID() {
		return siteID;
	}
	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getLongitude() {
		return longitude;
	}
	public void setLongitude(long longitude) {
		this.longitude = longitude;
	}
	public long getLatitude() {
		return latitude;
	}
	public void setLatitude(long latitude) {
		this.latitude = latitude;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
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
	public ContactDTO getContact() {
		return contact;
	}
	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

}
