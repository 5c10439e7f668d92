package com.smart.comprehensive.model;

/**
 * 类型分组，字段对应 mv_type_group 表的列
 */
public class MvTypeGroup {
	private String id;
	private String typeid;
	private String typename;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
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
