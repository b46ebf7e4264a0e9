/*
 * Holds one item of HomeBean's digestlist as eight String fields with plain accessors. ThreadItem
 * has all eight of these names and adds pid, rulename and extcredits2. Unset fields read back as
 * null.
 */
package com.zentezo.happymum.bean;

public class HomeDigest {
	private String tid;
	private String subject;
	private String replies;
	private String recommend_add;
	private String message;
	private String coversrc;
	private String dateline;
	private String author;
	public String getAuthor() {
		return author;
	}
	public String getCoversrc() {
		return coversrc;
	}
	
	public String getDateline() {
		return dateline;
	}
	public String getMessage() {
		return message;
	}
	public String getRecommend_add() {
		return recommend_add;
	}
	public String getReplies() {
		return replies;
	}
	public String getSubject() {
		return subject;
	}
	public String getTid() {
		return tid;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setCoversrc(String coversrc) {
		this.coversrc = coversrc;
	}
	
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setRecommend_add(String recommend_add) {
		this.recommend_add = recommend_add;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	/**
	 * Prints tid, subject, replies, recommend_add, message and coversrc; dateline and author do
	 * not appear in the text.
	 */
	@Override
	public String toString() {
		return "HomeDigest [tid=" + tid + ", subject=" + subject + ", replies="
				+ replies + ", recommend_add=" + recommend_add + ", message="
				+ message + ", coversrc=" + coversrc + "]";
	}
	
}
