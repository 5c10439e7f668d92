package com.smart.comprehensive.model;

/**
 * 一级分组，字段对应 mv_top_group 表的列（index 对应 indexid）
 */
public class MvTopGroup {
	private String id;
	private String groupid;
	private String groupname;
	private String index;
	private String imgpath;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setState(String state) {
		this.state = state;
	}
}
