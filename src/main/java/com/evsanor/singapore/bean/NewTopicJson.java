/*
 * Serializable envelope of a result string, a TZXQERROR and a NewTopic payload, each behind a
 * getter and setter. All three stay null until their setters run.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

public class NewTopicJson implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private TZXQERROR error;
	private NewTopic data;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public TZXQERROR getError() {
		return error;
	}
	public void setError(TZXQERROR error) {
		this.error = error;
	}
	public NewTopic getData() {
		return data;
	}
	public void setData(NewTopic data) {
		this.data = data;
	}
	
	
}
