/*
 * Defines the calls a movie fragment hands to its host: showing a page, loading or preloading
 * lists from a page index and a string map of query values, touch scroll gestures, and clicks on
 * old series or group types. Only dealTouchScrollGesture returns a result.
 */
package com.smart.comprehensive.interfaces;

import com.smart.comprehensive.selfdefineview.MovieNewScrollView;

import java.util.Map;

public interface IMovieFragmentCallback
{
	public void showPageInfo(int pageIndex);
	public void preloadOldResultMovieList(int pageIndex,Map<String, String> maProgramMap);
	public void loadMovieListByCondition(int pageIndex,Map<String, String> dataMap);
	public boolean dealTouchScrollGesture(MovieNewScrollView view, float mLastMotionX, float mLastMotionY, float x,
			float y);
	public void onOldSeriesTypeMovieClick(String agsType, String oldTypeName, String evaluate, int pageIndex);
	public void onOldGroupTypeMovieClick(String agsType, String oldTypeName, int pageIndex);
}
