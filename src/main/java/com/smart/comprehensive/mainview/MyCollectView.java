/*
 * Builds a three-tile "my collect" panel (zhuiju, collection, play record) and keeps each tile's
 * summary text in step with stored data. The constructor's order matters: initData must run before
 * initView, because initView attaches the key listener and starts a thread that posts to mHandler,
 * and both are created in initData. Background threads load the data, write shared fields and the
 * CacheData lists, then post message codes to MyHandler on the main looper, which updates the
 * TextViews. Broadcasts reload one section at a time. XiriHandler turns command messages into
 * focus changes and the same start messages that a click sends.
 */
package com.smart.comprehensive.mainview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.activity.CollectionActivity;
import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.activity.RecordActivity;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetStowPlaybiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvStowRecord;
import com.smart.comprehensive.utils.Reflect3DImage;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.xiri.IXiriCommandInfo;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressLint("NewApi")
@TargetApi(12)
public class MyCollectView implements View.OnFocusChangeListener,View.OnClickListener,IXiriCommandInfo{
	private Context mContext;
	
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * Indices 0, 1 and 2 in these three arrays always mean zhuiju, collection and record, matching
	 * the switch cases in onFocusChange and the index passed to the animation helpers.
	 */
	private FrameLayout[] fls=new FrameLayout[3];
	private ImageView[] backGrounds=new ImageView[3];
	private FrameLayout[] posts=new FrameLayout[3];
	private ImageView whiteBorder;
	private Thread loadThread;
	private TextView zhuijuMessageTextView,collectMessagetTextView,recordMessageTextView;
	private ScaleAnimEffect mScaleAnimEffect;
	private View.OnKeyListener mOnKeyListener;
	private MainActivity.FocusChangeCallBack mCallBack;
	/**
	 * Both handlers are built on the main looper in initData, so their handleMessage runs on the
	 * UI thread even when a loader thread sends the message.
	 */
	private Handler mHandler,xiriHandler=null;
	private MyReceiver myReceiver;
	private GetStowPlaybiz getStowPlaybiz;
	/**
	 * Message codes understood by MyHandler: three start-activity requests, success and failure
	 * results for each data load, and one for showing the reflection bitmaps.
	 */
	private static final int START_ZHUIJU_RECORD=10001,START_RECORD_RECORD=10002,START_COLLECT_RECORD=10003,
	             GET_ZHUIJU_DATA_SUCCESS=10004,GET_COLLECT_DATA_SUCCESS=10005,GET_RECORD_DATA_SUCCESS=10006,
	             GET_ZHUIJU_DATA_FAILED=10007,GET_COLLECT_DATA_FAILED=10008,GET_RECORD_DATA_FAILED=10009
	             ,SHOW_REFLECT_IMAGE=10010;
	
	/**
	 * Written by loader threads and read by MyHandler on the main thread; the two counts hold the
	 * map key returned by getMyStowByPage, used as a numeric string.
	 */
	private String zhuijuCounts,collectCounts,lastestRecordName;
	/**
	 * Maps each scale layout id to the drawable used to build its reflection.
	 */
	private HashMap<Integer, Integer> image_source_map=null;
	/**
	 * Maps each scale layout id to the ImageView id that shows its reflection.
	 */
	private HashMap<Integer, Integer> image_reflect_map=null;
	/**
	 * Filled lazily by the reflection thread in initView and read only after SHOW_REFLECT_IMAGE
	 * arrives.
	 */
	private HashMap<Integer, Bitmap> image_bmp_map=null;
	
	public MyCollectView(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		
		initData();
		initView();
		initDataMessage();
	}
	
