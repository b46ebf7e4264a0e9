/*
 * Groups three lists from one response: HomeImageUrl, HomeMember and HomeDigest items. The lists
 * are stored and returned by reference, so changes made through a getter's result show in the
 * bean. Any list is null if it was never set.
 */
package com.zentezo.happymum.bean;

import java.util.List;

public class HomeBean {
	private List<HomeImageUrl> homeimglist;
	private List<HomeMember> memberlist;
	private List<HomeDigest> digestlist;
	public List<HomeDigest> getDigestlist() {
		return digestlist;
	}
	public List<HomeImageUrl> getHomeimglist() {
		return homeimglist;
	}
	public List<HomeMember> getMemberlist() {
		return memberlist;
	}
	public void setDigestlist(List<HomeDigest> digestlist) {
		this.digestlist = digestlist;
	}
	public void setHomeimglist(List<HomeImageUrl> homeimglist) {
		this.homeimglist = homeimglist;
	}
	public void setMemberlist(List<HomeMember> memberlist) {
		this.memberlist = memberlist;
	}
	@Override
	public String toString() {
		return "HomeBean [homeimglist=" + homeimglist + ", memberlist="
				+ memberlist + ", digestlist=" + digestlist + "]";
	}
	
	
}
