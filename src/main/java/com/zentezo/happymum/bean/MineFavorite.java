/*
 * Holds one entry of MyCollectData's favorite list as eleven String fields with plain getters and
 * setters. Several names match other beans: coversrc, dateline, recommend_add and replies also
 * appear on HomeDigest and ThreadItem, and uid appears on user beans such as AttentionUser and
 * PersonDataBean. No field is parsed or validated, so id, favid and idtype stay text, and an unset
 * field reads back as null.
 */
package com.zentezo.happymum.bean;

public class MineFavorite {
	private String coversrc;
	private String dateline;
	private String description;
	private String favid;
	private String id;
	private String idtype;
	private String recommend_add;
	private String replies;
	private String spaceuid;
	private String uid;
	private String title;
	public String getCoversrc() {
		return coversrc;
	}
	public String getDateline() {
		return dateline;
	}
	public String getDescription() {
		return description;
	}
	public String getFavid() {
		return favid;
	}
	public String getId() {
		return id;
	}
	public String getIdtype() {
		return idtype;
	}
	public String getRecommend_add() {
		return recommend_add;
	}
	public String getReplies() {
		return replies;
	}
	public String getSpaceuid() {
		return spaceuid;
	}
	public String getTitle() {
		return title;
	}
	public String getUid() {
		return uid;
	}
	public void setCoversrc(String coversrc) {
		this.coversrc = coversrc;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFavid(String favid) {
		this.favid = favid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}
	public void setRecommend_add(String recommend_add) {
		this.recommend_add = recommend_add;
	}
	public void setReplies(String replies) {
		this.replies = replies;
	}
	public void setSpaceuid(String spaceuid) {
		this.spaceuid = spaceuid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * The text is labelled MineCollectFavorite rather than the class name and lists all eleven
	 * fields.
	 */
	@Override
	public String toString() {
		return "MineCollectFavorite [coversrc=" + coversrc + ", dateline="
				+ dateline + ", description=" + description + ", favid="
				+ favid + ", id=" + id + ", idtype=" + idtype
				+ ", recommend_add=" + recommend_add + ", replies=" + replies
				+ ", spaceuid=" + spaceuid + ", uid=" + uid + ", title="
				+ title + "]";
	}
}
