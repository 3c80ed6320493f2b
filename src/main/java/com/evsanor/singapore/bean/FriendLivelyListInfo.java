package com.evsanor.singapore.bean;

import java.util.List;

/**
 * One lively post of a friend (User/Affair/getFriend); cover is a single picture URL.
 */
public class FriendLivelyListInfo extends LivelyListInfo {
	private static final long serialVersionUID = 1L;
	private String cover;
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	/** Same list as setImagelist: the parsers name it after the JSON key imageInfo. */
	public void setImageInfo(List<ImageInfo> imageInfo) {
		setImagelist(imageInfo);
	}
}
