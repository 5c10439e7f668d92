/*
 * Relays package install and removal broadcasts. It strips the "package:" prefix from the data
 * string and rebroadcasts the name under APP_INSTALL or APP_REMOVED as a "packageName" extra, then
 * adds handling for a few specific packages. On install of either of two listed packages, it
 * checks that one of them is present with a signature matching a hard-coded value. If so, it
 * starts that package's service when it is not running and broadcasts a recommend-data refresh.
 * Removal of those packages sends the refresh with no checks, and a browser package gets logging
 * on install and an uninstall notice on removal.
 */
package com.smart.comprehensive.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.PackageUtil;

public class PackageAddReceiver extends BroadcastReceiver{
	/**
	 * Assigned on every onReceive; startXiriService and startXiriLauncherActivity read it, so they
	 * only work after a broadcast has arrived.
	 */
	private Context mContext;

	/**
	 * These are the actions this receiver re-sends for every added or removed package, each
	 * carrying the bare name in the "packageName" extra.
	 */
	public static final String APP_INSTALL = "com.garbetia.PACKAGE_ADDED";
	public static final String APP_REMOVED = "com.garbetia.PACKAGE_REMOVED";
	private static final String APP_INSTALLED_ACITON = "android.intent.action.PACKAGE_ADDED";
	private static final String APP_REMOVE_ACITON = "android.intent.action.PACKAGE_REMOVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		mContext = context;
		if(APP_INSTALLED_ACITON.equals(action)){
			String str = "package:";
			String packageName = intent.getDataString();
			if(packageName != null){
				// For example, "package:com.example.app" yields "com.example.app": the cut is made
				// at the prefix length (8), and a string without the prefix is kept whole.
				int mark = packageName.indexOf(str);
				if(mark != -1){
					packageName = packageName.substring(str.length());
				}
			}
			DebugUtil.i("GGGG", "===PackageAddReceiver==packageName="+packageName);
			VoiceLog.logInfo("TVPlayVideoActivity", "===PackageAddReceiver==packageName="+packageName);
			// The relay happens for every installed package, before any package-specific handling.
			Intent spacIntent = new Intent(APP_INSTALL);
			spacIntent.putExtra("packageName", packageName);
			context.sendBroadcast(spacIntent);
				if("com.iflytek.xiri".equals(packageName)  || "tv.yuyin".equals(packageName)){
					// Both packages are checked whichever one was just installed, so installing
					// one while the other is present still passes this gate.
					boolean hasXiri = ActivityUtil.isAvilibleApplication(context, "com.iflytek.xiri");
					boolean hasYuyin = ActivityUtil.isAvilibleApplication(context, "tv.yuyin");
					if(hasXiri || hasYuyin){
						// PackageUtil compares each package against the same expected signature
						// string; a match on either one is enough.
						if(PackageUtil.isSignatureEqualByPackageName(context, "com.iflytek.xiri", "3082022d30820196a003020102020450a0f2fe300d06092a864886f70d0101050500305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c79301e170d3132313131323133303034365a170d3337313130363133303034365a305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c7930819f300d06092a864886f70d010101050003818d003081890281810082f63180ca9b6c8a51d461dcaf3b08a502830a8b7bd93934db2b02be5400129a09eabf481a09c0a66ad5d40753875d533c06602118f44ba769d9d3041042cc9e0440977dc8456978f722970313ea2432d02340ad26db73a6846e1f44c2e8fbbbfaff155f93c7fc186e000418747ccc03f646d49caa87146a793d112bebc2782b0203010001300d06092a864886f70d0101050500038181006ac34a5885c9449b882598ce745e4282618d7cf6de6545d09f1932a5d54f272f0b70200bcc0d1b1604da46864b5cc79867f7aa880483d78cf5bbbdde6319fbafc4f5757f7d84d9014751dc03180d0548a2334abb8dab119d529b34a3cd450ffbb23643aa86e4e6cb6e947c698b673ac2f8faa35254882b6a6c3a294f302c81c6") || PackageUtil.isSignatureEqualByPackageName(context, "tv.yuyin", "3082022d30820196a003020102020450a0f2fe300d06092a864886f70d0101050500305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c79301e170d3132313131323133303034365a170d3337313130363133303034365a305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c7930819f300d06092a864886f70d010101050003818d003081890281810082f63180ca9b6c8a51d461dcaf3b08a502830a8b7bd93934db2b02be5400129a09eabf481a09c0a66ad5d40753875d533c06602118f44ba769d9d3041042cc9e0440977dc8456978f722970313ea2432d02340ad26db73a6846e1f44c2e8fbbbfaff155f93c7fc186e000418747ccc03f646d49caa87146a793d112bebc2782b0203010001300d06092a864886f70d0101050500038181006ac34a5885c9449b882598ce745e4282618d7cf6de6545d09f1932a5d54f272f0b70200bcc0d1b1604da46864b5cc79867f7aa880483d78cf5bbbdde6319fbafc4f5757f7d84d9014751dc03180d0548a2334abb8dab119d529b34a3cd450ffbb23643aa86e4e6cb6e947c698b673ac2f8faa35254882b6a6c3a294f302c81c6")){
							// The service is started only when the running-service check by class
							// name reports it absent.
							if(!ActivityUtil.isServiceRunning("com.iflytek.xiri.Xiri", context)){
								startXiriService();
							}
							// The refresh request carries "isreflush" and "isRelfushHome" both set
							// to true; the removal branch sends the same intent.
							Intent modifyBroadcaseIntent = new Intent();
							modifyBroadcaseIntent.putExtra("isreflush", true);
							modifyBroadcaseIntent.putExtra("isRelfushHome", true);
							modifyBroadcaseIntent.setAction("com.mv.load.recommend.data");
							context.sendBroadcast(modifyBroadcaseIntent);
						}
					}
					
				}else if("com.android.letv.browser".equals(packageName)){
					// For the browser package, install only logs whether the named service is
					// running; nothing else is started.
					boolean isP2PServiceRunning = ActivityUtil.isServiceRunning("com.p2p_plugin.MyActivity", context);
					DebugUtil.i("GGGG", "===PackageAddReceiver==isP2PServiceRunning="+isP2PServiceRunning);
					VoiceLog.logInfo("TVPlayVideoActivity", "===PackageAddReceiver==isP2PServiceRunning="+isP2PServiceRunning);
				}
			
		}else if(APP_REMOVE_ACITON.equals(action)){
			String str = "package:";
			String packageName = intent.getDataString();
			if(packageName != null){
				int mark = packageName.indexOf(str);
				if(mark != -1){
					packageName = packageName.substring(str.length());
				}
			}
			DebugUtil.i("GGGG", "===PackageRemoveReceiver==packageName="+packageName);
			VoiceLog.logInfo("TVPlayVideoActivity", "===PackageRemoveReceiver==packageName="+packageName);
			Intent spacIntent = new Intent(APP_REMOVED);
			spacIntent.putExtra("packageName", packageName);
			context.sendBroadcast(spacIntent);
			// The package is already gone at this point, so the refresh is sent without any
			// presence or signature check.
			if("com.iflytek.xiri".equals(packageName) || "tv.yuyin".equals(packageName)){
				Intent modifyBroadcaseIntent = new Intent();
				modifyBroadcaseIntent.putExtra("isreflush", true);
				modifyBroadcaseIntent.putExtra("isRelfushHome", true);
				modifyBroadcaseIntent.setAction("com.mv.load.recommend.data");
				context.sendBroadcast(modifyBroadcaseIntent);
			}else if("com.android.letv.browser".equals(packageName)){
				Intent intent2 = new Intent("com.mv.p2p.uninstall");
				context.sendBroadcast(intent2);
			}
				
		}

	}

	/**
	 * Sends an explicit start request to the tv.yuyin package with "startingmode" set to
	 * "background", through the context stored by the last onReceive.
	 */
	private void startXiriService() {
		Intent in = new Intent("tv.yuyin.START");
		in.setPackage("tv.yuyin");
		in.putExtra("startingmode", "background");
		mContext.startService(in);
		Log.i("GGGG", "=====startXiriService===");
	}
	
	/**
	 * getLaunchIntentForPackage returns null when the package has no launcher entry. The resulting
	 * exception, like any other here, is caught and ignored. NEW_TASK is needed because the stored
	 * context is not an Activity.
	 */
	private void startXiriLauncherActivity() {
		try{
			Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.iflytek.xiri");
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			mContext.startActivity(launchIntent);
		}catch(Exception e){
			
		}
	}
}
