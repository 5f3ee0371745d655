package com.inet.cloudapp.data;

import com.inet.xportal.nosql.web.data.SearchDTO;

import java.util.List;

/**
 * Data Transfer object for search gift card
 *
 * @param <T>
 */
public class SearchCardDTO<T> extends SearchDTO<T> {

	private String syskey;

	public SearchCardDTO(List<T> objects, int size, String syskey) {
		super(objects, size);
		this.syskey = syskey;
	}

	public String getSyskey() {
		return syskey;
	}

	public void setSyskey(String syskey) {
		this.syskey = syskey;
	}

}
