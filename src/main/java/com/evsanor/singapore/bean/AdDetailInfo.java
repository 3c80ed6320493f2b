/*
 * Stores one classified option as strings (title, type, optionid, expiration) together with its
 * list of choices; it only keeps what the setters receive.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One classified option of forum/get_classified_option.
 */
public class AdDetailInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String type;
	private String optionid;
	private String expiration;
	/**
	 * Serializing this object also writes the list and every Choice in it, so the list and Choice
	 * must be serializable as well; choices is null until set.
	 */
	private List<Choice> choices;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOptionid() {
		return optionid;
	}
	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}
	public String getExpiration() {
		return expiration;
	}
	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}
	public List<Choice> getChoices() {
		return choices;
	}
	public void setChoices(List<Choice> choices) {
		this.choices = choices;
	}
}
