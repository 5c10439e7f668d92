/*
 * Shows a full-screen promotional picture for a music app and lets the user download its APK by
 * clicking the root layout, pressing any D-pad arrow key, or saying an install voice command.
 * onCreate reads the picture and APK URLs from the application's recommendation map, falling back
 * to fixed URLs. It then registers a package-added receiver, binds the root view and loads the
 * picture into that view's background. A download swaps in a fresh DownloadUtils built with
 * myHandle, opens a progress dialog and runs downFile on a worker thread, while myHandle turns
 * message codes into dialog updates. The voice scene is active only between onResume and onPause.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.DownloadUtils;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞音乐图文推荐页
 */
public class IFlyMusicRecomActivity extends BaseActivity implements ISceneListener,View.OnClickListener {

	private RelativeLayout root;
	private ScenePlus mScene;
	private Feedback mFeedback;
	/**
	 * Package name used to decide whether the app is already installed, and compared against the
	 * package named in install broadcasts.
	 */
	private static final String PACKAGE = "com.lz.smart.music";
	
	private Context mContext;
	private String recomIFlyApkUrl;
	private String recomPictrueUrl;
	
	/**
	 * Holds the object delivered with the download-complete message 10003.
	 */
	private String saveIFlyMusicPath;
	/**
	 * Created in onCreate so the first startDownloadTask passes its null check; each new download
	 * replaces it, and cancelling the dialog sets the stop flag on the current instance.
	 */
	private DownloadUtils mDownloadBiz;
	
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;
	/**
	 * Created together with contentView in execDownload; the handler touches contentView only
	 * while this dialog is showing.
	 */
	private Dialog dialog = null;
	private XiriDownloadView contentView = null;
	
	private InstallAndUninstallListener reciever = null;
	
	private BitmapDisplayConfig displayConfig = null;
	private Bitmap defaultBitmap = null;
	/**
	 * Expected to carry the keys "picture" and "appurl"; a missing key leaves the matching URL
	 * null, so the picture load is skipped or the download reports a network failure.
	 */
	private HashMap<String, String> recomIFlyMusicInfos = null;
	
	private MvApplication mApplication = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed from ScreenManager in onDestroy.
		ScreenManager.getScreenManager().replaceNormalActivity(IFlyMusicRecomActivity.this);
		setContentView(R.layout.download);
		
		mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		// myHandle is a field initializer, so it already exists when onCreate runs.
		mDownloadBiz = new DownloadUtils(myHandle,getApplicationContext());
		mContext = IFlyMusicRecomActivity.this;
		
