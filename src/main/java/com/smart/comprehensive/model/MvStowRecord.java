package com.smart.comprehensive.model;

/**
 * 收藏记录，字段对应 mv_stow_record 表的列；mvid、mvname、groupid、imgpath、definition 和 score
 * 沿用 MvProgram 的字段
 */
public class MvStowRecord extends MvProgram {
	private String id;
	private String date;
	private int tagId;
	private String latestVolume;
	private String recorddate;

	public String getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getLatestVolume() {
		return latestVolume;
	}

	public void setLatestVolume(String latestVolume) {
		this.latestVolume = latestVolume;
	}

	public String getRecorddate() {
		return recorddate;
	}

	public void setRecorddate(String recorddate) {
		this.recorddate = recorddate;
	}
}
