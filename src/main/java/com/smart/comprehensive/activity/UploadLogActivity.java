/*
 * Drives the screen that packs a saved problem log and related app files into a zip, posts it to a
 * server and shows the code the server returns. Clicking upload checks the network and starts
 * ZipThread, which builds the archive off the main thread. mHanlder runs on the main thread and
 * switches among the upload, uploading and finish panels as MSG_ZIP_SUCCESS, MSG_UPLOAD_SUCCESS or
 * MSG_UPLOAD_FAILED arrive, and a zip success starts UpLoadThread. The preference keys "logname",
 * "errorcode" and "errorindex" carry state between this screen and others. Voice scene commands
 * built in onQuery map to button ids, and onExecute replays them as clicks.
 */
package com.smart.comprehensive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.selfdefineview.AnimImageView1;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.LanmoFileUtil;
import com.smart.comprehensive.utils.NetworkState;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.UniversalDialog;
import com.smart.comprehensive.utils.WindowUtil;
import com.smart.comprehensive.utils.ZipUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogActivity extends BaseActivity implements View.OnKeyListener,ISceneListener,View.OnClickListener{
	/**
	 * Message codes for mHanlder; they sit apart from 0 and 1, which the handler treats as
	 * network-state notices.
	 */
	private final static int MSG_UPLOAD_SUCCESS = 51;
	private final static int MSG_UPLOAD_FAILED = 52;
	private final static int MSG_ZIP_SUCCESS = 50;
	private RelativeLayout uploadingLayout;
	private RelativeLayout finishLayout;
	private RelativeLayout uploadLayout;
	private ImageView cancelUploadBtn;
	private ImageView continueRecordBtn;
	private ImageView exitBtn;
	private ImageView finishContinueBtn;
	private ImageView uploadBtn;
	private TextView tvToastMessage;
	private TextView tvErrorCode;
	private TextView tvLogName;
	private AnimImageView1 anima;
	private LinearLayout allToastMessage;
	private ScenePlus mScene;
	private Feedback mFeedback;
	private TextView tvUploadTime;
	private TextView tvFinishTime;
	private SharedPreferenceUtil pref = null;
    private NetworkState networkUtils;  
	/**
	 * Code from the last successful upload, also saved under "errorcode"; it stays null until one
	 * is read or received.
	 */
	private String errorCode = null;
	/**
	 * Set only when back is pressed while the upload panel shows; in that case onDestroy leaves
	 * "errorindex" untouched.
	 */
	private boolean isBack = false;
	/**
	 * Set when the network drops while the uploading panel shows; UpLoadThread then sends no
	 * result of its own, because the disconnect has already posted MSG_UPLOAD_FAILED.
	 */
	private boolean isDisconnected = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setShowNetWork(true);
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().replaceLogUploadActivity(this);
		setContentView(R.layout.activity_logupload);
		WindowUtil.hideTimerWindow(this);
		initData();
		initView();
		setListener();
		// Handing it mHanlder lets it post to the handler, whose cases 0 and 1 read the network
		// state.
		networkUtils = new NetworkState(this, mHanlder);
	}
	
	private void setListener() {
		uploadBtn.setOnClickListener(this);
		continueRecordBtn.setOnClickListener(this);
		cancelUploadBtn.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
		finishContinueBtn.setOnClickListener(this);
	}

	private void initData() {
		mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		pref = new SharedPreferenceUtil(this);
		
		// Only a non-empty stored code is taken, so errorCode stays null otherwise.
		if(!SteelDataType.isEmpty(pref.getString("errorcode"))){
			errorCode = pref.getString("errorcode");
		}
	}
	
	private void initView(){
		uploadLayout = (RelativeLayout)findViewById(R.id.upload_root);
		uploadBtn = (ImageView)findViewById(R.id.upload_upload);
		continueRecordBtn = (ImageView)findViewById(R.id.upload_restart);
		cancelUploadBtn = (ImageView)findViewById(R.id.upload_cancel);
		tvUploadTime = (TextView) findViewById(R.id.upload_time);
		
		uploadingLayout = (RelativeLayout)findViewById(R.id.loading_root);
		anima = (AnimImageView1)findViewById(R.id.loading_icon);
		
		finishLayout = (RelativeLayout)findViewById(R.id.finish_root);
		tvFinishTime = (TextView) findViewById(R.id.finish_time);
		exitBtn = (ImageView)findViewById(R.id.finish_exit);
		finishContinueBtn = (ImageView)findViewById(R.id.finish_restart);
		tvLogName = (TextView) findViewById(R.id.finish_logname);
		
		uploadingLayout.setVisibility(View.GONE);
		finishLayout.setVisibility(View.GONE);
		
		tvErrorCode = (TextView) findViewById(R.id.title_tip);
		// Must follow the lookups above, because it writes to both tvErrorCode and tvLogName.
		setErrorCodeTextView();
		
		setFinishTime();
	}
	
	private void showToastMessage(String text, int duration) {//用于显示网络状态
		UniversalDialog.Builder builder = new UniversalDialog.Builder(getApplicationContext());
		builder.showToastMessage(text.trim(),duration); 
	}
	
	private void setErrorCodeTextView() {
		if(!SteelDataType.isEmpty(errorCode)){
			tvErrorCode.setText(getString(R.string.feedback_tip, errorCode));
			tvLogName.setText(getString(R.string.logupload_finish_code, errorCode));
		}else{
			tvErrorCode.setText("");
			tvLogName.setText("");
		}
	}
	
	private void setFinishTime() {
		String time = WindowUtil.getTime();
		if(!SteelDataType.isEmpty(time)){
			// A timer value of 0 shows a fixed 05:00 instead of the formatted string, but only
			// when getTime returned something non-empty.
			if(WindowUtil.time==0L) {
				tvFinishTime.setText("05:00");
				tvUploadTime.setText("05:00");
			} else {
				tvFinishTime.setText(time);
				tvUploadTime.setText(time);
			}
		}else{
			tvFinishTime.setText("");
			tvUploadTime.setText("");
		}
	}
	
	/**
	 * Type 1 shows the uploading panel with its animation running. Type 2 shows the finish panel
	 * with focus on exit. Any other value, 0 here, returns to the upload panel with focus on
	 * upload, and the animation stops whenever the uploading panel is hidden.
	 */
	private void setRootLayout(int type) {
		if(type==1){
			anima.startAnimation();
			uploadingLayout.setVisibility(View.VISIBLE);
			uploadLayout.setVisibility(View.GONE);
			finishLayout.setVisibility(View.GONE);
		} else if(type==2){
			anima.stopAnimation();
			uploadingLayout.setVisibility(View.GONE);
			uploadLayout.setVisibility(View.GONE);
			finishLayout.setVisibility(View.VISIBLE);
			exitBtn.requestFocus();
		} else {
			anima.stopAnimation();
			uploadingLayout.setVisibility(View.GONE);
			uploadLayout.setVisibility(View.VISIBLE);
			finishLayout.setVisibility(View.GONE);
			uploadBtn.requestFocus();
		}
	}
	
	/**
	 * Called from onResume. It sets only the title text, leaving tvLogName as it is, and only when
	 * no code is held yet, so a code already shown is not read again.
	 */
	private void setErrorCode(){
		if(SteelDataType.isEmpty(errorCode)){
			errorCode = pref.getString("errorcode");
			if(!SteelDataType.isEmpty(errorCode)){
				tvErrorCode.setText(getString(R.string.feedback_tip, errorCode));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScene.init(this);
		networkUtils.resume();
		setErrorCode();
	}
	@Override
	protected void onPause() {
		networkUtils.pause();
		super.onPause();
		mScene.release();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Unless the back key left from the upload panel, "errorindex" is reset to -1 as the
		// screen goes away.
		if(!isBack){
			pref.saveInt("errorindex", -1);
		}
		isBack = false;
		super.onDestroy();
		ScreenManager.getScreenManager().removeLogUploadActivity(this);
	}
	
	/**
	 * speak is true only for the voice command, which says the reply before leaving.
	 */
	private void doBack(boolean speak) {
		if(speak) {
			mFeedback.feedback("返回", 2);
		}
		onXiriBackPressed();
	}
	
	public void onXiriBackPressed() {
		// When ScreenManager.isExitsApp("logUpload") is true, FeedbackActivity is started with
		// isXiri set before finishing; otherwise the screen just finishes.
		boolean isend = ScreenManager.isExitsApp("logUpload");
		Intent intent = new Intent(UploadLogActivity.this, FeedbackActivity.class);
		Log.d("ZZZ", "onXiriBackPressed =="+isend);
		if(isend){
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}
	

	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returns false, so no key is consumed here; back is handled in onKeyUp.
		return false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event){  
        boolean flag=true;  
        switch(keyCode){  
        case KeyEvent.KEYCODE_BACK:  
        	// From the upload panel, back keeps the log. It starts PrintLogThread for the stored
        	// name, or 0001 when none is stored, shows the timer window again and sets isBack.
        	// From the uploading or finish panel, back deletes the logs instead.
        	if(uploadLayout.getVisibility()==View.VISIBLE) {
        		isBack = true;
        		String logName = pref.getString("logname");
        		System.out.println("onKeyDown="+logName);
        		if(SteelDataType.isEmpty(logName)) {
        			logName = "0001";
        		}
        		WindowUtil.showTimerWindow(UploadLogActivity.this);
        		new PrintLogThread(logName).start();
        		doBack(false);
        	} else {
        		new Thread(new DelectLogThread()).start();
        		doBack(false);
        	}
            break;  
        default:  
            flag=super.onKeyUp(keyCode, event);  
            break;  
        }  
        return flag;  
    }  
	
	/**
	 * 上传文件
	 *
	 */
	private class UpLoadThread implements Runnable {
		private Context context;
		private String path = null;
		private Map<String, String> map = null;
		
		public UpLoadThread(Context context, Map<String, String> map, String path) {
			this.context = context;
			this.path = path;
			this.map = map;
		}
		@Override
		public void run() {
			// Posts the file at path with map as form fields. Success means the reply holds a
			// non-empty "code", which becomes errorCode and is saved as "errorcode". After a
			// network drop (isDisconnected), no failure is sent and the logs are kept, since the
			// handler has already shown the upload panel again.
			VoiceResponse resp = VoiceRequestTools.getInstance().httpPost(context, path, map);
			boolean success = false;
			File file = new File(path);
			long size = 0;
			if(file.exists()){
				size = file.getTotalSpace();
			}
			if (resp != null && resp.getInfos() != null && resp.getInfos().size() > 0) {
				Map<String, String> infors = resp.getInfos();
				if(infors.containsKey("code")&&!SteelDataType.isEmpty(infors.get("code"))){
					pref.saveString("errorcode", infors.get("code"));
					errorCode = infors.get("code");
					success = true;
					mHanlder.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
				}
				
			}
			if(!isDisconnected){
				if(!success){
					mHanlder.sendEmptyMessage(MSG_UPLOAD_FAILED);
				}else{
					// Logs are deleted only after a success seen while connected.
					new Thread(new DelectLogThread()).start();
				}
				
				String log = null;
				if(map.containsKey("errcode") && !SteelDataType.isEmpty(map.get("errcode"))){
					log = map.get("errcode");
				}
				// Leaves errorCode non-null after a connected run, even when the upload failed.
				if(errorCode ==null) {
					errorCode = "";
				}
			}
		}
		
	}
	
	/**
	 * Runs zipLogFile off the main thread. A zip failure is reported as MSG_UPLOAD_FAILED, so the
	 * upload panel comes back.
	 */
	private class ZipThread implements Runnable{
		private String logName = null;
		
		public ZipThread(String logName) {
			this.logName = logName;
		}
		
		@Override
		public void run() {
			boolean isSuccess = zipLogFile(logName);	//是否压缩文件成功
			if(isSuccess){
				mHanlder.sendEmptyMessage(MSG_ZIP_SUCCESS);
			}else{
				mHanlder.sendEmptyMessage(MSG_UPLOAD_FAILED);
			}
		}
	}
	
	/**
	 * Hands the log name to FileUtil.printLog on its own thread; used when the user goes back to
	 * keep recording.
	 */
	private class PrintLogThread extends Thread{
		private String logName = null;
		
		private PrintLogThread(String logName) {
			this.logName = logName;
		}
		
		@Override
		public void run() {
			FileUtil.printLog(logName,false);
		}
	}
	
	/**
	 * Clears the stored log name and deletes log.zip and the whole error folder, so a later upload
	 * click finds no name and fails at once until a new name is stored.
	 */
	private class DelectLogThread implements Runnable{

		@Override
		public void run() {
			pref.saveString("logname", "");
			// 删除文件
			FileUtil.deleteFile("/data/data/com.garbetia/files/log.zip");
			FileUtil.delectFile("/data/data/com.garbetia/files/error/",true);
		}
		
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.upload_upload:
			// Without a usable network, only a toast appears and the upload panel stays.
			if(NetworkUtil.isUsefulOnNetWork(this)){
				uploadLayout.setVisibility(View.GONE);
				uploadingLayout.setVisibility(View.VISIBLE);
				String logName = pref.getString("logname");
				// An empty log name starts no zip, so the upload panel is shown again at once.
				if(!SteelDataType.isEmpty(logName)){
					new Thread(new ZipThread(logName)).start();
				} else {
					mHanlder.sendEmptyMessage(MSG_UPLOAD_FAILED);
				}
			}else{
				showToastMessage("网络连接异常，请检查网络！", -1);
			}
			
			break;
		case R.id.upload_restart:
			// Follows the same path as back from the upload panel but does not set isBack, so
			// onDestroy still resets errorindex.
			String logName = pref.getString("logname");
			System.out.println("onClick="+logName);
			if(SteelDataType.isEmpty(logName)) {
				logName = "0001";
			}
			WindowUtil.showTimerWindow(UploadLogActivity.this);
			new PrintLogThread(logName).start();
			
			finish();
			break;
		case R.id.upload_cancel:
			// finish only schedules the teardown, so the delete thread below still starts.
			finish();
			new Thread(new DelectLogThread()).start();
			break;
		case R.id.finish_exit:
			new Thread(new DelectLogThread()).start();
			// The logs are deleted. When isExitsApp reports true, MainActivity is opened with
			// isXiri set before finishing.
			boolean isend = ScreenManager.isExitsApp("logUpload");
			if(isend){
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isXiri", true);
				startActivity(intent);
				overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			}
			finish();
			
			
			break;
		case R.id.finish_restart:
			// Writes the same -1 that onDestroy writes, before FeedbackActivity opens.
			pref.saveInt("errorindex", -1);
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Created as a field on the main thread, so the worker threads only post codes here and every
	 * panel change happens in this method.
	 */
	private Handler mHanlder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (NetworkUtil.isNetworkAvailable(UploadLogActivity.this)) { // 网络可用
					isDisconnected = false;
				}
				break;
			case 1:
				// A drop counts only while the uploading panel shows. It sends MSG_UPLOAD_FAILED
				// and sets isDisconnected so UpLoadThread stays silent, and case 0 clears the flag
				// once the network is back.
				if (!NetworkUtil.isNetworkAvailable(UploadLogActivity.this) && uploadingLayout.getVisibility() == View.VISIBLE) {
					mHanlder.sendEmptyMessage(MSG_UPLOAD_FAILED);
					isDisconnected = true;
				}
				break;
			case MSG_UPLOAD_SUCCESS:
				setErrorCodeTextView();
				setRootLayout(2);
				break;
			case MSG_UPLOAD_FAILED:
				setRootLayout(0);
				break;
			case MSG_ZIP_SUCCESS:
				setRootLayout(1);
				
				// The form sends the stored log name as errcode along with the archive name; for
				// example, logname 0001 gives errcode=0001 and filename=log.zip.
				String logName = pref.getString("logname");
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("errcode", logName);
				map.put("filename", "log.zip");
				
				new Thread(new UpLoadThread(UploadLogActivity.this, map, "/data/data/com.garbetia/files/log.zip")).start();
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns false without touching anything when logName is empty or files/error/<logName>.txt
	 * is missing. Otherwise it copies the /data/anr folder, voice.log, zbmv.db and users.xml into
	 * the error folder when each is present. It then zips the log and each present file under the
	 * /log/ prefix into files/log.zip; for logName 0001 the list starts with files/error/0001.txt.
	 */
	private boolean zipLogFile(String logName) {
		boolean isSuccess = false;

		if (!SteelDataType.isEmpty(logName)) {
			String logPath = "/data/data/com.garbetia/files/error/" + logName + ".txt";
			if (new File(logPath).exists()) {
				// ANR 跟踪文件
				File fl = new File("/data/anr/traces.txt");
				String filePath = null;
				if (fl.exists()) {
					// The traces entry is taken from the copy in the error folder, while the other
					// three files below are zipped from their original paths.
					filePath = "/data/data/com.garbetia/files/error/"+fl.getName();
					LanmoFileUtil.copyFolder("/data/anr/", "/data/data/com.garbetia/files/error/");
				}
				
				//系统日志文件
				String filePath2 = null;
				String filepath3 = null;
				String filepath4 = null;
				if(new File("/data/data/com.garbetia/files/voice.log").exists()){
					filePath2 = "/data/data/com.garbetia/files/voice.log";
					LanmoFileUtil.copySingleFile(filePath2, "/data/data/com.garbetia/files/error/");
				}
				//数据库文件
				if(new File("/data/data/com.garbetia/databases/zbmv.db").exists()){
					filepath3 = "/data/data/com.garbetia/databases/zbmv.db";
					LanmoFileUtil.copySingleFile(filepath3, "/data/data/com.garbetia/files/error/");
				}
				//用户数据文件
				if(new File("/data/data/com.garbetia/shared_prefs/users.xml").exists()){
					filepath4 = "/data/data/com.garbetia/shared_prefs/users.xml";
					LanmoFileUtil.copySingleFile(filepath4, "/data/data/com.garbetia/files/error/");
				}
				
				// Any archive from an earlier run is removed before zipping.
				File file = new File("/data/data/com.garbetia/files/log.zip");
				if (file.exists()) {
					file.delete();
				}

				List<String> files = new ArrayList<>();
				files.add(logPath);
				if (!SteelDataType.isEmpty(filePath)) {
					files.add(filePath);
				}
				if(!SteelDataType.isEmpty(filePath2)){
					files.add(filePath2);
				}
				if(!SteelDataType.isEmpty(filepath3)) {
					files.add(filepath3);
				}
				if(!SteelDataType.isEmpty(filepath4)) {
					files.add(filepath4);
				}

				// 文件进行压缩
				isSuccess = ZipUtil.zipFile("/data/data/com.garbetia/files/log.zip", "/log/", files);

			}
		}
		return isSuccess;
	}
	
	@Override
	public String onQuery() {
	        // This id must match the _scene check in onExecute. Each key is a button id written as
	        // a decimal string, and 117000000 carries the back phrases that onExecute sends to
	        // doBack.
	        String sceneId = "com.smart.comprehensive.activity.UploadLogActivity";

	        HashMap<String, String[]> commands = new HashMap<String, String[]>();
	        String playKey = String.valueOf(R.id.upload_upload);
	        String[] playVal = {"确定上传问题日志"};
	        commands.put(playKey, playVal);
	        playKey = String.valueOf(R.id.upload_restart);
	        playVal = new String[]{"返回继续记录问题"};
	        commands.put(playKey, playVal);
			playKey = String.valueOf(R.id.upload_cancel);
	        playVal = new String[]{"取消上传问题日志"};
	        commands.put(playKey, playVal);
	        playKey = String.valueOf(R.id.finish_exit);
	        playVal = new String[]{"退出意见反馈"};
	        commands.put(playKey, playVal);
	        playKey = String.valueOf(R.id.finish_restart);
	        playVal = new String[]{"返回继续反馈问题"};
	        commands.put(playKey, playVal);
	        playKey = String.valueOf(117000000);
	        playVal = new String[]{"返回", "返回上级界面","退出"};
	        commands.put(playKey, playVal);
	        
	        JSONObject jsonObject = null;
	        try {
	            jsonObject = JsonUtil.makeScenceJson(sceneId, commands, null, null);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return jsonObject.toString();
	}
	@Override
	public void onExecute(Intent arg0) {
		// Only intents for this scene that carry a _command are acted on. The command is either
		// 117000000 for back or a button id, which is spoken back and then clicked, running the
		// same onClick path as a key press.
		if (arg0.hasExtra("_scene")&&arg0.getStringExtra("_scene").equals("com.smart.comprehensive.activity.UploadLogActivity")) {
			//任务开始
			if (arg0.hasExtra("_command")) {
				mFeedback.begin(arg0);//反馈开始
				String extra=arg0.getStringExtra("_command");
				if(extra.equals("117000000")){
					doBack(true);	// 返回上一级界面
				}else{
				// An id that matches no button falls to default and does nothing.
				int id=SteelDataType.getInteger(extra);
				switch (id) {
				case R.id.upload_upload:
					mFeedback.feedback("确认上传问题日志",2);	//说出反馈语
					uploadBtn.requestFocus();// 焦点
					uploadBtn.performClick();// 触发点击
					break;
				case R.id.upload_restart:
					mFeedback.feedback("返回继续记录问题",2);	//说出反馈语
					continueRecordBtn.requestFocus();// 焦点
					continueRecordBtn.performClick();// 触发点击
					break;
				case R.id.upload_cancel:
					mFeedback.feedback("取消上传问题日志",2);	//说出反馈语
					cancelUploadBtn.requestFocus();// 焦点
					cancelUploadBtn.performClick();// 触发点击
					break;
				case R.id.finish_restart:
					mFeedback.feedback("返回继续反馈问题",2);	//说出反馈语
					finishContinueBtn.requestFocus();// 焦点
					finishContinueBtn.performClick();// 触发点击
					break;
				case R.id.finish_exit:
					mFeedback.feedback("退出意见反馈",2);	//说出反馈语
					exitBtn.requestFocus();// 焦点
					exitBtn.performClick();// 触发点击
					break;
				default:
					break;
				}
				
			}
			}
		}
	
}
}
