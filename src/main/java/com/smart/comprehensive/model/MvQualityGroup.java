package com.smart.comprehensive.model;

/**
 * 画质分组，字段对应 mv_quality_group 表的列
 */
public class MvQualityGroup {
	private String id;
	private String qualityid;
	private String qualityname;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getQualityid() {
		return qualityid;
	}

	public void setQualityid(String qualityid) {
		this.qualityid = qualityid;
	}

	public void setQualityname(String qualityname) {
		this.qualityname = qualityname;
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
