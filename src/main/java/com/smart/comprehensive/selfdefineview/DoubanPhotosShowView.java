/*
 * Shows a photo album one page at a time inside a vertically flipping frame. initView only stores
 * the size and inflater, and initPhotoView must run next to build the loader, placeholder,
 * inflated layout and gesture detector that the data and navigation methods dereference.
 * setImageData creates one ImageView per bean but loads only the page being shown. Vertical flings
 * go through showNextImage or showPreImage, which move the 1-based mCurrentPosition, refresh the
 * counter and arrows, and load the newly shown page. Each load passes isCorrectSystemTime, which
 * resetSystemTime recomputes for each new data set, and onExit releases the cache and placeholder.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.autofit.AutoFrameLayout;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.douban.bean.DoubanPhotosBean;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @ClassName: DoubanPhotosShowView
 * @Description: 豆瓣图片内容显示的View
 */
public class DoubanPhotosShowView extends AutoFrameLayout {

	/**
	 * Minimum vertical distance in pixels between the down and up points of a fling; a drag from
	 * y=500 to y=380 (120) pages forward, while one from 500 to 420 (80) does nothing.
	 */
	private static final int FLING_MIN_DISTANCE = 100; // 滑动的距离
	/* 图片加载处理类 */
	private FinalBitmap xBitmapUtils = null;
	/**
	 * Decoded once in initPhotoView and used as both the loading and the failure image; onExit
	 * recycles it and sets it to null.
	 */
	private Bitmap defaultBitmap = null;
	/**
	 * Carries the placeholder and the requested bitmap size, both taken from the values given to
	 * the constructor.
	 */
	private BitmapDisplayConfig photoConfig = null;
	/**
	 * One callback shared by every load; it sets the bitmap only when one arrived and the target
	 * is an ImageView.
	 */
	private BitmapCallBack xCallBack = null;

	private Context mContext;
	private int screenWidth = 0;// 定义系统屏幕宽度
	private int screenHeight = 0;// 定义系统屏幕高度

	private LayoutInflater inflater; // 层布视图布局填充器

	/* 相册内容 */
	private ArrayList<DoubanPhotosBean> datas;
	/* 图片切换组件 */
	private ViewFlipper mFlip;
	// 图片布局
	private ImageView[] mImageView;
	/* 相片总数量 */
	private int mCountTotle;
	/* 当前页码数 */
	private int mCurrentPosition;
	/**
	 * Shows the current page and the total, and is written only by setCurrentView.
	 */
	private TextView mPositionRecord;
	private ImageView mPhotoScrollUp;
	private ImageView mPhotoScrolldown;

	/**
	 * Non-null once initPhotoView has run, which is what isPhotoViewInited reports.
	 */
	private View mRootPhotoView;
	private View rootView;
	private View messageAlertView;
	private View noDataAlertView;
	/* 手势对象 */
	private GestureDetector mGestureDetector;
	/* 日期显示格式化对象 */
	private SimpleDateFormat sdf;
	/**
	 * Package-private and passed to every image load; it is true only after resetSystemTime finds
	 * matching server and device dates.
	 */
	boolean isCorrectSystemTime = false;

	/**
	 * Stores size and context only, so initPhotoView must be called before any data, navigation or
	 * alert method.
	 */
	public DoubanPhotosShowView(Context context, int wi, int hei) {
		super(context);
		initView(context, wi, hei);
	}

	/**
	 * Can be called again, but a new size reaches photoConfig only if initPhotoView runs
	 * afterwards.
	 */
	@SuppressLint("SimpleDateFormat")
	public void initView(Context context, int wi, int hei) {
		mContext = context;
		screenWidth = wi;
		screenHeight = hei;
		inflater = LayoutInflater.from(mContext);
	}

