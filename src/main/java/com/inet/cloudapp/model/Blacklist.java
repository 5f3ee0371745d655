package com.inet.cloudapp.model;

import com.inet.xportal.web.annotation.XPortalModel;

/**
 * This class is used for export and serialization of object. Use in a
 * result, web service call ...
 */
@XPortalModel(name = "globalblacklist", result = "json-xstream")
public class Blacklist {
	private String uuid;
	private String rule;
	private String comment;
	private boolean regExrule;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getRule() {
		return rule;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public boolean isRegExrule() {
		return regExrule;
	}
	public void setRegExrule(boolean regExrule) {
		this.regExrule = regExrule;
	}

}
