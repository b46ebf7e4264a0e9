/*
 * Wraps a single msg String with a getter and setter.
 */
package com.zentezo.happymum.bean;

public class MessageBean {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