	/* 初始化图片显示View */
	public void initPhotoView() {
		sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext,4);
		xCallBack = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bm, String path, View v) {
				if (bm != null && v != null && v instanceof ImageView) {
					((ImageView) v).setImageBitmap(bm);
				}
			}
		};
		photoConfig = new BitmapDisplayConfig();

		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.playtv_photo_default);
		photoConfig.setLoadfailBitmap(defaultBitmap);
		photoConfig.setLoadingBitmap(defaultBitmap);

		// Photos are requested at the full size given to the constructor, one whole page per
		// image.
		photoConfig.setBitmapWidth(screenWidth);
		photoConfig.setBitmapHeight(screenHeight);

		// Inflated with no parent, so the root's layout attributes are dropped and the addView at
		// the end gives it this frame's default parameters.
		mRootPhotoView = inflater.inflate(R.layout.douban_photos_item_layout, null);
		rootView = mRootPhotoView.findViewById(R.id.details_douban_photo_layout);
		mFlip = (ViewFlipper) mRootPhotoView.findViewById(R.id.details_douban_photo);
		mPositionRecord = (TextView) mRootPhotoView.findViewById(R.id.details_douban_photo_state);
		mPhotoScrollUp = (ImageView) mRootPhotoView.findViewById(R.id.detail_douban_photo_up);
		mPhotoScrolldown = (ImageView) mRootPhotoView.findViewById(R.id.detail_douban_photo_down);
		messageAlertView = mRootPhotoView.findViewById(R.id.details_douban_alert_view);
		noDataAlertView = mRootPhotoView.findViewById(R.id.details_douban_photo_no_data_alert);

		mGestureDetector = new GestureDetector(mContext, myGesListen);

		mFlip.setOnTouchListener(myTouchListen);
		// Being long-clickable makes the flipper consume the down event, so the move and up events
		// that complete a fling still reach the detector.
		mFlip.setLongClickable(true);

		this.addView(mRootPhotoView); // 添加到父控件
	}

	/* 判断图片View是否初始化 */
	public boolean isPhotoViewInited() {
		return mRootPhotoView != null;
	}

	/**
	 * 虽然是ViewFlipper组件，但是此处并未在Flipper中View上进行文件修改，而是采用创建新的View方式实现。 因此需要清除所有缓存View内容
	 **/
	public void resetPhotoView() {
		// This guard allows a call before initPhotoView. Afterwards it empties the flipper and
		// shows 0/0 with both arrows hidden, while datas and the position fields keep their old
		// values until setImageData runs.
		if (mFlip != null) {
			mFlip.removeAllViews();
			setCurrentView(0, 0);
		}
	}

	/**
	 * 获取当前View中的总资源数
	 */
	public int getImageCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * 设置相册图片数据，并显示第一张图片
	 * 
	 * @param arrayList
	 */
	public void setImageData(ArrayList<DoubanPhotosBean> arrayList) {
		// The time check runs before any load in this call, so the first page already uses the
		// fresh flag.
		hideNoDataAlertView(); // 隐藏无数据提示图层
		resetSystemTime(); // 重置时间校验状态
		mFlip.removeAllViews();
		setDatas(arrayList); // 设置相册内容
		// setDatas has replaced null with an empty list. With no photos the flipper stays empty,
		// setCurrentView(1, 0) hides both arrows, and no image is loaded.
		int photoSize = datas.size();
		mImageView = new ImageView[photoSize];
		LinearLayout.LayoutParams photoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		int i = 0;
		for (; i < photoSize; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(photoParam);
			mImageView[i] = iv;
			// Ids equal the 0-based index, one below the page number.
			iv.setId(i);
			mFlip.addView(iv);
		}
		mCountTotle = photoSize;
		// Page n lives in mImageView[n - 1] and datas.get(n - 1).
		mCurrentPosition = 1;
		setCurrentView(mCurrentPosition, mCountTotle);
		if (photoSize > 0) {
			// Only the first page is loaded here; each other page is loaded when navigation
			// reaches it.
			displayImage(mImageView[mCurrentPosition - 1], datas.get(mCurrentPosition - 1).getImagePath());
		}
	}

	/** 设置内容，为空时使用空列表 */
	private void setDatas(ArrayList<DoubanPhotosBean> arrayList) {
		datas = arrayList == null ? new ArrayList<DoubanPhotosBean>() : arrayList;
	}

	/* 相片数量 */
	public void setCurrentView(int curent, int totle) {
		if (totle == 0) {
			if (mPhotoScrollUp.getVisibility() == View.VISIBLE) {
				mPhotoScrollUp.setVisibility(View.GONE);
			}
			if (mPhotoScrolldown.getVisibility() == View.VISIBLE) {
				mPhotoScrolldown.setVisibility(View.GONE);
			}
		} else {
			// At the ends only one arrow is changed. For 5 photos, page 1 hides the up arrow and
			// leaves the down arrow as it was, pages 2 to 4 show both, and page 5 hides the down
			// arrow. A single photo takes the first branch.
			if (curent == 1) { // 第一张时（不显示顶部上拉图片）
				mPhotoScrollUp.setVisibility(View.GONE);
			} else if (curent == totle) { // 最后一张时（不显示底部下拉图片）
				mPhotoScrolldown.setVisibility(View.GONE);
			} else {
				if (mPhotoScrollUp.getVisibility() != View.VISIBLE) {
					mPhotoScrollUp.setVisibility(View.VISIBLE);
				}
				if (mPhotoScrolldown.getVisibility() != View.VISIBLE) {
					mPhotoScrolldown.setVisibility(View.VISIBLE);
				}
			}
		}
		// Produces text such as "3/12张".
		mPositionRecord.setText(new StringBuilder().append(curent).append("/").append(totle).append("张"));
	}

	public void showNextImage() {
		// Stops at the last page, so with 3 photos a call on page 3 does nothing and showNext
		// never wraps to the first child.
		if (mCurrentPosition < mCountTotle) {
			// 销毁已经显示过的View图片
			mImageView[mCurrentPosition - 1].getDrawable().setCallback(null);
			// Slides the next page in from the bottom and the current one out at the top.
			mFlip.setInAnimation(mContext, R.anim.translate_in_bottom_parent);
			mFlip.setOutAnimation(mContext, R.anim.translate_out_top_parent);
			mFlip.showNext();
			// The flipper index and mCurrentPosition advance together, keeping page n at child n -
			// 1.
			mCurrentPosition++;
			setCurrentView(mCurrentPosition, mCountTotle);
			displayImage(mImageView[mCurrentPosition - 1], datas.get(mCurrentPosition - 1).getImagePath());
		}
	}

	public void showPreImage() {
		// Stops at page 1, so showPrevious never wraps to the last child.
		if (mCurrentPosition >= 2) {
			// 销毁已经显示过的View图片
			mImageView[mCurrentPosition - 1].getDrawable().setCallback(null);
			mFlip.setInAnimation(mContext, R.anim.translate_in_top_parent);
			mFlip.setOutAnimation(mContext, R.anim.translate_out_bottom_parent);
			mFlip.showPrevious();
			mCurrentPosition--;
			setCurrentView(mCurrentPosition, mCountTotle);
			displayImage(mImageView[mCurrentPosition - 1], datas.get(mCurrentPosition - 1).getImagePath());
		}
	}

	/**
	 * 显示相册控制图层
	 */
	public void showMessageAlertView() {
		if (messageAlertView != null && messageAlertView.getVisibility() != View.VISIBLE) {
			messageAlertView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏相册控制图层
	 */
	public void hideMessageAlertView() {
		DebugUtil.i("suifenglanmo", "==messageAlertView==" + messageAlertView);
		if (messageAlertView != null && messageAlertView.getVisibility() == View.VISIBLE) {
			messageAlertView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示无数据提示图层
	 */
	public void showNoDataAlertView() {
		if (noDataAlertView != null && noDataAlertView.getVisibility() != View.VISIBLE) {
			// Showing the no-data layer also removes the pages and hides the control layer; the
			// visibility guard makes a repeated call do nothing.
			mFlip.removeAllViews();
			hideMessageAlertView();
			noDataAlertView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏无数据提示图层
	 */
	public void hideNoDataAlertView() {
		// Hiding the no-data layer brings back the control layer, so at most one of the two is
		// shown through these methods.
		if (noDataAlertView != null && noDataAlertView.getVisibility() == View.VISIBLE) {
			showMessageAlertView();
			noDataAlertView.setVisibility(View.GONE);
		}
	}

	private View.OnTouchListener myTouchListen = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return mGestureDetector.onTouchEvent(event);
		}
	};

	/* 图片上下切换手势监听器 */
	private GestureDetector.OnGestureListener myGesListen = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// e1 is the down event. An upward drag (start Y larger) pages forward and a downward
			// one pages back; horizontal movement and velocity are ignored.
			if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE) {
				mFlip.setInAnimation(inFromButtomAnimation());
				mFlip.setOutAnimation(outToTopAnimation());
				showNextImage();
			} else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE) {
				mFlip.setInAnimation(inFromTopAnimation());
				mFlip.setOutAnimation(outToButtomAnimation());
				showPreImage();
			}
			// The return value is always false, so the fling is not reported as consumed.
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	/**
	 * With false this does nothing. With true it clears the loader's memory cache and recycles the
	 * placeholder unless that was already done.
	 */
	public void onExit(boolean shouldClearCached) {
		if (shouldClearCached) {
			// 清除内存缓存
			if (xBitmapUtils != null) {
				xBitmapUtils.clearMemoryCache();
			}
			// 回收默认图片资源
			if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
				defaultBitmap.recycle();
				defaultBitmap = null;
			}
		}
	}

	/* view进入动画 */
	protected Animation inFromButtomAnimation() {
		// Starts one parent height below its place and slides up to rest over 500 ms, speeding up.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/* view消失动画 */
	protected Animation outToTopAnimation() {
		// Moves from its place to one parent height above.
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	/* view进入动画 */
	protected Animation inFromTopAnimation() {
		// Starts one parent height above its place and slides down to rest.
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/* view消失动画 */
	protected Animation outToButtomAnimation() {
		// Moves from its place to one parent height below.
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * Starts from false each time, so the flag is true only if this run's checks pass.
	 * setImageData calls it for every new data set.
	 */
	public void resetSystemTime() {
		isCorrectSystemTime = false;
		// Server time comes from SynchServerTimer and is compared with the device clock, both
		// formatted as yyyy-MM-dd, so only the calendar day has to match.
		Date gDateTime = SynchServerTimer.getDate();
		long currentCMTime = System.currentTimeMillis();
		if (sdf == null) {
			sdf = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd");
		}
		Date currentDate = new Date(currentCMTime);
		String serverTime = sdf.format(gDateTime);
		String systemTime = sdf.format(currentDate);
		if (StringUtils.isNotEmpty(serverTime) && StringUtils.isNotEmpty(systemTime) && serverTime.equals(systemTime)) { // 当系统时间，服务器时间相同时
			// The year is the first four characters of the formatted server date, converted by
			// SteelDataType.getInteger.
			String year = sdf.format(new Date(SynchServerTimer.getDate().getTime())).substring(0, 4);
			if (SteelDataType.getInteger(year) >= 2015) { // 服务器年份不早于2015年时认为系统时间正确
				isCorrectSystemTime = true;
			}
		}
		DebugUtil.i("FFF", "resetSystemTime ==" + isCorrectSystemTime);
	}

	public void displayImage(View v, String imagePath) {
		// Needs initPhotoView first, since the loader, config and callback are all created there.
		xBitmapUtils.display(v, imagePath, photoConfig, xCallBack, isCorrectSystemTime);
	}

	/**
	 * Returns the inner layout found in initPhotoView, and null before it runs.
	 */
	public View getPhotoRootView() {
		return rootView;
	}
}
