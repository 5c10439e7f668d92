/*
 * Shows the progress of a download inside a RelativeLayout. Each constructor stores the context
 * and inflater, then inflates the alert layout and keeps references to its text views. Callers
 * push state text, alert text and progress strings. setProgressRate parses a percentage string to
 * set the rate text and to size the progress view against the full-width bar behind it.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

public class XiriDownloadView extends RelativeLayout {

    private View parentView = null;
	private LayoutInflater inflater;
	private TextView alertView;
	private TextView stateView;
	private TextView rateView = null;
	private TextView currentProgressView = null;
	private Context mContext;

	public XiriDownloadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
		initView();
	}

	public XiriDownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
		initView();
	}
	
	public XiriDownloadView(Context context) {
		super(context);
		initData(context);
		initView();
	}

	/**
	 * Must run before initView, which inflates with the inflater set here.
	 */
	public void initData(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setAlertInfo(String str) {
		alertView.setText(str);
	}
	
	public void setDownloadState(String str) {
		stateView.setText(str);
	}
	
	/**
	 * Expects strings such as "42%" or a "fail" prefix plus a message. For "42%": end is 2, the
	 * number is 42, the rate text shows "42%" and the bar gets 42 percent of the full width.
	 */
	public void setProgressRate(String rate) {
		if (!SteelDataType.isEmpty(rate)) {
			if (!rate.startsWith("fail")) {
				int end = rate.indexOf("%");
				// A missing "%" or one at index 0 leaves every view unchanged.
				if (end > 0) {
					int progess = SteelDataType.getInteger(rate.substring(0,
							end));
					if (progess <= 100 && progess >= 0) {
						// 进度为100时显示已下载完
						if (rateView != null && progess != 100) {
							rateView.setText(rate);
						} else {
							rateView.setText("已下载完");
						}
						// getWidth gives the laid-out width, so before the first layout pass it is
						// 0 and the bar width comes out 0.
						int maxProgess = parentView.findViewById(
								R.id.apk_download_alert_progress_original_view)
								.getWidth();
						// 获取当前View的LayoutParams:
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentProgressView
								.getLayoutParams();
						// Multiplying before dividing keeps integer precision: 300 px at 42 gives
						// 12600 / 100 = 126, while dividing first would give 0.
						lp.width = maxProgess * progess / 100;
					} else {
						rateView.setText("下载异常");
					}

				}
			} else {
				// Drops the four-character prefix, so "failTimeout" shows "Timeout".
				String errorStr = rate.substring(4);
				if (rateView != null) {
					rateView.setText(errorStr);
				}
			}
		}
	}
	
	public void initView() {
		parentView = inflater.inflate(R.layout.apk_download_alert_view, null);
		stateView = (TextView) parentView.findViewById(R.id.apk_download_progress_state_desc);
		rateView = (TextView)parentView.findViewById(R.id.apk_download_alert_progress_rate_view);
		currentProgressView = (TextView)parentView.findViewById(R.id.apk_download_alert_progress_current_view);
		alertView = (TextView)parentView.findViewById(R.id.apk_download_alert_version);
		this.addView(parentView);
	}

}
