package com.smart.comprehensive.model;

/**
 * 省份选择列表中的一项
 */
public class RegionInfo {
	private String name;
	private boolean checked;

	public RegionInfo(String name, boolean checked) {
		this.name = name;
		this.checked = checked;
	}

	public String getName() {
		return name;
	}
}
