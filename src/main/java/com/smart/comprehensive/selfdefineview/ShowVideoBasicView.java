package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.smart.comprehensive.adapter.ShowVideoBasicAdapter;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.interfaces.ShowVideoListInterface;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.List;
import java.util.Map;

/**
 * Subclasses only supply setLoadImageProperties, which the constructors call before the image
 * loader is set up, so it must fill defaultBitmap and the default image size.
 */
public abstract class ShowVideoBasicView extends FrameLayout {

	/**
	 * Written as the third entry of the array calStartEndPos returns, naming which range was
	 * computed; addVideoViewsByTag reads only the first two entries.
	 */
	private static final int LOADING_PRE_IMAGE = 101;
	private static final int LOADING_NEXT_IMAGE = 102;
	private static final int LOADING_CUR_IMAGE = 103;
	private static final int LOADING_PAGE_IMAGE = 104;
	// 当前页面的数据
	public static final int INIT_CURRENT_LAYOUT = 105;
	// 当前页面和上一页以及下一页的数据
	public static final int INIT_PAGE_LAYOUT = 107;
	// 上一页面和下一页面的数据
	public static final int INIT_PRELOAD_LAYOUT = 106;
	// 下一页面的数据
	public static final int PRELOAD_NEXT_DATA = 108;
	// 上一页面的数据
	public static final int PRELOAD_PRE_DATA = 109;
	/**
	 * The two values currentFocusRow takes when the focused item sits in the first or last row of
	 * its page; 0 means any middle row.
	 */
	private static final int FOCUS_IN_FIRST_ROW = 110;
	private static final int FOCUS_IN_LAST_ROW = 111;
	/**
	 * Codes handled by mHandler; CHANGE_TOP_COLOUM_VALUE and LOAD_SECOND_PAGE are also passed to
	 * loadMovieListByCondition as the request's tag.
	 */
	private static final int CHANGE_TOP_COLOUM_VALUE = 10003;
	private static final int START_PRE_LOAD_VIEW = 10001;
	private static final int START_TEXTVIEW_MARQUEE = 10002;
	private static final int START_PLAY_MOVIE = 10004;
	private static final int START_REQUEST_FOCUS = 10005;
	private static final int SHOW_LOADED_IMAGE = 10006;
	private static final int LOAD_SECOND_PAGE = 10007;
	private static final int LOAD_SCREEN_IMAGE = 10008;

	private Scroller mScroller = null;
	public Context mContext = null;
	/**
	 * Passed to Scroller.startScroll as the scroll duration in milliseconds, not as a velocity.
	 */
	private int SNAP_VELOCITY = 450;
	private View mCurrentFocusView = null;
	private ShowVideoBasicAdapter basicAdapter = null;
	private int mSingleRowCount = 0;// 单行View数量
	/**
	 * Number of rows per page, as the row arithmetic in handleOnKeyDownEvent shows; with 6 items
	 * per row and 2 rows a page holds 12 positions.
	 */
	private int mSingleColCount = 0;
	/**
	 * Height of one row in pixels; snapToScreen scrolls to itemMeasureHeight * mSingleColCount *
	 * page.
	 */
	private double itemMeasureHeight = 0;
	private TextView tvCurrentPageAlert;
	/**
	 * Never reassigned in this class, so handleOnKeyDpadLeft always takes its first branch.
	 */
	private boolean hasLeftTypeList = true;
	/**
	 * Page index the Scroller last moved to; only snapToScreen updates it, and only when the
	 * scroll offset actually changes.
	 */
	private int mCurrentScreen = 0;
	/**
	 * Items fetched per data request; setAdapter refuses to build the first page unless this is at
	 * least mSingleColCount * 8, and PRELOAD_PRE_DATA backs its request start off by this amount.
	 */
	private int requestOnePageSize = 96;
	private boolean isNeedPreload = true;
	
	/**
	 * Sparse map from absolute position to program; a missing key marks data not yet fetched,
	 * which preLoadMovieList and showPageView treat as a reason to request more.
	 */
	private Map<Integer, MvProgram> movieListMap = null;
	private List<MvStowRecord> stowList = null;
	/**
	 * Page for which a low-memory image load was last scheduled; starts at 0, so the first page is
	 * never scheduled through that path.
	 */
	private int lastScreenNum=0;

	/**
	 * Total items on the server, used to clamp every range and page count; stays -1 until
	 * setAdapter or setServiceMvCount supplies it.
	 */
	private int totalMovieCount = -1;
	/**
	 * Global row bounds of the loaded window, recomputed by the CHANGE_TOP_COLOUM_VALUE message;
	 * during quick scrolling the key handlers refuse to move past them. Example: page 2 with 2
	 * rows gives top (2-1)*2 = 2 and bottom 3*2+1 = 7.
	 */
	private int currentTopColoums = 0;
	private int currentBottonColoums = 0;

	/**
	 * Position of the focused item, set as soon as focus arrives; currentFocusEndPosition below
	 * lags behind it until the focus animation ends and the delayed preload runs.
	 */
	private int currentFocusStartPosition = 0;
	/**
	 * First position found missing by preLoadMovieList, clamped to at least 0 before use.
	 */
	private int startPreLoadPos = -1;
	// 前一个焦点位置
	private int lastFocusedPos = 0;
	// 当前焦点所在位置
	private int currentFocusEndPosition = 0;
	// 跳转页面起始位置
	private int xiriPageStartPos = 0;
	// 跳转页面后需要重新加载
	private boolean isXiriAnyPageScroll = false;
	/**
	 * Start position of the data request issued by showPageView; -1 until a jump needs data.
	 */
	private int xiriAnyPageStartLoadPos = -1;

	// 是否正在加载影片列表
	private boolean isLoadingProgram = false;
	/**
	 * True from the moment an item gains focus until the resulting layout work settles; while
	 * true, page scroll keys build views instead of scrolling.
	 */
	private boolean isLayoutLoading = false;
	/**
	 * Set from outside; when true, vertical keys are blocked at the loaded row bounds and image
	 * loads for a page are delayed and deduplicated.
	 */
	public boolean isQuickScroll = false;

	/**
	 * 1-based page number of currentFocusEndPosition, refreshed on each key press and compared
	 * with totalPage to decide whether a next page exists.
	 */
	private int lastPage = 0;
	private int currentFocusRow = 0;
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;
	public Bitmap defaultBitmap = null;
	private BitmapDisplayConfig displayConfig = null;
	private int defaultImageWidth = 0;
	private int defaultImageHeight = 0;
	private ScaleAnimEffect mScaleAnimEffect = null;
	private boolean isNeedScale = true;
	/**
	 * Focused items grow to 106% and shrink back over 100 ms.
	 */
	private float scaleRate = 1.06f;
	private boolean mayMvnameOverSingleLine = false;

	private int currFocusPos = 0;

	/**
	 * Touch coordinates kept from ACTION_DOWN until ACTION_UP so the pair can be handed to the
	 * gesture callback.
	 */
	private float up_x = 0;
	private float down_x = 0;
	private float up_y = 0;
	private float down_y = 0;
	private TouchMovieCallBack mTouchCallBack = null;
	private ShowVideoListInterface mShowVideoListInterface = null;

