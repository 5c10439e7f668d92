/*
 * Backs a program schedule list where each row shows a HeraldMenu's text and a status label,
 * either "在播" with a yellow background or "回看" with a transparent one. clickItem picks the row
 * marked "在播", and sourceFailedItem turns that row's label back to "回看". When flag is set, the
 * first bound row whose menu equals currentProgram is also marked. setDataInfos resets clickItem
 * and flag, so setClickItem and setFlag must be called after it.
 */
package com.smart.comprehensive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.model.HeraldMenu;
import com.garbetia.R;

import java.util.ArrayList;

public class ProgramHeraldAdapter extends BaseAdapter {
	
	// 获取LayoutInflater对象
	private LayoutInflater layoutInflater;

	/**
	 * Scratch field holding the item being bound in the current getView call.
	 */
	private HeraldMenu heraldMenu;
	private ArrayList<HeraldMenu> heraldMenus;
	private boolean flag = false;

	public static class ViewHolder {
		public TextView herald_time;
		public TextView playing;
	}

	private HeraldMenu currentProgram;

	/**
	 * Leaves heraldMenus null, so getCount reports 0 until setDataInfos supplies data.
	 */
	public ProgramHeraldAdapter(Context context, LayoutInflater layoutinflater) {
		this.layoutInflater = layoutinflater;
	}

	public ProgramHeraldAdapter(Context context, LayoutInflater layoutinflater,
			ArrayList<HeraldMenu> heraldMenus,
			HeraldMenu currentProgram) {
		this.layoutInflater = layoutinflater;
		if (null != heraldMenus) {
			this.heraldMenus = heraldMenus;
		}
		this.currentProgram = currentProgram;
	}

	public ArrayList<HeraldMenu> getMenuData() {
		return heraldMenus;
	}

	/**
	 * 设置数据信息
	 */
	public void setDataInfos(ArrayList<HeraldMenu> heraldMenus,
			HeraldMenu currentProgram) {

		// Does not notify the list; the caller must refresh it.
		this.heraldMenus = heraldMenus;
		this.currentProgram = currentProgram;
		this.clickItem = -1;
		this.flag = false;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// 因为getView()返回的对象，adapter会自动赋给ListView
		if (null == convertView) {

			convertView = layoutInflater.inflate(R.layout.program_item, null);
			convertView.setMinimumHeight(41);

			viewHolder = new ViewHolder();
			viewHolder.herald_time = (TextView) convertView
					.findViewById(R.id.channel_time);
			viewHolder.playing = (TextView) convertView
					.findViewById(R.id.program_playing);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		heraldMenu = heraldMenus.get(position);
		viewHolder.herald_time.setText(heraldMenu.getShowMessage());
		// 记录在播的节目位置
		if (position == clickItem) {// 用clickTime记录用户点击的节目，在播放节目未失败之前，保持用户点击的位置
			viewHolder.playing.setText("在播");
			// The background must be set in both branches because recycled rows keep the
			// background of their previous position.
			convertView.setBackgroundResource(R.drawable.herald_yellow);
		} else {
			viewHolder.playing.setText("回看");
			convertView.setBackgroundResource(R.color.transparent);
		}
		// Only the label changes, so the background stays yellow. For example, with clickItem 3
		// and sourceFailedItem 3, row 3 shows "回看" on yellow.
		if (position == sourceFailedItem) {// 当源获取失败时，将在播标识置为回看
			viewHolder.playing.setText("回看");
		}

		// 在切换频道时，保持前一个频道的节目索引，与当前频道节目表中相同的内容进行匹配。如果能匹配上，将先前的索引改为在播（NPVROD）,背景变黄
		if (flag) {
			// Uses HeraldMenu.equals, and the flag is cleared after the first match, so at most
			// one row is marked per setFlag(true); if that row is rebound later, only clickItem
			// decides its mark.
			if (heraldMenu.equals(currentProgram)) {
				viewHolder.playing.setText("在播");
				convertView.setBackgroundResource(R.drawable.herald_yellow);
				flag = false;
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		if (null != heraldMenus)
			return heraldMenus.size();
		return 0;
	}

	@Override
	public HeraldMenu getItem(int position) {
		if (null != heraldMenus)
			return heraldMenus.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private int clickItem = -1;
	/*
	 * 在选择节目后
	 * 获取选择节目的所在位置
	 */
	public void setClickItem(int value) {
		this.clickItem = value;
		// Refreshes the rows so the mark moves to the new position; -1 marks no row.
		notifyDataSetChanged();
	}

	/*
	 * 获取当前被点击的节目的位置
	 */
	public int getClickItem() {

		return clickItem;
	}
	
	
	private int sourceFailedItem = -1;
	/*
	 * 设置获取源失败时的节目位置（置为回看）
	 */
	public void setSourceFailedItem(int flag) {
		this.sourceFailedItem = flag;
		// Triggers a rebind so the label override shows at once; -1 disables it.
		notifyDataSetChanged();
	}
	
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
