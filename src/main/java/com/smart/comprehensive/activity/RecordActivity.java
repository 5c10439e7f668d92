/*
 * Shows the user's play history as groups of titles, each group labelled with its key, laid out
 * six per row inside a vertical scroll view. A background thread reads the records and posts
 * GET_PLAY_RECORD_SUCCESS to mHandler, which builds every group view on the main thread. Each
 * focus change records which group and item now hold focus, reveals the neighbouring groups and
 * queues START_LOAD_IMAGE. That message fetches posters only for the groups near the focus. A
 * popup menu offers clearing and search. Voice scene callbacks and broadcasts map command ids to
 * these actions or to a title, which then starts playback through START_PLAY_MOVIE.
 */
package com.smart.comprehensive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.selfdefineview.FocusMarqueeText;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONObject;

/**
 * 播放记录界面
 */
public class RecordActivity extends BaseActivity implements OnClickListener,IXiriCommandInfo,ISceneListener, OnFocusChangeListener{
	
	/**
	 * Base for per-title voice command ids: the title at index i of xiriLoadViews gets id
	 * mRootIndex + i, and the execute paths subtract it again, so id 10503 maps back to index 3.
	 */
	private int mRootIndex = 10500;
	
	/**
	 * Load types that loadCurrentPageImage reads to choose which range of groups gets posters.
	 */
	private static final int LOADING_PRE_IMAGE=101;
	private static final int LOADING_NEXT_IMAGE=102;
	private static final int LOADING_CUR_IMAGE=103;
	/**
	 * Message codes for mHandler; GET_PLAY_RECORD_FAILED has no case there, so it falls to default
	 * and does nothing.
	 */
	private static final int START_LOAD_IMAGE=10001;
	private static final int GET_PLAY_RECORD_SUCCESS=10002;
	private static final int GET_PLAY_RECORD_FAILED=10003;
	private static final int START_PLAY_MOVIE=10004;
	private static final int START_TEXTVIEW_MARQUEE=10005;
	
	private GetStowPlaybiz getStowPlaybiz;
	private LayoutInflater inflater;
	private LinearLayout parentLinearLayout;
	/**
	 * Group key to records; LinkedHashMap keeps insertion order, so group index i always matches
	 * keyList.get(i).
	 */
	private LinkedHashMap<String, ArrayList<MvPlayRecord>> dataMap=null;
	/**
	 * Keys in map order; the position of a key is the group index used in the view tags "group_i"
	 * and "poster_i_m".
	 */
	private LinkedList<String> keyList=null;
	/**
	 * Every record of every group in one list, handed to deletePlayRecordList when clearing.
	 */
	private ArrayList<MvPlayRecord> recordList = null;
	/**
	 * Its visibility acts as a one-shot guard: START_PLAY_MOVIE only runs while it is not VISIBLE,
	 * sets it VISIBLE, and onResume sets it back to GONE.
	 */
	private View topEmptyView;
	
	private ScrollView mScrollView;
	
	/**
	 * Grid step between neighbouring items; itemWidth/itemHeight are larger than the step, so
	 * neighbouring items overlap slightly.
	 */
	private int tempWidth;
	private int tempHeight;
	private int itemWidth;
	private int itemHeight;
	
	private ImageView currentFocusedImageView;
	/**
	 * Group index of the item that held focus before the current one; compared with
	 * currentFocusedPos to tell the scroll direction.
	 */
	private int lastFocusedPos = 0;
	private int currentFocusedPos = 0;
	
	/**
	 * Set by the item key listener when two Up/Down presses arrive less than 950 ms apart; it
	 * widens and delays poster loading.
	 */
	private boolean isQuickScroll = false;
	private long lastDownTime = 0;
	private long currentDownTime = 0;
	/**
	 * Index of the last group (group count minus one); despite the name it counts groups, not grid
	 * columns.
	 */
	private int totalColoums = 0;
	
	private TimeAndDateView mTimeAndDateView;

	private TextView operationMessageAlert;
	private BitmapDisplayConfig displayConfig = null;	
	
	private PopupWindow mPopupWindow;
	private ImageView clearImageView;
	private ImageView searchImageView;
	
	private TextView sureTextView;
	
	private TextView cancelTextView;
	
	private View alertView;
	
	/**
	 * Tag of the focused poster, in the form "poster_group_item".
	 */
	private String currentFocusTag = null;
	/**
	 * Set by clearAllDatas so recordDataChangeReceiver skips its reload; any other action reaching
	 * that receiver resets it.
	 */
	private boolean isClearAllData = false;
	
	private ScaleAnimEffect mScaleAnimEffect;

	/**
	 * Item index within the focused group, parsed from the poster tag; currentCol / 6 is its grid
	 * row.
	 */
	private int currentCol = 0;

	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;

	private FinalBitmap xBitmapUtils = null;

	public static final String RECORD_CHANGE_ACTION = "record.data.change";
	private Bitmap mDefaultBitmap;

	private View rootView;

	/**
	 * Rounded-corner placeholder shown on every poster until its image arrives.
	 */
	private Bitmap defaultBgBitmap = null;

	/** 语音反馈 */
	private Feedback mFeedback;

	private ScenePlus recordScene;

	/**
	 * Bitmap loader callback built in initLoadImageProperties; it places each loaded poster.
	 */
	private BitmapCallBack xCallback = null;
	private SceneBroadCast sceneReceiver;

	/**
	 * Title views in creation order, group by group; a view's index here is its voice command
	 * offset from mRootIndex.
	 */
	private ArrayList<View> xiriLoadViews;

	/**
	 * Group views currently made visible around the focus.
	 */
	private ArrayList<View> currentLoadedViews;

	/**
	 * Name of the first record of the group handled last by loadCurrentPageImage.
	 */
	private String latestrecord="";

