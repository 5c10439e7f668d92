/*
 * A TextView used as a resend-code button with a 60-second countdown. start() runs only when the
 * idle label is showing; it switches to the timer background and starts a thread that writes the
 * countdown label into mString once a second and calls postInvalidate. onDraw copies mString into
 * the text and restores the idle look at zero. stop() clears state, which ends the loop within one
 * sleep, and resets the label. Clicks are passed on to OnCheckTimerClick.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garbetia.R;

/*
 * 验证码倒计时
 */
public class RingCheckTimerView extends TextView implements View.OnFocusChangeListener, View.OnClickListener{
	
	private long beginTime = 0L;
	/**
	 * Shared between the countdown thread, which writes it, and onDraw, which reads it.
	 */
	private String mString = "重新获取";
	/**
	 * Keeps the countdown loop running; stop() sets it to false.
	 */
	private boolean state = true;
	public RingCheckTimerView(Context context) {
		super(context);
		setText("重新获取");
		setTextColor(Color.WHITE);
		beginTime = System.currentTimeMillis();
	}

	public RingCheckTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("重新获取");
		setFocusable(true);

		setOnFocusChangeListener(this);
		setClickable(true);
		setOnClickListener(this);
		setTextSize(22.0F);
		setGravity(Gravity.CENTER);
		setTextColor(Color.TRANSPARENT);// 刚进入界面，获取验证码这个button的文字为透明

		this.setBackgroundResource(R.drawable.ring_check_btn_selector);
		beginTime = System.currentTimeMillis();
	}

	public RingCheckTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setText("重新获取");
		setFocusable(true);
		setClickable(true);
		setOnClickListener(this);
		setOnFocusChangeListener(this);
		setTextColor(Color.TRANSPARENT);
		setTextSize(22.0F);
		setGravity(Gravity.CENTER);

		this.setBackgroundResource(R.drawable.ring_check_btn_selector);
		beginTime = System.currentTimeMillis();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The thread wrote the zero label, so the button goes back to its idle look.
		if ("重新获取(0)".equals(mString)) {
			this.setBackgroundResource(R.drawable.ring_check_btn_selector);
			setTextColor(Color.TRANSPARENT);
			this.setText("重新获取");
		} else {
			this.setText(mString);
		}
	}

	private void open() {
		new Thread() {
			public void run() {
				// Starts at 61 so the first label shows 60 and the last shows 0.
				int second = 61;
				while (second > 0 && state) {// 秒数未减为0且未被停止
					second--;
					mString = "重新获取(" + second + ")";
					postInvalidate();
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (!state && second > 0) {// 如果走到这一步，说明是因为state的状态为false时跳出的循环
					post(new Runnable() {
						public void run() {
							setTextColor(Color.TRANSPARENT);
							setBackgroundResource(R.drawable.ring_check_btn_selector);
						}
					});
					mString = "重新获取";
					postInvalidate();
				}
			};
		}.start();

	};

	public void start() {
		// While counting, the text is not the idle label, so a second start only shows the toast.
		if (this.getText().equals("重新获取")) {

			state = true;
			beginTime = System.currentTimeMillis();
			this.setTextColor(Color.WHITE);
			this.setBackgroundResource(R.drawable.ring_check_timer_selector);
			
			open();

		} else {
			Toast.makeText(getContext(), "60秒后才可以重新获取验证码", 0).show();
		}
	}

	public void stop() {
		this.setBackgroundResource(R.drawable.ring_check_btn_selector);
		setTextColor(Color.TRANSPARENT);
		if (!this.getText().equals("重新获取")) {
			state = false;
			this.setText("重新获取");// 如果按钮文本不是重新获取，使文本重新回到初始状态
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	interface OnCheckTimerClick {
		public void onCheckTimerClick(View v);
	}

	private OnCheckTimerClick mOnCheckTimerClick;

	public void setOnCheckTimerClick(OnCheckTimerClick onCheckTimerClick) {
		this.mOnCheckTimerClick = onCheckTimerClick;
	}

	@Override
	public void onClick(View v) {
		if (mOnCheckTimerClick != null) {
			mOnCheckTimerClick.onCheckTimerClick(v);
		}
	}
}
