/*
 * Shows a two-row episode picker in a popup window: a top row of up to 10 episode views (ids
 * 10000–10009) paging one group's volume list, and a bottom row of up to 7 group views (ids
 * 100–106) paging the group names. updateView builds both rows from a map of volume lists keyed by
 * group name. After that, onFocusChange and onKey drive navigation by calling updateUpMenuItems
 * and updateDownItems, which reuse the slot views in place, and they report each move to
 * OnMenuItemSelectedListener with a direction code. Every row view carries an Object[] tag: the
 * type "up" or "down" and an absolute position, and episode views add the volume id, the group
 * name and the introduction. The handlers share state through mBeforeView, downFocusView,
 * upFocusView, upSelectView and upPlayVol. getMenuCommand and both getVarietyXiriData overloads
 * export the visible labels as command and information words.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoFrameLayout;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.interfaces.GetIntroduceCallBack;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the focus and key listener of every row view it creates, so onFocusChange
 * and onKey get events from both rows and branch on the view's tag type.
 */
public class MvDetailMenu extends PopupWindow implements OnFocusChangeListener, OnKeyListener {
	private Context mContext;
	private FrameLayout mMenu;
	private AutoFrameLayout mMenuHead;
	private AutoFrameLayout downMenuItem;
	private FrameLayout.LayoutParams downMenuItemLp;
	private AutoFrameLayout upMenuItem;
	/**
	 * Last view that lost focus, recorded in the focus-loss branch of onFocusChange. The next
	 * focus gain compares its tag type with the new view's type to tell a move within a row from a
	 * move between rows. updateView clears it, so the first focus after a rebuild takes the
	 * no-previous-view path.
	 */
	private View mBeforeView;
	private String mCurGroupName = null;
	/**
	 * Compared with curVol in updateView; when they differ, isFirstUpdateData is reset so the
	 * first focus callback still reaches the listener.
	 */
	private String currentVolumeIndex = null;
	private TextView currentVolTextView;
	/**
	 * Volume index of the current episode; updateUpMenuItems picks the view whose volume index
	 * equals it as upFocusView.
	 */
	private String mCurVolString = "1";
	private ScaleAnimEffect mScaleAnimEffect;
	/**
	 * Group view that currently carries the highlight in the bottom row; the key and focus
	 * handlers clear its background and colour before moving the highlight.
	 */
	private View downFocusView;
	/**
	 * Episode view that holds or last held focus in the top row; it is the view passed to the
	 * listener on most notifications.
	 */
	private View upFocusView;
	/**
	 * When true, the next focus gain with no previous view skips the listener once and resets the
	 * flag.
	 */
	private boolean isFirstUpdateData = false;
	private String groupId = null;
	/**
	 * Click listener handed to each episode view when that view is created, so it must be set
	 * through setMenuOnclickListener before updateView runs.
	 */
	public OnClickListener listener;
	private Resources res;
	public OnMenuItemSelectedListener onItemSelectedListener;
	private AutoImageView variety_left;
	private AutoImageView variety_right;
	/**
	 * Direction code for the listener: onKey sets it to -1 on every key, then to 100023 for a left
	 * key-down or 100022 for a right key-down.
	 */
	private int leftOrRight = 0;

	/**
	 * Episode view marked as playing with white text and the play icon; assigned only when the
	 * menu was opened with isPlayed or isHasPlayered true.
	 */
	private View upSelectView;
	/**
	 * Volume index being played; the animation callbacks compare each view's volume with it to
	 * decide whether to keep the play icon.
	 */
	private String upPlayVol;
	/**
	 * Episode lists keyed by group name. A neighbouring group missing from this map makes
	 * navigation notify the listener instead of paging to it.
	 */
	private HashMap<String, ArrayList<MvVolumelist>> dataListMap;

	private ArrayList<String> groupInfoList;
	private View downSelectedView;
	/**
	 * Absolute index of the playing group; updateDownItems restores the downSelectedView reference
	 * when that index appears on the shown page.
	 */
	private int downSelectPos;
	/**
	 * Background bitmap that destroy detaches and recycles when it is present and not yet
	 * recycled.
	 */
	private Bitmap backgroundImage = null;
	private DetailMenuFocusChangeCallback menuFocusChangeCallback = null;

	/**
	 * Applies the default background only when none is set, so a background that is already there
	 * is kept.
	 */
	public void setMenuBackground() {
		if (mMenu != null && mMenu.getBackground() == null) {
			mMenu.setBackgroundResource(R.drawable.detail_menu_background);
		}
	}

	/**
	 * Stored for updateView, which compares it with the current volume to decide whether the first
	 * focus callback is suppressed.
	 */
	public void setCurrentIndex(String index) {
		this.currentVolumeIndex = index;
	}

	/**
	 * Called at the start of every onFocusChange, for both focus gain and focus loss.
	 */
	public interface DetailMenuFocusChangeCallback {

		public void onFocusChange();
	}

	public interface OnMenuItemSelectedListener {
		/**
		 * @param titleView
		 *            当前集数标题，可能为空
		 * @param view
		 *            选择的View
		 * @param direction
		 *            <br>
		 *            100022:向右切换<br>
		 *            100023:向左切换<br>
		 * @param isdetailscreen
		 *            判断是否在详情页点击进入
		 */
		void onMenuItemSelected(View titleView, View view, int direction, boolean isdetailscreen);
	}