	/**
	 * Runs on the main thread, so background loading and key listeners post here to touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//加载当前滑动页面的图片的操作
			case START_LOAD_IMAGE:
				// Payload built by initView and changeViewVisability: {load type, group index}.
				Object[] tempObjects = (Object[])msg.obj;
				int type=((Integer) tempObjects[0]).intValue();
				int currentColoum =((Integer) tempObjects[1]).intValue();
				loadCurrentPageImage(type,currentColoum);
				break;
			case GET_PLAY_RECORD_SUCCESS:
				// Removing old views first keeps a repeated load from stacking duplicate groups.
				parentLinearLayout.removeAllViews();
				initView();	
				break;
				
			case START_PLAY_MOVIE:
				// Ignores a second play request until onResume hides topEmptyView again, so
				// repeated clicks start only one PlayTVActivity.
				if (topEmptyView.getVisibility()!=View.VISIBLE) {
					topEmptyView.setVisibility(View.VISIBLE);
					MvPlayRecord tempRecord=(MvPlayRecord) msg.obj;	
					MvApplication mvApplication=(MvApplication)RecordActivity.this.getApplication();					
					Intent intent=new Intent(RecordActivity.this, PlayTVActivity.class);
					intent.putExtra("mvid", tempRecord.getMvid());
					intent.putExtra("groupid", tempRecord.getGroupid());
					intent.putExtra("mvname", tempRecord.getMvname());
					// arg1 is 1 only for the voice paths; a plain click leaves it 0 and sends no
					// isXiri extra.
					if(msg.arg1 == 1){
						intent.putExtra("isXiri", true);
					}
					mvApplication.setHasLocalMatch(false);
					startActivity(intent);
					// 切换屏幕出现动画效果
					overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);	
					// Looks up the focused item view inside the list and passes its
					// movie_post_imageview with the record to startLoadInitInfo.
					View tempFocusedView = parentLinearLayout.findFocus();
					if (tempFocusedView!=null) {
						ImageView imageView=(ImageView) tempFocusedView.findViewById(R.id.movie_post_imageview);
						mGetMvDetailInfoBiz.startLoadInitInfo(tempRecord,imageView,true,false);
					}
						
				}
				break;
			case START_TEXTVIEW_MARQUEE:{
				FocusMarqueeText bottomTitleView = (FocusMarqueeText)msg.obj;
				// Forcing focused state makes the marquee title start scrolling without the view
				// taking real focus.
				bottomTitleView.setFocused(true);
				bottomTitleView.onWindowFocusChanged(true);
				break;
			}
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsCheckUpgrade(true);
		setShowNetWork(false);
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy.
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.activity_record_layout);
		// init must come first: initPlayRecord's callback uses the views and helpers that init
		// creates.
		init();
		initPlayRecord();					
	}
	

	private void init(){
		// Layout sizes converted from design units to this screen through GetScreenSize.
		tempWidth=(int) GetScreenSize.autofitX(198.85f);
		tempHeight=GetScreenSize.autofitY(303);
		itemWidth=(int) GetScreenSize.autofitX(234.74f);
		itemHeight=GetScreenSize.autofitY(324);
		
		defaultBgBitmap = BitmapUtil.getRoundConrerBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm), 3.0f);
		
		inflater=LayoutInflater.from(this);
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(this,(MvApplication) getApplication());
		currentLoadedViews = new ArrayList<View>();
		
		mScrollView = (ScrollView)findViewById(R.id.recordScrollView);
		
		topEmptyView=findViewById(R.id.record_root_content_view);
		
		operationMessageAlert = (TextView)findViewById(R.id.operation_message_alert);
		operationMessageAlert.setText("按菜单键进行清空 和  搜索");
		
		mTimeAndDateView = (TimeAndDateView)findViewById(R.id.date_layout);
		
		View tempView = LayoutInflater.from(this).inflate(R.layout.collect_menu_layout, null);
		// Focusable popup, so the menu's image and text views receive key events while it is
		// shown.
		mPopupWindow = new PopupWindow(tempView, (int)GetScreenSize.autofitX(600), (int)GetScreenSize.autofitY(400));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		clearImageView = (ImageView)tempView.findViewById(R.id.collect_menu_clear_imageview);
		searchImageView = (ImageView)tempView.findViewById(R.id.collect_menu_search_imageview);
		
		sureTextView = (TextView)tempView.findViewById(R.id.collect_menu_clear_sure);
		cancelTextView = (TextView)tempView.findViewById(R.id.collect_menu_clear_cancel);		
		alertView = tempView.findViewById(R.id.collect_menu_clear_alert_view);
		
		clearImageView.setOnClickListener(this);
		searchImageView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
		
		sureTextView.setOnFocusChangeListener(this);
		cancelTextView.setOnFocusChangeListener(this);
		
		// In the confirmation, Back or Menu on the confirm button only hides the alert and leaves
		// the popup open; the cancel button reacts to Back alone.
		sureTextView.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)){
					if(alertView.getVisibility() == View.VISIBLE){
						alertView.setVisibility(View.GONE);
						flag = true;
					}
				}
				return flag;
			}
		});
		cancelTextView.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
					if(alertView.getVisibility() == View.VISIBLE){
						alertView.setVisibility(View.GONE);
						flag = true;
					}
				}
				return flag;
			}
		});
		// On the menu's two image buttons, Back closes the whole popup and consumes the key.
		clearImageView.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
					if(mPopupWindow.isShowing()){
						mPopupWindow.dismiss();
						flag = true;
					}
				}
				return flag;
			}});
		searchImageView.setOnKeyListener(new OnKeyListener(){@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean flag = false;
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
					if(mPopupWindow.isShowing()){
						mPopupWindow.dismiss();
						flag = true;
					}
				}
				return flag;
			}});
		
		xiriLoadViews = new ArrayList<View>();
		
		rootView = findViewById(R.id.record_rootview);
		
		parentLinearLayout=(LinearLayout) findViewById(R.id.recordContentLinearLayout);
		
		mScaleAnimEffect = new ScaleAnimEffect();
		
		getStowPlaybiz = new GetStowPlaybiz(this);
		
		initLoadImageProperties();
		
		recordScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
	}
	
	
	/*
	 * 当向上滚动时，是否需要执行置顶操作
	 */
	private boolean isNeedScrollTop(){
		// Decides from the item focused before the Up press whether it sits in the top row of the
		// content. With one group, it is true when the item is in the second grid row (items 6 to
		// 11). With several groups, it depends on the first group's size. If that group has more
		// than 6 items, it is true for its second row. Otherwise it is true for the first row of
		// group 1. Example: the first group holds 4 items and item 2 of group 1 is focused; 2 / 6
		// = 0, so the view scrolls to the top.
		boolean isNeed = false;
		if(totalColoums<1){
			if((currentCol/6)==1){
				isNeed = true;
			}
		}else if(totalColoums>=1){
			if(dataMap.get(keyList.get((0))).size()>6){
				if(currentFocusedPos==0){
					if((currentCol/6)==1){
						isNeed = true;
					}
				}
			}else{
				if(currentFocusedPos==1){
					if((currentCol/6)==0){
						isNeed = true;
					}
				}
			}
		}
		return isNeed;
	}
	
