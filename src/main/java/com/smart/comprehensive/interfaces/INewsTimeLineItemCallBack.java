/*
 * Defines the callbacks for a news timeline list. They cover item clicks, focus changes,
 * preloading more entries and left or right keys, and only onkeyRight returns a result.
 */
package com.smart.comprehensive.interfaces;

import android.view.View;

public interface INewsTimeLineItemCallBack {
	void onItemClick(String movieName,String posterUrl,int pageIdx,String tag,boolean cancelDefautOpenPlayFunction);
	void onPreloadMore();
	void onTypeItemClick(View view,int pageIdx);
	void onkeyLeft();
	boolean onkeyRight();
	void onNewsItemsFocus(String movieName,String posterUrl,int pageIdx);
	void onFocusItem(View view,int pageIdx);
	void onLoseFocusTypeItem(View view);
}
