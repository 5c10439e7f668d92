package com.smart.comprehensive.model;

/**
 * 收藏的电视频道，字段对应 tv_fav_group 表的列
 */
public class TvFavourite {
	private String id;
	private String tvid;
	private String tvname;
	private String tvno;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getTvname() {
		return tvname;
	}

	public void setTvname(String tvname) {
		this.tvname = tvname;
	}

	public String getTvno() {
		return tvno;
	}

	public void setTvno(String tvno) {
		this.tvno = tvno;
	}
}
