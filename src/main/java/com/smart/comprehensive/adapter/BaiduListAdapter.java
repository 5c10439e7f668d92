/*
 * Renders a list of BaiduFileBean rows, each with a category icon and a file name, reusing
 * inflated rows through a tag-held ViewHolder. setDatas swaps in a new list and calls
 * notifyDataSetChanged so visible rows rebind. getView chooses the icon from isDir and then from
 * getCategory, and it forces every row to a fixed pixel height.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.baidu.bean.BaiduFileBean;
import com.garbetia.R;

import java.util.ArrayList;

public class BaiduListAdapter extends BaseAdapter {

	private Context mContext = null;

	private LayoutInflater inflater;
	private ArrayList<BaiduFileBean> datas = null;

	public void setDatas(ArrayList<BaiduFileBean> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public BaiduListAdapter(Context context,ArrayList<BaiduFileBean> data) {
		mContext = context;
		datas = data;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Needs a non-null list, because both the constructor and setDatas store the reference
		// exactly as given.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;// 创建布局资源类
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.baidu_list_item_layout,
					null);
			holder.categoryImage = (ImageView) convertView
					.findViewById(R.id.baidu_category_view);
			holder.fileNameView = (TextView) convertView
					.findViewById(R.id.baidu_filename_view);
			holder.dirImage = (ImageView) convertView.findViewById(R.id.baidu_dir_view);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BaiduFileBean bean = datas.get(position);
		// A null bean skips binding, so a recycled row keeps the icon and name it showed before.
		if (bean != null) {
			if (!bean.isDir()) {
				int category = bean.getCategory();
				// Category 1 maps to the video icon, 2 to music and 3 to image, and any other
				// value gets the generic icon. Directories never reach this switch and always get
				// the folder icon.
				switch (category) {
				case 1:
					holder.categoryImage.setBackgroundResource(R.drawable.baidu_file_video);
					break;
				case 2:
					holder.categoryImage.setBackgroundResource(R.drawable.baidu_file_music);
					break;
				case 3:
					holder.categoryImage.setBackgroundResource(R.drawable.baidu_file_image);
					break;

				default:
					holder.categoryImage.setBackgroundResource(R.drawable.baidu_file_other);
					break;
				}
			}else{
				holder.categoryImage.setBackgroundResource(R.drawable.baidu_file_dir);
			}
			holder.fileNameView.setText(bean.getFileName());
			
		}
		
		Log.d("ZZZ", "getView "+position+"----top == "+convertView.getTop());
		// The height is reset to 70*2 = 140 pixels on every bind. Rows inflated with a null parent
		// carry no layout params, so the first bind creates AbsListView params with MATCH_PARENT
		// width, and later binds change the existing params in place.
		if(convertView.getLayoutParams()!=null){
			convertView.getLayoutParams().height = 70*2;
		}else{
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 70*2));
		}
		

		return convertView;
	}
	
	
	class ViewHolder {
		public ImageView categoryImage;
		public ImageView dirImage;
		public TextView fileNameView;
		
	}


	

}