	/**
	 * Called by the framework while drawing; each call moves the scroll offset one step along the
	 * animation started in snapToScreen, and scrollTo invalidates the view so the next frame
	 * continues until the Scroller finishes.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}

	}

	/**
	 * Records the down point and on release lets mTouchCallBack judge the swipe; if it consumes
	 * the gesture, children receive ACTION_CANCEL instead of ACTION_UP so no click fires.
	 * Coordinates return to 0 after every release.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masking strips the pointer index so secondary-pointer variants map onto their base
		// action.
		switch (event.getAction() & event.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			up_x = event.getX();
			up_y = event.getY();
			if (mTouchCallBack != null
					&& mTouchCallBack.dealGesture(down_x, up_x, down_y, up_y)) {
				up_x = 0;
				up_y = 0;
				down_x = 0;
				down_y = 0;
				// A copy is altered so the caller's event keeps ACTION_UP; the copy is recycled
				// once dispatched.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			up_x = 0;
			up_y = 0;
			down_x = 0;
			down_y = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			down_x = event.getX();
			down_y = event.getY();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean isNeedPreload() {
		return isNeedPreload;
	}

	public void setNeedPreload(boolean isNeedPreload) {
		this.isNeedPreload = isNeedPreload;
	}

	public View getmCurrentFocusView() {
		return mCurrentFocusView;
	}

	public void setmCurrentFocusView(View mCurrentFocusView) {
		this.mCurrentFocusView = mCurrentFocusView;
	}

	public TouchMovieCallBack getmTouchCallBack() {
		return mTouchCallBack;
	}

	public void setmTouchCallBack(TouchMovieCallBack mTouchCallBack) {
		this.mTouchCallBack = mTouchCallBack;
	}

	public ShowVideoListInterface getmShowVideoListInterface() {
		return mShowVideoListInterface;
	}

	public void setmShowVideoListInterface(
			ShowVideoListInterface mShowVideoListInterface) {
		this.mShowVideoListInterface = mShowVideoListInterface;
	}

	public void setIsXiriAnyPageScroll(boolean isXiriAnyPageScroll) {
		this.isXiriAnyPageScroll = isXiriAnyPageScroll;
	}

	public void setMovieListMap(Map<Integer, MvProgram> movieListMap) {
		this.movieListMap = movieListMap;
	}

	/**
	 * setLoadImageProperties has to run before initBitmapUtilProperties, because the loader is
	 * created only when the subclass has set defaultBitmap.
	 */
	private void initCommonData(Context mContext) {
		this.mContext = mContext;
		setLoadImageProperties();
		initBitmapUtilProperties();
		this.mContext = mContext;
		mScroller = new Scroller(mContext);
		// isNeedScale still holds its default true here, so the animation helper always exists;
		// setAdapter can later turn scaling off.
		if (isNeedScale) {
			mScaleAnimEffect = new ScaleAnimEffect();
		}
	}

	public ShowVideoBasicView(Context context) {
		super(context);
		initCommonData(context);
	}

