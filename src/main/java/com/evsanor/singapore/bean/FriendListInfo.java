/*
 * Adds the friendship's own fields (status, friend_id, password and address) to the member record
 * inherited from MemberListInfo. All of them are Strings with plain accessors.
 */
package com.evsanor.singapore.bean;

/**
 * One friend of User/Friend/getList (the friend's member record plus the friendship's friend_id and FriendStatus).
 */
public class FriendListInfo extends MemberListInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * friendStatus is a String, so any state check compares exact text.
	 */
	private String friendStatus;
	/**
	 * friend_id comes from the friendship record, not from the member record this class extends.
	 */
	private String friend_id;
	private String password;
	private String address;
	public String getFriendStatus() {
		return friendStatus;
	}
	public void setFriendStatus(String friendStatus) {
		this.friendStatus = friendStatus;
	}
	public String getFriend_id() {
		return friend_id;
	}
	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
