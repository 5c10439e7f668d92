/*
 * Popup menu for choosing the video aspect ratio, with buttons for full screen, 16:9 and 4:3,
 * coded as rates 3, 1 and 2. The constructor inflates the layout into a fixed-size, focusable
 * window, and showData then writes the current rate's label and focuses that rate's button.
 * Clicking a button for a different rate passes the new code to the OnMenuCallback and records it.
 * Clicking the current rate's button dismisses the popup. Focus changes on any button are
 * forwarded to the optional focus callback.
 */
package com.smart.comprehensive.baidu.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoButton;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.selfdefineview.MvPopupMenu;
import com.garbetia.R;

public class BaiduPopView extends PopupWindow implements View.OnClickListener,
		View.OnFocusChangeListener {
	private Context mContext;
	private View mRootView;
	private TextView mCurrentRateView;
	private AutoButton mSetRateFullView;
	private AutoButton mSetRateSView;
	private AutoButton mSetRateFView;
	// 1 = 16:9, 2 = 4:3, 3 = 全屏
	private int mCurrentRate;

	private MvPopupMenu.OnMenuCallback mOnMenuCallback;

	private MvPopupMenu.MenuFocusChangeCallback menuFocusChangeCallback;

	public BaiduPopView(Context context, int defRate) {
		mContext = context;
		// A rate of 0 means no choice and falls back to 3, full screen. Any other value is kept as
		// given.
		mCurrentRate = defRate == 0 ? 3
				: defRate;
		initView();
		RelativeLayout rLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				GetScreenSize.autofitX(584), GetScreenSize.autofitY(264));
		rLayout.addView(mRootView, layoutParams);

		setWidth(GetScreenSize.autofitX(584));
		setHeight(GetScreenSize.autofitY(264));
		setContentView(rLayout);

		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background is what lets outside touches and the back key dismiss a
		// PopupWindow.
		setBackgroundDrawable(new BitmapDrawable());
	}

	public void showData() {
		String reateStr = getDescriByRate(mCurrentRate);
		mCurrentRateView.setText(reateStr);
		getRquestFocus(mCurrentRate);
	}

	private void initView() {
		mRootView = LayoutInflater.from(mContext).inflate(
				R.layout.baidu_pop_menu, null);

		mCurrentRateView = (TextView) mRootView
				.findViewById(R.id.baidu_popmenu_select);
		mSetRateFullView = (AutoButton) mRootView
				.findViewById(R.id.baidu_menu_sel_one);
		mSetRateSView = (AutoButton) mRootView
				.findViewById(R.id.baidu_menu_sel_two);
		mSetRateFView = (AutoButton) mRootView
				.findViewById(R.id.baidu_menu_sel_three);

		mSetRateFullView.setOnClickListener(this);
		mSetRateFullView.setOnFocusChangeListener(this);

		mSetRateSView.setOnClickListener(this);
		mSetRateSView.setOnFocusChangeListener(this);

		mSetRateFView.setOnClickListener(this);
		mSetRateFView.setOnFocusChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Button ids map to rates as sel_one→3, sel_two→1 and sel_three→2. For example, with
		// mCurrentRate 3, pressing sel_two calls onMenuCallback(1) and stores 1, and the popup
		// stays open. setOnMenuCallback must be called before any click that changes the rate.
		case R.id.baidu_menu_sel_one:
			if (mCurrentRate != 3) {
				mOnMenuCallback
						.onMenuCallback(3);
				mCurrentRate = 3;
			} else {
				dismiss();
			}
			break;
		case R.id.baidu_menu_sel_two:
			if (mCurrentRate != 1) {
				mOnMenuCallback
						.onMenuCallback(1);
				mCurrentRate = 1;
			} else {
				dismiss();
			}
			break;
		case R.id.baidu_menu_sel_three:
			if (mCurrentRate != 2) {
				mOnMenuCallback
						.onMenuCallback(2);
				mCurrentRate = 2;
			} else {
				dismiss();
			}
			break;
		}
	}

	/**
	 * 根据rate值获取比例描述
	 */
	private String getDescriByRate(int rate) {
		// A rate outside 1 to 3 keeps the default label 全屏.
		String defRateStr = "全屏";
		switch (rate) {
		case 3:
			defRateStr = "全屏";
			break;
		case 2:
			 defRateStr =  "4 : 3";
			break;
		case 1:
			defRateStr = "16 : 9";
			break;
		}
		return defRateStr;
	}

	/**
	 * 根据rate获取请求焦点
	 */
	private void getRquestFocus(int rate) {
		// A rate outside 1 to 3 moves focus to no button.
		switch (rate) {
		case 3:
			mSetRateFullView.requestFocus();
			break;
		case 2:
			mSetRateFView.requestFocus();
			break;
		case 1:
			mSetRateSView.requestFocus();
			break;
		}
	}

	/**
	 * 重置比例信息
	 * 
	 * @param defRate
	 */
	public void setRateInfo(int defRate) {
		// Only the stored rate changes here. showData must run afterwards to refresh the label and
		// the focus.
		mCurrentRate = defRate == 0 ? 3
				: defRate;
	}

	public MvPopupMenu.OnMenuCallback getOnMenuCallback() {
		return mOnMenuCallback;
	}

	public void setOnMenuCallback(MvPopupMenu.OnMenuCallback mOnMenuCallback) {
		this.mOnMenuCallback = mOnMenuCallback;
	}

	public MvPopupMenu.MenuFocusChangeCallback getMenuFocusChangeCallback() {
		return menuFocusChangeCallback;
	}

	public void setMenuFocusChangeCallback(
			MvPopupMenu.MenuFocusChangeCallback menuFocusChangeCallback) {
		this.menuFocusChangeCallback = menuFocusChangeCallback;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The callback receives no arguments, so the listener cannot tell which button gained or
		// lost focus.
		if (menuFocusChangeCallback != null) {
			menuFocusChangeCallback.onFocusChange();
		}
	}
}
