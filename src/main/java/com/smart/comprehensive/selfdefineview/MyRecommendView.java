/*
 * Builds a horizontal row of poster cards, one per MvProgram, inside a FrameLayout that places
 * each card only by its left margin. setDataList stores the list and calls addViews, which
 * inflates each card, wires its key, focus and click handlers, and queues a poster load on
 * mHandler. The handler later passes the ImageView and URL to the FinalBitmap given to
 * setBitmapUtils, and xCallback decides what the poster shows, so setBitmapUtils has to be called
 * before the first queued load runs. onExit and ondestory drop queued loads, and allViews maps
 * each card's index, written as a string, to that card.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.interfaces.OnRecommendItemClick;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRecommendView extends FrameLayout{

    
	private Context mContext = null;
	private LayoutInflater inflater = null;
	
	/**
	 * The "what" code of the only message mHandler acts on; its obj is a two-element array holding
	 * the poster ImageView and the image URL.
	 */
	private static final int START_LOAD_IMAGE = 10001;
	/**
	 * Shared by every poster load: it holds the placeholder used while loading and on failure,
	 * plus the target size.
	 */
	private BitmapDisplayConfig recommendConfig = null;
	private Bitmap defaultBitmap = null;
	private FinalBitmap xBitmapUtils = null;
	/**
	 * A single callback is shared by all cards; it decides per view whether the loaded bitmap is
	 * shown.
	 */
	private BitmapCallBack  xCallback = null;
	
    /**
     * Notified when the up key is released on any card.
     */
    private RecommendItemKeyUpCallBack upCallBack = null;
    private OnRecommendItemClick mOnRecommendItemClick = null;
    
    /**
     * Holds the focused card's content_layout, set and cleared by each card's focus listener; it
     * is null while no card has focus.
     */
    private View mCurrentFocusView;
	public MyRecommendView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public MyRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	/**
	 * Focuses the first card's root view; with no cards getChildAt returns null and nothing
	 * happens.
	 */
	public void requestFirstFocus() {
		View mView = getChildAt(0);
		if (mView != null) {
			mView.requestFocus();
		}
	}
	
	public void setBitmapUtils(FinalBitmap bitmapUtils) {
		this.xBitmapUtils = bitmapUtils;
	}
	
	/**
	 * Focuses content_layout of the last card; on an empty row getChildAt(-1) returns null, so
	 * nothing is focused.
	 */
	public void RequestLastViewFocus() {
		View mView = getChildAt(getChildCount() - 1);
		if (mView != null) {
			mView.findViewById(R.id.content_layout).requestFocus();
		}
	}
	
	private void init(){
		
		// The row itself takes no clicks; focus and clicks land on each card's content_layout
		// instead.
		setFocusableInTouchMode(false);
		setClickable(false);
		allViews = new HashMap<String, View>();
		
		inflater = LayoutInflater.from(mContext);
		
		// initLoadImageProperties reads mContext, so each constructor sets it before calling init.
		initLoadImageProperties(mContext);
		
		this.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean facus) {
				DebugUtil.i("GGGG", "==init==setOnFocusChangeListener==" + facus);			
			}
		});
	}
	 private void initLoadImageProperties(Context context){
			// Decoded once and reused by every card, both while loading and on failure; onExit
			// recycles it.
			defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.recommend_movie_default_icon_comm);
			recommendConfig = new BitmapDisplayConfig();
			recommendConfig.setLoadfailBitmap(defaultBitmap);
			recommendConfig.setLoadingBitmap(defaultBitmap);
			
			// Width and height both go through autofitY, so the 187 by 267 poster size follows the
			// vertical scale only.
			recommendConfig.setBitmapWidth(GetScreenSize.autofitY(187));
			recommendConfig.setBitmapHeight(GetScreenSize.autofitY(267));
			
			xCallback = new BitmapCallBack() {
				@Override
				public void loadOver(Bitmap bitmap, String uri, View mView) {
				    // The bitmap is shown only on an ImageView tagged with its MvProgram. A null
				    // or recycled bitmap, or a missing tag, falls back to the default drawable
				    // resource. On success the program is marked as having its image loaded.
				    if(mView != null){
				        if(mView instanceof ImageView){
				    ImageView temp = (ImageView)mView;
				        Object object = temp.getTag();
				       
				        if(bitmap != null && !bitmap.isRecycled()  && object != null && object instanceof MvProgram){
                               ((MvProgram)object).setIsDetailImageLoadCompleted(true);
                               temp.setImageBitmap(bitmap);
                        }else{
                            temp.setImageResource(R.drawable.recommend_movie_default_icon_comm);
                        }
				        }
				    }
				}
			};
		}
	    
	public void setOnRecommendItemClick(
			OnRecommendItemClick mOnRecommendItemClick) {
		this.mOnRecommendItemClick = mOnRecommendItemClick;
	}

	public void setRecommendUpCallBack(RecommendItemKeyUpCallBack upCallBack) {
		this.upCallBack = upCallBack;
	}

	/**
	 * A null list becomes an empty one, which addViews then ignores.
	 */
	public void setDataList(ArrayList<MvProgram> arrayList){
	    
	    if(arrayList == null){
	        this.arrayList = new ArrayList<MvProgram>();
	    }else{
	        this.arrayList = arrayList;
	    }
		addViews();
	}
	private ArrayList<MvProgram>arrayList = null;
	
	/**
	 * Drops loads not yet dispatched and recycles the shared placeholder bitmap; the cards
	 * themselves stay attached.
	 */
	public void onExit(){
	    
	    mHandler.removeMessages(START_LOAD_IMAGE);
	    if(defaultBitmap != null && !defaultBitmap.isRecycled()){
	        defaultBitmap.recycle();
	        defaultBitmap = null;
	    }
	}
    private HashMap<String, View> allViews;;
    
    /**
     * With a non-empty list, this removes all cards and queued loads, then adds one card per
     * program. An empty list leaves the current cards, loads and allViews as they are. allViews is
     * overwritten at keys "0" to n-1 but is not cleared here, so keys left from a longer earlier
     * list remain until ondestory runs.
     */
    public void addViews(){
        if(!SteelDataType.isEmpty(arrayList)){
		removeAllViews();
		mHandler.removeMessages(START_LOAD_IMAGE);
		for(int i = 0 ; i < arrayList.size(); i++){
			View convertView = inflater.inflate(R.layout.activity_play_recommend_item_layout, 
					null);
			final ImageView white_board = (ImageView)convertView.findViewById(R.id.movie_white_border);
			final ImageView post = (ImageView)convertView.findViewById(R.id.post_imageview);
			final FocusMarqueeText textView = (FocusMarqueeText)convertView.findViewById(R.id.title_textview);
			 textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			 // A limit of -1 repeats the marquee without end; it scrolls only after the focus
			 // handler calls setFocused(true).
			 textView.setMarqueeRepeatLimit(-1);
			final RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.content_layout);
			final MvProgram  program = arrayList.get(i);
			// This tag lets xCallback check that the poster belongs to a program before it shows
			// the bitmap.
			post.setTag(program);
			textView.setText(program.getMvname());
						
            // 加载图片
			String imageUrl = program.getImgurl();
			// Cards without a URL keep whatever the layout puts in the poster, because no load is
			// queued for them.
			if (imageUrl != null) {
				Object[] objs = { post, program.getImgurl() };
				Message msg = Message.obtain();
				msg.what = START_LOAD_IMAGE;
				msg.obj = objs;
				// Loads are posted 500 ms later; pending ones are dropped when the cards are
				// removed or replaced.
				mHandler.sendMessageDelayed(msg, 500);
			}
			// Acts only when DPAD_UP is released, and returns false, so the key still moves focus
			// in the normal way.
			layout.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(event.getAction() == KeyEvent.ACTION_UP){
						if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
							if(upCallBack != null)
							upCallBack.recommendUpCallBack();
						}	
					}
					return false;
				}
			});
			
			layout.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean facus) {
	              // The border and the marquee turn on only in onAnimationEnd, after the
	              // 1.0-to-1.05 animation finishes. Losing focus hides them at once and runs the
	              // animation with its values reversed.
	              if(facus) {
	            	  setCurrentFocusView(view);

	            	  ScaleAnimEffect animEffect = new ScaleAnimEffect();
	            	  animEffect.setAttributs(1.0F, 1.05F, 1.0F, 1.05F, 100);
	                    
	            	  Animation localAnimation = animEffect.createAnimation();
	            	  localAnimation.setAnimationListener(new Animation.AnimationListener() {
	            		    public void onAnimationEnd(Animation paramAnimation) {
	            		     white_board.setVisibility(View.VISIBLE);
				            //让跑马灯完全启动
	            	            textView.setFocused(true);
	            	            textView.onWindowFocusChanged(true);
	            		    }
	            		    
	            		    public void onAnimationRepeat(Animation paramAnimation) {
	            		    }
	            		    
	            		    public void onAnimationStart(Animation paramAnimation) {
	            		    }
	            		  });
	            		  layout.startAnimation(localAnimation);
	              } else {
	            	  ScaleAnimEffect animEffect = new ScaleAnimEffect();
	            	  setCurrentFocusView(null);
	              		white_board.setVisibility(View.INVISIBLE);
	               		textView.setFocused(false);
	                 	textView.onWindowFocusChanged(false);
	                
	                 	animEffect.setAttributs(1.05F, 1.0F, 1.05F, 1.0F, 100);
	                    layout.startAnimation(animEffect.createAnimation());
	                }
				}
			});
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mOnRecommendItemClick.onItemClick(program,arg0);
				}
			});
			convertView.setTag(program);
			
			// In the units passed to autofitX, each card is 180 wide and card i starts at 172*i.
			// So card 1 spans 172 to 352 and overlaps card 0, which ends at 180, by 8.
			LayoutParams params = new LayoutParams(GetScreenSize.autofitX(180), GetScreenSize.autofitY(208));
			/**
			 * 设置间距值
			 */
			params.leftMargin = i * GetScreenSize.autofitX(172);
			addView(convertView, params);
			allViews.put(i+"", convertView);
		}
        }
	}
	
	//获取当前获得焦点的View
	public View getCurrentFocusView() {
		return mCurrentFocusView;
	}

	public void setCurrentFocusView(View mCurrentFocusView) {
		this.mCurrentFocusView = mCurrentFocusView;
	}

	public void SetItemSetNum(int num){
		
	}
	
	@Override
	protected float getLeftFadingEdgeStrength() {
		return super.getLeftFadingEdgeStrength();
	}
	
	@Override
	protected float getRightFadingEdgeStrength() {
		return super.getRightFadingEdgeStrength();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	public void scrollTo(int x, int y) {//x 为滚屏是移动的像素点
		super.scrollTo(x, y);
	}
	
	
/**
 * True only when the first card's content_layout holds focus; false for an empty row.
 */
public boolean  isFirstViewFoucs(){
    View mView = getChildAt(0);
   
    if(mView != null){
        if(mView.findViewById(R.id.content_layout).isFocused()){
            return  true;
        }
    }
    return false;
}


/**
 * Returns the live map, not a copy; its keys are card indices as strings.
 */
public  HashMap<String, View > getShowViewByPosition(){
    
    return allViews;
}


/**
 * Clears each poster's drawable callback and image before removing its card, then drops queued
 * loads and empties allViews; mCurrentFocusView is left as it was.
 */
public void ondestory(){
    
    // walk backwards so removing a child does not skip the next one
    for (int i = getChildCount() - 1; i >= 0; i--) {
        View mView = (View)getChildAt(i);
        if(mView != null){
            View mPosterView=mView.findViewById(R.id.post_imageview);
            if (mPosterView != null && mPosterView instanceof ImageView) {
				ImageView mImageView = (ImageView) mPosterView;
				Drawable  mDrawable = mImageView.getDrawable();
				if(mDrawable != null){

				    mDrawable.setCallback(null);
				    mImageView.setImageDrawable(null);
				}
            }
            MyRecommendView.this.removeView(mView);
        }
    }
    mHandler.removeMessages(START_LOAD_IMAGE);
    if(allViews != null)
    allViews.clear();
}

public static interface  RecommendItemKeyUpCallBack{
    
    public void recommendUpCallBack();
}

/**
 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
 * constructs the view, and display is called there.
 */
private Handler mHandler = new android.os.Handler(){

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case START_LOAD_IMAGE:
			Object[] obj = ((Object[]) msg.obj);
			// Only a two-element array is unpacked: index 0 is the poster ImageView and index 1 is
			// the URL.
			if (obj != null && obj.length == 2) {
				ImageView target = (ImageView) obj[0];
				String url = (String) obj[1];
				xBitmapUtils.display(target, url, recommendConfig, xCallback);
			}
			break;
		default:
			break;
		}
	}
	};
}
