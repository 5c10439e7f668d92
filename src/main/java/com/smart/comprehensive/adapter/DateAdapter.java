/*
 * Shows a fixed seven-row date column, built once in the constructor from the server-synchronised
 * time. Each row shows a day label above a weekday name. getItem and getItemId return null and 0,
 * so callers must track a selection by position alone.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.garbetia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateAdapter extends BaseAdapter
{

    private ArrayList<String> weekList;
    private ArrayList<String> dateList;
    Context mContext;
    public DateAdapter(Context c) {
        super();
        mContext = c;
        getData();
    }
    public int getCount() {
        // Hard-coded to match the seven entries getData builds; changing one requires changing the
        // other.
        return 7;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView mTextView;
        // No holder is stored in the tag, so a recycled view repeats the findViewById lookup on
        // every bind.
        if (convertView != null) 
        {
			view = convertView;
			mTextView = (TextView)view.findViewById(R.id.tv_date_list_item);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.tv_date_item, null);
			view.setMinimumHeight(78);
			mTextView=(TextView)view.findViewById(R.id.tv_date_list_item);	
		}
		mTextView.setText(dateList.get(position)+"\n"+weekList.get(position));
        return view;
    }


    // Builds the last seven days (oldest first) as day-of-month and weekday labels
    public void getData(){
        weekList=new ArrayList<String>(7);
        dateList=new ArrayList<String>(7);
        Calendar c=Calendar.getInstance();
        c.setTime(SynchServerTimer.getDate());
        long cur=c.getTimeInMillis();
        // Patterns "EE" and "dd" give a short weekday name and a two-digit day of month for the
        // same instant.
        SimpleDateFormat DateFormat = SmartValvilinDate.getChinaDataFormat("EE");
        SimpleDateFormat simFormat=SmartValvilinDate.getChinaDataFormat("dd");
        for (int i = 6; i >= 0; i--) {
            // 86400000 ms is one day, and the int product peaks at 518400000, which stays within
            // int range. Because i runs from 6 down to 0, index 0 is six days ago and index 6 is
            // now.
            c.setTimeInMillis(cur-86400000*i);
            String week=DateFormat.format(c.getTime());
            String date=simFormat.format(c.getTime());
            weekList.add(week);
            // The last two entries (i == 1 and i == 0) get fixed literal labels instead of the day
            // number, while weekList still gets a real weekday for every index.
            if(i == 1)
            {
                dateList.add("昨天");
            }else if(i==0)
            {
                dateList.add("今天");
            }else
            {
                dateList.add(date);
            }

        }

    }

}
