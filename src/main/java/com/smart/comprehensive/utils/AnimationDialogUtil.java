/*
 * Shows one loading popup centered over a given view. The popup is built on the first call and
 * reused afterwards. Showing it again while visible does nothing, and hiding it does nothing when
 * it is not shown.
 */
package com.smart.comprehensive.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.garbetia.R;

public class AnimationDialogUtil {
	private Context mContext;
	private PopupWindow mwaitDialog;
	private LayoutInflater inflater;

	public AnimationDialogUtil(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void showDataWaitDialog(View rootView) {
		// The popup is created only once. On later calls, rootView only decides where the popup is
		// anchored.
		if (mwaitDialog == null) {
			View view = inflater.inflate(R.layout.loading_dlg, null);
			mwaitDialog = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mwaitDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popupwindow_background));
			// The background drawable is set together with outside touch, because PopupWindow has
			// long relied on a background for outside-touch dismissal.
			mwaitDialog.setOutsideTouchable(true);
		}
		if (!mwaitDialog.isShowing()) {
			mwaitDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	public void hideWaitDialog() {
		if (mwaitDialog != null && mwaitDialog.isShowing()) {
			mwaitDialog.dismiss();
		}
	}
}
