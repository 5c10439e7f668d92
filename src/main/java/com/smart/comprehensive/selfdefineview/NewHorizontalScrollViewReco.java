/*
 * Shows a horizontally scrolling row of movie poster tiles, driven by a remote's D-pad, inside a
 * FrameLayout. The caller hands over a position-keyed program map with
 * setMovieListMapAndLoadBigImage, supplies the inner frame with initFrame and the background
 * target with setRootView, and then calls addChildView. addChildView inflates a tile, tagged with
 * its Integer position, for each position that has a program. Left and right keys move focus to
 * the neighbouring tagged tile and start a Scroller scroll that computeScroll applies, while focus
 * changes run scale animations and marquee starts. Deferred work goes through the single Handler,
 * keyed by message codes, and one bitmap callback places posters and the background and writes the
 * background to a file on a worker thread.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.smart.comprehensive.activity.AblumListActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.interfaces.EnterDetailEmptyViewInterface;
import com.smart.comprehensive.interfaces.MovieListViewCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class NewHorizontalScrollViewReco extends FrameLayout {
	/**
	 * Hook the owner calls when its activity is destroyed; the implementation built in
	 * initScrollView stops a still-running cache-writing thread.
	 */
	public interface ThreadDestroyCallBack{
		void threadDestroyCallBack();
	}

	public static final int INIT_CURRENT_LAYOUT = 105;
	public static final int INIT_PAGE_LAYOUT = 107;
	public static final int PRELOAD_NEXT_DATA = 108;
	public static final int PRELOAD_PRE_DATA = 109;
	/**
	 * Private message codes that mHandler.handleMessage switches on; each one names the deferred
	 * action posted with it.
	 */
	private static final int START_REQUEST_FOCUS = 10005;
	private static final int START_PLAY_MOVIE = 10004;
	private static final int START_TEXTVIEW_MARQUEE = 10002;
	private static final int START_LOAD_IMAGE = 10006;
	private static final int START_LOAD_BIGIMAGE = 10007;
	private static final int START_MOVETEXTVIEW_MARQUEE = 10022;
	public ThreadDestroyCallBack mCallBack;
	private MvApplication mappApplication;
	/**
	 * Passed to Scroller.startScroll as the duration, in milliseconds, of each key-driven scroll.
	 */
	private static final int SNAP_VELOCITY = 350;
	private ScaleAnimEffect mScaleAnimEffect;
	private Scroller mScroller;
	private final Rect mTempRect = new Rect();
	private FrameLayout mFrameLayout;
	/**
	 * These sizes are static, so all instances share them; every initScrollView call overwrites
	 * them with the same scaled values.
	 */
	private static int itemWidth;
	private static int itemHeight;
	private static int first_margin_left;
	/**
	 * Horizontal step between tile left edges, as opposed to itemWidth, the tile width. Because
	 * 225 is less than 244 before scaling, neighbouring tiles overlap, which is why a focused tile
	 * is brought to front.
	 */
	private static int tempWidth;
	private Animation scaleAnimation = null;
	private View currentFocusView = null;
	/**
	 * Touch coordinates are shared by every tile's touch listener and are reset to 0 after each
	 * ACTION_UP.
	 */
	private float up_x = 0;
	private float down_x = 0;
	private float up_y = 0;
	private float down_y = 0;
	private View rootView;
	private String bigImageurl = "";
	private String mMvid;
	/**
	 * True when the caller already applied a cached background, in which case loadOver does not
	 * replace the root background.
	 */
	private boolean hasSetBackground = false;
	/**
	 * Set when the stored hash for mMvid matches bigImageurl.hashCode(); it decides whether a new
	 * background load and a cache write are needed.
	 */
	private boolean urlEqual = false;
	/**
	 * Raised when a focus scale animation starts and cleared when it ends; dispatchKeyEvent
	 * swallows key-downs while it is true.
	 */
	private boolean isAnimationActive = false;
	private LayoutInflater inflater = null;
	private MovieListViewCallBack movieListViewCallBack = null;
	private int startPreLoadPos = -1;
	/**
	 * Equals the map size once a map is set; it bounds tile creation and image loading, and marks
	 * the second-to-last index in right-key scrolling.
	 */
	private int totalMovieCount = 0;
	private boolean isLoadingProgram = false;
	/**
	 * Position tag of the tile whose content view most recently gained or lost focus;
	 * dispatchKeyEvent starts every move from it.
	 */
	private int currentFocusPosition = 0;
	/**
	 * Maps positions 0..n-1 to programs; getMvProgram reads it without a null check, so tiles can
	 * only be built after it is set.
	 */
	private HashMap<Integer, MvProgram> movieListMap = null;
	private boolean isQuickScroll = false;
	/**
	 * Focused tiles scale from 1.0 to this factor, so a 244 px tile grows to about 263.5 px.
	 */
	private float scaleParam = 1.08f;
	private FinalBitmap xBitmapUtils = null;
	private BitmapDisplayConfig backgroundConfig = null;
	private BitmapDisplayConfig albumConfig = null;
	private Bitmap backgroundDefaultBitmap = null;
	private Bitmap albumDefaultBitmap = null;
	private BitmapCallBack xCallback = null;
	/**
	 * Poster of the tile last touched by a focus change; setContainerBitmap compares its parent's
	 * tag to decide where a newly loaded poster goes.
	 */
	private ImageView currentFocusedImageView;
	private EnterDetailEmptyViewInterface emptyViewInterface = null;
	private int screenWidth = 0;
	/**
	 * Directory for cached background PNGs; each file is named by mMvid.hashCode().
	 */
	private final String ABLUM_CATCH_PATH = "/data/data/com.garbetia/files/ablum/";
	/**
	 * Created on the constructing thread, so every case below runs on the UI thread and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Focuses the tile found when setFirstFocus ran, then rebuilds the shared voice list
			// from whichever of positions 0 to 5 have a tile. If all six exist, the list is
			// [0,1,2,3,4,5], and voice index 1 maps to position 0.
			case START_REQUEST_FOCUS:
				View firstChildView = (View) msg.obj;
				if (firstChildView != null) {
					firstChildView.requestFocus();
				}
				if (AblumListActivity.CAN_USE_VOICE_LIST != null)
					AblumListActivity.CAN_USE_VOICE_LIST.clear();
				for (int i = 0; i <= 5; i++) {
					if (findViewWithTag(i) != null && AblumListActivity.CAN_USE_VOICE_LIST != null)
						AblumListActivity.CAN_USE_VOICE_LIST.add(i);
				}
				break;
			// obj[0] is the program and obj[1] is the tapped content view; findViewById on that
			// view returns the view itself, because its own id matches. Any exception, such as a
			// missing callback, is printed and swallowed.
			case START_PLAY_MOVIE:
				try {
					Object[] obj = (Object[]) msg.obj;
					MvProgram programInfo = (MvProgram) obj[0];
					View tempFocusView = ((View) obj[1]).findViewById(R.id.content_layout);
					if (tempFocusView != null) {
						movieListViewCallBack.startPlayMovie(programInfo,
								(ImageView) tempFocusView.findViewById(R.id.movie_post_imageview));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Starts the marquee by marking the title focused, as if its window had gained focus.
			case START_TEXTVIEW_MARQUEE:
				FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;
			case START_MOVETEXTVIEW_MARQUEE:
				AutoTextView bottomMoveTitleView = (AutoTextView) msg.obj;
				bottomMoveTitleView.setFocused(true);
				bottomMoveTitleView.onWindowFocusChanged(true);
				break;
			case START_LOAD_IMAGE:
				startLoadCurrentImages();
				break;
			// bigparams[0] holds the background url posted by setMovieListMapAndLoadBigImage.
			case START_LOAD_BIGIMAGE:
				Object[] bigparams = (Object[]) msg.obj;
				String url = (String) bigparams[0];
				startLoadCurrentImages(url);
				break;
			default:
				break;
			}
		};
	};

	public NewHorizontalScrollViewReco(Context context) {
		this(context, null);
	}

	public NewHorizontalScrollViewReco(android.content.Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.horizontalScrollViewStyle);
	}

	public NewHorizontalScrollViewReco(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// mdefault is decoded with rounded corners at radius 3 during construction, and
		// recyleBitmap releases it.
		mdefault = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.movie_default_icon_comm), 3);
		initScrollView();
	}

	public void setRootView(View root) {
		this.rootView = root;
	}
	
	public void setEmtpyViewInterface(EnterDetailEmptyViewInterface emptyViewInterface){
		this.emptyViewInterface = emptyViewInterface;
	}

	@SuppressLint("NewApi")
	private void initScrollView() {
		mScroller = new Scroller(getContext());
		mappApplication = (MvApplication) mContext.getApplicationContext();
		itemWidth = GetScreenSize.autofitX(244);
		itemHeight = GetScreenSize.autofitY(324);
		first_margin_left = GetScreenSize.autofitX(20);
		tempWidth = GetScreenSize.autofitX(225);
		inflater = LayoutInflater.from(mContext);
		mScaleAnimEffect = new ScaleAnimEffect();
		screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		initLoadImageProperties(mContext);
		mCallBack = new ThreadDestroyCallBack() {
			@Override
			public void threadDestroyCallBack() {
				 DebugUtil.i("TTTTT", "activity destroy callback");
				if(cacheAblumBitmapThread != null && cacheAblumBitmapThread.isAlive())
				{
					try {
						 DebugUtil.i("TTTTT", "current thread is still live ,then destroy it");
						cacheAblumBitmapThread.stop();
						cacheAblumBitmapThread.interrupt();
						cacheAblumBitmapThread = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// swallow keys while the focus animation is running
			if (isAnimationActive) {
				return true;
			}
			View parentView = findViewWithTag(currentFocusPosition);
			View posterView = parentView.findViewById(R.id.post_imageview);
			int[] a = new int[2];
			posterView.getLocationOnScreen(a);

			int posterX = a[0];

			DebugUtil.i("lanmo", "==currentFocusPosition=currentFocusPosition=====" + currentFocusPosition);
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
				View preView = findViewWithTag(currentFocusPosition - 1);
				if (preView != null) {
					int leftDelta = 0;
					// Scrolls left only when the poster sits within one tile width of the screen's
					// left edge. For position 1, a[0] minus the poster's offset inside the frame
					// gives the frame origin's screen x, and subtracting the first margin gives
					// the delta. Any other position scrolls back one step.
					if (posterX - itemWidth < 0) {
						DebugUtil.i("lanmo", "===preView===" + preView + "===currentFocusPosition=="
								+ currentFocusPosition);
						if (currentFocusPosition == 1) {
							DebugUtil.i("lanmo", "===getX===" + (0 - (parentView.getX() + posterView.getX() - a[0])));
							leftDelta = (int) (a[0] - parentView.getX() - posterView.getX() - first_margin_left);
						} else {
							leftDelta = -tempWidth;
						}
					}
					// A zero delta still starts an idle scroll; invalidate triggers a redraw,
					// which calls computeScroll to apply each step.
					mScroller.startScroll(getScrollX(), 0, leftDelta, 0, SNAP_VELOCITY);
					invalidate();
					// Focusing the neighbour's content view fires handleOnfocusChange, which
					// updates currentFocusPosition and starts the animations.
					preView.findViewById(R.id.content_layout).requestFocus();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
				DebugUtil.i("lanmo", "==posterX=" + posterX + "==posterX + tempWidth * 2=="
						+ (posterX + tempWidth * 2) + "==screenWidth==" + screenWidth);
				View nextView = findViewWithTag(currentFocusPosition + 1);
				if (nextView != null) {
					int rightDelta = 0;
					// Scrolls only when the poster plus two steps would pass the screen edge. With
					// a 1920 px screen, a 225 step and posterX 1600, 2050 exceeds 1920. If the
					// next tile is the last one, the scroll is just the 130 px overflow; otherwise
					// it is a full 225.
					if (posterX + tempWidth * 2 > screenWidth) {
						DebugUtil.i("lanmo", "===nextView===" + nextView + "===currentFocusPosition=="
								+ currentFocusPosition);
						if (currentFocusPosition == totalMovieCount - 2) {
							rightDelta = posterX + tempWidth * 2 - screenWidth;
						} else {
							rightDelta = tempWidth;
						}
					}
					mScroller.startScroll(getScrollX(), 0, rightDelta, 0, SNAP_VELOCITY);
					invalidate();
					nextView.findViewById(R.id.content_layout).requestFocus();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * When this view itself holds focus, findFocus returns this, which is mapped to null, so
	 * FocusFinder looks for the first focusable to the right. The method returns true when none
	 * exists or when that view accepts focus.
	 */
	public boolean executeKeyEvent(KeyEvent event) {
		boolean handled = false;
		mTempRect.setEmpty();

		if (isFocused()) {
			View currentFocused = findFocus();
			if (currentFocused == this)
				currentFocused = null;
			View nextFocused = FocusFinder.getInstance().findNextFocus(this, currentFocused, View.FOCUS_RIGHT);

			handled = nextFocused == null || (nextFocused != this && nextFocused.requestFocus(View.FOCUS_RIGHT));
		}
		return handled;
	}

	/**
	 * basemap must be non-null, and the "bigimgpath" entry supplies the background url.
	 */
	public void setMovieListMapAndLoadBigImage(HashMap<Integer, MvProgram> map, Map<String, String> basemap,
			String mvid, boolean hasLoadedCacheBitmap) {
		movieListMap = map;
		hasSetBackground = hasLoadedCacheBitmap;
		mMvid = mvid;
		bigImageurl = basemap.get("bigimgpath");
		// saveImageLocal records this hash after writing a background to file, so a match means
		// the cached file was made from the same url.
		int originurlhashcode = mappApplication.getAblumInfo(mMvid);
		if (bigImageurl != null && originurlhashcode == bigImageurl.hashCode())
			urlEqual = true;
		if (map != null)
			totalMovieCount = map.size();
		// The background load is posted one second later unless the caller already applied a
		// cached background and the url matched. For example, hasLoadedCacheBitmap true with equal
		// hashes posts nothing.
		if (!hasSetBackground || !urlEqual) {

			DebugUtil.i("GGGG", "===bigImageurl==" + bigImageurl);
			Message msg = Message.obtain();
			msg.what = START_LOAD_BIGIMAGE;
			Object[] params = new Object[3];
			params[0] = bigImageurl;
			msg.obj = params;
			mHandler.sendMessageDelayed(msg, 1000);
		}
	}

	/**
	 * Requires initFrame and a non-empty map first. The START_LOAD_IMAGE case reloads every
	 * position whatever pos holds.
	 */
	public void addChildView(int pos) {
		boolean canCreateView = false;
		if (movieListMap != null && movieListMap.size() != 0) {
			canCreateView = true;
		}
		if (canCreateView) {
			DebugUtil.i("lanmo", "===totalMovieCount===" + totalMovieCount);
			for (int i = 0; i < totalMovieCount; i++) {
				addViewToLayout(i);
			}
			Message msg = Message.obtain();
			msg.what = START_LOAD_IMAGE;
			Object[] params = new Object[3];
			params[0] = pos;
			msg.obj = params;
			if (!isQuickScroll)
				mHandler.sendMessage(msg);
			else
				mHandler.sendMessageDelayed(msg, 1000);
		}
	}

	@SuppressWarnings("static-access")
	private void addViewToLayout(int pos) {
		MvProgram program = getMvProgram(pos);
		if (program != null) {
			LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
			// With a scale of 1, pos 3 lands at 20 + 225 × 3 = 695 px.
			lp.leftMargin = first_margin_left + tempWidth * pos;
			lp.topMargin = GetScreenSize.autofitY(392);
			if (findViewWithTag(pos) == null) {
				FrameLayout tempView = (FrameLayout) inflater.inflate(R.layout.activity_play_ablum_item_layout, null);
				// This Integer tag is the key that findViewWithTag uses everywhere to find the
				// tile.
				tempView.setTag(pos);
				TextView titleView = (TextView) tempView.findViewById(R.id.title_textview_view);
				titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				// A limit of -1 repeats the marquee without end.
				titleView.setMarqueeRepeatLimit(-1);
				titleView.setText(program.getMvname());
				titleView.setTag(pos);
				TextView definitionrView = (TextView) tempView.findViewById(R.id.movie_post_definition);
				String definition = program.getMdefinition();
				setDefinitionView(definitionrView, definition);
				TextView topdefinitionrView = (TextView) tempView.findViewById(R.id.movie_post_definition);
				setDefinitionView(topdefinitionrView, definition);
				 TextView titleScoreView = (TextView) tempView.findViewById(R.id.doubanscore);
				 String doubanscore = program.getmDoubanScore();
				 // The score is hidden when empty or "0". A single character gets ".0" appended,
				 // so "8" becomes "8.0"; longer text is shown as is.
				 if(SteelDataType.isEmpty(doubanscore) || doubanscore.equals("0")){
					 titleScoreView.setVisibility(View.GONE);
				 }else{
					 if(doubanscore != null && doubanscore.length() == 1)
						 titleScoreView.setText(new StringBuilder(doubanscore).append(".0"));
					 else
					titleScoreView.setText(doubanscore);
				 }
				ImageView posterView = (ImageView) tempView.findViewById(R.id.post_imageview);
				// The poster is tagged with its own image url.
				posterView.setTag(program.getImgurl());
				View contentView = tempView.findViewById(R.id.content_layout);
				// [position, program] with a spare third slot; the click, touch and focus handlers
				// and setContainerBitmap all read this tag.
				Object[] params = new Object[3];
				params[0] = pos;
				params[1] = program;
				contentView.setTag(params);
				contentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DebugUtil.i("GGGG", "===contentView setOnClickListener===");
						Object[] ary = (Object[]) v.getTag();
						Object[] arr = new Object[2];
						MvProgram program = (MvProgram) ary[1];
						arr[0] = program;
						arr[1] = v;
						Message msg = Message.obtain();
						msg.what = START_PLAY_MOVIE;
						msg.obj = arr;
						mHandler.sendMessage(msg);
					}
				});
				contentView.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean isFocused) {
						handleOnfocusChange(view, isFocused);
					}
				});
				// An ACTION_UP that moved less than 10 px in both axes plays the movie and returns
				// true, which consumes the event. Any other event returns false so the view's own
				// handling still runs.
				contentView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN: {
							down_x = event.getX();
							down_y = event.getY();
							break;
						}
						case MotionEvent.ACTION_UP:
							up_x = event.getX();
							up_y = event.getY();
							if (dealTouch(down_x, up_x, down_y, up_y)) {
								Log.i("zzz", "onTouch-----");
								Object[] ary = (Object[]) v.getTag();
								Object[] arr = new Object[2];
								MvProgram program = (MvProgram) ary[1];
								arr[0] = program;
								arr[1] = v;
								Message msg = Message.obtain();
								msg.what = START_PLAY_MOVIE;
								msg.obj = arr;
								mHandler.sendMessage(msg);
								up_x = 0;
								up_y = 0;
								down_x = 0;
								down_y = 0;
								return true;
							} else {
								up_x = 0;
								up_y = 0;
								down_x = 0;
								down_y = 0;
							}
							break;
						}
						return false;
					}
				});
				mFrameLayout.addView(tempView, lp);
			}
		}
	}

	/**
	 * Counts as a tap when both deltas are under 10 px. For example, down (100,50) and up (105,58)
	 * give 5 and 8, so the result is true.
	 */
	private boolean dealTouch(float down_x2, float up_x2, float down_y2, float up_y2) {
		boolean needPlay = false;
		float f_x = up_x2 - down_x2;
		float f_y = up_y2 - down_y2;
		if (Math.abs(f_x) < 10 && Math.abs(f_y) < 10) {
			needPlay = true;
		}
		return needPlay;
	}

	/**
	 * Only "4" and "8" change the badge, each to its own drawable; other values leave the view as
	 * inflated.
	 */
	private void setDefinitionView(TextView definitionrView, String definition) {
		DebugUtil.i("TTTTT", "definition"+definition);
		if (!SteelDataType.isEmpty(definition)) {
			if (definition.equals("4")) {
				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.superdif);
			} else if (definition.equals("8")) {
				definitionrView.setVisibility(View.VISIBLE);
				definitionrView.setBackgroundResource(R.drawable.bluedif);
			}
		}
	}

	public void setIsLoadingProgram(boolean isLoadingProgram) {
		this.isLoadingProgram = isLoadingProgram;
	}

	/**
	 * view is a tile's content_layout, and its parent is the tile. The position is recorded on
	 * both gain and loss of focus. On loss, any pending marquee start is cancelled before the
	 * shrink.
	 */
	private void handleOnfocusChange(View view, boolean isFocused) {
		View parentView = (View) view.getParent();
		View whiteBorder = parentView.findViewById(R.id.movie_white_border);
		View shadowView = parentView.findViewById(R.id.movie_shawdow_imageview);
		FocusMarqueeText bottomTitleView = (FocusMarqueeText) parentView.findViewById(R.id.title_textview_view);
		currentFocusedImageView =  (ImageView)view.findViewById(R.id.post_imageview);
		Object[] params = (Object[]) view.getTag();
		int pos = (Integer) params[0];
		currentFocusPosition = pos;
		if (isFocused) {
			showOnFocusAnimation(parentView, shadowView, view, whiteBorder, bottomTitleView, currentFocusPosition);
			DebugUtil.i("AAAA", "currentFocusedPoscurrentFocusedPos" + currentFocusPosition);
		} else {
			mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
			bottomTitleView.setFocused(false);
			bottomTitleView.onWindowFocusChanged(false);
			showLooseFocusAinimation(view, shadowView, whiteBorder);
		}
	}

	private MvProgram getMvProgram(int pos) {
		MvProgram program = movieListMap.get(pos);
		return program;
	}

	/**
	 * Bringing the tile to front lets the enlarged tile draw over its overlapping neighbours. It
	 * scales up to scaleParam over 200 ms.
	 */
	private void showOnFocusAnimation(View allView, View shawdowView, final View scaleView, final View whiteBorder,
			final FocusMarqueeText bottomTitleView, final int pos) {
		isAnimationActive = true;
		currentFocusView = scaleView;
		allView.bringToFront();
		DebugUtil.i("lanmo", "===showOnFocusAnimation===pos===" + pos);
		mScaleAnimEffect.setAttributs(1.0f, scaleParam, 1.0f, scaleParam, 200);
		final Animation animation = mScaleAnimEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnimation) {
			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {
			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {
				isAnimationActive = false;
				// Compares title tags so that the border and marquee apply only if focus has not
				// moved to another tile during the animation. Titles longer than 6 characters
				// start scrolling 600 ms later.
				if (SteelDataType.getInteger(currentFocusView.findViewById(R.id.title_textview_view).getTag()) == SteelDataType
						.getInteger(bottomTitleView.getTag())) {
					bottomTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					bottomTitleView.setMarqueeRepeatLimit(-1);
					whiteBorder.setVisibility(View.VISIBLE);
					if (bottomTitleView.getText().toString().length() > 6) {
						mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
						Message message = Message.obtain();
						message.what = START_TEXTVIEW_MARQUEE;
						message.obj = bottomTitleView;
						mHandler.sendMessageDelayed(message, 600);
					}
				}

			}
		});
		scaleAnimation = animation;
		scaleView.startAnimation(animation);
	}

	/**
	 * Cancels any running grow animation and shrinks the tile back over 200 ms. It restores the
	 * title, score and poster, and hides the top image that setContainerBitmap may have shown.
	 */
	private void showLooseFocusAinimation(View scaleView, View shawdowView, View whiteBorder) {
		shawdowView.setVisibility(View.GONE);
		if (scaleAnimation != null)
			scaleAnimation.cancel();
		scaleView.clearAnimation();
		mScaleAnimEffect.setAttributs(scaleParam, 1.0f, scaleParam, 1.0f, 200);
		final Animation animation = mScaleAnimEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnimation) {

			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {

			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {

			}
		});
		RelativeLayout maintitleView = (RelativeLayout) ((View) scaleView.getParent()).findViewById(R.id.title_textview);
		if (maintitleView != null)
			maintitleView.setVisibility(View.VISIBLE);
		View tempView = ((View) scaleView.getParent()).findViewById(R.id.movie_top_imageview);
		if (tempView != null)
			tempView.setVisibility(View.GONE);
		View movieTopDefinition = ((View) scaleView.getParent()).findViewById(R.id.movie_post_definition);
		if (movieTopDefinition != null) {
			// The definition badge has a background only if setDefinitionView matched a value, so
			// only such badges reappear.
			if (movieTopDefinition.getBackground() != null)
				movieTopDefinition.setVisibility(View.VISIBLE);
		}
		
		TextView scoreView = (TextView) ((View) scaleView.getParent()).findViewById(R.id.doubanscore);
		if (scoreView != null && !SteelDataType.isEmpty(scoreView.getText().toString())){
			scoreView.setVisibility(View.VISIBLE);
			}
		scaleView.findViewById(R.id.post_imageview).setVisibility(View.VISIBLE);
		scaleView.startAnimation(animation);
		shawdowView.setVisibility(View.INVISIBLE);
		whiteBorder.setVisibility(View.INVISIBLE);
	}

	public void setMovieListViewCallBack(MovieListViewCallBack movieListViewCallBack) {
		this.movieListViewCallBack = movieListViewCallBack;
	}

	private void preLoadMovieList(int loadType, int num) {
		preLoadNormalMovieList(loadType, num);
	}

	private void preLoadNormalMovieList(int loadType, int num) {
		boolean isNeedLoad = false;
		startPreLoadPos = startPreLoadPos > 0 ? startPreLoadPos : 0;
		if (movieListMap.size() < totalMovieCount && isNeedLoad && !isLoadingProgram) {
		}
	}

	private void startLoadCurrentImages() {
		for (int i = 0; i < totalMovieCount; i++) {
			loadImageByPos(i);
		}
	}

	/**
	 * Loads the background into rootView; without a root view nothing is loaded.
	 */
	private void startLoadCurrentImages(String url) {
		if (rootView != null) {
			if (xBitmapUtils == null || xCallback == null) {
				initScrollView();
			}
			if (xBitmapUtils != null && xCallback != null) {
				xBitmapUtils.display(rootView, url, backgroundConfig, xCallback);
			}
		}
	}

	/**
	 * The title_textview tag serves as the loaded flag, which setContainerBitmap sets to true. A
	 * missing tile counts as loaded, so nothing is requested for it.
	 */
	private void loadImageByPos(int pos) {
		MvProgram program = getMvProgram(pos);
		if (program != null) {
			View parentView = findViewWithTag(pos);
			boolean isImageLoaded = true;
			if (parentView != null) {
				isImageLoaded = SteelDataType.getBoolean(parentView.findViewById(R.id.title_textview).getTag());
			}
			if (parentView != null && !isImageLoaded) {
				ImageView mImageView = (ImageView) parentView.findViewById(R.id.post_imageview);
				String imageUrl = program.getImgurl();
				if (mImageView != null) {
					if (xBitmapUtils == null || xCallback == null) {
						initScrollView();
					}
					if (xBitmapUtils != null && xCallback != null) {
						xBitmapUtils.display(mImageView, imageUrl, albumConfig, xCallback);
					}
				}
			}

		}
	}

	public static Bitmap getBitmapFromResources(Context mContext, int resId) {
		Resources res = mContext.getResources();
		return BitmapFactory.decodeResource(res, resId);
	}

	/**
	 * Releases mdefault and clears the bitmap library's memory cache; initLoadImageProperties must
	 * have run first.
	 */
	public void onExit() {
		recyleBitmap();
		xBitmapUtils.clearMemoryCache();
	}

	/**
	 * Both configs show their default bitmap while an image loads and when it fails.
	 */
	private void initLoadImageProperties(Context mContext) {
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 4);
		backgroundDefaultBitmap = BitmapFactory
				.decodeResource(mContext.getResources(), R.drawable.about_setting);
		backgroundConfig = new BitmapDisplayConfig();
		backgroundConfig.setLoadingBitmap(backgroundDefaultBitmap);
		backgroundConfig.setLoadfailBitmap(backgroundDefaultBitmap);

		albumDefaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.movie_default_icon_comm);
		albumConfig = new BitmapDisplayConfig();
		albumConfig.setLoadfailBitmap(albumDefaultBitmap);
		albumConfig.setLoadingBitmap(albumDefaultBitmap);
		albumConfig.setBitmapHeight(GetScreenSize.autofitX(187));
		albumConfig.setBitmapHeight(GetScreenSize.autofitY(267));

		// Dispatches on container type. An ImageView gets the poster, or the default when there is
		// no bitmap. A RelativeLayout gets the background and a cache write, or a fallback
		// drawable when there is no bitmap.
		xCallback = new BitmapCallBack() {

			@Override
			public void loadOver(Bitmap bitmap, String url, View container) {
				if (bitmap != null && container != null && container instanceof ImageView) {
					setContainerBitmap((ImageView) container, bitmap, true);
				} else if (container != null && container instanceof ImageView) {
					if (null != albumDefaultBitmap && !albumDefaultBitmap.isRecycled()) {
						((ImageView) container).setImageBitmap(albumDefaultBitmap);
					} else {
						((ImageView) container).setImageResource(R.drawable.movie_default_icon_comm);
					}
				} else if (bitmap != null && container != null && container instanceof RelativeLayout) {
					
					// The background is skipped when a cached one is already shown, but caching is
					// still checked. mMvid must be non-null here.
					if (!hasSetBackground)
						setContainerBitmap(container, bitmap, true);
					String tempCatchPath =  ABLUM_CATCH_PATH+""+mMvid.hashCode();
					DebugUtil.i("TTTTT", "" + mappApplication.curAblumInShare(mMvid.hashCode() + ""));
					// cache the album background unless this url is already stored
					if (!mappApplication.curAblumInShare(mMvid.hashCode() + "") || !urlEqual) {
						DebugUtil.i("TTTTT", "current mvid not exit store it");
						startCatchAblumThread(tempCatchPath, bitmap);
					}
				} else if (container != null && container instanceof RelativeLayout) {
					((RelativeLayout) container).setBackgroundResource(R.drawable.about_setting);
				}
			}
		};
	}
	private Thread cacheAblumBitmapThread = null;
	/**
	 * Stops any still-running writer first, so a new write does not run alongside one this
	 * instance started earlier.
	 */
	private void startCatchAblumThread(final String tempCatchPath, final Bitmap catchBitmap) {
		if(cacheAblumBitmapThread != null && cacheAblumBitmapThread.isAlive()){
			try {
				cacheAblumBitmapThread.stop();
				cacheAblumBitmapThread.interrupt();
				cacheAblumBitmapThread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A thread that has already run cannot be restarted, so a fresh one is made unless the
		// stored one is still unstarted.
		if(cacheAblumBitmapThread == null || cacheAblumBitmapThread.getState() != Thread.State.NEW){
			cacheAblumBitmapThread = new Thread(new Runnable(){
				@Override
				public void run() {
					saveImageLocal(tempCatchPath, catchBitmap);
					DebugUtil.i("AAAA", "thread  catche success "+tempCatchPath);
				}
			});
		}
		cacheAblumBitmapThread.start();
	}

	/**
	 * Runs on the worker thread. It PNG-encodes the bitmap in memory, writes it to cachePath, and
	 * then records the mvid key and the url hash that setMovieListMapAndLoadBigImage later
	 * compares. Failures are logged, and both streams are closed in finally.
	 */
	private void saveImageLocal(String cachePath, Bitmap bm) {
		File file = new File(ABLUM_CATCH_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (file.exists()) {
			ByteArrayOutputStream baos = null;
			FileOutputStream fos = null;
			try {
				baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
				if (baos != null) {
					byte[] bs = baos.toByteArray();
					fos = new FileOutputStream(cachePath);
					fos.write(bs);
					if (mMvid != null) {
						if (!mappApplication.curAblumInShare(mMvid.hashCode() + "")) {
							mappApplication.saveAblum(mMvid.hashCode()+"", "ablumarr");
						}
						mappApplication.saveAblumInfo(bigImageurl.hashCode(), mMvid);
						
					}
				}
			} catch (Exception e) {
				DebugUtil.i("GGGG", DebugUtil.getExceptionMessage(e));
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Uses setBackground on API 16 and later, and setBackgroundDrawable below that.
	 */
	private void setContainerBitmap(View container, Bitmap bitmap, boolean isLoadCompleted) {
		if (Build.VERSION.SDK_INT >= 16) {
			container.setBackground(new BitmapDrawable(bitmap));
		} else {
			container.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}

	/**
	 * The poster's parent is the content view whose tag holds [position, program]. The program is
	 * marked as loaded first.
	 */
	private void setContainerBitmap(ImageView container, Bitmap bitmap, boolean isLoadCompleted) {
		View parentView = (View)container.getParent();
		Object[] param = (Object[])parentView.getTag();
		if(param[1] instanceof MvProgram){
			MvProgram program = (MvProgram) param[1];
			program.setIsDetailImageLoadCompleted(true);
			// Object[] equality is identity, so this is true only for the currently focused tile.
			// That tile shows the bitmap in its top image and hides the poster until focus leaves.
			if(container != null && currentFocusedImageView != null &&  parentView.getTag().equals(((View)currentFocusedImageView.getParent()).getTag())){
				View tempView = ((View)parentView.getParent()).findViewById(R.id.movie_top_imageview);
				if(tempView != null )
				{
					((ImageView)tempView).setImageBitmap(bitmap);
					container.setImageBitmap(bitmap);
					container.setVisibility(View.INVISIBLE);
					 tempView.setVisibility(View.VISIBLE);
				}else{
					container.setImageBitmap(bitmap);
				}
			}else{
				container.setImageBitmap(bitmap);
			}
			if (isLoadCompleted)
				parentView.findViewById(R.id.title_textview).setTag(true);
		}
	}

	private Bitmap mdefault;

	/**
	 * Must be called before addChildView, because every tile is added to this frame.
	 */
	public void initFrame(FrameLayout scrollFrame) {
		this.mFrameLayout = scrollFrame;
		
	}

	/**
	 * The tile is looked up now and focused 500 ms later, so it must already exist; otherwise only
	 * the voice list is rebuilt.
	 */
	public void setFirstFocus(int pos) {
		Message msg = new Message();
		msg.what = START_REQUEST_FOCUS;
		msg.obj = findViewWithTag(pos);
		mHandler.sendMessageDelayed(msg, 500);
	}

	/**
	 * pos is 1-based into the shared voice list, which must be non-null. Pos 1 takes entry 0, then
	 * focuses and clicks that tile's content view, which plays it. Returns false when pos is out
	 * of range or the tile is missing.
	 */
	public boolean setVoiceFocus(int pos) {
		boolean voiceUseAble = false;
		if (pos >= 1 && pos <= AblumListActivity.CAN_USE_VOICE_LIST.size()
				&& AblumListActivity.CAN_USE_VOICE_LIST.get(pos - 1) != null) {
			int requestfocus = (Integer) AblumListActivity.CAN_USE_VOICE_LIST.get(pos - 1);
			View mVoiceClickView = findViewWithTag(requestfocus);
			if (mVoiceClickView != null) {
				mVoiceClickView.requestFocus();
				View childClickView = mVoiceClickView.findViewById(R.id.content_layout);
				if (childClickView != null) {
					childClickView.performClick();
				}
				voiceUseAble = true;
			}
		}
		return voiceUseAble;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}
	}

	/**
	 * Only mdefault is released; it is nulled afterwards, so repeated calls do nothing.
	 */
	public void recyleBitmap() {
		if (mdefault != null && !mdefault.isRecycled()) {
			mdefault.recycle();
			mdefault = null;
		}
	}

	/**
	 * Returns the content view of the tile whose focus animation started last, or null before any
	 * tile gains focus.
	 */
	public View getCurrentFocusView() {
		return currentFocusView;
	}
}
