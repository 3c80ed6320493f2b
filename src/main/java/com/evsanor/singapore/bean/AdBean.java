/*
 * Holds an ad in one of two shapes: flat imgurl and link, or a nested AdData with src and url.
 * Either part may be null, so a reader must use the shape its answer fills.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * An ad: imgurl/link in the forum API's ad lists; data.src/data.url in the splash ad answer
 * (site/get_add_url).
 */
public class AdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgurl;
	private String link;
	private AdData data;
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public AdData getData() {
		return data;
	}
	public void setData(AdData data) {
		this.data = data;
	}

	/**
	 * Must be Serializable itself, because data is a non-transient field of a Serializable AdBean
	 * and is written along with it.
	 */
	public static class AdData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String src;
		private String url;
		public String getSrc() {
			return src;
		}
		public void setSrc(String src) {
			this.src = src;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
