/*
 * Feeds a list with one text row per string in the array, reusing recycled rows through a
 * ViewHolder kept in the view's tag. Row 0 gets a left-side icon sized and padded with
 * GetScreenSize scaling, and every other row has its icons cleared.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

public class AllInOneAdapter extends BaseAdapter 
{
	private Context mContext = null;
	
	/**
	 * Reassigned on every getView call, so it only ever holds the holder of the row bound most
	 * recently.
	 */
	private ViewHolder viewHolder = null;
	private String[] mContent;
	private LayoutInflater layoutInflater;
	private int selectedPosition = -1;
	
	
	
	public AllInOneAdapter(Context mContext, LayoutInflater layoutInflater,
			String[] mContent) {
		super();
		this.mContext = mContext;
		this.layoutInflater = layoutInflater;
		this.mContent = mContent;
		DebugUtil.i("ttt", "create an channelMenuAdapter");
	}

	@Override
	public int getCount() 
	{
		// One row per array entry; the constructor keeps the caller's array reference rather than
		// a copy.
		return mContent.length;
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the boxed position rather than the string, so callers wanting the text must
		// index the array themselves.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	public void setSelectedPosition(int position)
	{
		this.selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.allinone, null);
			
			viewHolder.itemIdTxt = ((TextView) convertView
					.findViewById(R.id.itemcontent));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		viewHolder.itemIdTxt.setText(mContent[position]);
		
		// The else branch is required because a recycled view that last showed row 0 would
		// otherwise keep the icon and its padding.
		if(0==position)
		{
			setTextDrawable(viewHolder.itemIdTxt);
		}else{
			setTextNoDrawable(viewHolder.itemIdTxt);
		}
		return convertView;
	}

	private void setTextNoDrawable(TextView mTextView)
	{
		mTextView.setCompoundDrawablePadding(GetScreenSize.autofitX(0));
		mTextView.setCompoundDrawables(null, null, null, null);
	}
	
	private void setTextDrawable(TextView mTextView)
	{
		Drawable img = mContext.getResources().getDrawable(R.drawable.movie_type_search);
		// setCompoundDrawables draws the drawable at the bounds it already has, so the icon spans
		// scaled x 62 to 90 and height 28, which leaves a scaled 62-unit gap to its left inside
		// the drawable area.
		img.setBounds(GetScreenSize.autofitX(62), 0, GetScreenSize.autofitX(90), GetScreenSize.autofitY(28));
		mTextView.setCompoundDrawablePadding(GetScreenSize.autofitX(15));
		mTextView.setCompoundDrawables(img, null, null, null);
	}
	
	public static class ViewHolder
	{
		public TextView itemIdTxt;
	}
}
