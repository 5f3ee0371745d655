package com.inet.cloudapp.data;


/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
public class AddressFilter {
	private String countryID;
	private String cityID;
	private String districtID;

	public String getCountryID() {
		return countryID;
	}
	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getDistrictID() {
		return districtID;
	}
	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

}
