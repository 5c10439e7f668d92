package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 影片专辑页面（AlbumListActivity）里播放视频的视图，即系统的 VideoView
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
