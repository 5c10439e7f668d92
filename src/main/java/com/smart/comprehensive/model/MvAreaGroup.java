package com.smart.comprehensive.model;

/**
 * 地区分组，字段对应 mv_area_group 表的列
 */
public class MvAreaGroup {
	private String id;
	private String areaid;
	private String areaname;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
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
