/*
 * Holds a uid and username pair as Strings with plain accessors; its toString text is labelled
 * Login rather than LoginUser.
 */
package com.zentezo.happymum.bean;

public class LoginUser {
	private String uid;
	private String username;
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		return "Login [uid=" + uid + ", username=" + username + "]";
	}
	
	
}