	public ShowVideoBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCommonData(context);
	}

	public ShowVideoBasicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCommonData(context);
	}

	/**
	 * Null adapters are ignored and leave the previous state; otherwise geometry, counts and
	 * scaling come from the adapter. Example: with 2 rows per page the first page is built only
	 * when requestOnePageSize is at least 16, which the default 96 meets.
	 */
	public void setAdapter(ShowVideoBasicAdapter adapter) {
		if (adapter != null) {
			this.basicAdapter = adapter;
			this.mSingleRowCount = adapter.getSingleRowItemCounts();
			this.mSingleColCount = adapter.getSingleColItemCounts();
			this.isNeedScale = adapter.isFocusNeedScale();
			this.totalMovieCount = adapter.getCount();
			this.itemMeasureHeight = adapter.getItemMeasureHeight();
			this.requestOnePageSize = adapter.getRequestOnePageSize();
			if (requestOnePageSize >= mSingleColCount * 8) {
				Object obj = adapter.getVideoListData();
				setDatasAndLoadFirstPageViews(obj);
			} else {
				DebugUtil
						.i("lanmo",
								"==request from server one page data less than single row count * 8,please check it==");
			}
		}
	}

	/**
	 * Loads the page holding position 0.
	 */
	private void setDatasAndLoadFirstPageViews(Object para) {
		setDatasAndLoadViews(para, 0);
	}

	// 设置数据
	public int setDatas(Object para) {
		// A Map replaces movieListMap and a List replaces stowList; the reference itself is
		// stored, not a copy. Null or any other type returns 0, and callers then build no views.
		// For a map the size counts entries, not the highest position.
		int size = 0;
		try {
			if (para instanceof Map) {
				movieListMap = (Map<Integer, MvProgram>) para;
				size = movieListMap.size();
			} else if (para instanceof List) {
				stowList = (List<MvStowRecord>) para;
				size = stowList.size();
			}
		} catch (Exception e) {
			DebugUtil
					.i("lanmo",
							"===showvideo basicadapter setdata format error, please check your datas formatter is right===");
			DebugUtil.i("lanmo",
					"==exception message==="
							+ DebugUtil.getExceptionMessage(e));
		}
		return size;
	}

	/**
	 * Updates only the bound used for paging; views already built stay as they are.
	 */
	public void setServiceMvCount(int count) {
		this.totalMovieCount = count;
	}

	// 设置数据并且加载当前页面的view
	public void setDatasAndLoadViews(Object para, int pos) {
		// Builds only the page containing pos, but the page indicator updates even when the data
		// is empty.
		int size = setDatas(para);
		setCurrentPageAlert(pos);
		DebugUtil.i("ququ", "setDatasAndLoadViews" + "  setCurrentPageAlert");
		if (size > 0) {
			addVideoViewsByTag(INIT_CURRENT_LAYOUT, pos);
		} else {
			DebugUtil
					.i("lanmo",
							"===showvideo basicadapter datas size is 0, please check your datas===");
		}
	}

	// 设置数据并且加载该页面以及前后页面的view
	public void setDatasAndLoadPageView(Object para, int pos) {
		// Builds the page containing pos plus the pages before and after it, and through
		// calStartEndPos also checks whether later data must be fetched.
		int size = setDatas(para);
		setCurrentPageAlert(pos);
		DebugUtil.i("ququ", "setDatasAndLoadPageView" + "  setCurrentPageAlert");
		if (size > 0) {
			DebugUtil.i("lala", "===    addVideoViewsByTag(INIT_PAGE_LAYOUT, pos);===");
			addVideoViewsByTag(INIT_PAGE_LAYOUT, pos);
		} else {
			DebugUtil
					.i("lanmo",
							"===showvideo basicadapter datas size is 0, please check your datas===");
		}
	}

	// 设置自定义属性
	protected abstract void setLoadImageProperties();

	/**
	 * When defaultBitmap is null nothing is created, and the loader and callback stay null. On
	 * low-memory devices decoded posters are limited to the screen-scaled default size;
	 * defaultBitmap serves as both placeholder and failure image.
	 */
	private void initBitmapUtilProperties() {
		if (defaultBitmap != null) {
			if (defaultBitmap != null) {
				xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 2);
				displayConfig = new BitmapDisplayConfig();
				DebugUtil.i("lanmo", "==initLoadImageProperties isLowMem=="
						+ GetScreenSize.isLowMem);
				if (GetScreenSize.isLowMem) {
					DebugUtil.i("lanmo",
							"==setBitmapWidth and setBitmapHeight==");
					displayConfig
							.setBitmapWidth(GetScreenSize
									.autofitX(defaultImageWidth));
					displayConfig.setBitmapHeight(GetScreenSize
							.autofitY(defaultImageHeight));
				}
				displayConfig.setLoadfailBitmap(defaultBitmap);
				displayConfig.setLoadingBitmap(defaultBitmap);
				// Successful loads go through setContainerBitmap so the focused item's enlarged
				// image and the loaded marker are updated too; a null bitmap falls back to the
				// placeholder.
				xCallback = new BitmapCallBack() {

					@Override
					public void loadOver(Bitmap bitmap, String url,
							View container) {
						if (container != null && container instanceof ImageView) {
							ImageView tempImageView = (ImageView) container;
							if (bitmap != null) {
								setContainerBitmap(tempImageView, bitmap, true);
							} else {
								tempImageView.setImageBitmap(defaultBitmap);
							}
						}
					}
				};
			}
		} else {
			DebugUtil
					.i("lanmo",
							"===defaultbitmap is null, you need config it first  before load image====");
		}
	}

	/**
	 * Prefers the framework's focused descendant, then the last item that reported focus, then the
	 * content layout of the item tagged 0; findViewWithTag compares with equals, so the autoboxed
	 * 0 matches the Integer tag.
	 */
	public View getFocusView() {
		View v = null;
		if (findFocus() != null) {
			v = findFocus();
		} else if (mCurrentFocusView != null) {
			v = mCurrentFocusView;
		} else {
			v = findViewWithTag(0).findViewById(R.id.movie_content_layout);
		}
		return v;
	}

	/**
	 * Same fallback as getFocusView without asking the framework, so it can return a view that has
	 * since lost focus.
	 */
	public View getCurrentFocus() {
		View v = null;
		if (mCurrentFocusView != null) {
			v = mCurrentFocusView;
		} else {
			v = findViewWithTag(0).findViewById(R.id.movie_content_layout);
		}
		return v;
	}

	/**
	 * Compares the pages of the previous and current focus positions to choose the range, creates
	 * each missing item view, then posts CHANGE_TOP_COLOUM_VALUE after 60 ms to update the
	 * loaded-row bounds. Any exception is logged and swallowed, leaving whatever views were
	 * already added.
	 */
	public void addVideoViewsByTag(int loadType, int pos) {
		try {
			DebugUtil.i("lala", "loadType=="+loadType);

			// Example with 12 positions per page: lastFocusedPos 11 and currentFocusEndPosition 14
			// give page 0 and page 1, which calStartEndPos reads as moving forward.
			int lastPageIndex = lastFocusedPos
					/ (mSingleColCount * mSingleRowCount);
			int currentPageIndex = currentFocusEndPosition
					/ (mSingleColCount * mSingleRowCount);
			int[] arr = calStartEndPos(loadType, pos, currentPageIndex, lastPageIndex);
			int startNum = arr[0];
			int endNum = arr[1];
			
			DebugUtil.i("lala", "===addVideoViewsByTag=startNum=="+startNum+"==endNum=="+endNum);
			VoiceLog.logInfo("addVideoViewsByTag", "===startNum===" + startNum
					+ "==endNum==" + endNum);
			DebugUtil.i("lala", "==lastPageIndex=="+lastPageIndex+"==currentPageIndex=="+currentPageIndex);
			DebugUtil.i("lala", "startNum=="+startNum+"==endNum=="+endNum);
			for (int i = startNum; i < endNum; i++) {
				addItemViewToLayout(loadType, i, currentPageIndex,
						lastPageIndex);
			}

			// Slot 2 is left empty; the handler reads only slots 0 and 3.
			Object[] changeColoumArray = new Object[4];
			changeColoumArray[0] = currentPageIndex;
			changeColoumArray[1] = lastPageIndex;
			changeColoumArray[3] = loadType;
			Message changeColoumMsg = Message.obtain();
			changeColoumMsg.what = CHANGE_TOP_COLOUM_VALUE;
			changeColoumMsg.obj = changeColoumArray;
			mHandler.sendMessageDelayed(changeColoumMsg, 60);
		} catch (Exception e) {
			DebugUtil.i("lanma",
					"==addVideoViewsByTag exception===" + DebugUtil.getExceptionMessage(e));
		}
	}

	@SuppressLint("NewApi")
	private void addItemViewToLayout(int loadType, int pos,
			int currentPageIndex, int lastPageIndex) {
		// Positions without data are skipped, and an existing view with the same tag is reused, so
		// calling this twice for one position never adds a duplicate.
		MvProgram program = getMvProgramByPosition(pos);
		if (program != null) {
			LayoutParams lp = basicAdapter.getLayoutParams(pos);
			View itemAllView = findViewWithTag(pos);
			if (itemAllView == null) {
				itemAllView = basicAdapter.getItemView(pos, program, this);
				itemAllView.setTag(pos);
				ImageView posterView = (ImageView) itemAllView
						.findViewById(R.id.movie_post_imageview);
				posterView.setTag(program.getImgurl());
				posterView.setImageBitmap(defaultBitmap);
				View contentView = itemAllView
						.findViewById(R.id.movie_content_layout);
				// Slot 0 holds the position and slot 1 the program; the click, focus and bitmap
				// code read these through the content view's tag, and slot 2 stays empty.
				Object[] params = new Object[3];
				params[0] = pos;
				params[1] = program;
				DebugUtil.i("kaka", 
						"program name=="+program.getMvname()+
						"   program  groupid    "+program.getGroupid()+"   program area     "+program.getArea() );
				contentView.setTag(params);
				final View pView = posterView;
				// Programs whose group id equals "4096" are reported straight to
				// onItemClickCallBack with the position; all others post START_PLAY_MOVIE with the
				// program and poster view so playback starts from the handler.
				contentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!("4096".equals(program.getGroupid()))) {
							DebugUtil.i("kaka", "进入影片详情页面");
							arg0.requestFocusFromTouch();
							Object[] ary = (Object[]) arg0.getTag();
							MvProgram program = (MvProgram) ary[1];
							Message msg = Message.obtain();
							msg.what = START_PLAY_MOVIE;
							Object[] obj = new Object[] { program, pView };
							msg.obj = obj;
							mHandler.sendMessage(msg);
						} else {
							DebugUtil.i("kaka", "直接播放");
							if (mShowVideoListInterface != null)
								mShowVideoListInterface.onItemClickCallBack(pos);
						}
					}
				});
				// mCurrentFocusView is updated before handleOnfocusChange, so the bitmap and key
				// code that run after the animation see the new item.
				contentView.setOnFocusChangeListener(new OnFocusChangeListener() {
							@Override
							public void onFocusChange(View view,
									boolean isFocused) {
								if (isFocused) {
									if (mShowVideoListInterface != null) {
										mShowVideoListInterface.showOrHideLeftMenu(false);
									}
									mCurrentFocusView = view;
								}
								handleOnfocusChange(view, isFocused);
							}
						});
				addView(itemAllView, lp);
				// Only first-page posters start loading at once; later pages load through
				// loadImageByScreen when they are scrolled to.
				if (pos < mSingleRowCount * mSingleColCount) {
					xBitmapUtils.display(posterView, program.getImgurl(),
							displayConfig, xCallback);
				}
			}
		}

		// Keeps a window of three pages by removing the view three pages away on the side being
		// left. Example with 12 per page: moving to page 2 loads 36..47 and removes tags 0..11;
		// with equal page indices startDel stays -1 and nothing matches.
		if (loadType == INIT_PRELOAD_LAYOUT
				|| loadType == INIT_PAGE_LAYOUT) {
			int startDel = -1;
			if (currentPageIndex > lastPageIndex) {
				startDel = pos - mSingleRowCount * 3 * mSingleColCount;
			} else if (currentPageIndex < lastPageIndex) {
				startDel = pos + mSingleRowCount * 3 * mSingleColCount;
			}
			DebugUtil.i("lili",  "startDel====" + startDel+"=====pos===="+pos);
			View preView = findViewWithTag(startDel);
			if (preView != null) {
				ImageView bottomImageView = (ImageView) preView
						.findViewById(R.id.movie_post_imageview);
				ImageView topImageView = (ImageView) preView
						.findViewById(R.id.movie_top_imageview);
				if (bottomImageView != null) {
					Drawable bottomDrawable = bottomImageView.getDrawable();
					if (bottomDrawable != null) {
						// The drawables are detached and cleared before removal so the removed
						// view keeps no reference to the poster bitmaps.
						bottomDrawable.setCallback(null);
						bottomImageView.setImageDrawable(null);
					}
				}
				if (topImageView != null) {
					Drawable topDrawable = topImageView.getDrawable();
					if (topDrawable != null) {
						topDrawable.setCallback(null);
						topImageView.setImageDrawable(null);
					}
				}
				removeView(preView);
			}
		}
	}

	/**
	 * Builds page index 1, the second page, and then clears isLayoutLoading; the
	 * CHANGE_TOP_COLOUM_VALUE posted by INIT_CURRENT_LAYOUT resets the top bound to 0.
	 */
	public void loadSecondPageView() {
		addVideoViewsByTag(INIT_CURRENT_LAYOUT, mSingleRowCount * mSingleColCount);
		isLayoutLoading = false;
	}

	/**
	 * Returns a half-open range [start, end) of positions plus a flag, clamped to 0 and
	 * totalMovieCount. Example with 12 per page and pos 30: INIT_PAGE_LAYOUT gives page 2 and the
	 * range 12..48, INIT_CURRENT_LAYOUT gives 24..36.
	 */
	private int[] calStartEndPos(int loadType, int pos, int currentPageIndex,
			int lastPageIndex) {
		int [] arr = new int[3];
		int startNum = -1;
		int endNum = -1;
		int loadImageFlag = -1;
		// Direction comes from comparing pages: forward loads the page after the current one,
		// backward the page before it. Equal pages leave start at -1, which clamps to 0, and end
		// at -1, so no views are built.
		if (loadType == INIT_PRELOAD_LAYOUT) {
			DebugUtil.i("lulu", "INIT_PRELOAD_LAYOUT");
			if (currentPageIndex > lastPageIndex) {
				preLoadMovieList(PRELOAD_NEXT_DATA, pos);
				startNum = (currentPageIndex + 1)
						* (mSingleColCount * mSingleRowCount);
				endNum = (currentPageIndex + 2)
						* (mSingleColCount * mSingleRowCount);
				currentBottonColoums = 0;
				loadImageFlag = LOADING_NEXT_IMAGE;
			} else if (currentPageIndex < lastPageIndex) {
				preLoadMovieList(PRELOAD_PRE_DATA, pos);
				startNum = (currentPageIndex - 1)
						* (mSingleColCount * mSingleRowCount);
				endNum = currentPageIndex
						* (mSingleColCount * mSingleRowCount);
				currentTopColoums = 0;
				loadImageFlag = LOADING_PRE_IMAGE;
			}
		} else if (loadType == INIT_CURRENT_LAYOUT) {
			DebugUtil.i("lulu", "INIT_CURRENT_LAYOUT");
			int i = pos / (mSingleColCount * mSingleRowCount);
			startNum = i * (mSingleColCount * mSingleRowCount);
			endNum = (i + 1) * (mSingleColCount * mSingleRowCount);
			loadImageFlag = LOADING_CUR_IMAGE;
		} else if (loadType == INIT_PAGE_LAYOUT) {
			DebugUtil.i("lulu", "INIT_PAGE_LAYOUT");
			preLoadMovieList(PRELOAD_NEXT_DATA, pos);
			int i = pos / (mSingleColCount * mSingleRowCount);
			startNum = (i - 1) * (mSingleColCount * mSingleRowCount);
			endNum = (i + 2) * (mSingleColCount * mSingleRowCount);
			DebugUtil.i("lala", "currentPageIndex=="+i+"==startNum=="+startNum+"===endNum=="+endNum);
			loadImageFlag = LOADING_PAGE_IMAGE;
		}
		if (startNum < 0) {
			startNum = 0;
		}
		if (endNum > totalMovieCount-1) {
			endNum = totalMovieCount;
		}
		arr[0] = startNum;
		arr[1] = endNum;
		arr[2] = loadImageFlag;
		return arr;
	}
	
	/**
	 * The map wins whenever it holds data; otherwise the list is used with bounds checks. A gap in
	 * the map returns null, and callers skip such positions.
	 */
	private MvProgram getMvProgramByPosition(int pos) {
		MvProgram program = null;
		if (!SteelDataType.isEmpty(movieListMap)) {
			program = movieListMap.get(pos);
		} else if (!SteelDataType.isEmpty(stowList)) {
			if (pos >= 0 && pos < stowList.size()) {
				// The stored record goes straight into an MvProgram variable, so MvStowRecord is
				// an MvProgram subtype.
				program = stowList.get(pos);
			}
		}
		return program;
	}

	/**
	 * Runs from START_PRE_LOAD_VIEW 350 ms after a focus animation on any page past the first. It
	 * advances the focus-position pair and builds the adjacent page only when the page changed or
	 * a jump from showPageView is pending; that jump flag is consumed here. Every other path
	 * clears isLayoutLoading.
	 */
	private void preloadNumberView(int pos) {
		DebugUtil.i("lala", "===loadNumberView pos===" + pos);
		lastFocusedPos = currentFocusEndPosition;
		// 当前焦点所在位置
		currentFocusEndPosition = pos;
		DebugUtil.i("lanmo", "===loadNumberView lastFocusedPos===" + lastFocusedPos);
		DebugUtil.i("lanmo", "===loadNumberView currentFocusedPos===" + currentFocusEndPosition);
		// 是否需要加载view
		boolean isNeedLoad = true;
		int lastPage = lastFocusedPos / (mSingleColCount * mSingleRowCount);
		int currentPage = currentFocusEndPosition / (mSingleColCount * mSingleRowCount);
		DebugUtil.i("lala", "===lastPage==="+lastPage+"==currentPage=="+currentPage+"==isXiriAnyPageScroll==" + isXiriAnyPageScroll);
		if (lastPage == currentPage && !isXiriAnyPageScroll) {
			isNeedLoad = false;
		} else if (isXiriAnyPageScroll) {
			isXiriAnyPageScroll = false;
		}
		DebugUtil.i("lala", "===isNeedLoad===" + isNeedLoad);
		if (isNeedLoad) {
			DebugUtil.i("lala", "===currentFocusedPos===" + currentFocusEndPosition);
			if (currentFocusEndPosition >= mSingleColCount * mSingleRowCount) {
				DebugUtil.i("lala", "===loadNumberView=addChildView==");
				addVideoViewsByTag(INIT_PRELOAD_LAYOUT, currentFocusEndPosition);
			}else {
				isLayoutLoading = false;
			}
		}else {
			isLayoutLoading = false;
		}
	}

	public int getCurrentFocusPos() {
		return currentFocusEndPosition;
	}

	/**
	 * Needs movieListMap whenever preloading is on. Forward scans num..num+4 pages for the first
	 * missing key; backward scans the four pages before num and starts the request
	 * requestOnePageSize earlier. Example with 12 per page and num 36: a missing 60 requests from
	 * 61; backward, start 36-96 clamps to 0 and requests from 1.
	 */
	private void preLoadMovieList(int loadType, int num) {
		DebugUtil.i("lulu", "preLoadMovieList");
		if (isNeedPreload) {
			startPreLoadPos = -1;
			boolean isNeedLoad = false;
			if (loadType == PRELOAD_NEXT_DATA) {
				DebugUtil.i("lulu", "PRELOAD_NEXT_DATA");

				for (int i = num; i <= mSingleRowCount * mSingleColCount * 4
						+ num; i++) {
					if (i >= 0) {
						if (!movieListMap.containsKey(i)) {
							isNeedLoad = true;
							startPreLoadPos = i;
							break;
						}
					}
				}
			} else if (loadType == PRELOAD_PRE_DATA) {
				DebugUtil.i("lulu", "PRELOAD_PRE_DATA  num = "+num);
				for (int i = num - mSingleRowCount * mSingleColCount * 4; i < num; i++) {
					if (i >= 0) {
						if (!movieListMap.containsKey(i)) {
							DebugUtil.i("nanana", " !  movieListMap.containsKey   = "+i);
							isNeedLoad = true;
							startPreLoadPos = num - requestOnePageSize;
							DebugUtil.i("lulu", "PRELOAD_PRE_DATA  startPreLoadPos ="+startPreLoadPos+"===num="+num+"===isNeedLoad ="+isNeedLoad);
							break;
						}
					}
				}
			}
			// Negative or unset starts become 0, so backward requests near the top begin at the
			// first item.
			startPreLoadPos = startPreLoadPos > 0 ? startPreLoadPos : 0;
			DebugUtil.i("lulu", "==== movieListMap.size() ====" + movieListMap.size()
					+ "===isNeedLoad====" + isNeedLoad + "==== totalMovieCount ===="+ totalMovieCount+"==== isLoadingProgram ====" + isLoadingProgram
					+"==== startPreLoadPos ====" + startPreLoadPos );
			// isLoadingProgram is set here and is cleared only through setIsLoadingProgram, so the
			// caller must reset it when data arrives or no later request is sent.
			if (movieListMap.size() < totalMovieCount && isNeedLoad
					&& !isLoadingProgram  && startPreLoadPos < totalMovieCount) {
				DebugUtil.i("lulu", "当前数据少于4页数据时开始加载下一页数据");
				DebugUtil.i("nanana", "当前数据少于4页数据时开始加载下一页数据");
				isLoadingProgram = true;
				if (mShowVideoListInterface != null) {
					mShowVideoListInterface.loadMovieListByCondition(
							startPreLoadPos + 1, CHANGE_TOP_COLOUM_VALUE);
				}
			}
		}
	}

	/**
	 * Jumps to a 1-based page. Example with 12 per page and page 4: the target start is 36, the
	 * data check covers 24..59 (clamped to totalMovieCount). Any gap requests data from 24 tagged
	 * LOAD_SECOND_PAGE; otherwise pages 2..4 are built, screen 3 is scrolled to, item 36 is
	 * focused and the jump flag is set.
	 */
	public void showPageView(int page, MovieListBiz movieBiz) {
		int realPage = page - 1;
		DebugUtil.i("lala", "realPage=="+realPage);
		// 需要滚动到该页面的页面起始位置
		xiriPageStartPos = mSingleColCount * mSingleRowCount * realPage;
		DebugUtil.i("lala", "xiriPageStartPos=="+xiriPageStartPos);
		if (mShowVideoListInterface != null) {
			mShowVideoListInterface.setXiriPageStartPos(xiriPageStartPos);
		}
		// 获取数据起始加载的位置
		int xiriDataStartLoadPos = (realPage - 1)
				* (mSingleColCount * mSingleRowCount);
		DebugUtil.i("lala", "xiriDataStartLoadPos=="+xiriDataStartLoadPos);
		// Ceiling division: 30 items at 12 per page gives 3 pages.
		int xiriPageCount = (totalMovieCount + mSingleColCount * mSingleRowCount - 1)
				/ (mSingleColCount * mSingleRowCount);
		if (page <= xiriPageCount) {
			// 待显示页面的数据是否需要加载
			boolean isNeedLoad = false;
			// Checks the target page and the one after it, on top of the page before it from the
			// loop's start.
			int endPos = xiriPageStartPos + mSingleRowCount * mSingleColCount
					* 2;
			if (endPos >= totalMovieCount) {
				endPos = totalMovieCount;
			}
			DebugUtil.i("lala", "endPos=="+endPos);
			for (int i = xiriDataStartLoadPos; i < endPos; i++) {
				if (i >= 0) {
					if (!movieListMap.containsKey(i)) {
						isNeedLoad = true;
						xiriAnyPageStartLoadPos = xiriDataStartLoadPos;
						break;
					}
				}
			}
			DebugUtil.i("lala", "xiriAnyPageStartLoadPos=="+xiriAnyPageStartLoadPos);
			if (movieListMap != null
					&& movieListMap.size() <= totalMovieCount
					&& isNeedLoad && !isLoadingProgram) {
				if (mShowVideoListInterface != null) {
					mShowVideoListInterface.showOrHideAnimation(true);
				}
				isLoadingProgram = true;
				if (xiriAnyPageStartLoadPos < 0) {
					xiriAnyPageStartLoadPos = 0;
				}
				if (mShowVideoListInterface != null) {
					DebugUtil.i("lala", "xiriAnyPageStartLoadPos=="+xiriAnyPageStartLoadPos);
					mShowVideoListInterface.loadMovieListByCondition(
							xiriAnyPageStartLoadPos, LOAD_SECOND_PAGE);
				}
			} else {
				addVideoViewsByTag(INIT_PAGE_LAYOUT, xiriPageStartPos);
				snapToScreen(page - 1);
				View view = findViewWithTag(xiriPageStartPos);
				if (view != null) {
					view.requestFocus();
					isXiriAnyPageScroll = true;
				}
			}
		}
	}

	public void setIsLoadingProgram(boolean isLoadingProgram) {
		this.isLoadingProgram = isLoadingProgram;
	}

	/**
	 * The poster's parent is the content view whose tag is the params array; the program is marked
	 * loaded. If this item is the focused one, the bitmap also goes into the top image, stretched,
	 * and the poster is hidden; showLooseFocusAinimation reverses this swap.
	 */
	private void setContainerBitmap(ImageView container, Bitmap bitmap,
			boolean isLoadCompleted) {
		View parentView = (View) container.getParent();
		Object[] param = (Object[]) parentView.getTag();
		MvProgram program = (MvProgram) param[1];
		program.setIsDetailImageLoadCompleted(true);
		if (mCurrentFocusView != null) {
			ImageView currentFocusedImageView = (ImageView) mCurrentFocusView
					.findViewById(R.id.post_imageview);
			if (container != null && currentFocusedImageView != null) {
				// Object arrays compare by identity, so this matches only when both parents carry
				// the same params array, that is the same item.
				if (parentView.getTag().equals(
						((View) currentFocusedImageView.getParent()).getTag())) {
					View tempView = ((View) parentView.getParent())
							.findViewById(R.id.movie_top_imageview);
					if (tempView != null) {
						ImageView tempImageView = (ImageView) tempView;
						tempImageView.setScaleType(ImageView.ScaleType.FIT_XY);
						container.setVisibility(INVISIBLE);
						tempView.setVisibility(VISIBLE);
						tempImageView.setImageBitmap(bitmap);
					}
				}
			}
		}
		container.setImageBitmap(bitmap);

		// The title view's Boolean true tag is the loaded marker that loadImageByPos checks to
		// skip items already shown.
		if (isLoadCompleted) {
			((View) parentView.getParent())
					.findViewById(R.id.movie_title_textview).setTag(true);
		}
	}

	/**
	 * Built without a Looper, so messages run on the thread that constructs the view; all delayed
	 * steps of the focus and loading flow pass through it in order.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Example with 2 rows per page and page 3: top becomes 4 and bottom 9;
			// INIT_CURRENT_LAYOUT forces top to 0. Clearing isLayoutLoading here re-enables page
			// scrolling once the views exist.
			case CHANGE_TOP_COLOUM_VALUE:
				Object[] changeColoumArray = (Object[]) msg.obj;
				int currPageIndex = (Integer) changeColoumArray[0];
				DebugUtil.i("TAG", "currPageIndex="+currPageIndex);
				int loadType = (Integer) changeColoumArray[3];
				DebugUtil.i("TAG", "loadType="+loadType);
				currentTopColoums = ((currPageIndex - 1) * mSingleColCount);
				
				if(loadType == INIT_CURRENT_LAYOUT){
					currentTopColoums = 0;
				}
				currentBottonColoums = (currPageIndex + 1)
						* mSingleColCount + 1;
				DebugUtil.i("heheheh", "currentTopColoums="+currentTopColoums);
				DebugUtil.i("heheheh", "currentBottonColoums="+currentBottonColoums);
				isLayoutLoading = false;
				break;
			case START_PRE_LOAD_VIEW:
				preloadNumberView(msg.arg1);
				break;
			// obj must be a FocusMarqueeText; forcing focus makes its marquee run.
			case START_TEXTVIEW_MARQUEE:
				FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;
			// Played from the handler rather than the click listener; the poster view is passed on
			// as well, and nothing happens if it is null.
			case START_PLAY_MOVIE:
				Object[] obj = (Object[]) msg.obj;
				MvProgram program = (MvProgram) obj[0];
				View tempFocusView = (View) obj[1];
				if (tempFocusView != null && mShowVideoListInterface != null)
					mShowVideoListInterface.startPlayMovie(program,
							(ImageView) tempFocusView.findViewById(R.id.movie_post_imageview));
				break;
			case START_REQUEST_FOCUS:
				View requestView = (View) msg.obj;
				if (requestView != null) {
					requestView.requestFocus();
				}
				break;
			// obj is an array of the target ImageView and the Bitmap to set.
			case SHOW_LOADED_IMAGE:
				Object[] arr = (Object[]) msg.obj;
				((ImageView) arr[0]).setImageBitmap((Bitmap) arr[1]);
				break;

			case LOAD_SECOND_PAGE:
				loadSecondPageView();
				break;
			// obj is the boxed page index scheduled by snapToScreen or the low-memory path.
			case LOAD_SCREEN_IMAGE:
				loadImageByScreen(SteelDataType.getInteger(msg.obj));
				break;
			}
		}
	};

	/**
	 * Derives the global row, the page and the row within the page from the focused position.
	 * Example with 6 per row and 2 rows, focus 20: global row 3, page 1, page start 12, row
	 * (20-12)/6 = 1, which is the last row. With a single row per page the first-row test wins, so
	 * the last-row case never occurs. Unhandled keys return false.
	 */
	public boolean handleOnKeyDownEvent(int keycode) {
		int temp = currentFocusStartPosition / mSingleRowCount;
		int currPageIndex = currentFocusStartPosition
				/ (mSingleColCount * mSingleRowCount);
		int currPageFirstTagIndex = currPageIndex
				* (mSingleColCount * mSingleRowCount);
		int tempRow = (currentFocusStartPosition - currPageFirstTagIndex)
				/ mSingleRowCount;
		DebugUtil.i("heheheh", "tempRow 988=="+tempRow);
		if (tempRow == 0) {
			currentFocusRow = FOCUS_IN_FIRST_ROW;
		} else if (tempRow == mSingleColCount - 1) {
			currentFocusRow = FOCUS_IN_LAST_ROW;
		} else {
			currentFocusRow = 0;
		}
		DebugUtil.i("heheheh", "currentFocusRow 998=="+currentFocusRow);
		// Uses currentFocusEndPosition, which can still lag behind the focused item while a
		// preload is pending.
		int nextIndex = (currentFocusEndPosition
				/ (mSingleColCount * mSingleRowCount));
		lastPage = nextIndex + 1;
		int totalPage = (totalMovieCount + mSingleColCount * mSingleRowCount - 1)
				/ (mSingleColCount * mSingleRowCount);
		boolean result = false;
		switch (keycode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			result = handleOnKeyDpadUp(temp, nextIndex);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			result = handleOnKeyDpadDown(temp, nextIndex, totalPage);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			result = handleOnKeyDpadLeft(temp, nextIndex);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			result = handleOnKeyDpadRight(temp, nextIndex, totalPage);
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			result = handleOnKeyPageUp(temp, nextIndex, totalPage);
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			result = handleOnKeyPageDown(temp, nextIndex, totalPage);
			break;
		}
		return result;
	}

	/**
	 * During quick scrolling the move is allowed only while the global row is below
	 * currentBottonColoums - 1. In the last row it scrolls to the next page if that page's first
	 * view exists and layout has settled, otherwise builds the adjacent page; elsewhere it moves
	 * one row down. Always reports the key as consumed.
	 */
	private boolean handleOnKeyDpadDown(int temp, int nextIndex, int totalPage) {
		DebugUtil.i("lanmo", "==currentBottonColoums=="+currentBottonColoums);
		DebugUtil.i("lanmo", "===temp==="+temp);
		if (!isQuickScroll || (temp <= 0 || temp < currentBottonColoums - 1)) {
			if (currentFocusRow == FOCUS_IN_LAST_ROW) {
				int i = nextIndex;
				if (currentFocusRow == FOCUS_IN_LAST_ROW && lastPage < totalPage) {
					i++;
				}
				DebugUtil.i("lulu", "===handleOnKeyDpadDown==nextIndex=" + i);
				View tempView = findViewWithTag(i
						* (mSingleColCount * mSingleRowCount));
				DebugUtil.i("lulu", "===handleOnKeyDpadDown==tempView="
						+ tempView+"==isLayoutLoading=="+isLayoutLoading);
				if (tempView != null && !isLayoutLoading) {
					scrollNextPage();
				} else {
					if (movieListMap != null) {
						if (movieListMap
								.containsKey(currentFocusStartPosition + mSingleColCount)) {
							addVideoViewsByTag(INIT_PRELOAD_LAYOUT,
									currentFocusStartPosition);
						}
					}
				}
			} else {
				int targetPos = currentFocusStartPosition + mSingleRowCount;
				// Clamped to the last item so a short final row still receives focus; with 17
				// items and focus 11, the target 17 becomes 16.
				if (targetPos >= totalMovieCount - 1) {
					targetPos = totalMovieCount - 1;
				}
				View targetView = findViewWithTag(targetPos);
				if (targetView != null) {
					targetView.requestFocus();
				}
			}
		}
		return true;
	}
	
	/**
	 * Mirrors the down key: the quick-scroll gate uses currentTopColoums, first-row focus past
	 * page one scrolls to the previous page or builds it, and any other row moves up one row when
	 * one exists above.
	 */
	private boolean handleOnKeyDpadUp(int temp, int nextIndex) {
		DebugUtil.i("lala", "temp=="+temp+"=="+"currentTopColoums=="+currentTopColoums);
		if ((!isQuickScroll || (temp == 0 || temp >= currentTopColoums + 1))) {
			DebugUtil.i("lala", "处理按向上键的操作=="+currentTopColoums);
			if (currentFocusStartPosition >= mSingleColCount * mSingleRowCount
					&& currentFocusRow == FOCUS_IN_FIRST_ROW) {
				DebugUtil.i("lala", "处理按向上键的操作"+currentFocusRow+"===temp==="+temp);
				int i = nextIndex;
				View nextView = findViewWithTag((i - 1) * (mSingleColCount * mSingleRowCount));
				DebugUtil.i("lulu", "===handleOnKeyDpadUp==nextIndex * (mSingleColCount * mSingleRowCount)="
								+ ((i - 1) * (mSingleColCount * mSingleRowCount)));
				DebugUtil.i("lulu", "===handleOnKeyDpadUp==tempView="
								+ nextView+"==isLayoutLoading=="+isLayoutLoading);
				if (nextView != null && !isLayoutLoading) {
					DebugUtil.i("lulu", "处理按向上键的操作" +"   滚动页面");
					scrollPrePage();
				} else {
					if (movieListMap != null) {
						if (movieListMap
								.containsKey(currentFocusStartPosition - mSingleColCount)) {
							DebugUtil.i("lala", "addVideoViewsByTag");
							addVideoViewsByTag(INIT_PRELOAD_LAYOUT,currentFocusStartPosition);
						}
					}
				}
			} else {
				if (currentFocusStartPosition >= mSingleRowCount) {
					int targetPos = currentFocusStartPosition - mSingleRowCount;
					View targetView = findViewWithTag(targetPos);
					if (targetView != null) {
						targetView.requestFocus();
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * With the left list, the first column opens the left menu and other columns move one item
	 * left; the key counts as consumed only when something happened.
	 */
	private boolean handleOnKeyDpadLeft(int temp, int nextIndex) {
		boolean result = false;
		if (hasLeftTypeList) {
			if (currentFocusStartPosition % mSingleRowCount == 0) {
				if (mShowVideoListInterface != null) {
					Object[] params = (Object[]) mCurrentFocusView.getTag();
					int currentItemPosition = (Integer) params[0];
					mShowVideoListInterface.showOrHideLeftMenu(true);
				}
				result = true;
			} else {
				View view = findViewWithTag(currentFocusStartPosition - 1);
				if (view != null) {
					view.requestFocus();
					result = true;
				}
			}
		} else {
			if (currentFocusStartPosition % mSingleColCount == 0) {
				if (currentFocusRow == FOCUS_IN_LAST_ROW) {
					View view = findViewWithTag(currentFocusStartPosition - 1);
					if (view != null) {
						view.requestFocus();
						result = true;
					}
				} else if (isQuickScroll && temp != 0 && temp <= currentTopColoums + 1) {
					result = true;
				} else {
					if (currentFocusStartPosition >= mSingleColCount) {
						View nextView = findViewWithTag(mSingleColCount
								* (nextIndex - 1) * mSingleRowCount);
						if (nextView != null && !isLayoutLoading) {
							scrollPrePage();
							result = true;
						} else if (movieListMap != null
								&& movieListMap.containsKey(currentFocusStartPosition
										- mSingleColCount)) {
							addVideoViewsByTag(INIT_PRELOAD_LAYOUT,
									currentFocusStartPosition);
							result = true;
						} else {
							result = true;
						}
					}
				}
			}
		}
	
		return result;
	}

	/**
	 * In the last column a move continues into the next row: in the last row of a page it pages
	 * forward like the down key, otherwise it focuses pos+1, the next row's first item. Returns
	 * false when the neighbouring view is absent so the caller can handle the key; the final item
	 * consumes it and stays put.
	 */
	private boolean handleOnKeyDpadRight(int temp, int nextIndex, int totalPage) {
		if ((currentFocusStartPosition + 1) % mSingleRowCount == 0) {
			if (currentFocusStartPosition != totalMovieCount - 1) {
				if (currentFocusRow == FOCUS_IN_LAST_ROW) {
					if (isQuickScroll && temp > 0 && temp >= currentBottonColoums - 1) {
						return true;
					}
					int i = nextIndex;
					if (currentFocusRow == FOCUS_IN_LAST_ROW
							&& lastPage < totalPage) {
						i++;
					}
					View tempView = findViewWithTag(i
							* (mSingleColCount * mSingleRowCount));
					if (tempView != null && !isLayoutLoading) {
						scrollNextPage();
					} else {
						if (currentFocusRow == FOCUS_IN_LAST_ROW) {
							if (movieListMap != null) {
								if (movieListMap
										.containsKey(currentFocusStartPosition
												+ mSingleColCount)) {
									addVideoViewsByTag(INIT_PRELOAD_LAYOUT,
											currentFocusStartPosition);
								}
							}
						}
					}
				} else {
					View view = findViewWithTag(currentFocusStartPosition + 1);
					if (view != null) {
						view.requestFocus();
					} else {
						return false;
					}
				}
			}
		} else {
			if (totalMovieCount != currentFocusStartPosition + 1) {
				View view = findViewWithTag(currentFocusStartPosition + 1);
				if (view != null) {
					view.requestFocus();
				} else {
					return false;
				}
			}
		}
		return true;

	}

	/**
	 * Same paging as the down key in the last row, but from any row; lastPage < totalPage decides
	 * whether a next page exists.
	 */
	private boolean handleOnKeyPageDown(int temp, int nextIndex, int totalPage) {
		if (!isQuickScroll || (temp <= 0 || temp < currentBottonColoums - 1)) {

			int i = nextIndex;
			if (lastPage < totalPage) {
				i++;
			}
			View tempView = findViewWithTag(i
					* (mSingleColCount * mSingleRowCount));
			if (tempView != null && !isLayoutLoading) {
				scrollNextPage();
			} else {
				if (movieListMap != null) {
					if (movieListMap
							.containsKey(currentFocusStartPosition
									+ mSingleColCount)) {
						addVideoViewsByTag(INIT_PRELOAD_LAYOUT,
								currentFocusStartPosition);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Uses a strict greater-than against currentTopColoums + 1, where the up key uses
	 * greater-or-equal, so one more row is blocked during quick scrolling.
	 */
	private boolean handleOnKeyPageUp(int temp,int nextIndex,int totalPage){
		DebugUtil.i("lan==up", "==isQuickScroll=="+isQuickScroll+"==temp=="+temp
				+"==currentTopColoums=="+currentTopColoums);
		if (!isQuickScroll || (temp == 0 || temp > currentTopColoums + 1)) {
			if (currentFocusStartPosition >= mSingleRowCount) {
				View nextView = findViewWithTag((nextIndex - 1)	* (mSingleColCount * mSingleRowCount));
				if (nextView != null && !isLayoutLoading) {
					scrollPrePage();
				} else {
					if (movieListMap != null) {
						if (movieListMap.containsKey(currentFocusStartPosition - mSingleColCount)) {
							addVideoViewsByTag(INIT_PRELOAD_LAYOUT,currentFocusStartPosition);
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Keeps the same slot one page up, clamped to item 0, and scrolls only when that view exists;
	 * requestFocusFromTouch makes the focus change fire its listener.
	 */
	public void scrollPrePage() {
		int needFoc = currentFocusStartPosition - mSingleRowCount
				* mSingleColCount;
		if (needFoc < 0) {
			needFoc = 0;
		}
		View view = findViewWithTag(needFoc);
		if (view != null) {
			snapToScreen(mCurrentScreen - 1);
			view.requestFocusFromTouch();
		}
	}

	/**
	 * The guard compares against the last page index, e.g. (30-1)/12 = 2. The target slot is
	 * clamped to the last item so a short last page still gets focus.
	 */
	public void scrollNextPage() {
		DebugUtil.i("heheheh", "scrollNextPage");
		if (mCurrentScreen < (totalMovieCount - 1) / (mSingleColCount * mSingleRowCount)) {
			int needFoc = currentFocusStartPosition + mSingleColCount
					* mSingleRowCount;
			if (needFoc >= totalMovieCount - 1) {
				needFoc = totalMovieCount - 1;
			}
			DebugUtil.i("heheheh", "needFoc ="+needFoc);
			View view = findViewWithTag(needFoc);
			DebugUtil.i("lanmo", "===handleOnKeyDpadDown==tempView="+view);
			if (view != null) {
				snapToScreen(mCurrentScreen + 1);
				view.requestFocusFromTouch();
			}
		}
	}

	/**
	 * The content view's parent is the item root, which holds the border, shadow and title.
	 * Gaining focus sets isLayoutLoading, which blocks page scrolls until the post-animation work
	 * clears it, and records the position. Losing focus cancels a pending marquee start and stops
	 * the marquee unless the adapter reports names may exceed one line.
	 */
	private void handleOnfocusChange(View view, boolean isFocused) {
		View parentView = (View) view.getParent();
		View whiteBorder = parentView.findViewById(R.id.movie_white_border);
		View shadowView = parentView.findViewById(R.id.movie_shawdow_imageview);
		View imageView = view.findViewById(R.id.movie_post_imageview);
		TextView bottomTitleView = (TextView) parentView
				.findViewById(R.id.movie_title_textview);
		if (isFocused) {
			isLayoutLoading  = true;
			Object[] params = (Object[]) view.getTag();
			int pos = (Integer) params[0];
			currentFocusStartPosition = pos;
			showOnFocusAnimation(parentView, shadowView, view, whiteBorder,
					bottomTitleView, imageView, pos);
		} else {
			mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
			if (bottomTitleView != null
					&& bottomTitleView instanceof FocusMarqueeText
					&& (!basicAdapter.mayMvnameOverSingleLine())) {
				((FocusMarqueeText) bottomTitleView).setFocused(false);
				((FocusMarqueeText) bottomTitleView).onWindowFocusChanged(false);
			}
			showLooseFocusAinimation(view, shadowView, whiteBorder, imageView);
		}
	}

	/**
	 * Without scaling the post-focus work runs at once. With scaling the item is brought to front
	 * so its enlarged image draws over neighbours, a 100 ms grow animation runs, and its end
	 * starts the same post-focus work. A non-empty update label animates in at the start.
	 */
	private void showOnFocusAnimation(final View allView,
			final View shawdowView, final View scaleView,
			final View whiteBorder, final TextView bottomTitleView,
			final View imageView, final int pos) {
		final View updateView = allView
				.findViewById(R.id.movie_update_volume_textview);
		if (!isNeedScale) {
			DebugUtil.i("teltest", "+++++++++++++++++imageView.startAnimation(localAnimation);");
			loadSecondPageOrPreloadLayoutOrOthers(pos, shawdowView,
					whiteBorder, bottomTitleView);
		} else {
			DebugUtil.i("teltest", "==============imageView.startAnimation(localAnimation);");
			allView.bringToFront();
			mScaleAnimEffect.setAttributs(1, scaleRate, 1, scaleRate, 100);
			Animation localAnimation = this.mScaleAnimEffect.createAnimation();
			localAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				@SuppressLint("NewApi")
				public void onAnimationEnd(Animation paramAnimation) {
					if (shawdowView != null
							&& bottomTitleView instanceof MeasureTextView
							&& isNeedScale && mayMvnameOverSingleLine) {
						MeasureTextView measureTextView = (MeasureTextView) bottomTitleView;
						FrameLayout.LayoutParams lp = null;
						if (measureTextView.isOverSingleLine()) {
							lp = new FrameLayout.LayoutParams(220, 330);
							((ImageView) shawdowView)
									.setImageResource(R.drawable.search_result_movie_shawdow_icon);
						} else {
							lp = new FrameLayout.LayoutParams(220, 310);
							((ImageView) shawdowView)
									.setImageResource(R.drawable.movie_shawdow_icon);
						}
						shawdowView.setLayoutParams(lp);
					}
					loadSecondPageOrPreloadLayoutOrOthers(pos, shawdowView,
							whiteBorder, bottomTitleView);

				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {

				}

				@Override
				public void onAnimationStart(Animation paramAnimation) {
					if (updateView != null
							&& (!SteelDataType.isEmpty(((TextView) updateView)
									.getText()))) {
						updateView.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(
								mContext, R.anim.enters);
						updateView.startAnimation(animation);
					}
				}
			});
			DebugUtil.i("teltest", "imageView.startAnimation(localAnimation);");
			imageView.startAnimation(localAnimation);
		}

	}

	/**
	 * Shrinks the image back over 100 ms and hides shadow and border when it starts. It also hides
	 * the top image and shows the poster again, undoing the swap setContainerBitmap made for the
	 * focused item.
	 */
	@SuppressLint("NewApi")
	private void showLooseFocusAinimation(final View scaleView,
			final View shawdowView, final View whiteBorder, final View imageView) {
		if (isNeedScale) {
			mScaleAnimEffect.setAttributs(scaleRate, 1, scaleRate, 1, 100);
			Animation localAnimation = this.mScaleAnimEffect.createAnimation();
			localAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation paramAnimation) {
				}

				@Override
				public void onAnimationRepeat(Animation paramAnimation) {

				}

				@Override
				public void onAnimationStart(Animation paramAnimation) {
					if (shawdowView != null) {
						shawdowView.setVisibility(View.INVISIBLE);
					}
					whiteBorder.setVisibility(View.INVISIBLE);
				}
			});
			View tempView = ((View) scaleView.getParent())
					.findViewById(R.id.movie_top_imageview);
			View updateView = ((View) scaleView.getParent())
					.findViewById(R.id.movie_update_volume_textview);
			if (tempView != null) {
				tempView.setVisibility(GONE);
			}
			if (updateView != null) {
				updateView.clearAnimation();
				updateView.setVisibility(GONE);
			}
			scaleView.findViewById(R.id.movie_post_imageview).setVisibility(
					View.VISIBLE);
			imageView.startAnimation(localAnimation);
		} else {
			if (shawdowView != null) {
				shawdowView.setVisibility(View.INVISIBLE);
			}
			whiteBorder.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the focus frame and updates the page indicator. On the first page, checked by the
	 * global row being below the row count, it moves the focus positions itself and schedules the
	 * second page 1 s later unless already built; a pending request is replaced. Later pages
	 * schedule the preload step 350 ms later, replacing any pending one.
	 */
	private void loadSecondPageOrPreloadLayoutOrOthers(final int pos,
			final View shawdowView, final View whiteBorder,
			final View bottomTitleView) {
		if (shawdowView != null) {
			shawdowView.setVisibility(View.VISIBLE);
		}
		whiteBorder.setVisibility(View.VISIBLE);
		setCurrentPageAlert(pos);
		DebugUtil.i("ququ", "loadSecondPageOrPreloadLayoutOrOthers" + "  setCurrentPageAlert");
		if ((pos / mSingleRowCount) < mSingleColCount) {
			lastFocusedPos = currentFocusEndPosition;
			currentFocusEndPosition = pos;
			DebugUtil.i("lala", "page 1 ===onAnimationEnd pos==="+pos);
			if(findViewWithTag(mSingleRowCount * mSingleColCount) != null 
					&& findViewWithTag(mSingleRowCount * mSingleColCount * mSingleRowCount-1)!= null){
				isLayoutLoading = false;
			}else{
				if(mHandler.hasMessages(LOAD_SECOND_PAGE)){
					mHandler.removeMessages(LOAD_SECOND_PAGE);
				}
				mHandler.sendEmptyMessageDelayed(
						LOAD_SECOND_PAGE, 1000);
			}
		} else {
			DebugUtil.i("lanmo", "==onAnimationEnd isLowMem==" + GetScreenSize.isLowMem);
			DebugUtil.i("lanmo", "===page 2 onAnimationEnd pos===" + pos);
			if (GetScreenSize.isLowMem) {
				
				// Page index of the focused position.
				int whichScreen = pos / (mSingleRowCount*mSingleColCount);
				// Loads are scheduled only when the page changes; quick scrolling waits 800 ms and
				// replaces pending loads so only the page reached last loads.
				if (whichScreen != lastScreenNum) {
					lastScreenNum = whichScreen;
					Message message = Message.obtain();
					message.what = LOAD_SCREEN_IMAGE;
					message.obj = whichScreen;
					if (isQuickScroll) {
						if (mHandler.hasMessages(LOAD_SCREEN_IMAGE)) {
							mHandler.removeMessages(LOAD_SCREEN_IMAGE);
						}
						mHandler.sendMessageDelayed(message, 800);
					}else {
						mHandler.sendMessageDelayed(message, 200);
					}
				}
			}
			Message msg = new Message();
			msg.what = START_PRE_LOAD_VIEW;
			msg.arg1 = pos;
			DebugUtil.i("lala", "===onAnimationEnd pos==="+pos);
			mHandler.removeMessages(START_PRE_LOAD_VIEW);
			mHandler.sendMessageDelayed(msg, 350);
		}
	}

	
	/**
	 * Example with 30 items at 12 per page and pos 13: shows "2 / 3 页". pos -1 clears the text;
	 * any other out-of-range pos leaves the old text.
	 */
	public void setCurrentPageAlert(int pos) {
		if (tvCurrentPageAlert != null ) {
			if (tvCurrentPageAlert.getVisibility() != View.VISIBLE) {
				tvCurrentPageAlert.setVisibility(View.VISIBLE);
			}
		}
		if (tvCurrentPageAlert != null && pos >= 0
				&& pos < totalMovieCount && totalMovieCount > 0) {
			int servicePages = (totalMovieCount + mSingleColCount
					* mSingleRowCount - 1)
					/ (mSingleColCount * mSingleRowCount);
			int tempPages = pos / (mSingleColCount * mSingleRowCount) + 1;

			if (tvCurrentPageAlert.getVisibility() != View.VISIBLE) {
				tvCurrentPageAlert.setVisibility(View.VISIBLE);
			}
			tvCurrentPageAlert.setText(tempPages + " / " + servicePages + " 页");
		} else if (pos == -1 && tvCurrentPageAlert != null){
			tvCurrentPageAlert.setText("");
		}
	}

	public void setTvCurrentPageAlert(TextView tvCurrentPageAlert) {
		this.tvCurrentPageAlert = tvCurrentPageAlert;
	}

	/**
	 * Negative pages clamp to 0. When memory is not low, images for the target page load now, or
	 * after 800 ms during quick scrolling with earlier requests dropped. Example: row height 300,
	 * 2 rows, page 3 gives a target offset of 1800; an unchanged offset starts no scroll and
	 * leaves mCurrentScreen as it was.
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, whichScreen);
		
		if (!GetScreenSize.isLowMem) {
			Message message = Message.obtain();
			message.what = LOAD_SCREEN_IMAGE;
			message.obj = whichScreen;
			if (isQuickScroll) {
				if (mHandler.hasMessages(LOAD_SCREEN_IMAGE)) {
					mHandler.removeMessages(LOAD_SCREEN_IMAGE);
				}
				mHandler.sendMessageDelayed(message, 800);
			}else {
				loadImageByScreen(whichScreen);
			}
		}
		
		double data = (itemMeasureHeight * mSingleColCount) * whichScreen;
		if (getScrollY() != data) {
			double delta = data - getScrollY();
			mScroller.startScroll(0, getScrollY(), 0, (int)delta,SNAP_VELOCITY);
			mCurrentScreen = whichScreen;
			invalidate();

		}
		
	}

	/**
	 * Covers [screen * page size, min of the next page start and totalMovieCount); a negative
	 * screen starts at 0.
	 */
	private void loadImageByScreen(int screen) {
		int start = 0;
		int end = 0;
		if ((screen * mSingleRowCount * mSingleColCount) > 0) {
			start = (screen* mSingleRowCount * mSingleColCount);
		}
		if (((screen + 1) * mSingleRowCount * mSingleColCount) > totalMovieCount) {
			end = totalMovieCount;
		} else {
			end = ((screen + 1) * mSingleRowCount * mSingleColCount);
		}
		for (int i = start; i < end; i++) {
			loadImageByPos(i);
		}
	}

	/**
	 * Skips positions with no data, no view, or the loaded marker set by setContainerBitmap.
	 * displayConfig is shared, so changing its loading bitmap here affects every later load.
	 */
	private void loadImageByPos(int pos) {
		DebugUtil.i("lanmo", "===loadImageByPos===pos==="+pos);
		MvProgram program = getMvProgramByPosition(pos);
		Log.i("aaa", "loadImagebyPos----"+pos);
		if (program != null) {
			View parentView = findViewWithTag(pos);
			boolean isImageLoaded = true;
			if (parentView != null) {
				isImageLoaded = SteelDataType.getBoolean(parentView
						.findViewById(R.id.movie_title_textview).getTag());
			}
			DebugUtil.i("lanmo", "===loadImageByPos===isImageLoaded==="+isImageLoaded);
			if (parentView != null && !isImageLoaded) {
				ImageView mImageView = (ImageView)parentView.findViewById(R.id.movie_post_imageview);
				Log.i("aaa", "mimageview-----"+mImageView);
				String imageUrl = program.getImgurl();
				Log.i("aaa", "imageUrl-----"+imageUrl);
				if (mImageView != null && imageUrl != null && xBitmapUtils != null && xCallback != null) {
					displayConfig.setLoadingBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.music_mv_default_bg_scale));
					displayConfig.setLoadingBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.music_mv_default_bg_scale));
					xBitmapUtils.display(mImageView,
							imageUrl, displayConfig,
							xCallback);
				}
			}
		}
	}

	/**
	 * Recycles the shared placeholder used by displayConfig and by every poster set in
	 * addItemViewToLayout, and empties the loader's memory cache, so it belongs at teardown
	 * together with onDestroy.
	 */
	public void clearMemoryCache() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
		if (xBitmapUtils != null) {
			xBitmapUtils.clearMemoryCache();
		}
	}

	/**
	 * Hands teardown to the shared image loader when one was created.
	 */
	public void onDestroy() {
		if (xBitmapUtils != null) {
			xBitmapUtils.onDestroy();
		}
	}
}
