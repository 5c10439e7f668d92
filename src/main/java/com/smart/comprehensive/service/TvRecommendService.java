/*
 * Keeps TV program reservations on schedule and, when one is due, either tells the main screen by
 * broadcast or asks the user in a system-level dialog at the bottom of the screen. Intents add a
 * reservation, cancel one, or reload all stored ones through TvSubscribeBiz. Each upcoming
 * reservation gets a java.util.Timer in taskMap, keyed by its start-time string, and the timer
 * posts back to mHandler so the UI work runs on the main thread. One dialog is built once and
 * reused for five prompt modes. Its buttons switch channel, open the on-demand player, or store or
 * replace reservations, and ten seconds without input removes the reservation.
 */
package com.smart.comprehensive.service;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.activity.PlayTVActivity;
import com.smart.comprehensive.activity.TVPlayVideoActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoButton;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.TvSubscribeBiz;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.TVRecommendModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.XiriReadyToActivityUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A started service only: binding returns null, and all work is driven by onStartCommand intents
 * and by timer callbacks on mHandler.
 */
public class TvRecommendService extends Service {
	
	/**
	 * Intent action that schedules the TVRecommendModel passed in the "obj" extra.
	 */
	public static final String START_SUBSCRIBE_ACTION  = "com.garbetia.tv.subscribe";
	/**
	 * Intent action that cancels the timer for the "obj" model, matched by its start-time string.
	 */
	public static final String DELETE_SUBSCRIBE_ACTION = "com.garbetia.tv.delete.subscribe";
	/**
	 * Intent action that reloads every stored reservation through getAllSubModel.
	 */
	public static final String FIRST_GET_ALLSUBSCRIBE_ACTION  = "com.garbetia.tv.getall.subscribe";
	
	private MvApplication mvApplication = null;
	
	private TvSubscribeBiz mTvSubscribeBiz = null;
	
	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;
	
	private XiriReadyToActivityUtil xiriReadyToActivityUtil = null;
	
	/**
	 * Live timers for pending reservations, keyed by start-time string, so there is one entry per
	 * start time. Created in onCreate, so it is non-null from then on.
	 */
	private HashMap<String, Timer> taskMap = null;

	 Dialog dialog = null;
	 
	    private View hfProgramAlertDialogView = null;
	 
	    /**
	     * Reused reservation prompt, created on the first showHfConfirmWindow call. The timeout
	     * message is only posted after this is set, so the handler can use it without a null
	     * check.
	     */
	    private Dialog mdialog = null;
	   
	   private static final int SHOW_SUB_DIALOG = 100000;
	   
	   private static final int SHOW_START_SUB_DIALOG = 100001;
	   
	   /**
	    * Posted by a reservation's timer, or straight from getAllSubModel when a reservation has
	    * already started.
	    */
	   private static final int START_PLAY_SUB_PROGRAMS = 100002;
	   
	   /**
	    * Posted with a 10-second delay while the prompt is open; it is re-posted whenever a
	    * button's focus changes and removed when the dialog closes.
	    */
	   private static final int COMEIN_PLAY_DELAY_WARNING = 100003;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugUtil.i("JJJ", "onCreate ==");
		taskMap = new HashMap<String, Timer>();
		mvApplication = ((MvApplication)getApplication());
		
		mTvSubscribeBiz = new TvSubscribeBiz(this, mvApplication);
		// Field format used by showHfConfirmWindow when it parses start times for display.
		mSimpleDateFormat = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		
		mGetMvDetailInfoBiz = new GetMvDetailInfoBiz(getApplicationContext(), mvApplication);
		
