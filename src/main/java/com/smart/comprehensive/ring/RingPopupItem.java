/*
 * Shows a remote-control popup listing phone numbers. The constructor stores the list and builds
 * the view from the seven-row layout ring_tele_item. Row 0 is always " 输入新号码", rows 1..n hold the
 * history newest first, and when history exists the next row is " 清除全部号码". Each used row gets this
 * object as its key and focus listener. Enter or centre passes the row text to the
 * OnTeleInputListener and dismisses the popup, except for clear-all, which leaves it open. Back
 * sends "返回" and dismisses.
 */
package com.smart.comprehensive.ring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.garbetia.R;

import java.util.List;

public class RingPopupItem extends PopupWindow implements View.OnKeyListener,
		View.OnFocusChangeListener {
	List<String> list;
	View mView;
	Context mContext;
	int width;
	private OnTeleInputListener mOnTeleInputListener = null;

	public RingPopupItem(Context context, int width, List<String> list) {
		this.mContext = context;
		this.list = list;
		// getView reads both list and mContext, so they must be assigned before this call.
		getView();
		this.width = 510;
		setWidth(GetScreenSize.autofitX(530));

		// Row height is 35 units plus padding, for example 3 numbers give (3+2)*35+27 = 202 and an
		// empty list gives 1*35+22 = 57, both scaled by autofitY.
		if (list.size() > 0) {
			// list.size()+2 多两个选项（输入新号码与清除所有号码）
			setHeight(GetScreenSize.autofitY((list.size() + 2) * 35 + 27));
		} else {
			// list.size()+1 多一个选项（输入新号码）
			setHeight(GetScreenSize.autofitY((list.size() + 1) * 35 + 22));
		}

		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.ring_history));
		setContentView(mView);
	}

	public void setOnTeleInputListener(OnTeleInputListener onTeleInputListener) {
		mOnTeleInputListener = onTeleInputListener;
	}

	interface OnTeleInputListener {
		public void onTeleInput(String tele);
	}

	/**
	 * 创建号码列表视图：第一项为输入新号码，其后为历史号码（最新的在前），
	 * 有历史号码时最后一项为清除全部号码
	 */
	private View getView() {
		@SuppressLint("InflateParams")
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.ring_tele_item, null);
		TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
		tv0 = (TextView) view.findViewById(R.id.tele_0);
		tv1 = (TextView) view.findViewById(R.id.tele_1);
		tv2 = (TextView) view.findViewById(R.id.tele_2);
		tv3 = (TextView) view.findViewById(R.id.tele_3);
		tv4 = (TextView) view.findViewById(R.id.tele_4);
		tv5 = (TextView) view.findViewById(R.id.tele_5);
		tv6 = (TextView) view.findViewById(R.id.tele_6);
		TextView[] tv = { tv0, tv1, tv2, tv3, tv4, tv5, tv6 };

		// With seven rows and one reserved for clear-all, size must be at most 5: size 5 puts
		// clear-all in tv[6], and size 6 would index past the array.
		int size = list.size();
		// 将list的内容加入到tv中
		for (int i = 1; i <= size; i++) {
			tv[i].setVisibility(View.VISIBLE);
			// size - i reverses the list, so with three numbers tv[1] shows list[2], the last one
			// added, and tv[3] shows list[0].
			tv[i].setText(list.get(size - i));
			tv[i].setOnKeyListener(this);
			tv[i].setOnFocusChangeListener(this);
		}

		// 第一项为输入新号码
		tv[0].setVisibility(View.VISIBLE);
		tv[0].setText(" 输入新号码");
		tv[0].setOnKeyListener(RingPopupItem.this);
		tv[0].setOnFocusChangeListener(RingPopupItem.this);

		if (size > 0) {
			tv[size + 1].setVisibility(View.VISIBLE);
			tv[size + 1].setText(" 清除全部号码");
			tv[size + 1].setOnKeyListener(RingPopupItem.this);
			tv[size + 1].setOnFocusChangeListener(RingPopupItem.this);
		}
		mView = view;
		return mView;
	}

	// 清除全部号码时不关闭弹窗，其余选项通知后关闭
	private void handleInput(String tele) {
		// Matches the exact label set on row size+1, leading space included, so the two strings
		// must change together.
		if (" 清除全部号码".equals(tele)) {
			if (mOnTeleInputListener != null) {
				mOnTeleInputListener.onTeleInput(tele);
			}
		} else {
			if (mOnTeleInputListener != null) {
				mOnTeleInputListener.onTeleInput(tele);
			}
			dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The focused row gets the dropdown highlight, and the background is removed again when
		// focus leaves.
		if (hasFocus && (v instanceof TextView)) {
			v.setBackgroundResource(R.drawable.ring_i_dropdown_en);
		}

		if (hasFocus == false && (v instanceof TextView)) {
			v.setBackgroundDrawable(null);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && v instanceof TextView) {
			if (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				Log.i("aaa", "Tel==========" + ((TextView) v).getText());
				String tele = (String) ((TextView) v).getText();
				handleInput(tele);
			}
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK && v instanceof TextView) {
			if (mOnTeleInputListener != null) {
				// "返回" is a fixed token that lets the listener tell a back press apart from a
				// chosen row.
				mOnTeleInputListener.onTeleInput("返回");
			}
			dismiss();
		}
		// Returning false lets the system still handle the key, so D-pad focus movement between
		// rows keeps working.
		return false;
	}

}
