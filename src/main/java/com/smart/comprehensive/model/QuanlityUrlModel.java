package com.smart.comprehensive.model;

import java.util.ArrayList;

/**
 * 某一清晰度下一个片源的播放地址列表
 */
public class QuanlityUrlModel {
	private String sourceId;
	private String language;
	private int quality;
	private ArrayList<String> urlList;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public ArrayList<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(ArrayList<String> urlList) {
		this.urlList = urlList;
	}
}
