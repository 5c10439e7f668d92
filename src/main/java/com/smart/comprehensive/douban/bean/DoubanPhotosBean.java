package com.smart.comprehensive.douban.bean;

/**
 * 豆瓣剧照：编号、缩略图、大图、相册名和创建时间
 */
public class DoubanPhotosBean {
	private String photosId;
	private String thumbPath;
	private String imagePath;
	private String album_title;
	private String createdTime;

	public void setPhotosId(String photosId) {
		this.photosId = photosId;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
}
