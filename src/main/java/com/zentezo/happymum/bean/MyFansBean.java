/*
 * Wraps the follower list of FansUser entries, kept as given and null until set.
 */
package com.zentezo.happymum.bean;

import java.util.List;

public class MyFansBean {

	private List<FansUser> follower;

	public List<FansUser> getFollower() {
		return follower;
	}

	public void setFollower(List<FansUser> follower) {
		this.follower = follower;
	}

	@Override
	public String toString() {
		return "MyFansBean [follower=" + follower + "]";
	}

}
