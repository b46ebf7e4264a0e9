/*
 * Holds one thread entry as eleven String fields with plain getters and setters, and nothing is
 * parsed or checked. It has all eight HomeDigest field names plus pid, and it shares rulename and
 * extcredits2 with ExtCreditRule. One type can therefore carry either shape, with the fields it
 * does not use left null.
 */
package com.zentezo.happymum.bean;

public class ThreadItem {
	private String coversrc;
	private String message;
	private String recommend_add;
	private String replies;
	private String subject;
	private String tid;
	private String pid;
	private String dateline;
	private String author;
	private String rulename;
	private String extcredits2;//奖励的积分
	
	public String getAuthor() {
		return author;
	}
	public String getCoversrc() {
		return coversrc;
	}
	public String getDateline() {
		return dateline;
	}
	public String getExtcredits2() {
		return extcredits2;
	}
	public String getMessage() {
		return message;
	}
	
	public String getPid() {
		return pid;
	}
	public String getRecommend_add() {
		return recommend_add;
	}
	
	public String getReplies() {
		return replies;
	}
	
	public String getRulename() {
		return rulename;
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
	public void setExtcredits2(String extcredits2) {
		this.extcredits2 = extcredits2;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setRecommend_add(String recommend_add) {
		this.recommend_add = recommend_add;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	/**
	 * Prints only coversrc, message, recommend_add, replies, subject and tid; pid, dateline,
	 * author, rulename and extcredits2 do not appear in the text.
	 */
	@Override
	public String toString() {
		return "ThreadItem [coversrc=" + coversrc + ", message=" + message
				+ ", recommend_add=" + recommend_add + ", replies=" + replies
				+ ", subject=" + subject + ", tid=" + tid + "]";
	}
	

}
