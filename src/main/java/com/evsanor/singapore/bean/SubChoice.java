package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * One choice of a classified option, or one sub-choice of a select option.
 */
public class SubChoice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String choice_id;
	private String choice_name;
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
}
