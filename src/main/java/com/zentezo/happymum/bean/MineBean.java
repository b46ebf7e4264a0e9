/*
 * Groups issign, seven String fields named with a url suffix, and myinfo, a nested PersonDataBean
 * holding the personal fields. Every accessor stores or returns its value unchanged and nothing
 * checks the strings. An absent field reads back as null, and a null myinfo must be checked before
 * its fields are read. issign is a String like the others, not a boolean.
 */
package com.zentezo.happymum.bean;

public class MineBean {
	private String issign;
	private String myactivityurl;
	private String myfavoriteurl;
	private String myfollowerurl;
	private String myfollowingurl;
	private PersonDataBean myinfo;
	private String myinfourl;
	private String myorderurl;
	private String myphotourl;
	public String getIssign() {
		return issign;
	}
	public String getMyactivityurl() {
		return myactivityurl;
	}
	public String getMyfavoriteurl() {
		return myfavoriteurl;
	}
	public String getMyfollowerurl() {
		return myfollowerurl;
	}
	public String getMyfollowingurl() {
		return myfollowingurl;
	}
	public PersonDataBean getMyinfo() {
		return myinfo;
	}
	public String getMyinfourl() {
		return myinfourl;
	}
	public String getMyorderurl() {
		return myorderurl;
	}
	public String getMyphotourl() {
		return myphotourl;
	}
	public void setIssign(String issign) {
		this.issign = issign;
	}
	public void setMyactivityurl(String myactivityurl) {
		this.myactivityurl = myactivityurl;
	}
	public void setMyfavoriteurl(String myfavoriteurl) {
		this.myfavoriteurl = myfavoriteurl;
	}
	public void setMyfollowerurl(String myfollowerurl) {
		this.myfollowerurl = myfollowerurl;
	}
	public void setMyfollowingurl(String myfollowingurl) {
		this.myfollowingurl = myfollowingurl;
	}
	public void setMyinfo(PersonDataBean myinfo) {
		this.myinfo = myinfo;
	}
	public void setMyinfourl(String myinfourl) {
		this.myinfourl = myinfourl;
	}
	public void setMyorderurl(String myorderurl) {
		this.myorderurl = myorderurl;
	}
	public void setMyphotourl(String myphotourl) {
		this.myphotourl = myphotourl;
	}
	/**
	 * Includes myinfo through PersonDataBean's own toString, so the text nests that bean's fields,
	 * or shows null.
	 */
	@Override
	public String toString() {
		return "MineBean [issign=" + issign + ", myactivityurl="
				+ myactivityurl + ", myfavoriteurl=" + myfavoriteurl
				+ ", myfollowerurl=" + myfollowerurl + ", myfollowingurl="
				+ myfollowingurl + ", myinfo=" + myinfo + ", myinfourl="
				+ myinfourl + ", myorderurl=" + myorderurl + ", myphotourl="
				+ myphotourl + "]";
	}
}
