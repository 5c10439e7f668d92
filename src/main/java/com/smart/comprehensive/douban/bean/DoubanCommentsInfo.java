/*
 * Groups one movie's hottest comments with its title, its id and a count, as plain fields set and
 * read by callers.
 */
package com.smart.comprehensive.douban.bean;

import java.util.ArrayList;

/**
 * @Desc {豆瓣最热评论的封装类}
 */
public class DoubanCommentsInfo {

	/**
	 * Set separately from the list, so it need not equal the list size.
	 */
	private int count;
	
	private String movieTitle;
	
	private String mDoubanId;
	
	/**
	 * Returned and stored as the same list object, so changes made through the getter affect this
	 * object.
	 */
	private ArrayList<DoubanCommentBean> commentsList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMovieTitle() {
		return movieTitle;
	}

	public void setMovieTitle(String movieTitle) {
		this.movieTitle = movieTitle;
	}

	public ArrayList<DoubanCommentBean> getCommentsList() {
		return commentsList;
	}

	public void setCommentsList(ArrayList<DoubanCommentBean> commentsList) {
		this.commentsList = commentsList;
	}

	public String getDoubanId() {
		return mDoubanId;
	}

	public void setDoubanId(String mDoubanId) {
		this.mDoubanId = mDoubanId;
	}
	
}
