/*
 * Binds a list of HeraldMenu programme entries to rows that show a trimmed start time, the name as
 * a single-line marquee, and a status icon. The constructor fixes the list, the hasHuiKan flag,
 * the application and a name to compare against subscriptions. getView then picks each row's icon
 * from the entry's type. For types other than 1 and 2 it looks up a time key in the application's
 * recommend-sub map. The viewHolder field is shared and holds whichever row was bound last.
 */
package com.smart.comprehensive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ProgramListAdapter extends BaseAdapter {
	
	/**
	 * The list is stored by reference rather than copied, and is never null after construction.
	 */
	private ArrayList<HeraldMenu>  heraldMenus;
	private Context mContext;
	/**
	 * When true, type 2 entries show their back-watch icon; when false that icon is set but kept
	 * invisible.
	 */
	private boolean hasHuiKan;
	private LayoutInflater layoutInflater;
	public static class ViewHolder{
		public TextView programTime;
		public TextView programName;
		public TextView tvType;
	}
	private ViewHolder viewHolder;
	private MvApplication mvApplication;
	/**
	 * Compared with the tvName of a matching recommend-sub entry to choose between the in_sub and
	 * sub_icon backgrounds.
	 */
	private String menuAndSourceName;
	
	private SimpleDateFormat mSimpleDateFormat;
	
	
	public ProgramListAdapter(Context context,LayoutInflater layoutInflater,ArrayList<HeraldMenu> heralMenuList,boolean huikan,MvApplication mvApplication,String menuAndSource){
		hasHuiKan = false;
		this.layoutInflater = layoutInflater;
		mContext = context;
		this.mvApplication = mvApplication;
		hasHuiKan = huikan;
		this.menuAndSourceName = menuAndSource;
		mSimpleDateFormat = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		DebugUtil.v("VVVV", new String[]{"the tvname is " + menuAndSource});
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if(heralMenuList == null){
			heraldMenus = new ArrayList<HeraldMenu>();
		}else{
			heraldMenus = heralMenuList;
		}
	}
	@Override
	public int getCount() {
		return heraldMenus.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows inflate the layout and cache the three TextViews; recycled rows reuse the
		// holder stored as the tag, which also replaces the viewHolder field.
		if(convertView == null){
			convertView =layoutInflater.inflate(R.layout.program_list, null);
			convertView.setMinimumHeight(96);
			viewHolder = new ViewHolder();
			viewHolder.programTime = (TextView) convertView.findViewById(R.id.herard_time);
			viewHolder.programName = (TextView) convertView.findViewById(R.id.herard_name);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.herard_type);
			viewHolder.programName.setSingleLine(true);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		convertView.setFocusable(false);
		
		// Drops everything from the last colon on, so "20:30:00" becomes "20:30" while "20:30"
		// becomes "20"; a value without a colon is kept whole, and null reaches setText as is.
		String startTime = heraldMenus.get(position).getStartTime();
		if(startTime != null){
			int lastIndex = startTime.lastIndexOf(":");
			if(lastIndex != -1){
				startTime = startTime.substring(0, lastIndex);
			}
		}
		if(hasHuiKan){
			if(heraldMenus.get(position).getType() == 1){
				viewHolder.tvType.setBackgroundResource(R.drawable.in_live_icon);
				viewHolder.tvType.setVisibility(View.VISIBLE);
			}else if(heraldMenus.get(position).getType() == 2){
				viewHolder.tvType.setBackgroundResource(R.drawable.back_watch_icon);
				viewHolder.tvType.setVisibility(View.VISIBLE);
			}else{
				// For other types the key is built as Y-M-D H:M from the date's first three "_"
				// parts and the start time's first two ":" parts, e.g. date "A_B_C" with time
				// "H:M:S" gives "A-B-C H:M"; fewer parts, or a null date or start time, would
				// throw here.
				HashMap<String, TVRecommendModel> subMap = mvApplication.getTvRecommendSubMap();
				String[] time = heraldMenus.get(position).getStartTime().split(":");
				String[] date = heraldMenus.get(position).getDate().split("_");
				String btime = date[0] + "-" + date[1] + "-" + date[2] + " " + time[0] + ":" + time[1];
				DebugUtil.v("VVVV", new String[]{"the time is " + btime});
				// Only a matched entry whose tvName is non-empty and equals menuAndSourceName gets
				// in_sub; a missing entry, an empty name or a different name falls back to
				// sub_icon.
				if(subMap.containsKey(btime)){
					String modeltvName = subMap.get(btime).getTvName();
					if(StringUtils.isNotEmpty(modeltvName)){
						if(menuAndSourceName.equals(modeltvName)){
							viewHolder.tvType.setBackgroundResource(R.drawable.in_sub);
						}else{
							viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
						}
					}else{
						viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
					}
				}else{
					viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
				}
				viewHolder.tvType.setVisibility(View.VISIBLE);
			}
			
		}else{
			
			if(heraldMenus.get(position).getType() == 1){
				viewHolder.tvType.setBackgroundResource(R.drawable.in_live_icon);
				viewHolder.tvType.setVisibility(View.VISIBLE);
			}else if(heraldMenus.get(position).getType() == 2){
				viewHolder.tvType.setBackgroundResource(R.drawable.back_watch_icon);
				// Unlike the hasHuiKan branch, a type 2 row here keeps its icon hidden, and
				// because INVISIBLE is used rather than GONE it still takes its space.
				viewHolder.tvType.setVisibility(View.INVISIBLE);
			}else{
				HashMap<String, TVRecommendModel> subMap = mvApplication.getTvRecommendSubMap();
				String[] time = heraldMenus.get(position).getStartTime().split(":");
				String[] date = heraldMenus.get(position).getDate().split("_");
				String btime = date[0] + "-" + date[1] + "-" + date[2] + " " + time[0] + ":" + time[1];
				DebugUtil.v("VVVV", new String[]{"the time is " + btime});
				if(subMap.containsKey(btime)){
					String modeltvName = subMap.get(btime).getTvName();
					if(StringUtils.isNotEmpty(modeltvName)){
						if(menuAndSourceName.equals(modeltvName)){
							viewHolder.tvType.setBackgroundResource(R.drawable.in_sub);
						}else{
							viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
						}
					}else{
						viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
					}
				}else{
					viewHolder.tvType.setBackgroundResource(R.drawable.sub_icon);
				}
				viewHolder.tvType.setVisibility(View.VISIBLE);
				
			}
		}
		// The entry is attached as the name view's tag, and a marquee repeat limit of -1 scrolls
		// the name without end.
		viewHolder.programName.setTag(heraldMenus.get(position));
		viewHolder.programName.setSingleLine(true);
		viewHolder.programName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		viewHolder.programName.setMarqueeRepeatLimit(-1);
		viewHolder.programTime.setText(startTime);
		viewHolder.programName.setText(heraldMenus.get(position).getName());
		
		return convertView;
	}
}
