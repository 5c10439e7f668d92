/*
 * Shows channel-menu rows taken from a String-keyed map of MenuAndSource. HashMapUtils.getMapIndex
 * turns each list position into an entry, using the current type string. Each row shows the
 * channel number, name and id, a now-playing line looked up by tv id in nowPlayMap, and a
 * favourite marker. updateChannelHerald replaces that lookup map and notifies the list so visible
 * rows rebind. A null channel map becomes an empty map, so getCount returns 0 instead of failing.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.biz.HashMapUtils;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

import java.util.HashMap;

public class ChannelMenuAdapter extends BaseAdapter 
{
	private Context mContext = null;
	
	private ViewHolder viewHolder = null;
	private HashMap<String, MenuAndSource> chanmaplist;
	private String curtype;
	private LayoutInflater layoutInflater;
	private MenuAndSource menuAndSource;
	
	private HashMap<String, String> nowPlayMap = null;
	
	
	public ChannelMenuAdapter(Context mContext,LayoutInflater layoutInflater,HashMap<String, MenuAndSource> menueAndsources,HashMap<String, String> nowPlayMap,String type) 
	{
		this.mContext = mContext;
		this.curtype = type;
		this.layoutInflater = layoutInflater;
		if(menueAndsources == null)
		{
			chanmaplist = new HashMap<String, MenuAndSource>();
			
		}else{
			chanmaplist = menueAndsources;
		}
		this.nowPlayMap = nowPlayMap;

		DebugUtil.i("ttt", "create an channelMenuAdapter");
	}

	@Override
	public int getCount() 
	{

		return chanmaplist.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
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
			convertView = layoutInflater.inflate(R.layout.channelmenuitem, null);
			// A raw 96-pixel minimum height, not scaled through GetScreenSize the way other
			// adapters size their rows.
			convertView.setMinimumHeight(96);
			viewHolder = new ViewHolder();
			viewHolder.channelIdTxt = (TextView) convertView.findViewById(R.id.channelid);
			viewHolder.channelNameTxt = (TextView) convertView.findViewById(R.id.channeltitle);
			viewHolder.chanTvid = (TextView) convertView.findViewById(R.id.tvid);
			viewHolder.favView = (TextView) convertView.findViewById(R.id.tvfav);
			viewHolder.nowPlay = (TextView) convertView.findViewById(R.id.nowplay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entry for this position is stored in a field but is only read within this call.
		// Position order therefore depends entirely on getMapIndex and curtype.
		menuAndSource = HashMapUtils.getMapIndex(chanmaplist, position, this.curtype);
		String tvid = menuAndSource.getTvId();
			viewHolder.channelIdTxt.setText(menuAndSource.getTvNo());
			// A null name leaves whatever text the recycled row last showed.
			if (menuAndSource.getTvName() != null) 
			{
				// Only the name equal to this literal is indented with five leading spaces and
				// left untrimmed. Every other name is trimmed.
				if (menuAndSource.getTvName().equals("进入回看"))
				{
					viewHolder.channelNameTxt.setText("     "+menuAndSource.getTvName());
				} 
				else 
				{
					viewHolder.channelNameTxt.setText(menuAndSource.getTvName().trim());
				}
			}
			
			// When the map is null or has no entry for this tv id, the text is cleared and the
			// view set to GONE. This stops a recycled row from showing another channel's program,
			// and the row collapses to its shorter form.
			if(null != nowPlayMap && (nowPlayMap.containsKey(tvid))) 
			{
				viewHolder.nowPlay.setText(nowPlayMap.get(tvid));
				viewHolder.nowPlay.setVisibility(View.VISIBLE);
			}else{
				viewHolder.nowPlay.setText("");
				viewHolder.nowPlay.setVisibility(View.GONE);
			}
			viewHolder.chanTvid.setText(tvid);
			
			// curtype must be non-null here. When it equals the favourites literal, every row
			// shows the marker whether or not the entry is faved. INVISIBLE, unlike GONE, keeps
			// the marker's space so the columns stay aligned.
			if(menuAndSource.isFaved()||curtype.equals("我的收藏"))
			{
				viewHolder.favView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.favView.setVisibility(View.INVISIBLE);
			}
		return convertView;
	}
	
	public void updateChannelHerald(HashMap<String, String> hashMap){
		nowPlayMap = hashMap;
		this.notifyDataSetChanged();
	}

	public static class ViewHolder
	{
		public TextView channelIdTxt;
		public TextView channelNameTxt;
		public TextView chanTvid;
		public TextView favView;
		public TextView nowPlay;
	}
}
