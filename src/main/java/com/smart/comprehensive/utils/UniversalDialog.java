/*
 * Shows a short text message in a system-alert dialog that dismisses itself after a delay, like a
 * toast. Builder keeps one dialog and one Handler in static fields shared by all Builder
 * instances. Each showToastMessage call dismisses the dialog still on screen, builds a new one
 * from the application context and shows it. It then reschedules the single delayed dismiss
 * message. The back key also closes the dialog.
 */
package com.smart.comprehensive.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.garbetia.R;

public class UniversalDialog extends Dialog
{
	public UniversalDialog(Context context)
	{
		super(context);
	}

	public UniversalDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public static class Builder
	{		
		private Context								context;
		private long								mDelayTime	= 2000;
		private static final int					DISMISS_DIALOG	= 1000110;
		private String								message;
		/**
		 * Shared by every Builder. The handler and hidToastMessage dereference it, so they expect
		 * a message to have been shown first.
		 */
		static UniversalDialog						dialog;
		/**
		 * A no-argument Handler binds to the Looper of the thread that loads this class, and it
		 * acts only on DISMISS_DIALOG.
		 */
		private static Handler mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case DISMISS_DIALOG:
					if (dialog.isShowing())
					{	
						dialog.dismiss();
					}
					break;
				default:
					break;
				}
			}
		};

		public Builder(Context context)
		{
			// Only the application context is kept. create builds the dialog on it and sets the
			// system-alert window type.
			this.context = context.getApplicationContext();
		}

		private Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		private UniversalDialog create()
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final UniversalDialog dialog = new UniversalDialog(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.comm_toast_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if(message!=null)
			{
				((TextView) layout.findViewById(R.id.tv_toast_message)).setText(message);
			}			
			dialog.setContentView(layout);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			return dialog;
		}

		private void showToastMessage(String msg)
		{
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new Builder(context).setMessage(msg).create();
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface arg02, int arg1,
						KeyEvent arg2)
				{
					boolean isRE = false;
					if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK)
					{
						dialog.dismiss();
						isRE = true;
					}
					return isRE;
				}
			});
			dialog.show();
			// Pending dismisses are cleared first, so a newer message gets its full delay.
			// Example: with a 2000 ms delay, a message replaced at 1500 ms closes at 3500 ms, not
			// 2000. A delay of 0 or less keeps it up until back is pressed or hidToastMessage is
			// called.
			mHandler.removeMessages(DISMISS_DIALOG);
			if (mDelayTime>0)
			{
				mHandler.sendEmptyMessageDelayed(DISMISS_DIALOG, mDelayTime);
			}
		}

		public void showToastMessage(String msg, int delayTime)
		{
			// The delay is stored in the field, so later calls through this Builder keep it.
			mDelayTime = delayTime;
			showToastMessage(msg);

		}

		public void hidToastMessage()
		{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		public long getDelayTime()
		{
			return mDelayTime;
		}

		public void setDelayTime(long delayTime)
		{
			this.mDelayTime = delayTime;
		}

		public boolean isShowing()
		{
			return dialog !=null && dialog.isShowing();
		}
	}
}
