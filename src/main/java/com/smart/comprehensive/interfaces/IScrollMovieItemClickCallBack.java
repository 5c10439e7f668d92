/*
 * Defines the host contract for a scrolling movie grid: page-indexed click, load and preload
 * requests, and getters for the total count, the view and the cached programs.
 */
package com.smart.comprehensive.interfaces;

import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.MovieNewScrollView;

import java.util.Map;

public interface IScrollMovieItemClickCallBack
{
	void onItemClickCallBack(int pageIdx);
	void loadMovieListByCondition(int pageIdx);
	void preloadSearchResultMovieList(int pageIdx);
	int getAllDataCount();
	MovieNewScrollView getMovieView();
	Map<Integer, MvProgram> getOldVideoData();
}
