package com.smart.comprehensive.model;

/**
 * 播放记录，字段对应 mv_play_record 表的列；mvid、mvname、groupid、time、quantity、language、
 * definition 和 screenscale 沿用 MvProgram 的字段
 */
public class MvPlayRecord extends MvProgram {
	private String id;
	private String volumeid;
	private String sourceid;
	private String volumename;
	private String urlid;
	private String date;
	private String volumeIndex;
	private int totalCount;
	private String groupInfo;
	private int currentPage;
	private String totletime;
	private String score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVolumeid() {
		return volumeid;
	}

	public void setVolumeid(String volumeid) {
		this.volumeid = volumeid;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getVolumename() {
		return volumename;
	}

	public void setVolumename(String volumename) {
		this.volumename = volumename;
	}

	public String getUrlid() {
		return urlid;
	}

	public void setUrlid(String urlid) {
		this.urlid = urlid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getVolumeIndex() {
		return volumeIndex;
	}

	public void setVolumeIndex(String volumeIndex) {
		this.volumeIndex = volumeIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(String groupInfo) {
		this.groupInfo = groupInfo;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getTotletime() {
		return totletime;
	}

	public void setTotletime(String totletime) {
		this.totletime = totletime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