		mApplication = (MvApplication) getApplication();
		recomIFlyMusicInfos = mApplication.getRecomIFlyMusicInfos();
		// With no recommendation data in the application, the fixed URLs below are used instead.
		if(!SteelDataType.isEmpty(recomIFlyMusicInfos)) {
			recomPictrueUrl = recomIFlyMusicInfos.get("picture");
			recomIFlyApkUrl = recomIFlyMusicInfos.get("appurl");
			DebugUtil.i("iFlyMusicRecom", "Activity==="+recomPictrueUrl+"/"+recomIFlyApkUrl);
		}else{
			recomPictrueUrl = "http://203.0.113.10/images/app/xfyy_d_20150123.jpg";
			recomIFlyApkUrl = "http://downloads.example/download/app/iFlyMusic.apk";
		}
		DebugUtil.i("iFlyMusicRecom", recomPictrueUrl+"/"+recomIFlyApkUrl);
		// initView must run before loadingPicture, because the picture is displayed into root and
		// root is null until initView binds it.
		setReciever();
		initView();
		loadingPicture();
	}
	
	/**
	 * len is passed through as the display duration; both callers pass 2000.
	 */
	private void showToastMessage(String info,int len) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
		builder.showToastMessage(info.trim(), len);
	}
	
	private void setReciever() {
		reciever = new InstallAndUninstallListener();
		IntentFilter filter = new IntentFilter();
		// A custom broadcast action rather than the system package-added one; the receiver is
		// unregistered in onDestroy.
		filter.addAction("com.garbetia.PACKAGE_ADDED");
		registerReceiver(reciever, filter);
	}
	
	
	private void loadingPicture() {
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(IFlyMusicRecomActivity.this,4);
		displayConfig = new BitmapDisplayConfig();
		// One bitmap serves as both the loading placeholder and the failure image.
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_setting);
		displayConfig.setLoadfailBitmap(defaultBitmap);
		displayConfig.setLoadingBitmap(defaultBitmap);
		xCallback = new BitmapCallBack() {
			@SuppressLint({ "NewApi" })
			@Override
			public void loadOver(Bitmap bitmap, String uri, View btn) {
				if(bitmap!=null&&btn!=null) {
					// View.setBackground exists only from API 16; older releases fall back to
					// setBackgroundDrawable.
					if(Build.VERSION.SDK_INT>=16) {
						btn.setBackground(new BitmapDrawable(bitmap));
					}else{
						btn.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}else if(!SteelDataType.isEmpty(btn)&&SteelDataType.isEmpty(bitmap)) {
					btn.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
				}
			}
		};
		// With an empty picture URL no load starts and root keeps its layout background.
		if(!SteelDataType.isEmpty(recomPictrueUrl))xBitmapUtils.display(root, recomPictrueUrl,displayConfig, xCallback);
	}
	
	private void initView() {
		root = (RelativeLayout) findViewById(R.id.download_root);
		root.setOnClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with release in onPause, so voice commands reach this screen only while it is in
		// the foreground.
		mScene.init(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Codes 19 to 22 are the Android D-pad up, down, left and right keys; each acts like a
		// click on root. Other keys go to the superclass, so back still works.
		switch (keyCode) {
		case 21: 
		case 22: 
		case 20: 
		case 19:
			if(ActivityUtil.isAvilibleApplication(mContext, PACKAGE)) {
				showToastMessage(getString(R.string.not_download_again), 2000);
			}else{
				startDownloadTask("讯飞音乐");
			}
			break;
		default :
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	
	
	public void checkIFlyMusicPackageExist() {
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		mScene.release();
		
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		xBitmapUtils.onDestroy();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver does not outlive the activity.
		unregisterReceiver(reciever);
		super.onDestroy();
		ScreenManager.getScreenManager().removeNormalActivity(IFlyMusicRecomActivity.this);
	}
	
	@Override
	public String onQuery() {
		// The class name is the scene id, and onExecute ignores intents whose "_scene" differs
		// from it.
		String sceneId = IFlyMusicRecomActivity.class.getName();
		HashMap<String, String[]> commands = new HashMap<String, String[]>();
		// Command keys are strings; onExecute compares against this same "117000000" text, and
		// each array lists the phrases that trigger the command.
		String backkey  = String.valueOf(117000000);
		String[] backkeyvalue = {"返回","返回上级界面","退出"};
		String installKey = "install";
		String[] installValues = {"安装应用","下载"};
		commands.put(backkey, backkeyvalue);
		commands.put(installKey, installValues);
		JSONObject jsonObject = null;
		try {
			jsonObject = JsonUtil.makeScenceJson(sceneId, commands, null,null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return jsonObject.toString();
	}
	

	@Override
	public void onExecute(Intent intent) {
		if (intent.hasExtra("_scene"))
		{
			if (intent.getStringExtra("_scene").equals(IFlyMusicRecomActivity.class.getName()))
			{
				if (intent.hasExtra("_command"))
				{
					mFeedback.begin(intent); 
					String command = intent.getStringExtra("_command");
					if(command.equals("117000000")) {
						doBack();
					}else if(command.equals("install")) {
						mFeedback.feedback("安装应用", 2);
						root.performClick();
					}
				}
			}
		}
	}
	
	private void doBack() {
		mFeedback.feedback("返回",2);
		onXiriBackPressed();
	}
	
	public void onXiriBackPressed() {
		// When ScreenManager reports the exit condition for "load", MainActivity is started with
		// isXiri set; the activity finishes in both cases.
		boolean isend = ScreenManager.isExitsApp("load");
		if(isend)
		{
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.download_root:
				if(ActivityUtil.isAvilibleApplication(mContext, PACKAGE)) {
					showToastMessage(getString(R.string.not_download_again), 2000);
				} else {
					startDownloadTask("讯飞音乐");
				}
				break;
			default:
				break;
		}
	}
	
	public void startDownloadTask(String appName) {
		// Proceeds only when the current DownloadUtils reports it is not loading, so a second tap
		// during a download does nothing.
		if(mDownloadBiz!=null&&!mDownloadBiz.isLoading()) {
			mDownloadBiz = new DownloadUtils(myHandle,getApplicationContext());
			// The dialog is shown before the worker starts, so early progress messages find it
			// showing.
			execDownload();
			if(!SteelDataType.isEmpty(recomIFlyApkUrl)) {
				// The URL is copied to a final local for the anonymous thread, which reads the
				// mDownloadBiz field only when it runs.
				final String path = recomIFlyApkUrl;
				new Thread() {
					public void run() {
						mDownloadBiz.downFile(path,appName);
					}
				}.start();
			}else{
				// An empty APK URL is reported as a network failure in the dialog that was just
				// opened.
				myHandle.sendEmptyMessage(10004);
			}
		}
	}
	
	/**
	 * Created on the main thread during construction, so it handles messages on the UI thread even
	 * when the worker thread posts them.
	 */
	private Handler myHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String process = null;
			switch(msg.what) {
				case 10002: // 进度更新
					process = (String) msg.obj;
					if (dialog != null && dialog.isShowing()) {
						contentView.setProgressRate(process);
					}
					break;
				case 10001: // SD卡错误
					if (dialog != null && dialog.isShowing()) {
						// Failure texts go through the same progress setter as normal progress
						// strings.
						contentView.setProgressRate("fail不存在SD卡或者无读写权限");
					}
					break;
				case 10004: // 网络异常
					if (dialog != null && dialog.isShowing()) {
						contentView.setProgressRate("fail网络异常");
					}
					break;
				case 10003: // 下载完成
					saveIFlyMusicPath = (String) msg.obj;
					if (dialog != null && dialog.isShowing()) {
						contentView.setDownloadState("正在安装中...");
						// Schedules 10005 two seconds later to close the dialog; if the dialog is
						// already closed, nothing is scheduled and only the path is kept.
						myHandle.sendEmptyMessageDelayed(10005, 2000L);
					
					}
					
					break;
				case 10005:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 10006: // 准备下载
					if (dialog != null && dialog.isShowing()) {
						contentView.setDownloadState("正在下载中...");
					}
					break;
			}
		}
	};
	
	
	private void execDownload() {
		// An earlier dialog still on screen is dismissed before being replaced.
		if(dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(IFlyMusicRecomActivity.this, R.style.loading_dialog);
		contentView = new XiriDownloadView(IFlyMusicRecomActivity.this);
		// The 580 by 370 size is scaled to the current screen by GetScreenSize.
		dialog.setContentView(contentView, new LinearLayout.LayoutParams(GetScreenSize.autofitX(580),GetScreenSize.autofitY(370)));
		contentView.setBackgroundResource(R.drawable.apk_download_dialog);
		contentView.setAlertInfo("讯飞音乐");
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent event) {
				// Acts only on key-up of BACK or ESCAPE: it closes the dialog and sets the stop
				// flag on the current download. Returning false leaves default dialog key handling
				// in place.
				if(event.getAction() == KeyEvent.ACTION_UP&&(keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_ESCAPE)) {
					dialog.dismiss();
					if (mDownloadBiz!=null) {
						mDownloadBiz.setStopDownload(true);
					}
				}
				return false;
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Logs every broadcast it receives, then compares the action and the "packageName" extra
	 * against PACKAGE.
	 */
	public class InstallAndUninstallListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugUtil.i("Dev", "=====接收apk安装成功广播  === action = " + intent.getAction()
					+ ",packageName = "+ intent.getStringExtra("packageName"));
			
			if (intent.getAction().equals("com.garbetia.PACKAGE_ADDED")) { // 安装成功
				String packageName = intent.getStringExtra("packageName");

				if (PACKAGE.equals(packageName)) { // 如果是讯飞音乐
				}
			}
		}
	}
}
