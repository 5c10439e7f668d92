/*
 * Extends the program model with home-recommendation data: text fields, grid placement numbers, a
 * model tag and download and video paths. It keeps its own refreshTime and overrides the inherited
 * accessors to use it. All members are plain getters and setters with no checks.
 */
package com.smart.comprehensive.model;

import java.io.Serializable;

/*extends MvProgram 继承 子类专有的属性：位置等*/
public class HomeRecommendModel extends MvProgram implements Serializable {
	private String description = null;
	private String refreshTime = null;
	private String score = null;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Overrides the inherited getter, so on this class any caller of getRefreshTime reads this
	 * field rather than whatever the parent stores.
	 */
	@Override
	public String getRefreshTime() {
		return refreshTime;
	}
	@Override
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	 /**
	  * columeId and the int fields declared further down (rowId, columeHeight, rowWidth,
	  * changeColumnId) stay 0 until their setters run.
	  */
	 private int columeId;
	 public int getColumeId() {
		return columeId;
	}
	public void setColumeId(int columeId) {
		this.columeId = columeId;
	}
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public int getColumeHeight() {
		return columeHeight;
	}
	public void setColumeHeight(int columeHeight) {
		this.columeHeight = columeHeight;
	}
	public int getRowWidth() {
		return rowWidth;
	}
	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
	}
	public int getChangeColumnId() {
		return changeColumnId;
	}
	public void setChangeColumnId(int changeColumnId) {
		this.changeColumnId = changeColumnId;
	}
	private int rowId;
	 private int columeHeight;
	 private int rowWidth;
	 private int changeColumnId;
	public String getModelTag() {
		return modelTag;
	}
	public void setModelTag(String modelTag) {
		this.modelTag = modelTag;
	}
	/**
	 * modelTag, downloadPath and videoSourcePath start null and are stored exactly as given.
	 */
	private String modelTag;
	private String downloadPath;
	public String getDownloadPath() {
		return downloadPath;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	private String videoSourcePath;
	public String getVideoSourcePath() {
		return videoSourcePath;
	}
	public void setVideoSourcePath(String videoSourcePath) {
		this.videoSourcePath = videoSourcePath;
	}
	private String vsn;
	public String getVsn() {
		return vsn;
	}
	public void setVsn(String vsn) {
		this.vsn = vsn;
	}
}
