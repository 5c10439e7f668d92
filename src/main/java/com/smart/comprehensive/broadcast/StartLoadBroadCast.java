/*
 * Handles app start triggers plus a few control broadcasts. A boot or launcher load-finish
 * broadcast, or a connectivity change in the first 60 seconds of uptime while a network is
 * available, reads "bootset" and "showcomebootset" from the "users" preferences. Once per process,
 * guarded by the application's pulled flag, it then posts a handler message that opens
 * WelcomeActivity, either with TV extras or plain, or else starts the com.mv.start.readytoapp
 * service. Album data is cleared on these triggers and on shutdown. A video command broadcast is
 * forwarded to XiriReadyToActivityUtil, and two silent-install actions show or dismiss a shared
 * waiting dialog, optionally ending the process.
 */
package com.smart.comprehensive.broadcast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.LanmoFileUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashSet;
import java.util.Set;

public class StartLoadBroadCast extends BroadcastReceiver {

	private String bootaction = "android.intent.action.BOOT_COMPLETED";
	private String shutdownaction = "android.intent.action.ACTION_SHUTDOWN";
	/**
	 * Treated the same as boot completion: either one runs the start-up path.
	 */
	private String MAIEL_LAUNCH_FINISH_ACTION = "com.mele.launcher.loadFinish";
	// 开机进台标开机自启动
	private static final int STRAT_TV_LIVE = 1001001;
	//开机进秀控开机自启动
	private static final int START_SHOWCOME = 1001002;
	private XiriReadyToActivityUtil xiriReadyToActivityUtil = null;

	/**
	 * Set only by the start-up branches; the handler and deleteAblumData rely on it, and
	 * deleteAblumData skips its work while it is null.
	 */
	private Context mContext;

	// 安装时候的dialog
	private static Dialog silentInstallWaitingDialog = null;

