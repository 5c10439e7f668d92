package com.smart.comprehensive.model;

import java.util.List;

/**
 * 播放菜单中的语言、片源、清晰度和比例列表
 */
public class MvSourceUrlModel {
	private int languagePos;
	private int sourcePos;
	private int qualityPos;
	private int ratePos;
	private List<String> languageList;
	private List<String> sourceList;
	private List<Integer> qualityList;
	private List<Integer> rateList;

	public MvSourceUrlModel(int languagePos, int sourcePos, int qualityPos, int ratePos) {
		this.languagePos = languagePos;
		this.sourcePos = sourcePos;
		this.qualityPos = qualityPos;
		this.ratePos = ratePos;
	}

	public List<String> getLanguageList() {
		return languageList;
	}

	public void setLanguageList(List<String> languageList) {
		this.languageList = languageList;
	}

	public List<String> getSourceList() {
		return sourceList;
	}

	public void setSourceList(List<String> sourceList) {
		this.sourceList = sourceList;
	}

	public List<Integer> getQualityList() {
		return qualityList;
	}

	public void setQualityList(List<Integer> qualityList) {
		this.qualityList = qualityList;
	}

	public List<Integer> getRateList() {
		return rateList;
	}

	public void setRateList(List<Integer> rateList) {
		this.rateList = rateList;
	}
}