		xiriReadyToActivityUtil = new XiriReadyToActivityUtil(getApplicationContext(), mGetMvDetailInfoBiz);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		DebugUtil.i("JJJ", "onStartCommand ==");
		// A null intent (for example, a sticky restart) or an empty action falls through to a full
		// reload, so timers are rebuilt from storage.
		if (intent != null) {
			String action = intent.getAction();
			DebugUtil.i("JJJ", "onStartCommand =="+action);
			if (StringUtils.isNotEmpty(action)) {
				if (action.equals(START_SUBSCRIBE_ACTION)) {
					TVRecommendModel model = (TVRecommendModel) intent.getSerializableExtra("obj");
					
					addSubTask(model);
					
				} else if(action.equals(DELETE_SUBSCRIBE_ACTION)){
					
					TVRecommendModel model = (TVRecommendModel) intent.getSerializableExtra("obj");
					
					// Cancelling stops the pending TimerTask, and removal lets a later add or
					// reload schedule this start time again.
					if (taskMap.containsKey(model.getStartTime())) {
						Timer time = taskMap.get(model.getStartTime());
						time.cancel();
						taskMap.remove(model.getStartTime());
					}
					
				} else if(FIRST_GET_ALLSUBSCRIBE_ACTION.equals(action)){
					getAllSubModel();
				}
			}else{
				getAllSubModel();
			}
		}else{
			getAllSubModel();
		}
		
		// START_STICKY is passed in the flags argument, and the value returned is whatever the
		// superclass computes.
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	
	/**
	 * Both times are cut to whole minutes before the delay is worked out. For a start of 20:30
	 * with server time 20:27:45, currentMinute is 20:27, the delay is 3 × 60000 = 180000 ms, and
	 * the task fires at about 20:30:45. Server time from SynchServerTimer is used, not the device
	 * clock.
	 */
	public void addSubTask(final TVRecommendModel model){
		
		String starttime = model.getStartTime();
		
		// This local shadows the mSimpleDateFormat field, so the method does not depend on
		// onCreate having run.
		SimpleDateFormat mSimpleDateFormat = SmartValvilinDate.getChinaDataFormat("yyyy-MM-dd HH:mm");
		
		long currentMinute = SynchServerTimer.getDate().getTime() / (1000 * 60);
		
		
		try {
			long startL = mSimpleDateFormat.parse(starttime).getTime() / (1000 * 60);
			
			Timer time = new Timer();
			// Runs on the Timer's own thread, so it only hands the model to mHandler.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = START_PLAY_SUB_PROGRAMS;
					msg.obj = model;
					mHandler.sendMessage(msg);
					
				}
			};
			// A start already in the past leaves the timer unscheduled, but it is still stored in
			// taskMap below.
			if (startL >= currentMinute) {
				time.schedule(task, (startL - currentMinute)* 60 * 1000);
			} 
			
