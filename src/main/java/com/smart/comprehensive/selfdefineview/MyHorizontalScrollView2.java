/*
 * A horizontally scrolling grid of focusable tiles. One FrameLayout child holds two fixed tiles
 * stacked at the left and twelve poster tiles in two rows, each placed by absolute margins scaled
 * through GetScreenSize. initView builds the tiles with placeholder images and gives posters ids
 * of the form 10000 + column*100 + row; updateView later rebuilds that id to swap in real bitmaps
 * and model text. Each tile carries a nine-slot Object[] tag (enlarged bounds, row, flag, model)
 * that the focus, key and description code read back. On focus a tile zooms, a white border flies
 * to it, its description bar expands, and the view pages to offset 0 or screenW; losing focus
 * reverses this.
 */
package com.smart.comprehensive.selfdefineview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.autofit.AutoTextViewRecom;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the key listener of every tile it creates (see onKey), so D-pad handling for the
 * whole grid lives in this class.
 */
@SuppressLint("NewApi")
public class MyHorizontalScrollView2 extends HorizontalScrollView implements View.OnKeyListener {

	private Context mContext = null;
	private AnimatorSet scaleDescribleSet = null;
	private Scroller mScroller = null;
	/**
	 * Page width in pixels. It is both the threshold a tile's right edge is compared with and the
	 * scroll target for the second page. It is not passed through autofit, so callers give real
	 * pixels.
	 */
	private int screenW = 1280;
	/**
	 * These design-pixel sizes are converted once by initPixel during construction;
	 * setLayoutParams(int...) later overwrites four of them with the raw values it is given.
	 */
	private int baseHeight = 200;// 海报基准高度
	private int widthSpace = 6;// 宽度占位
	private int heightSpace = 6;// 高度占位
	private int baseTop = 40;// 起始高度
	/**
	 * Only getFixParams reads this, to split the height of two poster rows between the two fixed
	 * tiles.
	 */
	private int row = 2;
	/**
	 * Pixel width of a one-cell poster (type_small) and of a one-wide, two-tall poster
	 * (type_middle).
	 */
	private int type_small = 201;
	private int type_middle = 266;
	/**
	 * Zoom factor for a focused tile's content; flyWhiteBorder also uses it to size the border
	 * around the zoomed content.
	 */
	private float scale = 1.08f;// 放大倍数
	/**
	 * Largest right edge of any poster laid out so far. getPosterParams only raises it, and it is
	 * never reset here.
	 */
	private int totalLenSize = 0;
	private FrameLayout layout;
	private LayoutInflater inflater = null;
	private ImageClickListener mImageClickListener = null;
	/**
	 * The record tile, set by addFixView; null until initView has run.
	 */
	private View firstView = null;
	private MyHandler mHandler;
	/**
	 * Last tile that gained focus. It is assigned only in startFocusAnimation and not cleared on
	 * focus loss.
	 */
	private View currentFocusView = null;
	private TopButtonListener mTopButtonListener;
	
	public static final String TAG_JILU_STRING = "jilu";
	public static final String TAG_SOUSUO = "sousuo";
	/**
	 * Stored in tag slot 6 to mark a tile as the record tile, the search tile or a poster.
	 */
	public static final int FLAG_RECORD = 3;
	public static final int FLAG_SEARCH = 2;
	public static final int FLAG_MOVIE = 1;
	/**
	 * Handler message code. As a Message.what value, it does not clash with view ids that share
	 * the number.
	 */
	private static final int START_TEXTVIEW_MARQUEE = 10001;

