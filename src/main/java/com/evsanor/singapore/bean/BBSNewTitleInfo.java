package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of forum/get_forum_by_parentid: result, error, data.code/message and the boards in data.data.
 */
public class BBSNewTitleInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String errorCode;
	private String errorMessage;
	private String dataCode;
	private String dataMessage;
	private ArrayList<BBSNewTitleListInfo> titleList;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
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
	public String getDataCode() {
		return dataCode;
	}
	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}
	public String getDataMessage() {
		return dataMessage;
	}
	public void setDataMessage(String dataMessage) {
		this.dataMessage = dataMessage;
	}
	public ArrayList<BBSNewTitleListInfo> getTitleList() {
		return titleList;
	}
	public void setTitleList(ArrayList<BBSNewTitleListInfo> titleList) {
		this.titleList = titleList;
	}
}
