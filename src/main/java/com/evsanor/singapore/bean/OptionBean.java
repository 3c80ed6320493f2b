package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One filled-in classified option; the list is sent as JSON (options of do_post_classified).
 */
public class OptionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String optionid;
	private String type;
	private String expiration;
	private ArrayList<String> text;
	public String getOptionid() {
		return optionid;
	}
	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getExpiration() {
		return expiration;
	}
	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}
	public ArrayList<String> getText() {
		return text;
	}
	public void setText(ArrayList<String> text) {
		this.text = text;
	}
}
