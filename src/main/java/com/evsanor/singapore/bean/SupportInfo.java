/*
 * Gathers the outcomes of several support-related exchanges: a status check with a code, a message
 * and a boolean flag, then support and unsupport results as code, message and data strings. A
 * detail result adds its own code and message, together with a total and three string lists: uids,
 * nicknames and avatars. Every member is set and read on its own through a getter and setter, so
 * one instance can hold results from any mix of these steps.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding, removing or renaming members changes it.
 */
public class SupportInfo implements Serializable {
	private String checkSupportStatusCode;
	private	String checkSupportStatusMsg;
	/**
	 * A primitive, so it reads false until set and can never be null; its getter follows the
	 * boolean isX naming.
	 */
	private	boolean checkSupportStatusData;
	private	String supportCode;
	private	String supportMsg;
	private	String supportData;
	private	String unSupportCode;
	private	String unSupportMsg;
	private	String unSupportData;
	private	String supportDetailCode;
	private	String supportDetailMsg;
	/**
	 * Stored by reference: the setter keeps the caller's list, and the getter hands back that same
	 * list for the caller to change.
	 */
	private	List<String> uids;
	
	
	public List<String> getUids() {
		return uids;
	}

	public void setUids(List<String> uids) {
		this.uids = uids;
	}

	public String getCheckSupportStatusCode() {
		return checkSupportStatusCode;
	}

	public void setCheckSupportStatusCode(String checkSupportStatusCode) {
		this.checkSupportStatusCode = checkSupportStatusCode;
	}

	public String getCheckSupportStatusMsg() {
		return checkSupportStatusMsg;
	}

	public void setCheckSupportStatusMsg(String checkSupportStatusMsg) {
		this.checkSupportStatusMsg = checkSupportStatusMsg;
	}

	/**
	 * Returns the primitive directly, so an unset flag reads as false rather than as a missing
	 * value.
	 */
	public boolean isCheckSupportStatusData() {
		return checkSupportStatusData;
	}

	public void setCheckSupportStatusData(boolean checkSupportStatusData) {
		this.checkSupportStatusData = checkSupportStatusData;
	}

	public String getSupportCode() {
		return supportCode;
	}

	public void setSupportCode(String supportCode) {
		this.supportCode = supportCode;
	}

	public String getSupportMsg() {
		return supportMsg;
	}

	public void setSupportMsg(String supportMsg) {
		this.supportMsg = supportMsg;
	}

	public String getSupportData() {
		return supportData;
	}

	public void setSupportData(String supportData) {
		this.supportData = supportData;
	}

	public String getUnSupportCode() {
		return unSupportCode;
	}

	public void setUnSupportCode(String unSupportCode) {
		this.unSupportCode = unSupportCode;
	}

	public String getUnSupportMsg() {
		return unSupportMsg;
	}

	public void setUnSupportMsg(String unSupportMsg) {
		this.unSupportMsg = unSupportMsg;
	}

	public String getUnSupportData() {
		return unSupportData;
	}

	public void setUnSupportData(String unSupportData) {
		this.unSupportData = unSupportData;
	}

	public String getSupportDetailCode() {
		return supportDetailCode;
	}

	public void setSupportDetailCode(String supportDetailCode) {
		this.supportDetailCode = supportDetailCode;
	}

	public String getSupportDetailMsg() {
		return supportDetailMsg;
	}

	public void setSupportDetailMsg(String supportDetailMsg) {
		this.supportDetailMsg = supportDetailMsg;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<String> getNicknames() {
		return nicknames;
	}

	public void setNicknames(List<String> nicknames) {
		this.nicknames = nicknames;
	}

	public List<String> getAvatars() {
		return avatars;
	}

	public void setAvatars(List<String> avatars) {
		this.avatars = avatars;
	}

	/**
	 * Like the other counts in this package, total is a String, so numeric use needs parsing.
	 */
	private	String total;
	/**
	 * Nicknames, avatars and uids are three separate lists; nothing in this class ties their sizes
	 * or their order together.
	 */
	private List<String> nicknames;
	private List<String> avatars;


	/**
	 * Prints every field except uids, so a printed instance never shows the uid list; any null
	 * prints as the text null.
	 */
	@Override
	public String toString() {
		return "SupportInfo [checkSupportStatusCode=" + checkSupportStatusCode
				+ ", checkSupportStatusMsg=" + checkSupportStatusMsg
				+ ", checkSupportStatusData=" + checkSupportStatusData
				+ ", supportCode=" + supportCode + ", supportMsg=" + supportMsg
				+ ", supportData=" + supportData + ", unSupportCode="
				+ unSupportCode + ", unSupportMsg=" + unSupportMsg
				+ ", unSupportData=" + unSupportData + ", supportDetailCode="
				+ supportDetailCode + ", supportDetailMsg=" + supportDetailMsg
				+ ", total=" + total + ", nicknames=" + nicknames
				+ ", avatars=" + avatars + "]";
	}

}
