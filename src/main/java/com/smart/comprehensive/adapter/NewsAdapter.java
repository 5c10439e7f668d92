/*
 * Backs a news timeline list with rows that show a thumbnail loaded through FinalBitmap, a date
 * label and a filtered title, and moves the focus highlight between rows. getView builds or
 * recycles each row, tags it with its position and registers this adapter as the row's focus and
 * click listener. onFocusChange and onClick turn that tag back into an index in datas and report
 * it through INewsTimeLineItemCallBack. The static NewsListView.isNotifying flag lets getView
 * re-highlight the row at mCurrentSelectIndex after a data refresh. setCurrentPlayInfo stores the
 * playing position and type that getView uses to mark the playing row.
 */
package com.smart.comprehensive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.interfaces.INewsTimeLineItemCallBack;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.model.TimeLineBaseModel;
import com.smart.comprehensive.selfdefineview.NewsListView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.LinkedList;

public class NewsAdapter extends BaseAdapter implements
		View.OnFocusChangeListener, View.OnClickListener {
	private LayoutInflater inflater;
	private Context mContext;
	private LinkedList<TimeLineBaseModel> datas;
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;
	private View.OnKeyListener onKeyListener;
	/**
	 * Optional listener; every call on it is null-checked, so without it focus changes still move
	 * the highlight but nothing is reported.
	 */
	private INewsTimeLineItemCallBack mKeyCallBack;
	/**
	 * Row that last gained focus; its highlight is cleared when another row gains focus.
	 */
	private View mCurrentSelectView;
	/**
	 * Row highlighted by getView during a notify; cleared and reset to null on the next focus gain
	 * so two rows are never left highlighted.
	 */
	private View mCurrentUpdateView;
	/**
	 * Only mCurrentPlayIndex is initialised to -1, so no row counts as playing before
	 * setCurrentPlayInfo; mCurrentSelectIndex defaults to 0.
	 */
	private int mCurrentSelectIndex, mCurrentPlayIndex = -1;
	/**
	 * While this stays empty, getView never marks a row as playing.
	 */
	private String mCurrentPlayType = "";
	private boolean isFirst = false;

	public NewsAdapter(Context mContext, LinkedList<TimeLineBaseModel> datas,
			FinalBitmap xbitmapUtils, BitmapCallBack callBack) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.datas = datas;
		xBitmapUtils = xbitmapUtils;
		xCallback = callBack;
	}

	/**
	 * Replaces the list and asks the attached list view to rebind every visible row.
	 */
	public void setData(LinkedList<TimeLineBaseModel> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void setOnkeyListen(View.OnKeyListener listen) {
		onKeyListener = listen;
	}

	public void setKeyCallBack(INewsTimeLineItemCallBack mKeyCallBack) {
		this.mKeyCallBack = mKeyCallBack;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.time_list_item_layout, null);
			viewHolder.timeItemDate = (TextView) convertView.findViewById(R.id.timeline_date_view);
			viewHolder.timeItemTitle = (TextView) convertView.findViewById(R.id.timeline_title_view);
			viewHolder.timeItemThumb = (ImageView) convertView.findViewById(R.id.timeline_thumb_view);
			viewHolder.timeItemFocusView = (ImageView) convertView.findViewById(R.id.timeline_focus_view);
			// Listeners are attached only when a row is inflated; recycled rows keep them, so each
			// row view is registered once.
			convertView.setOnKeyListener(onKeyListener);
			convertView.setOnFocusChangeListener(this);
			convertView.setOnClickListener(this);
			// Forces a fixed row height of 181 whether or not the inflated view came with layout
			// params.
			if (convertView.getLayoutParams() != null) {
				convertView.getLayoutParams().height = 181;
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(-2, 181));
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		convertView.setFocusable(true);
		// The position tag must be rewritten on every bind because a recycled row may now show
		// another item; onFocusChange and onClick read this tag to find the item in datas.
		viewHolder.timeItemFocusView.setTag(position);
		convertView.findViewById(R.id.timeline_select_view).setTag(position + 10000);
		// After a refresh, re-applies the focus backgrounds to the row that was selected and
		// remembers it in mCurrentUpdateView; clearing the flag means only the first matching bind
		// does this.
		if (NewsListView.isNotifying && mCurrentSelectIndex == position) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				viewHolder.timeItemFocusView.setBackground(mContext.getResources()
						.getDrawable(R.drawable.timeline_thumb_focus_bg));
				convertView.findViewById(R.id.timeline_select_view).setBackground(mContext.getResources()
						.getDrawable(R.drawable.timeline_focusitem_view));
			} else {
				viewHolder.timeItemFocusView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.timeline_thumb_focus_bg));
				convertView.findViewById(R.id.timeline_select_view).setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.timeline_focusitem_view));
			}
			mCurrentUpdateView = convertView;
			NewsListView.isNotifying = false;
		}

		xBitmapUtils.display(viewHolder.timeItemThumb,
				datas.get(position).getThumbUrl(), xCallback);
		// Every element of datas must be a NewsItemModel, otherwise this cast throws.
		NewsItemModel items = (NewsItemModel) datas.get(position);
		String type = items.getType();
		ImageView typeView = (ImageView) convertView.findViewById(R.id.timeline_select_view);
		// Reset to the normal background on each bind so a recycled row does not keep an earlier
		// row's play mark.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			typeView.setBackground(mContext.getResources().getDrawable(R.drawable.timeline_normalitem_view));
		} else {
			typeView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.timeline_normalitem_view));
		}

		// The play mark needs all of these: a non-empty play type, isFirst false, a matching item
		// type and a matching position. For example, after setCurrentPlayInfo(3, t) only row 3 is
		// marked, and only if its type equals t.
		if (!SteelDataType.isEmpty(mCurrentPlayType)
				&& !isFirst
				&& (type.equals(mCurrentPlayType)
						&& (position == mCurrentPlayIndex))) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				typeView.setBackground(mContext.getResources()
						.getDrawable(R.drawable.timeline_focusitem_view));
			} else {
				typeView.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.timeline_focusitem_view));
			}
		}
		// The first row always shows a fixed label instead of its own date.
		if (position == 0) {
			viewHolder.timeItemDate.setText("最新");
		} else {
			viewHolder.timeItemDate.setText(datas.get(position).getDate());
		}
		viewHolder.timeItemTitle.setText(StringUtils.StringFilter(datas.get(position).getName()));
		return convertView;
	}

	class ViewHolder {
		public ImageView timeItemThumb, timeItemFocusView;
		public TextView timeItemDate, timeItemTitle;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		DebugUtil.i("XXY", "onFocusChange  ==" + hasFocus);
		// While a refresh is in progress, a focus loss is ignored so the highlight that getView
		// just re-applied is not wiped; a focus gain is always handled.
		if (!NewsListView.isNotifying||hasFocus) {
			DebugUtil.i("XXY", "onFocusChange  =1=" + hasFocus);
			if (v != null) {
				if (hasFocus) {
					// Removes the highlight getView left on a row during the refresh.
					if (mCurrentUpdateView != null) {
						ImageView typeView = (ImageView) mCurrentUpdateView.findViewById(R.id.timeline_focus_view);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							typeView.setBackground(mContext.getResources()
									.getDrawable(R.color.transparent));
						} else {
							typeView.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.color.transparent));
						}
						mCurrentUpdateView = null;
					}
					if (mKeyCallBack != null) {
						mKeyCallBack.onFocusItem(v, 1);
					}
					// Clears the highlight of the previously focused row before highlighting the
					// new one. For example, when focus moves from row 2 to row 5, row 2 is
					// cleared, row 5 is highlighted and mCurrentSelectIndex becomes 5.
					if (mCurrentSelectView != null) {
						ImageView typeView = (ImageView) mCurrentSelectView.findViewById(R.id.timeline_focus_view);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							typeView.setBackground(mContext.getResources()
									.getDrawable(R.color.transparent));
						} else {
							typeView.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.color.transparent));
						}
					}
					ImageView typeView = (ImageView) v.findViewById(R.id.timeline_focus_view);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						typeView.setBackground(mContext.getResources()
								.getDrawable(R.drawable.timeline_thumb_focus_bg));
					} else {
						typeView.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.timeline_thumb_focus_bg));
					}
					mCurrentSelectView = v;
					// getView uses this index on the next refresh to restore the highlight.
					mCurrentSelectIndex = (Integer) typeView.getTag();
					if (mKeyCallBack != null) {
						int posotion = (Integer) typeView.getTag();
						NewsItemModel items = (NewsItemModel) datas.get(posotion);
						mKeyCallBack.onNewsItemsFocus(items.getType(),
								items.getId(), posotion);
					}
					// In touch mode, focusing a row also clicks it, so one tap both selects and
					// opens the item.
					if (v.isInTouchMode()) {
						v.performClick();
					}
				} else {
					// On focus loss only the thumbnail focus background is cleared;
					// mCurrentSelectView still points at this row.
					ImageView typeView = (ImageView) v.findViewById(R.id.timeline_focus_view);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						typeView.setBackground(mContext.getResources()
								.getDrawable(R.color.transparent));
					} else {
						typeView.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.color.transparent));
					}
				}
			}
		}
	}

	/**
	 * Null until some row has gained focus; it is not cleared when that row loses focus.
	 */
	public View getFocusView() {
		return mCurrentSelectView;
	}

	@Override
	public void onClick(View v) {
		// Reports the clicked row's name, id, position and type, with false as the last argument,
		// using the position tag set in getView.
		if (mKeyCallBack != null) {
			int posotion = (Integer) v.findViewById(R.id.timeline_focus_view)
					.getTag();
			NewsItemModel items = (NewsItemModel) datas.get(posotion);
			mKeyCallBack.onItemClick(items.getName(), items.getId(), posotion,
					items.getType(), false);
		}
	}

	/**
	 * 设置当前播放项的位置和类型
	 * 
	 * @param currentpos
	 * @param currentType
	 * @return 第一项的类型与当前播放类型相同时返回true
	 */
	public boolean setCurrentPlayInfo(int currentpos, String currentType) {
		// Does not refresh the list, so the new play mark appears only when rows are next bound.
		// Returns true when datas is non-empty and item 0's type equals currentType; an empty or
		// null list returns false.
		boolean isReset = false;
		mCurrentPlayType = currentType;
		mCurrentPlayIndex = currentpos;
		if (datas != null && datas.size() > 0) {
			NewsItemModel items = (NewsItemModel) datas.get(0);
			String type = items.getType();
			if (type.equals(currentType)) {
				isReset = true;
			}
		}
		return isReset;
	}
}
