package com.smart.comprehensive.old.bean;

import com.smart.comprehensive.model.MvProgram;

/**
 * 节目；节目编号、名称、图片、大图和简介存为 MvProgram 的 mvid、mvname、imgurl、bigimg 和 introduction
 */
public class MovieItem extends MvProgram {
	private String topGroupId;
	private String seriesid;
	private String seriesName;
	private Integer idx;
	private Integer state;
	private String vsn;

	public String getTopGroupId() {
		return topGroupId;
	}

	public void setTopGroupId(String topGroupId) {
		this.topGroupId = topGroupId;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setMovieId(String movieId) {
		setMvid(movieId);
	}

	public void setMovieName(String movieName) {
		setMvname(movieName);
	}

	public void setPicture(String picture) {
		setImgurl(picture);
	}

	public void setBigPic(String bigPic) {
		setBigImg(bigPic);
	}

	public void setIdx(Integer idx) {
		this.idx = idx;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setVsn(String vsn) {
		this.vsn = vsn;
	}

	public void setInfo(String info) {
		setIntroduction(info);
	}
}
