/*
 * Builds a four-column popup filter menu (area, style, singer initial, singer type) and keeps
 * track of one chosen item per column. setMenuList builds the menu: it calls add to create each
 * column's header and scrollable list, which is registered in layoutMap. It then calls addMenuItem
 * for each entry, giving it a tag "group_title_id", an id equal to the column's base plus index
 * plus one, and D-pad links to the neighbouring columns. MyOnFoucusChangeListen and onClick keep
 * focusMap, which holds one view per column. They send listeners a map from column title to the
 * model object behind the chosen item, plus a "group" entry carrying groupId. onClick copies
 * focusMap into lastFocusMap so that handleOnDismiss can roll back focus moves the user never
 * confirmed.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoTextView2;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvFirstLetterGroup;
import com.smart.comprehensive.model.MvSingerTypeGroup;
import com.smart.comprehensive.model.MvStyleGroup;
import com.smart.comprehensive.model.MvTopGroup;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 自定义的PopupWindow
 * 
 */
public class MusicVideoMenu extends PopupWindow implements
		View.OnClickListener {

	private Context mContext;// 上下文
	private LinearLayout mMenu;// 菜单布局
	/**
	 * Popup height, list width and height, and per-item height; all four stay 0 until
	 * initConstants fills them.
	 */
	private int pop_window_height;
	private int row_height;
	private int coloum_height;// 每一列的高度
	private int row_width;

	/**
	 * View that most recently lost focus; the focus listener compares its column with the newly
	 * focused view to tell a move within a column from a jump between columns.
	 */
	private View beforeView;

	private String groupId;

	private int TEXT_SIZE = 24;// 文字大小

	private onMvMenuItemFocusListen focusListen;

	private LinearLayout mMenuItem;

	private LinearLayout myMenuItem;

	private ScrollView myViewItem;

	private View firstView;

	/**
	 * View that most recently gained focus, which requestFocusView returns focus to.
	 */
	private View lastFocusView = null;

	private OnMvMenuItemClickListen listen;

	/**
	 * Column title to the view chosen in that column; insertion order is kept, and re-putting an
	 * existing key does not move it.
	 */
	private LinkedHashMap<String, View> focusMap = new LinkedHashMap<String, View>();

	/**
	 * Column title to the inner LinearLayout that addMenuItem appends items to; filled by add.
	 */
	private HashMap<String, LinearLayout> layoutMap = new HashMap<String, LinearLayout>();

	/**
	 * Column title to a map from item text to its model object, used to turn a view's tag back
	 * into data for listeners.
	 */
	private HashMap<String, HashMap<String, Object>> menuAllHashMap = new HashMap<String, HashMap<String, Object>>();

	private Bitmap backgroundImage = null;

	/**
	 * Copy of focusMap taken at the last click or resetFocusMap; while it is null, handleOnDismiss
	 * rolls nothing back.
	 */
	private LinkedHashMap<String, View> lastFocusMap = null;

	private HashMap<String, Integer> titleNumMap = new HashMap<String, Integer>();// 每个菜单栏的项数

	// 组id
	private Map<String, Integer> group_id_map = new HashMap<String, Integer>();

	/**
	 * Id of the first item of each column, in column order; addMenuItem indexes it with
	 * itemsidIndex to link the left and right keys.
	 */
	private int[] titleitemid;

	/**
	 * 构造函数，初始化PopupWindow
	 */
	public MusicVideoMenu(Context context) {
		super();
		mContext = context;

		mMenu = new LinearLayout(mContext);
		mMenu.setGravity(Gravity.CENTER_HORIZONTAL);
		setContentView(mMenu);

		// Must come before setHeight, since pop_window_height is 0 until initConstants sets it.
		initConstants();

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(pop_window_height);

		// 设置动画和背景
		setAnimationStyle(R.style.menuAnimation);
		backgroundImage = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.music_menu_background);
		// The bitmap is kept in backgroundImage so destory can recycle it later.
		setBackgroundDrawable(new BitmapDrawable(backgroundImage));

		initGroupIdMap();

	}

	private void initGroupIdMap() {
		group_id_map.put("地区", 1000);
		group_id_map.put("风格", 2000);
		group_id_map.put("歌手首字母", 3000);
		group_id_map.put("歌手类别", 4000);

		titleitemid = new int[] { 1001, 2001, 3001, 4001 };
	}

	/**
	 * 初始化用的一些常量
	 */
	private void initConstants() {

		pop_window_height = GetScreenSize.autofitY(340);

		row_width = GetScreenSize.autofitX(248);

		row_height = GetScreenSize.autofitY(252);

		coloum_height = GetScreenSize.autofitY(50);

	}

	/**
	 * 设置组id
	 * 
	 * @param groupId
	 */
	public void setGroupId(String groupId) {
		// Copied into every MvTopGroup sent to listeners; until it is set, those groups carry a
		// null id.
		this.groupId = groupId;
	}

	/**
	 * 把当前的focusMap保存到lastFocusMap
	 */
	public void resetFocusMap() {
		if (!(focusMap == null)) {
			// The clone is shallow: later puts into focusMap leave the snapshot unchanged, but
			// both maps share the same View objects.
			lastFocusMap = (LinkedHashMap<String, View>) focusMap.clone();
		}
	}

	/**
	 * 回收背景图片
	 */
	public void destory() {
		if (backgroundImage != null) {
			if (!backgroundImage.isRecycled()) {
				// The drawable is detached before recycling so the popup never draws a recycled
				// bitmap.
				setBackgroundDrawable(null);
				backgroundImage.recycle();
			}
		}
	}

	/**
	 * 获取focus上的view,并请求获取焦点
	 */
	public void showFocusViews() {
		if (!SteelTools.isEmpty(focusMap)) {
			// Each request moves focus and fires MyOnFoucusChangeListen, so the view under the
			// last-inserted key ends up focused if it can take focus.
			for (Entry<String, View> entry : focusMap.entrySet()) {
				View view = entry.getValue();
				view.requestFocus();
			}
		}

	}

	/**
	 * 添加一个菜单项
	 */
	public void add(String title) {

		// Each call builds one column: a header text above a fixed-size ScrollView that wraps a
		// vertical LinearLayout for the items. Calling it again with the same title replaces the
		// layoutMap entry, so new items go to the newer column.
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

		view.setTextColor(mContext.getResources().getColor(
				R.color.music_mv_text_color));

		/**
		 * 第一个参数为宽 第二个为高
		 */
		LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				GetScreenSize.autofitY(41));
		paramsItem.topMargin = GetScreenSize.autofitY(26);

		LinearLayout.LayoutParams paramsI = new LinearLayout.LayoutParams(
				row_width, row_height);
		paramsI.topMargin = GetScreenSize.autofitY(8);

		mMenuItem.addView(view, paramsItem);

		mMenuItem.addView(myViewItem, paramsI);

		myViewItem.addView(myMenuItem);

		layoutMap.put(title, myMenuItem);

		mMenu.addView(mMenuItem);

	}

	/**
	 * 
	 * @param groupTag
	 *            组标签
	 * @param itemsid
	 *            每一项的id
	 * @param title
	 *            每一项的标题
	 * @param isFirstPos
	 *            是否为第一项
	 * @param isLastPos
	 *            是否为最后一项
	 * @param itemsidIndex
	 *            从0开始
	 */
	public void addMenuItem(String groupTag, int itemsid, String title,
			boolean isFirstPos, boolean isLastPos, int itemsidIndex) {

		AutoTextView2 view = new AutoTextView2(mContext);
		view.setText(title);
		view.setTextSize(TEXT_SIZE);

		// onClick and the focus listener split this tag on "_" and use parts 0 and 1 as keys. This
		// only works when neither the group nor the title contains an underscore.
		view.setTag(groupTag + "_" + title + "_" + itemsid);

		view.setId(itemsid);

		view.setGravity(Gravity.CENTER);

		view.setOnClickListener(this);

		view.setFocusable(true);

		view.setPadding(GetScreenSize.autofitX(8), 0,
				GetScreenSize.autofitY(8), 0);

		view.setSingleLine(true);

		view.setEllipsize(TextUtils.TruncateAt.MARQUEE);

		view.setMarqueeRepeatLimit(-1);

		// Pointing up from the first item and down from the last item at the item itself keeps
		// focus inside the column at its ends.
		if (isFirstPos) {
			view.setNextFocusUpId(itemsid);
		}

		if (isLastPos) {
			view.setNextFocusDownId(itemsid);
		}

		// Left and right jump to the first item of the neighbouring column; for example, index 1
		// gets right 3001 and left 1001. Index 0 gets only a right link (2001) and index 3 only a
		// left link (3001). itemsidIndex must be 0 to 3.
		if (itemsidIndex > 0 && itemsidIndex < (titleitemid.length - 1)) {

			// 设置向右按键获取下一个焦点的id
			view.setNextFocusRightId(titleitemid[itemsidIndex + 1]);

			// 设置向左按键获取前一个焦点的id
			view.setNextFocusLeftId(titleitemid[itemsidIndex - 1]);
		} else {

			if (itemsidIndex <= 0) {
				view.setNextFocusRightId(titleitemid[itemsidIndex + 1]);
			}

			if (itemsidIndex >= (titleitemid.length - 1)) {
				view.setNextFocusLeftId(titleitemid[itemsidIndex - 1]);
			}
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GetScreenSize.autofitX(247), coloum_height);

		view.setLayoutParams(params);

		view.setOnFocusChangeListener(new MyOnFoucusChangeListen());

		// Returns null if add(groupTag) has not run, and then addView throws; setMenuList always
		// calls add before adding items.
		LinearLayout menuItem = getMenuItem(groupTag);

		menuItem.addView(view);

		// The first area item (id 1001) becomes requestFocusView's fallback target.
		if ("地区".equals(groupTag) && itemsid == titleitemid[0]) {
			firstView = view;
		}

	}

	/**
	 * 获取相对应的布局
	 * 
	 * @param menuStr
	 * @return
	 */
	private LinearLayout getMenuItem(String menuStr) {

		// A null or empty title returns null without a lookup.
		if (menuStr == null || menuStr.equals("")) {
			return null;
		} else {
			return layoutMap.get(menuStr);
		}

	}

	@Override
	public void onClick(View v) {

		String[] itemsTagI = v.getTag().toString().split("_");
		String groupTag = itemsTagI[0];

		// The click commits this item as its column's choice before the result map is built.
		focusMap.put(groupTag, v);

		HashMap<String, Object> map = new HashMap<String, Object>();

		if (!SteelTools.isEmpty(focusMap)) {
			Set<String> focusKeys = focusMap.keySet();

			for (String focusTitle : focusKeys) {
				View view = focusMap.get(focusTitle);
				String focusOnTag = view.getTag().toString();
				String[] tt = focusOnTag.split("_");
				// Each chosen view becomes an entry from column title to the model object found by
				// its text; the "group" entry is rewritten on each pass with a fresh MvTopGroup
				// holding groupId.
				map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
				MvTopGroup group = new MvTopGroup();
				group.setGroupid(groupId);
				map.put("group", group);
			}

			if (listen != null && !(focusMap == null)) {
				// The snapshot is only taken when a click listener is set; handleOnDismiss later
				// restores focusMap from it.
				lastFocusMap = (LinkedHashMap<String, View>) focusMap.clone();
				listen.onMenuItemClickListen(map);
			}
		}
		// Dismisses on every click, with or without a listener.
		dismiss();
	}

	/**
	 * 菜单消失时恢复为上次点击时的选中状态
	 */
	public void handleOnDismiss() {
		// Undoes focus moves made since the last click. A view chosen in a column that had no
		// choice at that click loses its highlight, as does a view whose text differs from the
		// committed view of its column.
		if (lastFocusMap != null) {
			if (focusMap != null) {
				for (Entry<String, View> entry : focusMap.entrySet()) {

					if (!lastFocusMap.containsKey(entry.getKey())) {
						View v = entry.getValue();
						v.setBackgroundDrawable(null);
					} else {
						// Any exception while comparing the texts leaves that view's background
						// unchanged.
						try {
							TextView viewmap = (TextView) entry.getValue();
							TextView viewlast = (TextView) lastFocusMap
									.get(entry.getKey());
							String firstText = viewlast.getText().toString();
							String secondText = viewmap.getText().toString();
							if (!firstText.equals(secondText)) {
								viewmap.setBackgroundDrawable(null);
							}
						} catch (Exception e) {

						}
					}
				}
			}

			// focusMap becomes a separate copy of the committed state.
			focusMap = (LinkedHashMap<String, View>) lastFocusMap.clone();

			if (SteelTools.isEmpty(focusMap)) {
				lastFocusView = null;
				beforeView = null;
			} else {
				// If the view that last lost focus is not among the committed views, the view
				// under the last-inserted key takes its place, so later column comparisons and
				// requestFocusView start from a committed item.
				boolean result = isMapContainValue(beforeView, focusMap);
				if (!result) {
					beforeView = getLastMapValue(focusMap);
					lastFocusView = beforeView;
				}
			}

		}

		// Listeners get the current selection even when lastFocusMap is null and nothing was
		// rolled back.
		if (focusListen != null) {
			if (!(focusMap == null)) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				Set<String> focusKeys = focusMap.keySet();

				for (String focusTitle : focusKeys) {
					View view = focusMap.get(focusTitle);
					String focusOnTag = view.getTag().toString();
					String[] tt = focusOnTag.split("_");
					map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
					MvTopGroup group = new MvTopGroup();
					group.setGroupid(groupId);
					map.put("group", group);
				}

				if (focusListen != null) {
					focusListen.onItemFocus(map);
				}
			}
		}

	}

	/**
	 * 获取map最后的value值
	 * 
	 * @param map
	 * @return
	 */
	private View getLastMapValue(HashMap<String, View> map) {
		View result = null;
		if (!SteelTools.isEmpty(map)) {
			// Walks every entry and keeps the last one; for a LinkedHashMap this is the value
			// under the key inserted last.
			for (Entry<String, View> entry : map.entrySet()) {
				result = entry.getValue();
			}
		}
		return result;
	}

	/**
	 * 判断map是否包含当前选择的view
	 * 
	 * @param beforeView
	 * @param map
	 * @return
	 */
	private boolean isMapContainValue(View beforeView,
			HashMap<String, View> map) {
		boolean result = false;
		if (!SteelTools.isEmpty(map) && !SteelTools.isEmpty(beforeView)) {
			for (Entry<String, View> entry : map.entrySet()) {
				// Views are matched by reference, not by equals.
				if (beforeView == entry.getValue()) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 设置选项的点击监听
	 * 
	 * @param listem
	 */
	public void setOnMvMenuItemClickListen(OnMvMenuItemClickListen listem) {
		this.listen = listem;
	}

	/**
	 * View获取焦点时，使获得焦点view的父选项同样获得焦点
	 */
	class MyOnFoucusChangeListen implements View.OnFocusChangeListener {

		/**
		 * A gain in the same column as beforeView moves the highlight and records v as the
		 * column's choice. Entering another column marks the column just left as selected, then
		 * redirects focus to that column's stored choice, or to its first item if it has none. The
		 * redirected requestFocus fires this listener again as a move within the column. A loss
		 * only records v in beforeView, and the gain branch compares against it.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {

				String firstTag = v.getTag().toString();
				String groupTag = firstTag.split("_")[0];

				lastFocusView = v;

				// First focus after construction or clearMap: v is highlighted but not recorded in
				// focusMap.
				if (beforeView == null) {
					v.setBackgroundResource(R.drawable.music_mv_menu_foc);
				} else {
					String beforeTag = beforeView.getTag().toString();
					String beforeTagStr = beforeTag.split("_")[0];

					if (!groupTag.equals(beforeTagStr)) {

						beforeView
								.setBackgroundResource(R.drawable.music_mv_menu_selected);

						if (focusMap.containsKey(groupTag)) {
							View view = focusMap.get(groupTag);
							String viewTag = view.getTag().toString();

							// 判断保存在map里的起焦点选项是否应该获得焦点

							if (!viewTag.equals(v.getTag().toString())) {
								view.requestFocus();
							} else {
								v.setBackgroundResource(R.drawable.music_mv_menu_foc);
							}
						} else {
							// Looks up base + 1 across the whole menu, e.g. 4001 when entering the
							// singer-type column; groupTag must be one of the four keys of
							// group_id_map.
							View allView = mMenu
									.findViewById(group_id_map.get(groupTag) + 1);
							allView.requestFocus();
							allView.setBackgroundResource(R.drawable.music_mv_menu_foc);
							focusMap.put(groupTag, allView);
						}

					} else {
						beforeView.setBackgroundDrawable(null);

						v.setBackgroundResource(R.drawable.music_mv_menu_foc);

						focusMap.put(groupTag, v);
					}
				}

				// Rebuilt on every gain, so focusListen sees each column's current choice while
				// the user is still browsing.
				HashMap<String, Object> map = new HashMap<String, Object>();

				Set<String> focusKeys = focusMap.keySet();

				for (String focusTitle : focusKeys) {
					View view = focusMap.get(focusTitle);
					String focusOnTag = view.getTag().toString();
					String[] tt = focusOnTag.split("_");
					map.put(tt[0], menuAllHashMap.get(tt[0]).get(tt[1]));
					MvTopGroup group = new MvTopGroup();
					group.setGroupid(groupId);
					map.put("group", group);
				}

				if (focusListen != null) {
					focusListen.onItemFocus(map);
				}
			} else {
				beforeView = v;
			}
		}
	}

	/**
	 * 选项的点击按钮点击事件
	 * 
	 */
	public interface OnMvMenuItemClickListen {
		void onMenuItemClickListen(HashMap<String, Object> map);
	}

	/**
	 * 在focus出获取焦点的每项相应值HashMap放到接口里传过去
	 */
	public interface onMvMenuItemFocusListen {

		void onItemFocus(HashMap<String, Object> map);
	}

	public void setFocusListen(onMvMenuItemFocusListen focusListen) {
		this.focusListen = focusListen;
	}

	public void setMenuList(HashMap<String, LinkedList> resultMap) {
		DebugUtil.i("lala", "添加界面  设置各项的值");
		if (resultMap != null) {
			// Old columns are removed and layoutMap entries are overwritten by add, but
			// menuAllHashMap is merged with putAll, so item texts from earlier calls still
			// resolve.
			mMenu.removeAllViews();

			String title = "地区";

			LinkedList gl = resultMap.get(title);

			// Item text to model for this column; a duplicate text keeps the later object, though
			// both views are added.
			HashMap<String, Object> llg = new HashMap<String, Object>();

			// The column is created even when resultMap has no list for it, leaving it with only a
			// header.
			add(title);

			DebugUtil.i("lala", "添加界面  设置各项的值 title =" + title);

			if (gl != null) {

				int size = gl.size();
				// Item count per column, recorded only when the list exists.
				titleNumMap.put(title, gl.size());
				// menu中有几项
				for (int i = 0; i < size; i++) {
					// Each list must hold its column's model type, or the cast throws
					// ClassCastException.
					MvAreaGroup areaGroup = (MvAreaGroup) gl.get(i);
					llg.put(areaGroup.getAreaname(), areaGroup);
					// Example: the third area item, i = 2, gets id 1000 + 2 + 1 = 1003; the last
					// argument is the column's position in titleitemid.
					addMenuItem(title, group_id_map.get("地区") + i + 1,
							areaGroup.getAreaname(), i == 0, i == (size - 1), 0);
				}

				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, llg);
				} else {
					llList.putAll(llg);
				}

			}

			// The same steps for the style column: position 1, ids from 2001.
			title = "风格";

			llg = new HashMap<String, Object>();

			add(title);

			gl = resultMap.get(title);

			if (gl != null) {

				titleNumMap.put(title, gl.size());

				int ssize = gl.size();
				// menu中有几项
				for (int i = 0; i < ssize; i++) {
					MvStyleGroup styleGroup = (MvStyleGroup) gl.get(i);

					llg.put(styleGroup.getStylename(), styleGroup);

					addMenuItem(title, group_id_map.get("风格") + i + 1,
							styleGroup.getStylename(), i == 0, i == (ssize - 1),
							1);

				}

				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, llg);
				} else {
					llList.putAll(llg);
				}
			}

			// The singer-initial column: position 2, ids from 3001.
			title = "歌手首字母";

			llg = new HashMap<String, Object>();

			add(title);

			DebugUtil.i("lala", "添加界面  设置各项的值 title =" + title);

			gl = resultMap.get(title);

			if (gl != null) {

				titleNumMap.put(title, gl.size());

				int fsize = gl.size();
				// menu中有几项
				for (int i = 0; i < fsize; i++) {

					MvFirstLetterGroup musicFirstLetterGroup = (MvFirstLetterGroup) gl
							.get(i);

					llg.put(musicFirstLetterGroup.getFirstLettername(),
							musicFirstLetterGroup);

					addMenuItem(title, group_id_map.get("歌手首字母") + i + 1,
							musicFirstLetterGroup.getFirstLettername(),
							i == 0, i == (fsize - 1), 2);

				}

				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, llg);
				} else {
					llList.putAll(llg);
				}

			}

			// The singer-type column: position 3, ids from 4001, so it only links left.
			title = "歌手类别";

			llg = new HashMap<String, Object>();

			add(title);

			gl = resultMap.get(title);

			if (gl != null) {

				titleNumMap.put(title, gl.size());

				int tsize = gl.size();
				// menu中有几项
				for (int i = 0; i < tsize; i++) {

					MvSingerTypeGroup musicSingerTypeGroup = (MvSingerTypeGroup) gl
							.get(i);

					llg.put(musicSingerTypeGroup.getSingerTypename(),
							musicSingerTypeGroup);

					addMenuItem(title, group_id_map.get("歌手类别") + i + 1,
							musicSingerTypeGroup.getSingerTypename(), i == 0,
							i == (tsize - 1), 3);

				}

				HashMap<String, Object> llList = menuAllHashMap.get(title);

				if (llList == null) {
					menuAllHashMap.put(title, llg);
				} else {
					llList.putAll(llg);
				}
			}

		}
	}

	public void getActorType() {
		LinkedList<MvSingerTypeGroup> stytl = new LinkedList<MvSingerTypeGroup>();
		MvSingerTypeGroup mstg0 = null;
		MvSingerTypeGroup mstg1 = null;
		MvSingerTypeGroup mstg2 = null;
		MvSingerTypeGroup mstg3 = null;
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				mstg0 = new MvSingerTypeGroup();
			}
			if (i == 1) {
				mstg1 = new MvSingerTypeGroup();
			}
			if (i == 2) {
				mstg2 = new MvSingerTypeGroup();
			}
			if (i == 3) {
				mstg3 = new MvSingerTypeGroup();
			}

		}

	}

	/**
	 * 获取焦点
	 */
	public void requestFocusView() {
		// Returns focus to the last focused item, or to the first area item when nothing has been
		// focused since construction or clearMap.
		if (lastFocusView != null) {
			lastFocusView.requestFocus();
		} else {
			if (firstView != null) {
				firstView.requestFocus();
			}
		}
	}

	/**
	 * 清空map，并重置焦点记录
	 */
	public void clearMap() {
		// Both maps are cleared in place; they are always separate objects, so clearing one never
		// empties the other.
		if (lastFocusMap != null) {
			lastFocusMap.clear();
		}

		if (focusMap != null) {
			focusMap.clear();
		}

		beforeView = null;

		lastFocusView = null;
	}
}
