/*
 * Extends the member record with latitude and longitude, both strings that need parsing before any
 * distance math (Double.parseDouble throws on null or bad text). It also adds obj_id, obj_type and
 * show_type, all passed through unchanged.
 */
package com.evsanor.singapore.bean;

/**
 * One user of User/Member/getNearByList.
 */
public class NearPhotoListInfo extends MemberListInfo {
	/**
	 * Separate from MemberListInfo's own serialVersionUID; each class's fields are versioned on
	 * their own.
	 */
	private static final long serialVersionUID = 1L;
	private String latitude;
	private String longitude;
	private String obj_id;
	private String obj_type;
	private String show_type;
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getObj_id() {
		return obj_id;
	}
	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}
	public String getObj_type() {
		return obj_type;
	}
	public void setObj_type(String obj_type) {
		this.obj_type = obj_type;
	}
	public String getShow_type() {
		return show_type;
	}
	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}
}
