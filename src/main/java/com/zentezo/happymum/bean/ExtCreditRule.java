/*
 * Holds one credit rule entry as three String fields with plain accessors; dateline, extcredits2
 * and rulename also appear, with the same names, on ThreadItem.
 */
package com.zentezo.happymum.bean;

public class ExtCreditRule {
	
	private String extcredits2;//奖励的积分 
	private String dateline;
	private String rulename;//规则
	public String getDateline() {
		return dateline;
	}
	public String getExtcredits2() {
		return extcredits2;
	}
	public String getRulename() {
		return rulename;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setExtcredits2(String extcredits2) {
		this.extcredits2 = extcredits2;
	}
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}
	
	

}
