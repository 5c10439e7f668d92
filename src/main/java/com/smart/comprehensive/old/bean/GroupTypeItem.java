package com.smart.comprehensive.old.bean;

import com.smart.comprehensive.model.MvProgram;

/**
 * 二级分组；分组编号同时存为 mvid，名称和图片存为 mvname 和 imgurl，菜单按这些项显示和请求
 */
public class GroupTypeItem extends MvProgram {
	private String topGroupId;
	private String topGroupName;
	private String idx;
	private String state;
	private String vsn;

	public GroupTypeItem(String topGroupId) {
		this.topGroupId = topGroupId;
	}

	public String getTopGroupId() {
		return topGroupId;
	}

	public String getTopGroupName() {
		return topGroupName;
	}

	@Override
	public void setGroupTypeId(String grouptypeid) {
		super.setGroupTypeId(grouptypeid);
		setMvid(grouptypeid);
	}

	public String getGroupTypeName() {
		return getMvname();
	}

	public void setGroupTypeName(String groupTypeName) {
		setMvname(groupTypeName);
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
