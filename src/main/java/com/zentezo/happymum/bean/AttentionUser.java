/*
 * Carries one entry of MyAttentionBean's following list as eleven String fields, each with a plain
 * getter and setter that store and return the value unchanged. It has the same eleven field names
 * as FansUser, declared in a different order, so code handling one can read the other by the same
 * names. Nothing is validated or defaulted, and a field that was never set reads back as null.
 */
package com.zentezo.happymum.bean;

public class AttentionUser {
	private String bkname;
	private String dateline;
	private String favatar;
	private String followuid;
	private String mutual;
	private String sightml;
	private String status;
	private String uid;
	private String username;
	private String fusername;
	private String fieeld1;

	public String getBkname() {
		return bkname;
	}

	public String getDateline() {
		return dateline;
	}

	public String getFavatar() {
		return favatar;
	}

	public String getFieeld1() {
		return fieeld1;
	}

	public String getFollowuid() {
		return followuid;
	}

	public String getFusername() {
		return fusername;
	}

	public String getMutual() {
		return mutual;
	}

	public String getSightml() {
		return sightml;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setBkname(String bkname) {
		this.bkname = bkname;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public void setFavatar(String favatar) {
		this.favatar = favatar;
	}

	public void setFieeld1(String fieeld1) {
		this.fieeld1 = fieeld1;
	}

	public void setFollowuid(String followuid) {
		this.followuid = followuid;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public void setMutual(String mutual) {
		this.mutual = mutual;
	}

	public void setSightml(String sightml) {
		this.sightml = sightml;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The text is labelled MyAttentionFollowing rather than the class name and lists all eleven
	 * fields; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "MyAttentionFollowing [bkname=" + bkname + ", dateline="
				+ dateline + ", favatar=" + favatar + ", followuid="
				+ followuid + ", mutual=" + mutual + ", sightml=" + sightml
				+ ", status=" + status + ", uid=" + uid + ", username="
				+ username + ", fusername=" + fusername + ", fieeld1="
				+ fieeld1 + "]";
	}
	
}