	public interface ImageClickListener {
		public void onClick(View view);
	}

	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.mImageClickListener = imageClickListener;
	}

	public void setTopButtonListener(TopButtonListener topButtonListener) {
		this.mTopButtonListener = topButtonListener;
	}

	public interface ImageFocusChangeListener {
		public void onFocusChange(View view, boolean hasFocus);
	}

	/**
	 * Called from onKey with -1 when Up is pressed on a top-row tile, and with 1 when Right is
	 * pressed on the last tile of either row.
	 */
	public interface TopButtonListener {
		/**
		 * 
		 * @param direction
		 *            1 :Right, -1: Up
		 */
		void onTopButton(int direction);
	}

	public static final int VIEW_REQUEST_FOCUS = 10001;

	/**
	 * Must be set before tiles take focus, because computeLocation2 and the page methods read
	 * screenW at that moment.
	 */
	public void setScreenWidth(int width) {
		screenW = width;
	}

	/**
	 * Each constructor stores the context before init, because init builds the inflater and the
	 * container from mContext.
	 */
	public MyHorizontalScrollView2(Context context) {
		super(context);
		this.mContext = context; 
		init(context);
	}

	public MyHorizontalScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context; 
		init(context);

	}

	public MyHorizontalScrollView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context; 
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		// The scroll view does not take focus itself; focus sits on the tiles, and their focus
		// listeners drive scrolling.
		this.setFocusable(false);
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		if (mScroller != null) {
			mScroller = null;
		}
		mScroller = new Scroller(context);
		inflater = LayoutInflater.from(mContext);

		// 初始化空间
		addRelativeLayout();
		// Converts the design sizes to screen pixels. Calling it a second time would scale values
		// that were already converted.
		initPixel();
		// Bound to the main looper, so delayed marquee messages are handled on the UI thread that
		// owns the title views.
		mHandler = new MyHandler(context.getMainLooper());
	}

	/**
	 * Handles only START_TEXTVIEW_MARQUEE and ignores other codes.
	 */
	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case START_TEXTVIEW_MARQUEE:
				// message.obj is the title view queued by startFocusAnimation; it is told it has
				// both view focus and window focus.
				AutoTextViewRecom bottomTitleView = (AutoTextViewRecom) message.obj;
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;

			default:
				break;
			}
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public void computeScroll() {
		// Runs on each draw while the Scroller is active. Only x changes, and postInvalidate asks
		// for the next frame until computeScrollOffset returns false.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}

	}

	/**
	 * 从当前滚动终点平滑滚动到指定横坐标
	 */
	@SuppressLint("NewApi")
	@TargetApi(9)
	public void doScroll(int position, int duration) {
		// The delta is measured from where the previous scroll was heading, not from the visible
		// offset, so calls chain from the last target. Example: final x 1280 and position -100
		// give dx -1380.
		int dx = position - mScroller.getFinalX();
		Log.i("aaa", "dx------" + dx + "   getFinalX-----" + mScroller.getFinalX());
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, 0, duration);
		postInvalidate();
	}

	private void addRelativeLayout() {

		layout = new FrameLayout(mContext);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setFocusable(false);
		layout.setLayoutParams(lp);

		// This single container is the scroll view's only child. Every tile, the end marker and
		// the border are added to it.
		addView(layout);
	}

	private void initPixel() {
		type_small = GetScreenSize.autofitX(type_small);
		type_middle = GetScreenSize.autofitX(type_middle);

		baseHeight = GetScreenSize.autofitY(baseHeight);
		baseTop = GetScreenSize.autofitY(baseTop);

		heightSpace = GetScreenSize.autofitY(heightSpace);
		widthSpace = GetScreenSize.autofitX(widthSpace);

	}

	/**
	 * Rebuilds the grid from scratch. It must run before updateView, which finds posters by the
	 * ids assigned here.
	 */
	public void initView() {
		layout.removeAllViews();
		addFixView();
		

		// xpixels gives each poster's row (1 top, 2 bottom); ypixels gives its column index 1 to
		// 9. Both feed the view id.
		int[] xpixels = { 1, 1, // 1
				2, 2, 1, // 2
				1, 2, 2, // 3
				1, 1, 2, 1 };// 4

		int[] ypixels = { 1, 2, 2, // 1
				3, 4, 5, // 2
				5, 6, 7, // 3
				8, 8, 9 };// 4

		// Size in grid cells. Only 1x1, 1x2 and 2x1 have pixel sizes in getWidthAndHeight, and the
		// arrays use only those.
		int[] widths = { 1, 2, 1, // 1
				2, 1, 2, // 2
				1, 1, 1, // 3
				1, 2, 1 };// 4

		int[] heights = { 2, 1, 1, // 1
				1, 1, 1, // 2
				1, 1, 2, // 3
				1, 1, 1 };// 4

		// Design-pixel left edges before the shared margin. left[0] stays 0, so the first poster
		// sits exactly at leftMargin.
		int[] left = new int[xpixels.length];

		left[1] = 272;
		left[2] = 272;

		left[3] = 479;

		left[4] = 686;

		left[5] = 893;
		left[6] = 893;

		left[7] = 1100;

		left[8] = 1307;

		left[9] = 1580;
		left[10] = 1580;

		left[11] = 1788;

		int leftMargin = 285;

		// Adds the margin and then autofits. Example: left[3] becomes 479 + 285 = 764 design
		// pixels before scaling.
		for (int i = 0; i < left.length; i++) {
			left[i] += leftMargin;
			left[i] = GetScreenSize.autofitX(left[i]);
		}

		// A placeholder is decoded and rounded at most once per shape per build, then shared by
		// every poster of that shape.
		Bitmap bitmap_1_1 = null;
		Bitmap bitmap_1_2 = null;
		Bitmap bitmap_2_1 = null;

		for (int i = 0; i < xpixels.length; i++) {

			// 海报父容器的Frame布局参数
			FrameLayout.LayoutParams posterLp = getPosterParams(left[i], xpixels[i], widths[i], heights[i]);

			// 代表最外面一层【海报、透明外框、光影】的相对布局容器
			View mView = inflater.inflate(R.layout.item_image, null);

			// Built while posterLp still holds grid coordinates; the row is stored in slot 1,
			// which onKey reads.
			Object[] objects = getImageTag(FLAG_MOVIE, "", xpixels[i], posterLp, null);
			mView.setTag(objects);

			// 最外面相对布局容器的布局参数(大小)
			FrameLayout.LayoutParams parentLp = getFocusViewParams(posterLp);

			// The outer container is 1.4 times the poster size and shifted up-left, leaving room
			// for the zoom and shadow.
			mView.setLayoutParams(parentLp);
			// Example: i = 3 has column 3 and row 2, so its id is 10302.
			int id = 10000 + ypixels[i] * 100 + xpixels[i];
			mView.setId(id);

			// Only these tiles get explicit neighbours; for example 10101 goes left to the record
			// tile 10000. Other directions fall back to Android's own focus search.
			if (id == 10101) {
				mView.setNextFocusLeftId(10000);
				mView.setNextFocusRightId(10201);
			} else if (id == 10401) {
				mView.setNextFocusLeftId(10201);
				mView.setNextFocusRightId(10501);
			} else if (id == 10701) {
				mView.setNextFocusLeftId(10501);
				mView.setNextFocusRightId(10801);
			} else if (id == 10201) {
				mView.setNextFocusLeftId(10101);
				mView.setNextFocusDownId(10202);
			} else if (id == 10501) {
				mView.setNextFocusDownId(10502);
			} else if (id == 10801) {
				mView.setNextFocusDownId(10802);
			}

			ImageView poster = (ImageView) mView.findViewById(R.id.image_poster);

			// Rebases posterLp to the poster's offset inside its enlarged parent, so the poster
			// lands back on its grid spot. Example: a 201x200 poster sits at (38, 20) in a 281x280
			// parent. This is why the tag and the parent params must be computed first.
			posterLp.topMargin = (int) (posterLp.height * 0.10);
			posterLp.leftMargin = (int) (posterLp.width * 0.19);

			((View) poster.getParent()).setLayoutParams(posterLp);
			// A shape outside the three handled ones would be left without a placeholder image.
			if (widths[i] == 1 && heights[i] == 1) {
				if (bitmap_1_1 == null) {
					bitmap_1_1 = BitmapUtil.getRoundConrerBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.daoying_1_1), MVDeviceConfig.roundCorner);
				}
				poster.setImageBitmap(bitmap_1_1);
			} else if (widths[i] == 1 && heights[i] == 2) {
				if (bitmap_1_2 == null) {
					bitmap_1_2 = BitmapUtil.getRoundConrerBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.daoying_1_2), MVDeviceConfig.roundCorner);
				}
				poster.setImageBitmap(bitmap_1_2);
			} else if (widths[i] == 2 && heights[i] == 1) {
				if (bitmap_2_1 == null) {
					bitmap_2_1 = BitmapUtil.getRoundConrerBitmap(
							BitmapFactory.decodeResource(getResources(), R.drawable.daoying_2_1), MVDeviceConfig.roundCorner);
				}
				poster.setImageBitmap(bitmap_2_1);
			}

			// Placeholder tags "1100" to "1111"; updateView replaces a poster's tag with its mvid.
			poster.setTag("" + (i + 1100));

			layout.addView(mView);
			// Runs after the poster is added and uses posterLp's size, which the margin rebasing
			// left unchanged.
			addBottomDesView(mView, posterLp);
			mView.setFocusable(true);
			mView.setFocusableInTouchMode(true);
			mView.setOnFocusChangeListener(imageviewOnFocusChangeListener);
			mView.setOnClickListener(imageviewOnClickListener);
			mView.setOnKeyListener(this);
			// Only posters get the touch listener; the fixed tiles react to clicks only.
			mView.setOnTouchListener(imageviewOnTouchistener);

		}

		// Must follow the loop because it reads totalLenSize. The border is added last so it
		// starts above every tile.
		addEmptyView();
		addWhiteBorder();

		

	}

	/*
	 * 添加 【“海报”对应的 渲染图】到父容器上面，用于显示海报庞大的名称与描述信息 
	 */
	private void addBottomDesView(View parentView, FrameLayout.LayoutParams posterLp) {

		// The bar is 40 tall and anchored to the poster's bottom edge. posterLp is kept as its tag
		// so the expand and collapse code can re-anchor it to the poster height.
		View bottomView = parentView.findViewById(R.id.hot_recomm_bottom_view);
		FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(posterLp.width, GetScreenSize.autofitY(40));
		bottomLp.topMargin = posterLp.height - GetScreenSize.autofitY(40);
		bottomView.setVisibility(View.INVISIBLE);
		bottomView.setLayoutParams(bottomLp);
		bottomView.setTag(posterLp);

	}
	/**
	 * 用实际图片加载进来的数据，更新默认静态资源
	 */

	public void updateView(List<HomeRecommendModel> list, HashMap<String, Bitmap> imageMap) {

		// Models with no cached bitmap, or whose id matches no tile, are skipped and keep their
		// placeholder.
		for (int i = 0; i < list.size(); i++) {
			HomeRecommendModel model = list.get(i);
			int xPixel = model.getColumeId();// 标识海报在二维平面（X/Y轴）中的列位置标识符
			int yPixel = model.getRowId();// 标识海报在二维平面（X/Y轴）中的行位置标识符【标识符：1,2,3,4,5,6,7,8,9】
			int width = model.getRowWidth();// 海报的宽度（基础2分法）
			int height = model.getColumeHeight();// 海报的高度（基础2分法）

			String mvid = model.getMvid();

			DebugUtil.i("GGGG", "mvid--" + mvid + "  xPixel--" + xPixel + "  yPixel--" + yPixel + " width--" + width + "  height--" + height);
			String localCacheId = HomeRecommendBiz.getHomeRecommendCacheId(model);
			Bitmap bitmap = imageMap.get(localCacheId);
			
			VoiceLog.logInfo("updateView===localCacheId=="+localCacheId+"==bitmap=="+bitmap);
			DebugUtil.i("GGGGG", "===localCacheId=="+localCacheId+"==bitmap=="+bitmap);
			if (null != bitmap) {

				// Same id formula as initView, with the column in the hundreds and the row in the
				// units.
				int id = 10000 + xPixel * 100 + yPixel;
				View mView = layout.findViewById(id);
				DebugUtil.i("GGGGG", "===localCacheId=="+localCacheId+"==mView=="+mView);
				VoiceLog.logInfo("updateView===localCacheId=="+localCacheId+"==mView=="+mView);
				if (null != mView) {
					// Mutates the tile's existing tag array in place. Only slots 0 (mvid) and 7
					// (model) change; the bounds and row set in initView stay.
					Object[] objects = (Object[]) mView.getTag();
					objects[0] = mvid;
					objects[7] = model;
					mView.setTag(objects);
					ImageView mImageView = (ImageView) mView.findViewById(R.id.image_poster);
					mImageView.setTag(mvid);
					if (null != mImageView && null != bitmap) {
						// Each poster bitmap is rounded here before display, as the placeholders
						// were in initView.
						bitmap = BitmapUtil.getRoundConrerBitmap(bitmap, MVDeviceConfig.roundCorner);
						mImageView.setImageBitmap(bitmap);
						DebugUtil.i("GGGGG", "===localCacheId=="+localCacheId+"==bitmap1111=="+bitmap);
						VoiceLog.logInfo("updateView===localCacheId=="+localCacheId+"==bitmap1111=="+bitmap);
					}
					if (mView != null) {
						setRecommendItemMessage(mView, model);
					}
				}
			}
		}

	}

	/*
	 * 热点推荐海报下面对应数据绑定逻辑
	 */
	private void setRecommendItemMessage(View view, HomeRecommendModel model) {
		// Tiles whose model has no name keep their bottom bar hidden.
		if (!SteelDataType.isEmpty(model.getMvname())) {
			View bottomView = view.findViewById(R.id.hot_recomm_bottom_view);
			bottomView.setVisibility(View.VISIBLE);

			String nameStr = model.getMvname();
			DebugUtil.i("GGGG","====model.getRefreshTime()===="+model.getRefreshTime());
			if (!SteelDataType.isEmpty(model.getRefreshTime())) {
				// Example: name "X" with refresh time "T" is shown as "X(T)".
				nameStr += "(" + model.getRefreshTime() + ")";
			}
			final AutoTextViewRecom nameView = (AutoTextViewRecom) bottomView.findViewById(R.id.hot_recomm_name);
			nameView.setContent(nameStr, false);

			if (!SteelDataType.isEmpty(model.getDescription())) {
				final MeasureTextView descView = (MeasureTextView) bottomView.findViewById(R.id.hot_recomm_desc);
				descView.setText(model.getDescription());
				// Data can arrive after the tile already has focus. In that case the description
				// is shown and expanded here, since startFocusAnimation ran before the model
				// existed.
				if (!SteelDataType.isEmpty(currentFocusView) && currentFocusView.getId() == view.getId()) {// 当该条数据已然获取到焦点
					if (descView.getVisibility() != View.VISIBLE) {
						descView.setVisibility(View.VISIBLE);
						scaleDescribleView(view);
						MeasureTextView nameViewD = (MeasureTextView) view.findViewById(R.id.hot_recomm_desc);
						DebugUtil.i("focusText", "nameD.left=" + nameViewD.paddingRecomLeft);
						nameViewD.setPadding((int) nameView.paddingRecomLeft, (int) nameView.paddingRecomTop, (int) nameView.paddingRecomRight,
								(int) nameView.paddingRecomButton);
					}
				} else {// 并未获取焦点
					// For any other tile the description stays collapsed until that tile gains
					// focus.
					if (descView.getVisibility() == View.VISIBLE) {
						descView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * The end marker from addEmptyView; null before the first initView.
	 */
	private View emptyView;

	/**
	 * get the empty view ,and then can scroll to see the end of horscrollview
	 */
	public View getEmptyView() {
		return emptyView;
	}

	/*
	 * totalLenSize代表每行海报占用的总宽度.添加一个空的View到父容器中，用于演示页面非空占用尺寸
	 */
	private void addEmptyView() {
		// A 2-pixel-wide invisible view whose left edge sets how far the content, and so the
		// scrolling, extends.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2, RelativeLayout.LayoutParams.MATCH_PARENT);
		View emptyView = new View(mContext);
		// Placed autofitX(114) beyond the rightmost poster edge.
		params.leftMargin = totalLenSize+GetScreenSize.autofitX(114);
		Log.i("aaa", "totalLenSize--" + totalLenSize);
		emptyView.setLayoutParams(params);
		emptyView.setFocusable(false);
		emptyView.setClickable(false);
		this.emptyView = emptyView;
		layout.addView(emptyView);
	}

	/**
	 * Does nothing before initView, since firstView is still null then.
	 */
	public void firstViewRequestFocus() {
		if (firstView != null) {
			firstView.requestFocus();
		}
	}

	/**
	 * Two fixed tiles in the first column: record on the top row (id 10000) and search below it
	 * (id 10001).
	 */
	private void addFixView() {
		int left = GetScreenSize.autofitX(78);
		int width = type_small;
		int[] images = new int[] { R.drawable.recommend_record, R.drawable.recommend_search, };
		FrameLayout.LayoutParams[] lps = getFixParams(baseHeight, baseTop, row, left, width);
		int[] flags = { FLAG_RECORD, FLAG_SEARCH };
		
		String[] tags = new String[] { TAG_JILU_STRING, TAG_SOUSUO};

		for (int i = 0; i < 2; i++) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View mView = inflater.inflate(R.layout.item_image, null);
			FrameLayout.LayoutParams lp = lps[i];
			// Slot 1 gets 1 for record and 2 for search, so only the record tile triggers the Up
			// callback in onKey.
			Object[] objects = getImageTag(flags[i], "", i + 1, lp, null);
			mView.setTag(objects);
			mView.setLayoutParams(getFocusViewParams(lp));
			mView.setId(10000 + i);
			ImageView poster = (ImageView) mView.findViewById(R.id.image_poster);

			// The same rebasing as the posters, done after the tag and the parent size have read
			// the grid coordinates.
			lp.topMargin = (int) (lp.height * 0.10);
			lp.leftMargin = (int) (lp.width * 0.19);

			poster.setTag(tags[i]);
			
			((View) poster.getParent()).setLayoutParams(lp);
			// Decoded on every build, uses the new_roundCorner radius, and is set as the
			// background rather than the image.
			Bitmap defaultRoundBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(),images[i]), MVDeviceConfig.new_roundCorner);
			poster.setBackgroundDrawable(new BitmapDrawable(defaultRoundBitmap));
			
			mView.setFocusable(true);
			mView.setOnFocusChangeListener(imageviewOnFocusChangeListener);
			mView.setOnClickListener(imageviewOnClickListener);
			mView.setOnKeyListener(this);
			layout.addView(mView);
			if (i == 0) {
				firstView = mView;
			}
		}
	}
	// 让id为10901的海报获得焦点
	public void requestFocusByFirstColoumLastOne() {
		View view = layout.findViewById(10901);
		if (view != null) {
			view.requestFocus();
		}
	}

	// 让id为10802的海报获得焦点
	public void requestFocusBySecondColoumLastOne() {
		View view = layout.findViewById(10802);
		if (view != null) {
			view.requestFocus();
		}
	}

	private FrameLayout.LayoutParams[] getFixParams(int baseHeight, int top, int row, int left, int width) {
		// With row 2 the spacing terms cancel, so the fixed column is exactly two poster heights
		// tall. Example: base 200 gives 400.
		int totalHeight = baseHeight * row + heightSpace * (row - 1) - heightSpace;
		// An odd total gives the extra pixel to the lower tile. Example: 401 gives 200 and 201.
		int[] heights = new int[] {totalHeight / 2, totalHeight - (totalHeight / 2)};
		// The lower tile starts one gap below the upper one. Example: top 40, height 200 and gap 6
		// give 246.
		int[] topMargins = new int[] { top, heights[0] + top + heightSpace };
		FrameLayout.LayoutParams[] params = new FrameLayout.LayoutParams[2];
		for (int i = 0; i < params.length; i++) {

			params[i] = new FrameLayout.LayoutParams(width, heights[i]);
			params[i].leftMargin = left;
			params[i].topMargin = topMargins[i];
		}
		return params;
	}

	/**
	 * 
	 * @return objects(0: mvid,1:yPixel ,2:leftSmall,3:topSmall,4:width,5:height,6:flag,7:model,8:0)
	 */
	private Object[] getImageTag(int flag, String mvid, int yPixel, Object lp, HomeRecommendModel model) {
		// Slots 2 to 5 hold the poster rect widened by 8 percent plus padding. Example: left 325
		// and width 201 give slot 2 = 308 and slot 4 = 218. If lp is neither supported type, every
		// slot stays null.
		Object[] objects = new Object[9];
		if (lp != null && lp instanceof RelativeLayout.LayoutParams) {

			RelativeLayout.LayoutParams tempLp = (RelativeLayout.LayoutParams) lp;

			objects[0] = mvid;
			objects[1] = yPixel;
			objects[2] = (int) (tempLp.leftMargin - tempLp.width * 0.08 - 0.5);
			objects[3] = (int) (tempLp.topMargin - tempLp.height * 0.08 - 0.5);
			objects[4] = (int) (tempLp.width * 1.08 + 1.0 + 0.5);
			objects[5] = (int) (tempLp.height * 1.08 + 1.0 + 0.5);
			objects[6] = flag;
			objects[7] = model;
			objects[8] = 0;

		} else if (lp != null && lp instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams tempFrameLp = (FrameLayout.LayoutParams) lp;
			objects[0] = mvid;
			objects[1] = yPixel;
			objects[2] = (int) (tempFrameLp.leftMargin - tempFrameLp.width * 0.08 - 0.5);
			objects[3] = (int) (tempFrameLp.topMargin - tempFrameLp.height * 0.08 - 0.5);
			objects[4] = (int) (tempFrameLp.width * 1.08 + 1.0 + 0.5);
			objects[5] = (int) (tempFrameLp.height * 1.08 + 1.0 + 0.5);
			objects[6] = flag;
			objects[7] = model;
			objects[8] = 0;
		}
		return objects;
	}

	/**
	 * Returns null for params of any other type.
	 */
	private FrameLayout.LayoutParams getFocusViewParams(Object lp) {

		FrameLayout.LayoutParams params = null;
		if (lp != null && lp instanceof RelativeLayout.LayoutParams) {

			RelativeLayout.LayoutParams tempRelLp = (RelativeLayout.LayoutParams) lp;
			params = new FrameLayout.LayoutParams((int) (tempRelLp.width * 1.40), (int) (tempRelLp.height * 1.40));
			params.leftMargin = (int) (tempRelLp.leftMargin - tempRelLp.width * 0.19);
			params.topMargin = (int) (tempRelLp.topMargin - tempRelLp.height * 0.10);
		} else if (lp != null && lp instanceof FrameLayout.LayoutParams) {

			FrameLayout.LayoutParams tempFrameLp = (FrameLayout.LayoutParams) lp;
			params = new FrameLayout.LayoutParams((int) (tempFrameLp.width * 1.40), (int) (tempFrameLp.height * 1.40));
			params.leftMargin = (int) (tempFrameLp.leftMargin - tempFrameLp.width * 0.19);
			params.topMargin = (int) (tempFrameLp.topMargin - tempFrameLp.height * 0.10);
		}
		return params;
	}

	private ImageView whiteBorder;

	/**
	 * The focus frame is hidden at first and placed around the record tile's default spot;
	 * flyWhiteBorder moves it later.
	 */
	private void addWhiteBorder() {

		whiteBorder = new ImageView(mContext);
		whiteBorder.setBackgroundResource(R.drawable.focus_over_web);
		whiteBorder.setFocusable(false);

		int w = GetScreenSize.autofitX(206);
		int h = GetScreenSize.autofitY(205);

		int l = GetScreenSize.autofitX(75);
		int t = GetScreenSize.autofitY(38);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.leftMargin = l;
		params.topMargin = t;
		whiteBorder.setLayoutParams(params);
		whiteBorder.setVisibility(View.INVISIBLE);
		layout.addView(whiteBorder);
	}

	private FrameLayout.LayoutParams getPosterParams(int left, int row, int width, int height) {

		int paramLeft = left;
		int paramTop;

		// Any row other than 1 is laid out as the second row, one poster height plus a gap below
		// baseTop.
		if (row == 1) {
			paramTop = baseTop;
		} else {
			paramTop = baseTop + baseHeight + heightSpace;
		}

		int[] result = getWidthAndHeight(width, height);

		int paramWidth = result[0];
		int paramHeight = result[1];

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(paramWidth, paramHeight);
		lp.leftMargin = paramLeft;
		lp.topMargin = paramTop;

		// Tracks the largest right edge, so posters may be processed in any order.
		totalLenSize = totalLenSize > (paramLeft + paramWidth) ? totalLenSize : (paramLeft + paramWidth);

		return lp;
	}

	// 获取海报的像素宽高
	private int[] getWidthAndHeight(int width, int height) {
		int[] result = new int[2];
		if (width == 1 && height == 1) {
			result[0] = type_small;
			result[1] = baseHeight;
		} else if (width == 1 && height == 2) {
			result[0] = type_middle;
			result[1] = 2 * baseHeight + heightSpace;
		} else if (width == 2 && height == 1) {
			result[0] = 2 * type_small + widthSpace;
			result[1] = baseHeight;
		}

		return result;
	}

	/**
	 * Must be called before initView to have an effect. The values are stored as given, with no
	 * autofit.
	 */
	public void setLayoutParams(int baseTop, int baseLeft, int baseWidth, int baseHeight, int widthSpace, int heightSpace) {

		this.baseTop = baseTop;
		this.baseHeight = baseHeight;
		this.widthSpace = widthSpace;
		this.heightSpace = heightSpace;

	}

	private OnClickListener imageviewOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mImageClickListener != null) {
				mImageClickListener.onClick(v);
			}

		}
	};

	private OnTouchListener imageviewOnTouchistener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean consumed = false;
			// A press fires the click callback at once and consumes the event only when a listener
			// is set.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mImageClickListener != null) {
					mImageClickListener.onClick(v);
					consumed = true;
				}

			}
			return consumed;
		}
	};

	private OnFocusChangeListener imageviewOnFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			handleFocus(v, hasFocus);
		}
	};

	/**
	 * Lets the first flyWhiteBorder call move the border without showing it.
	 */
	private boolean isFirstEnter = true;

	@SuppressLint("NewApi")
	@TargetApi(12)
	private void handleFocus(View v, boolean hasFocus) {
		// Bringing the tile to front lets its zoomed content draw over its neighbours.
		if (hasFocus) {
			v.bringToFront();

			// Looks for a companion view whose id is the tile id prefixed with "1", for example
			// 110101 for 10101.
			View bottomView = layout.findViewById(SteelDataType.getInteger("1" + v.getId()));
			if (bottomView != null) {
				bottomView.bringToFront();
			}

			Object[] objects = (Object[]) v.getTag();
			// Pages using the tile's enlarged left edge and width. Slot 8 selects the fast scroll,
			// and resetting it to 0 makes that speed apply to one focus change only.
			computeLocation2(SteelDataType.getInteger(objects[2]), SteelDataType.getInteger(objects[4]), SteelDataType.getInteger(objects[8]));
			objects[8] = 0;
			v.setTag(objects);

			flyWhiteBorder(v);

			startFocusAnimation(v);
		} else {
			whiteBorder.setVisibility(View.INVISIBLE);
			startLostFocusAnimation(v);
		}
	}

	private synchronized void computeLocation2(int xpixel, int width, int xiri) {
		int time = 1000;
		// The scroll takes 1000 ms, or 100 ms when the tile's slot 8 was 1.
		if(xiri == 1){
			time = 100;
		}
		Log.i("aaa", "xpixel---" + xpixel + "   width---" + width + "   screenW----" + screenW);
		int data = xpixel + width;
		Log.i("aaa", "data----" + data);
		// Only two offsets exist. Example: with screenW 1280, left 1100 and width 218 give 1318,
		// which pages right; 308 + 218 = 526 pages back.
		if (xpixel + width > screenW) {
			doScroll(screenW,time);
		} else {
			// HorizontalScrollView.scrollTo clamps negative offsets, so this settles at the start.
			doScroll(-100,time);
		}
	}
	/**
	 * Requesting focus on 10501 runs handleFocus, which computes the same page from that tile's
	 * bounds.
	 */
	public void showNextPage(){
		DebugUtil.i("GGGG", "==showNextPage=getScrollY()==="+this.getScrollX());
		int time = 1000;
		doScroll(screenW,time);
		if (findViewById(10501) != null) {
			findViewById(10501).requestFocus();
		}
	}
	
	/** 
     * 获取滚动后X坐标 
     */  
    public int getHotRecommendXpos() { 
        // The current horizontal scroll offset in pixels.
        return this.getScrollX();  
    } 
	/**
	 * Mirrors showNextPage: returns to the start and focuses 10401.
	 */
	public void showPrePage(){
		DebugUtil.i("GGGG", "==showNextPage=getScrollY()==="+this.getScrollX());
		int time = 1000;
		doScroll(-100,time);
		if (findViewById(10401) != null) {
			findViewById(10401).requestFocus();
		}
	}

	/**
	 * currentFocusView is set first so that setRecommendItemMessage can tell which tile is focused
	 * even before the zoom ends.
	 */
	private void startFocusAnimation(final View view) {
		currentFocusView = view;
		ScaleAnimEffect animEffect = new ScaleAnimEffect();
		animEffect.setAttributs(1.0f, scale, 1.0f, scale, 100L);
		Animation sAnimation = animEffect.createAnimation();
		sAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// When the border is shown here for the first time, the tile is also given focus
				// in touch mode.
				if (whiteBorder.getVisibility() != View.VISIBLE) {
					whiteBorder.setVisibility(View.VISIBLE);
					view.requestFocusFromTouch();
				}
				// The description expands only after the zoom, and the name scale and padding sync
				// only when a description exists.
				boolean hasDes = scaleDescribleView(view);
				if (hasDes) {
					final AutoTextViewRecom nameView = (AutoTextViewRecom) view.findViewById(R.id.hot_recomm_name);
					
					nameView.scale(true);
					MeasureTextView nameViewD = (MeasureTextView) view.findViewById(R.id.hot_recomm_desc);
					DebugUtil.i("focusText", "nameD.left=" + nameViewD.paddingRecomLeft);
					nameViewD.setPadding((int) nameView.paddingRecomLeft, (int) nameView.paddingRecomTop, (int) nameView.paddingRecomRight,
							(int) nameView.paddingRecomButton);
				}
				
				view.setBackgroundResource(R.drawable.recommend_shawdow_xiao_fangxing);
				
				
			}

		});
		
		// Slot 7 holds the model, which is null until updateView binds data; fixed tiles never get
		// one.
		Object tagArray = view.getTag();
		Object o = null;
		if(tagArray!=null){
			o = ((Object[])tagArray)[7];
		}
		View bottomView = view.findViewById(R.id.hot_recomm_bottom_view);
		if (!SteelDataType.isEmpty(bottomView)) {
			AutoTextViewRecom nameView1 = (AutoTextViewRecom) bottomView.findViewById(R.id.hot_recomm_name);
			// Short-circuiting means isOverSingleLine is checked only for tiles with a model.
			if (o != null && o instanceof HomeRecommendModel && nameView1.isOverSingleLine()) {
				HomeRecommendModel tempItem = (HomeRecommendModel) o;
				if (!SteelDataType.isEmpty(tempItem.getMvname())) {
					// Removing earlier messages means only the most recently focused title
					// receives the delayed focus, 800 ms later.
					mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
					Message message = Message.obtain();
					message.what = START_TEXTVIEW_MARQUEE;
					message.obj = nameView1;
					mHandler.sendMessageDelayed(message, 800);
				}
			}
		}
		
		
		System.out.print("aaa"+GetScreenSize.company);
		DebugUtil.i("===========size=================", GetScreenSize.company+"/"+GetScreenSize.model+"/"+GetScreenSize.device+"/"+GetScreenSize.brand);
		view.findViewById(R.id.hot_recommend_content_view).startAnimation(sAnimation);

	}

	private void startLostFocusAnimation(final View view) {
		// Stops a pending marquee from reaching a title that no longer has focus.
		if (mHandler.hasMessages(START_TEXTVIEW_MARQUEE)) {
			mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
		}
		
		View bottomView = view.findViewById(R.id.hot_recomm_bottom_view);
		if(!SteelDataType.isEmpty(bottomView)){
			final AutoTextViewRecom nameView1 = (AutoTextViewRecom)bottomView.findViewById(R.id.hot_recomm_name);
			if(nameView1.isOverSingleLine()){
				nameView1.setFocused(false);
				nameView1.onWindowFocusChanged(false);
			}
		}
		
		// Collapses the description before the shrink starts, and clears the shadow that
		// startFocusAnimation set.
		boolean hasDes = disScaleDescribleView(view);
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(null);
		} else {
			view.setBackgroundDrawable(null);
		}
		ScaleAnimEffect animEffect = new ScaleAnimEffect();
		// The same 100 ms scale as on focus gain, run in reverse from the zoomed size back to
		// normal.
		animEffect.setAttributs(scale, 1.0f, scale, 1.0f, 100L);
		Animation sAnimation = animEffect.createAnimation();
		sAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

		});
		// Restores the name size and copies its paddings to the description, matching the
		// focus-gain path.
		if (hasDes) {
			final AutoTextViewRecom nameView = (AutoTextViewRecom) view.findViewById(R.id.hot_recomm_name);
			
			
			
			
			nameView.scale(false);
			MeasureTextView nameViewD = (MeasureTextView) view.findViewById(R.id.hot_recomm_desc);
			DebugUtil.i("focusText", "++++++++++++++nameD.left=" + nameViewD.paddingRecomLeft);
			nameViewD.setPadding((int) nameView.paddingRecomLeft, (int) nameView.paddingRecomTop, (int) nameView.paddingRecomRight,
					(int) nameView.paddingRecomButton);
		}
		view.findViewById(R.id.hot_recommend_content_view).startAnimation(sAnimation);
	}

	/**
	 * Animates the border over 200 ms from its current rect to the zoomed content rect. Example: a
	 * 201-wide poster gives a target width of 201*1.08 + 5 = 222.08 and shifts left by 8.04 + 2.
	 */
	@SuppressLint("NewApi")
	private void flyWhiteBorder(View view) {

		if (whiteBorder != null) {
			// Only the first call leaves the border invisible; startFocusAnimation shows it once
			// the zoom ends.
			if (isFirstEnter) {
				isFirstEnter = false;
			} else {
				whiteBorder.setVisibility(View.VISIBLE);
			}

			whiteBorder.bringToFront();
			LayoutParams mLayoutParams = (LayoutParams) whiteBorder.getLayoutParams();
			int borderWidth = mLayoutParams.width, borderHeight = mLayoutParams.height;
			View targetView = view.findViewById(R.id.hot_recommend_content_view);
			LayoutParams posterLp = (LayoutParams) targetView.getLayoutParams();

			float targetWidth = (float) (posterLp.width * scale + 5f);
			float targetHeight = (float) (posterLp.height * scale + 4f);

			DebugUtil.i("GGGG", "==targetWidth==" + targetWidth + "==targetHeigth==" + targetHeight);
			float targetX = view.getX() + targetView.getX() - ((posterLp.width * scale - posterLp.width) / 2) - 2f;// targetView.getX()是没有位置偏移时的X，view.getX()则是因为ScrollView滚动后的X值
			float targetY = view.getY() + targetView.getY() - ((posterLp.height * scale - posterLp.height) / 2) - 2f;

			// A negative x falls back to a fixed rect around the first column.
			if (targetX < 0) {
				targetWidth = GetScreenSize.autofitX(222);
				targetHeight = GetScreenSize.autofitY(220);
				targetX = GetScreenSize.autofitX(67);
				targetY = GetScreenSize.autofitY(30);
			}

			float startX = whiteBorder.getX();
			float startY = whiteBorder.getY();

			// If the border already sits on the target, it restarts from the unzoomed poster rect,
			// so a repeat focus still shows a grow.
			if ((int) targetX == (int) whiteBorder.getX() && (int) targetY == (int) whiteBorder.getY()) {
				borderWidth = posterLp.width;
				borderHeight = posterLp.height;
				startX = view.getX() + targetView.getX();
				startY = view.getY() + targetView.getY();
			}

			DebugUtil.i("GGGG", "==targetView.getX()==" + targetX + "==targetView.getY()==" + targetY);

			PropertyValuesHolder width = PropertyValuesHolder.ofFloat("width", new float[] { borderWidth, targetWidth });
			PropertyValuesHolder height = PropertyValuesHolder.ofFloat("height", new float[] { borderHeight, (int) targetHeight });
			PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", new float[] { startX, targetX });
			PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", new float[] { startY, targetY });

			// The update listener attached below receives each frame of the border animation.
			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(whiteBorder, width, height, x, y).setDuration(200);
			objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

			AnimatorSet animatorSet = new AnimatorSet();
			objectAnimator.addUpdateListener(new LanmoAnimatorUpdateListener(whiteBorder));
			animatorSet.play(objectAnimator);
			animatorSet.start();

		}

	}

	// 放大热点推荐的描述信息
	private boolean scaleDescribleView(View view) {
		// Returns true only when the model has both a name and a description. The bar grows to 68
		// with a description and stays 40 without one, in both cases re-anchored to the poster's
		// bottom.
		boolean hasDes = false;
		
		Object tagArray = view.getTag();
		Object tagObject = null;
		if(tagArray!=null){
			tagObject = ((Object[])tagArray)[7];
		}
		
		if (tagObject != null && tagObject instanceof HomeRecommendModel) {
			HomeRecommendModel tempItem = (HomeRecommendModel) tagObject;
			if (!SteelDataType.isEmpty(tempItem.getMvname())) {
				hasDes = true;
				View bottomView = view.findViewById(R.id.hot_recomm_bottom_view);
				if (SteelDataType.isEmpty(tempItem.getDescription())) {
					hasDes = false;
				} else {
					View descView = bottomView.findViewById(R.id.hot_recomm_desc);
					descView.setVisibility(View.VISIBLE);
				}
				// The layout params hold the bar's current size; the tag holds the poster params
				// saved by addBottomDesView.
				LayoutParams mLayoutParams = (LayoutParams) bottomView.getLayoutParams();
				LayoutParams posterLp = (LayoutParams) bottomView.getTag();
				if (hasDes) {
					// Example with unscaled numbers: a 200-tall poster puts a 68-tall bar at top
					// 132.
					mLayoutParams.height = GetScreenSize.autofitY(68);
					mLayoutParams.topMargin = (int) (posterLp.height - GetScreenSize.autofitY(68));
				} else {
					mLayoutParams.height = GetScreenSize.autofitY(40);
					mLayoutParams.topMargin =  (int) (posterLp.height - GetScreenSize.autofitY(40));
				}
				bottomView.setLayoutParams(mLayoutParams);
			}
		}
		return hasDes;
	}

	private boolean disScaleDescribleView(View view) {
		View bottomView = view.findViewById(R.id.hot_recomm_bottom_view);
		// Stops any animation still running on the bar before it is resized.
		bottomView.clearAnimation();
		boolean hasDes = false;
		
		Object tagArray = view.getTag();
		Object tagObject = null;
		if(tagArray!=null){
			tagObject = ((Object[])tagArray)[7];
		}
		if (tagObject != null && tagObject instanceof HomeRecommendModel) {
			HomeRecommendModel model = (HomeRecommendModel) tagObject;
			// Only tiles whose model has both a name and a description were expanded, so only they
			// are collapsed back to the 40-tall bar.
			if (!SteelDataType.isEmpty(model.getMvname()) && !SteelDataType.isEmpty(model.getDescription())) {
				hasDes = true;
				if (scaleDescribleSet != null) {
					scaleDescribleSet.cancel();
				}
				View descView = bottomView.findViewById(R.id.hot_recomm_desc);
				descView.setVisibility(View.GONE);
				LayoutParams mLayoutParams = (LayoutParams) bottomView.getLayoutParams();
				LayoutParams posterLp = (LayoutParams) bottomView.getTag();
				mLayoutParams.height = GetScreenSize.autofitY(40);
				mLayoutParams.topMargin = (int) (posterLp.height - GetScreenSize.autofitY(40));
				bottomView.setLayoutParams(mLayoutParams);

			}
		}
		return hasDes;
	}

	/**
	 * Valid after initView, which fills it while laying out the posters.
	 */
	public int getTotalLenSize() {
		return totalLenSize;
	}

	/**
	 * The tile container, which is a FrameLayout.
	 */
	public FrameLayout getRelativeLayout() {
		return layout;
	}

	/**
	 * Only key-down events are handled. Up is not consumed, so normal focus movement still follows
	 * the callback; Right on a last tile is consumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			Object[] objects = (Object[]) v.getTag();
			int ypixel = (Integer) objects[1];

			// Slot 1 is 1 for top-row posters and for the record tile.
			if (1 == ypixel && mTopButtonListener != null) {
				Log.i("aaa", "top has focus");
				VoiceLog.logInfo("onKey", "TopButtonListener.onTopButton(-1)");
				mTopButtonListener.onTopButton(-1);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Do something when right key is pressed
			int id = v.getId();
			DebugUtil.i("GGGGG", "==id=="+id);
			// 10901 and 10802 are the last tiles of the top and bottom rows, so Right hands
			// control to the listener instead of moving focus.
			if ((id == 10802 ||id == 10901) && mTopButtonListener != null) {
				mTopButtonListener.onTopButton(1);
				return true;
			}

		}
		return false;
	}

	/**
	 * Callers pass design pixels and all four sides are autofitted here, so passing
	 * already-converted values would scale them twice.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		left = GetScreenSize.autofitX(left);
		bottom = GetScreenSize.autofitY(bottom);
		right = GetScreenSize.autofitX(right);
		top = GetScreenSize.autofitY(top);
		super.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Every params object given to this view is converted by GetScreenSize first.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(GetScreenSize.getAutoFitLayoutParams(params));
	}
}
