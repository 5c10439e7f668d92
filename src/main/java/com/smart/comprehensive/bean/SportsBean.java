package com.smart.comprehensive.bean;

import java.util.List;

/**
 * 体育栏目及其节目列表
 */
public class SportsBean {
	private String menuId;
	private String menuName;
	private List<String[]> sportsList;

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setSportsList(List<String[]> sportsList) {
		this.sportsList = sportsList;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public List<String[]> getSportsList() {
		return sportsList;
	}
}
