package com.smart.comprehensive.model;

/**
 * 上映时间分组，字段对应 mv_time_group 表的列
 */
public class MvTimeGroup {
	private String id;
	private String timeid;
	private String timename;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getTimeid() {
		return timeid;
	}

	public void setTimeid(String timeid) {
		this.timeid = timeid;
	}

	public String getTimename() {
		return timename;
	}

	public void setTimename(String timename) {
		this.timename = timename;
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
