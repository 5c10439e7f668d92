/*
 * Holds a home-page data source link with an int hash of the content at that link; both are plain
 * fields, and the hash is 0 until set.
 */
package com.smart.comprehensive.model;

/**
 * 首页数据源动态信息Model
 * 
 */
public class FirstPageInfoModel {
	/**
	 * 首页数据源链接
	 */
	private String imageSourcePath;
	/**
	 * 首页数据源链接内容HashCode值
	 */
	private int hashCodeValue;

	public String getImageSourcePath() {
		return imageSourcePath;
	}

	public void setImageSourcePath(String imageSourcePath) {
		this.imageSourcePath = imageSourcePath;
	}

	public int getHashCodeValue() {
		return hashCodeValue;
	}

	public void setHashCodeValue(int hashCodeValue) {
		this.hashCodeValue = hashCodeValue;
	}

}
