/*
 * One node of the option tree of forum/get_classified_option. Its children are SubChoice items,
 * not Choice, so the levels below are shaped by SubChoice.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One choice of a classified option (forum/get_classified_option), with its sub-choices.
 */
public class Choice implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both id and name are Strings as the server sends them.
	 */
	private String choice_id;
	private String choice_name;
	/**
	 * No default list is created, so the value is null until it is set.
	 */
	private List<SubChoice> sub_choice;
	public String getChoice_id() {
		return choice_id;
	}
	public void setChoice_id(String choice_id) {
		this.choice_id = choice_id;
	}
	public String getChoice_name() {
		return choice_name;
	}
	public void setChoice_name(String choice_name) {
		this.choice_name = choice_name;
	}
	public List<SubChoice> getSub_choice() {
		return sub_choice;
	}
	public void setSub_choice(List<SubChoice> sub_choice) {
		this.sub_choice = sub_choice;
	}
}
