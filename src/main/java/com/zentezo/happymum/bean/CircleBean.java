/*
 * Read-only holder for a circle-list response: a thread list and two image lists, each returned as
 * stored and null when never filled.
 */
package com.zentezo.happymum.bean;

import java.util.List;

/**
 * 圈子列表(view=qz): 帖子、轮播图(adlist_1)与两张广告图(adlist_2)
 */
public class CircleBean {
	private List<ThreadItem> threadlist;
	private List<HomeImageUrl> adlist_1;
	private List<HomeImageUrl> adlist_2;
	public List<ThreadItem> getThreadlist() {
		return threadlist;
	}
	public List<HomeImageUrl> getAdlist_1() {
		return adlist_1;
	}
	public List<HomeImageUrl> getAdlist_2() {
		return adlist_2;
	}
}
