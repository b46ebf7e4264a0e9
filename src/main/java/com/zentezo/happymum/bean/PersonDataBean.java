/*
 * Holds one person's profile as twenty-two String fields, each with a getter and setter that store
 * and return the value unchanged; MineBean carries one as myinfo. Birth details are split into
 * year, month and day plus four place fields, and the reside fields mirror the place fields. No
 * method here joins or checks any of them. Every field reads back as null until set, and posts and
 * threadcount are held as text like the rest.
 */
package com.zentezo.happymum.bean;

public class PersonDataBean {
	private String avatar;
	private String birthcity;
	private String birthcommunity;
	/**
	 * The date of birth spans birthyear, birthmonth and birthday as separate strings, so a caller
	 * building a date must read all three and handle any that are null.
	 */
	private String birthday;
	private String birthdist;
	private String birthmonth;
	private String birthprovince;
	private String birthyear;
	private String email;
	private String field1;
	private String gender;
	private String jfcount;
	private String posts;
	/**
	 * These four follow the same province, city, dist and community split as the birth place
	 * fields.
	 */
	private String residecity;
	private String residecommunity;
	private String residedist;
	private String resideprovince;
	private String sightml;
	private String threadcount;
	private String uid;
	private String username;
	/**
	 * isfollow is declared last and has accessors like the rest, but the toString text leaves it
	 * out.
	 */
	private String isfollow;
	public String getAvatar() {
		return avatar;
	}
	public String getBirthcity() {
		return birthcity;
	}
	
	public String getBirthcommunity() {
		return birthcommunity;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBirthdist() {
		return birthdist;
	}
	public String getBirthmonth() {
		return birthmonth;
	}
	public String getBirthprovince() {
		return birthprovince;
	}
	public String getBirthyear() {
		return birthyear;
	}
	public String getEmail() {
		return email;
	}
	public String getField1() {
		return field1;
	}
	public String getGender() {
		return gender;
	}
	public String getIsfollow() {
		return isfollow;
	}
	public String getJfcount() {
		return jfcount;
	}
	public String getPosts() {
		return posts;
	}
	public String getResidecity() {
		return residecity;
	}
	public String getResidecommunity() {
		return residecommunity;
	}
	public String getResidedist() {
		return residedist;
	}
	public String getResideprovince() {
		return resideprovince;
	}
	public String getSightml() {
		return sightml;
	}
	public String getThreadcount() {
		return threadcount;
	}
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBirthcity(String birthcity) {
		this.birthcity = birthcity;
	}
	public void setBirthcommunity(String birthcommunity) {
		this.birthcommunity = birthcommunity;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setBirthdist(String birthdist) {
		this.birthdist = birthdist;
	}
	public void setBirthmonth(String birthmonth) {
		this.birthmonth = birthmonth;
	}
	public void setBirthprovince(String birthprovince) {
		this.birthprovince = birthprovince;
	}
	public void setBirthyear(String birthyear) {
		this.birthyear = birthyear;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setField1(String field1) {
		this.field1 = field1;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}
	public void setJfcount(String jfcount) {
		this.jfcount = jfcount;
	}
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public void setResidecity(String residecity) {
		this.residecity = residecity;
	}
	public void setResidecommunity(String residecommunity) {
		this.residecommunity = residecommunity;
	}
	public void setResidedist(String residedist) {
		this.residedist = residedist;
	}
	public void setResideprovince(String resideprovince) {
		this.resideprovince = resideprovince;
	}
	public void setSightml(String sightml) {
		this.sightml = sightml;
	}
	public void setThreadcount(String threadcount) {
		this.threadcount = threadcount;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Lists the other twenty-one fields in a fixed order, so the text shows null for any unset
	 * value.
	 */
	@Override
	public String toString() {
		return "PersonDataBean [avatar=" + avatar + ", birthcity=" + birthcity
				+ ", birthcommunity=" + birthcommunity + ", birthday="
				+ birthday + ", birthdist=" + birthdist + ", birthmonth="
				+ birthmonth + ", birthprovince=" + birthprovince
				+ ", birthyear=" + birthyear + ", email=" + email + ", field1="
				+ field1 + ", gender=" + gender + ", jfcount=" + jfcount
				+ ", posts=" + posts + ", residecity=" + residecity
				+ ", residecommunity=" + residecommunity + ", residedist="
				+ residedist + ", resideprovince=" + resideprovince
				+ ", sightml=" + sightml + ", threadcount=" + threadcount
				+ ", uid=" + uid + ", username=" + username + "]";
	}
}
