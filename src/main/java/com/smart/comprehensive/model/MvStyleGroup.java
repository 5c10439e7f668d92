package com.smart.comprehensive.model;

/**
 * 风格筛选项
 */
public class MvStyleGroup {
	private String stylename;

	public String getStylename() {
		return stylename;
	}

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}
}
