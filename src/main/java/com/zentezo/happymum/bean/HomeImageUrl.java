/*
 * Holds one homeimglist entry of HomeBean: an img string and a url string, both null until set.
 */
package com.zentezo.happymum.bean;

public class HomeImageUrl {
	private String img;
	private String url;
	public String getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		return "HomeImageUrl [img=" + img + ", url=" + url + "]";
	}
	
}