	/**
	 * Treats the gesture as a tap when the pointer moved less than 10 px on both axes. For
	 * example, down at (100,50) and up at (106,47) gives dx 6 and dy -3, which is a tap, while a
	 * 12 px horizontal drag is not.
	 */
	private boolean dealTouch(float down_x2, float up_x2, float down_y2, float up_y2) {
		float fx = up_x2 - down_x2;
		float fy = up_y2 - down_y2;

		if (Math.abs(fx) < 10 && Math.abs(fy) < 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Touch coordinates shared by all episode views through imageviewOnTouchistener; they are
	 * reset to 0 after each touch-up.
	 */
	private float up_x = 0, down_x = 0;
	private float up_y = 0, down_y = 0;
	private int curgroupos = 0;
	/**
	 * Static, so the text size is shared by every instance.
	 */
	private static int text_size = 20;
	/**
	 * Set true by any key event and false by a group click. It decides whether a focus change in
	 * the group row reports one direction or both codes.
	 */
	boolean isOnkey = false;
	/**
	 * Key offsets for the JSON command export: top-row slot i becomes "intro"+(111000+i) and
	 * bottom-row slot i becomes "down"+(112000+i).
	 */
	private final int mRootIndex = 111000;
	private final int mDownIndex = 112000;

	/**
	 * Sizes the popup from a 1280x202 layout scaled by GetScreenSize. The root frame is made
	 * focusable and routes its keys to onKey, so back or escape dismiss the menu even when no row
	 * item has focus.
	 */
	public MvDetailMenu(Context context, Handler handler) {
		mContext = context;
		res = mContext.getResources();
		mMenu = new FrameLayout(mContext);
		setContentView(mMenu);
		setWidth(GetScreenSize.autofitX(1280));
		setHeight(GetScreenSize.autofitY(202));
		setAnimationStyle(R.style.menuAnimation);
		mScaleAnimEffect = new ScaleAnimEffect();
		mMenu.setFocusable(true);
		mMenu.setFocusableInTouchMode(true);
		mMenu.setOnKeyListener(this);
	}

	/**
	 * Starts the introduction marquee right after the window is shown.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		startIntroduceViewMarqee();
	}

	/**
	 * Detaches the drawable callback and clears the background before recycling, so the view does
	 * not keep drawing a recycled bitmap.
	 */
	public void destroy() {
		if (backgroundImage != null && !backgroundImage.isRecycled()) {
			final Drawable drawable = mMenu.getBackground();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			mMenu.setBackgroundDrawable(null);
			backgroundImage.recycle();
		}
	}

	/**
	 * Reports the first episode slot (id 10000) with the last direction code, as if it had been
	 * picked from the detail screen.
	 */
	public void setFirstSelected() {
		if (onItemSelectedListener != null) {
			onItemSelectedListener.onMenuItemSelected(null, upMenuItem.findViewById(10000), leftOrRight, true);
		}

	}

	/**
	 * Empties both rows and the root. Resetting upPlayVol stops later animations from giving any
	 * episode the play icon until the next build marks one.
	 */
	public void clearAllViews() {
		if (upMenuItem != null && upMenuItem.getChildCount() > 0) {
			upMenuItem.removeAllViews();
		}
		if (downMenuItem != null && downMenuItem.getChildCount() > 0) {
			downMenuItem.removeAllViews();
		}

		upPlayVol = "";

		mMenu.removeAllViews();

	}
	/**
	 * Replaces the data that later paging reads from, without rebuilding any views.
	 */
	public void updateVolumeListData(HashMap<String, ArrayList<MvVolumelist>> volumeList,
	        ArrayList<String> grouplist) {
	    dataListMap = volumeList;
	    groupInfoList = grouplist;
	}
	/**
	 * Returns without changes when either the volume map or the group list is null or empty.
	 * Otherwise it stores the data and callbacks, builds the head, the group row paged by 7 and
	 * the episode row paged by 10 around the current group and volume, then adds everything to the
	 * root and focuses the current episode.
	 */
	public void updateView(HashMap<String, ArrayList<MvVolumelist>> volumeList, String curVol, String introduce,
			String name, final String gourpname, ArrayList<String> groupList, String groupid, boolean isPlayed,
			boolean updateSourceIcon, final GetIntroduceCallBack mgetIntroduce) {
		if (volumeList == null || volumeList.size() <= 0 || groupList == null || groupList.size() <= 0) {
			return;
		}
		isHasPlayered = isPlayed;
		mCurGroupName = gourpname;
		this.dataListMap = volumeList;
		this.groupInfoList = groupList;
		this.mGetIntroduceCallBack = mgetIntroduce;
		if (this.mBeforeView != null) {
			this.mBeforeView = null;
		}
		mCurVolString = curVol;
		// Must be assigned before setCurrentVoloume below, which calls equals on groupId.
		groupId = groupid;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = 30;
		params.leftMargin = 150;
		mMenuHead = new AutoFrameLayout(mContext);
		mMenuHead.setTag("head");

		mMenu.addView(mMenuHead);
		AutoLinearLayout topView = new AutoLinearLayout(mContext);

		AutoTextView nameTextView = new AutoTextView(mContext);
		nameTextView.setTag("name");
		nameTextView.setGravity(Gravity.CENTER);
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		nameTextView.setText(name);
		currentVolTextView = new AutoTextView(mContext);
		currentVolTextView.setTag("vol");
		currentVolTextView.setGravity(Gravity.CENTER);
		currentVolTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		setCurrentVoloume(curVol);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.leftMargin = 12;

		currentIntroduce = new FocusMarqueeText(mContext);
		currentIntroduce.setTag("introduce");
		currentIntroduce.setGravity(Gravity.CENTER);
		currentIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		currentIntroduce.setSingleLine();
		currentIntroduce.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat without end.
		currentIntroduce.setMarqueeRepeatLimit(-1);
		if (introduce != null) {
			currentIntroduce.setText(introduce);
		}
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.leftMargin = 12;
		params3.rightMargin = 58;
		topView.addView(currentIntroduce, params3);

		// Episode list of the current group; its size is read only in the branch taken when there
		// are no groups.
		ArrayList<MvVolumelist> volumeListData = dataListMap.get(mCurGroupName);
		final int VolumeCount = volumeListData.size();

		FrameLayout.LayoutParams topparams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		topparams.topMargin = 28;
		topparams.leftMargin = 140;
		mMenuHead.addView(topView, topparams);
		int downItems = groupInfoList.size();
		FrameLayout.LayoutParams upMenuItem_lp = new FrameLayout.LayoutParams(1200, 200);
		upMenuItem_lp.leftMargin = 36;
		upMenuItem_lp.topMargin = 12;

		variety_left = new AutoImageView(mContext);
		variety_left.setImageResource(R.drawable.variety_director_left);
		variety_left.setFocusable(false);
		variety_left.setTag("left");

		variety_right = new AutoImageView(mContext);
		variety_right.setImageResource(R.drawable.variety_director_right);
		variety_right.setTag("right");
		variety_right.setFocusable(false);

		variety_left.setOnClickListener(imageClickListen);
		variety_right.setOnClickListener(imageClickListen);

		// Arrow images are 14x26 and sit at the same height, on either side of the group row.
		FrameLayout.LayoutParams left_lp = new FrameLayout.LayoutParams(14, 26);
		left_lp.leftMargin = 195;
		left_lp.topMargin = 145;
		FrameLayout.LayoutParams right_lp = new FrameLayout.LayoutParams(14, 26);
		right_lp.leftMargin = 640 + 495;
		right_lp.topMargin = 145;

		if (downItems > 0) {
			downMenuItem = new AutoFrameLayout(mContext);

			downMenuItemLp = new FrameLayout.LayoutParams(1280, 80);
			downMenuItemLp.topMargin = 98;
			int curgroupindex = 0;
			int groupCount = groupList.size();
			// Finds the current group's index in the list; it stays 0 when the name is not found.
			for (int i = 0; i < groupCount; i++) {
				String groupName = groupList.get(i);
				if (mCurGroupName.equals(groupName)) {
					curgroupindex = i;
					break;
				}
			}
			// Groups are paged by 7. For example, with curgroupindex 9 and 12 groups, firstTotal
			// is 7 and (1+1)*7 = 14 is not below 12, so lastTotal is 12. Groups 7–11 are shown,
			// the left arrow is visible and the right arrow is hidden.
			int firstTotal = curgroupindex / 7 * 7;
			int lastTotal = 0;
			if ((curgroupindex / 7 + 1) * 7 < groupCount) {
				lastTotal = (curgroupindex / 7 + 1) * 7;
			} else {
				lastTotal = groupCount;
			}
			if (firstTotal == 0) {
				variety_left.setVisibility(View.GONE);
			} else {
				variety_left.setVisibility(View.VISIBLE);
			}
			if (lastTotal < downItems) {
				variety_right.setVisibility(View.VISIBLE);
			} else {
				variety_right.setVisibility(View.GONE);
			}

			for (int i = firstTotal; i < lastTotal; i++) {
				String group = groupList.get(i);
				TextView volsView = new AutoTextView(mContext);
				volsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
				volsView.setOnFocusChangeListener(this);
				// The tag holds the absolute group index, while the id i%7+100 is the slot on the
				// page, so ids 100–106 are reused on every page.
				volsView.setTag(new Object[] { "down", i });
				volsView.setOnFocusChangeListener(this);
				volsView.setFocusable(true);
				volsView.setTextColor(gray_color);
				volsView.setText(group);
				volsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
				volsView.setId(i % 7 + 100);
				volsView.setOnKeyListener(this);
				volsView.setOnClickListener(downItemClickListen);
				volsView.setGravity(Gravity.CENTER);

				if (mCurGroupName.equals(group)) {
					downFocusView = volsView;
					downSelectedView = volsView;
					downSelectPos = i;

				}
				LayoutParams params_1 = new LayoutParams(124, 40);
				params_1.topMargin = 40;
				// Centres the page on x = 640 with 124 px slots, using integer division. With 5
				// groups on the page, 5/2 = 2 gives 640-248-32 = 360, so slot k sits at 360+124k.
				params_1.leftMargin = 640 - ((lastTotal - firstTotal) / 2 * 124) - 32 + (i % 7 * 124);

				downMenuItem.addView(volsView, params_1);
			}

			upMenuItem = new AutoFrameLayout(mContext);

			// Locates the current volume by its index string; it defaults to the first volume when
			// there is no match.
			ArrayList<MvVolumelist> curMvList = volumeList.get(mCurGroupName);
			int size = curMvList.size();
			int curPo = 0;
			for (int i = 0; i < size; i++) {
				if (curMvList.get(i).getVolumeindex().equals(curVol)) {
					curPo = i;
					break;
				}
			}
			// Episodes are paged by 10. For example, curPo 23 in a list of 27 gives startPos 20
			// and endPos 27.
			int startPos = (curPo / 10) * 10;
			int endPos;
			if ((curPo / 10 + 1) * 10 < size) {
				endPos = (curPo / 10 + 1) * 10;
			} else {
				endPos = size;
			}
			for (int i = startPos; i < endPos; i++) {
				MvVolumelist tempVolume = curMvList.get(i);
				if (tempVolume != null) {
					String vIndex = tempVolume.getVolumeindex();
					TextView volView = new AutoTextView(mContext);
					volView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
					// Tag layout is {"up", absolute position in group, volume id, group name,
					// introduction}. onKey reads the group name only when the tag has 5 entries,
					// and the animation callbacks use the position and group name to look up the
					// volume.
					volView.setTag(new Object[] { "up", i, tempVolume.getVolumeid(), tempVolume.getgroupInfo(),
							tempVolume.getIntroduction() });
					volView.setTextColor(gray_color);
					volView.setText(getVarietyName(tempVolume));
					volView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
					volView.setFocusable(true);
					volView.setFocusableInTouchMode(true);
					volView.setOnKeyListener(this);
					volView.setOnClickListener(listener);
					volView.setOnFocusChangeListener(this);
					volView.setOnTouchListener(imageviewOnTouchistener);
					volView.setGravity(Gravity.CENTER);
					// The slot id is the position within the page, so ids 10000–10009 are reused
					// across pages.
					volView.setId(i % 10 + 10000);
					FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(164, 80);
					// Slots are spaced 116 px apart but are 164 px wide, so neighbours overlap;
					// the focus animation brings the focused one to the front.
					params1.leftMargin = i % 10 * 116 + 0;
					params1.topMargin = 40;
					upMenuItem.addView(volView, params1);
					// The current episode becomes the focus target. When the menu was opened as
					// played, it is also marked as playing, with white text and the play icon.
					if (vIndex.equals(curVol)) {
						upFocusView = volView;
						if (isPlayed) {
							upPlayVol = mCurVolString;
							upSelectView = volView;
							volView.setTextColor(res.getColor(R.color.color_white));
							setTextDrawable((TextView) upSelectView);
						}
						showOnFocusAnimation(upFocusView);

					}
				}
			}
			// Rebuilds the root in draw order, with the arrows added last so they are drawn above
			// the rows.
			mMenu.removeAllViews();
			if (mMenuHead != null) {
				mMenu.addView(mMenuHead);
			}
			if (upMenuItem != null) {

				mMenu.addView(upMenuItem, upMenuItem_lp);
			}
			if (downMenuItem != null) {
				mMenu.addView(downMenuItem, downMenuItemLp);
			}
			mMenu.addView(variety_left, left_lp);
			mMenu.addView(variety_right, right_lp);
			// Gives the current group the playing background and white text.
			if (downSelectedView != null) {
				downSelectedView.setBackgroundResource(R.drawable.variety_playing_item_bg);
				((TextView) downSelectedView).setTextColor(res.getColor(R.color.color_white));
			}
			// With updateSourceIcon false and an unchanged volume index, the flag makes the focus
			// gain after requestFocusFromTouch skip the listener once. With updateSourceIcon true,
			// the listener is called directly here instead.
			if (upFocusView != null && upFocusView.getVisibility() == View.VISIBLE) {

				Log.i("GGGG", "======set updateSourceIcon====" + updateSourceIcon);
				if (!updateSourceIcon) {
					isFirstUpdateData = true;
				}
				if (!curVol.equals(this.currentVolumeIndex)) {
					isFirstUpdateData = false;
				}
				upFocusView.requestFocusFromTouch();
				if (updateSourceIcon) {
					onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, true);
				}
			}
		} else {

			upMenuItem = new AutoFrameLayout(mContext);
			for (int i = 0; i < VolumeCount % 10; i++) {
				MvVolumelist tempVolume = volumeListData.get(i);
				if (tempVolume != null) {
					TextView volView = new AutoTextView(mContext);
					volView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
					volView.setTag(new Object[] { "up", i % 10 + 1, tempVolume.getVolumeid(),
							tempVolume.getgroupInfo() });
					volView.setId(i % 10 + 10000 + 0);
					volView.setTextColor(gray_color);
					volView.setText(getVarietyName(tempVolume));
					volView.setOnFocusChangeListener(this);
					volView.setOnClickListener(listener);
					volView.setFocusableInTouchMode(true);
					volView.setGravity(Gravity.CENTER);
					volView.setOnKeyListener(this);
					volView.setOnTouchListener(imageviewOnTouchistener);
					if (tempVolume.getVolumeindex().equals(mCurVolString)) {
						upFocusView = volView;
						if (isPlayed) {
							upPlayVol = mCurVolString;
							upSelectView = volView;
							volView.setTextColor(res.getColor(R.color.color_white));
							setTextDrawable((TextView) upSelectView);
						}
					}

					volView.setFocusable(true);
					FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(164, 80);

					params1.leftMargin = i * 116 + 0;
					params1.topMargin = 40;
					upMenuItem.addView(volView, params1);
				}

				variety_left.setVisibility(View.GONE);
				variety_right.setVisibility(View.GONE);

			}

		}

	}

	/**
	 * 更新downitem
	 */
	private void updateDownItems(int groupPos) {

		// Pages the group row to the 7-group page that contains groupPos and reuses slots 100–106.
		// For example, groupPos 7 with 9 groups gives start 7, end 9 and totle 2: slots 100 and
		// 101 show groups 7 and 8, and slots 102–106 stay invisible and unfocusable.
		int count = this.groupInfoList.size();
		int groupStartPos = groupPos / 7 * 7;
		int groupEndPos = 0;
		if ((groupPos / 7 + 1) * 7 < count) {
			groupEndPos = (groupPos / 7 + 1) * 7;
		} else {
			groupEndPos = count;
		}
		int totle = groupEndPos - groupStartPos;
		// Drops the playing-group highlight. The loop below restores only the reference, and only
		// when downSelectPos is on the new page.
		if (downSelectedView != null) {
			downSelectedView.setBackgroundDrawable(null);
			((TextView) downSelectedView).setTextColor(gray_color);
			downSelectedView = null;
		}

		if (groupStartPos == 0) {
			variety_left.setVisibility(View.GONE);
		} else {
			variety_left.setVisibility(View.VISIBLE);
		}
		if (groupEndPos < count) {
			variety_right.setVisibility(View.VISIBLE);
		} else {
			variety_right.setVisibility(View.GONE);
		}

		FrameLayout.LayoutParams paraleft = (FrameLayout.LayoutParams) variety_left.getLayoutParams();
		// The start is always a multiple of 7, so this reduces to 558-(n/2)*124 for n groups on
		// the page; for n = 2 that is 434.
		paraleft.leftMargin = 640 - ((groupEndPos - groupStartPos) / 2 * 124) - 32 + (groupStartPos % 7 * 124) -50;
		variety_left.setLayoutParams(paraleft);

		// Creates any slot that does not exist yet, for example when the first page was built with
		// fewer than 7 groups. Created slots get the click listener only once they are assigned a
		// group below.
		for (int i = groupStartPos; i < groupStartPos + 7; i++) {
			AutoTextView tempView = (AutoTextView) downMenuItem.findViewById(i % 7 + 100);
			if (tempView == null) {
				tempView = new AutoTextView(mContext);
				tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
				tempView.setOnFocusChangeListener(this);
				tempView.setOnKeyListener(this);
				tempView.setId(i % 7 + 100);
				tempView.setGravity(Gravity.CENTER);
				LayoutParams params_1 = new LayoutParams(124, 40);
				params_1.topMargin = 40;
				params_1.leftMargin = 640 - totle / 2 * 124 - 32 + (i % 7 * 124);
				tempView.setVisibility(View.INVISIBLE);
				downMenuItem.addView(tempView, params_1);
			} else {
				LayoutParams params_1 = new LayoutParams(124, 40);
				params_1.topMargin = 40;
				params_1.leftMargin = 640 - totle / 2 * 124 - 32 + (i % 7 * 124);
				tempView.setVisibility(View.INVISIBLE);
				tempView.setLayoutParams(params_1);
			}

			if (tempView != null) {
				// Slots past the last group are hidden and made unfocusable so focus search skips
				// them.
				if (i < count) {
					tempView.setText(this.groupInfoList.get(i));
					tempView.setTag(new Object[] { "down", i });
					tempView.setVisibility(View.VISIBLE);
					tempView.setOnClickListener(downItemClickListen);
					tempView.setFocusableInTouchMode(true);
					tempView.setFocusable(true);
					if (i == downSelectPos) {
						downSelectedView = tempView;
					}
				} else {
					tempView.setFocusable(false);
					tempView.setVisibility(View.INVISIBLE);
				}
			}

		}
	}

	/**
	 * Turns a tap on an episode into performClick and consumes the touch-up. A drag returns false
	 * so default touch handling continues; the shared coordinates are reset either way.
	 */
	private OnTouchListener imageviewOnTouchistener = new OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				down_x = event.getX();
				down_y = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				up_x = event.getX();
				up_y = event.getY();
				if (dealTouch(down_x, up_x, down_y, up_y)) {
					view.performClick();
					up_x = 0;
					up_y = 0;
					down_x = 0;
					down_y = 0;
					return true;
				} else {
					up_x = 0;
					up_y = 0;
					down_x = 0;
					down_y = 0;
				}
				break;

			default:
				break;
			}
			return false;
		}

	};

	/**
	 * A group click only moves focus to the matching slot. The focus handler then repages the
	 * episodes, and because isOnkey is false it reports both direction codes.
	 */
	private View.OnClickListener downItemClickListen = new View.OnClickListener() {

		public void onClick(View view) {
			Object[] objtags = (Object[]) view.getTag();
			String tags = (String) objtags[0];
			int pos = ((Integer) objtags[1]).intValue();
			isOnkey = false;
			if ("down".equals(tags)) {
				// The slot id is the position within the page, so the lookup uses pos % 7 + 100.
				TextView v = (TextView) downMenuItem.findViewById(pos % 7 + 100);
				if (v != null) {
					v.requestFocusFromTouch();
				}

			}
		}
	};

	// 左右箭头：翻到上一页或下一页分组
	private View.OnClickListener imageClickListen = new View.OnClickListener() {

		// Left reads the absolute index from slot 100, which always holds a page start, so
		// groupos-1 is the last group of the previous page and slot 106 receives focus. If that
		// group has no data, the listener gets 100023 instead. Right mirrors this with slot 106,
		// groupos+1 and 100022.
		public void onClick(View view) {
			String tags = (String) view.getTag();
			if (StringUtils.isNotEmpty(tags)) {
				if ("left".equals(tags)) {
					View firstDownView = downMenuItem.findViewById(100);
					Object[] objTag = (Object[]) firstDownView.getTag();
					String names = (String) objTag[0];
					if ("down".equals(names)) {
						int groupos = (Integer) objTag[1];
						if (!dataListMap.containsKey(groupInfoList.get(groupos - 1))) {
							onItemSelectedListener.onMenuItemSelected(null, upFocusView, 100023, true);
						} else {
							updateDownItems(groupos - 1);
							downMenuItem.findViewById(106).requestFocus();
						}
					}
				} else if ("right".equals(tags)) {
					View lastDownView = downMenuItem.findViewById(106);
					Object[] objTag = (Object[]) lastDownView.getTag();
					String names = (String) objTag[0];
					if ("down".equals(names)) {
						int groupos = (Integer) objTag[1];
						if (!dataListMap.containsKey(groupInfoList.get(groupos + 1))) {
							onItemSelectedListener.onMenuItemSelected(null, upFocusView, 100022, true);
						} else {
							// Records slot 106 as the previous view, so the focus gain on slot 100
							// takes the group-to-group path and loads that group's first episode
							// page.
							mBeforeView = lastDownView;
							updateDownItems(groupos + 1);
							downMenuItem.findViewById(100).requestFocus();
						}
					}
				}
			}
		}
	};
	private FocusMarqueeText currentIntroduce;
	private GetIntroduceCallBack mGetIntroduceCallBack;
	private boolean isHasPlayered = false;
	/**
	 * Opaque gray in ARGB, used for every unselected label.
	 */
	private int gray_color = 0xff808080;

	/**
	 * Group ids "8" and "256" use the 期 suffix and all other ids use 集; for example, curVol "5"
	 * gives "第 5 集". groupId must be non-null whenever the label view exists.
	 */
	public void setCurrentVoloume(String curVol) {
		mCurVolString = curVol;
		if (currentVolTextView != null) {
			if (groupId.equals("8") || groupId.equals("256")) {
				currentVolTextView.setText("第 " + curVol + " 期");
			} else {
				currentVolTextView.setText("第 " + curVol + " 集");
			}
		}

	}

	/**
	 * Pages the episode row to the 10-slot page containing volumePos in the given group. For
	 * example, volumePos 12 with 15 volumes gives startPos 10: slots 0–4 show volumes 10–14 and
	 * slots 5–9 are removed. Nothing changes when the group is not in the map.
	 */
	@SuppressLint("NewApi")
	public void updateUpMenuItems(int volumePos, String groupinfo) {
		DebugUtil.i("TAG", "updateUpMenuItems volumePos " + volumePos + ":" + groupinfo);
		ArrayList<MvVolumelist> volt = dataListMap.get(groupinfo);
		boolean isUpNull = false;
		// 选集
		int startPos = (volumePos / 10) * 10;

		if (volt != null) {
			int vcount = volt.size();
			if (upMenuItem == null) {
				upMenuItem = new AutoFrameLayout(mContext);
				isUpNull = true;
			}

			// Clears the old play marker first. The marker is reapplied at the end only if the
			// playing volume is on this page and the menu was opened as played.
			if (upSelectView != null) {
				if (Build.VERSION.SDK_INT >= 16) {
					upSelectView.setBackground(null);
				} else {
					upSelectView.setBackgroundDrawable(null);
				}
				setTextNoDrawable((TextView) upSelectView);
				upSelectView = null;
			}
			// Slots below this count are reused by id and higher slots are created. This relies on
			// the existing slots being the first count ids, since removals below always take
			// trailing slots.
			int count = upMenuItem.getChildCount();
			for (int i = startPos; i < startPos + 10; i++) {
				AutoTextView view;

				if (isUpNull) {
					view = new AutoTextView(mContext);
					view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
					view.setId(i % 10 + 10000);
					view.setOnClickListener(listener);
					view.setOnFocusChangeListener(this);
					view.setOnKeyListener(this);
					view.setGravity(Gravity.CENTER);
					FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(164, 80);
					params1.leftMargin = i % 10 * 116 + 0;
					params1.topMargin = 40;
					upMenuItem.addView(view, params1);
				} else {
					if (i % 10 < count) {
						view = (AutoTextView) upMenuItem.findViewById(i % 10 + 10000);
					} else {
						view = new AutoTextView(mContext);
						view.setId(i % 10 + 10000);
						view.setOnClickListener(listener);
						view.setOnFocusChangeListener(this);
						view.setGravity(Gravity.CENTER);
						FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(164, 80);
						params1.leftMargin = i % 10 * 116 + 0;
						params1.topMargin = 40;
						upMenuItem.addView(view, params1);
					}
				}
				// Each slot is retagged with its new absolute position. The slot matching
				// mCurVolString becomes the focus view; the others turn gray.
				if (i < vcount) {
					MvVolumelist tempVolume = volt.get(i);
					if (tempVolume != null) {
						view.setTag(new Object[] { "up", i, tempVolume.getVolumeid(), tempVolume.getgroupInfo(),
								tempVolume.getIntroduction() });
						view.setVisibility(View.VISIBLE);
						view.setFocusable(true);
						view.setOnKeyListener(this);
						view.setFocusableInTouchMode(true);
						view.setOnTouchListener(imageviewOnTouchistener);
						view.setText(getVarietyName(tempVolume));
						view.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
						String vindex = tempVolume.getVolumeindex();
						if (vindex.equals(mCurVolString)) {
							this.upFocusView = view;
							if (isHasPlayered) {
								upSelectView = view;
								upPlayVol = vindex;
							}
						} else {
							view.setTextColor(gray_color);
						}
					}

				} else {
					// Focus that pointed past the end of the shorter page moves to the slot before
					// the first removed one. For example, focus at position 8 with 5 volumes moves
					// to slot 4 at i = 5.
					if (upFocusView != null) {

						int uppos = ((Integer) ((Object[]) upFocusView.getTag())[1]).intValue();
						if (uppos >= i) {
							this.showLooseFocusAinimation(upFocusView);

							upFocusView = upMenuItem.findViewById((i - 1) % 10 + 10000);
						}
					}
					view = (AutoTextView) upMenuItem.findViewById(i % 10 + 10000);
					view.setVisibility(View.GONE);
					upMenuItem.removeView(view);
				}
			}
			// Reports the new focus view with the last direction code.
			if (upFocusView != null && onItemSelectedListener != null && upFocusView.getVisibility() == View.VISIBLE) {
				onItemSelectedListener.onMenuItemSelected(null, upFocusView, this.leftOrRight, true);
			}
			if (upSelectView != null && upSelectView.getVisibility() == View.VISIBLE) {
				((TextView) upSelectView).setTextColor(res.getColor(R.color.color_white));
				setTextDrawable((TextView) upSelectView);
			}

		}

	}

	/**
	 * Focus loss only records the view. Focus gain is dispatched by the new view's type and the
	 * previous view's type: group after group loads that group's first page; group after episode
	 * moves from the episode row to the group row; episode after either updates the highlight and
	 * introduction. With no previous view, it is the first focus after a build.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (menuFocusChangeCallback != null) {
			menuFocusChangeCallback.onFocusChange();
		}

		if (hasFocus) {
			// Every view that registers this listener carries an Object[] tag whose first entry is
			// its type.
			Object[] tags = (Object[]) v.getTag();
			String type = (String) tags[0];

			if (mBeforeView != null) {

				if (type != null && type.equals("down")) {
					int position = (Integer) tags[1];
					Object[] beforeTags = (Object[]) mBeforeView.getTag();
					String beforeType = (String) beforeTags[0];
					int beforePosition = (Integer) beforeTags[1];
					DebugUtil.i("AAAA", "beforeType" + beforeType);
					if (beforeType != null && beforeType.equals("down")) {
						if (downFocusView != null) {
							downFocusView.setBackgroundDrawable(null);
							((TextView) downFocusView).setTextColor(gray_color);
						}
						if (mBeforeView != null) {
							((TextView) mBeforeView).setBackgroundDrawable(null);
							((TextView) mBeforeView).setTextColor(gray_color);
						}
						if (upFocusView != null) {
							((TextView) upFocusView).setBackgroundDrawable(null);
							((TextView) upFocusView).setTextColor(gray_color);
						}

						v.setBackgroundResource(R.drawable.detail_menu_down_foc);
						((TextView) v).setTextColor(res.getColor(R.color.color_white));
						// Loads the first page of the group that just gained focus.
						updateUpMenuItems(0, this.groupInfoList.get(position));

						mCurGroupName = ((TextView) downFocusView).getText().toString();
						downFocusView = v;
						if (onItemSelectedListener != null) {
							// A click-driven focus reports both direction codes; a key-driven
							// focus reports only the key's direction.
							if (!isOnkey) {
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100022,
										false);
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100023,
										false);
							} else {
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView,
										leftOrRight, false);
							}
						}

					} else if(beforeType != null && beforeType.equals("up")){
						// When a key move lands on a group other than the highlighted one, focus
						// is sent back, so moving down from the episodes always reaches the
						// current group.
						this.showLooseFocusAinimation(upFocusView);
						if (downFocusView != null) {
							int focusDesc = ((Integer) ((Object[]) downFocusView.getTag())[1]).intValue();
							if (position != focusDesc) {
								if (isOnkey) {
									downFocusView.requestFocus();
									return;
								}

							}
							if (downFocusView != null) {
								downFocusView.setBackgroundDrawable(null);
								((TextView) downFocusView).setTextColor(gray_color);
							}
							if (upFocusView != null) {
								((TextView) upFocusView).setBackgroundDrawable(null);
								((TextView) upFocusView).setTextColor(gray_color);
								// Reloads the group at the page of the last focused episode's
								// absolute position.
								int poss = (Integer) ((Object[]) upFocusView.getTag())[1];
								updateUpMenuItems(poss, this.groupInfoList.get(position));
							}

							v.setBackgroundResource(R.drawable.detail_menu_down_foc);
							((TextView) v).setTextColor(res.getColor(R.color.color_white));
							downFocusView = v;
						} else {
							v.setBackgroundResource(R.drawable.detail_menu_down_foc);
							((TextView) v).setTextColor(res.getColor(R.color.color_white));
							downFocusView = v;
						}
						if (!isOnkey && onItemSelectedListener != null) {
							onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100022, false);
							onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100023, false);

						}

					}

				} else if (type != null && type.equals("up")) {
					
					// Only 5-entry tags carry an introduction. An empty value or the literal
					// "null" clears both the text and the callback. mGetIntroduceCallBack is set
					// by updateView.
					if (tags.length >= 5) {
						if (SteelDataType.isEmpty(tags[4]) || "null".equals(tags[4])) {// 简介为空
							currentIntroduce.setText("");
							mGetIntroduceCallBack.setIntroduce("");
						} else {
							String introduce = (String) tags[4];
							currentIntroduce.setText(introduce);
							mGetIntroduceCallBack.setIntroduce(introduce);
						}
					}

					if (v instanceof TextView) {
						String curVolume = ((TextView) v).getText().toString();
						// Replaces the current-volume label with the focused episode's label.
						currentVolTextView.setText(curVolume);// 第几集
					}
					String beforeType = (String) ((Object[]) mBeforeView.getTag())[0];
					// When the move came from the group row, the group that lost focus keeps the
					// playing background as the highlighted group.
					if (beforeType != null && beforeType.equals("down")) {
						if (downFocusView != null) {
							downFocusView = mBeforeView;
							((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
							downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
						}
						this.showOnFocusAnimation(v);
						upFocusView = v;
					}else if(beforeType != null && beforeType.equals("up")){
						this.showLooseFocusAinimation(mBeforeView);
						this.showLooseFocusAinimation(upFocusView);
						this.showOnFocusAnimation(v);
						upFocusView = v;
					}
					if (onItemSelectedListener != null) {
						onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, this.leftOrRight, true);
					}
				}

			} else {
				// First focus after a build; this is where isFirstUpdateData is consumed.
				Log.i("GGGG", "========on focus change==before view====" + isFirstUpdateData);
				if (onItemSelectedListener != null) {
					this.showOnFocusAnimation(v);
					if (!isFirstUpdateData) {
						onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, this.leftOrRight,
								true);
					} else {
						isFirstUpdateData = false;
					}

					if (tags.length >= 5) {// 存在集简介
						if (SteelDataType.isEmpty(tags[4]) || "null".equals(tags[4])) {// 简介为空
							currentIntroduce.setText("");
							mGetIntroduceCallBack.setIntroduce("");
						} else {
							String introduce = (String) tags[4];
							currentIntroduce.setText(introduce);
							mGetIntroduceCallBack.setIntroduce(introduce);
						}
					}
					if (v instanceof TextView) {
						String curVolume = ((TextView) v).getText().toString();
						currentVolTextView.setText(curVolume);// 第几集
					}
				}

			}

		} else {
			// Only the focus loss is recorded; the matching gain reads it as the previous view.
			mBeforeView = v;
		}
	}

	private void setTextNoDrawable(TextView mTextView) {
		mTextView.setCompoundDrawables(null, null, null, null);

	}

	/**
	 * Puts the play icon to the right of the text, with its bounds shifted left by a scaled 33 px
	 * while keeping the icon's width, and sets a scaled 10 px padding.
	 */
	private void setTextDrawable(TextView mTextView) {
		Drawable img = mContext.getResources().getDrawable(R.drawable.variety_palyer_p);
		img.setBounds(GetScreenSize.autofitX(-33), 0, (img.getMinimumWidth()-GetScreenSize.autofitX(33)), img.getMinimumHeight());
		mTextView.setCompoundDrawablePadding(GetScreenSize.autofitX(10));
		mTextView.setCompoundDrawables(null, null, img, null);

	}

	/**
	 * Affects only episode views created after this call.
	 */
	public void setMenuOnclickListener(View.OnClickListener listener) {
		this.listener = listener;

	}

	public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	/**
	 * Returns true when it has handled paging and focus itself, and false to let default focus
	 * search move to a neighbour. Back and escape dismiss the popup; left and right act only on
	 * key-down.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		leftOrRight = -1;
		isOnkey = true;
		event.getAction();
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			this.dismiss();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (action == KeyEvent.ACTION_DOWN) {

				leftOrRight = 100023;

				Object[] tagsleft = (Object[]) v.getTag();
				String typeleft = (String) tagsleft[0];
				boolean isreturn = false;
				if (typeleft != null && typeleft.equals("up")) {
					int pos = (Integer) tagsleft[1];
					String selectInd = "";
					// The group name is read only from 5-entry episode tags; otherwise it stays
					// empty.
					if (tagsleft != null && tagsleft.length == 5) {
						selectInd = (String) tagsleft[3];
					}
					// Left on a group's first episode: in the first group the key is consumed.
					// Otherwise the loop finds the slot showing this group and moves to the
					// previous group's last episode, after paging the group row back when this
					// group is in slot 100.
					if (pos == 0) {

						if (groupInfoList.get(0).equals(selectInd)) {

							return true;
						}
						int length = downMenuItem.getChildCount();
						for (int i = 0; i < length; i++) {
							TextView view1 = (TextView) downMenuItem.findViewById(i + 100);
							Object[] tags1 = (Object[]) view1.getTag();
							int pos1 = (Integer) tags1[1];
							if (groupInfoList.get(pos1).equals(selectInd)) {

								if (i != 0) {
									TextView tempView = (TextView) downMenuItem.findViewById(i + 100 - 1);
									tempView.setTextColor(res.getColor(R.color.mv_text_color));
									String gName = groupInfoList.get(pos1 - 1);
									ArrayList<MvVolumelist> dt = dataListMap.get(gName);
									if (dt != null) {
										// Loads the last page of the previous group and focuses
										// its last episode. For example, 23 volumes gives position
										// 22, page 20–22 and slot 10002.
										updateUpMenuItems(dt.size() - 1, gName);
										upMenuItem.findViewById((dt.size() - 1) % 10 + 10000).requestFocus();
										if (downFocusView != null) {

											((TextView) downFocusView).setTextColor(gray_color);
											downFocusView.setBackgroundDrawable(null);
										}
										this.downFocusView = downMenuItem.findViewById(i + 100 - 1);
										downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
										((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
										isreturn = true;

									} else {
										onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
										isreturn = true;
									}
									break;
								}

								if (pos1 != 0) {
									// 当前分组是本页第一个，翻到上一页分组
									String gName = groupInfoList.get(pos1 - 1);
									ArrayList<MvVolumelist> dt = dataListMap.get(gName);
									if (dt != null) {
										// The previous group is the last one of the previous page,
										// so after paging it sits in slot 106. For example,
										// leaving group 7 pages to groups 0–6 and highlights group
										// 6.
										updateDownItems(pos1 - 1);
										updateUpMenuItems(dt.size() - 1, groupInfoList.get(pos1 - 1));
										upMenuItem.findViewById((dt.size() - 1) % 10 + 10000).requestFocus();
										if (downFocusView != null) {
											((TextView) downFocusView).setTextColor(gray_color);
											downFocusView.setBackgroundDrawable(null);
										}
										downFocusView = downMenuItem.findViewById(106);
										downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
										((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
										mCurGroupName = ((TextView) downFocusView).getText().toString();
										isreturn = true;
									} else {
										onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
										isreturn = true;
									}
									break;
								}
							}

						}
						if (isreturn) {
							return true;
						}

					} else if (pos % 10 == 0) {

						updateUpMenuItems(pos - 1, selectInd);
						upMenuItem.findViewById(10009).requestFocus();
						return true;
					}

				} else if (typeleft != null && typeleft.equals("down")) {

					// In the group row, the first group consumes the key and a previous group
					// without data only notifies the listener. At a page start the row pages back
					// and focuses slot 106; otherwise default focus search moves left.
					int downPos = (Integer) tagsleft[1];
					if (downPos == 0) {
						return true;
					}
					if (!dataListMap.containsKey(groupInfoList.get(downPos - 1))) {
						onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, false);
						return true;
					} else if (downPos % 7 == 0) {
						updateDownItems(downPos - 1);
						downMenuItem.findViewById(106).requestFocus();
						if (onItemSelectedListener != null && upFocusView != null) {
							onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, false);
						}
						return true;
					}

				}

			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (action == KeyEvent.ACTION_DOWN) {
				leftOrRight = 100022;
				Object[] tags = (Object[]) v.getTag();
				if (tags == null) {
					break;
				} else {
					String type = (String) tags[0];
					if (type != null && type.equals("up")) {
						int pos = (Integer) tags[1];
						int groupsize = groupInfoList.size();

						String selectInd = "";

						if (tags != null && tags.length == 5) {
							selectInd = (String) tags[3];
						}
						ArrayList<MvVolumelist> curGroupData = dataListMap.get(selectInd);
						int curGroupDatasize = curGroupData.size();
						// Right on a group's last episode: in the last group the key is consumed.
						// Otherwise the next group's first episode is loaded, either from the next
						// slot on the same page or after paging the group row forward.
						if (curGroupDatasize - 1 == pos) {
							if (selectInd.equals(groupInfoList.get(this.groupInfoList.size() - 1))) {

								return true;
							}
							int length = downMenuItem.getChildCount();
							DebugUtil.i("TAG", "length ==" + length);
							for (int i = 0; i < length; i++) {
								TextView view1 = (TextView) downMenuItem.findViewById(i + 100);
								Object[] tags1 = (Object[]) view1.getTag();
								int pos1 = (Integer) tags1[1];
								if (groupInfoList.get(pos1).equals(selectInd) && (pos1 + 1) % 7 != 0) {
									String groupName = groupInfoList.get(pos1 + 1);
									DebugUtil.i("TAG", "1  return");
									if (dataListMap.containsKey(groupName)) {
										TextView view2 = (TextView) downMenuItem.findViewById(i + 100 + 1);
										view2.setTextColor(res.getColor(R.color.mv_text_color));

										updateUpMenuItems(0, groupInfoList.get(pos1 + 1));
										if (downFocusView != null) {
											((TextView) downFocusView).setTextColor(gray_color);
											((TextView) downFocusView).setBackgroundDrawable(null);
										}
										this.downFocusView = downMenuItem.findViewById(i + 100 + 1);
										((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
										downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
										mCurGroupName = ((TextView) downFocusView).getText().toString();
										upFocusView = upMenuItem.findViewById(10000);
										// After the reload, slot 10000 can be the view that
										// already has focus, so requestFocus would not fire a
										// focus change; the animations are replayed directly
										// instead.
										if (pos != 0) {
											upFocusView.requestFocus();
										} else {
											this.showLooseFocusAinimation(upFocusView);
											this.showOnFocusAnimation(upFocusView);
										}
										return true;

									} else {
										onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
										return true;
									}
								} else if ((pos1 + 1) % 7 == 0 && groupInfoList.get(pos1).equals(selectInd)) {

									DebugUtil.i("TAG", "2  return");
									mCurGroupName = groupInfoList.get(pos1 + 1);
									if (dataListMap.containsKey(mCurGroupName)) {

										updateDownItems(pos1 + 1);

										updateUpMenuItems(0, groupInfoList.get(pos1 + 1));
										if (downFocusView != null) {
											((TextView) downFocusView).setTextColor(gray_color);
											((TextView) downFocusView).setBackgroundDrawable(null);
										}
										downFocusView = downMenuItem.findViewById(100);

										((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));

										downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
										upMenuItem.findViewById(10000).requestFocus();

										return true;
									} else {
										onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
										return true;

									}
								}
							}

						} else if ((pos + 1) % 10 == 0) {

							updateUpMenuItems(pos + 1, selectInd);
							upMenuItem.findViewById(10000).requestFocus();
							return true;
						}
					} else if (type != null && type.equals("down")) {
						int downPos = (Integer) tags[1];
						// In the group row, the last group consumes the key and a next group
						// without data only notifies the listener. At the end of a page the row
						// pages forward, reloads the episodes and focuses slot 100.
						if (downPos == groupInfoList.size() - 1) {
							return true;
						} else if (!dataListMap.containsKey(groupInfoList.get(downPos + 1))) {
							onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, false);
							return true;
						} else if ((downPos + 1) % 7 == 0) {
							updateDownItems(downPos + 1);
							updateUpMenuItems(0, groupInfoList.get(downPos + 1));
							downMenuItem.findViewById(100).requestFocus();
							if (onItemSelectedListener != null && upFocusView != null) {
								onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, false);
							}
							return true;
						}

					}
				}
			}

			break;

		default:
			break;
		}
		// Unhandled keys and moves inside a page fall through to default focus navigation.
		return false;
	}

	public String getVarietyName(MvVolumelist vol) {

		String name = vol.getVolumename();

		return name;
	}

	/**
	 * Brings the view to the front so its 1.03 scale-up over 100 ms draws above overlapping
	 * neighbours. When the animation ends, episode views get the play icon only if their volume is
	 * playing. Group views have 2-entry tags and skip that lookup.
	 */
	private void showOnFocusAnimation(final View view) {
		view.bringToFront();
		this.mScaleAnimEffect.setAttributs(1.f, 1.03f, 1.f, 1.03f, 100L);
		Animation animation = this.mScaleAnimEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation paramAnimation) {
				Object[] tags = (Object[]) view.getTag();
				if (tags.length > 2) {
					int uPos = (Integer) tags[1];
					String gpos = (String) tags[3];
					// Looks up the volume by group name and absolute position.
					String curvol = dataListMap.get(gpos).get(uPos).getVolumeindex();
					if (curvol.equals(upPlayVol)) {
						setTextDrawable((TextView) view);
					} else {
						setTextNoDrawable((TextView) view);
					}
				}
				view.setBackgroundResource(R.drawable.detail_menu_up_foc);
				((TextView) view).setTextColor(res.getColor(R.color.color_white));

			}

			public void onAnimationRepeat(Animation paramAnimation) {
			}

			public void onAnimationStart(Animation paramAnimation) {
			}
		});
		if (view != null) {
			view.startAnimation(animation);
		}
	}

	/**
	 * At the start of the 100 ms scale-down, the playing episode keeps white text and its icon,
	 * other episodes turn gray, and the focused background is removed.
	 */
	private void showLooseFocusAinimation(final View scaleView) {
		this.mScaleAnimEffect.setAttributs(1.03f, 1.f, 1.03f, 1.f, 100L);
		Animation animation = this.mScaleAnimEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation paramAnimation) {
				Object[] tags = (Object[]) scaleView.getTag();
				if (tags.length > 2) {
					int uPos = (Integer) tags[1];
					String gpos = (String) tags[3];
					String curvol = dataListMap.get(gpos).get(uPos).getVolumeindex();
					if (curvol.equals(upPlayVol)) {
						((TextView) scaleView).setTextColor(res.getColor(R.color.color_white));
						setTextDrawable((TextView) scaleView);
					} else {
						((TextView) scaleView).setTextColor(gray_color);
					}

				}
				scaleView.setBackgroundDrawable(null);
			}

			public void onAnimationRepeat(Animation paramAnimation) {
			}

			public void onAnimationEnd(Animation paramAnimation) {
			}
		});
		if (scaleView != null) {
			scaleView.startAnimation(animation);
		}
	}

	/**
	 * Builds one line per visible slot, episode slots first and then group slots, in the form
	 * "id:label|第label". For example, slot 10003 labelled "4" gives "10003:4|第4\n".
	 */
	public String getMenuCommand() {
		String key = "";

		for (int i = 0; i < 10; i++) {
			View v;
			if (this.upMenuItem == null) {
				break;
			}
			v = upMenuItem.findViewById(i + 10000);
			if (v == null) {
				continue;
			}

			TextView view = (TextView) v;
			if (v == null || v.getVisibility() != View.VISIBLE) {
				continue;
			}
			key = key + (v.getId()) + ":" + view.getText().toString().trim() + "|" + "第"
					+ view.getText().toString().trim() + "\n";
		}

		for (int i = 0; i < 7; i++) {
			View v;
			if (this.downMenuItem == null) {
				break;
			}
			v = downMenuItem.findViewById(i + 100);
			if (v == null) {
				continue;
			}
			TextView view = (TextView) v;
			if (v == null || v.getVisibility() != View.VISIBLE) {
				continue;
			}
			key = key + (v.getId()) + ":" + view.getText().toString().trim() + "|" + "第"
					+ view.getText().toString().trim() + "\n";

		}
		return key;

	}

	/**
	 * @param type
	 *            上排选集=0, 下排分组=1
	 * @param id
	 *            type对应的id
	 */
	public void setSelect(int type, int id) {
		// Type 0 focuses and clicks an episode slot; type 1 only focuses a group slot. The id is
		// the slot's view id.
		View v = null;
		if (type == 0) {
			v = upMenuItem.findViewById(id);
			v.requestFocus();
			v.performClick();

		} else if (type == 1) {
			v = downMenuItem.findViewById(id);
			v.requestFocus();

		}

	}

	/**
	 * True only for group ids "8" and "256".
	 */
	private boolean isHasIntrodution() {
		boolean hasIntrodution = false ;
		if ("8".equals(groupId)|| "256".equals(groupId)) {
			hasIntrodution = true;
		}
		return hasIntrodution;
	}

	/**
	 * 获得综艺主控业务xiri需要的专属的命令词和信息词
	 */
	public HashMap[] getVarietyXiriData(HashMap<String, String[]> cmJson, HashMap<String, String[]> infoJson) {
		// For group ids "8" and "256", each episode label, with the listed punctuation and spaces
		// removed, becomes info "intro"+i with command "$W(intro"+i+")". Group labels containing
		// "-" get two readings; for example, "90-91" gives "90杠91" and "90到91".
		int i;
		//如果有集信息，第一个层级
		if(this.upMenuItem != null){
			if(isHasIntrodution()){
				int count = this.upMenuItem.getChildCount();                      // 期数
				for (i = 0; i < count; i++) {
					TextView varietyContentView = (TextView)this.upMenuItem.findViewById(i + 10000);
					String introdution = varietyContentView.getText().toString();
					
					if(StringUtils.isNotEmpty(introdution)){
						if(groupId.equals("8")|| groupId.equals("256")){
							introdution = introdution.replaceAll("(\\\uff1a|\\!|\\\uff01|\\\uff0c|\\\u00b7|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
							//向cmdJson添加数据
							cmJson.put("intro" + i, new String[]{"$W(intro" + i + ")"});
							
							//向infoJson添加数据
							infoJson.put("intro" + i, new String[]{ introdution });
						}
						
					}
				}
			}
		}
		
		if(this.downMenuItem != null){
			int num = this.downMenuItem.getChildCount();
			for (i = 0; i < num; i++) {
				TextView v = (TextView)this.downMenuItem.findViewById(i + 100);
				String[] group = v.getText().toString().split("-");//如：90-91
				if (group == null) continue;
				if(group.length > 1){
					//向cmJson添加数据
					cmJson.put("down" + i, new String[]{"$W(down" + i + ")"});
					//向infoJson添加数据
					String content1 = group[0] + "杠" + group[1];
					String content2 = group[0] + "到" + group[1];
					infoJson.put("down" + i, new String[]{ content1, content2 });//如90杠91、90到91
				}
				
			}
		}
		
		return new HashMap[]{cmJson, infoJson};
	}
	/**
	 * 获得综艺主控业务xiri需要的命令词和信息词json对象
	 */
	public JSONObject[] getVarietyXiriData(JSONObject cmJson, JSONObject infoJson) {
		// Same export as the map version, but without the group-id check and with keys offset by
		// the index constants; for example, episode slot 2 gives "intro111002". A JSONException is
		// printed and that entry is skipped.
		int i;
		//如果有集信息，第一个层级
		if(this.upMenuItem != null){
			int count = this.upMenuItem.getChildCount();                      // 集数
			for (i = 0; i < count; i++) {
				TextView varietyContentView = (TextView)this.upMenuItem.findViewById(i + 10000);
				String introdution = varietyContentView.getText().toString();
				
				if(StringUtils.isNotEmpty(introdution)){
					introdution = introdution.replaceAll("(\\\uff1a|\\!|\\\uff01|\\\uff0c|\\\u00b7|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
					//向cmdJson添加数据
					JSONArray infocmdArray = new JSONArray();
					infocmdArray.put("$W(intro" + (mRootIndex+i) + ")");
					try {
						cmJson.put("intro" + (mRootIndex+i), infocmdArray);
						//向infoJson添加数据
						JSONArray infofArray = new JSONArray();
						infofArray.put(introdution);
						infoJson.put("intro" + (mRootIndex+i), infofArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		if(this.downMenuItem != null){
			int num = this.downMenuItem.getChildCount();
			for (i = 0; i < num; i++) {
				TextView v = (TextView)this.downMenuItem.findViewById(i + 100);
				//向cmJson添加数据
				JSONArray infocmdArray = new JSONArray();
				infocmdArray.put("$W(down" + (mDownIndex+i) + ")");
				
				String[] group = v.getText().toString().split("-");//如：90-91
				if (group == null) continue;
				if(group.length > 1){
					try {
						cmJson.put("down" + (mDownIndex+i), infocmdArray);
						//向infoJson添加数据
						JSONArray infofArray = new JSONArray();
						
						String content1 = group[0] + "杠" + group[1];
						String content2 = group[0] + "到" + group[1];
						
						infofArray.put(content1);
						infofArray.put(content2);
						infoJson.put("down" + (mDownIndex+i), infofArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		}
		
		return new JSONObject[]{cmJson, infoJson};
		
	}
	/**
	 * Focuses and clicks the episode slot and returns its label, or returns null when the slot
	 * does not exist.
	 */
	public String varietyUpItemClick(int i){
		TextView varietyContentView = (TextView)this.upMenuItem.findViewById(i + 10000);
		String intro = null;
		if(varietyContentView != null){
			intro = varietyContentView.getText().toString();
			varietyContentView.requestFocus();
			varietyContentView.performClick();
		}
		return intro;
	}
	
	/**
	 * Clears the old group highlight only when the label differs, then focuses the slot and
	 * returns its label, or null when the slot does not exist.
	 */
	public String varietyDownItemSelect(int i){
		TextView v = (TextView)this.downMenuItem.findViewById(i + 100);
		String intro = null;
		if(v != null){
			if (downFocusView != null) {
				if (!v.getText().toString()
						.equals(((TextView) downFocusView).getText().toString())) {
					downFocusView.setBackgroundDrawable(null);
					((TextView) downFocusView).setTextColor(gray_color);
				}
			}
			downFocusView = v;
			intro = v.getText().toString();
			v.requestFocus();
		}
		return intro;
	}

	/**
	 * Skipped until updateView has created the introduction view with text. Otherwise it switches
	 * on the focus states the marquee set up in updateView relies on.
	 */
	public void startIntroduceViewMarqee() {
		if (SteelDataType.isEmpty(currentIntroduce) || SteelDataType.isEmpty(currentIntroduce.getText())) {
			return;
		}
		currentIntroduce.setFocused(true);
		currentIntroduce.onWindowFocusChanged(true);
	}

	/**
	 * Mirrors startIntroduceViewMarqee with both focus states switched off.
	 */
	public void stopIntroduceViewMarqee() {
		if (SteelDataType.isEmpty(currentIntroduce) || SteelDataType.isEmpty(currentIntroduce.getText())) {
			return;
		}
		currentIntroduce.setFocused(false);
		currentIntroduce.onWindowFocusChanged(false);
	}

	/**
	 * The callback runs at the start of every focus change in either row.
	 */
	public void setMenuFocusChangeCallback(DetailMenuFocusChangeCallback mCallback) {
		this.menuFocusChangeCallback = mCallback;
	}
}
