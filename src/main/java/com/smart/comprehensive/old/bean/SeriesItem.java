package com.smart.comprehensive.old.bean;

import com.smart.comprehensive.model.MvProgram;

/**
 * 系列；系列编号、名称和图片存为 MvProgram 的 mvid、mvname 和 imgurl
 */
public class SeriesItem extends MvProgram {
	private String topGroupId;
	private String topGroupName;
	private String groupTypeName;
	private String idx;
	private String state;
	private String vsn;

	public String getTopGroupId() {
		return topGroupId;
	}

	public void setTopGroupId(String topGroupId) {
		this.topGroupId = topGroupId;
	}

	public String getTopGroupName() {
		return topGroupName;
	}

	public void setTopGroupName(String topGroupName) {
		this.topGroupName = topGroupName;
	}

	public void setGroupTypeName(String groupTypeName) {
		this.groupTypeName = groupTypeName;
	}

	public String getSeriesId() {
		return getMvid();
	}

	public void setSeriesId(String seriesId) {
		setMvid(seriesId);
	}

	public String getSeriesName() {
		return getMvname();
	}

	public void setSeriesName(String seriesName) {
		setMvname(seriesName);
	}

	public void setPicture(String picture) {
		setImgurl(picture);
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setVsn(String vsn) {
		this.vsn = vsn;
	}
}
