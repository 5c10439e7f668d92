/*
 * Asks the user whether to upload a recorded log or keep logging. Upload opens UploadLogActivity,
 * hides the timer window, finishes, and removes the "feedback" entry from ScreenManager. Continue
 * shows the timer window again, starts a background thread that prints to the log named in
 * preferences, and then finishes. Voice commands map to either button's view id or to a back
 * command, which stops logging, deletes the log files and leaves the screen.
 */
package com.smart.comprehensive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.WindowUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：日志弹出界面
 */
public class LogDialogActivity extends BaseActivity implements View.OnKeyListener, ISceneListener, View.OnClickListener{
	@SuppressWarnings("unused")
	private boolean isXiri = false;
	private ScenePlus mScene;

	private Feedback mFeedback;

	private SharedPreferenceUtil pref;
	private ImageView uploadBtn;
	private ImageView continueBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and removed in onDestroy.
		ScreenManager.getScreenManager().replaceLogDialogActivity(
				LogDialogActivity.this);
		setShowNetWork(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logdialog);
		// The timer window and its animation stay hidden while this dialog is open.
		WindowUtil.stopAnimation();
		WindowUtil.hideTimerWindow(this);
		initData();
		initView();
		setListener();
	}
	

	private void setListener() {
		uploadBtn.setOnClickListener(this);
		continueBtn.setOnClickListener(this);
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		mScene = new ScenePlus(this);
		mFeedback = new Feedback(this);
		pref = new SharedPreferenceUtil(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		uploadBtn = (ImageView) findViewById(R.id.logdialog_upload);
		continueBtn = (ImageView) findViewById(R.id.logdialog_continue);
		
		// Initial focus goes to continue, so a remote's OK key picks continue unless the user
		// moves focus.
		continueBtn.requestFocusFromTouch();
		continueBtn.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// Read on every click; an empty name falls back to "0001" before either branch uses it.
		String logName = pref.getString("logname");/**获取日志名称*/
		if(SteelDataType.isEmpty(logName)){//防止日志名称出错
			logName="0001";
		}
		switch (v.getId()) {
		case R.id.logdialog_upload://上传日志
			Intent intent = new Intent(this, UploadLogActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
			WindowUtil.hideTimerWindow(LogDialogActivity.this);
			finish();
			// Runs after this activity's own finish call, removing the entry registered under
			// "feedback".
			ScreenManager.getScreenManager().removeActivityByName("feedback");
			break;

		case R.id.logdialog_continue://继续操作
			WindowUtil.hideTimerWindow(this);
			// The timer window is hidden first and then shown again.
			WindowUtil.showTimerWindow(this);
			// The thread is started before finish and keeps running after the activity closes.
			new PrintLogThread(logName).start();
			finish();
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mScene.init(LogDialogActivity.this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mScene.release();
	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}
	
	@Override
	protected void onDestroy()
	{
		ScreenManager.getScreenManager().removeLogDialogActivity(LogDialogActivity.this);
		super.onDestroy();
	}
	
	
	/**
	 * Spoken feedback is given only for voice-triggered backs; logging is stopped and files are
	 * deleted before navigating away.
	 */
	private void back(boolean isXiri) {
		if (isXiri)
			mFeedback.feedback("返回", 2);
		delectLogFile();
		WindowUtil.hideTimerWindow(this);
		onXiriBackPressed();
	}
	
	public void onXiriBackPressed() {
		// When ScreenManager reports the exit condition for "feedback", MainActivity is started
		// with isXiri set before finishing.
		boolean isend = ScreenManager.isExitsApp("feedback");
		if (isend) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isXiri", true);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}
	
	
	private class PrintLogThread extends Thread{
		private String logName="";
		private PrintLogThread(String logName)
		{
			this.logName = logName;
		}
		@Override
		public void run() {
			FileUtil.printLog(logName, false);
		}
	}
	
	/**
     *
     * 停止日志记录并在后台删除日志文件
     */  
	private void delectLogFile()
	{
		// The static stop flag is set before the deletion thread starts.
		FileUtil.isStop=true;
		new Thread(){
			public void run() {
				// Deletion runs off the UI thread on the error directory inside the app's private
				// files.
				FileUtil.delectFile("/data/data/com.garbetia/files/error/",true);
			};
		}.start();
	}
	
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key to default handling.
		return false;
	}

	@Override
	public String onQuery() {
		String sceneId =LogDialogActivity.class.getName();
		HashMap<String, String[]> commands = new HashMap<String, String[]>();
		// Button view ids serve as command keys; onExecute converts the command back to an int
		// with SteelDataType.getInteger and switches on it.
		String uploadKey  = String.valueOf(R.id.logdialog_upload);
		String[] uploadValue = {"上传"};
		commands.put(uploadKey, uploadValue);
		String continueKey  = String.valueOf(R.id.logdialog_continue);
		String[] continueValue = {"重新"};
		commands.put(continueKey, continueValue);
		String backkey  = String.valueOf(117000000);
		String[] backkeyvalue = {"返回","返回上级界面","退出"};
		commands.put(backkey, backkeyvalue);
		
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
			if (intent.getStringExtra("_scene").equals(LogDialogActivity.class.getName()))
			{
				if (intent.hasExtra("_command"))
				{
					mFeedback.begin(intent); 
					String command = intent.getStringExtra("_command");
					// The back command is the "117000000" string key registered in onQuery.
					if(command.equals("117000000")) {
						back(true);
					}else{
						int id = SteelDataType.getInteger(command);
						switch (id) {
						case R.id.logdialog_upload:
							mFeedback.feedback("上传",2);
							isXiri = true;
							// Focus moves to the button before performClick, so the voice path
							// runs the same onClick branch as a key press.
							uploadBtn.requestFocus();
							uploadBtn.performClick();
							break;
						case R.id.logdialog_continue:
							mFeedback.feedback("重新",2);
							isXiri = true;
							continueBtn.requestFocus();
							continueBtn.performClick();
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
}
