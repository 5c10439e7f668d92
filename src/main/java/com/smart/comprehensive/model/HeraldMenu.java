package com.smart.comprehensive.model;

/**
 * 电视节目单中的一个节目（回看、预告）
 */
public class HeraldMenu {
	private String tvid;
	private String mvid;
	private String name;
	private String date;
	private String startTime;
	private String endTime;
	private String summary;
	private String showMessage;
	private int type;
	private String volumeId;
	private String volumeIndex;
	private String groupId;

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getMvid() {
		return mvid;
	}

	public void setMvid(String mvid) {
		this.mvid = mvid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getShowMessage() {
		return showMessage;
	}

	public void setShowMessage(String showMessage) {
		this.showMessage = showMessage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	public void setVolumeIndex(String volumeIndex) {
		this.volumeIndex = volumeIndex;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