			taskMap.put(model.getStartTime(), time);
			
		} catch (ParseException e) {
			// An unparseable start time leaves nothing scheduled and nothing in taskMap.
			e.printStackTrace();
		}
		
	}
	
	private SimpleDateFormat mSimpleDateFormat = null;
	
	
	/**
	 * state selects the mode: 0 play now, 1 offer to reserve, 2 a reserved program is about to
	 * start, 3 replace the existing reservation obj with item, 4 enter live TV. obj is read only
	 * in mode 3. Each call rebinds every listener to this call's state, item and obj.
	 */
	private void showHfConfirmWindow(final int state, final TVRecommendModel item, final TVRecommendModel obj){
        // The view and dialog are built once and reused. Later calls only update their texts,
        // visibility and listeners.
        if (mdialog == null || hfProgramAlertDialogView == null) {
            hfProgramAlertDialogView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.play_hf_program_confirm_dialog_layout, null);
            hfProgramAlertDialogView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 创建Window
            mdialog = new Dialog(getApplicationContext(), R.style.service_dialog);
        }

        Window window = mdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = GetScreenSize.autofitX(1280);
        lp.height = LayoutParams.WRAP_CONTENT;
        // A system alert window type lets the dialog appear from a service, which has no activity
        // window.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomAnimationStyle);

        final AutoButton confirmBtn = (AutoButton) hfProgramAlertDialogView.findViewById(R.id.hf_program_watch_now);
        
        final AutoButton cancelBtn = (AutoButton) hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player);
        
        final AutoTextView promptHead = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hfconfig_title_head);
        
        final AutoTextView program_name = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_name);
        
        final AutoTextView promptEnd = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_title_end);
        
        
        final AutoTextView promptbelowhead = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_time_tvname);
        final AutoTextView promptbelowEnd = (AutoTextView) hfProgramAlertDialogView.findViewById(R.id.hf_program_below_tvname);

        
        // The view is shared between calls, so everything a mode may hide is made visible again
        // first. Each case then hides what it does not use.
        confirmBtn.setVisibility(View.VISIBLE);
        promptEnd.setVisibility(View.VISIBLE);
        promptbelowhead.setVisibility(View.VISIBLE);
        promptbelowEnd.setVisibility(View.VISIBLE);
        
        switch (state) {
		case 0://直播点播
			
			promptHead.setText("您将播放: ");
			program_name.setText("《"+item.getMvname()+"》");
			promptEnd.setText("");
			promptEnd.setVisibility(View.GONE);
			promptbelowhead.setText("");
			promptbelowhead.setVisibility(View.GONE);
			promptbelowEnd.setText("");
			promptbelowEnd.setVisibility(View.GONE);
			confirmBtn.setText("马上观看");
			cancelBtn.setText("进入点播");
			break;
		case 1://是否预约
			promptHead.setText("您将预约: ");
			program_name.setText(item.getMvname());
			promptEnd.setText("");
			promptEnd.setVisibility(View.GONE);
			// With no channel name, the lower line keeps whatever text and buttons a previous
			// showing left.
			if (StringUtils.isNotEmpty(item.getTvName())) {
				String starttime = item.getStartTime();
				try {
					Date startDate = mSimpleDateFormat.parse(starttime);
					String[] dateStr = starttime.split("-");
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(startDate);
					
					// The weekday comes from Calendar.DAY_OF_WEEK and is turned into characters by
					// StringUtils.numberToCharactersByDate.
					promptbelowhead.setText(item.getTvName()+"  "+dateStr[1]+"-"+dateStr[2]+" 星期"+StringUtils.numberToCharactersByDate(calendar.get(Calendar.DAY_OF_WEEK))+" "+dateStr[3]+":"+dateStr[4]);
					promptbelowEnd.setText("");
					promptbelowEnd.setVisibility(View.GONE);
					confirmBtn.setText("马上预约");
					cancelBtn.setText("进入点播");
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2://用户预约的电影即将播放，是否播放
			promptHead.setText("您预约的 ");
			program_name.setText("《"+item.getMvname()+"》");
			promptEnd.setText("即将播放");
			promptbelowhead.setText("");
			promptbelowhead.setVisibility(View.GONE);
			promptbelowEnd.setText("");
			promptbelowEnd.setVisibility(View.GONE);
			confirmBtn.setText("马上观看");
			cancelBtn.setText("进入点播");
			break;
		case 3://是否替换预约
			String starttime = item.getStartTime();
			try {
				Date startDate = mSimpleDateFormat.parse(starttime);
				String[] dateStr = starttime.split("-");
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(startDate);
				
				// The header names the existing reservation obj, and the lower line offers the new
				// item in its place.
				promptHead.setText(dateStr[3]+":"+dateStr[4]+"您已经预约 "+obj.getTvName()+" ");
				program_name.setText("《"+obj.getMvname()+"》");
				promptEnd.setText("");
				promptEnd.setVisibility(View.GONE);
				promptbelowhead.setText("是否替换为  "+item.getTvName()+" ");
				promptbelowEnd.setText("《"+item.getMvname()+"》");
				confirmBtn.setText("替换预约");
				cancelBtn.setText("进入点播");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
			
		case 4://直播，进入直播
			promptHead.setText("您将播放: ");
			program_name.setText("《"+item.getMvname()+"》");
			promptEnd.setText("");
			promptbelowhead.setText("");
			promptbelowEnd.setText("");
			// Live mode hides the confirm button, so only the on-demand button can take input.
			confirmBtn.setVisibility(View.GONE);
			confirmBtn.setText("进入直播");
			cancelBtn.setText("进入点播");
			break;
		default:
			break;
		}
        
        
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				switch (state) {
				case 0://直播点播
				case 2://用户预约的电影即将播放，是否播放
					// Once the user acts on a due reservation, it is removed from storage and its
					// timer is dropped, so it is not offered again.
					changeChanle(SteelDataType.getInteger(item.getTvid()), item.getTvName());
					//删除本地数据库数据
					mTvSubscribeBiz.deleteSubModel(item, false);
					
					if (taskMap.containsKey(item.getStartTime())) {
						Timer time = taskMap.get(item.getStartTime());
						time.cancel();
						taskMap.remove(item.getStartTime());
					}
					
					break;
				case 1:
					// The reservation is stored and a timer is started for it. The dismiss after
					// the switch then runs a second time, on an already closed dialog.
					mTvSubscribeBiz.addSubModel(item, false);
					addSubTask(item);
					mdialog.dismiss();
					break;
				case 3:
					//替换预约，obj 为原预约，item 为新预约
					mTvSubscribeBiz.replaceSubModel(obj, item);
					break;
				case 4://直播，进入直播
					changeChanle(SteelDataType.getInteger(item.getTvid()), item.getTvName());
					break;
				default:
					break;
				}
				
				mdialog.dismiss();
			}
		});

		// Every mode opens the on-demand player for item.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (state) {
				case 0://直播点播
				case 1:
				case 2:
				case 3:
				case 4:
					startPlayTv(item);
					break;
				default:
					break;
				}
				mdialog.dismiss();
			}
		});
        
		// Back or Escape closes the prompt. In modes 0 and 2 it also drops the reservation, the
		// same as confirming but without the channel change. Returning false leaves the key event
		// to the default handling.
		confirmBtn.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_BACK
							|| keyCode == KeyEvent.KEYCODE_ESCAPE){
						mdialog.dismiss();
						
						switch (state) {
						case 0://直播点播
						case 2://用户预约的电影即将播放，是否播放
							
							//删除本地数据库数据
							mTvSubscribeBiz.deleteSubModel(item, false);
							
							if (taskMap.containsKey(item.getStartTime())) {
								Timer time = taskMap.get(item.getStartTime());
								time.cancel();
								taskMap.remove(item.getStartTime());
							}
							break;
						default:
							break;
						}
						
						
					}
				}
				return false;
			}
		});
		
		
		// Same Back/Escape handling as the confirm button, because either button may hold focus.
		cancelBtn.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_BACK
							|| keyCode == KeyEvent.KEYCODE_ESCAPE){
						mdialog.dismiss();
						
						switch (state) {
						case 0://直播点播
						case 2://用户预约的电影即将播放，是否播放
							
							//删除本地数据库数据
							mTvSubscribeBiz.deleteSubModel(item, false);
							
							if (taskMap.containsKey(item.getStartTime())) {
								Timer time = taskMap.get(item.getStartTime());
								time.cancel();
								taskMap.remove(item.getStartTime());
							}
							break;
						default:
							break;
						}
						
						
					}
				}
				return false;
			}
		});
		
		
		
        // Any focus move counts as user activity: the pending timeout is removed and a fresh
        // 10-second one is posted.
        confirmBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				
				
				mHandler.removeMessages(COMEIN_PLAY_DELAY_WARNING);
				Message msg = new Message();
				msg.what = COMEIN_PLAY_DELAY_WARNING;
				msg.obj = item;
				mHandler.sendMessageDelayed(msg, 10 * 1000);
				
			}
		});
        
        cancelBtn.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				mHandler.removeMessages(COMEIN_PLAY_DELAY_WARNING);
				Message msg = new Message();
				msg.what = COMEIN_PLAY_DELAY_WARNING;
				msg.obj = item;
				mHandler.sendMessageDelayed(msg, 10 * 1000);
				
			}
		});
        
        // A prompt that is already open is dismissed first. That dismissal also clears its pending
        // timeout through the dismiss listener set earlier.
        if (mdialog != null) {
        	if (mdialog.isShowing()) {
        		mdialog.dismiss();
			}
        	
        	// With no mvid there is nothing to play on demand, so the on-demand button is hidden.
        	if (SteelDataType.isEmpty(item.getMvid())) {
        		hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player).setVisibility(View.GONE);
			} else {
				hfProgramAlertDialogView.findViewById(R.id.hf_program_enter_mv_player).setVisibility(View.VISIBLE);
			}
        	
			mdialog.setContentView(hfProgramAlertDialogView);
			window.setAttributes(lp);
			
			
			// The first no-input timeout. It is tied to this item so the handler knows which
			// reservation to drop.
			Message msg = new Message();
			msg.what = COMEIN_PLAY_DELAY_WARNING;
			msg.obj = item;
			mHandler.sendMessageDelayed(msg, 10 * 1000);
			
			// Closing the dialog by any path removes the pending timeout, so a closed dialog never
			// drops a reservation.
			mdialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					mHandler.removeMessages(COMEIN_PLAY_DELAY_WARNING);
				}
			});
			
			DebugUtil.i("JJJ", "width =="+hfProgramAlertDialogView.getWidth()+":"+lp.width);
			mdialog.show();
		}
        
	}
	
	/**
	 * Created while the service is being built, so its messages run on the main thread, where
	 * dialogs and activities can be started.
	 */
	private Handler mHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case START_PLAY_SUB_PROGRAMS:
				TVRecommendModel model = (TVRecommendModel) msg.obj;
				
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				DebugUtil.i("TAG", "onTVDemand start main =="+System.currentTimeMillis());
				// Only the topmost running task is checked, to decide whether the app's main
				// screen is in front.
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				DebugUtil.i("TAG", "onTVDemand cn =="+cn);
				if(cn != null && StringUtils.isNotEmpty(cn.getPackageName())){
					// When the main screen is in front, it receives the model by broadcast and
					// shows its own notice. Anywhere else, the system-level prompt is used.
					if (cn.getClassName().equals("com.smart.comprehensive.activity.MainActivity")) {
						
						Intent intent = new Intent();
						intent.setAction("com.tv.recommend.sub");
						intent.putExtra("model", model);
						sendBroadcast(intent);//给主页，发出提示用户，预约的电影即将播放的通知，
						
					} else {

						showHfConfirmWindow(2, model, null);
					}
				}
				break;
				
			case COMEIN_PLAY_DELAY_WARNING:
				
				TVRecommendModel items = (TVRecommendModel) msg.obj;
				
				// If the prompt is still open, the user has not answered, so the reservation is
				// deleted, its timer cancelled and the dialog closed. If it was already closed,
				// nothing happens.
				if (mdialog.isShowing()) {
					
					//用户未操作，将其从预约列表中删除
					mTvSubscribeBiz.deleteSubModel(items, false);
					
					if (taskMap.containsKey(items.getStartTime())) {
						Timer wtask = taskMap.get(items.getStartTime());
						wtask.cancel();
						taskMap.remove(items.getStartTime());
					}
					

					mdialog.dismiss();
					
				}
				break;

			default:
				break;
			}
			
		};
	};
	
	/**
	 * isHasChanle returns an array: element 0 is a Boolean saying whether the channel exists, and
	 * element 1 is an optional corrected channel name. The foreground activity then decides
	 * whether to start the TV player or broadcast a channel change to the running one.
	 */
	public void changeChanle(int channelnumber , String channelname) {

		
		Object[] returnObj = XiriCommandService.isHasChanle(channelname, channelnumber, mvApplication);
		
		boolean ishasTheChanle = (Boolean) returnObj[0];
		
		if (returnObj[1] != null) {
			channelname = (String) returnObj[1];
		}
		
		ActivityManager am1 = (ActivityManager) mvApplication.getSystemService(ACTIVITY_SERVICE);
		ComponentName cn1 = am1.getRunningTasks(1).get(0).topActivity;

		if (ishasTheChanle) {

			if (cn1 != null) {
				if (!cn1.getClassName().equals("com.smart.comprehensive.activity.TVPlayVideoActivity")) {
					Intent intent4 = new Intent(getApplicationContext(), TVPlayVideoActivity.class);
					if (StringUtils.isNotEmpty(channelname)) {
						intent4.putExtra("chanelName", channelname);
					}
					// A channel number of -1 means there is none, so the "chanelNo" extra is left
					// out. The number is sent as a string.
					if (channelnumber != -1) {
						intent4.putExtra("chanelNo", channelnumber+"");
					}
					intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					startActivity(intent4);
				} else {
					Intent mIntent = new Intent("change_chanel");
					if (StringUtils.isNotEmpty(channelname)) {
						mIntent.putExtra("chanelName", channelname);
					}
					if (channelnumber != -1) {
						mIntent.putExtra("chanelNo", channelnumber+"");
					}
					// The extra is read from the intent just built, which does not yet have it, so
					// false is always sent.
					mIntent.putExtra("fromOsdView", mIntent.getBooleanExtra("fromOsdView", false)); 
					mvApplication.sendBroadcast(mIntent);
				}
			}
		} else {
			
			// When the channel is not found, the request goes to xiriReadyToActivityUtil with the
			// target activity named in the bundle.
			Bundle bundle = new Bundle();
			bundle.putString("ActivityName", "TV_VideoPlayer");
			if (StringUtils.isNotEmpty(channelname)) {
				bundle.putString("chanelName", channelname);
			}
			if (channelnumber != -1) {
				bundle.putString("chanelNo", channelnumber+"");
			}
			xiriReadyToActivityUtil.StartWel(true, bundle);
		}
		
		
	}
	
	/**
	 * Opens PlayTVActivity for the model's program in a new task. It then starts loading that
	 * program's details through mGetMvDetailInfoBiz, using an MvProgram built from the same id,
	 * name and group.
	 */
	public void startPlayTv(TVRecommendModel model){
		
		Intent intent2 = new Intent();
		intent2.setClass(this,PlayTVActivity.class);
		
		intent2.putExtra("mvid", model.getMvid());
		intent2.putExtra("groupid", model.getGroupid());
		intent2.putExtra("mvname", model.getMvname());
		
		MvProgram program = new MvProgram();
		program.setMvid(model.getMvid());
		program.setMvname(model.getMvname());
		program.setGroupid(model.getGroupid());
		intent2.putExtra("isfromxiri", true);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		
		startActivity(intent2);
		mGetMvDetailInfoBiz.startLoadInitInfo(program, null, true, true);
	}
	
	/**
	 * Compares each stored reservation with the current time and brings the application-wide map
	 * and the timers in line with it. Reservations already started are played now, expired ones
	 * are deleted, and upcoming ones are kept and scheduled.
	 */
	public void getAllSubModel(){
		
		ArrayList<TVRecommendModel> models = mTvSubscribeBiz.getAllSubModel();
		
		HashMap<String, TVRecommendModel> datas = mvApplication.getTvRecommendSubMap();
		
		for (TVRecommendModel model : models) {
			
			long state = mTvSubscribeBiz.getStateTvSubscribeProgram(model);
			
			// The entry is removed from taskMap without being cancelled, and the start message is
			// posted at once instead of waiting for a timer.
			if (state == 0) {//0：当前预约已经开始播放
				
				if (datas.containsKey(model.getStartTime())) {
					datas.remove(model.getStartTime());
				}
				
				if (taskMap != null && taskMap.containsKey(model.getStartTime())) {
					taskMap.remove(model.getStartTime());
				}
				
				Message msg = new Message();
				msg.what = START_PLAY_SUB_PROGRAMS;
				msg.obj = model;
				mHandler.sendMessage(msg);

			} else if (state > 0) {//大于0：当前预约已经过期
				
				if (datas.containsKey(model.getStartTime())) {
					datas.remove(model.getStartTime());
				}
				
				if (taskMap != null && taskMap.containsKey(model.getStartTime())) {
					taskMap.remove(model.getStartTime());
				}
				// Expired reservations are deleted from storage as well, so they are not loaded
				// again.
				mTvSubscribeBiz.deleteSubModel(model, false);
			} else {//小于0：还未播放
				datas.put(model.getStartTime(), model);
				
				// Skipping start times that already have a timer means repeated reloads do not
				// schedule the same reservation twice.
				if (taskMap != null && !taskMap.containsKey(model.getStartTime())) {
					addSubTask(model);
				}
			}
		}
	}
}
