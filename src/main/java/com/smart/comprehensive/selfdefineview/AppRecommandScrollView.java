/*
 * Shows a horizontally scrolling row of app recommendation tiles in a FrameLayout, each placed by
 * an absolute left margin. setApplicationDataList builds the first tiles (at most 12) and adds a
 * floating border image. Each focus change drives scale animations, moves the border and, past a
 * screen edge, scrolls the row with a Scroller. When a focus animation ends, a delayed message to
 * XiriHandler preloads tiles ahead of or behind the focus and removes tiles 18 positions away, so
 * only a moving window of tiles stays attached. Tiles are found by the integer position tag on
 * their content layout. A broadcast receiver updates the install text, and a click launches the
 * installed app or opens DownloadActivity.
 */
package com.smart.comprehensive.selfdefineview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.smart.comprehensive.activity.DownloadActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.List;

public class AppRecommandScrollView extends FrameLayout implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * Holds the row's horizontal scroll state; doScroll always starts from its final X and
	 * computeScroll applies its current X.
	 */
	private Scroller mScroller = null;
	/**
	 * Layout params of the most recently added tile; setWhiteBorder copies its topMargin.
	 */
	private FrameLayout.LayoutParams singleParmas = null;
	private View appView = null;
	/**
	 * Content layout of position 0, used by setFirstFocus and as the size source when the border
	 * target falls left of 0.
	 */
	private View firstView = null;
	private ImageView currentFocusedImageView;
	/**
	 * Position of the last focused tile, -1 before any focus. The START_PRE_LOAD_VIEW message
	 * updates it about 350 ms after a focus animation ends, so onFocusChange still sees the
	 * previous position.
	 */
	private int lastFocusedPos=-1;
	private static final int START_TEXTVIEW_MARQUEE =10001;
	private static final int START_LOAD_IMAGE =10002;
	private static final int START_PRE_LOAD_VIEW=10003;
	private static final int PERFORM_VIEW_CLICK=10004;
	/**
	 * Load types for addListToContainer. LOAD_FORWARD_PAGE + 1, which is 3, also serves as the
	 * item count above which the row scrolls.
	 */
	public static final int  LOAD_CURRENT_PAGE=1;
	public static final int  LOAD_FORWARD_PAGE=2;
	public static final int  LOAD_BACKWORD_PAGE=3;
	/**
	 * True only while addListToContainer runs; preloadLayout adds nothing while it is set.
	 */
	private boolean isLoadingLayout=false;
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;
	private LayoutInflater inflater = null;
	private List<AppBean> appList = null;
	/**
	 * Rounded placeholder shown on each new tile until its icon arrives.
	 */
	private Bitmap defalutRoundBitmap = null;
	/**
	 * Focus zoom factor, shared by both scale animations and the border size.
	 */
	private float scale = 1.08f;
	private View lastFocusShadowView = null;
	/**
	 * horTempWidth is the step between tile left margins, horItemWidth/horItemHeight the tile
	 * size, and first_margin_left the offset of tile 0.
	 */
	private int horTempWidth = 0;
	private int horItemWidth = 0;
	private int horItemHeight = 0;
	private int first_margin_left = 0;
	private ImageView whiteBorder = null;
	private int borderWidth = 0;
	
	private int borderMarginLeft = 0;
	private int borderMarginTop = 0;
	private int margin = 0;
	/**
	 * Border X for each added tile, filled in addChildView; setWhiteBorder reads element 0.
	 */
	private List<Float> xList = new ArrayList<Float>();
	/**
	 * Title views indexed by data position, used by the install receiver.
	 */
	private List<TextView> tvList = new ArrayList<TextView>();
	/**
	 * Tile root views indexed by data position.
	 */
	private List<View> views = new ArrayList<View>();
	private ScaleAnimEffect mScaleAnimEffect;
	private InstallAndUninstallListener reciever = null;//安装、卸载广播接收器
	/**
	 * Runs on the context's main looper, so every delayed step below touches views on the UI
	 * thread.
	 */
	private XiriHandler mHandler;

	/**
	 * Each of the three constructors ends in initData, so sizes, handler and image loader exist
	 * before any data is set.
	 */
	public AppRecommandScrollView(Context context) {
		super(context);
		initData(context);
	}

	public AppRecommandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public AppRecommandScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}
	
	/**
	 * Moves whiteBorder over the zoomed post image of the focused tile in one 200 ms animation.
	 * The target size is the image size times scale plus a small autofit margin, and the target
	 * position is shifted left and up by half the growth so the border stays centred. Does nothing
	 * while whiteBorder is null.
	 */
	@SuppressLint("NewApi")
	private void flyWhiteBorder(View contentView){

		if(whiteBorder!=null){
			whiteBorder.setVisibility(View.VISIBLE);
			whiteBorder.bringToFront();
			LayoutParams mLayoutParams = (LayoutParams) whiteBorder.getLayoutParams();
			int width = mLayoutParams.width;
			int height = mLayoutParams.height;
			whiteBorder.setVisibility(View.VISIBLE);
			View targetView = contentView.findViewById(R.id.application_post_imageview);
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) targetView.getLayoutParams();
			// Example: a 300 px wide image becomes 300 × 1.08 = 324 plus autofitX(6).
			float targetWidth = params.width * scale + GetScreenSize.autofitX(6);
			float targetHeigth = params.height * scale + GetScreenSize.autofitY(6);
			DebugUtil.i("GGGG", "==targetWidth=="+targetWidth+"==targetHeigth=="+targetHeigth);
			// Adds the tile's X and its parent's X, then subtracts half the growth (12 for a 300
			// px image) and autofitX(3).
			float targetX = contentView.getX() + ((View) contentView.getParent()).getX()+ (-((params.width * scale )-params.width)/2)-GetScreenSize.autofitX(3);
			float targetY = contentView.getY() + ((View) contentView.getParent()).getY()+ (-((params.height * scale )-params.height)/2)-GetScreenSize.autofitY(3);
			
			DebugUtil.i("GGGG", "==targetView.getX()=="+targetX+"==targetView.getY()=="+targetY);
			// A target left of 0 falls back to firstView's size and the content view's own left
			// and top.
			if(targetX < 0 && firstView!=null){
				targetWidth = GetScreenSize.autofitX(firstView.getWidth());
				targetHeigth = GetScreenSize.autofitY(firstView.getHeight());
				targetX = contentView.getLeft();
				targetY = contentView.getTop();
			}
			
			// When the border already sits within 5 px of the target, the start size is the
			// content size plus 1 instead of the border's layout size.
			if ((Math.abs((int) targetX - (int) whiteBorder.getX()) <= 5)
					&& (Math.abs((int) targetY - (int) whiteBorder.getY()) <= 5)) {
				width = contentView.getWidth() + 1;
				height = contentView.getHeight() + 1;
			}
			
			PropertyValuesHolder pxWidth = PropertyValuesHolder.ofFloat("width", width,targetWidth);
			PropertyValuesHolder pyHeigth = PropertyValuesHolder.ofFloat("height", height,(int)targetHeigth);
			PropertyValuesHolder pX = PropertyValuesHolder.ofFloat("x", whiteBorder.getX(),targetX);
			PropertyValuesHolder pY = PropertyValuesHolder.ofFloat("y", whiteBorder.getY(),targetY);
			
			// All four values run in one animator with accelerate-decelerate easing, and
			// LanmoAnimatorUpdateListener gets each frame for the border.
			ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(whiteBorder, pxWidth, pyHeigth, pX, pY).setDuration(200);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			AnimatorSet xSet = new AnimatorSet();
			animator.addUpdateListener(new LanmoAnimatorUpdateListener(whiteBorder));
			xSet.play(animator);
			xSet.start();
		}
	}
	
	/**
	 * Order matters: the handler and scroller come first, then the placeholder bitmap,
	 * screen-dependent sizes and the image loader.
	 */
	private void initData(Context mContext) {
		this.mContext = mContext;
		mHandler=new XiriHandler(mContext.getMainLooper());
		mScroller = new Scroller(mContext);
		mScaleAnimEffect = new ScaleAnimEffect();
		inflater = LayoutInflater.from(mContext);
		defalutRoundBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm),MVDeviceConfig.new_roundCorner);
		initWithAndrHeight();
		initLoadImageProperties(mContext);
	}
	
	/**
	 * Registers a new receiver for the two package actions. Pair it with uninstallReciever on the
	 * same context; the field keeps only the receiver from the latest call.
	 */
	public void setReciever(Context ctx){
		DebugUtil.i("ZZZ", "App setReciever");
		reciever = new InstallAndUninstallListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.garbetia.PACKAGE_ADDED");
		filter.addAction("com.garbetia.PACKAGE_REMOVED");
		ctx.registerReceiver(reciever, filter);
	}
	
	public void uninstallReciever(Context ctx){
		DebugUtil.i("ZZZ", "App uninstallReciever "+reciever);
		// Nothing is unregistered if setReciever was never called.
		if(reciever!=null){
			ctx.unregisterReceiver(reciever);   
		}
	}

	/**
	 * 根据屏幕的宽高修改为适合的控件宽高
	 */
	private void initWithAndrHeight() {
		// Picks sizes by exact screen size: 1920×1080, 1280×800 or anything else. borderMarginLeft
		// is set only in the first branch and stays 0 otherwise; the other branches size
		// horItemWidth with autofitY.
		if (GetScreenSize.heightPixels == 1080 && GetScreenSize.widthPixels == 1920) {
			first_margin_left = GetScreenSize.autofitX(145);
			horTempWidth = GetScreenSize.autofitX(330);
			horItemWidth = GetScreenSize.autofitX(332);
			horItemHeight = GetScreenSize.autofitY(472);
			borderWidth = GetScreenSize.autofitX(272);
			borderMarginTop = GetScreenSize.autofitY(-45);
			margin = GetScreenSize.autofitX(110);
			borderMarginLeft = GetScreenSize.autofitX(-4);
		} else {
			if (GetScreenSize.heightPixels == 800 && GetScreenSize.widthPixels == 1280) {
				first_margin_left = GetScreenSize.autofitX(145);
				horTempWidth = GetScreenSize.autofitX(330);
				horItemWidth = GetScreenSize.autofitY(332);
				horItemHeight = GetScreenSize.autofitY(472);
				borderWidth = GetScreenSize.autofitX(270);
				borderMarginTop = GetScreenSize.autofitY(-23);
				margin = GetScreenSize.autofitX(30);
			}else{
				first_margin_left = GetScreenSize.autofitX(145);
				horTempWidth = GetScreenSize.autofitX(330);
				horItemWidth = GetScreenSize.autofitY(332);
				horItemHeight = GetScreenSize.autofitY(472);
				borderWidth = GetScreenSize.autofitX(270);
				borderMarginTop = GetScreenSize.autofitY(49);
				margin = GetScreenSize.autofitX(30);
			}
		}
		DebugUtil.i("Ryan", "horTempWidth = "+horTempWidth+",horItemWidth = "+horItemWidth+",horItemHeight = "+horItemHeight);
		DebugUtil.i("Ryan", "width = "+GetScreenSize.widthPixels+",height = "+GetScreenSize.heightPixels+",density = "+(GetScreenSize.scaleX/GetScreenSize.textSize));
	}

	/**
	 * 初始化图片加载工具以及图片加载完成后的回调方法
	 * 
	 * @param mContext
	 */
	private void initLoadImageProperties(Context mContext) {
		// The callback rounds a loaded bitmap's corners and hands it to setContainerBitmap. When
		// the bitmap is null it puts a freshly decoded rounded placeholder into the ImageView.
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 4);
		xCallback = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bitmap, String url, View container) {
				DebugUtil.i("GGGG", "=====url===="+url+"====bitmap===="+bitmap);
				if (bitmap != null && container != null && container instanceof ImageView) {
					bitmap = BitmapUtil.getRoundConrerBitmap(bitmap, MVDeviceConfig.new_roundCorner);
					setContainerBitmap((ImageView) container, bitmap, true);
				}else if (container != null && container instanceof ImageView) {
					Bitmap bit = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm),MVDeviceConfig.new_roundCorner);
					((ImageView) container).setImageBitmap(bit);
				}

			}
		};
	}
	
	/**
	 * Host callback; it receives -6 on up and 6 on right at the last tile.
	 */
	private MainActivity.FocusChangeCallBack mCallBack;	
	/**
	 * Replaces the callback unconditionally, unlike setApplicationDataList.
	 */
	public void set5AppCallBack(MainActivity.FocusChangeCallBack mCallBack){
		
		this.mCallBack=mCallBack;
	}
	/**
	 * Item count of appList; more than 3 enables edge scrolling and the last-tile right-key
	 * handoff.
	 */
	private int count=0;
	/**
	 * 新增app推荐位数据
	 * 
	 * @param list
	 */
	public void setApplicationDataList(List<AppBean> list, MainActivity.FocusChangeCallBack mCallBack) {
		// An existing callback is kept; the argument is used only when none is set yet.
		if(SteelDataType.isEmpty(this.mCallBack)){
			this.mCallBack = mCallBack;
		}
		// A null list is treated as empty, which clears the row.
		if (list == null) {
			list = new ArrayList<AppBean>();
		}
		this.appList = list;
		// Clears the index lists and every child, including the old border, which setWhiteBorder
		// re-creates.
		tvList.clear();
		xList.clear();
		views.clear();
		removeAllViews();
		if (!SteelDataType.isEmpty(appList) && appList.size() > 0) {
			// Fewer than 4 items drops the leading margin.
			if(list.size()<4){
				first_margin_left = 0;
			}
			count = appList.size();
			// Builds only the first window, e.g. 20 items gives tiles 0..11; preloadLayout adds
			// the rest as focus moves.
			addListToContainer(0, list.size() <= 12 ? list.size() : 12,LOAD_CURRENT_PAGE);
			// Called after the tiles so xList holds element 0.
			setWhiteBorder();
		}else{
			count=0;
		}
	}
	
	/**
	 * 更新app推荐位数据
	 * 
	 * @param list
	 */
	public void updateApplicationDataList(ArrayList<AppBean> list) {
		// Swaps the list and count without rebuilding tiles; here the margin threshold is fewer
		// than 5 items.
		if (list != null) {
			tvList.clear();
			appList = list;
			if(list.size()<5){
				first_margin_left = 0;
			}
			count = appList.size();
		}
		// xList is cleared even when list is null.
		xList.clear();
	}
	
	/**
	 * 当view的焦点位于屏幕最左侧和最右侧时通过动画的形式进行偏移
	 * @param dx       偏移量
	 * @param isForwad 是否前进
	 */
	private void handlerOverWindowScroll(int dx,boolean isForwad){
		// Both branches scroll for 800 ms; the direction comes only from the sign of dx.
		if(isForwad){
			doScroll(dx, 800);
		}else{
			doScroll(dx, 800);
		}
	}

	
	/**
	 * 提前预加载可能不足够显示的view添加到容器中
	 * @param pos      当前获得焦点的pos
	 * @param isFoward 标示是顺序还是逆序 
	 */
	private void preloadLayout(int pos,boolean isFoward){
		// Forward: loads from min(pos+6, size) up to min(pos+12, size) when no tile exists at the
		// start. Example with 20 items: at pos 6 the start is 12, absent, so tiles 12..17 are
		// added.
		if(isFoward && !isLoadingLayout){//提前6个加载
			int start=(pos+6)>appList.size()?appList.size():(pos+6);
			View tempView=findViewWithTag(start);
			int end=(pos+12)>appList.size()?appList.size():(pos+12);
			if(tempView==null){
				addListToContainer(start,end,LOAD_FORWARD_PAGE);
			}
		}else if(!isFoward && !isLoadingLayout){//后退时提前6个加载
			// Backward: for pos 20 the range is 8..14, because addListToContainer adds one to the
			// end for this load type.
			int end=(pos-6)<0?0:(pos-6);
			View tempView=findViewWithTag(end);
			if(tempView==null){
				addListToContainer((pos-12<0?0:pos-12),end,LOAD_BACKWORD_PAGE);
			}
		}
	}
	
	/**
	 * On gain, compares the tile's screen X with the edges and may scroll before zooming and
	 * moving the border. On loss, it stops the marquee, shrinks the tile and hides the border.
	 */
	private android.view.View.OnFocusChangeListener itemFocusChangeListener=new android.view.View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			if(hasFocus){
				int a2[] =new int[2];
				v.getLocationOnScreen(a2);
				
				// The content layout's tag is its data position, set in addChildView.
				int pos=SteelDataType.getInteger(v.getTag());
				// lastFocusedPos still holds the previous focus here; the handler updates it
				// later.
				boolean isForward=(pos>lastFocusedPos);
				 DebugUtil.i("Ryan", "AppRecommandScrollView->itemFocusChangeListener():isForward = "+isForward+", pos ="+pos+",lastFocusedPos ="+lastFocusedPos+",a[0] = "+a2[0]+",scroller.getFinalX() ="+mScroller.getFinalX()+",horItemWidth = "+horItemWidth);
				if(count>(LOAD_FORWARD_PAGE+1)){
					// The right edge is the screen width. An item whose right side passes that
					// edge shifts the row by the screen width minus autofitX(300). The very first focus, pos 0
					// with no previous focus, does not scroll.
					if(isForward && (a2[0]+horItemWidth>GetScreenSize.widthPixels)){//越过屏幕 需要滑动
						if (pos != 0 || lastFocusedPos != -1) {
							handlerOverWindowScroll(GetScreenSize.widthPixels  - GetScreenSize.autofitX(300),true);//水平右移
						}
					}else if(!isForward && (a2[0]+horItemWidth>GetScreenSize.widthPixels) && pos !=0){//后退与屏幕边界处理
						handlerOverWindowScroll(GetScreenSize.autofitX(300) - GetScreenSize.widthPixels,false);//水平左移
					}else if(!isForward && a2[0]<0 && pos != lastFocusedPos){//左划
						handlerOverWindowScroll(GetScreenSize.autofitX(300) - GetScreenSize.widthPixels,false);//水平左移
					}else if(!isForward && (pos == lastFocusedPos) && (lastFocusedPos==0) && mScroller.getFinalX()!=0){//回到第一项时复位
						handlerOverWindowScroll(-mScroller.getFinalX(),false);//水平左移
					}
				}
				
				showOnFocusAnimation(v);
				flyWhiteBorder(v);
			}else {
				// The loss branch cancels any pending marquee start so a title that lost focus
				// doesn't start scrolling.
				mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
				TextView bottomTitleView = (TextView) v.findViewById(R.id.application_title_textview);
				bottomTitleView.onWindowFocusChanged(false);
				showLooseFocusAinimation(v);
				// flyWhiteBorder makes the border visible again on the next focus.
				whiteBorder.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	/** 
	 * 请求焦点：优先恢复上次获得焦点的项，否则聚焦第一项
	*/
	public void setFirstFocus(){
		// Restores the tile from the last finished focus animation when the last position is past
		// 0 and still inside views; otherwise falls back to tile 0.
		if(lastFocusedPos>0 && views.size()>lastFocusedPos && lastView!=null){
			lastView.requestFocus();
		}else if (!SteelDataType.isEmpty(firstView)){
			firstView.requestFocus();
		}
	}

	/**
	 * 重置到第一项：从左侧进入时只重置位置，否则滚动回起点
	 * @param isLeft
	 */
	public void resetFirstView(boolean isLeft){
		// isLeft only sets lastFocusedPos to 0, so the next focus on tile 0 counts as not forward;
		// otherwise an active scroll is undone.
		if(isLeft){
			lastFocusedPos=0;
		}else if(count>(LOAD_FORWARD_PAGE+1) && mScroller.getFinalX()!=0){
			handlerOverWindowScroll(-mScroller.getFinalX(),false);
		}
	}

	/**
	 * 聚焦指定位置的项并延时触发点击
	 * @param index
	 */
	public void setCurrentView(int index){
		// index must lie within views. The click is sent 200 ms later through PERFORM_VIEW_CLICK,
		// after the focus request.
		View view=views.get(index).findViewById(R.id.application_content_layout);
		if(view!=null){
			view.requestFocus();
			Message message=mHandler.obtainMessage(PERFORM_VIEW_CLICK, view);
			mHandler.sendMessageDelayed(message, 200);
		}
	}
	
	/**
	 * 对象View初始化，并设置布局参数和位置
	 * @param appBean
	 * @param i
	 * @param fileType
	 */
	private void addChildView(AppBean appBean, int i,int fileType) {
		// Returns early when a tile for position i is already attached, so overlapping ranges add
		// nothing twice.
		View deleteView=findViewWithTag(i);
		if(null!=deleteView){
			return;
		}
		singleParmas = new FrameLayout.LayoutParams(horItemWidth, horItemHeight);
		// Example: with 145 and 330 from autofit, tile 3 sits at 145 + 330 × 3 = 1135.
		singleParmas.leftMargin = first_margin_left + horTempWidth * i;
		if(GetScreenSize.heightPixels == 800 && GetScreenSize.widthPixels == 1280){
			singleParmas.topMargin = 2;
		}
		if(GetScreenSize.heightPixels == 1080 && GetScreenSize.widthPixels == 1920){
			if(count>(LOAD_FORWARD_PAGE+1)){
				// On 1920×1080 with more than 3 items, the border X for tile i is borderMarginLeft
				// + horTempWidth × i + (i + 1) × margin.
				xList.add((float) (borderMarginLeft + horTempWidth * i + (i + 1) * margin));
			}else{
				xList.add((float) (GetScreenSize.autofitX(-40) + horTempWidth * i + margin*i));
			}
		}else{
			
			xList.add((float) (first_margin_left + horTempWidth * i + margin));
		}
		appView = (View) inflater.inflate(R.layout.application_recommand_item1, null);
		// The root keeps the AppBean for onClick, while the content layout below keeps the
		// position Integer; findViewWithTag lookups match only the latter.
		appView.setTag(appBean);
		(((ImageView) appView.findViewById(R.id.application_post_imageview))).setImageBitmap(defalutRoundBitmap);
		View relativeView = appView.findViewById(R.id.application_content_layout);
		relativeView.setOnFocusChangeListener(itemFocusChangeListener);
		relativeView.setTag(i);
		TextView titleView = (TextView) appView.findViewById(R.id.application_title_textview);
		// A rebuilt tile overwrites its title entry at i; otherwise the title is appended.
		if(i<tvList.size()){
			tvList.set(i,titleView);
		}else{
			tvList.add(titleView);
		}
		// The title shows installed or install-now state from a package check at build time; a
		// bean without a package name always shows install now.
		if (!SteelDataType.isEmpty(appBean.getPackageName())) {
			if (ActivityUtil.isAvilibleApplication(mContext, appBean.getPackageName())) {
				titleView.setText(R.string.installed);
				titleView.setTextColor(0xfffcfcfc);
			} else {
				titleView.setText(R.string.install_now);
				titleView.setTextColor(Color.WHITE);
			}
		} else {
			titleView.setText(R.string.install_now);
		}
		relativeView.setOnClickListener(this);
		appView.setClickable(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// -1 repeats the marquee indefinitely once the title is focused.
		titleView.setMarqueeRepeatLimit(-1);
		ImageView iv = (ImageView) appView.findViewById(R.id.application_post_imageview);
		String url = appList.get(i).getAppIcon();
		if(!SteelDataType.isEmpty(iv)){
			// The icon is requested here and again by START_LOAD_IMAGE after the whole range is
			// added.
			xBitmapUtils.display(iv, appList.get(i).getAppIcon(), xCallback);
		}
		addView(appView,singleParmas);
		// A rebuilt item replaces its stale entry at position i. Otherwise the view is inserted
		// there, which needs views.size() to be at least i, as for the ascending initial load.
		if(i<views.size()){
			views.set(i,appView);
		}else{
			views.add(i,appView);
		}
		relativeView.setOnKeyListener(contentViewOnKeyListener);
		// Tile 0's content layout becomes firstView for focus restore and border fallback.
		if(i==0){
			firstView = relativeView;
		}
		// 超出缓存范围的项从容器中移除
		int deletePos=-1;
		// Keeps a window of 18: a forward load of tile i removes tile i-18 and a backward load
		// removes i+18. For current-page loads deletePos stays -1, which matches no tile.
		if(LOAD_BACKWORD_PAGE==fileType){
			deletePos=i+18;
		}else if(LOAD_FORWARD_PAGE==fileType){
			deletePos=i-18;
		}
		deleteView=findViewWithTag(deletePos);
		if(null!=deleteView){
			removeView((View) deleteView.getParent());
		}
	}

	/**
	 * 设置图片显示，当前获得焦点的项同时更新顶部图片
	 * 
	 * @param container
	 * @param bitmap
	 * @param isLoadCompleted
	 */
	private void setContainerBitmap(ImageView container, Bitmap bitmap,boolean isLoadCompleted) {
		// Besides the post image, also fills and shows the top image when this container's parent
		// tag matches that of currentFocusedImageView's parent.
		View tempView3=(View) container.getParent();
		if (container != null && ( currentFocusedImageView !=null &&
				tempView3.getTag().equals(((View) currentFocusedImageView.getParent()).getTag()) )){ 
			View tempView=((View) tempView3.getParent()).findViewById(R.id.application_top_imageview);
			if(tempView!=null){
				((ImageView)tempView).setImageBitmap(bitmap);
				container.setImageBitmap(bitmap);
				tempView.setVisibility(View.VISIBLE);
			}else{
				container.setImageBitmap(bitmap);
			}
		}else{
			container.setImageBitmap(bitmap);
		}
	}
	
	/**
	 *添加对象view到FrameLayout容器中并加载该出图片
	 * 
	 * @param start
	 * @param end
	 * @param fileType
	 */
	private void addListToContainer(int start, int end,int fileType) {
		// Sets the guard for the whole call. end is exclusive and must not exceed appList.size();
		// backward loads add one so their end is included.
		isLoadingLayout=true;
		end=LOAD_BACKWORD_PAGE==fileType?end+1:end;
		if (!SteelDataType.isEmpty(appList)) {
			for (int i = start; i < end; i++) {
				AppBean appBean = appList.get(i);
				if (!SteelDataType.isEmpty(appBean)) {
					addChildView(appBean, i,fileType);
				}

			}
			// The range is posted as {start, end} so loadImageFromStartAndEnd re-requests icons
			// after the tiles are attached.
			int[] arr = { start, end };
			Message message = Message.obtain();
			message.what = START_LOAD_IMAGE;
			message.obj = arr;
			mHandler.sendMessage(message);
		}
		isLoadingLayout=false;
	}

	/**
	 * 动态的把白色边框添加到view中
	 */
	private void setWhiteBorder() {
		// Creates a new border each call, hidden (GONE) until the first focus, with height
		// horItemHeight and width borderWidth. xList must hold at least one entry.
		whiteBorder = new ImageView(mContext);
		whiteBorder.setImageResource(R.drawable.focus_over_web); 
		whiteBorder.setScaleType(ImageView.ScaleType.FIT_XY);
		whiteBorder.setFocusable(false);
		whiteBorder.setVisibility(View.GONE);
		LayoutParams params = new LayoutParams(borderWidth, horItemHeight);
		// singleParmas is set once any tile has been added, so the fallback topMargin applies only
		// when none was added.
		if (singleParmas!=null) {
			params.topMargin = singleParmas.topMargin;
		}else {
			params.topMargin = borderMarginTop;
		}
		params.leftMargin = xList.get(0).intValue();
		addView(whiteBorder, params);
	}


	@Override
	public void onClick(View v) {
		// v is a content layout whose parent root carries the AppBean. An installed package is
		// launched through its launch intent; otherwise DownloadActivity opens with the bean under
		// "infor".
		Object obj = ((View) v.getParent()).getTag();

		if (!SteelDataType.isEmpty(obj)) {
			AppBean infor = (AppBean) obj;
			if (!SteelDataType.isEmpty(infor)) {
				Intent intent = null;
				if (!SteelDataType.isEmpty(infor.getPackageName()) && ActivityUtil.isAvilibleApplication(mContext, infor.getPackageName())) {
					intent = mContext.getPackageManager().getLaunchIntentForPackage(infor.getPackageName());
					if (!SteelDataType.isEmpty(intent)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
				} else {
					intent = new Intent(mContext, DownloadActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					intent.putExtra("infor", infor);
				}
				// Any exception from startActivity, such as one for a package with no launch
				// intent, is printed and not rethrown.
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 为指定范围内的项加载图片
	 * 
	 * @param start
	 * @param end
	 */
	private void loadImageFromStartAndEnd(int start, int end) {
		// Re-requests icons for attached tiles in [start, end), skipping tiles whose title tag
		// reads as true through SteelDataType.getBoolean.
		for (int i = start; i < end; i++) {
			View view = findViewWithTag(i);
			if (view != null) {
				View tv = view.findViewById(R.id.application_title_textview);
				if (!SteelDataType.getBoolean(tv.getTag())) {
					ImageView iv = (ImageView) view.findViewById(R.id.application_post_imageview);
					xBitmapUtils.display(iv, appList.get(i).getAppIcon(), xCallback);
				}
			}
		}
	}

	/*
	 * ============================================
	 * ============================================
	 * ======================UI界面的具体实现操作======================
	 * ============================================
	 * ============================================
	 */
	/**
	 * 显示带有特效的选中框效果
	 * 
	 * @param contentView
	 */
	private void showOnFocusAnimation(View contentView) {
		/* 以下是放大效果的代码设置 */
		final View allView = (View) contentView.getParent();
		// Zooms the tile from 1.0 to scale over 150 ms, then in onAnimationEnd shows its shadow,
		// brings it and the border forward, and schedules the preload and marquee.
		final TextView bottomTitleView = (TextView) allView.findViewById(R.id.application_title_textview);
		/**
		 * 放大动画
		 */
		mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 150);
		if (lastFocusShadowView != null) {
			// Hides the previous tile's shadow before the new zoom starts.
			lastFocusShadowView.setVisibility(View.GONE);
		}
		Animation animation = mScaleAnimEffect.createAnimation();
		

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				lastFocusShadowView = allView.findViewById(R.id.application_shawdow_imageview);
				lastFocusShadowView.setVisibility(View.VISIBLE);
				allView.bringToFront();
				whiteBorder.bringToFront();
				// Preload runs 350 ms later with this tile's position; the handler also records it
				// as lastFocusedPos.
				Message msg=new Message();
				msg.what=START_PRE_LOAD_VIEW;
				msg.arg1=SteelDataType.getInteger(contentView.getTag());
				mHandler.sendMessageDelayed(msg, 350);
				lastView=contentView;
				/**
				 * 开始自动滚动字条
				 */
				if (bottomTitleView.getText().toString().length() > 8) {
					mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
					Message message = Message.obtain();
					message.what = START_TEXTVIEW_MARQUEE;
					message.obj = bottomTitleView;
					mHandler.sendMessageDelayed(message, 600);
				}
			}
		});
		contentView.startAnimation(animation);
	}

	private View lastView=null;
	/**
	 * 显示取消焦点的动画
	 * 
	 * @param scaleView
	 */
	private void showLooseFocusAinimation(final View scaleView) {
		// Shrinks the tile from scale to 1 over 150 ms, hiding the top image and the shadow and
		// keeping the post image visible.
		final View allView = (View) scaleView.getParent();
		mScaleAnimEffect.setAttributs(scale, 1, scale, 1, 150);
		Animation animation = mScaleAnimEffect.createAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {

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

		View tempView=((View) scaleView.getParent()).findViewById(R.id.application_top_imageview);
		if(tempView!=null){
			tempView.setVisibility(View.GONE);
		}
		allView.findViewById(R.id.application_shawdow_imageview).setVisibility(View.INVISIBLE);
		scaleView.findViewById(R.id.application_post_imageview).setVisibility(View.VISIBLE);
		scaleView.startAnimation(animation);

	}

	@Override
	public void computeScroll() {
		// Runs during drawing; each step applies the scroller's X and asks for another frame until
		// the scroll finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@SuppressLint("NewApi")
	private void doScroll(int dx, int duration) {
		// Starts from the final X rather than the current X, so a scroll issued mid-animation adds
		// to the target. Example: final 1620 plus dx 1620 gives 3240.
		mScroller.startScroll(mScroller.getFinalX(),0, dx, 0, duration);
		postInvalidate();
	}

	/**
	 * Runs the delayed steps: icon loading for a range, marquee start, preloading with the
	 * position update, and delayed clicks.
	 */
	private class XiriHandler extends Handler {

		public XiriHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_LOAD_IMAGE:
				Object obj = msg.obj;
				if (obj != null && obj instanceof int[]) {
					int[] arr = (int[]) obj;
					loadImageFromStartAndEnd(arr[0], arr[1]);
				}
				break;
			case START_TEXTVIEW_MARQUEE:
				// msg.obj must be a FocusMarqueeText, the type of the item layout's title view.
				FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;
			case START_PRE_LOAD_VIEW:
				// Direction is computed before lastFocusedPos is overwritten with the new
				// position.
				preloadLayout(msg.arg1,msg.arg1>lastFocusedPos);
				lastFocusedPos=msg.arg1;
				break;
			case PERFORM_VIEW_CLICK:
				((View)msg.obj).performClick();
				break;
			}
		}

	}

	/**
	 * @desc 更新槽内view显示
	 */
	public class InstallAndUninstallListener extends BroadcastReceiver {	    
	    
	    @Override
	 	public void onReceive(Context context, Intent intent) {
	 		// An added package marks the entry as installed, and a removal broadcast sets the
	 		// "install now" text. tvList is indexed by load order; a rebuilt item replaces its
	 		// own entry.
	 		if(intent.getAction().equals("com.garbetia.PACKAGE_ADDED")|| intent.getAction().equals("com.garbetia.PACKAGE_REMOVED")){
	 			// Reads the package from the "packageName" extra and takes the first matching list
	 			// entry.
	 			String packageName = intent.getStringExtra("packageName");
	 			if (!SteelDataType.isEmpty(appList) && appList.size()>0) {
	 				int index = -1;
	 				for (int i=0; i<appList.size(); i++) {
	 					AppBean app = appList.get(i);
	 					if (!SteelDataType.isEmpty(app) && !SteelDataType.isEmpty(app.getPackageName())
	 							&& !SteelDataType.isEmpty(packageName) && packageName.equals(app.getPackageName())) {
	 						index = i;
	 						break;
	 					}
	 				}
	 				// The index must also fall inside tvList, which holds only titles of tiles
	 				// built so far.
	 				if (index>=0 && tvList.size() > index) {
	 					TextView view = (TextView) tvList.get(index);
	 					if (!SteelDataType.isEmpty(view)) {
	 						// findViewById checks the view itself first, so tv is the stored title
	 						// view.
	 						TextView tv = (TextView) view.findViewById(R.id.application_title_textview);
	 						if(intent.getAction().equals("com.garbetia.PACKAGE_REMOVED")){
	 							tv.setText(R.string.install_now);
	 							tv.setTextColor(Color.WHITE);
	 						}else{
	 							tv.setText(R.string.installed);
	 				        tv.setTextColor(0xfffcfcfc);
	 						}
	 					}
	 				}
	 			}
	 		}
	 	}
	}
	
	/**
	 * Handles D-pad keys on a tile's content layout; the tag defaults to 0 when absent.
	 */
	private OnKeyListener contentViewOnKeyListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			int tag = 0;
			if(!SteelDataType.isEmpty(v.getTag())){
				tag = SteelDataType.getInteger(v.getTag());
			}
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				switch (keyCode) {
				// Up notifies the host with -6 and is not consumed, so normal handling continues.
				case KeyEvent.KEYCODE_DPAD_UP:
					if(!SteelDataType.isEmpty(mCallBack)){
						mCallBack.focusCallBack(-6);
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// Pressing right on the last item hands focus out through the callback with 6
					// and consumes the key. On other items the next item is focused here: the pager
					// around this view (support-v4 r7) compares getLeft() of the items' content
					// layouts, the same in every item, and would turn the page instead.
					if (tag == count-1 && !SteelDataType.isEmpty(mCallBack)) {
						mCallBack.focusCallBack(6);
						return true;
					}
					// If the next tile isn't attached, the key falls through unconsumed.
					if (findViewWithTag(tag+1) != null) {
						return findViewWithTag(tag+1).requestFocus();
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// As for right: the previous item is focused here.
					if (findViewWithTag(tag-1) != null) {
						return findViewWithTag(tag-1).requestFocus();
					}
					break;
				// Down and all other keys are left to normal handling.
				case KeyEvent.KEYCODE_DPAD_DOWN:
					break;
				default:
					break;
				}
			}
			// Key-up events and any unhandled keys return false.
			return false;
		}
	};

}
