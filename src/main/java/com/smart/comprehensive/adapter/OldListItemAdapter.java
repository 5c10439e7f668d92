/*
 * Binds a list of MvProgram entries to rows whose single TextView shows each program's name and
 * carries its position as a tag. The two position fields are set only from outside through their
 * setters; nothing in getView reads them.
 */
package com.smart.comprehensive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.garbetia.R;

import java.util.List;

public class OldListItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MvProgram> data;
	/**
	 * Created in the constructor; getView does not use it.
	 */
	private ScaleAnimEffect mScaleAnimEffect;
	private int selectIndex;
	
	/**
	 * 历史影片列表选中时对应的位置
	 */
	private int currentSelectItemPos=0;

	public void setCurrentSelectItemPos(int currentSelectItemPos) {
		this.currentSelectItemPos = currentSelectItemPos;
	}


	/**
	 * 历史影片列表播放时对应的位置
	 */
	private int currentCheckItemPos=0;
	
	public void setCurrentCheckItemPos(int currentCheckItemPos) {
		this.currentCheckItemPos = currentCheckItemPos;
	}
	
	public OldListItemAdapter(Context context, List<MvProgram> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.mScaleAnimEffect = new ScaleAnimEffect();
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

	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// New rows use movie_list_item with no parent, and the holder is stored in the row tag
			// so recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.movie_list_item, null);
			holder.menuitem = (TextView) convertView.findViewById(R.id.menu_arb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rewritten on every bind because a recycled row may now show a different position.
		holder.menuitem.setTag(position);
		holder.menuitem.setText(data.get(position).getMvname());
		
		return convertView;
	}
	class ViewHolder {
		public TextView menuitem;
	}
}
