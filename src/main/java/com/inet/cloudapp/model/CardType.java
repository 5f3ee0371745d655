package com.inet.cloudapp.model;

import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalcardtype", result = "json-xstream")
public class CardType {
	private String uuid;
	private String name;
	private String group;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}

}
