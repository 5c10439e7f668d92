/*
 * Binds a list of RingModel rows to a TV list where each row has a pre-listen button and a
 * set-ring button, and drives D-pad navigation by hand. getView stores each row's buttons and
 * marquee text in arrays indexed by position. actionUp, actionDown, actionTouch and performClick
 * use those arrays to move the highlight between rows, and oldIndex holds the highlighted row. Key
 * handlers ask the scroll listener to scroll when the focused row nears the top or bottom edge.
 * doFocus paints the row background and records the focused row's file URL for getFocusedInfor.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingAdapter extends BaseAdapter {

	private Context mContext;
	private List<RingModel> mList;
	public static final String QR_CODE_SITE = "http://203.0.113.10:2041/SingleRing/ring/02e90c9517ed0407/";
	private QRCallBack mQRCallBack;

	private RingImageActivity mImageActivity;
	/**
	 * Vertical bounds of the list area in scaled pixels. nextTop and nextBottom sit one 85-unit
	 * row step inside them and are the targets the key handlers scroll toward.
	 */
	private int screenTop;
	private int screenH;
	private int nextTop;
	private int nextBottom;

	private static final int GET_IMAGE_SUCCESS = 1001;

	/**
	 * Created without a looper, so it runs on the looper of the thread that builds the adapter. It
	 * unpacks the [Bitmap, ImageView] pair that loadImage sends.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_IMAGE_SUCCESS:
				Object object = msg.obj;
				if (object != null && object instanceof Object[]) {
					Object[] o = (Object[]) object;
					Bitmap bm = (Bitmap) o[0];
					ImageView mImageView = (ImageView) o[1];
					mImageView.setImageBitmap(bm);
				}
				break;
			}
		};
	};

	public RingAdapter(Context mContext, List<RingModel> mList, int screenHeight) {
		this.mContext = mContext;
		this.mList = mList;
		// The three arrays are sized once from the list, so their length stays fixed after
		// construction.
		pre_listenArray = new Button[mList.size()];
		set_ringArray = new Button[mList.size()];
		focusMarqueeTexts = new FocusMarqueeText[mList.size()];
		mImageActivity = new RingImageActivity(mContext);
		screenH = GetScreenSize.autofitY(557);
		screenTop = GetScreenSize.autofitY(132);
		nextBottom = screenH - GetScreenSize.autofitY(85);
		nextTop = screenTop + GetScreenSize.autofitY(85);
	}

	private OnTVClickListener mOnTVClickListener;

	public void setOnTVClickListener(OnTVClickListener mClickListener) {
		this.mOnTVClickListener = mClickListener;
	}

	private OnPreListenListener mOnPreListenListener;

	public void setOnPreListenListener(OnPreListenListener mOnPreListenListener) {
		this.mOnPreListenListener = mOnPreListenListener;
	}

	private OnTVFocusListener mOnTVFocusListener;

	public void setOnTVFocusListener(OnTVFocusListener mFocusListener) {
		this.mOnTVFocusListener = mFocusListener;
	}

	private OnActionUpOrDownListener mOnActionUpOrDownListener;

	public void setOnActionUpOrDownListener(OnActionUpOrDownListener mOnActionUpOrDownListener) {
		this.mOnActionUpOrDownListener = mOnActionUpOrDownListener;
	}
	
	private DoScrollListener mDoScrollListener;
	public void setDoScrollListener(DoScrollListener doScrollListener){
		this.mDoScrollListener = doScrollListener;
	}

	/**
	 * Created once per inflated row and kept as the view's tag, so recycled views skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		View anim_view;
		TextView singerTextView;
		FocusMarqueeText songTextView;
		Button pre_listen;
		Button set_ring;

		View vip_view;
	}

	/**
	 * Hold the widgets of the last row bound at each position. A slot stays null until getView
	 * binds that row, and with view recycling two slots can point at the same widgets.
	 */
	private Button[] pre_listenArray;
	private Button[] set_ringArray;
	private FocusMarqueeText[] focusMarqueeTexts;

	/**
	 * Passed as flag; in the shown methods both values end in the same requestFocus on the target
	 * row's set_ring button.
	 */
	public static final int PRE_LISTEN = 0;
	public static final int SET_RING = 1;

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the URL that doFocus recorded for the last row to gain focus, or null before any row
	 * has been focused.
	 */
	public String getFocusedInfor() {
		return ringUrl;
	}

	private String ringUrl;

	/**
	 * Index of the row that currently shows its set_ring button and a running marquee.
	 */
	private int oldIndex = 0;
	/**
	 * Builds the bitmap off the main thread, then hands the bitmap and its target view to
	 * mHandler, which sets the image.
	 */
	private void loadImage(final String path, final ImageView mImageView) {
		// 在后台线程生成图片，完成后交给 Handler 设置到 ImageView
		new Thread(new Runnable() {
			public void run() {
				Bitmap bitmap = mImageActivity.createImage(path);
				Object[] objects = { bitmap, mImageView };
				Message message = mHandler.obtainMessage(GET_IMAGE_SUCCESS, objects);
				message.sendToTarget();
			}
		}).start();
	}

	/**
	 * Index of the header row. getView updates it whenever it binds a header, and
	 * actionUp/actionDown step over it.
	 */
	private int specialPosition = 3;
	/**
	 * Highlights mPosition and clears oldIndex, but leaves oldIndex unchanged; the row click
	 * listener in getView updates it afterwards. A position past the last row is ignored.
	 */
	private void actionTouch(int mPosition,int flag) {
		if(mPosition>mList.size()-1){
			return;
		}
		
		pre_listenArray[mPosition].setVisibility(View.GONE);
		set_ringArray[mPosition].setVisibility(View.VISIBLE);
		focusMarqueeTexts[mPosition].setFocused(true);
		focusMarqueeTexts[mPosition].onWindowFocusChanged(true);
		pre_listenArray[oldIndex].setVisibility(View.GONE);
		set_ringArray[oldIndex].setVisibility(View.INVISIBLE);
		focusMarqueeTexts[oldIndex].setFocused(false);
		focusMarqueeTexts[oldIndex].onWindowFocusChanged(false);
		
		if(flag ==SET_RING){
			set_ringArray[mPosition].requestFocus();
		}
		if(flag == PRE_LISTEN){
			set_ringArray[mPosition].requestFocus();
		}
		if (mOnActionUpOrDownListener != null) {
			mOnActionUpOrDownListener.onActionUpOrDown(pre_listenArray[mPosition]);
		}
	}

	/**
	 * Moves the highlight one row up, skipping the header. Example: with specialPosition 3 and
	 * mPosition 4, tempPosition becomes 3 and row 2 is highlighted. The widgets cleared are always
	 * mPosition's own.
	 */
	private void actionUp(int mPosition,int flag) {
		int tempPosition = mPosition;
		// 跳过特殊 item
		if(mPosition == specialPosition+1){
			tempPosition--;
		}
		
		// At row 0, or at row 1 just below a header at 0 (tempPosition 0), nothing moves.
		if (tempPosition > 0) {
			oldIndex = tempPosition - 1;

			pre_listenArray[tempPosition - 1].setVisibility(View.GONE);
			set_ringArray[tempPosition - 1].setVisibility(View.VISIBLE);
			focusMarqueeTexts[tempPosition - 1].setFocused(true);
			focusMarqueeTexts[tempPosition - 1].onWindowFocusChanged(true);
			pre_listenArray[mPosition].setVisibility(View.GONE);
			set_ringArray[mPosition].setVisibility(View.INVISIBLE);
			focusMarqueeTexts[mPosition].setFocused(false);
			focusMarqueeTexts[mPosition].onWindowFocusChanged(false);
			
			if(flag==RingAdapter.SET_RING){
				set_ringArray[tempPosition - 1].requestFocus();
			}
			if(flag == RingAdapter.PRE_LISTEN){
				set_ringArray[tempPosition -1].requestFocus();
			}
			if (mOnActionUpOrDownListener != null) {
				mOnActionUpOrDownListener.onActionUpOrDown(pre_listenArray[tempPosition - 1]);
			}
		}
	}
	
	/**
	 * Moves the highlight one row down, skipping the header. Example: with specialPosition 3 and
	 * mPosition 2, tempPosition becomes 3 and row 4 is highlighted.
	 */
	private void actionDown(int mPosition,int flag) {
		int tempPosition = mPosition;
		// 跳过特殊 item
		if(mPosition == specialPosition-1){
			tempPosition++;
		}
		// The guard keeps tempPosition + 1 inside the arrays, so pressing down on the last row, or
		// on the row above a trailing header, does nothing.
		if (tempPosition < mList.size() - 1) {
			oldIndex = tempPosition + 1;

			pre_listenArray[tempPosition + 1].setVisibility(View.GONE);
			set_ringArray[tempPosition + 1].setVisibility(View.VISIBLE);
			focusMarqueeTexts[tempPosition + 1].setFocused(true);
			focusMarqueeTexts[tempPosition + 1].onWindowFocusChanged(true);
			pre_listenArray[mPosition].setVisibility(View.GONE);
			set_ringArray[mPosition].setVisibility(View.INVISIBLE);
			focusMarqueeTexts[mPosition].setFocused(false);
			focusMarqueeTexts[mPosition].onWindowFocusChanged(false);
			if(flag==RingAdapter.SET_RING){
				set_ringArray[tempPosition + 1].requestFocus();
			}
			if(flag == RingAdapter.PRE_LISTEN){
				set_ringArray[tempPosition +1].requestFocus();
			}
			if (mOnActionUpOrDownListener != null) {
				mOnActionUpOrDownListener.onActionUpOrDown(pre_listenArray[tempPosition + 1]);
			}
		}
	}

	/**
	 * Half a row height. A button within this distance of an edge triggers a scroll before the
	 * highlight moves.
	 */
	private int itemHalf = GetScreenSize.autofitY(42);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final int mPosition = position;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ring_item, null);
			holder = new ViewHolder();
			holder.anim_view = (View) convertView.findViewById(R.id.anim_view);
			holder.singerTextView = (TextView) convertView.findViewById(R.id.singer);
			holder.songTextView = (FocusMarqueeText) convertView.findViewById(R.id.song_name);
			holder.songTextView.setSingleLine(true);
			holder.songTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			holder.songTextView.setMarqueeRepeatLimit(-1);
			holder.pre_listen = (Button) convertView.findViewById(R.id.pre_listen);
			holder.set_ring = (Button) convertView.findViewById(R.id.set_ring);

			holder.vip_view = (View) convertView.findViewById(R.id.vip_tips);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind, so the arrays point at the widgets now showing this position.
		pre_listenArray[position] = holder.pre_listen;
		set_ringArray[position] = holder.set_ring;
		focusMarqueeTexts[position] = holder.songTextView;

		RingModel ringModel = mList.get(position);
		String singerName = ringModel.getResSinger();

		// Either of the two header labels turns the row into a section title. No listeners are
		// attached to its buttons, but they still go into the arrays.
		if (singerName != null && (singerName.equals("精彩推荐") || singerName.equals("更多精彩"))) {
			specialPosition = position;
			((TextView) convertView.findViewById(R.id.ring_recommand_title)).setText(singerName);
			convertView.findViewById(R.id.ring_focus_layout).setVisibility(View.GONE);
			convertView.findViewById(R.id.ring_recommand_title).setVisibility(View.VISIBLE);
			holder.singerTextView.setText(singerName);
			holder.songTextView.setText(ringModel.getResName());
		} else {
			convertView.findViewById(R.id.ring_focus_layout).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.ring_recommand_title).setVisibility(View.GONE);
			// A null or empty singer falls back to a placeholder label.
			if (!"".equals(singerName) && singerName != null) {
				holder.singerTextView.setText(singerName);
			} else {
				holder.singerTextView.setText("未知");
			}
			holder.singerTextView.setTag(position);

			String songName = ringModel.getResName();
			holder.songTextView.setText(songName);

			String restype = ringModel.getRestype();// 资源类型
			if (restype != null && "3".equals(restype)) {
				holder.vip_view.setVisibility(View.GONE);
			} else {
				holder.vip_view.setVisibility(View.GONE);
			}

			// The pre_listen tag carries the animation view and file URL. The set_ring tag carries
			// the model, which doFocus reads back to set ringUrl.
			Object[] object = new Object[] { holder.anim_view, ringModel.getResFileUrl() };
			holder.pre_listen.setTag(object);
			holder.pre_listen.setOnFocusChangeListener(mOnFocusChangeListener);
			// Listeners are reattached on every bind so that a recycled view reports its new
			// position.
			holder.pre_listen.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					return doOnkey2(v, keyCode, event, mPosition);
				}
			});

			holder.set_ring.setTag(ringModel);

			holder.set_ring.setOnFocusChangeListener(mOnFocusChangeListener);
			holder.set_ring.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					return doOnkey(v, keyCode, event, mPosition);
				}
			});
			holder.set_ring.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnTVClickListener != null) {
						mOnTVClickListener.onTVClick(v);
					}
				}
			});

		}
		// When a click listener is set and the clicked row is not the highlighted one, this
		// highlights the new row. It then moves the selected background through doFocus, old row
		// first, and stores the new index.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTVClickListener != null) {
					System.out.println(mPosition + "mOnTVClickListener"
							+ oldIndex);
					if (oldIndex != mPosition) {
						actionTouch(mPosition, RingAdapter.PRE_LISTEN);
						doFocus(pre_listenArray[oldIndex],false);
						oldIndex = mPosition;
						doFocus(pre_listenArray[oldIndex],true);
					}
				}
			}
		});
		
		// Selects the first real row when it is bound and no later row is highlighted: row 0, or
		// row 1 when row 0 is the header.
		if(position==0 && specialPosition!=0 && oldIndex <= position){
			holder.pre_listen.setVisibility(View.GONE);
			holder.set_ring.setVisibility(View.VISIBLE);
			holder.set_ring.requestFocus();
			// performClick runs the row click listener above, so this first selection happens only
			// when mOnTVClickListener is already set.
			convertView.performClick();
		}else if(position==1&&specialPosition==0 && oldIndex <= position){
			holder.pre_listen.setVisibility(View.GONE);
			holder.set_ring.setVisibility(View.VISIBLE);
			holder.set_ring.requestFocus();
			convertView.performClick();
		}

		return convertView;
	}

	/**
	 * A direction of 1 moves up and 0 moves down; any other value does nothing.
	 */
	public void performDown(final int mPosition, final int flag, final int direction) {
		Log.i("aaa", "mPosition--" + mPosition + "--flag---" + flag + "---direction----" + direction);
		if (direction == 1) {
			Log.i("aaa", "up---");
			actionUp(mPosition, flag);
		} else if (direction == 0) {
			Log.i("aaa", "down---");
			actionDown(mPosition, flag);
		}
	}

	/**
	 * Highlights mPosition and clears previous, after checking that both lie in [0, size).
	 * oldIndex is not updated here.
	 */
	public void performClick(final int mPosition, final int flag, final int previous) {
		if (mPosition >= mList.size() || mPosition < 0 || previous >= mList.size() || previous < 0) {
			return;
		}
		pre_listenArray[mPosition].setVisibility(View.GONE);
		set_ringArray[mPosition].setVisibility(View.VISIBLE);
		focusMarqueeTexts[mPosition].setFocused(true);
		focusMarqueeTexts[mPosition].onWindowFocusChanged(true);
		pre_listenArray[previous].setVisibility(View.GONE);
		set_ringArray[previous].setVisibility(View.INVISIBLE);
		focusMarqueeTexts[previous].setFocused(false);
		focusMarqueeTexts[previous].onWindowFocusChanged(false);
		set_ringArray[mPosition].requestFocus();
	}

	/**
	 * Fills fuzzyObject with the texts of up to seven rows on screen, keyed by index, and
	 * cmdObject with a "$W(i)" entry for each.
	 */
	public void getVisibility(int position, JSONObject cmdObject, JSONObject fuzzyObject) {
		int start = position - 6;
		start = position;
		if (focusMarqueeTexts == null || position >= focusMarqueeTexts.length) {
			return;
		}
		int location_Y;
		int[] location = new int[2];
		focusMarqueeTexts[position].getLocationOnScreen(location);
		Log.i("aaa", "location----" + location[0] + "------location[1]----" + location[1]);
		// Steps back one 85-unit row at a time until the Y is at or above 205, to find the first
		// visible index. Example: a Y of 375 takes two steps (375, 290, 205), so start = position
		// - 2. end is start + 6, capped at the last index.
		location_Y = location[1];
		// 根据屏幕位置推算第一个可见项
		while (location_Y > GetScreenSize.autofitY(205)) {
			location_Y -= GetScreenSize.autofitY(85);
			start--;
		}
		int end = start + 6;
		if (end >= focusMarqueeTexts.length) {
			end = focusMarqueeTexts.length - 1;
		}
		for (int i = start; i <= end; i++) {
			try {
				Log.i("aaa", "i====" + i + "--text----" + focusMarqueeTexts[i].getText().toString());
				String text = focusMarqueeTexts[i].getText().toString();
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(text);
				fuzzyObject.put(i + "", jsonArray);

				JSONArray jArray = new JSONArray();
				String str = "$W(" + i + ")";
				jArray.put(str);
				cmdObject.put(i + "", jArray);
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Key handler for pre_listen. Up and down move the highlight with flag 0. Enter or center
	 * notifies the pre-listen listener but returns false, so the event is not consumed.
	 */
	private boolean doOnkey2(View v, int keyCode, KeyEvent event, int mPosition) {
		boolean handle = true;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The difference is negative here, so the list scrolls up. No null check is made, so
			// mDoScrollListener must be set before any key is pressed.
			if (location[1] < itemHalf+screenTop){
				mDoScrollListener.doscroll(location[1]-nextTop);
			}
			actionUp(mPosition,0);
		} else {
			if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN && mOnPreListenListener != null) {
				mOnPreListenListener.onPreListen(v);
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
				if(location[1]>screenH-itemHalf){
					mDoScrollListener.doscroll(location[1]-nextBottom);
				}
				actionDown(mPosition,0);
			} else {
				handle = false;
			}
		}
		return handle;
	}

	/**
	 * Key handler for set_ring. Unlike doOnkey2, it consumes enter/center and passes them to the
	 * click listener.
	 */
	private boolean doOnkey(View v, int keyCode, KeyEvent event, int mPosition) {
		boolean handle = true;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (location[1] < itemHalf+screenTop){
				mDoScrollListener.doscroll(location[1]-nextTop);
			}
			actionUp(mPosition,1);
		} else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mOnTVClickListener != null) {
				mOnTVClickListener.onTVClick(v);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(location[1]>screenH-itemHalf){
				mDoScrollListener.doscroll(location[1]-nextBottom);
			}
			actionDown(mPosition,1);
		} else {
			handle = false;
		}
		return handle;
	}

	/**
	 * One instance is shared by every row's buttons.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			doFocus(v, hasFocus);
		}
	};

	/**
	 * Assumes the layout puts set_ring inside the button's parent and the row background on its
	 * grandparent. On gaining focus, it scrolls to bring the view back between screenTop and
	 * screenH. On losing focus, it clears the background and hides set_ring.
	 */
	public void doFocus(View v, boolean hasFocus) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if (hasFocus) {
			// 获得焦点的项超出可见区域时滚动列表
			if (location[1] > screenH && mDoScrollListener != null) {
				mDoScrollListener.doscroll(location[1] - screenH);
			}
			// Unlike the check above, this branch does not test mDoScrollListener for null.
			if (location[1] < screenTop){
				mDoScrollListener.doscroll(location[1]-screenTop);
			}
			if (mOnTVFocusListener != null) {
				mOnTVFocusListener.onTvFocus(v);
			}

			((View) v.getParent().getParent()).setBackgroundResource(R.drawable.ring_i_item_selected_changed);
			View view = (View) ((View) v.getParent()).findViewById(R.id.set_ring);
			if (!SteelDataType.isEmpty(view.getTag())) {
				RingModel infor = (RingModel) view.getTag();
				if (!SteelDataType.isEmpty(infor)) {
					ringUrl = infor.getResFileUrl();
				}
			}
		} else {
			((View) v.getParent().getParent()).setBackgroundResource(0);
			((View) v.getParent().getParent()).findViewById(R.id.set_ring).setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * t is a signed distance in pixels; negative values scroll up.
	 */
	interface DoScrollListener{
		public void doscroll(int t);
	}
	
	/**
	 * doQR is called on the worker thread, so the callback must switch threads before touching
	 * views.
	 */
	private void callbacks(final QRCallBack callBack, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = mImageActivity.createImage(url);
				callBack.doQR(bitmap);
			}
		}).start();
	}

	interface OnPhoneTVListener {
		public void onPhoneTVListener(View v);
	}

	interface OnActionUpOrDownListener {
		public void onActionUpOrDown(View v);
	}

	interface OnTVClickListener {
		public void onTVClick(View v);
	}

	interface OnSendListener {
		public void onSend(View v);
	}

	interface QRCallBack {
		public void doQR(Bitmap bitmap);
	}

	interface OnTVFocusListener {
		public void onTvFocus(View v);
	}
	
}
