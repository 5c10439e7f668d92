/*
 * Defines the host contract for a movie list view. It covers playing a program or opening a
 * special, clearing per-view state by a string flag, the visibility of the left menu and the
 * loading animation, and paging search results by page index and page size.
 */
package com.smart.comprehensive.interfaces;

import android.widget.ImageView;

import com.smart.comprehensive.model.MvProgram;

public interface MovieListViewCallBack {
    public void clearForOneView(String flag);
    public void startPlayMovie(MvProgram program, ImageView imgView);
    public void clearLongClickForOneView(String flag);
    public void startOpenSpecial(MvProgram program);
    public void isShowLeftMenu(boolean isShow);
    public void preloadSearchResultMovieList(int pageIndex, int pageSize);
    public void setXiriPageStartPos(int pageIndex);
    public void showSearchResultPageView(int pageIndex);
    public void showOrHideAnimation(boolean isLoading);
}
