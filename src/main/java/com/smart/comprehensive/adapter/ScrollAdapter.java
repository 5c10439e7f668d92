/*
 * Turns a list of MvProgram entries into poster tiles, each with a title marquee, a scale
 * animation on focus and a click callback. The item layout is picked by type. getView does not
 * load poster images itself: each bound tile posts its ImageView and image URL to mHandler with a
 * 500 ms delay, and the handler asks the FinalBitmap loader to display it. xCallback finishes each
 * load and shows the default drawable unless both a bitmap and an MvProgram tag on the ImageView
 * are present. setOnRecommendItemClick must be called before any tile is clicked, since the click
 * listener calls the field directly.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.interfaces.OnRecommendItemClick;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.FocusMarqueeText;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.garbetia.R;

import java.util.ArrayList;

public class ScrollAdapter extends BaseAdapter {
	private ArrayList<MvProgram> arrayList;
	private Context mContext;
	private ScaleAnimEffect animEffect ; 
	private OnRecommendItemClick mOnRecommendItemClick = null ; 
	/**
	 * Selects the item layout in getView: 1 gives the search hot item layout, 0 gives the play
	 * recommend item layout.
	 */
	private int type ; 
	private FinalBitmap xBitmapUtils; //图片加载
	private  BitmapCallBack xCallback;  //设置回调来对显示的图片进行处理
	/**
	 * Message code for the delayed image loads that getView posts.
	 */
	private static final int START_LOAD_IMAGE = 10001 ; 
	public ScrollAdapter(Context context, ArrayList<MvProgram> arraylist,int type,FinalBitmap xBitmapUtils) {
		mContext = context;
		animEffect = new ScaleAnimEffect() ; 
		this.type = type ; 
		this.xBitmapUtils = xBitmapUtils;
		// Runs before setDataList and falls back to a loader from BitmapLoadHelp when none was
		// passed in.
		initLoadImageProperties(context);
		setDataList(arraylist);
	}

	private void initLoadImageProperties(Context mContext) {
		if (null == xBitmapUtils) {
			xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, R.drawable.recommend_movie_default_icon_comm);
		}
		xCallback = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bitmap, String url, View view) {
				// The tag checked here is the MvProgram that getView set on the poster. The
				// program is marked as loaded only when a bitmap actually arrived.
				if (view != null && view instanceof ImageView) {
					ImageView container = (ImageView) view;
					Object object = container.getTag() ; 
					if (bitmap == null || object == null || !(object instanceof MvProgram)) {
						container.setImageResource(R.drawable.recommend_movie_default_icon_comm);
					}else {
						((MvProgram)object).setIsDetailImageLoadCompleted(true);
						container.setImageBitmap(bitmap);
					}
				}
			}
		};
	}
	
	public void setOnRecommendItemClick(OnRecommendItemClick mOnRecommendItemClick) {
		this.mOnRecommendItemClick = mOnRecommendItemClick;
	}
	
	private void setDataList(ArrayList<MvProgram> arraylist) {
		// A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
		// reference, so later changes by the caller show up here.
		if (arraylist == null) {
			arrayList = new ArrayList<MvProgram>();
		}else {
			arrayList = arraylist;
		}
	}

	public void updateDataList(ArrayList<MvProgram> arraylist){
		setDataList(arraylist) ; 
		// Replacing the list alone does not redraw; notifying makes the list view call getView
		// again.
		this.notifyDataSetChanged() ; 
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Types 1 and 0 each inflate a fresh item view, with the minimum width scaled from 160 by
		// GetScreenSize.autofitX.
		if(type == 1)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.search_hot_item_layout, null);
			convertView.setMinimumWidth(GetScreenSize.autofitX(160)) ;
		}
		else if(type == 0)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_play_recommend_item_layout, null);
			convertView.setMinimumWidth(GetScreenSize.autofitX(160)) ;
		}
		final ImageView white_board = (ImageView) convertView.findViewById(R.id.movie_white_border);
		ImageView post = (ImageView) convertView.findViewById(R.id.post_imageview);
		final FocusMarqueeText textView = (FocusMarqueeText) convertView.findViewById(R.id.title_textview);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee without end.
		textView.setMarqueeRepeatLimit(-1);
		final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
		final ImageView shawdow = (ImageView) convertView.findViewById(R.id.shawdow_imageview);
		final MvProgram program = arrayList.get(position);
		// xCallback reads this tag to decide between the loaded bitmap and the default drawable.
		post.setTag(program) ;
		textView.setText(program.getMvname());
		String imageUrl = program.getImgurl() ; 
		// A null URL skips loading and leaves the poster as the layout defines it.
		if (imageUrl != null) {
			Object[] param = {post, program.getImgurl()};
			Message message = Message.obtain();
			message.what = START_LOAD_IMAGE;
			message.obj = param;
			// Loading is deferred by 500 ms and runs from the handler rather than during getView.
			mHandler.sendMessageDelayed(message, 500);
		}
		layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Scales from 1.0 to 1.05 on both axes. The shadow, the border and the marquee
					// appear only after this grow animation ends.
					animEffect.setAttributs(1.0F, 1.05F, 1.0F,1.05F, 1);
					Animation localAnimation = animEffect.createAnimation() ; 
					localAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation paramAnimation) {
						
						}
						
						@Override
						public void onAnimationRepeat(Animation paramAnimation) {		
						}
						
						@Override
						public void onAnimationEnd(Animation paramAnimation) {
							shawdow.setVisibility(View.VISIBLE);
							white_board.setVisibility(View.VISIBLE);
							textView.setFocused(true);
							textView.onWindowFocusChanged(true);
						}
					}) ; 
					layout.startAnimation(localAnimation);
				}
				// On losing focus, the border and the marquee stop before the shrink from 1.05
				// back to 1.0 starts, and the shadow is hidden right after the animation is
				// started.
				if (!hasFocus) {
					// 失去焦点，缩回原大小
					white_board.setVisibility(View.GONE);
					textView.setFocused(false);
					textView.onWindowFocusChanged(false);
					animEffect.setAttributs(1.05F, 1.0F, 1.05F, 1.0F, 1);
					layout.startAnimation(animEffect.createAnimation());
					shawdow.setVisibility(View.GONE);
				}
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the program captured at bind time together with the clicked layout.
				mOnRecommendItemClick.onItemClick(program, v) ; 
			}
		});
		convertView.setTag(program) ; 
		return convertView;
	}
	
	/**
	 * 异步加载图片 
	 */
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_LOAD_IMAGE : 
				Object[] param = (Object[])msg.obj ; 
				// Payloads that are not a two-element array are ignored. Slot 0 is the poster
				// ImageView and slot 1 is the URL, as built in getView.
				if (param != null && param.length == 2) {
					ImageView post = (ImageView)param[0] ; 
					String url = (String)param[1] ; 
					// xCallback decides what the ImageView shows once the load ends.
					xBitmapUtils.display(post, url, xCallback) ; 
				}
				break;
			}
		};
	}; 
}
