/*
 * Lays out program posters as absolutely positioned items in a grid of mSingleCount columns, two
 * rows per page, and scrolls vertically one page at a time with a Scroller. Items are inflated
 * lazily from movieListMap or stowList around the focused page, and each new item added while
 * paging removes the item three pages behind it. Focus changes drive a scale or border effect, the
 * page counter, and delayed mHandler messages that build neighbouring pages, request more data on
 * worker threads and load posters through FinalBitmap. handleOnKeyDownEvent turns D-pad and page
 * keys into focus moves or page scrolls, and holds back while isLayoutLoading is set.
 */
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.biz.MovieListBiz;
import com.smart.comprehensive.interfaces.IScrollMovieItemClickCallBack;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.old.bean.MovieItem;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 影片列表纵向分页滚动视图
 */
public class MovieNewScrollView extends FrameLayout {
	
	/**
	 * Load types for addChildView: INIT_PRELOAD_LAYOUT adds the page beyond the focused one in the
	 * direction of travel, INIT_CURRENT_LAYOUT builds only the page holding a position, and
	 * INIT_PAGE_LAYOUT builds that page with one page on each side. The PRELOAD_* values tell the
	 * data preloaders which direction to scan.
	 */
	public static final int INIT_PRELOAD_LAYOUT = 106;
	public static final int INIT_CURRENT_LAYOUT = 105;
	public static final int INIT_PAGE_LAYOUT = 107;
	public static final int PRELOAD_NEXT_DATA = 108;
	public static final int PRELOAD_PRE_DATA = 109;
	/**
	 * Row parity of the focused item inside its page: SINGLE_ROW is the upper row (even row index)
	 * and DOUBLE_ROW the lower one, as computed in handleOnKeyDownEvent.
	 */
	private static final int DOUBLE_ROW = 1002;
	private static final int SINGLE_ROW = 1001;
	
	/**
	 * Window selectors for startLoadCurrentImages; calStartEndPos also reports the matching one
	 * for each load type in the third slot of its result.
	 */
	private static final int LOADING_PRE_IMAGE = 101;
	private static final int LOADING_NEXT_IMAGE = 102;
	private static final int LOADING_CUR_IMAGE = 103;
	private static final int LOADING_PAGE_IMAGE = 104;
	
	/** 电影列表List类型 */
	public static final int TYPE_MOVIE_LIST_VIEW = 1;
	/** 电影收藏记录表类型 */
	public static final int TYPE_COLLECTION_ZHUIJU_LIST_VIEW = 2;
	/** 电影搜索结果列表类型 */
	public static final int TYPE_SEARCH_RESULT_VIEW = 3;
	/** 怀旧片库列表 */
	public static final int TYPE_OLD_VIDEO_LIST_VIEW = 4;
	/** 电影特辑列表 */
	public static final int TYPE_SPECIAL_LIST_VIEW = 5;
	
	/**
	 * Message codes handled by mHandler. Most are posted with a delay, and some are removed first
	 * so that only the latest request of a burst runs.
	 */
	private static final int START_PRE_LOAD_VIEW = 10001;
	private static final int START_TEXTVIEW_MARQUEE = 10002;
	private static final int START_PLAY_MOVIE = 10004;
	private static final int START_REQUEST_FOCUS = 10005;
	private static final int START_LOAD_IMAGE = 10006;
	private static final int SHOW_LOADED_IMAGE = 10007;
	private static final int CHANGE_TOP_COLOUM_VALUE = 10003;
	private static final int LOAD_SCREEN_IMAGE = 10009;
	protected static final int START_OPEN_SPECIAL = 10010;

	/**加载第二页影片*/
	private static final int LOAD_SECOND_PAGE = 10008;

	/**每行显示的影片数*/
	private int mSingleCount = 6;

	/*** 用于完成滚动操作的实例 */
	private Scroller mScroller;
	/*** 翻页滚动时长 */
	private static final int SNAP_VELOCITY = 500;
	/** 当前所在屏幕*/
	private int mCurrentScreen = 0;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Size of each inflated item and x offset of column 0, all scaled by GetScreenSize and set per
	 * view type in initViewTypeProperties.
	 */
	private int first_margin_left, itemWidth,itemHeight;
	/**
	 * Column and row pitch used to place items. They are smaller than itemWidth and itemHeight, so
	 * neighbouring items overlap. tempHeight * 2 is also the scroll distance of one page in
	 * snapToScreen.
	 */
	private int tempWidth, tempHeight;

	private Context mContext = null;

	/**
	 * Shared scale-animation builder; its attributes are reset before every focus or blur
	 * animation.
	 */
	private ScaleAnimEffect mScaleAnimEffect;
	
	/**
	 * One of the TYPE_* constants, or -1 until set; selects the data source, item layout, focus
	 * effect and preload route.
	 */
	private int viewType = -1;
	
	/**
	 * When false, preLoadMovieList requests no further data.
	 */
	private boolean isNeedPreload = true;
	
	/**
	 * Programs keyed by absolute grid position. The map may contain gaps, which the preload scans
	 * detect with containsKey.
	 */
	private HashMap<Integer, MvProgram> movieListMap = null;
	
	/**
	 * Data for TYPE_COLLECTION_ZHUIJU_LIST_VIEW, indexed by grid position.
	 */
	private LinkedList<MvStowRecord> stowList = null;

	/**
	 * Query conditions forwarded to MovieListBiz with each conditional load.
	 */
	private HashMap<String, Object>  queryhashmap = null;

	private MovieListViewCallBack movieListViewCallBack = null;
	private String groupId = null;
	/**
	 * A null typeId means data is loaded by groupId and conditions; otherwise it is loaded by
	 * type.
	 */
	private String typeId = null;

	private TouchMovieCallBack mTouchCallBack = null;
	
	/**
	 * Label showing the current and total page; may be null, in which case setCurrentPageAlert
	 * does nothing.
	 */
	private TextView tvCurrentPageAlert = null;
	
	/**
	 * Screen index (pos / 12) for which a low-memory image load was last scheduled after a focus
	 * animation.
	 */
	private int lastScreenNum = 0;
	
	/**
	 * Total program count, -1 until setTotalCount; caps every position range and the page count.
	 */
	private int totalMovieCount = -1;
	
	private MovieListBiz movieListBiz;
	
	/**
	 * First row index of the pages currently built, written by CHANGE_TOP_COLOUM_VALUE. In
	 * quick-scroll mode the key handlers refuse to move above currentTopColoums + 1 or below
	 * currentBottonColoums - 1.
	 */
	private int currentTopColoums = 0;
	
	/**
	 * Last row index of the built pages, (page + 1) * 2 + 1; for example, focused page 2 gives
	 * rows 2 to 7.
	 */
	private int currentBottonColoums = 0;
	
	/**
	 * Position of the item whose content view last gained focus; every key handler navigates
	 * relative to it.
	 */
	private int currentFocusPosition = 0;
	
	/**
	 * First position asked for by the last preload. It is written before the worker starts, read
	 * inside it, and clamped to at least 0.
	 */
	private int startPreLoadPos = -1;

	/**
	 * Previous and current focused position, as recorded by loadNumberView or the first-page
	 * branch of the focus handling. addChildView compares their pages to learn the scroll
	 * direction.
	 */
	private int lastFocusedPos = 0;
	
	private int currentFocusedPos = 0;

	/**
	 * First position of the page targeted by showPageView.
	 */
	private int xiriPageStartPos = 0;
	
	/**
	 * Set after a page jump so that the next loadNumberView loads even without a row change; it is
	 * cleared there.
	 */
	private boolean isXiriAnyPageScroll = false;
	
	/**
	 * Fast repeat mode: image loads are deferred 800 ms and coalesced, and paging past the built
	 * rows is refused.
	 */
	private boolean isQuickScroll = false;
	
	/**
	 * True while a data request is in flight. The request paths set it and the host resets it
	 * through setIsLoadingProgram; while it is set, no further request starts.
	 */
	private boolean isLoadingProgram = false; 
	
	/**
	 * True from a focus gain until the neighbouring pages are settled. While it is set, key
	 * handlers build layout instead of paging.
	 */
	private boolean isLayoutLoading = false; 
	
	/**
	 * Shows the latest-volume label on collection items.
	 */
	private boolean isZhuijuView = false;
	
	/**
	 * Recomputed on every handleOnKeyDownEvent call before the key is dispatched.
	 */
	private int currentFocusRow = 0;
	
	/**
	 * Data start position requested by showPageView: one page before the target, clamped to 0.
	 */
	private int xiriAnyPageStartLoadPos = -1;
	
	/**
	 * 1-based page of the focus, set by handleOnKeyDownEvent and compared with the page count to
	 * stop advancing past the last page.
	 */
	private int lastPage = 0;
	//获取图片都是使用FinalBitmap进行操作
	private FinalBitmap xBitmapUtils = null;
	
	/**
	 * Created in initLoadImageProperties. It hands each decoded bitmap to setContainerBitmap, or
	 * puts a type-specific placeholder on failure.
	 */
	private BitmapCallBack xCallback = null;
	
	/**
	 * Recycled by clearMemoryCache.
	 */
	private Bitmap defaultBitmap = null;   //默认海报图片
	
	/**
	 * Created in initLoadImageProperties. initViewTypeProperties applies defaultBitmap to it only
	 * if it already exists, so the placeholder takes effect only when initLoadImageProperties runs
	 * before the view type is set.
	 */
	private BitmapDisplayConfig displayConfig = null;
	
	/**
	 * Touch coordinates captured by dispatchTouchEvent and reset to 0 after every release.
	 */
	private float up_x = 0.0f;
	
	private float down_x = 0.0f;
	
	private float up_y = 0.0f;
	
	private float down_y = 0.0f;
	/**用于当前选中的图片*/
	private ImageView currentFocusedImageView;
	
	/**
	 * Last content view that gained focus. It is kept when focus leaves the grid, so getFocusView
	 * and getCurrentFocus can return to it.
	 */
	public View mCurrentFocusView;
	
