package com.smart.comprehensive.model;

/**
 * 片源网站信息
 */
public class SourceInfo {
	private long id;
	private String name;
	private String alias;
	private String imgpath;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
