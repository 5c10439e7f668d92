/*
 * Feeds a list of address strings into rows of service_ip_list_item_layout and shows a selection
 * marker only on the row whose position equals currentPos. The list can be swapped with
 * setServiceIpList and the marker moved with setCurrentPos; neither call refreshes the list view
 * by itself.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbetia.R;

import java.util.ArrayList;

public class ServiceIpListAdapter extends BaseAdapter {
	private ArrayList<String> serviceIpList = null;
	/**
	 * Position whose marker is visible; it defaults to the first row, and a value outside the list
	 * leaves every marker hidden.
	 */
	private int currentPos = 0;
	private LayoutInflater inflater=null;

	@Override
	public int getCount() {
		return this.serviceIpList.size();
	}

	public ServiceIpListAdapter(Context mContext, ArrayList<String> serviceIpList) {
		this.inflater = LayoutInflater.from(mContext);
		setServiceIpList(serviceIpList);
	}
	
	public void setServiceIpList(ArrayList<String> list) {
		// A null list becomes an empty list, so getCount returns 0 instead of failing.
		this.serviceIpList = list != null ? list : new ArrayList<String>();
	}
	
	public void setCurrentPos(int pos) {
		this.currentPos = pos;
	}

	@Override
	public Object getItem(int position) {
		return this.serviceIpList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.service_ip_list_item_layout, null);
		view.setMinimumHeight(80);
		TextView ipName = (TextView)view.findViewById(R.id.service_ip_item_name);
		View flagView = (View)view.findViewById(R.id.service_ip_select);
		// INVISIBLE rather than GONE keeps the marker's space in the row layout, whether or not
		// the row is selected.
		if (currentPos == pos) {
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.INVISIBLE);
		}
		
		ipName.setText(this.serviceIpList.get(pos));
		return view;
	}
}