	/**
	 * Receives clicks and data requests for TYPE_OLD_VIDEO_LIST_VIEW.
	 */
	private IScrollMovieItemClickCallBack isCallBack;
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this view; every deferred UI step in this class goes through it.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent 350 ms after a focus settles, replacing any pending one, so only the last item
			// of a fast sequence builds new pages.
			case START_PRE_LOAD_VIEW:
				View parentView = (View) msg.obj;				
				int pos = msg.arg1;
				loadNumberView(parentView, pos);
				break;
			// Starts the title marquee; sent 600 ms after focus for titles of 7 or more
			// characters.
			case START_TEXTVIEW_MARQUEE:
				FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;
			// Sent 60 ms after addChildView. For example, page 2 from INIT_PRELOAD_LAYOUT gives
			// top row 2 and bottom row 7, while INIT_CURRENT_LAYOUT forces the top to 0. Clearing
			// isLayoutLoading here lets the key handlers page again.
			case CHANGE_TOP_COLOUM_VALUE:
				Object[] changeColoumArray = (Object[]) msg.obj;
				int currPageIndex = (Integer) changeColoumArray[0];
				int loadType = (Integer) changeColoumArray[3];
				currentTopColoums = (currPageIndex - 1) * 2;
				if (loadType == INIT_CURRENT_LAYOUT) {
					currentTopColoums = 0;
				}
				
				currentBottonColoums = (currPageIndex + 1) * 2 + 1;
				isLayoutLoading = false;
				break;
			// obj[1] is the poster ImageView itself. findViewById matches a view's own id, so the
			// same poster reaches the callback.
			case START_PLAY_MOVIE:
				Object[] obj = (Object[]) msg.obj;
				MvProgram program = (MvProgram) obj[0];
				View tempFocusView = (View) obj[1];
				if (tempFocusView != null) {
					movieListViewCallBack.startPlayMovie(program, (ImageView) tempFocusView.findViewById(R.id.movie_post_imageview));
				}
				
