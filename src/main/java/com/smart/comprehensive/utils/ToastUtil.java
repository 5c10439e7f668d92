package com.smart.comprehensive.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Keeps one Toast, so a new message replaces the one still showing.
 */
public class ToastUtil
{
	private Toast mToast = null;

	public void toastMsg(Context context, String msg, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
		} else {
			mToast.setText(msg);
			mToast.setDuration(duration);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
