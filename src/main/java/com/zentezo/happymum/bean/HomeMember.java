/*
 * Holds one entry of HomeBean's memberlist as four String fields: username, uid, posts and avatar.
 * Values are stored as given, and posts is kept as text like the others, with no parsing here.
 */
package com.zentezo.happymum.bean;

public class HomeMember {
	private String username;
	private String uid;
	private String posts;
	private String avatar;
	public String getAvatar() {
		return avatar;
	}
	public String getPosts() {
		return posts;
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
	public void setPosts(String posts) {
		this.posts = posts;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		return "HomeMember [username=" + username + ", uid=" + uid + ", posts="
				+ posts + ", avatar=" + avatar + "]";
	}

	
}
