/*
 * Shows a popup numeric keypad and reports each key press through a callback. The constructor
 * inflates the ring_keyboard layout and has initKey bind the thirteen buttons to this object as
 * both click and key listener. It then preloads ten digit tones into a SoundPool. A click plays
 * the matching tone and hands the button's text to the OnNumberInputListener, while a back key
 * press sends "返回" and closes the popup. The listener must be set before the popup receives a back
 * key, since onKey calls it without a null check.
 */
package com.smart.comprehensive.ring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.garbetia.R;

import java.util.HashMap;

/**
 * 铃声键盘
 */
@SuppressLint("InflateParams")
public class RingKeyBoard extends PopupWindow implements OnKeyListener,
		OnClickListener {
	/**
	 * 多媒体发声
	 */
	private SoundPool mSoundPool;
	/**
	 * 声音集合
	 */
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	private Context mContext;
	private View mView;

	private Button button_0, button_1, button_2, button_3, button_4, button_5,
			button_6, button_7, button_8, button_9, button_del, button_confirm,
			button_clear;

	/**
	 * Stays null until setOnNumberInputListener is called; until then dealOnClick plays the tone
	 * but reports nothing.
	 */
	private OnNumberInputListener mOnNumberInputListener;

	public RingKeyBoard(Context context) {
		mContext = context;
		// Must run before initKey, which looks up every button inside this inflated view.
		mView = LayoutInflater.from(context).inflate(R.layout.ring_keyboard,
				null);
		initKey();
		this.setWidth(GetScreenSize.autofitX(320));
		this.setHeight(android.view.ViewGroup.LayoutParams.FILL_PARENT);
		this.setContentView(mView);
		this.setOutsideTouchable(true);
		// With outside touch enabled, a non-null background lets PopupWindow dismiss on taps
		// outside it; an empty BitmapDrawable supplies one without drawing anything visible.
		this.setBackgroundDrawable(new BitmapDrawable());

		// 多媒体发声
		if (mSoundPool != null) {
			Log.i("aaa", "soundpool is null");
			mSoundPool.release();
		}

		// Up to three tones can overlap on the music stream. Because load is asynchronous, a tap
		// before loading finishes may play nothing. The returned sound IDs are keyed by digit, 0
		// through 9, for playSound to look up.
		mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);

		soundMap.put(1, mSoundPool.load(context, R.raw.a_01_01_1, 5));
		soundMap.put(2, mSoundPool.load(context, R.raw.a_01_02_2, 5));
		soundMap.put(3, mSoundPool.load(context, R.raw.a_01_03_3, 5));
		soundMap.put(4, mSoundPool.load(context, R.raw.a_01_04_4, 5));
		soundMap.put(5, mSoundPool.load(context, R.raw.a_01_05_5, 5));
		soundMap.put(6, mSoundPool.load(context, R.raw.a_01_06_6, 5));
		soundMap.put(7, mSoundPool.load(context, R.raw.a_01_07_7, 5));
		soundMap.put(8, mSoundPool.load(context, R.raw.a_01_08_8, 5));
		soundMap.put(9, mSoundPool.load(context, R.raw.a_01_09_9, 5));
		soundMap.put(0, mSoundPool.load(context, R.raw.a_01_10_0, 5));

	}

	@Override
	protected void finalize() throws Throwable {
		// Releases the pool's native resources when the popup is collected; nulling the field
		// makes dealOnClick skip playback if a click still arrives.
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
		super.finalize();
	}

	private void initKey() {
		button_0 = (Button) mView.findViewById(R.id.key_0);
		button_1 = (Button) mView.findViewById(R.id.key_1);
		button_2 = (Button) mView.findViewById(R.id.key_2);
		button_3 = (Button) mView.findViewById(R.id.key_3);
		button_4 = (Button) mView.findViewById(R.id.key_4);
		button_5 = (Button) mView.findViewById(R.id.key_5);
		button_6 = (Button) mView.findViewById(R.id.key_6);
		button_7 = (Button) mView.findViewById(R.id.key_7);
		button_8 = (Button) mView.findViewById(R.id.key_8);
		button_9 = (Button) mView.findViewById(R.id.key_9);
		button_del = (Button) mView.findViewById(R.id.key_delete);
		button_confirm = (Button) mView.findViewById(R.id.key_confirm);
		button_clear = (Button) mView.findViewById(R.id.key_clear);

		// Every button, including delete, clear and confirm, routes its clicks to onClick; a
		// layout lacking any of these IDs makes findViewById return null and these calls throw.
		button_0.setOnClickListener(this);
		button_1.setOnClickListener(this);
		button_2.setOnClickListener(this);
		button_3.setOnClickListener(this);
		button_4.setOnClickListener(this);
		button_5.setOnClickListener(this);
		button_6.setOnClickListener(this);
		button_7.setOnClickListener(this);
		button_8.setOnClickListener(this);
		button_9.setOnClickListener(this);
		button_del.setOnClickListener(this);
		button_clear.setOnClickListener(this);
		button_confirm.setOnClickListener(this);

		// Key events reach onKey only while one of these buttons holds focus.
		button_0.setOnKeyListener(this);
		button_1.setOnKeyListener(this);
		button_2.setOnKeyListener(this);
		button_3.setOnKeyListener(this);
		button_4.setOnKeyListener(this);
		button_5.setOnKeyListener(this);
		button_6.setOnKeyListener(this);
		button_7.setOnKeyListener(this);
		button_8.setOnKeyListener(this);
		button_9.setOnKeyListener(this);
		button_del.setOnKeyListener(this);
		button_clear.setOnKeyListener(this);
		button_confirm.setOnKeyListener(this);
	}

	@Override
	public void setContentView(View contentView) {
		// These three overrides only defer to PopupWindow.
		super.setContentView(contentView);
	}

	@Override
	public void setHeight(int height) {
		super.setHeight(height);
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
	}

	/**
	 * 按键响应
	 * 
	 * @param v
	 */
	private void dealOnClick(View v) {
		// Plays the tone first, then reports the button's label. Tapping key_7 plays sound 7 and
		// sends the text shown on that button. Delete, clear and confirm send their own labels, so
		// the listener tells the keys apart by text.
		if (mSoundPool != null) {
			playSound(v);
		}
		if (mOnNumberInputListener != null && v instanceof Button) {
			mOnNumberInputListener.onNumberInput((String) (((Button) v)
					.getText()));
		}
	}

	@Override
	public void onClick(View v) {
		dealOnClick(v);
	}

	/**
	 * 按键
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is handled, so each press acts once. Back sends "返回" and dismisses but
		// returns false, leaving the event unconsumed. Left on key_1, key_4, key_7, key_0 or
		// confirm dismisses and consumes the event. Left on any other button, and any other key,
		// returns false so normal focus movement proceeds.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				mOnNumberInputListener.onNumberInput("返回");
				dismiss();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				switch (v.getId()) {
				case R.id.key_1:
				case R.id.key_4:
				case R.id.key_7:
				case R.id.key_0:
				case R.id.key_confirm:
					dismiss();
					return true;
				}
				break;
			}

		}
		return false;
	}

	/**
	 * 按键发声
	 * 
	 * @param v
	 */
	private void playSound(View v) {
		// Each digit key plays its own preloaded tone at 40% volume on both channels, with
		// priority 5, no loop and normal rate. Delete, clear and confirm reuse the tone of digit
		// 0, and any other view plays nothing.
		switch (v.getId()) {
		case R.id.key_1:
			mSoundPool.play(soundMap.get(1).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;

		case R.id.key_2:
			mSoundPool.play(soundMap.get(2).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_3:
			mSoundPool.play(soundMap.get(3).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_4:
			mSoundPool.play(soundMap.get(4).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_5:
			mSoundPool.play(soundMap.get(5).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_6:
			mSoundPool.play(soundMap.get(6).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_7:
			mSoundPool.play(soundMap.get(7).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_8:
			mSoundPool.play(soundMap.get(8).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_9:
			mSoundPool.play(soundMap.get(9).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_0:
			mSoundPool.play(soundMap.get(0).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		case R.id.key_delete:
		case R.id.key_clear:
		case R.id.key_confirm:
			mSoundPool.play(soundMap.get(0).intValue(), 0.4f, 0.4f, 5, 0, 1.0f);
			break;
		default:
			break;
		}
	}

	/**
	 * 获得焦点
	 */
	public void focusButton() {
		// requestFocusFromTouch leaves touch mode before taking focus, so the focus highlight
		// shows for D-pad users.
		button_confirm.requestFocusFromTouch();
	}

	public void focusFourButton() {
		button_4.requestFocusFromTouch();
	}

	public void focusZeroButton() {
		button_0.requestFocusFromTouch();
	}

	/**
	 * 设置监听
	 * 
	 * @param l
	 */
	public void setOnNumberInputListener(OnNumberInputListener l) {
		mOnNumberInputListener = l;
	}

	/**
	 * Receives a button's text on click, or "返回" when the back key closes the popup.
	 */
	public interface OnNumberInputListener {
		public void onNumberInput(String number);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Runs after the popup is shown so D-pad navigation starts on key_1; focusButton and its
		// siblings can move focus afterwards.
		button_1.requestFocusFromTouch();
	}

}
