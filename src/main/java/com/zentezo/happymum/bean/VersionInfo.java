/*
 * Read-only version record: version, download link and force flag have getters only, while msg
 * alone can be changed after the object is built.
 */
package com.zentezo.happymum.bean;

/**
 * 版本信息(id=kldm:down)。msg 不来自服务器，由 VersionCheckCallback 按 force 设置。
 */
public class VersionInfo {
	private String version;
	private String downurl;
	private String force;
	private String msg;
	public String getVersion() {
		return version;
	}
	public String getDownurl() {
		return downurl;
	}
	public String getForce() {
		return force;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
