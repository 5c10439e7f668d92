package com.smart.comprehensive.model;

/**
 * 首字母筛选项
 */
public class MvFirstLetterGroup {
	private String firstLettername;

	public String getFirstLettername() {
		return firstLettername;
	}

	public void setFirstLettername(String firstLettername) {
		this.firstLettername = firstLettername;
	}
}