				break;
			case START_REQUEST_FOCUS:
				View requestView = (View) msg.obj;
				if (requestView != null) {
					requestView.requestFocus();
				}
				break;
			// params hold a start position and a LOADING_* window flag.
			case START_LOAD_IMAGE:
				Log.i("aaa", "mhandle start load");
				Object[] params = (Object[]) msg.obj;
				int startPos = (Integer) params[0];
				int loadImageFlag = (Integer) params[1];
				startLoadCurrentImages(startPos, loadImageFlag);
				break;
			// Posted by setContainerBitmap so that the bitmap is set on the handler's thread.
			case SHOW_LOADED_IMAGE:
				Object[] objArray = (Object[]) msg.obj;
				ImageView mImageView = (ImageView) objArray[0];
				Bitmap bitmap = (Bitmap) objArray[1];
				mImageView.setImageBitmap(bitmap);
				break;
			case LOAD_SECOND_PAGE:
				loadSecondPage();
				break;
			// obj carries a screen index boxed as an Integer.
			case LOAD_SCREEN_IMAGE:
				int screenNum = SteelDataType.getInteger(msg.obj);
				loadImageByScreen(screenNum);
				break;
			// Sent by a click on a TYPE_SPECIAL_LIST_VIEW item.
			case START_OPEN_SPECIAL:
				MvProgram programSpecial = (MvProgram) msg.obj;
				if (programSpecial != null) {
					movieListViewCallBack.startOpenSpecial(programSpecial);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * All three constructors finish with the shared init.
	 */
	public MovieNewScrollView(Context context) {
		super(context);
		init(context);
	}

	public MovieNewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MovieNewScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setMovieListViewCallBack(MovieListViewCallBack movieListViewCallBack) {
		this.movieListViewCallBack = movieListViewCallBack;
	}

	/**
	 * Passing -1 swaps in a new map without resetting the layout metrics or the placeholder.
	 */
	public void setMovieListMap(HashMap<Integer, MvProgram> movieListMap, int viewType) {

		this.movieListMap = movieListMap;
		if (viewType != -1) {
			initViewTypeProperties(viewType);
		}
	}
	
	/**
	 * Resets mSingleCount to 6, then sets pitch, item size and placeholder for the type; old
	 * videos use 4 columns and specials use 3. An unknown type leaves the metrics as they were.
	 */
	private void initViewTypeProperties(int viewType) {
		
		this.viewType = viewType;

		mSingleCount = 6;
		switch (viewType) {
		case TYPE_MOVIE_LIST_VIEW:
			first_margin_left = GetScreenSize.autofitX(-6);
			tempWidth = GetScreenSize.autofitX(202);
			tempHeight = GetScreenSize.autofitY(306);
			itemWidth = GetScreenSize.autofitX(244);
			itemHeight = GetScreenSize.autofitY(324);
			defaultBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm), 3);
			break;
		case TYPE_COLLECTION_ZHUIJU_LIST_VIEW:
			first_margin_left = GetScreenSize.autofitX(-6);
			tempWidth = GetScreenSize.autofitX(202);
			tempHeight = GetScreenSize.autofitY(310);
			itemWidth = GetScreenSize.autofitX(244);
			itemHeight = GetScreenSize.autofitY(324);
			defaultBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm), 3);
			break;
		case TYPE_SEARCH_RESULT_VIEW:
			first_margin_left = GetScreenSize.autofitX(30);
			tempWidth = GetScreenSize.autofitX(202);
			tempHeight = GetScreenSize.autofitY(306);
			itemWidth = GetScreenSize.autofitX(244);
			itemHeight = GetScreenSize.autofitY(324);
			defaultBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm), 3);
			break;
		case TYPE_OLD_VIDEO_LIST_VIEW:
			{
				//怀旧片库列表
				mSingleCount = 4;
				first_margin_left = GetScreenSize.autofitX(35);
				itemHeight = GetScreenSize.autofitY(309);
				itemWidth = GetScreenSize.autofitX(314);
				tempWidth = GetScreenSize.autofitX(282);
				tempHeight = GetScreenSize.autofitY(280);
				defaultBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.old_image_default_bg), 3);
			}
			break;
		case TYPE_SPECIAL_LIST_VIEW:
			//电影特辑列表
			mSingleCount = 3;
			first_margin_left = GetScreenSize.autofitX(35);
			itemHeight = GetScreenSize.autofitY(309);
			itemWidth = GetScreenSize.autofitX(414);
			tempWidth = GetScreenSize.autofitX(382);
			tempHeight = GetScreenSize.autofitY(289);
			defaultBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.special_image_default_bg), 3);
			break;
		default:
			break;
		}
		// Keeps the loader's loading and failure images in step with the type's placeholder.
		if (!SteelDataType.isEmpty(displayConfig)) {
			displayConfig.setLoadfailBitmap(defaultBitmap);
			displayConfig.setLoadingBitmap(defaultBitmap);
		}
	}
	
	public void setStowList(LinkedList<MvStowRecord> stowList) {
		this.stowList = stowList;
	}
	
	public void setTvCurrentPageAlert(TextView tvCurrentPageAlert) {
		this.tvCurrentPageAlert = tvCurrentPageAlert;
	}
	
	public void setIsZhuijuView(boolean isZhuijuView) {
		this.isZhuijuView = isZhuijuView;
	}
	
	public void setTotalCount(int totalMovieCount) {
		this.totalMovieCount = totalMovieCount;
	}
	
	public void setIsQuickScroll(boolean isQuickScroll) {
		this.isQuickScroll = isQuickScroll;
	}
	
	public void setIsXiriAnyPageScroll(boolean isXiriAnyPageScroll) {
		this.isXiriAnyPageScroll = isXiriAnyPageScroll;
	}
	
	/**
	 * Needs a real TYPE_* value, because the metrics it sets must be in place before any
	 * addChildView.
	 */
	public void setMovieListBizAndType(MovieListBiz movieListBiz, int viewType) {
		this.movieListBiz = movieListBiz;
		initViewTypeProperties(viewType);
	}
	
	/**
	 * Changes only viewType; the metrics and placeholder stay as they were.
	 */
	public void setMovieype(int viewtype) {
		this.viewType = viewtype;
	}
	
	public void setProperties(String groupId,HashMap<String, Object > querhash) {
		this.groupId = groupId;
		this.queryhashmap = querhash;
	}

	/**
	 * A typeId of "-1" becomes null, which the preload paths treat as a load by groupId and
	 * conditions.
	 */
	public void setGroupId(String groupid, String typeid) {
		this.groupId = groupid ;
		this.typeId = StringUtils.isNotEmpty(typeid) && typeid.equals("-1") ? null : typeid; 
	}
	
	public void setIsLoadingProgram(boolean isLoadingProgram) {
		this.isLoadingProgram = isLoadingProgram;
	}
	
	/**
	 * Creates the scale helper, the scroller and the inflater used by later steps.
	 */
	private void init(Context context) {
		mContext = context;
		mScaleAnimEffect = new ScaleAnimEffect();
		mScroller = new Scroller(context);
		inflater = LayoutInflater.from(mContext);
	}
	public void addTouchCallBack(TouchMovieCallBack callBack){
		mTouchCallBack = callBack;
	}
	
	/**
	 * Prepares the poster loader, its display config and its callback. On low-memory devices,
	 * posters are decoded at a reduced size except for old-video and special lists, so viewType
	 * should be known before this call. The mContext parameter hides the field.
	 */
	public void initLoadImageProperties(Context mContext, String groupid) {
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext,2);
		displayConfig = new BitmapDisplayConfig();
		DebugUtil.i("lanmo", "==initLoadImageProperties isLowMem==" + GetScreenSize.isLowMem);
		if (GetScreenSize.isLowMem) {
			if (viewType != TYPE_OLD_VIDEO_LIST_VIEW &&  viewType != TYPE_SPECIAL_LIST_VIEW) {
				DebugUtil.i("lanmo", "==setBitmapWidth and setBitmapHeight==");
				displayConfig.setBitmapWidth(GetScreenSize.autofitX(187));
				displayConfig.setBitmapHeight(GetScreenSize.autofitY(267));
			}
		}
		xCallback = new BitmapCallBack() {
			
			// container is the poster ImageView passed to display. A null bitmap falls back to the
			// placeholder resource for the view type.
			public void loadOver(Bitmap bitmap, String url, View container) {
				DebugUtil.i("GGGG", "=====groupid====" + groupId);
					if (container != null && container instanceof ImageView) {
						ImageView tempImageView = (ImageView) container;
						if (bitmap != null) {
							setContainerBitmap(tempImageView, bitmap, true);
						} else {
							if (viewType == TYPE_OLD_VIDEO_LIST_VIEW) {
								tempImageView.setImageResource(R.drawable.old_image_default_bg);
							} else if (viewType == TYPE_SPECIAL_LIST_VIEW) {
								tempImageView.setImageResource(R.drawable.special_image_default_bg);
							} else {
								tempImageView.setImageResource(R.drawable.movie_default_icon_comm);
							}
						}
					}
				}
		};
	}
	
	/**
	 * The poster's parent is the content view, whose tag is {pos, program, null}, and that view's
	 * parent is the item root. If this poster belongs to the focused item, the bitmap is also
	 * shown stretched in movie_top_imageview and the poster is hidden. Both updates are posted to
	 * mHandler. The true tag left on the title view marks the image as done, and loadImageByPos
	 * checks it to avoid reloading.
	 */
	@SuppressWarnings("deprecation")
	private void setContainerBitmap(ImageView container, Bitmap bitmap, boolean isLoadCompleted) {
		View parentView = (View) container.getParent();
		MvProgram program = (MvProgram) ((Object[]) parentView.getTag())[1];
		program.setIsDetailImageLoadCompleted(true);
		Message containerMessage = Message.obtain(mHandler, SHOW_LOADED_IMAGE);
		Message tempMessage = Message.obtain(mHandler, SHOW_LOADED_IMAGE);
		Object[] containerAry = new Object[2];
		Object[] tempAry = new Object[2];
		// Tags compare with equals on the same Object[] array, so this matches only the content
		// view of the currently focused poster.
		if  (container != null && currentFocusedImageView != null && parentView.getTag().equals(((View) currentFocusedImageView.getParent()).getTag())) {
			View tempView = ((View) parentView.getParent()).findViewById(R.id.movie_top_imageview);
			if (tempView != null) {
				ImageView tempImageView = (ImageView) tempView;
				tempImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				container.setVisibility(View.INVISIBLE);
				tempView.setVisibility(View.VISIBLE);
				tempAry[0] = tempImageView;
				tempAry[1] = bitmap;
				tempMessage.obj = tempAry;
				tempMessage.sendToTarget();
			}
		}
		containerAry[0] = container;
		containerAry[1] = bitmap;
		containerMessage.obj = containerAry;
		containerMessage.sendToTarget();
		if (isLoadCompleted) {
			((View) parentView.getParent()).findViewById(R.id.movie_title_textview).setTag(true);
		}
	}

	/**
	 * Builds a range of items when data exists for the view type. The page direction comes from
	 * lastFocusedPos and currentFocusedPos (page = position / (mSingleCount * 2)), and the range
	 * comes from calStartEndPos. For example, with 6 columns, focus moving from 11 to 12 gives
	 * pages 0 and 1, so positions 24 to 35 are added. CHANGE_TOP_COLOUM_VALUE is posted afterwards
	 * even for an empty range, which is what clears isLayoutLoading.
	 */
	@SuppressLint("NewApi")
	public void addChildView(int loadType, int pos) {
		
		boolean canCreateView = false;
		DebugUtil.i("TTTTT", "mCurrentFocusView" + mCurrentFocusView);
		if (viewType == TYPE_MOVIE_LIST_VIEW || viewType == TYPE_SEARCH_RESULT_VIEW 
				 	|| viewType == TYPE_OLD_VIDEO_LIST_VIEW || viewType == TYPE_SPECIAL_LIST_VIEW) {
			if (movieListMap != null && movieListMap.size() != 0) {
				Log.i("aaa", "movielistMap----");
				canCreateView = true;
			}
		} else if (viewType == TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {

			if (stowList != null && stowList.size() != 0) {
				canCreateView = true;
			}
		}
		VoiceLog.logInfo("addChildView", "===canCreateView===" + canCreateView);
		if (canCreateView) {
			int lastPageIndex = lastFocusedPos / (mSingleCount * 2);
			int currentPageIndex = currentFocusedPos / (mSingleCount * 2);
			DebugUtil.i("lanmo", "===addChildView=lastPageIndex==" + lastPageIndex + "==currentPageIndex==" + currentPageIndex);
			// calStartEndPos may recompute the page from pos for the current and jump layouts; the
			// local currentPageIndex passed on here stays the focus-derived one.
			int[] arr = calStartEndPos(loadType, pos, currentPageIndex, lastPageIndex);
			int startNum = arr[0];
			int endNum = arr[1];
			DebugUtil.i("lanmo", "===addChildView=startNum==" + startNum + 
					"==endNum==" + endNum);
			VoiceLog.logInfo("addChildView", "===startNum===" + startNum + "==endNum==" + endNum);
			for (int i = startNum; i < endNum; i++) {
				addViewToLayout(loadType, i, currentPageIndex, lastPageIndex);

			}
			
			Object[] changeColoumArray = new Object[4];
			changeColoumArray[0] = currentPageIndex;
			changeColoumArray[1] = lastPageIndex;
			changeColoumArray[3] = loadType;
			Message changeColoumMsg = Message.obtain();
			changeColoumMsg.what = CHANGE_TOP_COLOUM_VALUE;
			changeColoumMsg.obj = changeColoumArray;
			mHandler.sendMessageDelayed(changeColoumMsg, 60);
		}
	}

	/**
	 * Adds the item at pos unless a view tagged with that position already exists, so repeated
	 * calls never add an item twice. For preload and jump loads, it then removes the item three
	 * pages behind in the direction of travel.
	 */
	@SuppressLint({ "NewApi", "NewApi", "NewApi" })
	private void addViewToLayout(int loadType, int pos, int currentPageIndex, int lastPageIndex) {
		MvProgram program = getMvProgram(pos);

		if (program != null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth,itemHeight);
			// With 6 columns, for example, pos 15 lands in column 3 of row 2.
			int column = pos % mSingleCount;
			int row = pos / mSingleCount;
			lp.leftMargin = first_margin_left + tempWidth * column;

			// Old-video rows use a stepped pitch; in autofitY units, rows 0 to 3 start at 0, 269,
			// 558 and 829 (289*3 - 2*20 + 1*2).
			if (viewType == TYPE_OLD_VIDEO_LIST_VIEW) {
				lp.topMargin = GetScreenSize.autofitY(289) * row - ((row + 1) / 2) *  GetScreenSize.autofitY(20) + ((row - 1) / 2) *  GetScreenSize.autofitY(2)  ;
			} else {
				lp.topMargin = tempHeight * row;
			}
			// findViewWithTag compares with equals, so the boxed Integer tag set below matches the
			// int position.
			if (findViewWithTag(pos) == null) {
				View tempView;
				switch (viewType) {
				case TYPE_COLLECTION_ZHUIJU_LIST_VIEW:
					tempView = inflater.inflate(R.layout.collect_movie_item_view, null);
					// Collection items show the latest volume when isZhuijuView is set. Here the
					// program is read as an MvStowRecord from stowList.
					if (isZhuijuView) {
						TextView latestVoloumeTextView = (TextView) tempView.findViewById(R.id.movie_flag_imageview);
						latestVoloumeTextView.setTag(program.getMvid());
						if (!SteelDataType.isEmpty(((MvStowRecord) program).getLatestVolume())) {
							latestVoloumeTextView.setText(((MvStowRecord) program).getLatestVolume());
						}
						latestVoloumeTextView.setVisibility(View.VISIBLE);
						DebugUtil.i("TTTTTT", ((MvStowRecord) program).getMdefinition());
						
					}
					break;
				case TYPE_SEARCH_RESULT_VIEW:
					tempView = inflater.inflate(R.layout.search_result_movie_item_view, null);
					break;
				case TYPE_OLD_VIDEO_LIST_VIEW:
					tempView = inflater.inflate(R.layout.old_video_movie_item_view, null);
					initUpdateVolumeView(tempView, program);
					break;
				case TYPE_SPECIAL_LIST_VIEW:
					tempView = inflater.inflate(R.layout.normal_special_item_view, null);
					TextView specialIntroduction = (TextView) tempView.findViewById(R.id.special_introduction_bg);
					// The literal text "null" is treated as no introduction.
					if (program.getIntroduction() != null && !program.getIntroduction().equals("null")) {
						specialIntroduction.setText(program.getIntroduction());
					}
					break;
				default:
					tempView = inflater.inflate(R.layout.normal_movie_item_view, null);
					initUpdateVolumeView(tempView, program);
					break;
				}
				tempView.setTag(pos);
				TextView titleView = (TextView) tempView.findViewById(R.id.movie_title_textview);
				// Search titles go through MeasureTextView so that the focus handler can later ask
				// whether the title wraps.
				if (viewType == TYPE_SEARCH_RESULT_VIEW) {
					if (titleView instanceof MeasureTextView) {
						((MeasureTextView) titleView).setContent(program.getMvname(), true);
					}
				} else {
					titleView.setText(program.getMvname());
					
				}
				
				TextView titleScoreView = (TextView) tempView.findViewById(R.id.doubanscore);
				String doubanscore = "";
				// Only movie, search and collection lists supply a score; other types keep an
				// empty string, and their score view is hidden.
				if (viewType == TYPE_MOVIE_LIST_VIEW || viewType == TYPE_SEARCH_RESULT_VIEW) {		
					doubanscore=program.getDouBanScore();
				} else if (viewType == TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {

					doubanscore = ((MvStowRecord) program).getmDoubanScore();
				}
				if (titleScoreView != null) {
					// Scores of 0 are hidden, and a one-character score such as "8" is shown as
					// "8.0".
					if (SteelDataType.isEmpty(doubanscore) || doubanscore.equals("0") || doubanscore.equals("0.0")) {
						titleScoreView.setVisibility(View.GONE);
					} else {
						if (doubanscore != null && doubanscore.length() == 1) {
							titleScoreView.setText(doubanscore + ".0");
						} else {
							titleScoreView.setText(doubanscore);
						}
						
					}
				}
				
				ImageView posterView = (ImageView) tempView.findViewById(R.id.movie_post_imageview);
				TextView definitionrView = (TextView) tempView.findViewById(R.id.movie_post_definition);
				// Types other than movie, search and collection keep "1", which setDefinitionView
				// ignores.
				String definition = "1";
				if (viewType == TYPE_MOVIE_LIST_VIEW || viewType == TYPE_SEARCH_RESULT_VIEW) {		
					definition=program.getDefinition();
				} else if (viewType == TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {

					definition = ((MvStowRecord) program).getMdefinition();
				}
          setDefinitionView(definitionrView,definition);
				posterView.setTag(program.getImgurl());
				// Every new item starts with the placeholder; the real poster is fetched later.
				posterView.setImageBitmap(defaultBitmap);
				View contentView = tempView.findViewById(R.id.movie_content_layout);
				// The content view's tag carries {pos, program, null}; the focus, click, key and
				// image code all read it back.
				Object[] params = new Object[3];
				params[0] = pos;
				params[1] = program;
				contentView.setTag(params);
				final ImageView pView = posterView;
				// Clicks dispatch by type: old videos call isCallBack with the position, specials
				// open through START_OPEN_SPECIAL, and everything else plays through
				// START_PLAY_MOVIE with the poster view. The program is read from the tag at click
				// time.
				contentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (viewType ==TYPE_OLD_VIDEO_LIST_VIEW) {
							if (isCallBack != null) {
								isCallBack.onItemClickCallBack(pos);
							}
						} else {
							if (viewType == TYPE_SPECIAL_LIST_VIEW) {
								arg0.requestFocusFromTouch();
								Object[] ary = (Object[]) arg0.getTag();
								MvProgram program = (MvProgram) ary[1];
								Message msg = Message.obtain();
								msg.what = START_OPEN_SPECIAL;
								msg.obj = program;
								mHandler.sendMessage(msg);
								
							} else {
								arg0.requestFocusFromTouch();
								Object[] ary = (Object[]) arg0.getTag();
								MvProgram program = (MvProgram) ary[1];
								Message msg = Message.obtain();
								msg.what = START_PLAY_MOVIE;
								Object[] obj = {program,pView};
								msg.obj = obj;
								mHandler.sendMessage(msg);
							}
						}
					}
				});
				if (viewType == TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {
					// MENU on key down asks the host to clear this record; returning false still
					// lets the key travel on.
					contentView.setOnKeyListener(new View.OnKeyListener() {
						
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								switch (keyCode) {

								case KeyEvent.KEYCODE_MENU:
									Object[] ary = (Object[]) v.getTag();
									MvProgram program = (MvProgram) ary[1];
									movieListViewCallBack.clearForOneView(program.getMvid());
									break;
								default:
									break;
								}
							}
							return false;
						}
					});
					
					// A long click asks the host to clear this record and is then consumed.
					contentView.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							Object[] ary = (Object[]) v.getTag();
							MvProgram program = (MvProgram) ary[1];
							movieListViewCallBack.clearLongClickForOneView(program.getMvid());
							return true;
						}
					});
				}
				
				// Every focus gain hides the host's left menu and remembers the view before the
				// shared focus handling runs.
				contentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if(hasFocus) {
							movieListViewCallBack.isShowLeftMenu(false);
							mCurrentFocusView = view;
						}
						handleOnfocusChange(view, hasFocus);
						DebugUtil.i("lanma", "==================mCurrentFocusView=view ===========================" + view);
					}
				});

				addView(tempView,lp);

				// Only the first page (positions below mSingleCount * 2) fetches its poster at
				// once; other items wait for loadImageByScreen or loadImageByPos.
				if(pos < 2 * mSingleCount){
					xBitmapUtils.display(posterView,program.getImgurl(), displayConfig,xCallback);
				}
				
			}
		}

		// Eviction runs even when no program exists at pos. For example, with 6 columns moving
		// down, adding position 36 removes position 0 (36 - 6 * 6). With equal pages, startDel
		// stays -1, which no item uses as a tag.
		if (loadType == INIT_PRELOAD_LAYOUT || loadType == INIT_PAGE_LAYOUT) {
			int startDel = -1;
			if (currentPageIndex > lastPageIndex) {
				startDel = pos - mSingleCount * 6;
			} else if (currentPageIndex < lastPageIndex) {
				startDel = pos + mSingleCount * 6;
			}
			View preView = findViewWithTag(startDel);
			if (preView != null) {
				ImageView bottomImageView = (ImageView) preView.findViewById(R.id.movie_post_imageview);
				ImageView topImageView = (ImageView) preView.findViewById(R.id.movie_top_imageview);
				if (bottomImageView != null) {
					// The drawables are detached and cleared before the view is removed, so they
					// no longer point back to the removed item.
					Drawable bottomDrawable = bottomImageView.getDrawable();
					if (bottomDrawable != null) {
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
	 * Definition "4" shows the superdif badge and "8" shows the bluedif badge; any other value
	 * leaves the label as inflated.
	 */
	private void setDefinitionView(TextView definitionrView,String definition){
		DebugUtil.i("TTTTT", "definition"+definition);
		if (!SteelDataType.isEmpty(definition)) {
			if (definition.equals("4")) {
				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.superdif);
			}else if(definition.equals("8")){
				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.bluedif);
			}
		}
	}
	/**
	 * Fills the update label by group. Group "2" gets none and "8" shows "N期". Group "256" counts
	 * in 期 and drops the 更新至 prefix for values of 8 or more characters, while other groups count
	 * in 集. When allVolume and currentVolume compare equal as integers, the text marks completion
	 * (全) in white; otherwise it uses update_color.
	 */
	private void initUpdateVolumeView(View tempView, MvProgram program) {
		View updateTempView = tempView.findViewById(R.id.movie_update_volume_textview);
		String groupId = program.getGroupid();
		DebugUtil.i("GGGG", "==getCurrentVolume==" + (program).getCurrentVolume() + "==allVolume==" + (program).getAllVolume());
		String currentVolume = (program).getCurrentVolume();
		if (updateTempView != null && !"2".equals(groupId) && !SteelDataType.isEmpty(currentVolume)) {

			TextView updateTextView = (TextView) updateTempView;
			if ("8".equals(groupId)) {
				updateTextView.setText(currentVolume + "期");
			} else {
				String allVolume = (program).getAllVolume();
				String message = "更新至" + currentVolume + "集";
				if ("256".equals(groupId)) {
					if (currentVolume.length() >= 8) {
						message = currentVolume + "期";
					} else {
						message = "更新至" + currentVolume + "期";
					}
				}
				if (SteelDataType.getInteger(allVolume) == SteelDataType.getInteger(currentVolume)) {
					if ("256".equals(groupId)) {
						message = currentVolume + " 期全";//用“全”表示已全部更新
					} else {
						message = currentVolume + " 集全";
					}				
					updateTextView.setTextColor(mContext.getResources().getColor(R.color.color_white));
				} else {
					updateTextView.setTextColor(mContext.getResources().getColor(R.color.update_color));
				}
				updateTextView.setText(message);
			}
		} else if ("4096".equals(groupId)) {
			View oldSpeView = tempView.findViewById(R.id.movie_old_spe_bg);
			if (oldSpeView != null) {
				if(!(program instanceof MovieItem)){
					oldSpeView.setVisibility(View.VISIBLE);
				}else{
					oldSpeView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * view is the content view and its parent is the item root. Gaining focus marks layout as
	 * loading, records the focused poster and position, and starts the focus effect. Losing focus
	 * cancels a pending marquee, stops a running one and starts the blur effect.
	 */
	private void handleOnfocusChange(View view, boolean hasFocus) {
		View parentView = (View) view.getParent();
		View whiteBorder = parentView.findViewById(R.id.movie_white_border);
		View shadowView = parentView.findViewById(R.id.movie_shawdow_imageview);
		
		TextView bottomTitleView = (TextView) parentView.findViewById(R.id.movie_title_textview);
		if (hasFocus) {

			isLayoutLoading = true;
			currentFocusedImageView = (ImageView) view.findViewById(R.id.movie_post_imageview);
			Object[] params = (Object[]) view.getTag();
			int pos = (Integer) params[0];
			currentFocusPosition = pos;
			showOnFocusAnimation(parentView, shadowView, view, whiteBorder, bottomTitleView, pos);
		} else {
			mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
			if (bottomTitleView != null && bottomTitleView instanceof FocusMarqueeText) {
				((FocusMarqueeText) bottomTitleView).setFocused(false);
				((FocusMarqueeText) bottomTitleView).onWindowFocusChanged(false);
			}
			showLooseFocusAinimation(view, shadowView, whiteBorder);
		}
	}

	/**
	 * Returns {start, end exclusive, LOADING_* flag}. With 6 columns (page size 12),
	 * INIT_PRELOAD_LAYOUT moving down on page 2 gives 36..48 and moving up gives 12..24.
	 * INIT_CURRENT_LAYOUT at pos 12 gives 12..24, and INIT_PAGE_LAYOUT at pos 36 gives 24..60. The
	 * start is raised to 0 and the end is cut to totalMovieCount, so 48 becomes 40 when there are
	 * 40 programs.
	 */
	private int[] calStartEndPos(int loadType, int pos, int currentPageIndex, int lastPageIndex) {
		int[] arr = new int[3];
		int startNum = -1;
		int endNum = -1;
		int loadImageFlag = -1;
		// Preload also asks for more data in the direction of travel. With equal pages, start and
		// end stay -1; the start then becomes 0, so the range is empty.
		if (loadType == INIT_PRELOAD_LAYOUT) { 
			DebugUtil.i("lanmo", "===calStartEndPos=lastPageIndex==" + lastPageIndex + "==currentPageIndex==" + currentPageIndex);
			if (currentPageIndex > lastPageIndex) { //向下滚动

				preLoadMovieList(PRELOAD_NEXT_DATA, pos);
				startNum = (currentPageIndex + 1) * (mSingleCount * 2);
				endNum = (currentPageIndex + 2) * (mSingleCount * 2) ;
				currentBottonColoums = 0;
				loadImageFlag = LOADING_NEXT_IMAGE;
			} else if (currentPageIndex < lastPageIndex) { //向上滚动
				preLoadMovieList(PRELOAD_PRE_DATA, pos);	
				startNum = (currentPageIndex - 1) * (mSingleCount * 2) ;
				endNum = currentPageIndex * (mSingleCount * 2);
				currentTopColoums = 0;
				loadImageFlag = LOADING_PRE_IMAGE;
			}

		} else if (loadType == INIT_CURRENT_LAYOUT) {
			currentPageIndex = pos / (mSingleCount * 2);
			startNum = currentPageIndex * (mSingleCount * 2);
			endNum = (currentPageIndex + 1) * (mSingleCount * 2);
			loadImageFlag = LOADING_CUR_IMAGE;
		} else if (loadType == INIT_PAGE_LAYOUT) {
			preLoadMovieList(PRELOAD_NEXT_DATA, pos);
			currentPageIndex = pos / (mSingleCount * 2);
			startNum = (currentPageIndex - 1) * (mSingleCount * 2);
			endNum = (currentPageIndex + 2) * (mSingleCount * 2);
			loadImageFlag = LOADING_PAGE_IMAGE;
		}

		if (startNum < 0) {
			startNum = 0;
		}
		if (endNum > totalMovieCount - 1) {
			endNum = totalMovieCount;
		}
		arr[0] = startNum;
		arr[1] = endNum;
		arr[2] = loadImageFlag;
		return arr;
	}
	
	/**
	 * Runs 350 ms after a focus settles. It shifts the focus history and compares rows (position /
	 * mSingleCount). For example, with 6 columns, 13 to 14 stays in row 2 and loads nothing. 17 to
	 * 18 moves to row 3 and calls addChildView, which builds only when the page also changed. A
	 * pending page jump forces one load.
	 */
	private void loadNumberView(View parentView, int pos) {
		DebugUtil.i("lanmo", "===loadNumberView pos===" + pos);
		lastFocusedPos = currentFocusedPos;
		currentFocusedPos = pos;
		DebugUtil.i("lanmo", "===loadNumberView lastFocusedPos===" + lastFocusedPos);
		DebugUtil.i("lanmo", "===loadNumberView currentFocusedPos===" + currentFocusedPos);
		boolean isNeedLoad = true;
		int lastPage = lastFocusedPos / mSingleCount;
		int currentPage = currentFocusedPos / mSingleCount;
		DebugUtil.i("lanmo", "===lastPage===" + lastPage + "==currentPage==" + currentPage + "==isXiriAnyPageScroll==" + isXiriAnyPageScroll);
		if (lastPage == currentPage && !isXiriAnyPageScroll)  {
			isNeedLoad = false;
		} else {
			if (isXiriAnyPageScroll) {
				isXiriAnyPageScroll = false;
			}
		}
		DebugUtil.i("lanmo", "===isNeedLoad===" + isNeedLoad);
		if (isNeedLoad) {
			DebugUtil.i("lanmo", "===currentFocusedPos===" + currentFocusedPos);
			// Positions on the first page only clear the layout flag.
			if (currentFocusedPos >= mSingleCount * 2) {
				DebugUtil.i("lanmo", "===loadNumberView=addChildView==");
				addChildView(INIT_PRELOAD_LAYOUT, currentFocusedPos);
			} else {
				isLayoutLoading = false;
			}
		} else {
			isLayoutLoading = false;
		}
	}
	
	
	/**
	 * 预加载视屏列表
	 * @param loadType
	 * @param num
	 */
	private void preLoadMovieList(int loadType, int num) {
			// Routes the preload by view type when isNeedPreload is set; collection lists never
			// preload.
			if (isNeedPreload()) {
				if (viewType == TYPE_MOVIE_LIST_VIEW) {
					preLoadNormalMovieList(loadType, num);
				} else if (viewType == TYPE_SEARCH_RESULT_VIEW) {
					preLoadSearhResultMovieList(loadType, num);
				} else if (viewType == TYPE_OLD_VIDEO_LIST_VIEW) {
					preLoadOldMovieList(loadType, num);
				} else if (viewType == TYPE_SPECIAL_LIST_VIEW) {
					preLoadNormalMovieList(loadType, num);
				}
			}
	}

	/**
	 * 预加载正常的电影列表
	 * @param loadType
	 * @param num
	 */
	private void preLoadNormalMovieList(int loadType, int num) {
		// Finds where data is missing and requests it on a worker thread. Forward, the first
		// missing key in num..num+48 becomes the start. Backward, any gap in num-48..num-1
		// restarts 144 positions back, so num 200 starts at 56 and num 100 at 0. Nothing is
		// requested if the map already holds totalMovieCount entries, no gap was found, a request
		// is in flight, or the start lies beyond the data.
		DebugUtil.i("hongyi", "===preLoadNormalMovieList===" + num);
		boolean isNeedLoad = false;
		startPreLoadPos = -1;
		if (loadType == PRELOAD_NEXT_DATA) { //下一页
			for (int i = num; i <= num + 6 * 8; i++) {
				if (i >= 0) {
					if (!movieListMap.containsKey(i)) {
						DebugUtil.i("hongyi", "===PRELOAD_NEXT_DATA===" + i);
						isNeedLoad = true;
						startPreLoadPos = i;
						break;
					}
				}
			}
		} else if (loadType == PRELOAD_PRE_DATA) { //上一页
			for (int i = num - 6 * 8; i < num; i++) {
				if (i >= 0) {
					if (!movieListMap.containsKey(i)) {
						DebugUtil.i("hongyi", "===PRELOAD_PRE_DATA===" + i);
						isNeedLoad = true;
						startPreLoadPos = num - 6 * 24;
						break;
					}
				}
			}
		}
		
		startPreLoadPos = startPreLoadPos > 0 ? startPreLoadPos : 0;  
		DebugUtil.i("hongyi", "===startPreLoadPos===" + startPreLoadPos);

		if (movieListMap.size() < totalMovieCount && isNeedLoad && !isLoadingProgram) {
			if (startPreLoadPos < totalMovieCount) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						// The start is passed as startPreLoadPos + 1. Loads by type use success
						// code 10011 instead of START_PRE_LOAD_VIEW.
						isLoadingProgram = true;
						if (typeId == null) {
							movieListBiz.setMsg_success_what(START_PRE_LOAD_VIEW);
							movieListBiz.loadMovieListByCondition(groupId, startPreLoadPos + 1,queryhashmap);	
						} else {
							movieListBiz.setMsg_success_what(10011);
							movieListBiz.getMovieTypeInfosList(typeId, (startPreLoadPos + 1));			
						}
					}
				});
				thread.start();
			}
		}
	}
	
	/**
	 * Search results are preloaded by the host through the list callback.
	 */
	private void preLoadSearhResultMovieList(int loadType, int num) {
		movieListViewCallBack.preloadSearchResultMovieList(loadType, num);
	}
	
	/**
	 * 预加载老片原创库列表
	 * @param loadType
	 * @param num
	 */
	private void preLoadOldMovieList(int loadType, int num) {
		// Uses the same scan as preLoadNormalMovieList, with a 32-position window and a
		// 120-position step back; for example, num 150 starts at 30. The request goes through
		// isCallBack with startPreLoadPos as is, without the + 1 used on the biz path.
		startPreLoadPos = -1;
		boolean isNeedLoad = false;
		if (loadType == PRELOAD_NEXT_DATA) { //下一页
			for (int i = num; i <= num + 4 * 8; i++) {
				if (i >= 0) {
					if (!movieListMap.containsKey(i)) {
						isNeedLoad = true;
						startPreLoadPos = i;
						break;
					}
				}
			}
		} else if (loadType == PRELOAD_PRE_DATA) { //上一页
			for (int i = num - 4 * 8; i < num; i++) {
				if (i >= 0) {
					if (!movieListMap.containsKey(i)) {
						isNeedLoad = true;
						startPreLoadPos = num - 4 * 30;
						break;
					}
				}
			}
		}
		
		startPreLoadPos = startPreLoadPos > 0 ? startPreLoadPos : 0;  
		if (movieListMap.size() < totalMovieCount && isNeedLoad && !isLoadingProgram) {
			if (startPreLoadPos < totalMovieCount) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						isLoadingProgram = true;
						isCallBack.preloadSearchResultMovieList(startPreLoadPos);
					}
				});
				thread.start();
			}
		} 
	}
	
	/**
	 * Raises the item above its overlapping neighbours and runs the focus effect. Old-video and
	 * special lists only show shadow and border and schedule work at once. Other lists scale the
	 * content view (1.156 for movie and collection, 1.06 for search) and schedule the same work
	 * when the animation ends. On the first page, that work records the focus and builds the
	 * second page after 1 s unless it exists; elsewhere it posts START_PRE_LOAD_VIEW after 350 ms.
	 * Long titles start their marquee after 600 ms.
	 */
	private void showOnFocusAnimation(View allView, View shawdowView, View scaleView, View whiteBorder, TextView bottomTitleView, int pos) {

		allView.bringToFront();
		final View updateView = allView.findViewById(R.id.movie_update_volume_textview);
		if (viewType == TYPE_OLD_VIDEO_LIST_VIEW || viewType == TYPE_SPECIAL_LIST_VIEW) {
			if (shawdowView != null) {
				shawdowView.setVisibility(View.VISIBLE);
			}
			whiteBorder.setVisibility(View.VISIBLE);
			setCurrentPageAlert(pos);
			// Dividing by mSingleCount gives the row, so rows 0 and 1, which form the first page,
			// take this branch.
			if (pos / mSingleCount < 2) {
				lastFocusedPos = currentFocusedPos;
				currentFocusedPos = pos;
				// The second page counts as built when both of its ends exist, for example tags 12
				// and 23 with 6 columns.
				if (findViewWithTag(mSingleCount * 2) != null && findViewWithTag(mSingleCount * 4 - 1) != null) {
					isLayoutLoading = false;
				} else {
					if (mHandler.hasMessages(LOAD_SECOND_PAGE)) {
						mHandler.removeMessages(LOAD_SECOND_PAGE);
					}
					// Dropping a pending build first means a burst of focus moves builds the
					// second page once.
					mHandler.sendEmptyMessageDelayed(LOAD_SECOND_PAGE, 1000);
				}
			} else {
				Message msg = new Message();
				msg.what = START_PRE_LOAD_VIEW;
				msg.arg1 = pos;
				msg.obj = allView;
				mHandler.removeMessages(START_PRE_LOAD_VIEW);
				mHandler.sendMessageDelayed(msg, 350);
			}
			
			if (bottomTitleView != null && (bottomTitleView instanceof FocusMarqueeText) && (bottomTitleView.getText().toString().length() >= 7)) {
				mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
				Message message = Message.obtain();
				message.what = START_TEXTVIEW_MARQUEE;
				message.obj = bottomTitleView;
				mHandler.sendMessageDelayed(message, 600);	
			}
			return;
		}

		if (viewType != TYPE_MOVIE_LIST_VIEW && viewType != TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {

			if (viewType == TYPE_SEARCH_RESULT_VIEW) {
				// The shadow is sized in raw pixels, and is taller when the title wraps past one
				// line.
				if (bottomTitleView instanceof MeasureTextView) {
					try {
						MeasureTextView measureTextView = (MeasureTextView) bottomTitleView;
						LayoutParams lp;
						if (measureTextView.isOverSingleLine()) {
							lp = new FrameLayout.LayoutParams(220, 330);
							((ImageView) shawdowView).setImageResource(R.drawable.movie_shawdow_ovewline_icon);
						} else {
							lp = new FrameLayout.LayoutParams(220, 310);
							((ImageView) shawdowView).setImageResource(R.drawable.movie_shawdow_icon);
						}
						shawdowView.setLayoutParams(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mScaleAnimEffect.setAttributs(1.0f, 1.06f, 1.0f, 1.06F, 100);
			} else if (viewType == TYPE_OLD_VIDEO_LIST_VIEW) {
				mScaleAnimEffect.setAttributs(1.0f, 1.141f, 1.0f, 1.356F, 100);
			}
		} else {
			mScaleAnimEffect.setAttributs(1.0F, 1.156F, 1.0F, 1.156F, 100);
		}
		
		setCurrentPageAlert(pos);
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new Animation.AnimationListener() {

			@SuppressLint("NewApi")
			public void onAnimationEnd(Animation paramAnimation) {
				if (shawdowView != null) {
					shawdowView.setVisibility(View.VISIBLE);
				}
				whiteBorder.setVisibility(View.VISIBLE);

				DebugUtil.i("lanmo", "==onAnimationEnd==pos==" + pos);
				if (pos / mSingleCount < 2) {
					
					lastFocusedPos = currentFocusedPos;
					currentFocusedPos = pos;
					DebugUtil.i("lanmo", "==onAnimationEnd==findViewWithTag(mSingleCount * 2)==" + findViewWithTag(mSingleCount * 2));
					if (findViewWithTag(mSingleCount * 2) != null && findViewWithTag(mSingleCount * 4 - 1) != null) {
						isLayoutLoading = false;
					} else {
						if (mHandler.hasMessages(LOAD_SECOND_PAGE)) {
							mHandler.removeMessages(LOAD_SECOND_PAGE);
						}
						mHandler.sendEmptyMessageDelayed(LOAD_SECOND_PAGE, 1000);
					}
				} else {
					DebugUtil.i("lanmo", "==onAnimationEnd isLowMem==" + GetScreenSize.isLowMem);
					DebugUtil.i("lanmo", "===onAnimationEnd pos===" + pos);
					// Low-memory devices skip image loading in snapToScreen and load per screen
					// here instead, once per change of pos / 12. Quick scroll defers the load 800
					// ms and drops an older pending request; otherwise the delay is 200 ms.
					if (GetScreenSize.isLowMem) {
						int whichScreen = pos / 12;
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
							} else {
								mHandler.sendMessageDelayed(message, 200);
							}
						}
					}
					Message msg = new Message();
					msg.what = START_PRE_LOAD_VIEW;
					msg.arg1 = pos;
					msg.obj = allView;
					mHandler.removeMessages(START_PRE_LOAD_VIEW);
					mHandler.sendMessageDelayed(msg, 350);
				}

				if (bottomTitleView != null && (bottomTitleView instanceof FocusMarqueeText) && (bottomTitleView.getText().toString().length() >= 7)) {
					mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
					Message message = Message.obtain();
					message.what = START_TEXTVIEW_MARQUEE;
					message.obj = bottomTitleView;
					mHandler.sendMessageDelayed(message, 600);	
				}
				
			}

			public void onAnimationRepeat(Animation paramAnimation) {
			}

			// If the update label has text, it appears with the enters animation as the scale
			// starts.
			public void onAnimationStart(Animation paramAnimation) {
				if (updateView != null && !SteelDataType.isEmpty(((TextView) updateView).getText())) {
					updateView.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.enters);
					updateView.startAnimation(animation);
				}
			}
		});
		scaleView.startAnimation(localAnimation);
	}
 
	/**
	 * Undoes the focus effect. Old-video and special lists just hide shadow and border. Other
	 * lists shrink from 1.156 to 1.0 (search runs a 1.0 to 1.0 animation), hide the top image that
	 * setContainerBitmap may have shown, stop and hide the update label, and show the poster
	 * again.
	 */
	@SuppressLint("NewApi")
	private void showLooseFocusAinimation(View scaleView, View shawdowView, View whiteBorder) {

		if (viewType == TYPE_OLD_VIDEO_LIST_VIEW || viewType == TYPE_SPECIAL_LIST_VIEW) {
			if (shawdowView != null) {
				shawdowView.setVisibility(View.INVISIBLE);
			}
			whiteBorder.setVisibility(View.INVISIBLE);
			
		} else {
			if (viewType != TYPE_SEARCH_RESULT_VIEW) {
				mScaleAnimEffect.setAttributs(1.156F, 1.0F, 1.156F, 1.0F, 100);
			} else if (viewType != TYPE_OLD_VIDEO_LIST_VIEW) {
				mScaleAnimEffect.setAttributs(1.0f, 1.0f, 1.0f, 1.0f, 100);
			} else {
				mScaleAnimEffect.setAttributs(1.06f, 1.0f, 1.06f, 1.0f, 100);
			}
			Animation localAnimation = mScaleAnimEffect.createAnimation();
			localAnimation.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationEnd(Animation paramAnimation) {

				}

				public void onAnimationRepeat(Animation paramAnimation) {

				}

				public void onAnimationStart(Animation paramAnimation) {
					if (shawdowView != null) {
						shawdowView.setVisibility(View.INVISIBLE);
					}
					whiteBorder.setVisibility(View.INVISIBLE);
				}
			});
			View tempView = ((View) scaleView.getParent()).findViewById(R.id.movie_top_imageview);
			View updateView = ((View) scaleView.getParent()).findViewById(R.id.movie_update_volume_textview);
			if (tempView != null) {
				tempView.setVisibility(View.GONE);
			}
			if (updateView != null) {
				updateView.clearAnimation();
				updateView.setVisibility(View.GONE);
			}
			scaleView.findViewById(R.id.movie_post_imageview).setVisibility(View.VISIBLE);
			scaleView.startAnimation(localAnimation);
		}
	}
    
	/**
	 * 加载第二页的影片
	 */
	public void loadSecondPage() {
		// Builds the page that starts at mSingleCount * 2, for example positions 12 to 23 with 6
		// columns, then clears the layout flag.
		addChildView(INIT_CURRENT_LAYOUT, mSingleCount * 2);
		isLayoutLoading = false;
	}
	
	/**
	 * Loads posters for a window of pages around pos. With page size 12 and pos 30 (page 2), the
	 * next window covers 24..48, the previous one 12..36, the page window 12..48, and the current
	 * window 24..36. The window is then clipped to 0 and totalMovieCount, and each position goes
	 * on to loadImageByPos.
	 */
	private void startLoadCurrentImages(int pos, int flag) {
		int temp = pos / (mSingleCount * 2);
		int startPos, endPos;
		int page;
		switch (flag) {
		case LOADING_NEXT_IMAGE:
			page = temp + 1;
			startPos = (page - 1) * (mSingleCount * 2);
			endPos = (page + 1) * (mSingleCount * 2);
			break;
		case LOADING_PRE_IMAGE:
			page = temp - 1;
			startPos = page * (mSingleCount * 2);
			endPos = (page + 2) * (mSingleCount * 2);
			break;
		case LOADING_PAGE_IMAGE:
			startPos = (temp - 1) * (mSingleCount * 2);
			endPos = (temp + 2) * (mSingleCount * 2);
			break;
		case LOADING_CUR_IMAGE:
			page = temp;
			startPos = page * (mSingleCount * 2);
			endPos = (page + 1) * (mSingleCount * 2);
			break;
		default:
			startPos = temp * (mSingleCount * 2);
			endPos = (temp + 1) * (mSingleCount * 2);
			break;
		}
		int sum ;
		if (endPos > totalMovieCount) {
			sum = totalMovieCount;
		} else {
			sum = endPos;
		}
		
		int start;
		if (startPos < 0) {
			start = 0;
		} else {
			start = startPos;
		}
		if (flag == LOADING_NEXT_IMAGE || flag == LOADING_CUR_IMAGE) {
			for (int i = start; i < sum; i++) {
				loadImageWithClearTasks(i, start, flag);
			}
		} else {
			if (flag == LOADING_PRE_IMAGE) {
				for (int i = start; i < sum; i++) {
					loadImageWithClearTasks(i, start, flag);
				}
			} else if (flag == LOADING_PAGE_IMAGE) {
				for (int i = start; i < sum; i++) {
					loadImageWithClearTasks(i, pos - mSingleCount * 2, flag);
				}
			}
		}
	}
	
	private void loadImageWithClearTasks(int pos, int startPos, int flag) {
		loadImageByPos(pos);
	}
	
	/**
	 * Requests a poster only when the program exists, its item is built, and the title view lacks
	 * the completion mark that setContainerBitmap leaves.
	 */
	private void loadImageByPos(int pos) {
		DebugUtil.i("lanmo", "===loadImageByPos===pos===" + pos);
		MvProgram program = getMvProgram(pos);
		Log.i("aaa", "loadImagebyPos----" + pos);
		if (program != null) {
			boolean isImageLoaded = true;
			View parentView = findViewWithTag(pos);
			if (parentView != null) {
				isImageLoaded = SteelDataType.getBoolean(parentView.findViewById(R.id.movie_title_textview).getTag());
			}
			DebugUtil.i("lanmo", "===loadImageByPos===isImageLoaded===" + isImageLoaded);
			if (parentView != null && !isImageLoaded) {
				final ImageView mImageView = (ImageView) parentView.findViewById(R.id.movie_post_imageview);

				Log.i("aaa", "mimageview-----" + mImageView);
				String imageUrl = program.getImgurl();
				
				Log.i("aaa", "imageUrl-----" + imageUrl);
				if (mImageView != null && imageUrl != null) {
					if (xBitmapUtils == null || xCallback == null) {
						init(mContext);
					}
						if (xBitmapUtils != null && xCallback != null) {
							xBitmapUtils.display(mImageView, imageUrl, displayConfig, xCallback);
						}
				}
			}
		}
	}
	
	/**
	 * Returns null for an unknown view type or when no program exists at pos; stowList is read
	 * only for in-range positions.
	 */
	private MvProgram getMvProgram(int pos) {
		MvProgram program = null;
		switch (viewType) {
		case TYPE_MOVIE_LIST_VIEW:
		case TYPE_SEARCH_RESULT_VIEW:
		case TYPE_OLD_VIDEO_LIST_VIEW:
		case TYPE_SPECIAL_LIST_VIEW:
			if (!SteelDataType.isEmpty(movieListMap)) {
 				program = movieListMap.get(pos);
			} 
		case TYPE_COLLECTION_ZHUIJU_LIST_VIEW:
			if (!SteelDataType.isEmpty(stowList) && pos >= 0 && pos < stowList.size()) {
				program = stowList.get(pos);
			}
			break;
		}
		return program;
	}
	
	/**
	 * The page count is rounded up: 40 programs with page size 12 give 4 pages, and pos 30 shows
	 * "3 / 4 页". A pos of -1 clears the text; other out-of-range values leave it unchanged.
	 */
	public void setCurrentPageAlert(int pos) {
		if (tvCurrentPageAlert != null && tvCurrentPageAlert.getVisibility() != View.VISIBLE) {
			tvCurrentPageAlert.setVisibility(View.VISIBLE);
		}
		if (tvCurrentPageAlert != null && pos >= 0 && pos < totalMovieCount && totalMovieCount > 0) {
			int servicePages = (totalMovieCount + mSingleCount * 2 - 1) / (mSingleCount * 2);
			int tempPages = pos / (mSingleCount * 2) + 1;
			if (tvCurrentPageAlert.getVisibility() != View.VISIBLE) {
				tvCurrentPageAlert.setVisibility(View.VISIBLE);
			}
			tvCurrentPageAlert.setText(new StringBuilder(String.valueOf(tempPages)).append(" / ").append(servicePages).append(" 页").toString());
		} else if (pos == -1 && tvCurrentPageAlert != null) {
			tvCurrentPageAlert.setText("");
		}
	}
	
	/**
	 * Scrolls so that page whichScreen (negative values become 0) sits at the top, at two rows of
	 * tempHeight per page, over SNAP_VELOCITY (500 ms); computeScroll advances the scroll.
	 * mCurrentScreen changes only when a scroll is actually started. Outside low-memory mode, the
	 * page's posters are loaded here, either at once or, in quick scroll, 800 ms later with older
	 * requests dropped.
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
			} else {
				loadImageByScreen(whichScreen);
			}
		}
		Log.i("aaa", "whichScreen---" + whichScreen + "   getHeight-----" + getHeight());
		int targetScrollY = whichScreen * tempHeight * 2;
		if (getScrollY() != targetScrollY ) {
			int delta = targetScrollY - getScrollY();
			mScroller.startScroll(0, getScrollY(), 0, delta, SNAP_VELOCITY);
			mCurrentScreen = whichScreen;
			invalidate(); // Redraw the layout
		}
	}
	
	/**
	 * Loads posters for one page; for example, screen 2 with page size 12 and 30 programs covers
	 * 24..30.
	 */
	private void loadImageByScreen(int screen) {
		int start;
		if ((mSingleCount * screen * 2) > 0) {
			start = mSingleCount * screen * 2;
		} else {
			start = 0;
		}
		
		int end;
		if ((screen + 1) * mSingleCount * 2 > totalMovieCount) {
			end = totalMovieCount;
		} else {
			end = (screen + 1) * mSingleCount * 2;
		}
		
		for (int i = start; i < end; i++) {
			DebugUtil.i("lanmo", "===loadImageByScreen===pos===" + i);
			loadImageByPos(i);
		}
	}
	
	public int getCurScreen() {
		return mCurrentScreen;
	}

	/**
	 * Each draw pass takes the Scroller's next offset. scrollTo redraws the view, which repeats
	 * this until the scroll ends.
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}
	}
	
	/**
	 * 任意跳页
	 * @param page
	 */
	public void showPageView(int page) {
		// Jumps to a 1-based page. For example, with page size 12 and page 3, the first item is
		// 24, and data is checked from 12 up to 48 (clipped to the total). If any position is
		// missing and nothing is in flight, the host shows a loading animation and data is
		// requested from that start plus 1: directly through isCallBack for old videos, or on a
		// worker thread for the others. Otherwise the three pages are built, the view scrolls and
		// the first item takes focus. Pages past the end are ignored.
		int realPage = page - 1;
		xiriPageStartPos = (mSingleCount * 2) * realPage;
		movieListViewCallBack.setXiriPageStartPos(xiriPageStartPos);
		int xiriDataStartLoadPos = (realPage - 1) * (mSingleCount * 2);
		if (page <= (totalMovieCount + mSingleCount * 2 - 1) / (mSingleCount * 2)) {
			if (viewType == TYPE_MOVIE_LIST_VIEW || viewType == TYPE_OLD_VIDEO_LIST_VIEW || viewType == TYPE_SPECIAL_LIST_VIEW) {
				boolean isNeedLoad = false;
				int endPos = xiriPageStartPos + mSingleCount * 4;
				if (endPos >= totalMovieCount) {
					endPos = totalMovieCount;
				}
					
				for (int i = xiriDataStartLoadPos; i < endPos; i++) {
					if (i >= 0 && !movieListMap.containsKey(i)) {
						isNeedLoad = true;
						xiriAnyPageStartLoadPos = xiriDataStartLoadPos;
						break;
					}
					
				}
				
				if (movieListMap != null && movieListMap.size() <= totalMovieCount && isNeedLoad && !isLoadingProgram) {
					movieListViewCallBack.showOrHideAnimation(true);
					if (viewType == TYPE_OLD_VIDEO_LIST_VIEW) {
						isLoadingProgram = true;
						if (xiriAnyPageStartLoadPos < 0) {
							xiriAnyPageStartLoadPos = 0;
						}
						isCallBack.loadMovieListByCondition(xiriAnyPageStartLoadPos + 1);
					} else {
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {
								isLoadingProgram = true;
								if (xiriAnyPageStartLoadPos < 0) {
									xiriAnyPageStartLoadPos = 0;
								}
								movieListBiz.setMsg_success_what(10007);
								// A typeId of "a10000" loads by group and conditions, the same as
								// null.
								if ("a10000".equals(typeId) || typeId == null) {
									movieListBiz.loadMovieListByCondition(groupId, xiriAnyPageStartLoadPos + 1, queryhashmap);
								} else {
									movieListBiz.getMovieTypeInfosList(typeId, xiriAnyPageStartLoadPos + 1);
								}
								
							}
						});
						thread.start();
					}
				} else {
					addChildView(INIT_PAGE_LAYOUT, xiriPageStartPos);
					snapToScreen(page - 1);
					View view = findViewWithTag(xiriPageStartPos);
					if (view != null) {
						view.requestFocus();
						isXiriAnyPageScroll = true;
					}
				}
			} else if (viewType == TYPE_SEARCH_RESULT_VIEW) {
				showSearchResultPageView(page);
			} else if (viewType == TYPE_COLLECTION_ZHUIJU_LIST_VIEW) {
				addChildView(INIT_PAGE_LAYOUT, xiriPageStartPos);
				snapToScreen(page - 1);
				View view = findViewWithTag(xiriPageStartPos);
				if (view != null) {
					view.requestFocus();
					isXiriAnyPageScroll = true;
				}
			}
		}
	}
	
	private void showSearchResultPageView(int page) {
		movieListViewCallBack.showSearchResultPageView(page);
	}
	
	/**
	 * 跳转到上一页
	 */
	public void scrollPrePage(){
		// Moves focus one page up, to currentFocusPosition minus the page size clamped to 0 (27
		// becomes 15 with 6 columns). It scrolls only if that item is built.
		int needFoc = this.currentFocusPosition - mSingleCount * 2;
		if (needFoc < 0)
			needFoc = 0;
		View view = findViewWithTag(needFoc);
		

		if (view != null) {
			snapToScreen(getCurScreen() - 1);
			view.requestFocusFromTouch();
		}
	}
	
	/**
	 * 跳转到下一页
	 */
	public void scrollNextPage(){
		// Moves one page down when the current screen is before the last page ((totalMovieCount -
		// 1) / page size). The target is clamped to the last item; for example, with 30 programs,
		// focus 20 goes to 29, not 32.
		if (getCurScreen() < ((totalMovieCount - 1) / (mSingleCount * 2))) {
			int needFoc = this.currentFocusPosition + mSingleCount * 2;
			if (needFoc >= totalMovieCount - 1) {
				needFoc = totalMovieCount - 1;
			}
			View view = findViewWithTag(needFoc);
			

			if (view != null) {
				snapToScreen(getCurScreen() + 1);
				view.requestFocusFromTouch();
			}
		}
	}
	/**
	 * Computes row, row parity, page and page count from currentFocusPosition and dispatches the
	 * key. For example, with 6 columns and focus 20: row 3, (26 / 6) % 2 = 0 so DOUBLE_ROW, page
	 * index 1 and lastPage 2; 30 programs give totalPage 3. Unhandled keys return false.
	 */
	public boolean handleOnKeyDownEvent(int keyCode){
		
		int temp = currentFocusPosition / mSingleCount; //当前所在行数
		if ((currentFocusPosition + mSingleCount) / mSingleCount % 2 == 1) {//判断是 双数还是单数  行数
			currentFocusRow = SINGLE_ROW;
		} else {
			currentFocusRow = DOUBLE_ROW;
		}
		int lastPageIndex = currentFocusPosition / (mSingleCount * 2);
		
		DebugUtil.i("lanmm","===handleOnKeyDpadLeft==lastPageIndex==" + lastPageIndex + "=====currentFocusPosition="+currentFocusPosition);
		lastPage = lastPageIndex + 1;
		int nextIndex = lastPageIndex ;//当前所在页数
		int totalPage = (totalMovieCount + mSingleCount * 2 - 1) / (mSingleCount * 2);//总页数
		boolean result = false ;
		switch (keyCode) {
		 case KeyEvent.KEYCODE_DPAD_UP:
			 result =handleOnKeyDpadUp(temp,nextIndex);
			 break;
		 case KeyEvent.KEYCODE_DPAD_DOWN:
			 result = handleOnKeyDpadDown(temp,nextIndex,totalPage);
			 break;
		 case KeyEvent.KEYCODE_DPAD_LEFT:
			 result = handleOnKeyDpadLeft(temp,nextIndex);
			 break;
		 case KeyEvent.KEYCODE_DPAD_RIGHT:
			 result = handleOnKeyDpadRight(temp,nextIndex,totalPage);
			 break;
		 case KeyEvent.KEYCODE_PAGE_UP:
			 result = handleOnKeyPageUp(temp,nextIndex,totalPage);
			 break;
		 case KeyEvent.KEYCODE_PAGE_DOWN:
			 result = handleOnKeyPageDown(temp,nextIndex,totalPage);
			 break;
		 default:
			break;
			
		}
		return result;
	}

		/**
		 * In quick scroll, the key is ignored at or past row currentBottonColoums - 1. In the
		 * lower row, it pages down when the next page is built and layout is idle; otherwise it
		 * builds ahead if data exists for the row below. In the upper row, it focuses the item
		 * below, clamped to the last item. The key is always consumed.
		 */
		private boolean handleOnKeyDpadDown(int temp, int nextIndex,
				int totalPage) {
			if (!(isQuickScroll && temp > 0 && temp >= currentBottonColoums - 1)) {
				if (currentFocusRow == DOUBLE_ROW) {
					if (currentFocusRow == DOUBLE_ROW) {
						// On the last page, nextIndex stays on the current page, whose first item
						// exists, so scrollNextPage decides through its own bounds check.
						if (lastPage < totalPage) {
							nextIndex++;
						}
					}
					DebugUtil.i("lanmo", "===handleOnKeyDpadDown==nextIndex=" + nextIndex);
					View tempView = findViewWithTag(mSingleCount * 2 * nextIndex);//找到指定tag值的控件
					DebugUtil.i("lanmo", "===handleOnKeyDpadDown==tempView=" + tempView + "==isLayoutLoading==" + isLayoutLoading );
					if (tempView != null && !isLayoutLoading) {
						scrollNextPage();
					} else {
						if (movieListMap != null && movieListMap.containsKey(currentFocusPosition + mSingleCount)) {
							addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);	
						}
					}
				} else {
					int targetPos = currentFocusPosition + mSingleCount;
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
		 * In quick scroll, the key is ignored within one row of currentTopColoums. From the upper
		 * row of any page after the first, it pages up when the previous page is built and idle;
		 * otherwise it builds if data exists above. From a lower row, it focuses the item above.
		 * The key is always consumed.
		 */
		private boolean handleOnKeyDpadUp(int temp, int nextIndex) {
			if (!(isQuickScroll && temp != 0 && temp <= currentTopColoums + 1)) {
				if (currentFocusPosition >= mSingleCount * 2
						&& currentFocusRow == SINGLE_ROW) {
					View nextView = findViewWithTag(mSingleCount * 2 * (nextIndex - 1));
					if (nextView != null && !isLayoutLoading) {
						scrollPrePage();
					} else {
						if (movieListMap != null && movieListMap.containsKey(currentFocusPosition - mSingleCount)) {
							addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);
						}
					}
				} else if (currentFocusPosition >= mSingleCount) {
					int targetPos = currentFocusPosition - mSingleCount;
					View targetView = findViewWithTag(targetPos);
					if (targetView != null) {
						targetView.requestFocus();
					}
				}
			}
			return true;
		}

		/**
		 * In non-search lists, column 0 hands focus to the host's left menu; otherwise focus moves
		 * left. In search results, column 0 of a lower row goes to the end of the row above, and
		 * column 0 of an upper row pages up as the up key does. Returning false lets the default
		 * focus search handle the key.
		 */
		private boolean handleOnKeyDpadLeft(int temp,int nextIndex) {
			//分电影和搜索结果两中情况
			if (viewType != TYPE_SEARCH_RESULT_VIEW) {
				
				if (currentFocusPosition % mSingleCount == 0) {//所在行数取余为0 
					currentFocusedImageView = null;					
					movieListViewCallBack.isShowLeftMenu(true);
					return true;
				} else {
					View view = findViewWithTag(currentFocusPosition - 1);
					DebugUtil.i("lanmo", "===handleOnKeyDpadLeft==view==" + view);
					if (view != null) {

						view.requestFocus();
						return true;
					}
				}

			} else {
				if ((currentFocusPosition % mSingleCount == 0)) {
					//电影搜索结果处理方式
					if (!(currentFocusRow == SINGLE_ROW)) {
						View view = findViewWithTag(currentFocusPosition - 1);
						if (view != null) {
							view.requestFocus();
							return true;
						}
					} else {
						if (isQuickScroll && temp != 0 && temp <= currentTopColoums + 1) {
							return true;
						}
						if (currentFocusPosition >= mSingleCount) {
							View nextView = findViewWithTag(mSingleCount * (nextIndex - 1) * 2);
							
							if (nextView != null && !isLayoutLoading) {
								scrollPrePage();
								
							} else {
								if (movieListMap != null && movieListMap.containsKey(currentFocusPosition - mSingleCount)) {
									addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);
								}
							}
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * In the last column, focus from an upper row wraps to the first item of the lower row,
		 * and from a lower row it pages down like the down key. Elsewhere focus moves right, and
		 * on the very last item the key is consumed without moving. false is returned when the
		 * neighbouring item is not built.
		 */
		private boolean handleOnKeyDpadRight(int temp, int nextIndex,
				int totalPage) {
			DebugUtil.i("lanmo", "===handleOnKeyDpadRight==currentFocusPosition==" + currentFocusPosition);
			if ((currentFocusPosition + 1) % mSingleCount == 0) {
				DebugUtil.i("lanmo", "===handleOnKeyDpadRight==currentFocusRow == SINGLE_ROW==" + (currentFocusRow == SINGLE_ROW));
				if (currentFocusRow == SINGLE_ROW) {
					View view = findViewWithTag(currentFocusPosition + 1);
					DebugUtil.i("lanmo", "===handleOnKeyDpadRight==view==" + view);
					if (view != null) {

						view.requestFocus();
						return true;
					}
				} else {
					if (isQuickScroll && temp > 0 && temp >= currentBottonColoums - 1) {
						return true;
					} else {
						int i;
						
						if (currentFocusRow == DOUBLE_ROW && lastPage < totalPage) {
							i = nextIndex + 1;
						} else {
							i = nextIndex;
						}

						if (findViewWithTag(mSingleCount * 2 * i) == null || isLayoutLoading) {
							if (currentFocusRow == DOUBLE_ROW) {
								if (movieListMap != null && movieListMap.containsKey(currentFocusPosition + mSingleCount)) {
									addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);
								}
								return true;
							}
						} else {
							scrollNextPage();
							return true;
						}
					}	
				}
			} else {
				if (! (totalMovieCount == currentFocusPosition + 1)) {
					View view = findViewWithTag(currentFocusPosition + 1);
					DebugUtil.i("lanmo", "===handleOnKeyDpadRight==view==" + view);
					if (view != null) {
						view.requestFocus();
						return true;
					}
				} else {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Pages down from either row, with the same quick-scroll guard and fallback as the down
		 * key; always consumed.
		 */
		private boolean handleOnKeyPageDown(int temp,int nextIndex,int totalPage){
	    	
			if (!(isQuickScroll && temp > 0 && temp >= currentBottonColoums - 1)) {
				int i;
				
				if (lastPage < totalPage) {
					i = nextIndex +1;
				} else {
					i = nextIndex;
				}
				if (findViewWithTag(mSingleCount * 2 * i) != null && !isLayoutLoading) {
					scrollNextPage();
				} else {
					if (movieListMap != null && movieListMap.containsKey(currentFocusPosition + mSingleCount)) {
						addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);
					}
				}
			}
			return true;
		}
		
		/**
		 * Pages up from any row but the first, with the up key's guard and fallback; always
		 * consumed.
		 */
		private boolean handleOnKeyPageUp(int temp,int nextIndex,int totalPage){
	    	
			if (!(isQuickScroll && temp != 0 && temp <= currentTopColoums + 1)) {
				if (currentFocusPosition >= mSingleCount) {
					View nextView = findViewWithTag(mSingleCount * 2 * (nextIndex - 1));
					
					if (nextView != null && !isLayoutLoading) {
						scrollPrePage();
					} else {
						if (movieListMap != null && movieListMap.containsKey(currentFocusPosition - mSingleCount)) {
							addChildView(INIT_PRELOAD_LAYOUT, currentFocusPosition);
						}
					}
				}
			}
			return true;
		}
		
	public int getCurrentFocusedPos() {
		return currentFocusedPos;
	}
	
	/**
	 * Needs initLoadImageProperties first. The placeholder is recycled, so the view type must be
	 * set again before new items are built.
	 */
	public void clearMemoryCache() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
		xBitmapUtils.clearMemoryCache();
	}
	
	public void onDestroy() {
		if (xBitmapUtils != null) {
			xBitmapUtils.onDestroy();
		}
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
	
	/**
	 * Returns the focused descendant if there is one. Otherwise it returns the remembered view
	 * moved to the first column of its row (tag 15 becomes 12 with 6 columns), or else the first
	 * item. The fallback items must be built.
	 */
	public View getFocusView(){
		View v;
		if (findFocus() != null) {
			v = findFocus();
		} else if (mCurrentFocusView != null) {
			v = mCurrentFocusView;
			Object[] mObject = (Object[]) v.getTag();
			int tag = (Integer) mObject[0];
			if (tag % mSingleCount != 0) {
			   int newtag = (tag/mSingleCount)*mSingleCount;
			   v = findViewWithTag(newtag).findViewById(R.id.movie_content_layout);	
			}							
		} else {
			v = findViewWithTag(0).findViewById(R.id.movie_content_layout);
		}
		
		return v;
	}

	/**
	 * Returns the remembered view, or the first item's content view when none is remembered; in
	 * that case the first item must be built.
	 */
	public View getCurrentFocus(){
		View v;
		if (mCurrentFocusView != null) {
			v = mCurrentFocusView;
		} else {
			v = findViewWithTag(0).findViewById(R.id.movie_content_layout);
		}
		return v;
	}
	public void setIScrollMovieItemClickCallBack(IScrollMovieItemClickCallBack call){
		isCallBack = call;
	}
	   /**
	    * Records press and release coordinates and offers each release to mTouchCallBack as a
	    * gesture; the coordinates are reset after every release.
	    */
	   @Override
	    public boolean dispatchTouchEvent(MotionEvent event) {
		   switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 按下
			case MotionEvent.ACTION_DOWN:
				down_x = event.getX();
				down_y = event.getY();
				break;
			// 离开
			case MotionEvent.ACTION_UP:
				up_x = event.getX();
				up_y  = event.getY();
				if (mTouchCallBack!=null) {
					if (mTouchCallBack.dealGesture(down_x,up_x,down_y,up_y)) {
						up_x =0 ;
						down_x = 0;
						up_y = 0;
						down_y = 0;
						// A handled gesture is consumed here; the children receive a cancel instead.
						MotionEvent cancel = MotionEvent.obtain(event);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						return true;
					}
				}
				up_x =0 ;
				down_x = 0;
				up_y = 0;
				down_y = 0;
				break;
			default:
				break;
		}
	    	return super.dispatchTouchEvent(event);
	}
}
