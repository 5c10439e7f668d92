package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.bean.MovieTypeBean;
import com.garbetia.R;

import java.util.List;

/**
 * 左侧影视分类菜单的adapter，每行显示分类名称。
 */
public class ListItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MovieTypeBean> data;

	public ListItemAdapter(Context context, List<MovieTypeBean> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.movie_list_item, null);
		}
		TextView menuitem = (TextView) convertView.findViewById(R.id.menu_arb);
		menuitem.setTag(position);
		menuitem.setText(data.get(position).getMovieTypeName());
		return convertView;
	}
}
