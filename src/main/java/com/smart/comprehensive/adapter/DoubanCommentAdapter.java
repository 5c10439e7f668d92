/*
 * Lists comment beans, each showing an avatar, author name, time and text. The constructor decodes
 * one default avatar bitmap, uses it as both the loading and the failure image in a single
 * BitmapDisplayConfig, and obtains the FinalBitmap loader used to fetch avatars with a callback.
 * setDoubanData replaces the data and notifies the list. onExit recycles the default bitmap and
 * clears the loader's memory cache, so call it only once rows will no longer be shown, because
 * commentConfig still refers to that bitmap.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.douban.bean.DoubanCommentBean;
import com.garbetia.R;

import java.util.ArrayList;

public class DoubanCommentAdapter extends BaseAdapter {
	
	private Context mContext = null;
	
	private LayoutInflater inflater;
	private ArrayList<DoubanCommentBean> datas=null;
	
	private BitmapDisplayConfig commentConfig=null;
	private Bitmap defaultBitmap=null;
	
	private FinalBitmap xBitmapUtils = null;
	
	private  BitmapCallBack xCallback = null;
	

	public DoubanCommentAdapter(Context context,ArrayList<DoubanCommentBean> data)
	{
		mContext = context;
		
		defaultBitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.playtv_comment_default_tx);
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 4);
		commentConfig=new BitmapDisplayConfig();
		commentConfig.setLoadfailBitmap(defaultBitmap);
		commentConfig.setLoadingBitmap(defaultBitmap);
		// Width and height both use autofitX(75), so the avatar stays square even when the
		// vertical scale differs from the horizontal one.
		commentConfig.setBitmapWidth(GetScreenSize.autofitX(75));
		commentConfig.setBitmapHeight(GetScreenSize.autofitX(75));
		
		// A loaded bitmap is set directly on the ImageView. A null bitmap falls back to the
		// default drawable resource rather than defaultBitmap, and containers that are not
		// ImageViews are ignored.
		xCallback = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bitmap, String url, View container) {
				if (null!=bitmap&& null!=container&&container instanceof ImageView ) {
					((ImageView)container).setImageBitmap(bitmap);
				}else if(null!=container&&container instanceof ImageView){
					((ImageView)container).setImageResource(R.drawable.playtv_comment_default_tx);
				}
			}
		};
		inflater=LayoutInflater.from(mContext);
		// setDatas swaps a null list for an empty one, so getCount never sees null.
		setDatas(data);
	}
	
	

	
	@Override
	public int getCount() {
		
		return datas.size();
	}

	public void setDoubanData(ArrayList<DoubanCommentBean> data)
	{
		// The data is replaced before the notify call, so the list rebinds against the new
		// entries.
		setDatas(data);
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * Does not notify on its own; the constructor calls it before any row exists, and
	 * setDoubanData adds the notify.
	 */
	private void setDatas(ArrayList<DoubanCommentBean> data)
	{
		datas = data == null?new ArrayList<DoubanCommentBean>():data;
		
	}
	
	@Override
	public Object getItem(int position) {
		
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;//创建布局资源类
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.douban_coment_item_layout, null);
			holder.touxiang = (AutoImageView) convertView.findViewById(R.id.playTv_moment_item_touxiang);
			holder.name = (AutoTextView) convertView.findViewById(R.id.playtv_moment_item_name);
			holder.createtime = (AutoTextView) convertView.findViewById(R.id.playtv_moment_item_creattime);
			holder.content = (AutoTextView) convertView.findViewById(R.id.playtv_moment_item_content);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		DoubanCommentBean bean = datas.get(position);
		// A null bean skips binding, so a recycled row keeps the previous comment's avatar and
		// text.
		if (bean!=null) 
		{
			String url = bean.getAuthAvatar();
			// Called on every bind with the recycled ImageView, so the loader targets whichever
			// row currently owns that view, showing the loading bitmap until the callback fires.
			xBitmapUtils.display(holder.touxiang,url,commentConfig,xCallback);
			holder.name.setText(bean.getAuthName());
			holder.createtime.setText(bean.getCreatTime());
			holder.content.setText(bean.getAuthComment());
		}
					
		return convertView;
	}
	
	public void onExit()
	{
		if (null!=defaultBitmap) {
			// The isRecycled check makes a repeated onExit call harmless for the bitmap.
			if (!defaultBitmap.isRecycled()) {
				defaultBitmap.recycle();
			}
		}
		if (null!=xBitmapUtils) {
			xBitmapUtils.clearMemoryCache();
		}
	}
	
	class ViewHolder
	{
		public AutoImageView touxiang;
		public AutoTextView name;
		public AutoTextView createtime;
		public AutoTextView content;
	}
}
