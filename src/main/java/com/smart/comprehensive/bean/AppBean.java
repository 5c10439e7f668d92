package com.smart.comprehensive.bean;

import java.io.Serializable;

/**
 * 推荐应用，经 Intent 传递
 */
public class AppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appId;
	private String appName;
	private String packageName;
	private String appUrl;
	private String appIcon;
	private String appVsn;
	private String vsnInfor;
	private String appInfor;
	private String appSize;
	private String picture;
	private String check;
	private String message;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppVsn(String appVsn) {
		this.appVsn = appVsn;
	}

	public void setVsnInfor(String vsnInfor) {
		this.vsnInfor = vsnInfor;
	}

	public void setAppInfor(String appInfor) {
		this.appInfor = appInfor;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
