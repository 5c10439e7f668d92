package com.smart.comprehensive.old.bean;

import com.smart.comprehensive.model.MvProgram;

/**
 * 一级分组；编号和名称存为 MvProgram 的 mvid 和 mvname，菜单按这两项显示和请求
 */
public class TopGroupItem extends MvProgram {

	public String getTopGroupId() {
		return getMvid();
	}

	public void setTopGroupId(String topGroupId) {
		setMvid(topGroupId);
	}

	public String getTopGroupName() {
		return getMvname();
	}

	public void setTopGroupName(String topGroupName) {
		setMvname(topGroupName);
	}
}