	@SuppressLint("HandlerLeak")
	private Handler mHannler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Opens WelcomeActivity with isTv and a className pointing at TVPlayVideoActivity; a
			// failure to start is logged and swallowed.
			case STRAT_TV_LIVE:
				try {
					VoiceLog.logInfo("TTTTT PULL THE TVLIVE UP ","PULL THE TVLIVE UP");
					Intent pulltvIntent = new Intent();
					pulltvIntent.setClassName("com.garbetia", "com.smart.comprehensive.activity.WelcomeActivity");
					pulltvIntent.putExtra("isExport", true);
					pulltvIntent.putExtra("isTv", true);
					pulltvIntent.putExtra("className", "com.smart.comprehensive.activity.TVPlayVideoActivity");
					// NEW_TASK is required because mContext is a receiver context, not an
					// Activity.
					pulltvIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					mContext.startActivity(pulltvIntent);
				} catch (Exception e) {
					DebugUtil.i("AAAA", "START:com.garbetia："+e);
				}
				break;
			// Opens WelcomeActivity with only isExport; unlike the TV case, exceptions here are
			// not caught.
			case START_SHOWCOME:
				Intent pullShowcomeIntent = new Intent();
				pullShowcomeIntent.setClassName("com.garbetia", "com.smart.comprehensive.activity.WelcomeActivity");
				pullShowcomeIntent.putExtra("isExport", true);
				pullShowcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				mContext.startActivity(pullShowcomeIntent);
				VoiceLog.logInfo("Lancher","START_SHOWCOME WelcomeActivity");
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("TAG", "startService  boot");
		String action = intent.getAction();
		VoiceLog.logInfo("onReceive", action);
		// The cast requires the application class to be MvApplication.
		MvApplication mapp = (MvApplication) context.getApplicationContext();
		SharedPreferences pf = context.getSharedPreferences("users",
				Context.MODE_PRIVATE);
		if (action == null) {
			return;
		}
		if (bootaction.equals(action) || MAIEL_LAUNCH_FINISH_ACTION.equals(action)) {
			mContext = context;
            int bootset = pf.getInt("bootset", 0);//台标标识
			int showcomeBootSet = pf.getInt("showcomebootset", 0);//秀控标识
            // The application-wide flag lets only the first trigger in a process launch anything.
            // Examples: bootset 1 opens TV even if showcomebootset is 1; bootset 2 or
            // showcomebootset 1 opens WelcomeActivity; both 0 starts the service.
            if (!mapp.isHasPullTheApp()) {
                mapp.setHasPullTheApp(true); //首先进入则此处会为false 所以会进入下面
                if (bootset == 1) {
                    mHannler.obtainMessage(STRAT_TV_LIVE).sendToTarget();

                } else if(showcomeBootSet==1 || bootset == 2){
                    mHannler.obtainMessage(START_SHOWCOME).sendToTarget();
					DebugUtil.i("Ryan", "StartLoadBroadCast  ======秀控开机自启动");

                }
				else {
	                //开启服务
					Intent it = new Intent("com.mv.start.readytoapp");
					context.startService(it);
				}
            }

			// Runs on every boot or launcher broadcast, even when the flag was already set.
			deleteAblumData();
		}else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE") && SystemClock.uptimeMillis() <60000){
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
			// Needs an active network that reports available; otherwise the broadcast is ignored.
			if (activeNetInfo != null&& activeNetInfo.isAvailable()) {
				mContext = context;
	            int bootset = pf.getInt("bootset", 0);
	            int showcomeBootSet = pf.getInt("showcomebootset", 0);
                if (!mapp.isHasPullTheApp()) {
                    mapp.setHasPullTheApp(true);
                    if (bootset == 1) {
                        mHannler.obtainMessage(STRAT_TV_LIVE).sendToTarget();
                        
                    } else if(showcomeBootSet==1 || bootset == 2){
                        mHannler.obtainMessage(START_SHOWCOME).sendToTarget();
                    }
                	
                	else {
                		 //开启服务
    					Intent it = new Intent("com.mv.start.readytoapp");
    					context.startService(it);
    				}
                    // In this branch, album data is cleared only when this trigger was the one
                    // that set the flag.
                    deleteAblumData();
                }
			}
		} else if (action.equals(shutdownaction)) {
			deleteAblumData();
		}else if (action.equals(SceneConstant.COM_VIDEO_COMMAND_ACTION)) {
			String _command = intent.getStringExtra("_command");
			xiriReadyToActivityUtil = new XiriReadyToActivityUtil(context, null);
			// A new helper is built for each command, and the "_command" extra is passed through
			// unchanged.
			xiriReadyToActivityUtil.openActivity(_command, context);
		}else if("com.mv.silent.install.show.dialog".equals(action)){//应用静默安装广播
			DebugUtil.i("GGGG", "==readytoappservice APK_SILENT_INSTALL_SHOW_WAITING===");
			showSilentWaitingDialog(context);
		}else if ("com.mv.silent.install.dismiss.dialog".equals(action)) {//应用静默安装广播
			DebugUtil.i("GGGG", "==readytoappservice APK_SILENT_INSTALL_DISMISS_WAITING===silentInstallWaitingDialog==" + silentInstallWaitingDialog);
			// The dialog reference is static, so a receiver instance other than the one that
			// showed the dialog can still dismiss it.
			if(null != silentInstallWaitingDialog && silentInstallWaitingDialog.isShowing()){
				silentInstallWaitingDialog.dismiss();
			}
			// When "need_finish" is set, the process is ended after the dialog is dismissed.
			boolean needFinish = intent.getBooleanExtra("need_finish", false);
			needFinish = SteelDataType.getBoolean(needFinish);
			if(needFinish){
				finishProcess();
			}
		}
	}

	/**
	 * 关闭进程
	 */
	private void finishProcess() {
		// Activities tracked by ScreenManager are cleaned up first; killProcess then ends this
		// process, so nothing after it runs.
		ScreenManager.getScreenManager().cleanProcessActitivty();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Clears the "ablum" preferences with a synchronous commit and deletes the matching files
	 * directory; both steps need mContext.
	 */
	private void deleteAblumData() {
		if (mContext != null) {
			SharedPreferences pref = mContext.getSharedPreferences(
					"ablum", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.clear();
			edit.commit();
			LanmoFileUtil.deleteDirectory("/data/data/com.garbetia/files/ablum");
		}
	}
	
	/**
	 * The parameter shadows the mContext field, so the dialog uses the broadcast's context.
	 */
	private void showSilentWaitingDialog(Context mContext){
		// Each call replaces the static reference, so a dialog shown earlier can no longer be
		// dismissed through it.
		silentInstallWaitingDialog = new Dialog(mContext, R.style.loading_dialog);
		// The system-alert window type lets the dialog show from a non-Activity context.
		silentInstallWaitingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		View v = LayoutInflater.from(mContext).inflate(R.layout.silent_install_loading_layout, null);
		// The content is sized 600 by 360 in GetScreenSize design units, scaled to the current
		// screen.
		silentInstallWaitingDialog.setContentView(v, new ViewGroup.LayoutParams(GetScreenSize.autofitX(600), GetScreenSize.autofitY(360)));
		ImageView animalView = (ImageView) v.findViewById(R.id.apk_silent_install_animal_alert);
		// The cast needs the image's background to be an AnimationDrawable; the animation runs
		// only while the dialog is showing.
		final AnimationDrawable animationDrawable = (AnimationDrawable)animalView.getBackground();
		silentInstallWaitingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				animationDrawable.start();
			}
		});
		silentInstallWaitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				animationDrawable.stop();
			}
		});
		silentInstallWaitingDialog.show();
	}


	@SuppressLint("NewApi")
	public void initShare(Context c) {
		SharedPreferences pf = c.getSharedPreferences("users",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor pred = pf.edit();
		pred.putInt("childtimes", 0);
		pred.putInt("canplay", 0);
		Set<String> sets = new HashSet<String>();
		sets = pf.getStringSet("mvidarr", null);
		if (sets != null) {
			sets.clear();
			pred.putStringSet("mvidarr", sets);
		}
		pred.commit();
	}

}
