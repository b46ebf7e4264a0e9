/*
 * Wraps the following list of AttentionUser entries; the list is stored and returned as given and
 * is null until set.
 */
package com.zentezo.happymum.bean;

import java.util.List;

public class MyAttentionBean {
	private List<AttentionUser> following;

	public List<AttentionUser> getFollowing() {
		return following;
	}

	public void setFollowing(List<AttentionUser> following) {
		this.following = following;
	}

	@Override
	public String toString() {
		return "MyAttentionBean [following=" + following + "]";
	}

	
}