	/*
	 * 在有多条记录且总行数大于第一行时，若光标为第一行且向上，则滚动条置顶
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs before focus moves, so currentFocusedPos and currentCol still describe the item
        // that was focused when Up was pressed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {  
            	if(isNeedScrollTop()){
            		mScrollView.scrollTo(0, 0);
            	}
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {  
                ;  
            }              
        }  
        // The event always goes on to the normal dispatch, so the focus still moves after any
        // scroll to the top.
        return super.dispatchKeyEvent(event);
    } 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup and consumes the key. Menu shows or hides the popup while
		// BaseActivity.isDown is false, and the Menu event still goes on to super afterwards.
		switch (keyCode) {		
		case KeyEvent.KEYCODE_BACK:
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				return true;
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			if ( !BaseActivity.isDown) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();		
					break;
				}
				Log.i("aaa","width---"+rootView.getWidth()+"   height---"+rootView.getHeight());
				// Centred on the root view, shifted down by 90 scaled pixels.
				mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, GetScreenSize.autofitY(90));	
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Builds one record_item_layout per group and places its items in a 6-column grid of absolute
	 * margins. Example: item m = 7 has column 1 and row 1, so it goes at left tempWidth and top
	 * tempHeight. It then focuses the first item and queues the first poster load. It does nothing
	 * when dataMap is null or empty.
	 */
	private void initView(){
		if (dataMap!=null&&dataMap.size()>0) {
			int groupSize=keyList.size();
			 totalColoums = groupSize - 1;
			for (int i = 0; i < groupSize; i++) {
				View groupLayout=inflater.inflate(R.layout.record_item_layout, null);
				groupLayout.setTag("group_"+i);
				((TextView)groupLayout.findViewById(R.id.record_item_date_textview)).setText(keyList.get(i));
				FrameLayout groupMovieLayout=(FrameLayout) groupLayout.findViewById(R.id.record_item_content_framelayout);
				ArrayList<MvPlayRecord> tempList=dataMap.get(keyList.get(i));
				int movieSize=tempList.size();
				// The item count is stored on the group's grid container.
				groupMovieLayout.setTag(movieSize);
				groupLayout.findViewById(R.id.record_item_right_arrow_down).setVisibility(View.GONE);
				groupLayout.findViewById(R.id.record_item_horizontal_line).setVisibility(View.GONE);
				for (int m = 0; m < movieSize; m++) {
					FrameLayout movieItemView=(FrameLayout) inflater.inflate(R.layout.auto_mv_menu_item_record, null);
					LayoutParams lp=new LayoutParams(itemWidth,itemHeight);
					int column=m%6;
					int row=m/6;					
					lp.leftMargin=column*tempWidth;
					lp.topMargin=row*tempHeight;	
					
					View movieItemContentView=movieItemView.findViewById(R.id.auto_content_layout);
					
					ImageView posterView=(ImageView) movieItemContentView.findViewById(R.id.auto_poster_layout);
					posterView.setImageBitmap(defaultBgBitmap);
					// Tags tie views to data: the poster gets "poster_group_item", the content
					// view gets the group index, and the title gets its MvPlayRecord.
					posterView.setTag("poster_"+i+"_"+m);
					movieItemContentView.setTag(i);
					TextView titleView=(TextView) movieItemContentView.findViewById(R.id.auto_inner_title);
					Log.i("aaa", "MvName-----"+tempList.get(m).getMvname());
					titleView.setText(tempList.get(m).getMvname());
					titleView.setTag(tempList.get(m));
					
					// Clicking an item posts START_PLAY_MOVIE with the record from its title tag.
					movieItemView.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							MvPlayRecord tempRecord=(MvPlayRecord) arg0.findViewById(R.id.auto_inner_title).getTag();
							Message message=new Message();
							message.what=START_PLAY_MOVIE;
							message.obj=tempRecord;
							mHandler.sendMessage(message);
						}	
					});
					// Measures the gap since the previous Up/Down press. For presses at 1000 ms
					// and 1600 ms the gap is 600 < 950, so isQuickScroll becomes true; Left/Right
					// always clear it. It returns false so normal focus navigation still happens.
					movieItemView.setOnKeyListener(new OnKeyListener(){
						@Override
						public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
						    if(keyevent.getAction() == KeyEvent.ACTION_DOWN){
                		        switch(keyCode){
                		        case KeyEvent.KEYCODE_DPAD_DOWN:
                    		        lastDownTime = currentDownTime;
                    		        currentDownTime = System.currentTimeMillis();
                		        	if(currentDownTime - lastDownTime < 950){
                		        		isQuickScroll = true;
                		        	}else{
                		        		isQuickScroll = false;
                		        	}
                		        	break;
                		        case KeyEvent.KEYCODE_DPAD_UP:
                    		        lastDownTime = currentDownTime;
                    		        currentDownTime = System.currentTimeMillis();
                		        	if(currentDownTime - lastDownTime < 950){
                		        		isQuickScroll = true;
                		        	}else{
                		        		isQuickScroll = false;
                		        	}
                		        	break;
                		        case KeyEvent.KEYCODE_DPAD_LEFT: 
                		        	isQuickScroll = false;
                		        	break;
                		        case KeyEvent.KEYCODE_DPAD_RIGHT: 
                		        	isQuickScroll = false;
                		        	break;
                		        }
                	        }
							return false;
						}});
					// Fires on both loss and gain. A move sets currentFocusedPos twice: the losing
					// item stores its own group, then the gaining item shifts that into
					// lastFocusedPos. So only the gaining call sees the old and new groups.
					movieItemView.setOnFocusChangeListener(new OnFocusChangeListener(){
						@Override
						public void onFocusChange(View view, boolean hasFocus) {						
							currentFocusedImageView = (ImageView)view.findViewById(R.id.auto_poster_layout);
							int pos = (Integer) view.findViewById(R.id.auto_content_layout).getTag();
							lastFocusedPos = currentFocusedPos;
							currentFocusedPos = pos;
							
							currentFocusTag = (String)currentFocusedImageView.getTag();
							// Takes the text after the last underscore, so "poster_2_7" gives
							// currentCol 7.
							currentCol =  SteelDataType.getInteger( currentFocusTag.substring(currentFocusTag.lastIndexOf("_")+1) );

							
							View movieItemAllView =  view;
							
							View whiteBorderView = movieItemAllView.findViewById(R.id.auto_whiteborder);
							View shawdowView = movieItemAllView.findViewById(R.id.auto_shawdow);
							FocusMarqueeText bottomTitleView = (FocusMarqueeText)view.findViewById(R.id.auto_inner_title);
							View scaleView = view.findViewById(R.id.auto_content_layout);
							if(hasFocus){
								changeViewVisability(lastFocusedPos, currentFocusedPos);								
								showOnFocusAnimation(movieItemAllView, shawdowView,scaleView,whiteBorderView,bottomTitleView);
							}else{
								// Cancels a marquee start still waiting for this item, then stops
								// its scrolling title.
								mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
								bottomTitleView.setFocused(false);
								bottomTitleView.onWindowFocusChanged(false);
								showLooseFocusAinimation(scaleView,shawdowView,whiteBorderView);
							}
							
						}});
					// Draws a white vertical line left of each grid row's first item, at least 1
					// px wide, even where the scaled width rounds to 0.
					if (column==0) {
						// 每行首列左侧的竖线
						TextView lineTextView= new TextView(getApplicationContext());
						lineTextView.setWidth(1);
						lineTextView.setHeight(itemHeight);
						int lineWidth = GetScreenSize.autofitX(1) > 1 ? GetScreenSize.autofitX(1) : 1;
						LayoutParams lineParams= new LayoutParams(lineWidth, itemHeight);
						lineParams.leftMargin=GetScreenSize.autofitX(14);
						lineParams.topMargin=row*tempHeight;
						lineTextView.setBackgroundColor(Color.WHITE);
						groupMovieLayout.addView(lineTextView, lineParams);
					}
					// Added in the same group-then-item order as titles appear, which fixes each
					// title's voice command id.
					xiriLoadViews.add(titleView);
					groupMovieLayout.addView(movieItemView, lp);
				}
				LinearLayout.LayoutParams groupLp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (i!=0) {
					groupLp.topMargin=10;
				}
				// Only groups 0 to 3 start visible; later groups are INVISIBLE, so they still take
				// layout space, and changeViewVisability reveals them as focus approaches.
				if (i>3) {
					groupLayout.setVisibility(View.INVISIBLE);
				}else{
					currentLoadedViews.add(groupLayout);
				}
				parentLinearLayout.addView(groupLayout, groupLp);
			}		

			// Finds the first group's first poster and requests focus on its ancestor four levels
			// up, so the first item becomes focused and its focus listener runs.
			View firstChild = parentLinearLayout.findViewWithTag("poster_0_0");
			if(firstChild != null){
				firstChild = (View)firstChild.getParent().getParent().getParent();
			}
			if(firstChild != null)((View)firstChild.getParent()).requestFocus();
			// First poster load: LOADING_NEXT_IMAGE for group 0 fetches group 0 and, when a second
			// group exists, group 1.
			Message msg = Message.obtain();
			Object[] params = new Object[]{LOADING_NEXT_IMAGE, 0};
			msg.what = START_LOAD_IMAGE;
			msg.obj = params;
			mHandler.sendMessage(msg);

			
		}
	}
	
	/**
	 * Acts only when focus moved to another group. Moving down shows groups cur-1 to cur+1 and
	 * hides cur-2; moving up scrolls to the top at group 0, shows cur-1 to cur+1 and hides cur+2.
	 * Example: going from group 2 to 3 shows 2, 3 and 4 and hides 1. It then queues a poster load
	 * for the new group, delayed 1000 ms during quick scrolling.
	 */
	private void changeViewVisability(int lastPos, int curPos) {
		if(curPos != lastPos){
			int type = -1;
			if(curPos > lastPos){
			    
				// No reveal or load for an index past the last group.
				if(curPos > (dataMap.size()-1) ){
					return;
				}
				
				View tempView = parentLinearLayout.findViewWithTag("group_"+(curPos+1));
				if(tempView != null){
					tempView.setVisibility(View.VISIBLE);
					currentLoadedViews.add(tempView);
				}
				
				View curView = parentLinearLayout.findViewWithTag("group_"+(curPos));
				if(curView != null){
					if(curView.getVisibility() != View.VISIBLE){
						curView.setVisibility(View.VISIBLE);
					}
				}
				
				View preRow = parentLinearLayout.findViewWithTag("group_"+(curPos-1));
				if(preRow != null){
					if(preRow.getVisibility() != View.VISIBLE){
						preRow.setVisibility(View.VISIBLE);
					}
				}
				View preView = parentLinearLayout.findViewWithTag("group_"+(curPos-2));
				if(preView != null){
					preView.setVisibility(View.INVISIBLE);
					currentLoadedViews.remove(preView);
				}
				
				type = LOADING_NEXT_IMAGE;
			}else if(curPos < lastPos){
				if(curPos < 0 ){
					return;
				}
				if(curPos == 0){mScrollView.scrollTo(0, 0);}
				
				View tempView = parentLinearLayout.findViewWithTag("group_"+(curPos-1));
				if(tempView != null){
					tempView.setVisibility(View.VISIBLE);
					currentLoadedViews.add(tempView);
				}
				
				View curView = parentLinearLayout.findViewWithTag("group_"+(curPos));
				if(curView != null){
					if(curView.getVisibility() != View.VISIBLE){
						curView.setVisibility(View.VISIBLE);
					}
				}
				
				View nextRow = parentLinearLayout.findViewWithTag("group_"+(curPos+1));
				if(nextRow != null){
					if(nextRow.getVisibility() != View.VISIBLE){
						nextRow.setVisibility(View.VISIBLE);
					}
				}
				View nextView = parentLinearLayout.findViewWithTag("group_"+(curPos+2));
				if(nextView != null){
					nextView.setVisibility(View.INVISIBLE);
					currentLoadedViews.add(nextView);
				}
				type = LOADING_PRE_IMAGE;
			}
			
			Message msg = Message.obtain();
			Object[] params = new Object[]{type, curPos};
			msg.what = START_LOAD_IMAGE;
			msg.obj = params;
			// Each queued load still runs after its delay.
			if(isQuickScroll){
				mHandler.sendMessageDelayed(msg,1000);
			}else{
                
				mHandler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * bringToFront lets the enlarged item draw over its overlapping neighbours. The scale grows
	 * from 1.0 to 1.156, with 100 as the duration argument. When it ends, the shadow and white
	 * border appear, and titles longer than 8 characters start their marquee 600 ms later.
	 */
	private void showOnFocusAnimation(View allView, final View shawdowView,View scaleView, final View whiteBorder,final FocusMarqueeText bottomTitleView) {
		allView.bringToFront();
		mScaleAnimEffect.setAttributs(1.0f, 1.156f, 1.0f, 1.156f, 100);// 放大效果
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {	
				shawdowView.setVisibility(View.VISIBLE);
				whiteBorder.setVisibility(View.VISIBLE);
				Log.i("aaa", "bottomText------"+bottomTitleView.getText());
				if (bottomTitleView.getText().toString().length()>8) {
					mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
					Message message = Message.obtain();
					message.what = START_TEXTVIEW_MARQUEE;
					message.obj=bottomTitleView;
					mHandler.sendMessageDelayed(message, 600);
				}
			}			
		});
		scaleView.startAnimation(localAnimation);	
	}
	/**
	 * Reverses the focus effect. It scales back to 1.0, hides the shadow and border, hides the
	 * parent's movie_top_imageview and shows the poster again, undoing the swap that xCallback
	 * makes for the focused item.
	 */
	private void showLooseFocusAinimation(View scaleView, final View shawdowView, final View whiteBorder) {
		mScaleAnimEffect.setAttributs(1.156f, 1.0f, 1.156f, 1.0f, 100);// 缩小效果
		Animation localAnimation = mScaleAnimEffect.createAnimation();
		localAnimation.setAnimationListener(new AnimationListener() {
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
		View tempView = ((View)scaleView.getParent()).findViewById(R.id.movie_top_imageview);
		if(tempView != null){
			tempView.setVisibility(View.GONE);
		}
		View imageView = scaleView.findViewById(R.id.auto_poster_layout);
		imageView.setVisibility(View.VISIBLE);
		scaleView.startAnimation(localAnimation);	
		shawdowView.setVisibility(View.INVISIBLE);
		whiteBorder.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Reads records off the main thread and reports back through mHandler. The cached
	 * CacheData.cacheRecordMap is used only when recordList already exists; on the first call
	 * recordList is null, so page 0 is fetched and recordList created. Keys are appended to
	 * keyList and all records to recordList, in map order.
	 */
	private void initPlayRecord(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				dataMap = CacheData.cacheRecordMap;
				if (dataMap == null || recordList==null) {
					dataMap = getStowPlaybiz.getMvPlayByPage(0);
					recordList = new ArrayList<MvPlayRecord>();
				}
				if (dataMap != null && dataMap.size() > 0) {
					if (keyList == null) {
						keyList = new LinkedList<String>();
					}
					Set<String> keySet = dataMap.keySet();
					Iterator<String> iterator = keySet.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						keyList.add(key);
						ArrayList<MvPlayRecord> tempList = dataMap.get(key);
						recordList.addAll(tempList);
					}
					mHandler.sendEmptyMessage(GET_PLAY_RECORD_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(GET_PLAY_RECORD_FAILED);
				}
			}
		}).start();
	}
	
	/**
	 * Picks an inclusive range of group indices around the given group and loads posters for each
	 * item in it. Non-quick NEXT at group 2 of 6 (totalColoums 5) loads 2 to 3. Quick NEXT at
	 * group 3 loads 2 to 4. Non-quick PRE at group 3 loads 2 to 3. Quick PRE at group 3 loads 2 to
	 * 4. At the edges the range is trimmed to the group itself.
	 */
	private void loadCurrentPageImage(int type, int coloums) {
		
		// An out-of-range group index loads nothing.
		if(coloums > totalColoums || coloums < 0){
			return;
		}
		int startColoum;
		int endColoum;
		switch (type) {
		case LOADING_PRE_IMAGE:
			if(isQuickScroll){
				if (coloums > 0) {
					startColoum = coloums - 1;
					endColoum = coloums + 1;
				}else{
					startColoum = coloums;
					endColoum = coloums + 1;
				}
			}else{
				if (coloums > 0) {
					startColoum = coloums - 1;
					endColoum = coloums;
				} else {
					startColoum = coloums;
					endColoum = coloums;
				}
			}
			
			break;
		case LOADING_NEXT_IMAGE:
			if(isQuickScroll){
				if (coloums < totalColoums) {
					startColoum = coloums - 1;
					endColoum = coloums + 1;
				}else{
					startColoum = coloums - 1;
					endColoum = coloums;
				}
			}else{
				if(coloums < totalColoums){
					startColoum = coloums;
					endColoum = coloums + 1;
				}else{
					startColoum = coloums;
					endColoum = coloums;
				}
			}
			
			break;
		case LOADING_CUR_IMAGE:
			startColoum = coloums;
			endColoum = coloums;
			
			break;
		default:
			startColoum = coloums;
			endColoum = coloums;
			break;
		}
		for (int i = startColoum; i <= endColoum; i++) {
			ArrayList<MvPlayRecord> tempList=dataMap.get(keyList.get(i));
			int tempSize = tempList.size();
				for (int m =0; m < tempSize; m++) {
					MvPlayRecord record =tempList.get(m);
					if(m == 0){latestrecord = record.getMvname();}
					ImageView posterView=(ImageView) parentLinearLayout.findViewWithTag("poster_"+i+"_"+m);
					// Only records with a non-empty url id are requested.
					if(posterView!=null&&!SteelDataType.isEmpty(record.getUrlid())){
						loadImageByUrl(posterView, record.getUrlid());
					}
				}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Requests a poster only when the record does not yet report its image as loaded. xCallback
	 * sets that flag, and recordDataChangeReceiver clears it, so each poster is fetched once per
	 * data load.
	 */
	private void loadImageByUrl(ImageView mImageView,String url) {
		if (url!=null&&mImageView!=null) {
			// 进行图片显示
			boolean isImageLoaded = true;
			View parentView = (View)mImageView.getParent();	
			if (parentView!=null) {
				MvPlayRecord record = (MvPlayRecord) parentView.findViewById(R.id.auto_inner_title).getTag();
				isImageLoaded = record.getIsDetailImageLoadCompleted();
			}
						
			if (!isImageLoaded) {

				xBitmapUtils.display(mImageView,url,displayConfig, xCallback);
			}
		}
	}
	
	
	
	/**
	 * The same default drawable serves as both the loading and the failure image, with 3 px
	 * corners and a target size scaled from 187 by 267.
	 */
	private void initLoadImageProperties() {
		mDefaultBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.movie_default_icon_comm);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadfailBitmap(mDefaultBitmap);
		displayConfig.setLoadingBitmap(mDefaultBitmap);
		displayConfig.setCornerPx(3);
		displayConfig.setBitmapWidth((int) GetScreenSize.autofitX(187));
		displayConfig.setBitmapHeight((int) GetScreenSize.autofitX(267));
		xBitmapUtils=BitmapLoadHelp.getBitmapUtils(getApplicationContext(), 4);
		// On success, marks the record loaded. If the bitmap belongs to the focused poster and a
		// movie_top_imageview exists, the image goes into both and the top view is shown over the
		// hidden poster. Other posters just get the bitmap. A null bitmap puts the default
		// drawable back.
		xCallback = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bitmap, String url, View view) {
				if (view != null) {
					if(bitmap != null && view instanceof ImageView){
						ImageView container = (ImageView) view;
						View childParentView = (View) container.getParent();
						Object object = childParentView.findViewById(R.id.auto_inner_title).getTag();
						if(object != null && object instanceof MvPlayRecord){
							((MvPlayRecord)object).setIsDetailImageLoadCompleted(true);
						}
						// Poster tags are unique "poster_group_item" strings, so equal tags mean
						// the focused item.
						if(container != null && currentFocusedImageView != null && container.getTag().equals(currentFocusedImageView.getTag())){
							View tempView = ((View)childParentView.getParent()).findViewById(R.id.movie_top_imageview);
							if(tempView != null){
								((ImageView)tempView).setImageBitmap(bitmap);
								container.setImageBitmap(bitmap);
								tempView.setVisibility(View.VISIBLE);
								container.setVisibility(View.INVISIBLE);
							}else{
								container.setImageBitmap(bitmap);
							}
						}else{
							container.setImageBitmap(bitmap);
						}
					}else if(view instanceof ImageView){
						((ImageView)view).setImageResource(R.drawable.movie_default_icon_comm);
					}
				}
			};
		};
	}
	
	@Override
	public String getXiriCommand(){
		String key = "";
        key += 117000000 + ":返回|返回上级界面|退出|关闭" + "\n";
        key += 117000001 + ":菜单" + "\n";
        key += 117000005 + ":清空|清空记录|清空所有记录|清空数据|清空所有数据"+ "\n";
		if(xiriLoadViews != null){
			int count = xiriLoadViews.size();
			for(int i = 0; i < count; i++){
				View textView = xiriLoadViews.get(i);
				MvPlayRecord record = (MvPlayRecord)textView.getTag();
				key += (mRootIndex+i) + ":" + record.getMvname() + "\n";
			}
			return key;
		}
		return key;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-arms the play guard used by START_PLAY_MOVIE when returning from playback.
		topEmptyView.setVisibility(View.GONE);
		// Registered here and unregistered in onPause, together with the clock and the voice
		// scene, so they run only while the screen is in front.
		registerCommandReceiver();
		mTimeAndDateView.start();
			xBitmapUtils.configLoadfailImage(R.drawable.movie_default_icon_comm);
			xBitmapUtils.configLoadingImage(R.drawable.movie_default_icon_comm);
		recordScene.init(this);
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
		XiriCommandService.notifyTVBackStatus(getApplicationContext(), "", false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unRegisterCommandReceiver();
		mTimeAndDateView.stop();
		recordScene.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Hands a scene query intent to xiriHandler on the main thread as code 10000000.
	 */
	private void sendAddCommandInfo(Intent intent) {
		DebugUtil.i("TAG", "sendAddCommandInfo");
		if (xiriHandler != null&&intent!=null) {
			DebugUtil.i("TAG", "sendAddCommandInfo mCurHandler!=null");
			Message msg = new Message();
			msg.obj = intent;
			msg.what = 10000000;
			xiriHandler.sendMessage(msg);
		}
	}

	/**
	 * Hands an executed command key to xiriHandler as code 10000001; with no handler it only logs.
	 */
	private void receiverCommand(String key) {
		DebugUtil.i("TAG", "receiverCommand" + key);
		if (xiriHandler == null) {
			DebugUtil.i("TAG", "receiverCommand mCurHandler ==null");
		} else {
			DebugUtil.i("TAG", "bbbbb  receiverCommand " + xiriHandler);
			Message msg = new Message();
			msg.obj = key;
			msg.what = 10000001;
			DebugUtil.i("TAG", "bbbbb  msg.what " + msg.what);
			xiriHandler.sendMessage(msg);
		}
	}

	/**
	 * Code 10000000 turns the query intent into a scene commit carrying getXiriCommand's text,
	 * clears its package and starts it as a service. Code 10000001 parses the key: fixed ids go
	 * back, open or close the menu or clear, and any other id is a title offset from mRootIndex.
	 * Any exception while parsing or looking up the title is caught and logged.
	 */
	private Handler xiriHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000000:
				String keyString = getXiriCommand();
				DebugUtil.i("TAG", "mcolletion" + keyString);
				Intent intent = (Intent)msg.obj;
				intent.setAction("com.iflytek.xiri.scene.COMMIT");
				if (keyString != null &&!keyString.equals("")) {
					intent.putExtra("scene", keyString);
					intent.setPackage(null);
					startService(intent);
				}
				break;
			case 10000001:
				if(msg.obj == null){
					break;
				}
				String key = (String)msg.obj;
				DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO ==" + key);
				if (key == null) {
					DebugUtil.i("TAG", "key ===null");
				} else {
					if ("".equals(key)) {
						DebugUtil.i("TAG", "movie key ==''");
					} else {
						try {
							int index = SteelDataType.getInteger(key);
							if(index == 117000000){
								onBackPressed();
							}else if(index == 117000002){
								
							}else if(index == 117000005){
								clearAllDatas();
							}else if(index == 117000001){
								if(mPopupWindow.isShowing()){
									mPopupWindow.dismiss();
								}else{
									mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, GetScreenSize.autofitY(90));
								}
							}else{
								int pos = index - mRootIndex;
								DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + pos);
								if (xiriLoadViews != null) {
									final View v = xiriLoadViews.get(pos);
									// Climbs from the title view to the item view, focuses it,
									// then posts playback 250 ms later marked as voice-started.
									View view = (View)v.getParent().getParent().getParent().getParent();
									if(view != null){
										view.requestFocus();
									}
									MvPlayRecord record = (MvPlayRecord)view.findViewById(R.id.movie_title_textview).getTag();
									if(record != null){
										SteelDataType.isEmpty(record.getMvname());
									}
									Message message=new Message();
									message.what=START_PLAY_MOVIE;
									message.obj=record;
									message.arg1 = 1;
									mHandler.sendMessageDelayed(message,250);
								} else {
									DebugUtil.i("TAG", "parentFrameLayout  ==null");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							DebugUtil.i("TAG", "key donot index" + e.toString());
						}
					}
				}
			}
		}
	};
	/**
	 * Registers a new receiver for scene and page-control actions; onPause removes it.
	 */
	public void registerCommandReceiver() {
		sceneReceiver = new SceneBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.xiri.scene.QUERY");
		filter.addAction("com.iflytek.xiri.scene.EXECUTE");
		filter.addAction("com.valvilin.video.pagecontrol.PAGEINDEX");
		filter.addAction("com.valvilin.video.pagecontrol.PREPAGE");
		filter.addAction("com.valvilin.video.pagecontrol.NEXTPAGE");
		registerReceiver(sceneReceiver, filter);

	}

	public void unRegisterCommandReceiver() {
		if (sceneReceiver != null) {
			unregisterReceiver(sceneReceiver);
		}
	}
	@Override
	protected void onDestroy() {
		ScreenManager.getScreenManager().removeNormalActivity(this);
		// Pending poster loads are dropped before the loader is destroyed and set to null, because
		// loadImageByUrl would otherwise call it afterwards.
		mHandler.removeMessages(START_LOAD_IMAGE);
		xBitmapUtils.clearMemoryCache();
		xBitmapUtils.onDestroy();
		xBitmapUtils = null;
		destoryBitmap();
		super.onDestroy();
	}


	/**
	 * Clear shows the confirmation and focuses its confirm button. Search opens
	 * SearchFilmActivity. Confirm hides the alert, clears all data and closes the popup. Cancel
	 * hides the alert and returns focus to the clear button.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.collect_menu_clear_imageview:
			alertView.setVisibility(View.VISIBLE);
			sureTextView.requestFocus();
			break;
		case R.id.collect_menu_search_imageview:
			Intent searchIntent = new Intent(this, SearchFilmActivity.class);
			startActivity(searchIntent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			break;
		case R.id.collect_menu_clear_sure:
			alertView.setVisibility(View.GONE);
			clearImageView.requestFocus();
			clearAllDatas();
			mPopupWindow.dismiss();
			break;
		case R.id.collect_menu_clear_cancel:
			alertView.setVisibility(View.GONE);
			clearImageView.requestFocus();
			break;
		}
	}

	/**
	 * Removes every group view, deletes every record in recordList, drops the cached record and
	 * announces the change by broadcast. isClearAllData makes recordDataChangeReceiver skip its
	 * reload afterwards.
	 */
	private void clearAllDatas() {
		parentLinearLayout.removeAllViews();
		getStowPlaybiz.deletePlayRecordList(recordList);
		CacheData.cachemvplayrecord = null;
		isClearAllData = true;
		sendBroadcast(new Intent("com.garbetia.change.playrecord.item"));
	}
	
	
	@Override
	public void onBackPressed() { 
		boolean isend = ScreenManager.isExitsApp("record");
		if(isend){
		Intent intent=new Intent(this, MainActivity.class);
			startActivity(intent);
            // 切换屏幕出现动画效果
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}
	
	/**
	 * Same as onBackPressed, but MainActivity is told the request came from voice.
	 */
	public void onXiriBackPressed() {
		boolean isend = ScreenManager.isExitsApp("record");
		if(isend){
			Intent intent=new Intent(this, MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}
	private void backLauncher(){
		ScreenManager.getScreenManager().cleanProcessActitivty();
	}

	@Override
	public void onExecute(Intent intent) {
		if (intent.hasExtra("_scene") && intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.RecordActivity") && intent.hasExtra("_command")) {
			//设置最近使用语音
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());	
			mFeedback.begin(intent);	
			String command = intent.getStringExtra("_command");	
			if (command!=null &&!"".equals(command)) {
				if(command.equals("operate")){
					String values = intent.getStringExtra("operate");
					if (StringUtils.isNotEmpty(values)) {
						if(values.equals("返回")|| values.equals("退出") || values.equals("返回上级界面") || values.equals("关闭")){
							mFeedback.feedback(values, 2);
							onXiriBackPressed();
						}else if (values.equals("清空")|| values.equals("清空记录") || values.equals("清空所有记录")|| values.equals("清空数据")
								|| values.equals("清空所有数据")) {
							mFeedback.feedback(values, 2);
							clearAllDatas();
						}else if (values.equals("菜单")|| values.equals("打开菜单")) {
							if(!mPopupWindow.isShowing()){
								mFeedback.feedback(values, 2);
								mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, GetScreenSize.autofitY(90));
							}else{
								mFeedback.feedback("菜单已经打开",
										4);
							}
						}else if (values.equals("关闭菜单")) {
							if (mPopupWindow.isShowing()) {
								mFeedback.feedback(values,
										2);
								mPopupWindow.dismiss();
							}else{
								mFeedback.feedback("菜单没有处于打开状态",
										4);
							}
						}
					}
				}else if (command.startsWith("program")) {
					// Strips the 7-character "program" prefix, so "program10503" gives 10503 and
					// title index 3.
					String cmd = command.substring(7);
					int pos = SteelDataType.getInteger(cmd) - mRootIndex;
					DebugUtil.i("TAG", "movie MSG_RECEIVER_COMMAND_INFO pos ==" + pos);
					if (xiriLoadViews != null) {
						final View v = xiriLoadViews.get(pos);
						View view = (View)v.getParent().getParent().getParent().getParent();
						if(view != null){
							view.requestFocus();
						}
						MvPlayRecord record = (MvPlayRecord)view.findViewById(R.id.auto_inner_title).getTag();
						if(record != null){
							if(!SteelDataType.isEmpty(record.getMvname())){
								mFeedback.feedback(record.getMvname(), 2);
							}
						}
						Message message=new Message();
						message.what=START_PLAY_MOVIE;
						message.obj=record;
						message.arg1 = 1;
						mHandler.sendMessageDelayed(message,250);
					} else {
						DebugUtil.i("TAG", "parentFrameLayout  ==null");
					}
				}
			}
		}		
	}	
	
	@Override
	public String onQuery() {
		JSONObject jsonObject = new JSONObject();
		try {
			String sceneId = "com.smart.comprehensive.activity.RecordActivity";
			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();

			String operateKey = "operate";
			String[] operateCmdKey = { "$W(operate)" };
			ArrayList<String> oprateList = new ArrayList<String>();
			oprateList.add("返回");
			oprateList.add("退出");
			oprateList.add("返回上级界面");
			oprateList.add("清空");
			oprateList.add("清空记录");
			oprateList.add("清空所有记录");
			oprateList.add("清空数据");
			oprateList.add("清空所有数据");
			oprateList.add("菜单");
			oprateList.add("打开菜单");
			oprateList.add("关闭菜单");
			
			String[] operateFuzzayValue = StringUtils.ListToString(oprateList);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);
			
			if(xiriLoadViews != null){
				int count = xiriLoadViews.size();
				for(int i = 0; i < count; i++){
					View textView = xiriLoadViews.get(i);
					MvPlayRecord record = (MvPlayRecord)textView.getTag();
					int temp = mRootIndex+i;
					String name = record.getMvname();
					name = name.replaceAll(":", "");
					commands.put("program"+temp,new String[]{"$W(program"+temp+")"});
					fuzzayWords.put("program"+temp,new String[]{name});
				}
			}

			jsonObject = JsonUtil.makeScenceJson(sceneId, commands,
					fuzzayWords, null);
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			switch (view.getId()) {
			case R.id.collect_menu_clear_sure:
				sureTextView.setBackgroundResource(R.drawable.collect_menu_alert_foc);
				break;
			case R.id.collect_menu_clear_cancel:
				cancelTextView.setBackgroundResource(R.drawable.collect_menu_alert_foc);
				break;
			}
		}else{
			switch (view.getId()) {
			case R.id.collect_menu_clear_sure:
				sureTextView.setBackgroundResource(R.color.transparent);
				break;
			case R.id.collect_menu_clear_cancel:
				cancelTextView.setBackgroundResource(R.color.transparent);
				break;
			}
		}
	}
	
	public void destoryBitmap() {
		// Recycles the default poster bitmap once, skipping it if already recycled.
		if (mDefaultBitmap != null && !mDefaultBitmap.isRecycled()) {
			mDefaultBitmap.recycle();
		}
	}
	
	/**
	 * Routes scene queries to sendAddCommandInfo and executed keys to receiverCommand; for a
	 * page-index action the id is parsed and any parse error printed.
	 */
	private class SceneBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugUtil.i("TAG", "SceneBroadCast");
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			DebugUtil.i("TAG", "SceneBroadCast action ==" + action);
			if (action == null) {
				return;
			}
			if (action.equals("com.iflytek.xiri.scene.QUERY")) {
				sendAddCommandInfo(intent);
			} else if (action.equals("com.iflytek.xiri.scene.EXECUTE")) {
				String key = intent.getStringExtra("key");
				receiverCommand(key);
			}else if (action.equals("com.valvilin.video.pagecontrol.PAGEINDEX")) {
				try {
					String id = intent.getStringExtra("id");
					SteelDataType.getInteger(id);

				} catch (Exception e) {
					e.printStackTrace();
					System.err.println(e.toString());
				}
			}
		}
	}
	
	/**
	 * On RECORD_CHANGE_ACTION, unless a clear just happened, every record is marked as not loaded
	 * so its poster is fetched again. The groups, keys and list are then emptied and reloaded
	 * through initPlayRecord. Any other action only resets isClearAllData.
	 */
	private BroadcastReceiver recordDataChangeReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(RECORD_CHANGE_ACTION.equals(intent.getAction())){
				if(!isClearAllData){
					for(MvPlayRecord record : recordList){
						record.setIsDetailImageLoadCompleted(false);
					}
					dataMap.clear();
					keyList.clear();
					recordList.clear();
					initPlayRecord();
				}
			}else{
				isClearAllData = false;
			}
		}		
	};
}
