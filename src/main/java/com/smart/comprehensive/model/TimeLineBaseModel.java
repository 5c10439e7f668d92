package com.smart.comprehensive.model;

/**
 * 时间轴上显示的一项（如新闻）
 */
public abstract class TimeLineBaseModel {

	public abstract String getDate();

	public abstract void setDate(String date);

	public abstract String getName();

	public abstract String getThumbUrl();

	public abstract void setThumbUrl(String thumbUrl);
}
