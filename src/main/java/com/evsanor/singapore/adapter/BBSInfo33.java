/*
 * Holds the parsed reply as a serializable bean. Being Serializable lets it go into an Intent or
 * Bundle as a whole.
 */
package com.evsanor.singapore.adapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Board tree of forum/get_forum_all: the error code and message, and the top-level areas.
 */
public class BBSInfo33 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMessage;
	/**
	 * Holds the top-level areas, each of which carries its own boards and sub-boards. It is null
	 * when not set.
	 */
	private ArrayList<BBSInfo33Data> dataLists;
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public ArrayList<BBSInfo33Data> getDataLists() {
		return dataLists;
	}
	public void setDataLists(ArrayList<BBSInfo33Data> dataLists) {
		this.dataLists = dataLists;
	}
}
