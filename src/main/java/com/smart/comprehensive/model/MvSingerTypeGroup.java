package com.smart.comprehensive.model;

/**
 * 歌手类型筛选项
 */
public class MvSingerTypeGroup {
	private String singerTypename;

	public String getSingerTypename() {
		return singerTypename;
	}

	public void setSingerTypename(String singerTypename) {
		this.singerTypename = singerTypename;
	}
}
