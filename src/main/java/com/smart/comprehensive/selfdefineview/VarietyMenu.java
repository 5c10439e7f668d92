/*
 * Builds a popup menu of volume cells and group tabs for D-pad and touch input. updateView fills
 * an upper grid with one page of the current group's volumes (up to ten cells in two rows of five)
 * and a lower strip with one page of up to seven group tabs, plus arrow images when more tab pages
 * exist. Cells are tagged {"up", list index, volume id, group name} with ids 10000 to 10009 by
 * index modulo 10, and tabs are tagged {"down", group index} with ids 100 to 106 by index modulo
 * 7; the other methods find views only through these ids and tags. onKey turns left and right at
 * page, row or group edges into updateUpMenuItems and updateDownItems page flips. onFocusChange
 * reads mBeforeView, saved on the previous focus loss, to move highlights, play scale animations
 * and report the focused cell to onItemSelectedListener. updateView must run before the key,
 * paging, layout and export methods, since they dereference the grid, strip, arrows and data map
 * it sets up.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoFrameLayout;
import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VarietyMenu extends PopupWindow implements OnFocusChangeListener, OnKeyListener {
	/**
	 * Text sizes in scaled pixels: text_size for cell titles and tab labels, content_size for cell
	 * introductions.
	 */
	private static int text_size = 22;
	private static int content_size = 18;

	/**
	 * Offsets added to slot numbers to build the JSON keys in getVarietyXiriData; for example,
	 * slot 2 gives "intro111002", "tintro121002" and "down112002".
	 */
	private final int mRootIndex = 111000;
	private final int mRootTIndex = 121000;
	private final int mDownIndex = 112000;

	/**
	 * Holds the grid, tab strip and arrows, and doubles as key target: with this as its key
	 * listener, BACK or ESCAPE on the bare container still dismisses the popup.
	 */
	private FrameLayout mMenu;
	/**
	 * One effect object shared by both animations; each animation method reconfigures it before
	 * creating its animation, so the scale values set last always win.
	 */
	private ScaleAnimEffect mScaleAnimEffect;
	private Context mContext;

	/**
	 * Keyed by group name. A group that is absent from the map counts as not loaded: the key and
	 * arrow handlers report to the listener instead of paging into it.
	 */
	private HashMap<String, ArrayList<MvVolumelist>> dataListMap; // 存放所有选集信息
	private TextView currentVolTextView; // 当前播放剧集value view
	
	/**
	 * Group names in display order; a tab's tag index points into this list, and index / 7 decides
	 * which tab page shows it.
	 */
	private ArrayList<String> groupInfoList; // 存放所有选集组的名称信息
	
	/**
	 * Receives the focused cell with a direction code; it is called from focus, key and arrow
	 * handling, from updateView and from setFirstSelected.
	 */
	public MvDetailMenu.OnMenuItemSelectedListener onItemSelectedListener;
	private AutoFrameLayout upMenuItem;
	private AutoFrameLayout downMenuItem;
	private LayoutInflater mInflater;// 布局初始化
	/**
	 * Tag array for mMenu, set in the constructor; only its first slot is filled.
	 */
	private Object[] tag;
	/**
	 * Name of the group whose volumes the grid shows; each focus gain overwrites it from the
	 * recorded tab's label.
	 */
	private String mCurGroupName;
	/**
	 * Volume index passed to setCurrentIndex; updateView compares curVol with it to decide whether
	 * the first focus of the rebuilt grid is reported.
	 */
	private String currentVolumeIndex;
	/**
	 * Volume index of the cell shown as playing; the animations give the matching cell the playing
	 * look and the play icon. clearAllViews resets it to an empty string.
	 */
	private String upPlayVol;
	private AutoImageView variety_left;
	private AutoImageView variety_right;
	/**
	 * Group index of the selected tab; updateDownItems uses it to find that tab again after a page
	 * flip.
	 */
	private int downSelectPos;
	// 上一次选择的选集信息
	
	private View upSelectView;

	//true:数据第一次刷新 false:后续的刷新
	private boolean isFirstUpdateData = false;
	// 记录当前剧集焦点的View
	private View upFocusView;
	// 记录当前剧集选集组焦点的View
	private View downFocusView;
	// 记录当前剧集选集组选集的View
	private View downSelectedView;
	/**
	 * Compared with each cell's volume index to choose the cell that gets first focus and, when
	 * played, the playing mark.
	 */
	private String mCurVolString = "1"; // 记录当前集的index
	/**
	 * Direction code passed to the listener: 0 before any key, -1 after any key event, 100023 on a
	 * left press and 100022 on a right press.
	 */
	private int leftOrRight = 0;
	private Resources res;
	public View.OnClickListener listener;
	/**
	 * Decoded when first needed by setMenuBackground or setSingleBackground, and recycled in
	 * destroy.
	 */
	private Bitmap backgroundImage = null;
	private Bitmap singleBackgroupImage = null;

	/**
	 * Set when a view loses focus. Android reports the loss on the old view before the gain on the
	 * new one, so this holds the previous view while the gain is handled. updateView nulls it so
	 * the next gain takes the no-history path.
	 */
	private View mBeforeView;// 用于放置之前获取焦点的View//以此来确定方向

	/**
	 * Whether the current volume counts as played; only then is its cell marked as playing.
	 */
	private boolean isHasPlayered = false;
	private int gray_color = 0xff808080;
	/**
	 * onKey sets it and only a tab click clears it. In onFocusChange it decides between one
	 * listener call with leftOrRight and two calls with both direction codes.
	 */
	boolean isOnkey = false;// 判断遥控器导致的焦点
	
	/**
	 * Touch coordinates carried by imageviewOnTouchistener from the down event to the up event;
	 * they are reset to 0 after every up.
	 */
	private float up_x =0.0f;
    private float down_x=0.0f;
    private float up_y =0.0f;
    private float down_y =0.0f;
    public interface onMenuItemSelectedListener {
		void onMenuItemSelected(View separator, View menuItem, int statas);
	}
    //综艺选集焦点变化回调
    public interface VarietyMenuFocusChangeCallback{
    	void onFocusChange();
    }
    /**
     * Optional; it is called at the start of every focus change, whether focus is gained or lost.
     */
    private VarietyMenuFocusChangeCallback focusChangeCallback = null;

	/**
	 * Builds only the root and the fixed-size mMenu container. Cells, tabs and arrows are added
	 * later by updateView.
	 */
	public VarietyMenu(Context context, Handler handler) {
		mContext = context;
		res = mContext.getResources();

		FrameLayout mRoot = new FrameLayout(context);
		FrameLayout.LayoutParams mRootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mRoot.setLayoutParams(mRootParams);

		mMenu = new FrameLayout(mContext);
		// The popup and the menu share the scaled 1280x360 size; toSingleLayout later shrinks
		// mMenu to 240 high inside it.
		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(GetScreenSize.autofitX(1280),
				GetScreenSize.autofitY(360));
		setWidth(GetScreenSize.autofitX(1280));
		setHeight(GetScreenSize.autofitY(360));
		this.setAnimationStyle(R.style.menuAnimation);
		mScaleAnimEffect = new ScaleAnimEffect();

		mMenu.setLayoutParams(menuParams);
		mMenu.setFocusable(true);
		mMenu.setFocusableInTouchMode(true);
		tag = new Object[3];
		tag[0] = "0";
		mMenu.setTag(tag);
		mMenu.setOnKeyListener(this);

		mRoot.addView(mMenu);
		mInflater = LayoutInflater.from(mContext);
		setContentView(mRoot);
	}

	public void setMenuBackground() {
		if (mMenu.getBackground() == null) {
			backgroundImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.vd_backgroup);
			mMenu.setBackgroundDrawable(new BitmapDrawable(backgroundImage));
		}
	}

	/**
	 * Same check as setMenuBackground, for the single-row image that toSingleLayout uses.
	 */
	public void setSingleBackground() {
		if (mMenu.getBackground() == null) {
			singleBackgroupImage = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.variety_backgroup_single);
			mMenu.setBackgroundDrawable(new BitmapDrawable(singleBackgroupImage));
		}
	}

	public void setCurrentIndex(String index) {
		currentVolumeIndex = index;
	}

	/**
	 * Detaches the current background drawable from mMenu before recycling each bitmap that is
	 * still live, so the view stops referring to a recycled bitmap.
	 */
	public void destroy() {
		if (backgroundImage != null && !backgroundImage.isRecycled()) {
			Drawable drawable = mMenu.getBackground();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			mMenu.setBackgroundDrawable(null);
			backgroundImage.recycle();
		}
		if (singleBackgroupImage != null && !singleBackgroupImage.isRecycled()) {
			Drawable drawable = mMenu.getBackground();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			mMenu.setBackgroundDrawable(null);
			singleBackgroupImage.recycle();
		}
	}

	/**
	 * Reports the cell in slot 10000, the first cell of the visible page, together with the last
	 * direction code.
	 */
	public void setFirstSelected() {

		if (onItemSelectedListener != null) {
			onItemSelectedListener.onMenuItemSelected(null, upMenuItem.findViewById(10000), leftOrRight, true);
		}
	}

	/**
	 * Empties the grid, the tab strip and the container and clears the playing marker; updateView
	 * must run again before the paging methods are used.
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
	 * Swaps the data only; no view changes until updateView or updateUpMenuItems runs.
	 */
	public void updateVolumeListData(HashMap<String, ArrayList<MvVolumelist>> volumeList,ArrayList<String> grouplist){
		dataListMap = volumeList;
		groupInfoList = grouplist;
	}
	/**
	 * Rebuilds the whole menu around volume curVol. It returns without changes when either list is
	 * null or empty, and uses the first group when gourpname is null or not a map key. It builds
	 * the grid page holding curVol and the tab page holding the current group, chooses one or two
	 * rows, then focuses the current cell. isPlayed marks that cell as playing; updateSourceIcon
	 * reports it to the listener at once.
	 */
	public void updateView(HashMap<String, ArrayList<MvVolumelist>> volumeList, String curVol, 
			String gourpname, ArrayList<String> groupList,
			boolean isPlayed,boolean updateSourceIcon) {
		mBeforeView = null;
		isHasPlayered = isPlayed;
		if (volumeList == null || volumeList.size() <= 0) {
			return;
		}
		if (groupList == null || groupList.size() <= 0) {
			return;
		}
		mCurVolString = curVol; // 记录当前剧集集
		dataListMap = volumeList;
		groupInfoList = groupList;
		
		int count = groupInfoList.size();
		if (count < 0) {
			return;
		}
		if (gourpname == null) {
			mCurGroupName = groupInfoList.get(0);
		} else {
			if (dataListMap.containsKey(gourpname)) {
				mCurGroupName = gourpname;
			} else {
				mCurGroupName = groupInfoList.get(0);
			}
		}
		ArrayList<MvVolumelist> volumeListData = dataListMap.get(mCurGroupName);
		// downItems is 0 below ten volumes, which selects the single-page branch; for example, 7
		// volumes give 0 and 23 give 2.
		int VolumeCount = volumeListData.size();
		int downItems = VolumeCount / 10;
		variety_left = new AutoImageView(mContext);
		variety_left.setFocusable(false);
		variety_left.setTag("left");
		variety_left.setImageResource(R.drawable.variety_director_left);
		variety_right = new AutoImageView(mContext);
		variety_right.setFocusable(false);
		variety_right.setTag("right");
		variety_right.setImageResource(R.drawable.variety_director_right);
		variety_left.setOnClickListener(imageClickListen);
		variety_right.setOnClickListener(imageClickListen);
		// Arrow positions for the two-row layout; toSingleLayout moves both arrows up to top 168.
		LayoutParams left_lp = new LayoutParams(
				14, 26);
		left_lp.leftMargin = 195;
		left_lp.topMargin = 288;
		LayoutParams right_lp = new LayoutParams(
				14, 26);
		right_lp.leftMargin = 1135;
		right_lp.topMargin = 288;
		LayoutParams upMenuItem_lp = new LayoutParams(1200, 300);
		upMenuItem_lp.leftMargin = 47;
		upMenuItem_lp.topMargin = 14;
		boolean isbig ;
		// With fewer than ten volumes the whole list fits one page, so VolumeCount % 10 here
		// equals VolumeCount.
		if (downItems <= 0) {// 不足十集，只有一页
			upMenuItem = new AutoFrameLayout(mContext);
			for (int i = 0; i < VolumeCount % 10; i++) {
				MvVolumelist tempVolume = volumeListData.get(i);
				String vindex = tempVolume.getVolumeindex();
				if (tempVolume != null) {
					View volView = mInflater.inflate(R.layout.variety_item_menu, null);
					// Tag layout read everywhere else: [0] marks a cell, [1] is its index in the
					// group list, [2] the volume id, [3] the group name used to look the list up
					// again.
					Object[] objects = { "up", i ,tempVolume.getVolumeid(),tempVolume.getgroupInfo()};
					// Slot ids repeat across pages: index 13 and index 3 both get id 10003, so
					// only one page can live in the grid at a time.
					volView.setId(i % 10 + 10000 + 0);
					volView.setTag(objects);
					volView.setOnFocusChangeListener(this);
					volView.setFocusableInTouchMode(true);
					volView.setOnClickListener(listener);
					volView.setOnTouchListener(imageviewOnTouchistener);
					volView.setOnKeyListener(this);
					TextView varietyNameView = (TextView) volView.findViewById(R.id.title_menu);
					varietyNameView.setText(tempVolume.getVolumename());
					varietyNameView.setTextColor(gray_color);
					varietyNameView.setGravity(Gravity.LEFT);
					varietyNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

					TextView varietyContentView = (TextView) volView.findViewById(R.id.content_menu);
					varietyContentView.setText(tempVolume.getIntroduction());
					varietyContentView.setTextColor(gray_color);
					varietyContentView.setGravity(Gravity.LEFT);
					varietyContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, content_size);
					View iten = volView.findViewById(R.id.menu_item);
					// The current volume's cell becomes the first focus. Only when isPlayed is it
					// also drawn white with the play icon and kept as upSelectView.
					if (vindex.equals(mCurVolString)) {
						upFocusView = volView;
						if (isPlayed) {
							upPlayVol = mCurVolString;
							upSelectView = volView;
							varietyNameView.setTextColor(res.getColor(R.color.color_white));
							varietyContentView.setTextColor(res.getColor(R.color.color_white));
							setTextDrawable(varietyNameView);
						}
					}
					volView.setFocusable(true);

					LayoutParams params1 = new LayoutParams(GetScreenSize.autofitX(243),
							GetScreenSize.autofitY(145));
					// Five columns 230 apart and two rows 120 apart; for example, index 7 lands in
					// column 2, row 1, at left 470 and top 120 before scaling.
					params1.leftMargin = GetScreenSize.autofitX(10 + i % 5 * (230));
					params1.topMargin = GetScreenSize.autofitY(120 * (i % 10 / 5));

					upMenuItem.addView(volView, params1);
				}
			}
			variety_left.setVisibility(View.GONE);
			variety_right.setVisibility(View.GONE);
			// Up to five cells fit one row, so single-row layout is used; six to nine cells need
			// both rows.
			if( (VolumeCount % 10) <= 5){
				isbig = false;
			}else{
				isbig = true;
			}
		} else {
			upMenuItem = new AutoFrameLayout(mContext);
			// Finds curVol in the list; if it is absent, curindex stays 0 and the first page is
			// shown.
			int curindex = 0;
			for (int i = 0; i < VolumeCount; i++) {
				String index = volumeListData.get(i).getVolumeindex();
				if (index.equals(curVol)) {
					curindex = i;
					break;
				}
			}
			// Page bounds: with 25 volumes and curindex 23, startPos is 20 and endPos is capped at
			// 25. With curindex 13, endPos is 20.
			int startPos = curindex / 10 * 10;// 当前页开始位置
			int endPos;// 下一页开始位置
			if ((curindex / 10 + 1) * 10 < VolumeCount) {

				endPos = (curindex / 10 + 1) * 10;
				
			} else {

				endPos = VolumeCount;
			}
			// Both branches set isbig, so a group of ten or more volumes always gets the two-row
			// layout, even on a short last page.
			if (endPos - startPos < 5) {
				 isbig = true;
			} else {
				isbig = true;
			}
			for (int i = startPos; i < endPos; i++) {
				MvVolumelist tempVolume = volumeListData.get(i);
				if (tempVolume != null) {
					String vindex = tempVolume.getVolumeindex();
					View volView = mInflater.inflate(R.layout.variety_item_menu, null);
					Object[] objects = { "up", i,tempVolume.getVolumeid() ,tempVolume.getgroupInfo()};
					volView.setId(i % 10 + 10000 + 0);
					volView.setTag(objects);
					volView.setOnFocusChangeListener(this);
					volView.setOnClickListener(listener);
					volView.setFocusableInTouchMode(true);
					volView.setOnKeyListener(this);
					volView.setOnTouchListener(imageviewOnTouchistener);
					TextView varietyNameView = (TextView) volView.findViewById(R.id.title_menu);
					varietyNameView.setText(tempVolume.getVolumename());
					varietyNameView.setTextColor(gray_color);
					varietyNameView.setGravity(Gravity.LEFT);
					varietyNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

					TextView varietyContentView = (TextView) volView.findViewById(R.id.content_menu);
					varietyContentView.setTextColor(gray_color);
					varietyContentView.setText(tempVolume.getIntroduction());
					varietyContentView.setGravity(Gravity.LEFT);
					varietyContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, content_size);
					View iten = volView.findViewById(R.id.menu_item);
					if (vindex.equals(mCurVolString)) {
						upFocusView = volView;
						if (isPlayed) {
							upPlayVol = mCurVolString;
							upSelectView = volView;
							varietyNameView.setTextColor(res.getColor(R.color.color_white));
							setTextDrawable(varietyNameView);
							varietyContentView.setTextColor(res.getColor(R.color.color_white));
						}
					}
					volView.setFocusable(true);
					LayoutParams params1 = new LayoutParams(GetScreenSize.autofitX(243),
							GetScreenSize.autofitY(145));
					params1.leftMargin = GetScreenSize.autofitX(10 + i % 5 * (230));
					params1.topMargin = GetScreenSize.autofitY(120) * (i % 10 / 5);
					upMenuItem.addView(volView, params1);
				}
			}
		}
		// Finds the current group's index; if no name matches, groupPos stays 0 and downSelectPos
		// keeps its earlier value.
		int groupPos = 0;
		for(int i=0;i<count;i++){
			String gInfo = groupList.get(i);
			if(gInfo.equals(mCurGroupName)){
				downSelectPos = i;
				groupPos = i;
				break;
			}
		}

		// Tab pages step by seven: with 16 groups, groupPos 9 shows tabs 7 to 13 and groupPos 15
		// shows tabs 14 and 15.
		int groupStartPos = groupPos / 7 * 7;
		int groupEndPos;
		if ((groupPos / 7 + 1) * 7 < count) {
			groupEndPos = (groupPos / 7 + 1) * 7;
		} else {
			groupEndPos = count;
		}

		// The left arrow shows only when an earlier tab page exists, and the right arrow only when
		// a later one does. The arrow handlers therefore always find full pages at slots 100 and
		// 106.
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

		downMenuItem = new AutoFrameLayout(mContext);
		for (int i = groupStartPos; i < groupEndPos; i++) {
			AutoTextView groupsView = new AutoTextView(mContext);
			groupsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
			groupsView.setOnFocusChangeListener(this);
			String groupi = groupInfoList.get(i);

			groupsView.setTextColor(gray_color);
			groupsView.setText(groupi);
			Object[] tag = new Object[2];
			tag[0] = "down";
			tag[1] = i;
			groupsView.setTag(tag);
			groupsView.setOnFocusChangeListener(this);
			groupsView.setFocusable(true);
			// Tab ids run from 100 to 106 by index modulo 7; like cell ids, they repeat across
			// pages.
			groupsView.setId(i % 7 + 100);
			groupsView.setOnKeyListener(this);
			groupsView.setGravity(Gravity.CENTER);
			groupsView.setOnClickListener(downItemClickListen);
			if (mCurGroupName.equals(groupi)) {
				downFocusView = groupsView;
				downSelectedView = groupsView;
				downSelectPos = i;
			}
				FrameLayout.LayoutParams params_1;
				params_1 = new LayoutParams(124, 40);
				params_1.topMargin = 40;
				// Centers the tabs on x 640. With 7 tabs, 7 / 2 * 124 = 372, so tab 0 sits at 236
				// and tab 6 at 980; with 2 tabs they start at 484. Since groupStartPos is a
				// multiple of 7, i % 7 is the tab's place on the page.
				params_1.leftMargin = 640 - (groupEndPos - groupStartPos) / 2 * 124 - 32 + (i % 7) * 124;
				downMenuItem.addView(groupsView, params_1);
			

		}

		downMenuItemLp = new LayoutParams(1280, 80);
		downMenuItemLp.topMargin = 240;
		// The container is refilled in a fixed order (grid, tab strip, then arrows), so
		// FrameLayout draws the arrows above both.
		mMenu.removeAllViews();
		if (upMenuItem != null) {
			mMenu.addView(upMenuItem, upMenuItem_lp);
		}
		if (downMenuItem != null) {
			mMenu.addView(downMenuItem, downMenuItemLp);
		}
		mMenu.addView(variety_left, left_lp);
		mMenu.addView(variety_right, right_lp);
		// Replaces the parameters given above with the one-row or two-row set and swaps the
		// background to match.
		if(isbig){
			toDoubleLayout();
		}else{
			toSingleLayout();
		}

		// Marks the current group's tab as selected with the playing background and white text.
		if (downSelectedView != null) {
			downSelectedView.setBackgroundResource(R.drawable.variety_playing_item_bg);
			((TextView) downSelectedView).setTextColor(res.getColor(R.color.color_white));
		}
		// isFirstUpdateData tells onFocusChange to skip reporting the focus that requestFocus
		// triggers below. It stays set only when no immediate report is asked for and curVol
		// equals currentVolumeIndex; for example, "3" against "3" suppresses the report, while "3"
		// against "4" lets it through.
		if (upFocusView != null) {
			if(!updateSourceIcon){
				isFirstUpdateData = true;
			}
			//判断焦点是不是当前播放集，如果是则不刷新界面 
			if(!curVol.equals(currentVolumeIndex)){
				isFirstUpdateData = false;
			}
			upFocusView.requestFocus();
			// With updateSourceIcon, the listener gets the current cell directly here instead.
			if(updateSourceIcon){
				onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, true);
			}
		}
	}
	private FrameLayout.LayoutParams downMenuItemLp;
	/**
	 * Handles clicks on the arrow images, which are told apart by their string tags. Left reads
	 * the first tab on the page (slot 100) and moves to the group before it; for example, page 7
	 * to 13 moves to group 6 and focuses slot 106. Right reads slot 106 and moves to the group
	 * after it, focusing slot 100. An unloaded target group is reported to the listener with the
	 * matching direction code.
	 */
	private OnClickListener imageClickListen = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String tags = (String) v.getTag();
			if (StringUtils.isNotEmpty(tags)) {
				if ("left".equals(tags)) {
					View groupView = downMenuItem.findViewById(100);
					Object[] tag = (Object[]) groupView.getTag();
					String names = (String) tag[0];
					if ("down".equals(names)) {
						int groupos = (Integer) tag[1];
						int size = groupInfoList.size();
						// groupos - 1 > 0 lets the move happen only when the target group index is
						// at least 1.
						if (groupos - 1 > 0 && groupos - 1 < size) {
							if (!dataListMap.containsKey(groupInfoList.get(groupos - 1))) {
								onItemSelectedListener.onMenuItemSelected(null, upFocusView, 100023, true);
								return;
							}
							updateDownItems(groupos - 1);
							View targetView = downMenuItem.findViewById(106);
							targetView.requestFocusFromTouch();
						}
					}
				} else if ("right".equals(tags)) {
					View groupView = downMenuItem.findViewById(106);
					Object[] tag = (Object[]) groupView.getTag();
					String names = (String) tag[0];
					if ("down".equals(names)) {
						int groupos = (Integer) tag[1];
						int size = groupInfoList.size();
						if (groupos + 1 > 0 && groupos + 1 < size) {
							if (!dataListMap.containsKey(groupInfoList.get(groupos + 1))) {
								onItemSelectedListener.onMenuItemSelected(null, upFocusView, 100022, true);
								return;
							}
							// Recorded so that onFocusChange treats the following focus on slot
							// 100 as a move from tab to tab.
							mBeforeView = groupView;
							updateDownItems(groupos + 1);
							View targetView = downMenuItem.findViewById(100);
							targetView.requestFocusFromTouch();
						}
					}
				}
			}
		}
	};

	/**
	 * A tab click clears isOnkey and gives focus to the clicked slot, so onFocusChange handles it
	 * as touch and reports both direction codes.
	 */
	private OnClickListener downItemClickListen = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Object[] objtags = (Object[]) v.getTag();
			String tags = (String) objtags[0];
			int pos = (Integer) objtags[1];
			isOnkey = false;
			if ("down".equals(tags)) {
				TextView groupView = (TextView) downMenuItem.findViewById(pos%7 + 100);
				groupView.requestFocusFromTouch();
			}
		}
	};

	/**
	 * Repaints the tab strip for the page of seven that holds groupPos, reusing slot views 100 to
	 * 106 and creating any that are missing. It drops the old selection highlight, updates the
	 * arrows and re-centers the slots; slots past the last group are hidden and unfocusable.
	 * Example: 16 groups and groupPos 15 put tabs 14 and 15 in slots 100 and 101 and hide slots
	 * 102 to 106.
	 */
	private void updateDownItems(int groupPos) {
		int count = groupInfoList.size();
		int groupStartPos = groupPos / 7 * 7;
		int groupEndPos;
		if ((groupPos / 7 + 1) * 7 < count) {
			groupEndPos = (groupPos / 7 + 1) * 7;
		} else {
			groupEndPos = count;
		}
		int totle = groupEndPos-groupStartPos;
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

		AutoTextView tempView;
		LayoutParams paraleft;
		paraleft = (FrameLayout.LayoutParams) variety_left.getLayoutParams();
		// groupStartPos % 7 is always 0, so the left arrow sits 50 left of the first tab: for a
		// full page, 640 - 372 - 32 - 50 = 186.
		paraleft.leftMargin = 640 - totle /2 * 124 -32 + (groupStartPos%7)*124 -50;
		variety_left.setLayoutParams(paraleft);
		// All seven slots are walked, not only the filled ones, so any slot left over from a
		// longer page is hidden.
		for (int i = groupStartPos; i < groupStartPos + 7; i++) {
			tempView = (AutoTextView) downMenuItem.findViewById(i % 7 + 100);
			if (tempView == null) {
				tempView = new AutoTextView(mContext);
				tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
				tempView.setOnKeyListener(this);
				tempView.setOnFocusChangeListener(this);
				tempView.setId(i % 7 + 100);
				tempView.setGravity(Gravity.CENTER);
				FrameLayout.LayoutParams params_1;
					params_1 = new LayoutParams(124, 40);
					params_1.topMargin = 40;
					params_1.leftMargin = 640 - totle /2 * 124 -32 + (i%7)*124;
				
					DebugUtil.i("BBB", " up date2222 view  topMargin = "+ params_1.topMargin+ "  left ==" +params_1.leftMargin);
					tempView.setVisibility(View.INVISIBLE);
					downMenuItem.addView(tempView, params_1);
			} else {
					FrameLayout.LayoutParams tempLp = (FrameLayout.LayoutParams) tempView.getLayoutParams();
					tempLp.leftMargin = 640 - totle /2 * 124 -32 + (i%7)*124;
					tempLp.topMargin = 40;
					tempLp.width = 124;
				    tempLp.height = 40;
					tempView.setLayoutParams(tempLp);
					tempView.setVisibility(View.INVISIBLE);
			}
			if (tempView != null) {
				// The tab for downSelectPos is remembered as selected, but no highlight is drawn
				// here.
				if (i < count) {
					tempView.setText(groupInfoList.get(i));
					Object[] objects = { "down", i };
					tempView.setTag(objects);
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
	 * Refills the grid with the page of groupinfo that holds index pos, where pages start at
	 * multiples of ten. It reuses slot views, adds slots the page needs and removes slots past the
	 * group's end; an unknown group leaves everything as is. The cell matching mCurVolString
	 * becomes the focus target and, if played, the playing cell. Example: 23 volumes and pos 22
	 * give startPos 20, three cells and the single-row layout.
	 */
	public void updateUpMenuItems(int pos,String groupinfo) {
		ArrayList<MvVolumelist> volt = dataListMap.get(groupinfo);
		if(volt == null){
			return;
		}
		mCurGroupName = groupinfo;
		int vcount = volt.size();
		int startPos = pos/10*10;
		boolean isUpNull = false;
		// isUpNull selects the branch below that only inflates and places cells in a grid created
		// here.
		if(upMenuItem ==null){
			upMenuItem = new AutoFrameLayout(mContext);
			isUpNull = true;
		}
		int count = upMenuItem.getChildCount();
		if (upSelectView != null) {
			View iten = upSelectView.findViewById(R.id.menu_item);
			iten.setBackgroundResource(R.drawable.variety_item_view_bg);
			TextView teView = (TextView) upSelectView.findViewById(R.id.title_menu);
			setTextNoDrawable(teView);
			upSelectView = null;
		}
		// Five or fewer volumes from startPos fit one row; for example, 23 volumes starting at 20
		// leave 3.
		if(vcount - startPos <= 5){
			toSingleLayout();
		}else{
			toDoubleLayout();
		}
		for (int i = startPos; i < startPos+10; i++) {
			View view = null;
			if(i< vcount){
				if(isUpNull){
					view = mInflater.inflate(R.layout.variety_item_menu, null);
					view.setFocusable(true);

					LayoutParams params1 = new LayoutParams(GetScreenSize.autofitX(243),
							GetScreenSize.autofitY(145));
					params1.leftMargin = GetScreenSize.autofitX(10)+GetScreenSize.autofitX(243)*((i%5));
					params1.topMargin = GetScreenSize.autofitY(120)*((i%10/5));
						upMenuItem.addView(view, params1);
					
				}else{
					// Existing children fill the low slots, so a slot below the child count is
					// reused and a higher slot is inflated and added.
					if((i%10)<count){
						view  = upMenuItem.findViewById((i%10) + 10000);
					}else{
						MvVolumelist tempVolume = dataListMap.get(mCurGroupName).get(i);
						if (tempVolume != null) {
							view = mInflater.inflate(R.layout.variety_item_menu, null);
							LayoutParams params1 = new LayoutParams(GetScreenSize.autofitX(243),
									GetScreenSize.autofitY(145));
							params1.leftMargin = GetScreenSize.autofitX(10)+GetScreenSize.autofitX(230)*((i%5));
							params1.topMargin = GetScreenSize.autofitY(120)*((i%10/5));
							upMenuItem.addView(view, params1);
						}
					}
					MvVolumelist tempVolume = volt.get(i);
					if (tempVolume != null) {
						Object[] objects = { "up", i ,tempVolume.getVolumeid(),tempVolume.getgroupInfo()};
						view.setId(i % 10 + 10000 + 0);
						view.setTag(objects);
						view.setOnFocusChangeListener(this);
						view.setOnClickListener(listener);
						view.setOnTouchListener(imageviewOnTouchistener);
						view.setOnKeyListener(this);
						view.setFocusableInTouchMode(true);
						view.setFocusable(true);
						TextView varietyNameView = (TextView) view.findViewById(R.id.title_menu);
						varietyNameView.setText(tempVolume.getVolumename());
						varietyNameView.setGravity(Gravity.LEFT);
						varietyNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

						TextView varietyContentView = (TextView) view.findViewById(R.id.content_menu);
						varietyContentView.setText(tempVolume.getIntroduction());
						varietyContentView.setGravity(Gravity.LEFT);
						varietyContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, content_size);
						String vindex = tempVolume.getVolumeindex();
						view.setVisibility(View.VISIBLE);
						// Non-current cells are grayed here; the current cell keeps its colors
						// until the highlight pass after the loop or a focus animation.
						if (vindex.equals(mCurVolString)) {
							upFocusView = view;
							if (isHasPlayered) {
								upSelectView = view;
								upPlayVol = vindex;
							}
						}else{
							varietyContentView.setTextColor(gray_color);
							varietyNameView.setTextColor(gray_color);
						}
					}
				}
			}else{
				
				// Before a slot past the end is removed, a remembered focus at or beyond that slot
				// moves one slot back, so it stays on a cell that remains. With three cells left
				// and focus in slot 5, the check at slot 3 moves it to slot 2.
				if (upFocusView != null) {
					Object[] tags = (Object[]) upFocusView.getTag();
					int uppos = (Integer) tags[1];
					if( (uppos%10) >= (i%10)){
						upFocusView = upMenuItem.findViewById((i%10) + 10000-1);
					}
				}
				view  = upMenuItem.findViewById((i%10) + 10000);
				upMenuItem.removeView(view);
			}
		}

		// Reapplies the playing look after the loop, since the reset above cleared it.
		if(upSelectView!= null){
			View iten = upSelectView.findViewById(R.id.menu_item);
			iten.setBackgroundResource(R.drawable.variety_playing_item_bg);
			TextView title = (TextView) upSelectView.findViewById(R.id.title_menu);
			TextView content = (TextView) upSelectView.findViewById(R.id.content_menu);
			
			title.setTextColor(res.getColor(R.color.color_white));
			setTextDrawable(title);
			content.setTextColor(res.getColor(R.color.color_white));
		}
	}

	/**
	 * Moves highlights using the focus history. Tab to tab switches the grid to the new group's
	 * first page. Grid to tab keeps the grid's group, unless a key reached another tab, in which
	 * case focus is sent back to the current tab. Tab to grid keeps the tab marked and enlarges
	 * the cell; cell to cell shrinks the old cell and enlarges the new one. After a key the
	 * listener gets leftOrRight; after touch it gets 100022 then 100023.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(focusChangeCallback != null){
			focusChangeCallback.onFocusChange();
		}
		if (hasFocus) {
			Object[] tags = (Object[]) v.getTag();
			String type = (String) tags[0];
			// With no previous view (first focus after updateView), it records and animates a
			// grid cell and may report it.
			if (mBeforeView != null) {
				if (type != null && type.equals("down")) {
					int position = (Integer) tags[1];
					Object[] beforeTags = (Object[]) mBeforeView.getTag();
					String beforeType = (String) beforeTags[0];
					int beforePostion = (Integer) beforeTags[1];
					// Tab to tab: the old tab (or slot 100 when none is recorded) and the previous
					// view lose their highlight before v is marked.
					if (beforeType != null && beforeType.equals("down")) {

						if (downFocusView != null) {
							downFocusView.setBackgroundDrawable(null);
							((TextView) downFocusView).setTextColor(gray_color);
						} else {
							View vc = downMenuItem.findViewById(100);
							if (vc != null) {
								vc.setBackgroundDrawable(null);
								((TextView) vc).setTextColor(gray_color);
							}
						}
						if (mBeforeView != null) {
							((TextView) mBeforeView).setBackgroundDrawable(null);
							((TextView) mBeforeView).setTextColor(gray_color);
						}
						v.setBackgroundResource(R.drawable.variety_down_select_bg);
						((TextView) v).setTextColor(res.getColor(R.color.color_white));
						
						// Loads the new group's first page; this call can move upFocusView, which
						// is the cell the listener then receives.
						updateUpMenuItems(0, groupInfoList.get(position));
						downFocusView = v;
						mCurGroupName = ((TextView) downFocusView).getText().toString();

						if (onItemSelectedListener != null) {
							if (!isOnkey) {
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100022, true);
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100023, true);
							} else {
								onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, leftOrRight, true);
							}
						}
					 }else if(beforeType != null && beforeType.equals("up")){
						 	showLooseFocusAinimation(upFocusView);
						 	if(downFocusView != null){
								 	int tagPos = (Integer)((Object[])downFocusView.getTag())[1];
								 	// A key press landing on a tab other than the current group's
								 	// sends focus back to that tab and stops, so moving down from
								 	// the grid always reaches the current group's tab.
								 	if(tagPos != position && isOnkey){
								 		downFocusView.requestFocus();
									 	return;
								 	}
									if (downFocusView != null) {
										downFocusView.setBackgroundDrawable(null);
										((TextView) downFocusView).setTextColor(gray_color);
									}
									if(upFocusView!=null){
										int poss = (Integer)((Object[]) upFocusView.getTag())[1];
										// Rebuilds the grid for the tab's group on the page
										// holding the last focused cell's index.
										updateUpMenuItems(poss,groupInfoList.get(position));
									}
									
									v.setBackgroundResource(R.drawable.variety_down_select_bg);
									((TextView) v).setTextColor(res.getColor(R.color.color_white));
									downFocusView = v;
						 	}else{
						 		v.setBackgroundResource(R.drawable.variety_down_select_bg);
	        					
						 		  downFocusView = v;
						 	}
					 }
				} else if (type != null && type.equals("up")) {
					int position = (Integer) tags[1];
					String beforeType = (String) ((Object[])mBeforeView.getTag())[0];
					// Tab to grid: the tab just left stays marked as the current group with the
					// playing background.
					if (beforeType != null && beforeType.equals("down")) {
						if (downFocusView != null) {
							downFocusView = mBeforeView;
							((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
							downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
						}
						showOnFocusAnimation(v);
						upFocusView = v;
					} else if (beforeType != null && beforeType.equals("up")) {
						// If the gained cell is the remembered one, only the previous view is
						// shrunk; otherwise the previous view and the remembered cell are both
						// shrunk.
						int focusDesc = (Integer)((Object[])upFocusView.getTag())[1];
						if (position == focusDesc) {
							if (mBeforeView != null) {
								showLooseFocusAinimation(mBeforeView);
							}
							showOnFocusAnimation(v);
							upFocusView = v;
						} else {
							showLooseFocusAinimation(mBeforeView);
							showLooseFocusAinimation(upFocusView);
							showOnFocusAnimation(v);
							upFocusView = v;
						}
					}
					if (!isOnkey) {
						if (onItemSelectedListener != null) {
							onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100022, true);
							onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, 100023, true);
						}
					} else {
						onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, leftOrRight, true);
					}
				}
			}else{
				// First focus after updateView: a cell is remembered and enlarged. The report is
				// skipped once when isFirstUpdateData is set, and the skip clears the flag.
				if ("up".equals(type)) {
					upFocusView = v;
				}
				if (onItemSelectedListener != null) {
					if ("up".equals(type)) {
						showOnFocusAnimation(v);
					}
					if(!isFirstUpdateData){
						onItemSelectedListener.onMenuItemSelected(currentVolTextView, upFocusView, leftOrRight, true);
					}else{
						isFirstUpdateData = false;
					}
				}
			}
			// After any gain, the current group follows the recorded tab's label.
			if (downFocusView != null) {
				mCurGroupName = ((TextView) downFocusView).getText().toString();
			}
		} else {
			// A loss only records the view; all the work happens on the next gain.
			mBeforeView = v;
		}
	}

	/**
	 * Removes the play icon from a title.
	 */
	private void setTextNoDrawable(TextView mTextView) {
		 mTextView.setCompoundDrawables(null, null, null, null);
	}
	@SuppressWarnings("deprecation")
	private void setTextDrawable(TextView mTextView) {
		Drawable img = mContext.getResources().getDrawable(R.drawable.variety_palyer_p);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		mTextView.setCompoundDrawablePadding(10);
		mTextView.setCompoundDrawables(null, null, img, null); // 设置右图标
	}

	/**
	 * Click handler for cells; cells read the field when they are built, so set it before
	 * updateView.
	 */
	public void setMenuOnclickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void setOnMenuItemSelectedListener(MvDetailMenu.OnMenuItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * Handles keys for cells, tabs and the container. BACK and ESCAPE dismiss the popup without
	 * consuming the key. On a left or right press at a page, row or group boundary, this method
	 * moves focus itself and returns true; inside a row it returns false and lets Android move
	 * focus. Every key event, including releases, first sets isOnkey and resets leftOrRight to -1.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int action = event.getAction();
		isOnkey = true;
		leftOrRight = -1;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			dismiss();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (action == KeyEvent.ACTION_DOWN) {
				leftOrRight = 100023;
				Object[] tagsleft = (Object[]) v.getTag();
				String typeleft = (String) tagsleft[0];
				if (typeleft != null && typeleft.equals("up")) {
					int pos = (Integer) tagsleft[1];
					// Left from the group's first cell moves to the previous group's last cell,
					// but only when a tab has been recorded as focused.
					if (pos == 0) {
						if (downFocusView != null) {
							// 左移 从第一项到上一组
							Object[] tag = (Object[]) downFocusView.getTag();
							int downPos = (Integer) tag[1];
							// The strip's first child holds the first tab on the page. If the
							// current tab is that tab, the strip flips back a page and the new
							// current tab is slot 106.
							Object[] downItemtag = (Object[]) downMenuItem.getChildAt(0).getTag();
							int firstTag = (Integer) downItemtag[1];
							if (downPos == 0) {// 如果已经是第一个则不移动
								return true;
							}
							if (firstTag == downPos) {
								String groupName = groupInfoList.get(downPos - 1);
								if (dataListMap.containsKey(groupName)) {
									updateDownItems(downPos - 1);
									// Example: a previous group of 23 volumes loads page 20 to 22
									// and focuses slot (23 - 1) % 10 + 10000 = 10002.
									updateUpMenuItems(dataListMap.get(groupName).size() - 1, groupName);
									upMenuItem.findViewById((dataListMap.get(groupName).size() - 1) % 10
											+ 10000).requestFocus();
									((TextView) downFocusView).setTextColor(gray_color);
									downFocusView.setBackgroundDrawable(null);
									((TextView) downMenuItem.findViewById(106)).setTextColor(res
											.getColor(R.color.color_white));
									downFocusView = downMenuItem.findViewById(106);
									downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
									mCurGroupName = ((TextView) downFocusView).getText().toString();
									return true;
								} else {
									onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
									return true;
								}
							} else {
								// The tab just before the current one on the same page; for
								// example, group 10 sits in slot 103 and its left neighbour in
								// slot 102.
								TextView tempView = (TextView) downMenuItem.findViewById(downPos % 7 + 100 - 1);
								String groupName = groupInfoList.get(downPos - 1);
								if (dataListMap.containsKey(groupName)) {
									tempView.setTextColor(res.getColor(R.color.mv_text_color));
									updateUpMenuItems(dataListMap.get(groupName).size() - 1, groupName);
									upMenuItem.findViewById((dataListMap.get(groupName).size() - 1) % 10
											+ 10000).requestFocus();
									if (downFocusView != null) {
										((TextView) downFocusView).setTextColor(gray_color);
										downFocusView.setBackgroundDrawable(null);
									}
									downFocusView = downMenuItem.findViewById(downPos % 7 + 100 - 1);
									((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
									downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
									mCurGroupName = ((TextView) downFocusView).getText().toString();
									return true;
								} else {
									onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
									return true;
								}
							}
						}
					} else if(pos %10 == 0){
							updateUpMenuItems(pos-1, mCurGroupName);
							upMenuItem.findViewById(10009).requestFocus();
							return true;
						} else if (pos % 5 == 0) {
						// 左移 从5到4
						upMenuItem.findViewById((pos - 1) % 5 + 10000).requestFocus();
						return true;
					}
				} else if (typeleft != null && typeleft.equals("down")) {
					int groupIndex = (Integer) tagsleft[1];
					// Left on group 0 is consumed without effect.
					if(groupIndex<=0){
						return true;
					}
					// If the previous group is not loaded, the listener is told with false as the
					// last argument and nothing moves.
					if (!dataListMap.containsKey(groupInfoList.get(groupIndex - 1))) {
						onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, false);
						return true;
					}

					// Leaving the first tab of a page flips the strip back a page and focuses its
					// last slot; on other tabs, returning false lets focus move to the
					// neighbouring tab.
					if (groupIndex % 7 == 0) {
						updateDownItems(groupIndex - 1);
						downMenuItem.findViewById(106).requestFocus();
						if (onItemSelectedListener != null) {
							if(upFocusView != null){
								onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, true);
							}
						}
						return true;
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right 按键
			if (action == KeyEvent.ACTION_DOWN) {
				leftOrRight = 100022;
				Object[] tags = (Object[]) v.getTag();
				String type = (String) tags[0];
				if (type != null && type.equals("up")) {

					int pos = (Integer) tags[1];
					String name = (String) tags[3];
					int volcount = dataListMap.get(name).size();

					// Right from the group's last cell moves to the next group's first cell.
					// (downPos + 1) % 7 == 0 (for example, group 6 to 7) means the strip must flip
					// forward a page first.
					if (volcount - 1 == pos) {
						if (downFocusView != null) {
							//右移 从最后一项到下一组
							Object[] tag = (Object[]) downFocusView.getTag();
							int groupCount = groupInfoList.size();
							int downPos = (Integer) tag[1];
							if (downPos == groupCount - 1) {// 如果已经是最后一个则不移动
								return true;
							}
							if ((downPos + 1) % 7 == 0) {
								String groupName = groupInfoList.get(downPos + 1);
								if (dataListMap.containsKey(groupName)) {
									updateDownItems(downPos + 1);
									updateUpMenuItems(0, groupName);
									upMenuItem.findViewById(10000).requestFocus();
									if (downFocusView != null) {
										((TextView) downFocusView).setTextColor(gray_color);
										((TextView) downFocusView).setBackgroundDrawable(null);
									}
									((TextView) downMenuItem.findViewById(100)).setTextColor(res
											.getColor(R.color.color_white));
									downFocusView = downMenuItem.findViewById(100);
									downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
									mCurGroupName = ((TextView) downFocusView).getText().toString();
									return true;
								} else {
									onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
									return true;
								}
							} else {
								TextView tempView = (TextView) downMenuItem.findViewById((downPos + 1) % 7 + 100);
								String groupName = groupInfoList.get(downPos + 1);
								if (dataListMap.containsKey(groupName)) {
									tempView.setTextColor(res.getColor(R.color.color_white));
									updateUpMenuItems(0, groupName);
									upMenuItem.findViewById(10000).requestFocus();
									if (downFocusView != null) {
										((TextView) downFocusView).setTextColor(gray_color);
										((TextView) downFocusView).setBackgroundDrawable(null);
									}
									downFocusView = tempView;
									downFocusView.setBackgroundResource(R.drawable.variety_playing_item_bg);
									((TextView) downFocusView).setTextColor(res.getColor(R.color.color_white));
									mCurGroupName = ((TextView) downFocusView).getText().toString();
									return true;
								} else {
									onItemSelectedListener.onMenuItemSelected(null, v, leftOrRight, true);
									return true;
								}
							}
						} 
					}else if( (pos+1)%10 == 0){
							
							updateUpMenuItems(pos+1,name);
							upMenuItem.findViewById(10000).requestFocus();
							return true;
						}else if( (pos+1)%5 == 0){
							upMenuItem.findViewById(10005).requestFocus();
							return true;
					}

				} else if (type != null && type.equals("down")) {
					int groupIndex = (Integer) tags[1];
					int groupCount = groupInfoList.size();
					// Right on the last group is consumed without effect; an unloaded next group
					// is reported to the listener.
					if (groupIndex >= groupCount - 1) {
						return true;
					}
					if (!dataListMap.containsKey(groupInfoList.get(groupIndex + 1))) {
						onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, true);
						return true;
					}
					// Leaving the last tab of a page flips the strip forward, loads the new
					// group's first page and focuses slot 100.
					if ((groupIndex + 1) % 7 == 0) {
						updateDownItems(groupIndex + 1);
						updateUpMenuItems(0, groupInfoList.get(groupIndex+1));
						downMenuItem.findViewById(100).requestFocus();
						
						if (onItemSelectedListener != null) {
							if(upFocusView != null){
								onItemSelectedListener.onMenuItemSelected(null, upFocusView, leftOrRight, true);
							}
						}
						return true;
					}
				}
			}

			break;

		default:
			break;
		}
		// Unhandled keys and releases return false, so normal focus movement still sees them.
		return false;
	}

	/**
	 * Enlarges a cell to 1.156 times with duration 100. When the animation ends, the cell gets the
	 * focus background and white text, and the play icon shows only if its volume is the playing
	 * one. bringToFront keeps the enlarged cell drawn above its FrameLayout neighbours.
	 */
	private void showOnFocusAnimation(View view) {
		view.bringToFront();
		View iten = view.findViewById(R.id.menu_item);
		mScaleAnimEffect.setAttributs(1f, 1.156f, 1f, 1.156f, 100);
		final Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation paramAnonymousAnimation) {
				iten.setBackgroundDrawable(null);
				
				view.setBackgroundResource(R.drawable.variety_item_focu_bg);
				TextView title = (TextView) view.findViewById(R.id.title_menu);
				TextView content = (TextView) view.findViewById(R.id.content_menu);
				title.setTextColor(res.getColor(R.color.color_white));
				content.setTextColor(res.getColor(R.color.color_white));
				Object[] tags =  (Object[])view.getTag();
				int uPos = (Integer)tags[1];
				String gpos = (String) tags[3];
				// Looks the volume up again through the tag: tags[3] names the group and tags[1]
				// is the index in that group's list.
				String curvol = dataListMap.get(gpos).get(uPos).getVolumeindex();
				if (curvol.equals(upPlayVol)) {
					setTextDrawable(title);
				} else {
					setTextNoDrawable(title);
				}
			}

			public void onAnimationRepeat(Animation paramAnonymousAnimation) {
			}

			public void onAnimationStart(Animation paramAnonymousAnimation) {
			}
		});
		if (view != null) {
			view.startAnimation(localAnimation);
		}
	}

	/**
	 * Shrinks a cell back to normal size. As the shrink starts, it restores either the playing
	 * look or the plain gray look, using the same tag lookup.
	 */
	private void showLooseFocusAinimation(final View scaleView) {
		mScaleAnimEffect.setAttributs(1.156f, 1f, 1.156f, 1f, 100);
		final View iten = scaleView.findViewById(R.id.menu_item);
		final Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation paramAnonymousAnimation) {
			}

			public void onAnimationRepeat(Animation paramAnonymousAnimation) {
			}

			public void onAnimationStart(Animation paramAnonymousAnimation) {
				Object[] tags =  (Object[]) scaleView.getTag();
				int uPos = (Integer)tags[1];
				
				String gpos = (String) tags[3];
				String curvol = dataListMap.get(gpos).get(uPos).getVolumeindex();
				if (curvol.equals(upPlayVol)) {
					iten.setBackgroundResource(R.drawable.variety_playing_item_bg);
					TextView title = (TextView) scaleView.findViewById(R.id.title_menu);
					TextView content = (TextView) scaleView.findViewById(R.id.content_menu);
					setTextDrawable(title);
					title.setTextColor(res.getColor(R.color.color_white));
					content.setTextColor(res.getColor(R.color.color_white));
					
				} else {
					iten.setBackgroundResource(R.drawable.variety_item_view_bg);
					TextView title = (TextView) scaleView.findViewById(R.id.title_menu);
					TextView content = (TextView) scaleView.findViewById(R.id.content_menu);
					title.setTextColor(gray_color);
					content.setTextColor(gray_color);
				}
				
				scaleView.setBackgroundDrawable(null);
			}
		});
		if (scaleView != null) {
			scaleView.startAnimation(localAnimation);
		}
	}

	/**
	 * Lists visible cells and tabs as "id:text|第text" lines. A cell is read through its title
	 * view; a tab slot is itself a TextView.
	 */
	public String getMenuCommand() {
		// Example line: a visible cell in slot 3 titled abc gives "10003:abc|第abc". Missing or
		// invisible slots are skipped, and tab lines follow all cell lines.
		String key = "";
		for (int i = 0; i < 10; i++) {
			if (upMenuItem != null) {
				View v = upMenuItem.findViewById(i + 10000);
				if (v != null) {
					TextView view = (TextView) v.findViewById(R.id.title_menu);
					if (v.getVisibility() == View.VISIBLE) {
						key += v.getId() + ":" + view.getText().toString().trim() + "|第"
								+ view.getText().toString().trim() + "\n";
					}
				}
			}
		}
		for (int i = 0; i < 7; i++) {
			if (downMenuItem != null) {
				View v = downMenuItem.findViewById(i + 100);
				if (v != null) {
					TextView view = (TextView) v;
					if (v.getVisibility() == View.VISIBLE) {
						key += v.getId() + ":" + view.getText().toString().trim() + "|第"
								+ view.getText().toString().trim() + "\n";
					}
				}
			}
		}
		return key;
	}

	/**
	 * Type 0 focuses and clicks the grid view with that id (10000 to 10009); type 1 only focuses
	 * the tab with that id (100 to 106).
	 */
	public void setSelect(int type, int id) {
		if (type == 0) {
			View v = upMenuItem.findViewById(id);
			v.requestFocus();
			v.performClick();
		} else if (type == 1) {
			View v = downMenuItem.findViewById(id);
			v.requestFocus();
		}

	}

	/**
	 * Changes the volume used by later rebuilds; no view changes now.
	 */
	public void setCurrentVoloume(String curVol) {
		mCurVolString = curVol;
	}

	/**
	 * Fills both given maps per cell and per tab, keyed by slot: cmJson gets a "$W(...)" pattern
	 * naming the key, infoJson the text. Each cell adds its title under "tintro" plus the slot,
	 * and a non-empty introduction (listed punctuation and spaces removed) under "intro" plus the
	 * slot. Cells are read as ids 10000 + i below the child count, so cells must fill the low
	 * slots without gaps.
	 */
	public HashMap[] getVarietyXiriData(HashMap<String, String[]> cmJson, HashMap<String, String[]> infoJson) {
		if (upMenuItem != null) {
			int count = upMenuItem.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = upMenuItem.findViewById(i + 10000);
				TextView varietyContentView = (TextView) v.findViewById(R.id.content_menu);
				TextView varietyTitle = (TextView) v.findViewById(R.id.title_menu);
				String introdution = varietyContentView.getText().toString();
				String title = varietyTitle.getText().toString();
				cmJson.put("tintro" + i, new String[] { "$W" + "(tintro" + i + ")" });
				infoJson.put("tintro" + i, new String[] { title });
				if(StringUtils.isNotEmpty(introdution)){
					introdution = introdution.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
					cmJson.put("intro" + i, new String[] { "$W" + "(intro" + i + ")" });
					infoJson.put("intro" + i, new String[] { introdution });
				}
			}
		}
		if (downMenuItem != null) {
			int num = downMenuItem.getChildCount();
			for (int i = 0; i < num; i++) {
				TextView v = (TextView) downMenuItem.findViewById(i + 100);
				String name = v.getText().toString();
				// A label splitting on "-" into at least two parts yields two phrasings of its
				// first two parts, joined by different connector words; the other three array
				// slots stay null.
				String[] group = name.split("-");
				if (group != null && group.length > 1) {
					cmJson.put("down" + i, new String[] { "$W" + "(down" + i + ")" });
					String[] infofArray = new String[5];
					String content1 = group[0] + "杠" + group[1];
					String content2 = group[0] + "到" + group[1];
					infofArray[0] = content1;
					infofArray[1] = content2;
					infoJson.put("down" + i, infofArray);
				}
			}
		}

		return new HashMap[] { cmJson, infoJson };
	}

	/**
	 * Works like the map version but with JSON arrays and keys offset by mRootTIndex, mRootIndex
	 * and mDownIndex; for example, cell slot 0 gives "tintro121000". A JSONException from one
	 * entry is printed and the loop goes on.
	 */
	public JSONObject[] getVarietyXiriData(JSONObject cmJson, JSONObject infoJson) {
		if (upMenuItem != null) {
			int count = upMenuItem.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = upMenuItem.findViewById(i + 10000);
				TextView varietyContentView = (TextView) v.findViewById(R.id.content_menu);
				TextView varietyTitle = (TextView) v.findViewById(R.id.title_menu);
				String introdution = varietyContentView.getText().toString();
				String title = varietyTitle.getText().toString();
				try {
					JSONArray infotcmdArray = new JSONArray();
					infotcmdArray.put("$W" + "(tintro" + (i + mRootTIndex) + ")");
					cmJson.put("tintro" + (i + mRootTIndex), infotcmdArray);

					JSONArray infotfArray = new JSONArray();
					infotfArray.put(title);
					infoJson.put("tintro" + (i + mRootTIndex), infotfArray);
					if(StringUtils.isNotEmpty(introdution)){
						introdution = introdution.replaceAll("(\\：|\\!|\\！|\\，|\\·|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
						JSONArray infocmdArray = new JSONArray();
						infocmdArray.put("$W" + "(intro" + (i + mRootIndex) + ")");
						cmJson.put("intro" + (i + mRootIndex), infocmdArray);
	
						JSONArray infofArray = new JSONArray();
						infofArray.put(introdution);
						infoJson.put("intro" + (i + mRootIndex), infofArray);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (downMenuItem != null) {
			int num = downMenuItem.getChildCount();
			for (int i = 0; i < num; i++) {
				TextView v = (TextView) downMenuItem.findViewById(i + 100);
				// The pattern array is built for every tab slot, but stored only for labels that
				// split on "-".
				JSONArray infocmdArray = new JSONArray();
				infocmdArray.put("$W" + "(down" + (i + mDownIndex) + ")");
				String name = v.getText().toString();
				String[] group = name.split("-");
				if (group != null && group.length > 1) {
					try {
						cmJson.put("down" + (i + mDownIndex), infocmdArray);
						JSONArray infofArray = new JSONArray();
						String content1 = group[0] + "杠" + group[1];
						String content2 = group[0] + "到" + group[1];
						infofArray.put(content1);
						infofArray.put(content2);
						infoJson.put("down" + (i + mDownIndex), infofArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}

		return new JSONObject[] { cmJson, infoJson };
	}

	/**
	 * Returns the title (type 0) or introduction (any other type) of the cell in slot i, then
	 * focuses and clicks it; returns null when that slot holds no cell.
	 */
	public String varietyUpItemClick(int i, int type) {
		View v = upMenuItem.findViewById(i + 10000);
		String intro = null;
		if (v != null) {
			if (type == 0) {
				TextView varietyTitleView = (TextView) v.findViewById(R.id.title_menu);
				intro = varietyTitleView.getText().toString();
			} else {
				TextView varietyContentView = (TextView) v.findViewById(R.id.content_menu);
				intro = varietyContentView.getText().toString();
			}
			v.requestFocus();
			v.performClick();
		}
		return intro;

	}

	/**
	 * Focuses tab slot i and records it as downFocusView. The old tab's highlight is cleared only
	 * when its label differs. Returns the label, or null when no tab has that id.
	 */
	public String varietyDownItemSelect(int i) {
		TextView v = (TextView) downMenuItem.findViewById(i + 100);
		String intro = null;
		if (v != null) {
			intro = v.getText().toString();
			if(downFocusView != null){
				if (!v.getText().toString().equals(((TextView) downFocusView).getText().toString())) {
					downFocusView.setBackgroundDrawable(null);
					((TextView) downFocusView).setTextColor(gray_color);
				}
			}
			downFocusView = v;
			v.requestFocus();
		}
		return intro;
	}

	/**
	 * Sets the one-row geometry: grid 150 high, arrows at top 168, strip at 120, and mMenu 240
	 * high placed 120 down, so it fills the lower two thirds of the 360-high popup. The grid,
	 * strip and arrows must already exist.
	 */
	public void toSingleLayout() {

		FrameLayout contentView = (FrameLayout) getContentView();

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) upMenuItem.getLayoutParams();
		LayoutParams upLayoutParams;

		upLayoutParams = new LayoutParams(1280, 150);

		upLayoutParams.leftMargin = 47;
		upLayoutParams.topMargin = 14;
		upMenuItem.setLayoutParams(upLayoutParams);

		FrameLayout.LayoutParams left_lp = new LayoutParams(
				14, 26);
		left_lp.leftMargin = 195;
		left_lp.topMargin = 168;
		FrameLayout.LayoutParams right_lp = new LayoutParams(
				14, 26);
		right_lp.leftMargin = 1135;
		right_lp.topMargin = 168;
		variety_left.setLayoutParams(left_lp);
		variety_right.setLayoutParams(right_lp);
		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) downMenuItem.getLayoutParams();
		LayoutParams downLayoutParams;
		
			downLayoutParams = new LayoutParams(1280, 80);
		
		
		downLayoutParams.topMargin = 120;
		downMenuItem.setLayoutParams(downLayoutParams);

		FrameLayout.LayoutParams layoutParams2 = null;
		if (layoutParams2 == null) {
			// The height given to the constructor is replaced right away by a scaled 240.
			layoutParams2 = new FrameLayout.LayoutParams(GetScreenSize.autofitX(1280), GetScreenSize.autofitY(210));
			layoutParams2.height = GetScreenSize.autofitY(240);
			layoutParams2.topMargin = GetScreenSize.autofitY(120);

		} else {
			layoutParams2.height = GetScreenSize.autofitY(240);
			layoutParams2.topMargin = GetScreenSize.autofitY(120);
		}
		DebugUtil.i("GGGG", "toSingleLayout");
		mMenu.setLayoutParams(layoutParams2);
		// Clearing the background makes setSingleBackground's null check pass, so the single-row
		// image replaces whatever was shown.
		mMenu.setBackgroundDrawable(null);
		setSingleBackground();
		DebugUtil.i("GGGG", "mMenu.getMinimumHeight() ==" + mMenu.getMeasuredHeight());

	}
	/**
	 * Restores the two-row geometry updateView starts with: grid 360 high, arrows at 288, strip at
	 * 240, mMenu the full scaled 360 from the top, and the two-row background.
	 */
	@SuppressLint("NewApi")
	public void toDoubleLayout() {

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) upMenuItem.getLayoutParams();
		FrameLayout.LayoutParams upLayoutParams;
		

			upLayoutParams = new FrameLayout.LayoutParams(1280, 360);
		
		upLayoutParams.leftMargin = 47;
		upLayoutParams.topMargin = 14;
		upMenuItem.setLayoutParams(upLayoutParams);
		
		FrameLayout.LayoutParams left_lp = new LayoutParams(
				14, 26);
		left_lp.leftMargin = 195;
		left_lp.topMargin = 288;
		FrameLayout.LayoutParams right_lp = new LayoutParams(
				14, 26);
		right_lp.leftMargin = 1135;
		right_lp.topMargin = 288;
		variety_left.setLayoutParams(left_lp);
		variety_right.setLayoutParams(right_lp);
		
		FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) downMenuItem.getLayoutParams();
		FrameLayout.LayoutParams downLayoutParams;
		
			downLayoutParams = new FrameLayout.LayoutParams(1280, 80);
		
		
		downLayoutParams.topMargin = 240;
		downMenuItem.setLayoutParams(downLayoutParams);

		FrameLayout.LayoutParams layoutParams2 = null;
		if (layoutParams2 == null) {
			layoutParams2 = new FrameLayout.LayoutParams(GetScreenSize.autofitX(1280), GetScreenSize.autofitY(360));
			layoutParams2.topMargin = GetScreenSize.autofitY(0);

		} else {
			layoutParams2.height = GetScreenSize.autofitY(360);
			layoutParams2.topMargin = GetScreenSize.autofitY(0);

		}
		mMenu.setLayoutParams(layoutParams2);
		// setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			mMenu.setBackground(null);
		} else {
			mMenu.setBackgroundDrawable(null);
		}
		setMenuBackground();
	}
	/**
	 * 监听滑动 处理 selfview click  事件
	 * @param dx   记录 down x值
	 * @param ux 记录up x值
	 * @param dy 记录 down y值
	 * @param uy 记录y值
	 * @return 移动距离很小时视为点击
	 */
	private boolean dealTouch(float dx,float ux,float dy,float uy){
		// Example: a down at (100, 50) and an up at (112, 60) move 12 and 10, both under 20, so
		// they count as a click; a 25-pixel drag on either axis does not.
		float fx = ux - dx;
		float fy = uy - dy;
		if(Math.abs(fx) < 20 && Math.abs(fy) < 20){
			return true;
		}
		return false;
	}
	/**
	 * Turns a short tap on a cell into performClick and consumes the up event; a drag leaves the
	 * event unconsumed. Coordinates are relative to the touched view.
	 */
	private OnTouchListener imageviewOnTouchistener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				down_x = event.getX();
				down_y = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				up_x = event.getX();
				up_y = event.getY();
				//判断是否是 点击事件
				if (dealTouch(down_x, up_x, down_y, up_y)) {
					v.performClick();
					/** 初始化 */
					up_x = 0.0f;
					up_y = 0.0f;
					down_x = 0.0f;
					down_y = 0.0f;
					return true;
				} else { /** 初始化 */
					up_x = 0.0f;
					up_y = 0.0f;
					down_x = 0.0f;
					down_y = 0.0f;
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	/**
	 * Registers the callback run on every focus change; passing null turns it off.
	 */
	public void setVarietyMenuFocusCallback(VarietyMenuFocusChangeCallback mCallback){
		focusChangeCallback = mCallback;
	}
}
