/*
 * Shows a browsable list of cloud-drive files, starting at the root folder and descending into
 * subfolders. Listings are fetched on background threads and applied on the UI thread through
 * myHandler. The first root load arrives as BAIDU_GETLIST_SUCCESS. Later folder changes go through
 * getBaiduList(String), which caches each folder's parsed list and raw response by path and posts
 * GET_LIST_BY_DIR_SUCCESS. The back key walks up one folder, and the menu key opens a bottom popup
 * whose confirm button clears the stored login info.
 */
package com.smart.comprehensive.baidu.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.adapter.BaiduListAdapter;
import com.smart.comprehensive.autofit.AutoButton;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.baidu.bean.BaiduFileBean;
import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.baidu.parse.BaiduYunParse;
import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.BaiduShareUtils;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The two message codes tell the Handler whether a result is a folder navigation or the
	 * initial root load; each is handled differently.
	 */
	private static final int GET_LIST_BY_DIR_SUCCESS = 100001;
	private static final int BAIDU_GETLIST_SUCCESS = 100002;
	private BaiduListAdapter adapter;
	private ListView mBaiduListView;
	private ArrayList<BaiduFileBean> datas;
	/**
	 * Parsed listings keyed by folder path, such as "/" or "/a/b"; once a path is present,
	 * getBaiduList(String) reuses it and never fetches it again.
	 */
	private HashMap<String, ArrayList<BaiduFileBean>> allDatas = new HashMap<String, ArrayList<BaiduFileBean>>();
	/**
	 * Raw response per path, copied back into the static BaiduConstant.BAIDU_ALL_LIST_DATA
	 * whenever that folder is displayed.
	 */
	private HashMap<String, String> allReslutDatas = new HashMap<String, String>();
	/**
	 * Position clicked inside a folder, keyed by that folder's path; it is written on entering a
	 * subfolder and removed when backing out of that folder.
	 */
	private HashMap<String, Integer> mCurrentSelect = new HashMap<String, Integer>();
	/**
	 * Paths start with "/" and carry no trailing slash except the root itself, which the parent
	 * computation in onKeyDown depends on.
	 */
	private String mCurrentDir = "/";// 当前目录

	private BaiduYunBiz mBaiduYunBiz;
	
	private BaiduYunParse  mBaiduYunParse ;
	
	private ImageView mLoadView;
	private Animation operatingAnim;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_list);
		initView();
		// initView must run first because showLoadAnima in initdata reads mLoadView.
		initdata();
	}

	
	private void initView(){
		rootView = findViewById(R.id.baidu_root_view);
		mLoadView = (ImageView) findViewById(R.id.detail_baidu_list_load);
		mBaiduListView = (ListView)findViewById(R.id.baidu_list_listview);
		mBaiduListView.setOnItemClickListener(this);
		baiduWarningView = findViewById(R.id.warning_layout);
	}
	
	private void initdata(){
		
		datas = new ArrayList<BaiduFileBean>();
		
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_imageview_load);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mBaiduYunParse = new BaiduYunParse();
		showLoadAnima();
		getBaiduList();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume; the result both shows the warning view and gates the menu
		// popup.
		isRecommand = BaiduShareUtils.checkBaiduLogin(getApplicationContext());
		if(isRecommand){
			baiduWarningView.setVisibility(View.VISIBLE);
		}else{
			baiduWarningView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: "/a/b" splits to ["", "a", "b"], giving parent "/a"; "/a" gives "", which
			// becomes "/". "/" splits to an empty array, so back falls through to super and leaves
			// the screen.
			String[] dirs = mCurrentDir.split("/");
			if (dirs != null && dirs.length > 1) {
				String dirName = mCurrentDir.substring(0,
						mCurrentDir.lastIndexOf("/"));
				if (dirName.equals("")) {
					dirName = "/";
				}
				mCurrentSelect.remove(mCurrentDir);
				// The reload is asynchronous and mCurrentDir changes only when the Handler runs,
				// so a quick second press computes the parent from the same folder.
				getBaiduList(dirName);
				return true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			// There is no return here, so the menu key still reaches super after the popup opens;
			// the inherited isDown flag must be false.
			if (isDown == false && isRecommand )
				showbaiduWindow();
			
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// datas is the same list the adapter shows, so the click position indexes it directly.
		BaiduFileBean bean = datas.get(position);
		int category = bean.getCategory();
		if (bean.isDir()) {
			mCurrentSelect.put(mCurrentDir, position);
			getBaiduList(bean.getBaiduServicePath());
		} else if (category == 3 || category == 1 || category == 2) { // 图片、视频、音乐
			startBaiduActivity(bean);
		}
	}

	/**
	 * Built during construction on the main thread with no Looper argument, so handleMessage runs
	 * on the UI thread and may touch views.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GET_LIST_BY_DIR_SUCCESS:
				mCurrentDir = (String) msg.obj;
				datas.clear();
				// A path is always cached before this message is posted, so the lookup finds a
				// list.
				datas.addAll(allDatas.get(mCurrentDir));
				BaiduConstant.BAIDU_ALL_LIST_DATA = allReslutDatas.get(mCurrentDir);
				
				adapter = new BaiduListAdapter(getApplicationContext(),datas);
				mBaiduListView.setAdapter(adapter);
				break;

			case BAIDU_GETLIST_SUCCESS:
				stopLoadAnima();
				// msg.obj is null when the fetch came back empty; the animation is still stopped
				// and the list stays empty.
				String result = (String) msg.obj;
				BaiduConstant.BAIDU_ALL_LIST_DATA = result;
				if(StringUtils.isNotEmpty(BaiduConstant.BAIDU_ALL_LIST_DATA)){
					ArrayList<BaiduFileBean> list = mBaiduYunParse.parseBaiduList(BaiduConstant.BAIDU_ALL_LIST_DATA);
					if(list != null){
						// Appends without clearing datas; only the initial root load sends this
						// code.
						datas.addAll(list);
						allDatas.put("/", list);
						// Caching the root lets a later back navigation to "/" be served without a
						// refetch.
						allReslutDatas.put("/", new String(BaiduConstant.BAIDU_ALL_LIST_DATA));
					}
					if(adapter == null){
						adapter = new BaiduListAdapter(getApplicationContext(),datas);
						mBaiduListView.setAdapter(adapter);
					}else{
						adapter.setDatas(datas);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 根据目录获取百度网盘的文件
	 * 
	 * @param dieName
	 */
	public void getBaiduList(final String dieName) {
		new Thread() {
			public void run() {
				// On a cache miss the folder is fetched and parsed. If parsing yields null, no
				// message is posted and the current folder stays on screen.
				if (!allDatas.containsKey(dieName)) {
					// Created lazily on whichever worker thread runs first, with the UI Handler
					// passed in.
					if(mBaiduYunBiz == null){
						mBaiduYunBiz = new BaiduYunBiz(myHandler);
					}
					String result = mBaiduYunBiz.getBaiduYunList(dieName);
					ArrayList<BaiduFileBean> list = mBaiduYunParse.parseBaiduList(result);
					if(list != null){
						allDatas.put(dieName, list);
						allReslutDatas.put(dieName, result);
						myHandler.obtainMessage(GET_LIST_BY_DIR_SUCCESS, dieName).sendToTarget();
					}
				} else {
					myHandler.obtainMessage(GET_LIST_BY_DIR_SUCCESS, dieName)
							.sendToTarget();
				}
			};
		}.start();
	}

	/**
	 * Maps the category to a target screen. Video sends the play path plus fixed extras, music and
	 * images send the service path, and any other category leaves intent null so nothing starts.
	 */
	private void startBaiduActivity(BaiduFileBean bean) {
		Intent intent = new Intent();
		int category = bean.getCategory();
		switch (category) {
		case 1:
			// 视频
			intent.setClass(this, MVPlayVideoActivity.class);
			intent.putExtra("sourceurl", bean.getServicePlayPath());
			intent.putExtra("isWangpanVideo", true);
			intent.putExtra("mvname", bean.getFileName());
			intent.putExtra("volumeindex", "1");
			break;
		case 2:
			// 音乐
			intent.setClass(this, BaiduMusicActivity.class);
			intent.putExtra("servicepath", bean.getBaiduServicePath());
			break;
		case 3:
			// 图片
			intent.putExtra("servicepath", bean.getBaiduServicePath());
			intent.setClass(this, BaiduImageActivity.class);
			break;
		default:
			intent = null;
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	public void getBaiduList(){
		new Thread(){
			public void run() {
				if(mBaiduYunBiz == null){
					mBaiduYunBiz = new BaiduYunBiz(myHandler);
				}
				// Always the root. A message is posted even for an empty result, so the UI thread
				// can stop the load animation.
				String result = mBaiduYunBiz.getBaiduYunList("/");
				if(StringUtils.isNotEmpty(result)){
					myHandler.obtainMessage(BAIDU_GETLIST_SUCCESS, result).sendToTarget();
				}else{
					myHandler.sendEmptyMessage(BAIDU_GETLIST_SUCCESS);
				}
				DebugUtil.i("TAG", "list == " + result);
			};
		}.start();
	}

	private PopupWindow baiduWindow = null;
	private View baiduPopContent = null;
	
	private AutoButton confirmBtn;
	private AutoButton cancelBtn;
	private View rootView;
	private View baiduWarningView;
	private boolean isRecommand = false;
	
	
	
	public void showbaiduWindow(){

		// The popup and its content are built once and reused; the listeners below are reattached
		// on every call.
		if(baiduWindow == null || baiduWarningView ==null){
			baiduPopContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.baidu_confirm_dialog_layout, null);
			baiduWindow = new PopupWindow(baiduPopContent,GetScreenSize.autofitX(1280),GetScreenSize.autofitY(220));
			baiduWindow.setBackgroundDrawable(new BitmapDrawable());
			baiduWindow.setAnimationStyle(R.style.bottomAnimationStyle);
		}
		
		confirmBtn = (AutoButton) baiduPopContent.findViewById(R.id.baidu_confirm);
		cancelBtn = (AutoButton)baiduPopContent.findViewById(R.id.baidu_cancel);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 // After this isRecommand is false, so the dismiss listener hides the warning and
				 // the menu key no longer opens the popup.
				 BaiduShareUtils.cleanLoginInfo(getApplicationContext());
				 isRecommand = false;
		        baiduWindow.dismiss();
			 }
		 });
		
		 cancelBtn.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 baiduWindow.dismiss();
			 }
		 });
		 
		 confirmBtn.setOnKeyListener(new View.OnKeyListener() {
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
	                    	baiduWindow.dismiss();
	                    }
	                }
	                // Returning false lets the key event continue to other handlers after the
	                // dismiss.
	                return false;
	            }
	        });
	        cancelBtn.setOnKeyListener(new View.OnKeyListener() {
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
	                    	baiduWindow.dismiss();
	                    }
	                }
	                return false;
	            }
	        });
	        confirmBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            public void onFocusChange(View v, boolean hasFocus) {
	            }
	        });
	        cancelBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            public void onFocusChange(View v, boolean hasFocus) {
	            }
	        });
		 
	        // A popup already showing is dismissed first, then shown again anchored at the bottom
	        // of rootView.
	        if (baiduWindow != null) {
	            if (baiduWindow.isShowing()) {
	            	baiduWindow.dismiss();
	            }
	            
	            baiduWindow.setFocusable(true);
	            baiduWindow.setTouchable(true);
	            baiduWindow.showAtLocation(rootView, Gravity.BOTTOM, 0,0);
	            // Keeps the warning view in step with isRecommand whenever the popup closes.
	            baiduWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						  if(isRecommand){
							  baiduWarningView.setVisibility(View.VISIBLE);
						  }else{
							  baiduWarningView.setVisibility(View.GONE);
						  }
					}
				});
	        }
	        
	        
	}
	
	
	private void showLoadAnima(){
		// Skipped when the view is already visible, so repeated calls do not restart the spin.
		if(operatingAnim != null && mLoadView.getVisibility() != View.VISIBLE){
			mLoadView.startAnimation(operatingAnim);
			mLoadView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clears the animation and hides the view only if it is visible, so calling this twice is
	 * harmless.
	 */
	private void stopLoadAnima(){
		if(mLoadView.getVisibility() == View.VISIBLE){
			mLoadView.clearAnimation();
			mLoadView.setVisibility(View.GONE);
		}
	}


}
