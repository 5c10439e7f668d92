/*
 * A Dialog subclass that never shows its own window. show and dismiss are forwarded to an inner
 * Dialog, which holds the toast layout and is shown as a system alert window. Text can be set
 * directly or posted from any thread through updataMsg. After showTime sets a positive delay, show
 * schedules an automatic dismiss. The no-argument Handler binds to the constructing thread's
 * Looper, so construct it on a Looper thread.
 */
package com.smart.comprehensive.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garbetia.R;

public class CommDialog extends Dialog{
	private static final int DISMISS_DIALOG = 1000110;
	private static final int UPDATA_DIALOG = 1000111;
	private Context mContext;
	private Dialog mDialog;
	private TextView mTipsText;
	/*
	 *对话框显示时间 
	 */
	private int mShowTime;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_DIALOG:
				DebugUtil.i("qwqw", "UPDATA_DIALOG");
				// Runs on the handler's thread, so text posted from other threads is applied
				// there.
				mTipsText.setText((CharSequence) msg.obj);
				break;
			case DISMISS_DIALOG:
				// This calls CommDialog's override, which hides the inner dialog.
				dismiss();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	public CommDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
		mDialog = new Dialog(mContext,R.style.dialog);
		initView();
		initData();
	}
	private void initView() {
		mDialog.setContentView(R.layout.comm_toast_layout);
		mTipsText = (TextView) mDialog.findViewById(R.id.tv_toast_message);
	}
	private void initData() {
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// TYPE_SYSTEM_ALERT lets the dialog appear over other apps and needs the
		// SYSTEM_ALERT_WINDOW permission.
		dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {	
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						CommDialog.this.dismiss();
						break;
					}
				}
				// Returning false still lets the back key go to default handling after the
				// dismiss.
				return false;
			}
		});
		
	}
	
	public void updataMsg(String text) {
		Message msg = new Message();
		msg.what = UPDATA_DIALOG;
		msg.obj = text;
		mHandler.sendMessage(msg);
	}
	
	public void setMessage(int msg) {
		mTipsText.setText(msg);
	}
	public void setMessage(CharSequence msg) {
		mTipsText.setText(msg);
	}
	public void showTime(int time) {
		// The value is in milliseconds, as passed to sendEmptyMessageDelayed. Zero or a negative
		// value means no automatic dismiss.
		mShowTime = time;
	}
	@Override
	public void show() {
		mDialog.show();
		if (mShowTime > 0) {
			mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG, mShowTime);
		}
	}
	@Override
	public void dismiss() {
		// The isShowing check makes a delayed dismiss that fires after a manual one do nothing.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
