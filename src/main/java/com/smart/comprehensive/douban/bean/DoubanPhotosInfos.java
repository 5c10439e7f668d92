package com.smart.comprehensive.douban.bean;

import java.util.ArrayList;

/**
 * 豆瓣剧照的封装类
 */
public class DoubanPhotosInfos {
	private int photosCount;
	private ArrayList<DoubanPhotosBean> photoList;

	public void setPhotosCount(int photosCount) {
		this.photosCount = photosCount;
	}

	public ArrayList<DoubanPhotosBean> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<DoubanPhotosBean> photoList) {
		this.photoList = photoList;
	}
}
