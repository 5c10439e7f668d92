/*
 * Builds a full-width popup filter menu of five side-by-side columns, each a titled scroll list of
 * items, and tracks one chosen item per column. setMenuList rebuilds the columns through add and
 * addMenuItem, which give every item a numeric view id and a "title_content_id" tag. The focus
 * listener, onClick and handleOnDismiss parse those tags back and look up model objects in
 * menuAllHashMap. focusMap holds the live per-column choice while the user browses, and
 * lastFocusMap holds the snapshot confirmed by a click or by resetFocusMap. handleOnDismiss rolls
 * focusMap back to that snapshot, so choices that were browsed but never clicked are discarded.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoTextView2;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.model.MvActorGroup;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvDirectorGroup;
import com.smart.comprehensive.model.MvTimeGroup;
import com.smart.comprehensive.model.MvTopGroup;
import com.smart.comprehensive.model.MvTypeGroup;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class MvMenu extends PopupWindow implements View.OnClickListener {
	public interface OnMvMenuItemClickListen {
		public void onMenuItemClickListen(HashMap<String, Object> items);
	}

	public interface onMvMenuItemFocusListen {
		void onItemFocus(HashMap<String, Object> items);
	}

	private LinearLayout mMenu;
	private LinearLayout mMenuItem;
	private LinearLayout myMenuItem;
	private ScrollView myViewItem;
	private Context mContext;

	/**
	 * beforeView is the item that most recently lost focus; the focus listener compares its column
	 * with the newly focused item's column to tell a move within a column from a move between
	 * columns.
	 */
	private View beforeView;
	/**
	 * lastFocusView is the item that most recently gained focus; requestFocusView returns focus
	 * here and falls back to firstView while it is null.
	 */
	private View lastFocusView = null;
	/**
	 * Column title to the chosen item view; insertion order matters because getLastMapValue and
	 * showFocusViews walk it in that order.
	 */
	private LinkedHashMap<String, View> focusMap = new LinkedHashMap<String, View>();
	private HashMap<String, LinearLayout> layoutMap = new HashMap<String, LinearLayout>();
	/**
	 * Column title to a map from item display text to its model object; setMenuList merges into
	 * these maps instead of replacing them, so names from earlier data stay resolvable.
	 */
	private HashMap<String, HashMap<String, Object>> menuAllHashMap = new HashMap<String, HashMap<String, Object>>();

	private Bitmap backgroundImage = null;

	private OnMvMenuItemClickListen listen;
	private onMvMenuItemFocusListen focusListen;

	private int pop_window_height;
	private int TEXT_SIZE = 24;
	private int row_height;
	private int row_width;

	private int coloum_height;

	/**
	 * Stays null until the first snapshot, and while it is null handleOnDismiss leaves focusMap as
	 * it is.
	 */
	private LinkedHashMap<String, View> lastFocusMap = null;
	private HashMap<String, Integer> titleNumMap = new HashMap<String, Integer>();
	/**
	 * Base id per column; an item's id is the base plus its 1-based position, e.g. the third "地区"
	 * item gets 2003.
	 */
	private Map<String, Integer> group_id_map = new HashMap<String, Integer>();
	/**
	 * First-item id of each column in column order, indexed by the itemsidIndex passed to
	 * addMenuItem; left and right key moves land on these.
	 */
	private int[] titleitemid;
	private String groupId;
	private View firstView;

	/**
	 * initConstants has to run before setHeight, since pop_window_height is still zero until then;
	 * the width of -1 is MATCH_PARENT.
	 */
	public MvMenu(Context mContext) {
		super();
		this.mContext = mContext;
		mMenu = new LinearLayout(this.mContext);
		mMenu.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setContentView(mMenu);
		initConstants();
		setWidth(-1);
		setHeight(pop_window_height);
		setAnimationStyle(R.style.menuAnimation);
		backgroundImage = BitmapFactory.decodeResource(this.mContext
				.getResources(), R.drawable.movie_menu_background);
		// The decoded bitmap is kept in backgroundImage so destory can recycle it later.
		setBackgroundDrawable(new BitmapDrawable(backgroundImage));
		initGroupIdMap();
	}

	private void initGroupIdMap() {
		group_id_map.put("类型", 1000);
		group_id_map.put("地区", 2000);
		group_id_map.put("时间", 3000);
		group_id_map.put("主演", 4000);
		group_id_map.put("导演", 5000);
		titleitemid = new int[] { 1001, 2001, 3001, 4001, 5001 };
	}

	private void initConstants() {
		pop_window_height = GetScreenSize.autofitY(340);
		row_width = GetScreenSize.autofitX(200);
		row_height = GetScreenSize.autofitY(252);
		coloum_height = GetScreenSize.autofitY(50);
	}

	public void setGroupId(String id) {
		groupId = id;
	}

	/**
	 * Takes the current choices as the confirmed state that handleOnDismiss will restore; the
	 * clone is shallow, so both maps share the same view objects.
	 */
	public void resetFocusMap() {
		if (focusMap != null) {
			lastFocusMap = (LinkedHashMap<String, View>) focusMap.clone();
		}
	}

	/**
	 * Forgets both the live and the confirmed choices; item backgrounds are left as they are.
	 */
	public void clearMap() {
		if (lastFocusMap != null) {
			lastFocusMap.clear();
		}
		if (focusMap != null) {
			focusMap.clear();
		}
		beforeView = null;
		lastFocusView = null;
	}

	public void destory() {
		// The drawable is detached before recycling so the popup never draws a recycled bitmap,
		// and the isRecycled check makes a second call do nothing.
		if (backgroundImage != null && !backgroundImage.isRecycled()) {
			setBackgroundDrawable(null);
			backgroundImage.recycle();
		}
	}

	/**
	 * Focus is requested on each chosen item in insertion order, so each request passes through
	 * the focus listener and the last one to succeed keeps focus.
	 */
	public void showFocusViews() {
		if (!SteelTools.isEmpty(focusMap)) {
			for (Map.Entry<String, View> entry : focusMap.entrySet()) {
				entry.getValue().requestFocus();
			}
		}
	}

	/**
	 * Appends one column: a title label above a fixed-size ScrollView whose inner vertical layout
	 * is stored in layoutMap under the title for addMenuItem to fill. Columns sit side by side
	 * because mMenu keeps LinearLayout's default horizontal orientation.
	 */
	public void add(String title) {
		mMenuItem = new LinearLayout(mContext);
		mMenuItem.setOrientation(LinearLayout.VERTICAL);
		myViewItem = new ScrollView(mContext);
		myViewItem.setTag(title);
		myViewItem.setVerticalFadingEdgeEnabled(false);
		myViewItem.setVerticalScrollBarEnabled(false);

		myMenuItem = new LinearLayout(mContext);
		myMenuItem.setOrientation(LinearLayout.VERTICAL);

		AutoTextView2 view = new AutoTextView2(mContext);
		view.setTextSize(TEXT_SIZE);
		view.setGravity(Gravity.CENTER);
		view.setText(title);
		view.setTextColor(mContext.getResources()
				.getColor(R.color.mv_text_color));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, GetScreenSize
						.autofitY(41));
		params.topMargin = GetScreenSize.autofitY(26);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				row_width, row_height);
		scrollParams.topMargin = GetScreenSize.autofitY(8);
		mMenuItem.addView(view, params);
		mMenuItem.addView(myViewItem, scrollParams);
		myViewItem.addView(myMenuItem);
		layoutMap.put(title, myMenuItem);
		mMenu.addView(mMenuItem);
	}

	/**
	 * Needs add(title) to have run first, otherwise getMenuItem returns null and addView throws a
	 * NullPointerException.
	 */
	public void addMenuItem(String title, int id, String content,
			boolean isFirstPos, boolean isLastPos, int itemsidIndex) {
		AutoTextView2 view = new AutoTextView2(mContext);
		view.setText(content);
		view.setTextSize(TEXT_SIZE);
		// This tag is later split on "_", with index 0 read as the column and index 1 as the
		// display text, which holds only while neither contains an underscore.
		view.setTag(new StringBuilder(String.valueOf(title)).append("_").append(content)
				.append("_").append(id).toString());
		view.setId(id);
		view.setGravity(Gravity.CENTER);

		view.setOnClickListener(this);
		view.setFocusable(true);
		view.setPadding(GetScreenSize.autofitX(8), 0, GetScreenSize
				.autofitY(8), 0);
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		view.setMarqueeRepeatLimit(-1);
		// Pointing up from the first item and down from the last item back at the item itself
		// keeps vertical key moves inside the column.
		if (isFirstPos) {
			view.setNextFocusUpId(id);
		}

		if (isLastPos) {
			view.setNextFocusDownId(id);
		}

		// Left and right moves jump to the first item of the neighbouring column, and the edge
		// columns get only one side, e.g. index 0 gets right = 2001 and index 4 gets left = 4001.
		if (itemsidIndex > 0 && itemsidIndex < titleitemid.length - 1) {
			view.setNextFocusRightId(titleitemid[itemsidIndex + 1]);
			view.setNextFocusLeftId(titleitemid[itemsidIndex - 1]);
		} else if (itemsidIndex <= 0) {
			view.setNextFocusRightId(titleitemid[itemsidIndex + 1]);
		} else if (itemsidIndex >= titleitemid.length - 1) {
			view.setNextFocusLeftId(titleitemid[itemsidIndex - 1]);
		}


		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GetScreenSize.autofitX(198), coloum_height);
		params.leftMargin = GetScreenSize.autofitX(1);
		view.setLayoutParams(params);
		view.setOnFocusChangeListener(new MyOnFoucusChangeListen());
		getMenuItem(title).addView(view);

		// The first item of the "类型" column is the default focus target.
		if ("类型".equals(title) && id == titleitemid[0]) {
			firstView = view;
		}
	}


	/**
	 * Returns null for a null or empty title, or for a title never passed to add.
	 */
	private LinearLayout getMenuItem(String title) {
		LinearLayout mLayout = null;
		if (title != null && !title.equals(""))
			mLayout = layoutMap.get(title);
		return mLayout;
	}

	@Override
	public void onClick(View v) {
		// Records the clicked item as its column's choice. It then maps each chosen column's title
		// to the model object found by the item's text, and maps "group" to a new MvTopGroup
		// carrying groupId.
		String[] itemsTag_i = ((String) v.getTag()).split("_");
		String title_i = itemsTag_i[0];
		focusMap.put(title_i, v);
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (String key : focusMap.keySet()) {
			View view = focusMap.get(key);
			String[] tt = ((String) view.getTag()).split("_");
			map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
			MvTopGroup mvTopGroup = new MvTopGroup();
			mvTopGroup.setGroupid(groupId);
			map.put("group", mvTopGroup);
		}


		// The snapshot is taken only when a click listener is set, so without one a later
		// handleOnDismiss rolls this click back; dismiss runs either way.
		if (listen != null && focusMap != null) {
			lastFocusMap = (LinkedHashMap<String, View>) focusMap.clone();
			listen.onMenuItemClickListen(map);
		}
		this.dismiss();
	}

	/**
	 * Items of columns absent from the snapshot, or whose text differs from the confirmed item's
	 * text, lose their highlight before focusMap becomes a copy of the snapshot; text, not
	 * identity, decides a match.
	 */
	public void handleOnDismiss() {
		if (lastFocusMap != null) {
			if (focusMap != null) {
				for (Map.Entry<String, View> entry : focusMap.entrySet()) {
					if (!lastFocusMap.containsKey(entry.getKey())) {
						entry.getValue().setBackgroundDrawable(null);
					} else {
						try {
							TextView tt = (TextView) entry.getValue();
							TextView tt2 = (TextView) lastFocusMap.get(entry
									.getKey());
							if (!tt2.getText().toString().equals(
									tt.getText().toString())) {
								tt.setBackgroundDrawable(null);
							}
						} catch (Exception e) {
						}
					}
				}
			}
			focusMap = (LinkedHashMap<String, View>) lastFocusMap.clone();

			if (SteelTools.isEmpty(focusMap)) {
				lastFocusView = null;
				beforeView = null;
			}

			else {
				// Unless beforeView is already one of the restored items, both trackers move to
				// the most recently inserted confirmed item.
				boolean result = isMapContainValue(beforeView, focusMap);
				if (!result) {
					beforeView = getLastMapValue(focusMap);
					lastFocusView = beforeView;
				}
			}

		}

		// Listeners get the restored choices in the same map shape as onClick builds; with an
		// empty focusMap the map has no "group" entry.
		if (focusListen != null && focusMap != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (String key : focusMap.keySet()) {
				View view = focusMap.get(key);
				String[] tt = ((String) view.getTag()).split("_");
				map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
				MvTopGroup mvTopGroup = new MvTopGroup();
				mvTopGroup.setGroupid(groupId);
				map.put("group", mvTopGroup);
			}

			if (focusListen != null) {
				focusListen.onItemFocus(map);
			}
		}
	}

	/**
	 * Walks the whole map and keeps the final entry, which for a LinkedHashMap is the most
	 * recently inserted column; an empty map gives null.
	 */
	private View getLastMapValue(HashMap<String, View> map) {
		View result = null;
		if (!SteelTools.isEmpty(map)) {
			for (Map.Entry<String, View> entry : map.entrySet()) {
				result = entry.getValue();
			}
		}
		return result;
	}

	/**
	 * Compares by reference, not equals, and returns false when SteelTools.isEmpty reports either
	 * argument empty.
	 */
	private boolean isMapContainValue(View view, HashMap<String, View> map) {
		boolean result = false;
		if (!SteelTools.isEmpty(map)) {
			if (!SteelTools.isEmpty(view)) {
				for (Map.Entry<String, View> entry : map.entrySet()) {
					if (view == entry.getValue()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	public void setOnMvMenuItemClickListen(OnMvMenuItemClickListen listem) {
		this.listen = listem;
	}

	public void setFocusListen(onMvMenuItemFocusListen focusListen) {
		this.focusListen = focusListen;
	}

	/**
	 * Keeps highlights and focusMap in step with key focus. A move within a column shifts the
	 * focused highlight and rewrites that column's choice. Entering another column marks the item
	 * just left as selected and sends focus to the column's recorded choice, or to its first item
	 * when none is recorded.
	 */
	class MyOnFoucusChangeListen implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				String groupTag = (((String) v.getTag()).split("_"))[0];
				lastFocusView = v;
				if (beforeView != null) {
					String beforeGroupTag = ((String) beforeView.getTag())
							.split("_")[0];
					if (groupTag.equals(beforeGroupTag)) {
						beforeView.setBackgroundDrawable(null);
						v.setBackgroundResource(R.drawable.movie_menu_foc);
						focusMap.put(groupTag, v);
					} else {
						beforeView.setBackgroundResource(R.drawable.movie_menu_selected);
						if (focusMap.containsKey(groupTag)) {
							if (!focusMap.get(groupTag).getTag().toString()
									.equals(v.getTag().toString())) {
								// Focus then leaves v, so beforeView becomes v and the re-entrant
								// call takes the same-column branch: v's background is cleared and
								// the recorded item gets the focused highlight.
								focusMap.get(groupTag).requestFocus();
							} else {
								v.setBackgroundResource(R.drawable.movie_menu_foc);
							}
						} else {
							// Base plus 1 is the column's first item, e.g. 3001 for "时间".
							View allView = mMenu.findViewById(group_id_map
									.get(groupTag) + 1);
							allView.requestFocus();
							allView
									.setBackgroundResource(R.drawable.movie_menu_foc);
							focusMap.put(groupTag, allView);
						}
					}
				} else {
					// The very first focus has no previous item, so it is highlighted without
					// being recorded as a choice.
					v.setBackgroundResource(R.drawable.movie_menu_foc);
				}
				// "group" is put inside the loop, so the map sent to focusListen lacks it while no
				// column has a choice yet.
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (String key : focusMap.keySet()) {
					View view = focusMap.get(key);
					String[] tt = ((String) view.getTag()).split("_");
					map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
					MvTopGroup mvTopGroup = new MvTopGroup();
					mvTopGroup.setGroupid(groupId);
					map.put("group", mvTopGroup);
				}
				if (focusListen != null) {
					focusListen.onItemFocus(map);
				}
			} else {
				// The item losing focus is remembered so the next gain can tell whether the move
				// stayed within one column.
				beforeView = v;
				((String) v.getTag()).split("_");
			}
		}
	}


	/**
	 * Rebuilds the five columns in a fixed order, each with its base id and titleitemid index 0 to
	 * 4. A column whose list is missing is still created, but it gets no items and its name map is
	 * left unchanged. Null data changes nothing.
	 */
	public void setMenuList(HashMap<String, LinkedList> data) {
		if (data != null) {
			mMenu.removeAllViews();
			String title = "类型";
			HashMap<String, Object> itemList = new HashMap<String, Object>();
			add(title);
			LinkedList<MvTypeGroup> typeList = data.get(title);
			if (typeList != null) {
				int typeCounts = typeList.size();
				MvTypeGroup mvTypeGroup;
				titleNumMap.put(title, typeList.size());
				for (int i = 0; i < typeCounts; i++) {
					mvTypeGroup = typeList.get(i);
					itemList.put(mvTypeGroup.getTypename(), mvTypeGroup);
					// Ids run from base + 1, so the third entry here gets 1003, and only 1001
					// becomes firstView.
					addMenuItem(title, group_id_map.get("类型") + i + 1, mvTypeGroup
							.getTypename(), i == 0, i == typeCounts - 1, 0);
				}
				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, itemList);
				} else {
					llList.putAll(itemList);
				}
			}
			title = "地区";
			itemList = new HashMap<String, Object>();
			add(title);
			LinkedList<MvAreaGroup> areaList = data.get(title);
			if (areaList != null) {
				titleNumMap.put(title, areaList.size());
				int areaCount = areaList.size();
				MvAreaGroup mvAreaGroup;
				for (int i = 0; i < areaCount; i++) {
					mvAreaGroup = areaList.get(i);
					itemList.put(mvAreaGroup.getAreaname(), mvAreaGroup);
					addMenuItem(title, group_id_map.get("地区") + i + 1, mvAreaGroup
							.getAreaname(), i == 0, i == areaCount - 1, 1);
				}
				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, itemList);
				} else {
					llList.putAll(itemList);
				}
			}
			title = "时间";
			itemList = new HashMap<String, Object>();
			add(title);
			LinkedList<MvTimeGroup> timeList = data.get(title);
			if (timeList != null) {
				titleNumMap.put(title, timeList.size());
				int timeCount = timeList.size();
				MvTimeGroup mvTimeGroup;
				for (int i = 0; i < timeCount; i++) {
					mvTimeGroup = timeList.get(i);
					itemList.put(mvTimeGroup.getTimename(), mvTimeGroup);
					addMenuItem(title, group_id_map.get("时间") + i + 1, mvTimeGroup
							.getTimename(), i == 0, i == timeCount - 1, 2);
				}
				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, itemList);
				} else {
					llList.putAll(itemList);
				}
			}
			title = "主演";
			itemList = new HashMap<String, Object>();
			add(title);
			LinkedList<MvActorGroup> actorList = data.get(title);
			if (actorList != null) {
				titleNumMap.put(title, actorList.size());
				int actorCount = actorList.size();
				MvActorGroup mvActorGroup;
				for (int i = 0; i < actorCount; i++) {
					mvActorGroup = actorList.get(i);
					itemList.put(mvActorGroup.getActorname(), mvActorGroup);
					addMenuItem(title, group_id_map.get("主演") + i + 1,
							mvActorGroup.getActorname(), i == 0,
							i == actorCount - 1, 3);
				}
				HashMap<String, Object> llList = menuAllHashMap.get(title);
				if (llList == null) {
					menuAllHashMap.put(title, itemList);
				} else {
					llList.putAll(itemList);
				}
			}
			title = "导演";
			itemList = new HashMap<String, Object>();
			add(title);
			LinkedList<MvDirectorGroup> directorList = data.get(title);
			if (directorList != null) {
				titleNumMap.put(title, directorList.size());
				int directorCount = directorList.size();
				MvDirectorGroup mvDirectorGroup;
				for (int i = 0; i < directorCount; i++) {
					mvDirectorGroup = directorList.get(i);
					itemList.put(mvDirectorGroup.getDirectorname(),
							mvDirectorGroup);
					addMenuItem(title, group_id_map.get("导演") + i + 1,
							mvDirectorGroup.getDirectorname(), i == 0,
							i == directorCount - 1, 4);
				}
				HashMap<String, Object> llList = menuAllHashMap.get(title);
				if (llList == null) {
					menuAllHashMap.put(title, itemList);
				} else {
					llList.putAll(itemList);
				}
			}
		}
	}

	public void requestFocusView() {
		if (lastFocusView != null) {
			lastFocusView.requestFocus();
		} else {
			if (firstView != null) {
				firstView.requestFocus();
			}
		}
	}

}
