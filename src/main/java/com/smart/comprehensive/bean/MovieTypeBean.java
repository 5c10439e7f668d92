package com.smart.comprehensive.bean;

/**
 * 影片类型
 */
public class MovieTypeBean {
	private String movieTypeId;
	private String movieTypeName;

	public MovieTypeBean() {
	}

	public MovieTypeBean(String movieTypeId, String movieTypeName) {
		this.movieTypeId = movieTypeId;
		this.movieTypeName = movieTypeName;
	}

	public String getMovieTypeId() {
		return movieTypeId;
	}

	public void setMovieTypeId(String movieTypeId) {
		this.movieTypeId = movieTypeId;
	}

	public String getMovieTypeName() {
		return movieTypeName;
	}

	public void setMovieTypeName(String movieTypeName) {
		this.movieTypeName = movieTypeName;
	}
}
