/*
 * Background service that, on each start command, loads the device info, runs a device check on a
 * worker thread and then drives periodic server heartbeats through a main-thread Handler. onCreate
 * builds the helper objects, prepares the image cache directory, registers one receiver for the
 * app's broadcasts and starts the voice assistant service when an approved package is installed.
 * The receiver, the handler and the worker threads share state through fields such as deviceCheck,
 * serviceRequestTimes and the thread references, and through flags held by the application object.
 * startReadyOperate alternates between starting a check and reporting failure, and heartbeats
 * begin once a request URL is known.
 */
package com.smart.comprehensive.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.iflytek.xiri.video.channel.ChannelItem;
import com.smart.comprehensive.activity.WelcomeActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.DeviceCheckBiz;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.biz.EmailBiz;
import com.smart.comprehensive.biz.HomeRecommendBiz;
import com.smart.comprehensive.biz.MvReplaceBiz;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.biz.TvRecommendBiz;
import com.smart.comprehensive.constansts.SceneConstant;
import com.smart.comprehensive.handler.HandlerMessage;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.JsonParse;
import com.smart.comprehensive.utils.NetworkState;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.PackageUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyToAppService extends Service {
	
	/**
	 * Handler message codes; the two heartbeat codes reschedule themselves inside handleMessage,
	 * forming repeating chains.
	 */
	private static final int ACTIVITY_HEART_BEAT_TO_SERVER = 10001;
	private static final int CHECK_APK_INSTALL_COMPLETED = 10003;
	private static final int SERVER_HEART_BEAT_TO_SERVER = 10002;
	/**
	 * Broadcast actions added to the filter in registerAppBroadCast and dispatched in myReceiver.
	 */
	public static final String RESET_REQUEST_SERVER_TIMES="com.lz.ready.reset.request.server.times";
	public static final String GET_URL_COMPLETED_START_HEARTBEAT="com.lz.get.url.completed.start.heartbeat";
	public static final String FEEDBACK_TIMER_FINISH="com.lz.feedback.timer_finish";
	public static boolean isEnterActivity = false;
	public static boolean isDownloadJar = false;
	public static final String INIT_START_UPLOAD_CHANLELIST = "com.xiri.init.start.uploadlist";
	 private DeviceUpgradeBiz deviceUpgradeBiz;
	/**
	 * Read and changed by startReadyOperate: a value of 0 lets it start a device check and a value
	 * of 1 makes the next call report failure. The RESET_REQUEST_SERVER_TIMES broadcast also sets
	 * it back to 0.
	 */
	private int serviceRequestTimes=0;//避免服务被重复开启引起维度失败或地址加载失败时被发出多次请求
    private Thread reqeustServiceThread=null;//由于该类也有可能被重复注册，因此此处也会存在多线程重叠建立的情况，所以必须将该线程定义为成员变量
    private boolean needHeartBeat=false;
    /**
     * Set from the start intent's "isTv" extra or the change-operate-state broadcast, then handed
     * to DeviceCheckBiz.
     */
    private boolean isToTv=false;
    private Thread activityHeartBeatThread=null;
    private Thread serverHeartBeatThread=null;
    private TvDataListBiz mTvDataListBiz=null;
    /**
     * Taken from the application object when it holds one; otherwise loaded from the local file
     * and stored back, so later starts reuse it.
     */
    private DeviceAssetsInfo deviceInfo;
    private SharedPreferenceUtil mSharedPreferenceUtil=null;
    private HomeRecommendBiz mHomeRecommendBiz=null;
	public static final String RECOMMEND_IMAGE_PATH = "/data/data/com.garbetia/files/recommend/image/";
	private MvApplication mvApplication;
	private NetworkState mNetworkState;
	private DeviceCheckBiz deviceCheck;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugUtil.i("ZZZ", "ready to  creat");
		mvApplication=(MvApplication)getApplication();
		mHomeRecommendBiz=new HomeRecommendBiz(this);
		// mHandler is a field initializer, so it already exists when it is passed here.
		mNetworkState = new NetworkState(this, mHandler);
		deviceUpgradeBiz=new DeviceUpgradeBiz(this);
		mTvDataListBiz=new TvDataListBiz(this, mvApplication);
		mNetworkState.resume();
		makeImageCacheDirs();
		initPermisson();
		// This receiver is unregistered in onDestroy, so each service instance registers it
		// exactly once.
		registerAppBroadCast();
		//启动智能语音服务
		startXiriService();
		DeviceCheckBiz.GetAllSubData(mvApplication);
	}

	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
    	 boolean needShowDeviceIllegal=false;
    	 // Created on every start command because isCanAutoStart reads it below, including on
    	 // restarts with a null intent.
    	 mSharedPreferenceUtil=new SharedPreferenceUtil(this);
    	 
    	 if(intent!=null){
    		 needShowDeviceIllegal=intent.getBooleanExtra("needShowDeviceIllegal", false);
    		 // Storing 0 makes the next null-intent restart pass isCanAutoStart at once, because
    		 // the current time minus 0 is far above one hour.
    		 mSharedPreferenceUtil.saveLong("service_last_auto_start_time", 0);//普通启动时清除上次自动启动的时间
    	 }
		DebugUtil.i("GGGG", "=====onStartCommand==getDataFromLocalFileAccordAssest=deviceInfo=" + deviceInfo);
		VoiceLog.logInfo("=====onStartCommand==getDataFromLocalFileAccordAssest=deviceInfo="
				+ deviceInfo);
		mvApplication.setIsServiceStarted(true);
		mNetworkState.resume();
		if (intent != null && intent.hasExtra("isTv")) {
			isToTv = intent.getBooleanExtra("isTv", false);
		}
		VoiceLog.logInfo("ReadyToAppService", "==onStartCommand==");
		// Work runs only when no check is in progress (operate state 1 is set by
		// startReadyOperate) and the start is either explicit or a system restart at least an hour
		// after the previous one. Example: a null-intent restart 30 minutes after the last one
		// fails isCanAutoStart and does nothing.
		if (mvApplication.getOperateState() != 1
				&& (intent != null || isCanAutoStart())) {
			// A null intent is how the system restarts a START_STICKY service, so only these
			// starts record the time for the one-hour gate.
			if (intent == null) {
				mSharedPreferenceUtil.saveLong("service_last_auto_start_time",
						System.currentTimeMillis());
			}
			deviceInfo = mvApplication.getDeviceInfo();
			if (deviceInfo == null) {
				deviceInfo = deviceUpgradeBiz
						.getDataFromLocalFileAccordAssest("onStartCommand");
				mvApplication.setDeviceInfo(deviceInfo);
			}
			mvApplication.setCompanyForAboutActivity(deviceInfo.getCompany());
			// A new checker is built on every qualifying start, before startReadyOperate runs it
			// on a thread.
			deviceCheck = new DeviceCheckBiz(deviceInfo, this, mHandler,
					isToTv, needShowDeviceIllegal);
			VoiceLog.logInfo("ReadyToAppService",
					"ready to app service onStartCommand");
			Log.i("GGGG", "=====ready to app service===onStartCommand==");
			Log.i("GGGG", "=====ready to app service===startReadyOperate==");
			startReadyOperate();
			VoiceLog.logInfo("ReadyToAppService", "==startReadyOperate==");
			getCityByIP();
			// The server heartbeat chain starts only when a request URL is already known. Removing
			// pending messages first keeps a single hourly chain when the service is started
			// again.
			if (!SteelDataType.isEmpty(VoiceRequest.getRequestUrl())) {
				mHandler.removeMessages(SERVER_HEART_BEAT_TO_SERVER);
				mHandler.sendEmptyMessage(SERVER_HEART_BEAT_TO_SERVER);
			}
		}
		// START_STICKY makes the system recreate the service after it is killed and call this
		// method with a null intent, which is why the intent is null-checked above.
		return START_STICKY;
	}
    
	/**
	 * 判断service是否可以自动启动（距上次自动启动超过1小时）
	 * 
	 * @return
	 */
	private boolean isCanAutoStart() {
		long lastStartTime = mSharedPreferenceUtil
				.getLong("service_last_auto_start_time");
		// The gap is in milliseconds. Example: a gap of 3,540,000 is not above 3,600,000, so this
		// returns false.
		if ((System.currentTimeMillis() - lastStartTime) > 60 * 60 * 1000) {// 在1小时以后自动启动
			return true;
		}

		return false;
	}
	/**
	 * The lookup runs only when no city is stored yet, and on a new thread because it does network
	 * I/O.
	 */
	private void getCityByIP(){
		if(SteelDataType.isEmpty(mvApplication.getLastCity())){
			new Thread(){

				@Override
				public void run() {
					String path="http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json";
					String temp=null;
					HttpUtil httpUtil=new HttpUtil();
					JsonParse jsonParse=new JsonParse();
					String provinceName="";
					try {
						temp=httpUtil.httpPost(path,null,null);
						// Element 1 of the parsed result is used as the province name.
						provinceName=jsonParse.parseCity(temp)[1];
						DebugUtil.i("AAAA", "provinceName"+provinceName);
						if(!SteelDataType.isEmpty(provinceName)){
							mvApplication.save(provinceName, "province");
							// The stored code is the array position plus one. Example: a name at
							// index 4 gives code 5, and a name that is not found gives 0 + 1 = 1.
							mvApplication.save(getPosInArray(provinceName,mvApplication.getProvince())+1, "provincecode");
						}
					} catch (Exception e) {
						// The finally block still runs after this return, so a failed request also
						// falls through to the default below.
						return;
					}finally{
						if(SteelDataType.isEmpty(provinceName)){
							// The default keeps the same index-plus-one rule: the name at index 27
							// is stored with code 28.
							mvApplication.save(mvApplication.getProvince()[27], "province");
							mvApplication.save(28, "provincecode");//默认的地区Code
						}
					
					}
				}
				
			}.start();
			
		}
	}
	
	/**
	 * Linear search returning the first matching index. It returns 0 for an empty string or no
	 * match, which cannot be told apart from a match at index 0.
	 */
	private int getPosInArray(String str,String []ary){
		if(!SteelDataType.isEmpty(str)){
			for(int i=0;i<ary.length;i++){
				if(str.equals(ary[i])){
					return i;
				}
			}
		}
		return 0;
	}
    
    private void startXiriService() {
		// Starts the assistant only when either package is installed, either package's signature
		// equals the embedded certificate and the assistant service is not already running. The
		// install test and the signature test are each OR-ed on their own.
		if ((ActivityUtil.isAvilibleApplication(getApplicationContext(),
				"com.iflytek.xiri")
				|| ActivityUtil.isAvilibleApplication(mvApplication, "tv.yuyin"))
				&& (PackageUtil
						.isSignatureEqualByPackageName(
								this,
								"com.iflytek.xiri",
								"3082022d30820196a003020102020450a0f2fe300d06092a864886f70d0101050500305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c79301e170d3132313131323133303034365a170d3337313130363133303034365a305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c7930819f300d06092a864886f70d010101050003818d003081890281810082f63180ca9b6c8a51d461dcaf3b08a502830a8b7bd93934db2b02be5400129a09eabf481a09c0a66ad5d40753875d533c06602118f44ba769d9d3041042cc9e0440977dc8456978f722970313ea2432d02340ad26db73a6846e1f44c2e8fbbbfaff155f93c7fc186e000418747ccc03f646d49caa87146a793d112bebc2782b0203010001300d06092a864886f70d0101050500038181006ac34a5885c9449b882598ce745e4282618d7cf6de6545d09f1932a5d54f272f0b70200bcc0d1b1604da46864b5cc79867f7aa880483d78cf5bbbdde6319fbafc4f5757f7d84d9014751dc03180d0548a2334abb8dab119d529b34a3cd450ffbb23643aa86e4e6cb6e947c698b673ac2f8faa35254882b6a6c3a294f302c81c6") || PackageUtil
						.isSignatureEqualByPackageName(
								this,
								"tv.yuyin",
								"3082022d30820196a003020102020450a0f2fe300d06092a864886f70d0101050500305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c79301e170d3132313131323133303034365a170d3337313130363133303034365a305b310e300c060355040613057878787878310d300b0603550408130478787878310e300c0603550407130568656665693110300e060355040a130769666c7974656b310b3009060355040b1302636f310b3009060355040313026c7930819f300d06092a864886f70d010101050003818d003081890281810082f63180ca9b6c8a51d461dcaf3b08a502830a8b7bd93934db2b02be5400129a09eabf481a09c0a66ad5d40753875d533c06602118f44ba769d9d3041042cc9e0440977dc8456978f722970313ea2432d02340ad26db73a6846e1f44c2e8fbbbfaff155f93c7fc186e000418747ccc03f646d49caa87146a793d112bebc2782b0203010001300d06092a864886f70d0101050500038181006ac34a5885c9449b882598ce745e4282618d7cf6de6545d09f1932a5d54f272f0b70200bcc0d1b1604da46864b5cc79867f7aa880483d78cf5bbbdde6319fbafc4f5757f7d84d9014751dc03180d0548a2334abb8dab119d529b34a3cd450ffbb23643aa86e4e6cb6e947c698b673ac2f8faa35254882b6a6c3a294f302c81c6"))
				&& !ActivityUtil.isServiceRunning(
						"com.iflytek.xiri.Xiri",
						getApplicationContext())) {
			startXiriService(getApplicationContext());
		}
	}
    
    
    /**
     * Any earlier heartbeat thread is stopped and dropped before a new one calls
     * heartBeatToServer(false). Exceptions from stop() are ignored, so a new thread starts either
     * way.
     */
    private void activityHeartBeat(){
    	DebugUtil.i("GGGG", "readytoappservice activityHeartBeat");
		if(activityHeartBeatThread!=null){
			try{
				activityHeartBeatThread.stop();
			}catch(Exception e){
				
			}
			activityHeartBeatThread=null;
		}
		activityHeartBeatThread=new Thread(new Runnable() {
			@Override
			public void run() {
		    	mTvDataListBiz.heartBeatToServer(false);
			}
		});
		activityHeartBeatThread.start();
    }
    
    /**
     * Same replace-and-restart pattern as activityHeartBeat, but heartBeatToServer is passed true.
     */
    private void serverHeartBeat(){
    	DebugUtil.i("GGGG", "readytoappservice serverHeartBeat");
		if(serverHeartBeatThread!=null){
			try{
				serverHeartBeatThread.stop();
			}catch(Exception e){
				
			}
			serverHeartBeatThread=null;
		}
		serverHeartBeatThread=new Thread(new Runnable() {
			@Override
			public void run() {
		    	mTvDataListBiz.heartBeatToServer(true);
			}
		});
		serverHeartBeatThread.start();
    }
    
    /**
     * Asks the launcher, through a broadcast, to add a home-screen shortcut that opens the welcome
     * activity. A failure in Class.forName or in resource lookup is caught and only logged.
     */
    public void createShortCut(){
    	try{
        	//创建快捷方式的Intent    
        	Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");    
        	//不允许重复创建    
        	shortcutintent.putExtra("duplicate", false);    
        	//需要现实的名称    
        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getApplicationContext().getResources().getString(R.string.application_name));    
        	//快捷图片    
        	Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),R.drawable.app_icon);
        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);    
        	//点击快捷图片，运行的程序主入口    
        	shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(getApplicationContext(),Class.forName("com.smart.comprehensive.activity.WelcomeActivity")));    
        	//发送广播。OK    
        	sendBroadcast(shortcutintent); 	
    	}catch(Exception e){
    		DebugUtil.i("GGGG", "====createShortCut===" + DebugUtil.getExceptionMessage(e));
    	}
    }
	/**
	 * 创建推荐图片的缓存目录
	 */
	private void makeImageCacheDirs() {
		File dir = new File(RECOMMEND_IMAGE_PATH);
		if (!dir.exists()) {
			// The result of mkdirs is ignored, so a directory that cannot be created goes
			// unnoticed here.
			dir.mkdirs();
		}
	}
	
	/**
	 * Runs the shell command through su and blocks until it ends. On a device without su, exec
	 * throws IOException and the step is skipped.
	 */
	private void initPermisson(){
    	Process proc = null; //保证其他的应用可以监听 /dev/alarm
    	try {
    		proc = Runtime.getRuntime().exec("su -c chmod 666 /dev/alarm"); 
    		try {
                proc.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    	} catch (IOException e1) { 
    	}
    }
	
	private void startReadyOperate(){
		Log.i("GGGG", "=========startReadyOperate===serviceRequestTimes===" + serviceRequestTimes);
		// First attempt: operate state 1 blocks new work from onStartCommand and from the
		// handler's retry cases until another component changes the state.
		if(serviceRequestTimes<1){
			mvApplication.setOperateState(1);
			++serviceRequestTimes;
		     // An earlier check thread that is still running is stopped so that only one checker
		     // runs at a time.
		     if(reqeustServiceThread!=null&&reqeustServiceThread.isAlive()){
		        try{
		        	reqeustServiceThread.stop();
		        	reqeustServiceThread=null;
		        }catch(Exception e){
		        	
		        }
		      }
		      // Runs the DeviceCheckBiz built by the latest onStartCommand.
		      reqeustServiceThread=new Thread(deviceCheck);
		      reqeustServiceThread.start();
		}else{
			// A second call reports failure and resets the count, so successive calls alternate.
			// Example: calls 1, 2 and 3 give start check, report failure, start check.
			serviceRequestTimes = 0;// 请求失败后重置计数
			Log.i("GGGG", "======55555=====showConnectServerFailedAlert========");
			mvApplication.setUpgradeResult(false);
			VoiceLog.logInfo("setUpgradeMessage", "====555555555=====");
			// Stores the failure result and message code 20020004 on the application object, where
			// other components read it.
			mvApplication.setUpgradeMessage(new HandlerMessage(
					20020004,
					new HashMap<String, Object>()));
			sendBroadcast(new Intent("com.mv.login.failed"));
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())){
			     //通知连接智能语音的服务，上传电视台列表。
			    uploadChanleList();
			    //连接失败后把最近的日志内容通过邮件发出。
                    VoiceLog.logInfo("startReadyOperate",
                        "send error email to support emailbox");
                    // The email is sent only when the log file could be read, because
                    // getVoiceLogLast50LinesContent returns null on any read error.
                    String logContent = getVoiceLogLast50LinesContent();
                    if(logContent!=null){
                    	EmailBiz.sendErrorLogEmail(logContent);
                    }
			  
			}
		 
		}
	}
	
	/**
	 * Reads the channel list from the private file, or from the bundled asset when that file does
	 * not exist. It parses data.list[0].tvlist into name and number items and uploads them only
	 * when at least one exists and the application allows it.
	 */
	public void uploadChanleList() {
		try {
			DebugUtil.i("TAG", "error uploadChanleList");
			String fileString = null;
			File file = new File("/mnt/private/tvlist.txt");
			if (!file.exists()) {
				fileString = getFromAssertFile("tvlist.txt");
			} else {
				fileString = getFromDataFile(file);
			}
			// A read failure yields an empty string, which makes this constructor throw
			// JSONException; the catch below ends the upload quietly.
			JSONObject josn = new JSONObject(fileString);
			ArrayList<ChannelItem> lst = new ArrayList<ChannelItem>();
			JSONArray list = josn.getJSONObject("data").getJSONArray("list");
			if (list.length() > 0) {
				// Only the first entry of the list is read; any other entries are ignored.
				JSONObject jsonData = josn.getJSONObject("data")
						.getJSONArray("list").getJSONObject(0);
				if (jsonData.has("tvlist")) {
					JSONArray tvlist = jsonData.getJSONArray("tvlist");
					int length = tvlist.length();
					for (int i = 0; i < length; i++) {
						// JSONArray.get returns Object, so a cast is needed. A non-object element
						// throws ClassCastException, which the JSONException catch does not
						// handle.
						JSONObject obj = (JSONObject) tvlist.get(i);
						if (null != obj) {
							ChannelItem cp = new ChannelItem();
							cp.name = obj.getString("name");
							// getString throws JSONException when a key is missing, which abandons
							// the whole list rather than skipping one entry.
							cp.number = obj.getString("no");
							lst.add(cp);
						}
					}
				}
			}
			if (lst.size() > 0) {
				boolean isallowUpload = mvApplication.isAllowUploadTvList();
				if (isallowUpload) {
					XiriCommandService.updateTVChannel(this, lst);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the buffer from available() and does a single read, then decodes the bytes as UTF-8.
	 * It returns an empty string on any exception.
	 */
	public String getFromDataFile(File file) {
		FileInputStream in;
		String result = "";
		try {
			in = new FileInputStream(file);
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Opens the asset named tvlist.txt in the same way as getFromDataFile and decodes it as UTF-8.
	 */
	public String getFromAssertFile(String file) {
		InputStream in;
		String result = "";
		try {
			in = getResources().getAssets().open("tvlist.txt");
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = new String(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action string; each branch below matches an action added in
			// registerAppBroadCast.
			String action = intent.getAction();
			DebugUtil.i("ZZZ", "==readytoappservice onrecive==="+action);
			if("com.mv.load.tv.data".equals(action)){
				// The TV data update and upload run on a new thread so the receiver callback
				// returns at once.
				new Thread(new Runnable() {
					@Override
					public void run() {
						deviceCheck.updateData(false);
						deviceCheck.uploadTvData();
					}
				}).start();
			}else if("com.mv.stop.request.server.thread".equals(action)){
				// Stops the device check thread so that startReadyOperate can later start a fresh
				// one.
				if(reqeustServiceThread!=null&&reqeustServiceThread.isAlive()){
					try{
						reqeustServiceThread.stop();
						reqeustServiceThread=null;
					}catch(Exception e){
						
					}
				}
			}else if("com.mv.change.operate.state".equals(action)){
				isToTv=intent.getBooleanExtra("isTv", false);
				if(deviceCheck != null){
					// deviceCheck is null until the first qualifying start command, so the new
					// value is kept in isToTv for the next checker.
					deviceCheck.setIsToTv(isToTv);
				}
				Log.i("GGGG", "===CHANGE_OPERATE_STATE===istotv===" + isToTv);
			}else if("com.mv.load.recommend.data".equals(action)){
				boolean isreflush = intent.getBooleanExtra("isreflush", false);
				boolean isreflushHome = intent.getBooleanExtra("isRelfushHome",
						false);
				DebugUtil.i("ZZZ",
						"LOAD_RECOMMEND_DATA  ==" + isreflush + ":::"
								+ isreflushHome);
				// The home recommendation reloads only when isRelfushHome is set; the TV
				// recommendation below reloads on every such broadcast.
				if (isreflushHome) {
					DebugUtil
					.i("GGGG",
							"==MVDeviceConfig.LOAD_RECOMMEND_DATA=loadHomeRecommend2=");
					mHomeRecommendBiz.loadHomeRecommend2(isreflush);
				}
				TvRecommendBiz mTvRecommendBiz = new TvRecommendBiz(
						getApplicationContext());
				mTvRecommendBiz.loadTvReCommend();
			} else if (RESET_REQUEST_SERVER_TIMES.equals(action)) {
				Log.i("GGGG", "=======RESET_REQUEST_SERVER_TIMES=======");
				serviceRequestTimes = 0;//恢复为0，解决从服务器请求失败又想重新请求现象
			} else if (GET_URL_COMPLETED_START_HEARTBEAT.equals(action)) {// 获取服务器url后
				DebugUtil.i("GGGG",
						"readytoappservice GET_URL_COMPLETED_START_HEARTBEAT");
				startHeartBeat();
			} else if(FEEDBACK_TIMER_FINISH.equals(action)){
				// Sets the shared FileUtil.isStop flag before showing the log dialog.
				FileUtil.isStop = true; 
	 			ActivityUtil.showLogDialog(ReadyToAppService.this);
			} else if (SceneConstant.UPDATE_TVLIST_ACTION.equals(action) || SceneConstant.NO_TVLIST_ACTION.equals(action)) {
				deviceCheck.addTvList(true);
			}
		}
	};
	
	
	private Handler mHandler=new Handler(){
    	 public void handleMessage(Message msg) {
    		 switch (msg.what) {
    		 case 0:
    		 case 2:
    			 // Messages 0 and 2 retry the device check only when none is running, the upgrade
    			 // failed and a failure message exists whose code is not 10010002. Any queued
    			 // 100001 retry is removed so that the check does not start twice.
    			 if (mvApplication.getOperateState() != 1
    					 && !mvApplication.getUpgradeResult()
    					 && mvApplication.getUpgradeMessage() != null
    					 && mvApplication.getUpgradeMessage().getCode() != 10010002) {
    				 mHandler.removeMessages(100001);
    				 startReadyOperate();
    			 }
    			 break;
    		 case 100001:
				  Log.i("GGGG", "===DeviceCheckBiz.REQUEST_READY_AG===");
    			 // Retry that needs only a failed upgrade with no check in progress; there is no
    			 // message-code test.
    			 if (mvApplication.getOperateState() != 1
    					 && !mvApplication.getUpgradeResult()) {
    				 startReadyOperate();
    			 }
    			 break;
    			 
    		case SERVER_HEART_BEAT_TO_SERVER:
    			 serverHeartBeat();
    			 // Reschedules itself every 1*60*60*1000 = 3,600,000 ms, that is one hour.
    			 mHandler.sendEmptyMessageDelayed(SERVER_HEART_BEAT_TO_SERVER,1*60*60*1000);
    			 break;
    		 case ACTIVITY_HEART_BEAT_TO_SERVER:
    			 if(needHeartBeat){
    				 activityHeartBeat();
    			 }
    			 // Repeats every 300,000 ms (five minutes). The chain continues even when
    			 // needHeartBeat is false; only the heartbeat call itself is skipped.
    			 mHandler.sendEmptyMessageDelayed(ACTIVITY_HEART_BEAT_TO_SERVER,300000);
    			 break;
    		 }
    	 }
     };  
	
	private void startXiriService(Context mContext) {
		// Starts the assistant's service in background mode, with the package set explicitly so
		// that the intent reaches only that package.
		Intent in = new Intent("tv.yuyin.START");
		in.putExtra("startingmode", "background");
		in.setPackage("tv.yuyin");
		mContext.startService(in);
		Log.i("GGGG", "=====startXiriService===");
	}
	
    @Override
    public void onDestroy() {
		super.onDestroy();
		DebugUtil.i("GGGG", "===readytoappservice===ondestroy===");
		// Balances registerReceiver from onCreate; a second unregister on the same receiver would
		// throw.
		unregisterReceiver(myReceiver);
		mHandler.removeMessages(ACTIVITY_HEART_BEAT_TO_SERVER);
		mHandler.removeMessages(0);
		mHandler.removeMessages(CHECK_APK_INSTALL_COMPLETED);
		// Clearing this flag lets startHeartBeat start the activity heartbeat again in the next
		// service instance.
		mvApplication.setHeartBeatStart(false);
		mNetworkState.pause();
	}
    
	private String getVoiceLogLast50LinesContent() {
		String content = null;
		try {
			FileInputStream fis = new FileInputStream("/data/data/com.garbetia/files/voice.log"); 
			List<String> contentLineList = new ArrayList<String>();
			String line = null;
			if (fis != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
				while ((line = br.readLine()) != null) {
					contentLineList.add(line);
				}
				
				StringBuilder sb = new StringBuilder();
				int size = contentLineList.size();
				int startPos = 0;
				if(size - 50 > 0){  
					startPos = size - 50;
				}
				for(int i = startPos; i < size; i++){
					sb.append(contentLineList.get(i)).append("\r\n");
				}
				content = sb.toString().trim();
			}
		}
		catch (FileNotFoundException e) {
			
		}
		catch (UnsupportedEncodingException e) {
		}
		catch(IOException e){
		}
		return content;
	}
    
    private void startHeartBeat(){
    	// The activity heartbeat chain is started only when the application reports none running,
    	// and pending messages are removed first so that one chain exists. The server heartbeat
    	// message is sent on every call.
    	if(!mvApplication.isHeartBeatStart()){
			DebugUtil.i("GGGG", "readyservice oncreate send heart beat");
			mHandler.removeMessages(ACTIVITY_HEART_BEAT_TO_SERVER);
			mHandler.sendEmptyMessage(ACTIVITY_HEART_BEAT_TO_SERVER);
		}
		mHandler.sendEmptyMessage(SERVER_HEART_BEAT_TO_SERVER);
    }
    
    /**
     * Each action added here has a matching branch in myReceiver; an action added in one place
     * without the other would be dropped or never received.
     */
    public void registerAppBroadCast() {
   	 	IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mv.stop.request.server.thread");
		intentFilter.addAction("com.mv.load.tv.data");
		intentFilter.addAction("com.mv.change.operate.state");
		intentFilter.addAction("com.mv.load.recommend.data");
		intentFilter.addAction(RESET_REQUEST_SERVER_TIMES);
		intentFilter.addAction(GET_URL_COMPLETED_START_HEARTBEAT);
		intentFilter.addAction(FEEDBACK_TIMER_FINISH);
		intentFilter.addAction(SceneConstant.UPDATE_TVLIST_ACTION);
		intentFilter.addAction(SceneConstant.NO_TVLIST_ACTION);
   	 	registerReceiver(myReceiver, intentFilter);
    }
    
    /**
     * Performs the replace work once, tracked by the "restate" flag in the "users" preferences.
     * The flag is committed only after every step has run, so an exception partway through leaves
     * it false and the work runs again on the next call.
     */
    public void startReplaceOp() {
		VoiceLog.logInfo("startReplaceOp is start");
		final SharedPreferences sharedPreferences = getSharedPreferences("users",
				Context.MODE_PRIVATE);
		boolean isReplace = sharedPreferences.getBoolean("restate", false);
		VoiceLog.logInfo("startReplaceOp isReplace is == " + isReplace);
		if (!isReplace) {
			new Thread() {
				public void run() {
					// 倒播活动操作
					MvReplaceBiz replaceBiz = new MvReplaceBiz(mvApplication);
					replaceBiz.startReplace(getApplicationContext());
					CacheData cacheData = new CacheData(mvApplication);
					cacheData.reflushData();
					// Broadcasts that the play record, collection and follow-up lists have
					// changed, after the cached data has been refreshed.
					sendBroadcast(new Intent("com.garbetia.change.playrecord.item"));
					sendBroadcast(new Intent("com.garbetia.change.collection.item"));
					sendBroadcast(new Intent("com.garbetia.change.zhuiju.item"));

					Intent modifyBroadcaseIntent = new Intent(
							"com.mv.load.recommend.data");
					modifyBroadcaseIntent.putExtra("isRelfushHome", true);
					modifyBroadcaseIntent.putExtra("isreflush", false);
					sendBroadcast(modifyBroadcaseIntent);
					SharedPreferences.Editor edit = sharedPreferences.edit();
					edit.putBoolean("restate", true);
					edit.commit();
				};
			}.start();
		} else {
			DebugUtil.i("GGGG", "startReplaceOp LOAD_RECOMMEND_DATA ");
			// When the replace was already done, the recommendation reload is requested only if
			// the welcome activity has not finished loading both home recommendation sets.
			if (!WelcomeActivity.isLoadHomeRecommandDataComplete || !WelcomeActivity.isLoadHomeTvRecommandDataComplete){// 如果没有完成，则在这里加载。
				Intent modifyBroadcaseIntent = new Intent(
						"com.mv.load.recommend.data");
				modifyBroadcaseIntent.putExtra("isRelfushHome", true);
				modifyBroadcaseIntent.putExtra("isreflush", false);
				sendBroadcast(modifyBroadcaseIntent);
			}
		}
	}
}
