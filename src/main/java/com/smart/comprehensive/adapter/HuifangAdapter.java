/*
 * Lists replay channels from an ArrayList of MenuAndSource and highlights one clicked row.
 * setClickItem stores the index and notifies the list so getView repaints the backgrounds. Channel
 * numbers below 10 get a leading zero, and each row's number view carries its entry as a tag.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.model.MenuAndSource;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;

public class HuifangAdapter extends BaseAdapter 
{

	private ViewHolder viewHolder = null;
	private ArrayList<MenuAndSource> chanmaplist;
	private LayoutInflater layoutInflater;
	/**
	 * -1 matches no position, so no row is highlighted until setClickItem is called.
	 */
	private int clickItem=-1;
	
	public HuifangAdapter(Context mContext, LayoutInflater layoutInflater, ArrayList<MenuAndSource> menueAndsources)
	{
		this.layoutInflater = layoutInflater;
		this.chanmaplist = menueAndsources;
	}

	@Override
	public int getCount() 
	{
		return chanmaplist.size();
	}

	@Override
	public MenuAndSource getItem(int position) 
	{
		return chanmaplist.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) 
		{
			convertView = layoutInflater.inflate(R.layout.channel_item, null);
			// Raw 36-pixel minimum row height.
			convertView.setMinimumHeight(36);
			viewHolder = new ViewHolder();
			viewHolder.channelIdTxt = (TextView) convertView.findViewById(R.id.channelid);
			viewHolder.channelNameTxt = (TextView) convertView.findViewById(R.id.channeltitle);
			viewHolder.chanTvid = (TextView) convertView.findViewById(R.id.tvid);
			viewHolder.tvFlag = (TextView) convertView.findViewById(R.id.play_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a background on every bind, so a recycled row never keeps the
		// highlight of the position it showed before.
		if(position==clickItem)
			convertView.setBackgroundResource(R.drawable.channel_yellow);
		else
			convertView.setBackgroundResource(R.color.transparent);
			MenuAndSource menuAndSource = chanmaplist.get(position);
			String tvid = menuAndSource.getTvId();
			String tv_No = menuAndSource.getTvNo();
			// For example "7" becomes "07" while "12" is left as it is.
			if(SteelDataType.getInteger(tv_No)<10)
				tv_No = "0"+tv_No;
			viewHolder.channelIdTxt.setText(tv_No);
			// The entry is attached to the number view so code holding only that view can recover
			// its channel.
			viewHolder.channelIdTxt.setTag(menuAndSource);
			// A null name leaves the recycled row's previous channel name in place.
			if (menuAndSource.getTvName() != null)
			{
				viewHolder.channelNameTxt.setText(menuAndSource.getTvName().trim());
			}
			viewHolder.chanTvid.setText(tvid);
		return convertView;
	}
	
	public void setClickItem(int position){
		clickItem=position;
		notifyDataSetChanged();
	}
	
	public int getClickItem(){
		return clickItem;
	}

	public static class ViewHolder
	{
		public TextView channelIdTxt;
		public TextView channelNameTxt;
		public TextView chanTvid;
		public TextView tvFlag;
	}
}
