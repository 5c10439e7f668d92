/*
 * Backs a news category menu whose rows are single TextViews showing each NewsTypeBean's name.
 * Menu type "1" rows get the #FF3535 text color and the rest get white. onFocusChange swaps the
 * focus background by menu type and whitens the text, and reports focus gain and loss through
 * INewsTimeLineItemCallBack. onClick reports the row index. Both listeners recover the index from
 * the Integer tag that getView stores on the TextView, so they only work when attached to that
 * TextView. The play and select indices are only kept through their setters; the play index is
 * compared during focus handling.
 */
package com.smart.comprehensive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.bean.NewsTypeBean;
import com.smart.comprehensive.interfaces.INewsTimeLineItemCallBack;
import com.garbetia.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class NewsTypeListAdapter extends BaseAdapter implements
		View.OnFocusChangeListener, View.OnClickListener {
	private List<NewsTypeBean> data;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Optional; every call is null-checked.
	 */
	private INewsTimeLineItemCallBack mKeyCallBack;
	private int mCurrentSelectIndex;
	private int mCurrentPlayIndex;

	public NewsTypeListAdapter(Context context, List<NewsTypeBean> datas) {
		this.mContext = context;
		this.data = datas;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Does not notify the list, so the caller must call notifyDataSetChanged for the new data to
	 * show.
	 */
	public void updateData(List<NewsTypeBean> datas) {
		this.data = datas;
	}

	public void setKeyCallBack(INewsTimeLineItemCallBack mKeyCallBack) {
		this.mKeyCallBack = mKeyCallBack;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows are sized to a fixed height of 70 when first inflated; recycled rows keep that
			// height.
			convertView = inflater.inflate(R.layout.news_typelist_item, null);
			holder.menuitem = (TextView) convertView.findViewById(R.id.menu_arb);
			convertView.setTag(holder);
			if (convertView.getLayoutParams() != null) {
				convertView.getLayoutParams().height = 70;
			} else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(-2, 70));
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is refreshed on every bind because recycled rows change position; onFocusChange
		// and onClick depend on it.
		holder.menuitem.setTag(position);
		holder.menuitem.setText(data.get(position).getMovieTypeName());
		// getMenuType must not return null, or this comparison throws.
		if (data.get(position).getMenuType().equals("1")) {
			holder.menuitem.setTextColor(Color.parseColor("#FF3535"));
		} else {
			holder.menuitem.setTextColor(Color.parseColor("#FFFFFF"));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView menuitem;
	}

	public int getCurrentPlayIndex() {
		return mCurrentPlayIndex;
	}

	public void setCurrentPlayIndex(int mCurrentPlayIndex) {
		this.mCurrentPlayIndex = mCurrentPlayIndex;
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// v must be the TextView tagged in getView; its tag is the index into data.
		int mCurrentIndex = (Integer) v.getTag();
		NewsTypeBean bean = data.get(mCurrentIndex);
		String type = bean.getMenuType();
		// Type "1" rows get hot_news_focus_bg and the others get normal_news_focus_bg, with white
		// text, whether or not the row is the playing one.
		if (hasFocus) {
			if (mKeyCallBack != null) {
				mKeyCallBack.onFocusItem(v, 0);
			}
			if (mCurrentIndex == mCurrentPlayIndex) {
				if (type.equals("1")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						v.setBackground(mContext.getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					else
						v.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.hot_news_focus_bg));
					((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						v.setBackground(mContext.getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					else
						v.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.normal_news_focus_bg));
					((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
				}

			} else {
				if (type.equals("1")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						v.setBackground(mContext.getResources().getDrawable(
								R.drawable.hot_news_focus_bg));
					else
						v.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.hot_news_focus_bg));
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						v.setBackground(mContext.getResources().getDrawable(
								R.drawable.normal_news_focus_bg));
					else
						v.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.normal_news_focus_bg));
				}
				((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
			}
		} else {
			// Restores the text color that getView uses for this type; the focus background set on
			// gain is left in place.
			if (type.equals("1")) {
				((TextView) v).setTextColor(Color.parseColor("#FF3535"));
			} else {
				((TextView) v).setTextColor(Color.parseColor("#FFFFFF"));
			}
			if (mKeyCallBack != null) {
				mKeyCallBack.onLoseFocusTypeItem(v);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			// Index comes from the tag written in getView.
			int mCurrentIndex = (Integer) v.getTag();
			if (mKeyCallBack != null) {
				mKeyCallBack.onTypeItemClick(v, mCurrentIndex);
			}
		}

	}

	public int getCurrentSelectIndex() {
		return mCurrentSelectIndex;
	}

	public void setCurrentSelectIndex(int mCurrentSelectIndex) {
		this.mCurrentSelectIndex = mCurrentSelectIndex;
	}

}
