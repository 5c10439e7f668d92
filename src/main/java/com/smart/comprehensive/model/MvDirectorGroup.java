package com.smart.comprehensive.model;

/**
 * 导演筛选项
 */
public class MvDirectorGroup {
	private String directorname;

	public String getDirectorname() {
		return directorname;
	}

	public void setDirectorname(String directorname) {
		this.directorname = directorname;
	}
}