	public void setmCallBack(MainActivity.FocusChangeCallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	private void initView(){
		// Inflated without a parent; the caller gets it through getView and attaches it.
		rootView=inflater.inflate(R.layout.my_collect_layout, null);
		fls[0]=(FrameLayout)rootView.findViewById(R.id.mycollect_zhuiju_layout);
		fls[1]=(FrameLayout)rootView.findViewById(R.id.mycollect_collect_layout);
		fls[2]=(FrameLayout)rootView.findViewById(R.id.mycollect_record_layout);
		
		posts[0]=(FrameLayout)rootView.findViewById(R.id.mycollect_zhuju_scale_layout);
		posts[1]=(FrameLayout)rootView.findViewById(R.id.mycollect_collect_scale_layout);
		posts[2]=(FrameLayout)rootView.findViewById(R.id.mycollect_record_scale_layout);
		
		backGrounds[0]=(ImageView)rootView.findViewById(R.id.mycollect_zhuiju_shadow);
		backGrounds[1]=(ImageView)rootView.findViewById(R.id.mycollect_collect_shadow);
		backGrounds[2]=(ImageView)rootView.findViewById(R.id.mycollect_record_shadow);
			
		whiteBorder=(ImageView)rootView.findViewById(R.id.mycollect_white_border);
		whiteBorder.setVisibility(View.GONE);
		
		zhuijuMessageTextView=(TextView)rootView.findViewById(R.id.mycollect_zhuiju_count);
		collectMessagetTextView=(TextView)rootView.findViewById(R.id.mycollect_collect_count);
		recordMessageTextView=(TextView)rootView.findViewById(R.id.mycollect_record_count);
		
		image_source_map=new HashMap<Integer, Integer>();
		image_source_map.put(R.id.mycollect_zhuju_scale_layout, R.drawable.mycollect_zhuiju_reflect_image);
		image_source_map.put(R.id.mycollect_collect_scale_layout, R.drawable.mycollect_collect_reflect_image);
		image_source_map.put(R.id.mycollect_record_scale_layout, R.drawable.mycollect_record_reflect_image);
		
		image_reflect_map=new HashMap<Integer, Integer>();
		image_reflect_map.put(R.id.mycollect_zhuju_scale_layout, R.id.mycollect_zhuiju_reflect);
		image_reflect_map.put(R.id.mycollect_collect_scale_layout, R.id.mycollect_collect_reflect);
		image_reflect_map.put(R.id.mycollect_record_scale_layout, R.id.mycollect_record_reflect);
		
		// mOnKeyListener must already exist here, which is why the constructor calls initData
		// before initView.
		for (int i = 0; i < posts.length; i++) {
				posts[i].setOnClickListener(this);
				posts[i].setOnFocusChangeListener(this);
				posts[i].setOnKeyListener(mOnKeyListener);
		}
		
		// Decodes each reflection drawable off the UI thread and builds a reflected bitmap 70dp
		// tall for each tile. Only after the whole loop does it post SHOW_REFLECT_IMAGE, so
		// MyHandler sees a filled map.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(Map.Entry<Integer, Integer> entry: image_source_map.entrySet()){
					int layoutId=(Integer)entry.getKey();
					int source_resID = (Integer)entry.getValue();
					
					Bitmap bm=BitmapFactory.decodeResource(mContext.getResources(), source_resID);
					bm =  Reflect3DImage.createImageReflect(bm, ScreenManager.dip2px(mContext, 70));
					if(image_bmp_map==null){
						image_bmp_map=new HashMap<Integer, Bitmap>();
					}
					image_bmp_map.put(layoutId, bm);
				}
				
				mHandler.sendEmptyMessage(SHOW_REFLECT_IMAGE);
			}
		}).start();
	}
	/**
	 * A null intent does nothing. Any exception from starting the activity or from the cast to
	 * Activity is caught and dropped, so a failed launch leaves the panel unchanged.
	 */
	private void startActivitySafely(Intent intent){
		if(intent!=null)
		{
			try {
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			} catch (Exception e) {
			}
		}
		
	}
	
	private void initDataMessage(){
		// Runs the three loads one after another on a single thread; each one posts its own
		// success or failure message as soon as it finishes.
		loadThread=new Thread(new Runnable() {
			
			@Override
			public void run() {
					getZhuijuData();
					getCollectData();
					getRecordData();
			}
		});
		loadThread.start();
		
	}
	private void initData(){
		mHandler=new MyHandler(mContext.getMainLooper());
		xiriHandler=new XiriHandler(mContext.getMainLooper());
		mScaleAnimEffect=new ScaleAnimEffect();
		getStowPlaybiz = new GetStowPlaybiz(mContext);
		myReceiver=new MyReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.garbetia.change.collection.item");
		filter.addAction("com.garbetia.change.playrecord.item");
		filter.addAction("com.garbetia.change.zhuiju.item");
		// Stays registered until exit() is called.
		mContext.registerReceiver(myReceiver,filter);
		
		// On key-down, DPAD_UP on any tile reports -4 to the callback. DPAD_RIGHT reports 4 only
		// from the record tile, the rightmost one. Returning false lets normal focus movement
		// still handle the key.
		mOnKeyListener=new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (v.getId()) {
				case R.id.mycollect_zhuju_scale_layout:
				case R.id.mycollect_collect_scale_layout:
				case R.id.mycollect_record_scale_layout:
					if(event.getAction()==KeyEvent.ACTION_DOWN){
						if(keyCode==KeyEvent.KEYCODE_DPAD_UP){
							mCallBack.focusCallBack(-4);
						}else if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
							if(v.getId()==R.id.mycollect_record_scale_layout&&mCallBack!=null){
								mCallBack.focusCallBack(4);
							}
						}
					}
					break;

				default:
					break;
				}
				return false;
			}
		};
	}
	
	public View getView(){
		return rootView;
	}
	
	/**
	 * Must be called once when the panel is discarded to balance the registerReceiver in initData.
	 */
	public void exit(){
		mContext.unregisterReceiver(myReceiver);
	}

	/**
	 * 
	 * @param borderWidth
	 * @param borderHeight
	 * @param x
	 * @param y
	 * 实现焦点跟随效果
	 */
	@SuppressLint("NewApi")
	private void flyWhiteBorder(float borderWidth, float borderHeight,
			float x, float y) {
		// Chooses a base border size from the requested size, then animates a scale so the base
		// stretches to the requested size. For example, if autofit leaves values unchanged, a 310
		// by 475 request has a height above 400, so the base is 300 by 490, and the scales are
		// about 1.03 and 0.97.
		if (whiteBorder != null) {
			whiteBorder.setVisibility(View.VISIBLE);
			
			FrameLayout.LayoutParams mLayoutParams=null;
			if(borderHeight>GetScreenSize.autofitY(400)){
				mLayoutParams=new FrameLayout.LayoutParams(GetScreenSize.autofitX(300), GetScreenSize.autofitY(490));
			}else if(borderHeight>GetScreenSize.autofitY(220)&&borderWidth>GetScreenSize.autofitX(400)){
				mLayoutParams=new FrameLayout.LayoutParams(GetScreenSize.autofitX(470), GetScreenSize.autofitY(230));
			}else if(borderHeight>GetScreenSize.autofitY(220)&&borderWidth>GetScreenSize.autofitX(220)){
				mLayoutParams=new FrameLayout.LayoutParams(GetScreenSize.autofitX(240), GetScreenSize.autofitY(240));
			}else {
				mLayoutParams=new FrameLayout.LayoutParams(GetScreenSize.autofitX(200), GetScreenSize.autofitY(160));
			}
			
			whiteBorder.setLayoutParams(mLayoutParams);
			
			int defaultWidth=mLayoutParams.width;
			int defaultHeight=mLayoutParams.height;
			
			// The scale and position change are animated together over 100 ms, so the border
			// glides from the old tile to the new one.
			ViewPropertyAnimator animate = whiteBorder.animate();
			animate.setDuration(100);
			animate.scaleX(borderWidth/defaultWidth);
			animate.scaleY(borderHeight/defaultHeight);
			animate.x(x);
			animate.y(y);
			animate.start();
			
		}
	}
	
	private void showOnFocusAnimation(final int index){
		// The tile is raised first and the border after it, so the border draws above the enlarged
		// tile.
		fls[index].bringToFront();
		whiteBorder.bringToFront();
		
		// Grows the tile from 1.0 to 1.16 in 100 ms; showLooseFocusAinimation plays the exact
		// reverse.
		mScaleAnimEffect.setAttributs(1.0f, 1.16f, 1.0f, 1.16f, 100);
		Animation a = mScaleAnimEffect.createAnimation();
		
		a.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The shadow appears only after the grow animation ends, so it is not drawn under
				// a tile that is still small.
				backGrounds[index].setVisibility(View.VISIBLE);
			}
		});
		posts[index].startAnimation(a);
	}
	private void showLooseFocusAinimation(int index){
		// Unlike the focus gain path, the border and the shadow are hidden at once, before the
		// shrink animation plays.
		whiteBorder.setVisibility(View.INVISIBLE);
		mScaleAnimEffect.setAttributs(1.16f, 1.0f, 1.16f, 1.0f, 100);
		posts[index].startAnimation(mScaleAnimEffect.createAnimation());
		
		backGrounds[index].setVisibility(View.GONE);
	}
	
	public void firstViewQequestFocus(){
		posts[0].requestFocus();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.mycollect_zhuju_scale_layout:
			if(hasFocus){
				showOnFocusAnimation(0);
				// Each tile passes its own border size and left position in autofit units: x
				// 221.5, 504 and 786 for the three tiles, with the same top of 21.
				flyWhiteBorder(GetScreenSize.autofitX(310), GetScreenSize.autofitY(475), GetScreenSize.autofitX(221.5f),GetScreenSize.autofitY(21));
			}else{
				showLooseFocusAinimation(0);
			}
			break;
		case R.id.mycollect_collect_scale_layout:
			if(hasFocus){
				showOnFocusAnimation(1);
				flyWhiteBorder(GetScreenSize.autofitX(309), GetScreenSize.autofitY(475), GetScreenSize.autofitX(504),GetScreenSize.autofitY(21));
			}else{
				showLooseFocusAinimation(1);
			}
			break;
		case R.id.mycollect_record_scale_layout:
			if(hasFocus){
				showOnFocusAnimation(2);
				flyWhiteBorder(GetScreenSize.autofitX(310), GetScreenSize.autofitY(475), GetScreenSize.autofitX(786),GetScreenSize.autofitY(21));
			}else{
				showLooseFocusAinimation(2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks only post a start message. Its arg1 is 0, so the isXiri extra is not added; voice
		// commands send the same codes with arg1 1.
		switch (v.getId()) {
		case R.id.mycollect_zhuju_scale_layout:
			mHandler.sendEmptyMessage(START_ZHUIJU_RECORD);
			break;
			
		case R.id.mycollect_collect_scale_layout:
			mHandler.sendEmptyMessage(START_COLLECT_RECORD);
			break;
			
		case R.id.mycollect_record_scale_layout:
			mHandler.sendEmptyMessage(START_RECORD_RECORD);
			break;

		default:
			break;
		}
	}
	
	private class MyHandler extends Handler{
		public MyHandler(Looper looper){
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			// Displayed counts are capped at this value: a stored "150" is shown as "102", while
			// "5" stays "5".
			int maxCount=102;
			Intent intent=null;
			switch (msg.what) {
			case START_ZHUIJU_RECORD://追剧
				intent=new Intent(mContext,CollectionActivity.class);
				// 1002 selects zhuiju and 1001 selects collection, the same codes getZhuijuData
				// and getCollectData pass to getMyStowByPage.
				intent.putExtra("param", 1002);
				if(msg.arg1==1)//指令唤醒
					intent.putExtra("isXiri", true);
				startActivitySafely(intent);
				break;
				
			case START_COLLECT_RECORD://收藏
				intent=new Intent(mContext,CollectionActivity.class);
				intent.putExtra("param", 1001);
				if(msg.arg1==1)//指令唤醒
					intent.putExtra("isXiri", true);
				startActivitySafely(intent);
				break;
				
			case START_RECORD_RECORD://播放纪录
				intent=new Intent(mContext,RecordActivity.class);
				if(msg.arg1==1)//指令唤醒
					intent.putExtra("isXiri", true);
				startActivitySafely(intent);
				break;
				
			case GET_ZHUIJU_DATA_SUCCESS:
				if(zhuijuCounts!=null){
					// The count is parsed and rebuilt as a string; the zhuiju label adds the " 部剧"
					// suffix, while the collection label below shows the bare number.
					zhuijuCounts=SteelDataType.getInteger(zhuijuCounts)<=maxCount?(SteelDataType.getInteger(zhuijuCounts)+""):(maxCount+"");
					zhuijuMessageTextView.setText(zhuijuCounts+" 部剧");
				}
				break;
			case GET_COLLECT_DATA_SUCCESS:
				if(collectCounts!=null){
					collectCounts=SteelDataType.getInteger(collectCounts)<=maxCount?(SteelDataType.getInteger(collectCounts)+""):(maxCount+"");
					collectMessagetTextView.setText(collectCounts+"");
				}
				break;
			case GET_RECORD_DATA_SUCCESS:
				if(lastestRecordName!=null){
					recordMessageTextView.setText(lastestRecordName+"");
				}
				break;
				
			// The failure texts match the success format with a count of zero, and an empty name
			// for the record tile.
			case GET_ZHUIJU_DATA_FAILED:
				zhuijuCounts="0 部剧";
				zhuijuMessageTextView.setText(zhuijuCounts);
				break;
			case GET_COLLECT_DATA_FAILED:
				collectCounts="0";
				collectMessagetTextView.setText(collectCounts);
				break;
			case GET_RECORD_DATA_FAILED:
				lastestRecordName="";
				recordMessageTextView.setText(lastestRecordName);
				break;
				
			case SHOW_REFLECT_IMAGE://显示倒影
				// Looks up each reflection's target ImageView through image_reflect_map and skips
				// any missing bitmap, id or view.
				if(image_bmp_map!=null){
					if(image_bmp_map.size()>0){
						for(Map.Entry<Integer, Bitmap> entry: image_bmp_map.entrySet()){
							int layoutId = (Integer)entry.getKey();
							Bitmap b = (Bitmap)entry.getValue();
							if(b!=null){
								Integer imageViewInt = image_reflect_map.get(layoutId);
								if(imageViewInt!=null){
									int imageViewId = imageViewInt.intValue();
									View v = rootView.findViewById(imageViewId);
									if(v!=null){
										((ImageView)v).setImageBitmap(b);
									}
								}
								
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
	class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action reloads only its own section on a new thread. loadThread is simply
			// replaced, and an earlier thread still runs to its end.
			String action=intent.getAction();
			if("com.garbetia.change.collection.item".equals(action)){
				loadThread=null;
				loadThread=new Thread(new Runnable() {
					@Override
					public void run() {
						getCollectData();
					}
				});
				loadThread.start();
			}else if("com.garbetia.change.zhuiju.item".equals(action)){
				loadThread=null;
				loadThread=new Thread(new Runnable() {
					@Override
					public void run() {
						getZhuijuData();
					}
				});
				loadThread.start();
			}else if("com.garbetia.change.playrecord.item".equals(action)){
				loadThread=null;
				loadThread=new Thread(new Runnable() {
					@Override
					public void run() {
						getRecordData();
						// Sent after the reload so that listeners for "record.data.change" read a
						// CacheData.cacheRecordMap that has already been refreshed.
						mContext.sendBroadcast(new Intent("record.data.change"));
					}
				});
				loadThread.start();
			}
		}
		
	}
	private void getZhuijuData(){
		// Unlike getCollectData, this loop walks every key. Each key overwrites zhuijuCounts and
		// the cache and posts its own success message, so with several keys the last one ends up
		// shown.
		HashMap<String, LinkedList<MvStowRecord>> myStowByPage = getStowPlaybiz.getMyStowByPage(0, 1002);
		boolean haveData = false;
		if(myStowByPage!=null){
			Iterator<String> it = myStowByPage.keySet().iterator();
			while(it.hasNext()){
				zhuijuCounts = it.next();
				CacheData.cacheZhuiJuList = myStowByPage.get(zhuijuCounts);
				haveData = true;
				mHandler.sendEmptyMessage(GET_ZHUIJU_DATA_SUCCESS);
			}
		}
	
		// Reached when the map is null or has no keys.
		if(haveData==false){
			mHandler.sendEmptyMessage(GET_ZHUIJU_DATA_FAILED);
		}
		
	}
	
	private void getCollectData(){
		
		HashMap<String, LinkedList<MvStowRecord>> myStow = getStowPlaybiz.getMyStowByPage(0, 1001);
		boolean haveData = false;
		if(myStow!=null){
			Iterator<String> it = myStow.keySet().iterator();
			// Only the first key is used: it becomes the count and its list is cached.
			if(it.hasNext()){
				collectCounts = it.next();
				CacheData.cacheCollectList = myStow.get(collectCounts);
				mHandler.sendEmptyMessage(GET_COLLECT_DATA_SUCCESS);
				haveData = true;
			}
		}
		
		if(haveData==false){
			mHandler.sendEmptyMessage(GET_COLLECT_DATA_FAILED);
		}
	}
	
	
	private void getRecordData(){
		LinkedHashMap<String, ArrayList<MvPlayRecord>> mvPlayByPage = getStowPlaybiz.getMvPlayByPage(0);
		if(mvPlayByPage!=null&&mvPlayByPage.size()>0){
			
			Iterator<Map.Entry<String, ArrayList<MvPlayRecord>>> iterator = mvPlayByPage.entrySet().iterator();
			if(iterator.hasNext()){
				// The shown name is the first record of the first entry in the LinkedHashMap's
				// insertion order.
				lastestRecordName = iterator.next().getValue().get(0).getMvname();
			}
			// The whole map is cached, not only the first entry.
			CacheData.cacheRecordMap=mvPlayByPage;
			mHandler.sendEmptyMessage(GET_RECORD_DATA_SUCCESS);
			
		}else{
			mHandler.sendEmptyMessage(GET_RECORD_DATA_FAILED);
		}
	}
	
	
		/**
		 * Gives outside code the handler that accepts the two command message codes below.
		 */
		public Handler getHandler() {
			return xiriHandler;
		}

		@Override
		public String getXiriCommand() {
			String info = "";
			info += R.id.mycollect_zhuju_scale_layout + ":追剧\n";
			info += R.id.mycollect_record_scale_layout + ":播放记录\n";
			info += R.id.mycollect_collect_scale_layout + ":收藏\n";
			return info;
		}

		private class XiriHandler extends Handler {
			public XiriHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000000:// 提交场景指令
					Intent intent = (Intent) msg.obj;
					// The intent arrives in msg.obj. This panel's command lines are appended to
					// its existing "scene" extra before the intent is sent with startService.
					intent.setAction("com.iflytek.xiri.scene.COMMIT");
					String info = getXiriCommand();
					String exitInfo = intent.getStringExtra("scene");
					exitInfo += info;
					Log.d("TAG", "info ==" + exitInfo);
					if (exitInfo != null && !("".equals(exitInfo))) {
						intent.putExtra("scene", exitInfo);
						intent.setPackage(null);
						mContext.startService(intent);
					}
					break;
				case 10000001:// 执行指令对应的视图

					// msg.obj holds a view id taken from getXiriCommand's text. The matching tile
					// is focused first, which also plays its focus animation, then the usual start
					// message is posted.
					if (msg.obj != null) {
						String key = msg.obj.toString();
						try {
							int id = SteelDataType.getInteger(key);
							View focusedView = rootView.findViewById(id);
							if (focusedView != null && !focusedView.isFocused()) {
								focusedView.requestFocus();
							}
							Message message = new Message();
							switch (id) {
							case R.id.mycollect_zhuju_scale_layout:
								message.what = START_ZHUIJU_RECORD;
								// arg1 set to 1 makes MyHandler add the isXiri extra to the
								// launched activity.
								message.arg1 = 1;// 指令唤醒
								mHandler.sendMessage(message);
								break;
							case R.id.mycollect_collect_scale_layout:
								message.what = START_COLLECT_RECORD;
								message.arg1 = 1;// 指令唤醒
								mHandler.sendMessage(message);
								break;
							case R.id.mycollect_record_scale_layout:
								message.what = START_RECORD_RECORD;
								message.arg1 = 1;// 指令唤醒
								mHandler.sendMessage(message);
								break;

							}
						} catch (Exception e) {
						}
					}

					break;
				}

			}
		}
}
