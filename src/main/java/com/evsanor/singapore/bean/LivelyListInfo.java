/*
 * Base record for a lively post in the User/Affair lists; its subclasses add the cover field in
 * their own shape. It keeps thirteen string fields and a list of ImageInfo sizes, each passed
 * through its getter and setter unchanged. A field the answer leaves out stays null, so readers
 * must check before use.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One lively post as the User/Affair lists send it: author, text, counts and pictures. The lists
 * add their cover: FriendLivelyListInfo (and NearLivelyListInfo) one URL, LivelyAllList a list.
 */
public class LivelyListInfo implements Serializable {
	/**
	 * LivelyAllList declares its own serialVersionUID, so this one covers only the fields declared
	 * in this class.
	 */
	private static final long serialVersionUID = 1L;
	private String app_id;
	private String avatar;
	private String content;
	private String create_time;
	private String id;
	private String nickname;
	/**
	 * review_count, view_count and support_count are all strings; a value such as "12" needs
	 * Integer.parseInt before comparison or arithmetic, and that call throws on null or
	 * non-numeric text.
	 */
	private String review_count;
	private String view_count;
	private String status;
	private String address;
	private String support_count;
	private String uid;
	private String sex;
	/**
	 * Holds only widths and heights; the picture URLs live in the subclasses' cover fields, so
	 * sizes and URLs are read from two different fields.
	 */
	private List<ImageInfo> imagelist;
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getReview_count() {
		return review_count;
	}
	public void setReview_count(String review_count) {
		this.review_count = review_count;
	}
	public String getView_count() {
		return view_count;
	}
	public void setView_count(String view_count) {
		this.view_count = view_count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSupport_count() {
		return support_count;
	}
	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public List<ImageInfo> getImagelist() {
		return imagelist;
	}
	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}
}
