/*
 * Base for an Android service that receives video and TV commands as started-service intents and
 * turns each one into a call on an overridable hook. Intents arrive through onStartCommand, whose
 * platform default forwards to onStart. onStart matches the action, reads the extras that action
 * uses, parses the optional start time, and calls the matching demand or channel hook; by default
 * each hook only logs. Only the unknown-channel hook returns a value, and a true answer is sent
 * back as a broadcast. The static helpers go the other way, starting services to push a channel
 * list or to show an on-screen view.
 */
package com.iflytek.xiri.video.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class AbsService extends Service {
	public static String TAG = "AbsService";
	
	/**
	 * onStart compares intent actions against these strings, except for TV demands, which it
	 * matches against its own literal, so reassigning TVDEMAND does not change dispatch.
	 */
	public static String VIDEOLISTDEMAND = "com.iflytek.xiri.video.VIDEOLISTDEMAND";
	public static String TVDEMAND = "com.iflytek.xiri.video.TVDEMAND";
	public static String VIDEODETAIL = "com.iflytek.xiri.video.VIDEODETAIL";
	public static String VIDEOPLAY = "com.iflytek.xiri.video.VIDEOPLAY";

	public static String NextChannel = "com.iflytek.xiri.video.NEXTCHANNEL";
	public static String PreChannel = "com.iflytek.xiri.video.PRECHANNEL";
	
	/**
	 * time is null when the starttime extra is missing or blank, and channelnumber is -1 when its
	 * extra is absent.
	 */
	protected void onTVDemand(int channelnumber,String channelname,Date time,String json,Intent intent){
		Log.d(TAG, "onTVDemand");
	}

	protected void onVideoListDemand(String searchurl,String json,Intent intent){
		Log.d(TAG, "onVideoDemand");
	}
	protected void onVideoDetailDemand(String videoid,String episodeid,String json,Intent intent){
		Log.d(TAG, "onVideoDetailDemand");
	}
	protected void onVideoPlayerDemand(String videoid,String episodeid,String json,Intent intent){
		Log.d(TAG, "onVideoPlayerDemand");
	}
	/**
	 * Returning true makes onStart broadcast the ANSWERUNKNOWN action; the default false sends
	 * nothing back.
	 */
	protected boolean onUnknownChannelDemand(int channelnumber,String channelname, Date time,String json,Intent intent){
		Log.d(TAG, "onUnknownChannelDemand");
		return false;
	}
	
	/**
	 * The list is cast to Serializable, so it must be a serializable List such as an ArrayList of
	 * ChannelInfo, or the cast throws ClassCastException.
	 */
	public static void updateTVChannel(Class clazz,Context context,String sourcename,List<ChannelInfo> lst){
		Log.d(TAG, "updateTVChannel");
		Intent in = new Intent();  
		in.setAction("com.iflytek.xiri.video.UPDATETVCHANNEL");
		in.putExtra("classname", clazz.getName());
		in.putExtra("packagename",  context.getPackageName());
		in.putExtra("sourcename", sourcename);
		in.putExtra("channelinfolist",  (Serializable)lst);
		context.startService(in);  
	}
	
	/**
	 * The intent names only the action and carries no extras.
	 */
	public static void popOsdView(Context context){
		Log.d(TAG, "backToXiri");
		Intent in = new Intent("com.iflytek.xiri.video.xirivideoservice.poposdview");
		context.startService(in);
	}

	
	/**
	 * Final and returning null, so clients cannot bind and subclasses receive commands only
	 * through started intents.
	 */
	@Override
    public final IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
    public final void onLowMemory() {
		super.onLowMemory();
	}

	@Override
    public final void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
    public final void onStart(Intent intent, int startId) {
		Log.d(TAG, "onStart app=" +this.getApplicationContext().getPackageName());
		// A null intent skips all dispatch but still reaches super.onStart.
		if(intent != null){
			if("com.iflytek.xiri.video.QUERYUNKNOWN".equals(intent.getAction())){
				try {
					int number = intent.getIntExtra("channelnumber", -1);
					String channelname = intent.getStringExtra("channelname");
					String time = intent.getStringExtra("starttime");
					// starttime must match this pattern in the default locale and time zone; a
					// mismatch throws ParseException, caught below, so the hook is not called and
					// nothing is broadcast.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Log.d(TAG, "channelname=" + channelname);
					boolean iswant = false;
					// Missing or whitespace-only starttime passes a null Date instead of being
					// parsed.
					if(time == null || "".equals(time.trim())){
						iswant = this.onUnknownChannelDemand(number, channelname,null,intent.getStringExtra("json"),intent);
					}
					else{
						iswant = this.onUnknownChannelDemand(number, channelname, df.parse(time),intent.getStringExtra("json"),intent);
					}
					Log.d(TAG, "onUnknownChannelDemand "+ channelname +" iswant=" +iswant);
					if(iswant){
						Intent in = new Intent();  
						in.setAction("com.iflytek.xiri.video.svc.ANSWERUNKNOWN");
						this.sendBroadcast(in);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}  
				
			}
			else if("com.iflytek.xiri.video.TVDEMAND".equals(intent.getAction())){
				try {
					int number = intent.getIntExtra("channelnumber", -1);
					String channelname = intent.getStringExtra("channelname");
					String time = intent.getStringExtra("starttime");
					Log.e(TAG, "time=" +time);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					if(time == null || "".equals(time.trim())){
						this.onTVDemand(number, channelname,null,intent.getStringExtra("json"),intent);
					}
					else{
						this.onTVDemand(number, channelname, df.parse(time),intent.getStringExtra("json"),intent);
					}

				} catch (ParseException e) {
					// A malformed starttime ends here, and onTVDemand is skipped for that intent.
					e.printStackTrace();
				}  
			}
			else if(VIDEOLISTDEMAND.equals(intent.getAction())){
				// The video actions read plain string extras, so a missing extra arrives as null
				// and nothing can fail to parse.
				String url = intent.getStringExtra("url");
				Log.e(TAG, "intent=" +intent);
				this.onVideoListDemand(url,intent.getStringExtra("json"),intent);
			}
			else if(VIDEODETAIL.equals(intent.getAction())){
				String id = intent.getStringExtra("id");
				String episode = intent.getStringExtra("episode");
				this.onVideoDetailDemand(id,episode,intent.getStringExtra("json"),intent);
			}
			else if(VIDEOPLAY.equals(intent.getAction())){
				String id = intent.getStringExtra("id");
				String episode = intent.getStringExtra("episode");
				this.onVideoPlayerDemand(id,episode,intent.getStringExtra("json"),intent);
			}
			else if(NextChannel.equals(intent.getAction())){
				// The channel-step actions hand over the whole intent without reading any extras.
				this.onNextChannel(intent);
			}
			else if(PreChannel.equals(intent.getAction())){
				this.onPrevChannel(intent);
			}
		}
		super.onStart(intent, startId);
	}

	/**
	 * Left to the platform default, which calls onStart; an override that skips super would bypass
	 * all dispatch.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		 return super.onStartCommand(intent, flags, startId);
	}

	@Override
    public final boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	protected void onNextChannel(Intent intent){
		Log.d(TAG, "onNextChannel");
	}
	
	protected void onPrevChannel(Intent intent){
		Log.d(TAG, "onPrevChannel");
	}

}
