/*
 * Shared base for the app's activities: onCreate optionally warns about a missing network, records
 * which activity of the app's own package is on top, trims activities under low memory, starts the
 * ready-to-app service if absent, may start a background parse-jar update and queues an idle-time
 * upgrade check. setShowNetWork must be called before super.onCreate, because the flag is read
 * there. setIsCheckUpgrade may come after it, because checkUpgrade waits for the main queue to go
 * idle. onResume and onPause switch server time sync and the current window name on and off.
 * Holding MENU for two seconds while the timer window shows opens the log upload screen.
 */
package com.smart.comprehensive.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.handler.SystemStartHandler;
import com.smart.comprehensive.operatelog.WindowOperateBiz;
import com.smart.comprehensive.service.ReadyToAppService;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.utils.WindowUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

public class BaseActivity extends Activity{
	/**
	 * Static, so it is shared by every BaseActivity instance. It is set when a MENU hold has
	 * launched the upload screen, so that the matching key-up is swallowed.
	 */
	public static boolean isDown = false;
	protected boolean isCheckUpgrade = false;
	private HomeRecommendBiz mHomeRecommendBiz = null;
	private boolean isFirstEnterMainActivity = false;
	/**
	 * Time of the first MENU down event of the current hold; 0 means no hold is being timed.
	 */
	private long keyTime = 0;
	/**
	 * Set by subclasses through setCurrentActivityName; onResume compares it with "MainActivity".
	 */
	private String currentActivityName = null;
	private boolean isShowNetWork = false;
	private String topActivityName = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isShowNetWork is false unless a subclass set it before calling super.onCreate.
		if(isShowNetWork()&&!NetworkUtil.isUsefulOnNetWork(getApplicationContext())){
			showNetWorkErrorToast(getApplicationContext(), -1);
		}
		// Marks a first entry so the next onResume reloads home recommendations even when the
		// cached image map is not empty.
		if("MainActivity".equals(getTopActivityName())){
			isFirstEnterMainActivity = true;
		}
		// initData must run before checkIsLowMemRunning and removeRing, because both read
		// topActivityName.
		initData();
		checkIsLowMemRunning();
		checkReadyToAppService();
		MvApplication application = (MvApplication) getApplication();
		CheckPlayerJar(application);
		getRecommendData();
		removeRing(this);
		Intent closeDialog = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
		sendBroadcast(closeDialog);
		DebugUtil.i("lanmo", "===oncreate==activityname==="+getClass().getName());
	}
	public void removeRing(Context context){
	        if(topActivityName != null && !topActivityName.contains("DetailActivity")){
	        	Intent stopActivity = new Intent();
	        	stopActivity.setAction("ring_stop_play");
	        	sendBroadcast(stopActivity);
	        }
	}
	public void setCurrentActivityName(String activityname){
		this.currentActivityName = activityname;
	}
	private void checkReadyToAppService(){
		if(!ActivityUtil.isServiceRunning("com.smart.comprehensive.service.ReadyToAppService", this)){
			Intent readyService = new Intent("com.mv.start.readytoapp");
			startService(readyService);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean iskeycode = true;
		if (keyCode == KeyEvent.KEYCODE_MENU&&WindowUtil.isShown()) {
			DebugUtil.i("ZZZ","base onKeyDown == "+System.currentTimeMillis());
			// The first down event of a hold only starts the clock, and later repeat events of the
			// same hold compare against it. For example, a down event at 1000 ms and a repeat at
			// 3100 ms give 2100 ≥ 2000, so the upload screen opens.
			if (keyTime == 0) {
				keyTime = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - keyTime >= 2000) {
					DebugUtil.i("ZZZ","base onKeyDown ttt== "+isDown);
						isDown = true;
						// Resetting keyTime restarts the timing, so a key that is still held needs
						// another two seconds before it launches again.
						keyTime = 0;
						Intent intent = new Intent(BaseActivity.this, UploadLogActivity.class);
						startActivity(intent);
						BaseActivity.this.overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
						WindowUtil.hideTimerWindow(this);
						ScreenManager.getScreenManager().removeActivityByName("feedback");
				
				}
			}
		} else {
			// Any other key, or MENU while the window is hidden, clears the hold and falls back to
			// the default handling. MENU while the window is shown is always reported as handled.
			keyTime = 0;
			isDown = false;
			iskeycode = super.onKeyDown(keyCode, event);
		} 
		return iskeycode;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clearing keyTime on every release means the hold must be continuous; releasing before
		// two seconds restarts the count.
		keyTime = 0;
		DebugUtil.i("ZZZ","base onKeyUp ttt== "+isDown);
		boolean isup = true;
		// Consumes the MENU release that followed a launch, so the default MENU-up handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_MENU && isDown) {
			isDown = false;
		} else {
			isup = super.onKeyUp(keyCode, event);
		}
		return isup;
	}
	@Override
	protected void onResume() {
		super.onResume();
		DebugUtil.i("GGGG", "==currentActivityName=="+currentActivityName+"==isFirstEnterMainActivity=="+isFirstEnterMainActivity+"=getHotRecommandImageMap="+((MvApplication)getApplication()).getHotRecommandImageMap());
		// mHomeRecommendBiz is created in onCreate, so it is set by the time this runs. The reload
		// happens when the cached hot image map is empty or on the first entry flagged in
		// onCreate, and that flag is then cleared.
		if("MainActivity".equals(currentActivityName) && (SteelDataType.isEmpty(((MvApplication)getApplication()).getHotRecommandImageMap()) || isFirstEnterMainActivity)){
			mHomeRecommendBiz.loadHomeRecommend2(true);
			isFirstEnterMainActivity = false;
		}
		if("MainActivity".equals(currentActivityName)){
			Intent closeDialog = new Intent(XiriCommandService.DISMISS_XIRILOAD_DIALOG);
			sendBroadcast(closeDialog);
		}
		// Server time sync is switched on here and switched off again in onPause.
		SynchServerTimer.setContext(this);
		SynchServerTimer.setSynchServer(true);
		WindowOperateBiz.setCurrentAcitivtyName(this);
	}
	@Override
	protected void onPause() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onPause();
		WindowOperateBiz.resetCurrentActivtyName(this);
		SynchServerTimer.setSynchServer(false);
	}
	private void initData(){
		mHomeRecommendBiz = new HomeRecommendBiz(this);
		topActivityName = getTopActivityName();
	}
	public void setIsCheckUpgrade(boolean isCheck){
		this.isCheckUpgrade = isCheck;
	}
	
	private void checkIsLowMemRunning(){
		if(GetScreenSize.isLowMem){
			if(topActivityName != null && topActivityName.contains("TVPlayVideoActivity")){
				ScreenManager.getScreenManager().finishOtherActivityExceptTvPlayerAndMain();
			}else{
				ScreenManager.getScreenManager().finishTvPlayerInOtherActivity();
			}
		}
	}
	public void getRecommendData(){
		// Defers the upgrade check until the main looper has no pending messages, so it runs after
		// the activity's startup work. Returning false removes the handler after its single run.
		getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				checkUpgrade();
				return false;
			}
		});
	}
	private String getTopActivityName(){
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn=null;
		int packageIndex = 0;
		if(am.getRunningTasks(1).size()> 1){
			packageIndex = 1;
		}else {
			packageIndex = 0;
		}
			cn = am.getRunningTasks(1).get(packageIndex).topActivity;
		String activityName = null;
		if(cn != null)
		{
			String packageName = cn.getPackageName();
			// Only activities of the com.garbetia package yield a name; anything else returns null.
			if(packageName != null && "com.garbetia".equals(packageName)){
				String topActivityName = cn.getClassName();
				// The simple class name is kept, e.g. "com.garbetia.MainActivity" gives
				// "MainActivity".
				activityName = topActivityName.substring(topActivityName.lastIndexOf(".")+1);
			}
		}
		return activityName;
	}
	public void checkUpgrade(){
		DebugUtil.i("GGGG","===checkUpgrade===activity name==="+PackageUtil.getTopActivityName(this)+"==checkUpgrade=="+isCheckUpgrade);
		// The upgrade dialog is sent only when a subclass enabled the check, the application holds
		// an upgrade message with code 10010003, the launch intent carries isfromxiri=true, and
		// the application has not yet been marked as entered.
		if(isCheckUpgrade){
			DebugUtil.i("GGGG", "===isfromxiri==="+getIntent().getBooleanExtra("isfromxiri",
					false));
			MvApplication mvApplication = (MvApplication) getApplication();
			HandlerMessage handlerMessage  = mvApplication.getUpgradeMessage();
			if(handlerMessage!=null&&handlerMessage.getCode()==10010003 && 
					getIntent().getBooleanExtra("isfromxiri", false)
					&& !mvApplication.isNotFirstApplication()){
				DebugUtil.i("GGGG","===base activity show update dialog=====");
				SystemStartHandler systemStartHandler = new SystemStartHandler(this, getMainLooper(), null);
				// The application is marked before dispatch, so later activities in the same
				// process skip this branch.
				mvApplication.setNotFirstEnterApplication();
				// The stored code and payload are forwarded as what and obj to a
				// SystemStartHandler bound to the main looper.
				Message msg = Message.obtain();
				msg.what = handlerMessage.getCode();
				msg.obj = handlerMessage.getMessage();
				systemStartHandler.sendMessage(msg);
			}
			
		} 
	}
	private void showNetWorkErrorToast(Context context, final int time) {
		UniversalDialog.Builder builder = new UniversalDialog.Builder(context);
		Resources resources = getResources();
		String message = resources.getString(R.string.network_error);
		builder.showToastMessage(message, time);
	}
	public boolean isShowNetWork() {
		return isShowNetWork;
	}
	public void setShowNetWork(boolean isShowNetWork) {
		this.isShowNetWork = isShowNetWork;
	}
	/**检测是否需要更新zip包*/
	private void CheckPlayerJar(MvApplication application){
		// This flag is raised on every activity creation, before the URL is checked.
		ReadyToAppService.isEnterActivity = true;
		String zipUpgradeUrl = application.getZipUpgradeUrl();
		if(!SteelDataType.isEmpty(zipUpgradeUrl)){ 
			// Static flag on HomeRecommendBiz; while a download is already under way, no second
			// thread is started.
			if(!HomeRecommendBiz.isDownloadIngJar){
				// The jar update runs off the main thread, using a biz built on the application
				// context.
				new Thread(){
					@Override
					public void run(){
						HomeRecommendBiz biz = new HomeRecommendBiz(
								getApplicationContext());
						biz.updateParseJar();
					}
				}.start();
			}
		}
	}
}
