/*
 * Holds one comment's author name, author avatar, creation time and comment text as plain strings
 * with getters and setters.
 */
package com.smart.comprehensive.douban.bean;

public class DoubanCommentBean {

	/**
	 * Each field is a String stored and returned as given, with no parsing or checks.
	 */
	private String authName;
	
	/**
	 * Kept as text rather than a date type.
	 */
	private String creatTime;
	
	private String authAvatar;
	
	private String authComment;

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getAuthAvatar() {
		return authAvatar;
	}

	public void setAuthAvatar(String authAvatar) {
		this.authAvatar = authAvatar;
	}

	public String getAuthComment() {
		return authComment;
	}

	public void setAuthComment(String authComment) {
		this.authComment = authComment;
	}
	

}
