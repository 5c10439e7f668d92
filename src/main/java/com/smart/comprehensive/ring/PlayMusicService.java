/*
 * Plays, pauses or stops audio from a URL on command by broadcast, and reports its state back by
 * broadcast. Commands arrive on PLAY_MUSIC with the extras PlayOrStop (play, stop or pause),
 * address and _scene. The scene is echoed in every START_MEDIA_PLAYER or STOP_MEDIA_PLAYER
 * broadcast. A play loads the URL on a new thread with prepareAsync, and onPrepared starts
 * playback; completion, errors, stop and pause all report STOP_MEDIA_PLAYER. The receiver is
 * registered in onCreate and removed in onDestroy, which also releases the player.
 */
package com.smart.comprehensive.ring;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * 播放、停止音频服务
 */
public class PlayMusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{

    class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String name=intent.getStringExtra("PlayOrStop");
            final String url=intent.getStringExtra("address");
            // Overwritten on every command, so replies sent later, including one from an earlier
            // prepare, carry the most recent scene.
            scene = intent.getStringExtra("_scene");
            if(name.equals("play")){
                if("".equals(url) || url == null || "null".equals(url)){
                    stop();
                } else {
                    // Resumes the existing player only when the previous command was pause and the
                    // URL is unchanged; otherwise the URL is loaded afresh. For example, pause
                    // then play of the same URL calls start(), while play of a different URL
                    // reloads.
                    if(!"pause".equals(state) || !url.equals(currentUrl)){
                        currentUrl = url;
                        // Loading runs off the receiver's thread; play is synchronized, so
                        // overlapping loads run one at a time.
                        new Thread(new Runnable() {
                            public void run() {
                                play(url);                            
                            }
                        }).start();
                    }  else {
                        if(mMediaPlayer != null){
                            try {
                                mMediaPlayer.start();
                            } catch (Exception e) {
                            }
                            
                        }
                    }
                }
            } else if(name.equals("stop")){
                stop();
            } else if("pause".equals(name)){
                pause();
            }
            // Records the last command even when it became a stop or was ignored, because the
            // resume check above reads it.
            state = name;
        }
        
    }
    
    public static final String PLAY_MUSIC = "com.action.PlayMusic";//播放
    public static final String STOP_MEDIA_PLAYER = "com.action.StopMediaPlayer";//停止
    public static final String START_MEDIA_PLAYER = "com.action.StartMediaPlayer";//开始
    private MediaPlayer mMediaPlayer;
    private BroadcastReceiver mBroadcastReceiver;
    private String scene = "";
    /**
     * Starts as play so that the first play command always loads its URL.
     */
    private String state = "play";
    private String currentUrl;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        registerReceiver();
    }

    private synchronized void play(String url){
        // Recreates the player after a release and attaches this service again as the listener for
        // all three callbacks.
        if(mMediaPlayer == null){
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
        }
        try{
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        } catch (IllegalStateException e) {
            Log.i("aaa", "Illegal===========");
            e.printStackTrace();
        } 
        try {
            
            // reset puts the player back in the idle state, the only state in which setDataSource
            // is allowed, whatever state the earlier load left it in.
            mMediaPlayer.reset();   
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.i("aaa", "ERROR====" +e.toString());
            // A bad URL or a state error reports stop instead of start; failures during the
            // asynchronous prepare arrive through onError instead.
            sendBroadCastToActivity(STOP_MEDIA_PLAYER);
            e.printStackTrace();
        }
    }
    
    private void stop(){
        // Every path broadcasts STOP_MEDIA_PLAYER, even when no player exists, so listeners always
        // get a reply.
        if(mMediaPlayer == null){
            sendBroadCastToActivity(STOP_MEDIA_PLAYER);
            Log.i("aaa", "stop on command=======");
        } else {
            try {
                if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                } else {
                    mMediaPlayer.reset();
                }
                sendBroadCastToActivity(STOP_MEDIA_PLAYER);
            } catch (Exception e) {
                Log.i("aaa", "ERROR====" +e.toString());
                mMediaPlayer.reset();
                e.printStackTrace();
                sendBroadCastToActivity(STOP_MEDIA_PLAYER);
            }
            Log.i("aaa", "stop on command=======");
        }
    }
    
    private void pause(){
        try {
            
            if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
            // Pause is reported with the stop action, because no paused action is defined.
            sendBroadCastToActivity(STOP_MEDIA_PLAYER);    
            } catch (Exception e) {
            Log.i("aaa", "ERROR====" +e.toString());
            mMediaPlayer.reset();
            e.printStackTrace();
            sendBroadCastToActivity(STOP_MEDIA_PLAYER);
        }
        Log.i("aaa", "pause on command=======");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if(mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
        if ( mMediaPlayer != null ){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //-38 为非法状态调用产生的错误，不通知停止
        if (what != -38) {
			sendBroadCastToActivity(STOP_MEDIA_PLAYER);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        sendBroadCastToActivity(START_MEDIA_PLAYER);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset leaves the player idle and ready for the next setDataSource.
        mp.reset();
        sendBroadCastToActivity(STOP_MEDIA_PLAYER);
    }
    
	private void sendBroadCastToActivity(String action) {
		Intent mIntent = new Intent();
		mIntent.setAction(action);
		mIntent.putExtra("_scene", scene);
		sendBroadcast(mIntent);
	}
    
    private void registerReceiver()
    {
        mBroadcastReceiver=new MyBroadcastReceiver();
        IntentFilter mIntentFilter=new IntentFilter();
        mIntentFilter.addAction(PLAY_MUSIC);
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }
}
