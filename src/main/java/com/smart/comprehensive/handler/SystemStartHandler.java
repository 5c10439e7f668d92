/*
 * Turns result codes that are posted to this Handler's looper by startup steps (upgrade check,
 * registration, login, test-serial entry) into UI actions. A code either sets a device state
 * through MVDeviceConfig, shows an alert whose button listener gets two per-code flags, opens the
 * test-serial input, or builds an upgrade dialog around ApkUpgradeView. A code with no case
 * finishes the activity. The upgrade methods and the countdown share the fields dialog,
 * contentView, count and positiveUpdateListen. Because of that, execUpdate or execIsUpdate must
 * have run before a START_COUNT_LAST_TIME message arrives: each tick writes into contentView, and
 * the last one fires positiveUpdateListen.
 */
package com.smart.comprehensive.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.constansts.TvConstant;
import com.smart.comprehensive.interfaces.UpgradeListen;
import com.smart.comprehensive.interfaces.VoiceDialogListen;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.selfdefineview.ApkUpgradeView;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.showcome.context.SteelApplication;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;
import com.garbetia.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SystemStartHandler extends Handler {
	private AlertDialog mAlertDialog ;
	private Activity _instance;
	private Dialog dialog;
	private ApkUpgradeView contentView;
	/**
	 * Holds msg.arg1 from the latest upgrade message. The upgrade dialogs' key listeners read it
	 * on Back or Escape, and only a value other than 1 lets them finish the welcome screen.
	 */
	private int isfromsuface=0;
	/**
	 * Replaced every time an upgrade dialog is built, so the countdown always confirms whichever
	 * dialog was built last.
	 */
	private UpgradeListen positiveUpdateListen;
	private UpgradeListen negativeUpdateListen;
	/**剩余时间 */
	private int count = 10;
	/**
	 * Cached device info, shared with MvApplication; the constructor fills it from the local file
	 * when the application has none.
	 */
	private DeviceAssetsInfo deviceAssetsInfo = null;
	private MvApplication mvApplication = null;
	/**升级模块的业务逻辑层 */
	private DeviceUpgradeBiz deviceUpgradeBiz = null;
	
	/**开始计时 */
	public static final int START_COUNT_LAST_TIME = 100001;
	/**结束计时 */
	public static final int END_COUNT_LAST_TIME = 100002;
	
	/**
	 * mAlertDialog may be null; showDialog then creates one and keeps reusing it for later alerts.
	 */
	public SystemStartHandler(Activity context,Looper looper ,AlertDialog mAlertDialog){
		super(looper);
		this._instance = context;
		this.mAlertDialog = mAlertDialog;
		mvApplication = (MvApplication)context.getApplicationContext();
		deviceAssetsInfo = mvApplication.getDeviceInfo();
		deviceUpgradeBiz = new DeviceUpgradeBiz(context);
		// The local file is read only when the application has no cached device info. The result
		// is stored back into the application so other readers get the same object.
		if(deviceAssetsInfo==null){
			deviceAssetsInfo = deviceUpgradeBiz.getDataFromLocalFileAccordAssest("XiriReadyToActivityUtil getUpgradeDeviceInfo");
			mvApplication.setDeviceInfo(deviceAssetsInfo);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		new AlertDialog.Builder(_instance);
		Map<String, String> message;
		// An obj that SteelTools.isEmpty treats as empty becomes an empty map, so the log call and
		// the later dataInfo.get calls still run and simply get null values.
		if (SteelTools.isEmpty(msg.obj)) {
			message = new HashMap<String, String>(1);
		}else {
			// Unchecked cast: senders must put a Map<String, String> in obj, or this line throws
			// ClassCastException.
			message = (Map<String, String>) msg.obj;
		}
		//输出链接上传日志
		VoiceLog.logInfo("CODE",msg.what+"","MESSAGE",message.toString());
		// Countdown ticks skip the broadcast; every other message first tells listeners of
		// COM.VALVILIN.TV.DISMISS.DIALOG to close their dialogs, so it is sent once per handled
		// message.
		if(msg.what==END_COUNT_LAST_TIME || msg.what==START_COUNT_LAST_TIME){
			
		}else{
			_instance.sendBroadcast(new Intent("COM.VALVILIN.TV.DISMISS.DIALOG"));
		}
		// State codes set device state 2, 5 or 8. The error-alert codes pass flag pair 3, 6 or 9
		// to the alert button listener, grouped as UPGRADE/CONNECT → 3, REGISTER → 6,
		// LOGIN/NETWORK → 9, as the log category in each case shows.
		switch (msg.what) {
		case 20010001:
			VoiceLog.logInfo("TEST","TEST_CODE","20010001");
			inputSN();
			break;
		case 10010002:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","10010002");
			// arg1 becomes fromsurface; a value of 1 keeps the welcome screen open when the dialog
			// is closed with Back.
			int fromsurface = msg.arg1;
			int arg2 = msg.arg2;
			execUpdate(message,fromsurface);
			break;
		case 10010001:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","10010001");
			MVDeviceConfig.setDeviceState(2);
			break;
		case 10010003:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","10010003");
			 // For this code arg2 is also used, forwarded as ishandupgrade to both the positive
			 // and the negative upgrade listener.
			 fromsurface = msg.arg1;
			 arg2 = msg.arg2;
			int para = msg.arg2;
			execIsUpdate(message,fromsurface,para);
			break;
		case 10020001:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","10020001");
			MVDeviceConfig.setDeviceState(5);
			break;
		case 10020002:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","10020002");
			MVDeviceConfig.setDeviceState(5);
			break;
		case 10020003:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","10020003");
			MVDeviceConfig.setDeviceState(5);
			break;
		case 10030001:
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","10030001");
			MVDeviceConfig.setDeviceState(8);//已经登录成功
			break;
		case START_COUNT_LAST_TIME:
			if(count>0){
				DebugUtil.i("GGGG", "==count=="+count);
				// The current value is shown first and then decremented, and the tick reposts
				// itself one second later. The chain stops only when count reaches 0 or
				// END_COUNT_LAST_TIME removes the pending tick.
				contentView.setLastTimeCountNumber(count--);
				this.sendEmptyMessageDelayed(START_COUNT_LAST_TIME,1000);
			}else{
				// Confirms the upgrade as if the user had pressed the button, passing a null view.
				this.positiveUpdateListen.onClick(null);
			}
			break;
		case END_COUNT_LAST_TIME:
			DebugUtil.i("GGGG", "======receive END_COUNT_LAST_TIME=====");
			// Only the pending tick is removed; count keeps its value until the next upgrade
			// dialog resets it to 10.
			this.removeMessages(START_COUNT_LAST_TIME);
			break;
		case 10010004:
			 VoiceLog.logInfo("UPGRADE","REQUEST_CODE","10010004");
			// Some error codes wipe the private registration files before alerting, while others,
			// such as the server-exception codes, only show the alert.
			deletePrivateFile();
			showDialog("您使用了盗版软件，请及时停止侵权！（错误：10010004）", "确定", 3, 3);
			break;
		case 10020004:
			 VoiceLog.logInfo("REGISTER","REGISTER_CODE","10020004");
			deletePrivateFile();
			showDialog("您使用了盗版软件，请及时停止侵权！（错误：10020004）", "确定", 6, 6);
			break;
		case 49010001:
			 VoiceLog.logInfo("UPGRADE","REQUEST_CODE","49010001");
			showDialog("您的设备信息丢失，请在设置中清除应用程序数据！", "确定", 3, 3);
			break;
		case 49010002:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","49010002");
			deletePrivateFile();
			showDialog("您使用了非法设备，请联系售销商，进行确认！", "确定", 3, 3);
			break;
		case 49010003:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","49010003");
			deletePrivateFile();
			showDialog("您使用了非法软件版本，请联系客服，进行确认！", "确定", 3, 3);
			break;
		case 49010004: //连接服务器异常
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","49010004");
			showDialog("连接服务器异常，请稍后再试！", "确定", 3, 3);
			break;
		case 49020001: //系统文件损坏
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020001");
			deletePrivateFile();
			showDialog("系统文件损坏，请联系客服！", "确定", 6, 6);
			break;
		case 49020002:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020002");
			deletePrivateFile();
			showDialog("您使用了盗版软件，请及时停止侵权！（错误：49020002）", "确定", 6, 6);
			break;
		case 49020003:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020003");
			deletePrivateFile();
			showDialog("您使用了盗版软件，请及时停止侵权！（错误：49020003）", "确定", 6, 6);
			break;
		case 49020004: //无序列号
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020004");
			deletePrivateFile();
			showDialog("您输入的序列号不存在，请联系软件提供商！", "确定", 6, 6);
			break;
		case 49020005: //序列号已使用，被人占用
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020005");
			showDialog("您输入的序列号已经被使用，请输入其它未使用的序列号！", "确定", 6, 6);
			break;
		case 49020006: //序列号    版本数量超过
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020006");
			showDialog("您使用的版本已经超出注册数量，请联系客服！", "确定", 6, 6);
			break;
		case 49020007: //无可分配的序列号
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020007");
			showDialog("您使用的版本无可分配的序列号，请联系客服！", "确定", 6, 6);
			break;
		case 49020008: //禁止注册
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020008");
			showDialog("您的设备已经注册，并且被设置为禁止使用，请联系客服！", "确定", 6, 6);
			break;
		case 49020009: //服务器出现异常
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","49020009");
			showDialog("连接服务器异常，请稍后再试！", "确定", 6, 6);
			break;
		case 49030001: //登陆：设备信息丢失，清除数据
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","49030001");
			showDialog("您的设备信息丢失，请在设置中清除应用程序数据！", "确定", 9, 9);
			break;
		case 49030002: //登陆：设备，无权限
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","49030002");
			deletePrivateFile();
			showDialog("您使用了非法设备，请联系售销商，进行确认！", "确定", 9, 9);
			break;
		case 49030003://登陆：禁止登陆
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","49030003");
			deletePrivateFile();
			showDialog("您的设备已经禁止使用，请联系客服！", "确定", 9, 9);
			break;
		case 49030004://登陆：出现异常
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","49030004");
			showDialog("连接服务器异常，请稍后再试！", "确定", 9, 9);
			break;
		case 20020001:
			VoiceLog.logInfo("LOGIN","LOGIN_CODE","20020001");
			showDialog("设备故障，请重新启动设备后，再次偿试使用软件！", "确定", 9, 9);
			break;
		case 20020002:
			VoiceLog.logInfo("UPGRADE","REQUEST_CODE","20020002");
			showDialog("设备故障，请重新启动设备后，再次偿试使用软件！", "确定", 3, 3);
			break;
			case 20020003:
			VoiceLog.logInfo("REGISTER","REGISTER_CODE","20020003");
			showDialog("设备故障，请重新启动设备后，再次偿试使用软件！", "确定", 6, 6);
			break;
		case 20020004:
			Log.i("GGGG", "======4444=====showConnectServerFailedAlert========");
			VoiceLog.logInfo("CONNECT","CONNECT_CODE","20020004");
			showDialog("连接服务器失败，请检查您的网络是否正常，稍候请重试！", "确定", 3, 3);
			break;
		case 20020005:
			VoiceLog.logInfo("NETWORK","NETWORK_CODE","20020005");
			showDialog("网络异常，请检查您的网络，稍候请再次尝试！", "确定", 9, 9);
			break;
		case 10100055://重试
			// Replays the positive click only when the view reports button status 1; otherwise the
			// message does nothing.
			if(null!=contentView && contentView.getButtonStatus()==1)
				contentView.performPositiveclickListener();
			break;
		case 10100056://隐藏信息提示
			if(null!=dialog && dialog.isShowing() ){
				// A dialog whose progress view reports status 1 stays open; any other status lets
				// it be dismissed.
				if(contentView.getProgressViewStatus()!=1){//没有升级
					dialog.dismiss();
				}
			}
			break;
		default:
			// Any unrecognised what value closes the activity this handler was built with.
			_instance.finish();
			break;
	}
   }

	/**
	 * Acts only when the top activity of the most recent running task is WelcomeActivity. If the
	 * application's upgrade result is true, it starts MainActivity and finishes this activity. If
	 * it is false, it sleeps 3 s on the calling thread and then finishes.
	 */
	private void enterMainActivity() {
		ActivityManager am = (ActivityManager)this._instance.getSystemService(_instance.ACTIVITY_SERVICE);  
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String className = cn.getClassName();
		if("com.smart.comprehensive.activity.WelcomeActivity".equals(className)){
			if(((MvApplication)_instance.getApplicationContext()).getUpgradeResult()){
				Intent intent = new Intent(_instance , MainActivity.class);
				_instance.startActivity(intent);
				
				if( _instance instanceof Activity){//如果_instance是一个可销毁的对象
				
					Activity activity = (Activity)_instance;
					activity.finish();
				}
			}else{
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}
				_instance.finish();
			}
		}
	}

	/**
	 * 删除私有目录下的注册、测试等文件
	 */
	private void deletePrivateFile(){
		// Removes four fixed files. File.delete returns false for a file that is absent, so
		// missing files are passed over, and any exception is swallowed so the alert that follows
		// still shows.
		try {
			File regFile = new File("/mnt/private/com.garbetia/files/regfile.dat");
			regFile.delete();
			File testFile = new File("/mnt/private/com.garbetia/files/testfile.dat");
			testFile.delete();
			File keyFile = new File("/mnt/private/com.garbetia/files/key.avi");
			keyFile.delete();
			File mvFile = new File("/mnt/private/com.garbetia/files/mv.avi");
			mvFile.delete();
		} catch (Exception e) {
		}
	}
	
	/**
	 * 测试阶段，输入测试序列号
	 */
	private void inputSN() {
		// The button first sets dialog-operate flag 1, whatever was typed. The text is stored as
		// the test serial only when it is non-empty; otherwise a toast asks for input and the
		// field gets focus again.
		AlertDialog.Builder seqdialog = new AlertDialog.Builder(_instance);// 测试阶段的序列号输入框
		seqdialog.setTitle("请输入测试序列号：");
		seqdialog.setMessage("提示：测试版本将在两周后过期");
		final EditText editText = new EditText(_instance);
		editText.setMaxLines(1);
		editText.setSingleLine(true);
		editText.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		seqdialog.setView(editText);

		seqdialog.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MVDeviceConfig.setDialogOperate(1);
						if (editText != null) {
							String sernum = editText.getText().toString();
							if(!SteelTools.isEmpty(sernum)){
								MVDeviceConfig.setTestSN(sernum);
								dialog.dismiss();
							}else {
								Toast.makeText(_instance, "请输入序列号", Toast.LENGTH_SHORT).show();
								editText.requestFocus();
							}
						}
						
					}
				});

		seqdialog.show();
	}
	
	
	/**
	 * 开启线程，修改缓存文件夹权限
	 */
	private void chomdDirs(){
		// chmodDefauleDir runs on a new thread so the handler's thread is not blocked, and neither
		// upgrade method waits for it to finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SteelApplication.chmodDefauleDir();
			}
		}).start();
	}
	
	/**
	 * 升级
	 * @param dataInfo 升级信息
	 * @param fromsurface 为1时按返回键不关闭启动界面
	 */
	@SuppressLint("NewApi") 
	private void execUpdate(Map<String, String> dataInfo, final int fromsurface){
		// Forced-upgrade dialog: it has only a confirm path, and the countdown starts as soon as
		// it is shown.
		try{
			chomdDirs();
			count = 10;
			Log.i("GGGG", "=======execIsUpdate==="+dataInfo);
			isfromsuface = fromsurface;
			// A dialog that is still showing is dismissed; one that is not showing is simply
			// replaced below.
			if (dialog != null) {
				if (dialog.isShowing() ) {
					dialog.dismiss();
					dialog = null;
				}
			}
			dialog = new Dialog(_instance , R.style.loading_dialog);
			// TvConstant.APKSUMMARY takes priority, and the server's "msg" is used only when it is
			// empty. Text up to the first colon is then dropped, so "notes: fix bugs" becomes "fix
			// bugs".
			String msg = TvConstant.APKSUMMARY;
			if(SteelDataType.isEmpty(msg)){
				msg = dataInfo.get("msg");
			}
			if(!SteelDataType.isEmpty(msg)){
				int index = msg.indexOf(":");
				if(index!=-1)
					msg = msg.substring(index+1).trim();
			}
			contentView = new ApkUpgradeView(_instance);
			contentView.set_isCompulsoryUpgrade(true);//设置需要强制升级
			contentView.setUpgradeVersion(dataInfo.get("apkvsn"));
			contentView.setUpgradeAlertMessage(msg);
			contentView.showButtonView();//显示升级按钮
			contentView.setBackgroundResource(R.drawable.about_update_dialog);
			// The last argument is fixed at 0 here, and no negative listener is attached, so this
			// dialog offers no decline path.
			positiveUpdateListen = new UpgradeListen(dataInfo,SystemStartHandler.this, _instance, true, contentView, dialog,fromsurface,0);
			contentView.setPositiveclickListener(positiveUpdateListen);//设置升级正常流程
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(
					GetScreenSize.autofitX(680), GetScreenSize.autofitY(600)));
			dialog.setCancelable(true);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog,
						int keyCode, KeyEvent event) {
					// Acts on key release only. Returning false leaves the key to the dialog's
					// default handling, and because the dialog is cancelable that also cancels it.
					if(event.getAction() == KeyEvent.ACTION_UP){
						if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_ESCAPE){
							SystemStartHandler.this.dialog.dismiss();
							// The activity is finished only when isfromsuface is not 1 and
							// WelcomeActivity is on top of the running task.
							if(SystemStartHandler.this.isfromsuface!=1){//不是从启动界面过来的，就退出程序
								ActivityManager am = (ActivityManager)SystemStartHandler.this._instance.getSystemService(_instance.ACTIVITY_SERVICE);  
								ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
								String className = cn.getClassName();
								if("com.smart.comprehensive.activity.WelcomeActivity".equals(className)){
									if( _instance instanceof Activity){//如果_instance是一个可销毁的对象
									
										Activity activity = (Activity)_instance;
										activity.finish();
									}
								}
							}
						}	
					}
					return false;
				}
			});
			dialog.show();
			this.sendEmptyMessage(START_COUNT_LAST_TIME);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 弹出提示框
	 * @param msg 消息内容
	 * @param positive 按钮文字
	 * @param messageWat 传给按钮监听的第一个标识
	 * @param version_code 传给按钮监听的第二个标识
	 */
	private void showDialog(String msg,String positive ,int messageWat,int version_code){
		// Only the creation depends on the null check. Title, message and button listener are
		// replaced on every call, so the last alert wins.
		if(mAlertDialog==null)
			mAlertDialog = new AlertDialog.Builder(_instance).create();                        // 创建AleryDialog对象
			mAlertDialog.setTitle("提示");                                                      // 标题
			mAlertDialog.setMessage(msg);                                                       // 要显示的信息
			// The two flags go to VoiceDialogListen, which acts on them when the button is
			// pressed.
			VoiceDialogListen listen = new VoiceDialogListen(_instance,messageWat,version_code);
			mAlertDialog.setButton(positive, listen);                             // 确定按钮
			mAlertDialog.show();         
	}
	
	
	/**
	 * 升级
	 * @param dataInfo 升级信息
	 * @param fromsurface 为1时按返回键不关闭启动界面
	 * @param ishandupgrade 传给升级监听的参数
	 */
	private void execIsUpdate(Map<String, String> dataInfo,final int fromsurface, int ishandupgrade){
		try {
			DebugUtil.i("GGGG", "=======execIsUpdate==="+dataInfo);
			chomdDirs();
			count = 10;
			isfromsuface = fromsurface;
			// A previous dialog that is still showing is dismissed first, so only one upgrade
			// dialog stays on screen.
			if (dialog == null || !dialog.isShowing()) {
			}else {//已经显示了取消，升级提示了
				dialog.dismiss();
				dialog = null;
			}
			dialog = new Dialog(_instance , R.style.loading_dialog);
			String msg = TvConstant.APKSUMMARY;
			if(SteelDataType.isEmpty(msg)){
				msg = dataInfo.get("msg");
			}
			if(!SteelDataType.isEmpty(msg)){
				int index = msg.indexOf(":");
				if(index!=-1)
					msg = msg.substring(index+1).trim();
			}
			contentView = new ApkUpgradeView(_instance);
			// Optional-upgrade variant: it sets the compulsory flag to false and attaches both a
			// positive and a negative listener, each of which gets ishandupgrade.
			contentView.set_isCompulsoryUpgrade(false);
			String vsn = dataInfo.get("apkvsn");
			contentView.setUpgradeVersion(vsn);
			contentView.setUpgradeAlertMessage(msg);
			contentView.showButtonView();//显示升级按钮
			contentView.setBackgroundResource(R.drawable.about_update_dialog);
			positiveUpdateListen = new UpgradeListen(dataInfo,SystemStartHandler.this, _instance, true, contentView, dialog,fromsurface,ishandupgrade);
			negativeUpdateListen = new UpgradeListen(dataInfo,SystemStartHandler.this, _instance, false, contentView, dialog,fromsurface,ishandupgrade);

			contentView.setPositiveclickListener(positiveUpdateListen);
			contentView.setNegativeClickListener(negativeUpdateListen);
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(
					GetScreenSize.autofitX(680), GetScreenSize.autofitY(600)));
			dialog.setCancelable(true);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog,
						int keyCode, KeyEvent event) {
					if(event.getAction() == KeyEvent.ACTION_UP){
						if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_ESCAPE){
								SystemStartHandler.this.dialog.dismiss();
							if(SystemStartHandler.this.isfromsuface!=1){//不是从启动界面过来的，就退出程序
								ActivityManager am = (ActivityManager)SystemStartHandler.this._instance.getSystemService(_instance.ACTIVITY_SERVICE);  
								ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
								String className = cn.getClassName();
								if("com.smart.comprehensive.activity.WelcomeActivity".equals(className)){
									if( _instance instanceof Activity){//如果_instance是一个可销毁的对象
									
										Activity activity = (Activity)_instance;
										activity.finish();
									}
								}
							}
						}	
					}
					return false;
				}
			});
			dialog.show();
			// The countdown applies here too. Unless END_COUNT_LAST_TIME arrives first, the
			// optional dialog confirms the upgrade by itself after about ten seconds.
			this.sendEmptyMessage(START_COUNT_LAST_TIME);
			
			DebugUtil.i("GGGG", "=========show dialog======");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
