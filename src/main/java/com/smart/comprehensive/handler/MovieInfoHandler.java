/*
 * Android Handler that declares integer message codes in the 10000000 range and dispatches on
 * msg.what in handleMessage. Each listed case, and any unlisted code such as STATE_SHOW_DIALOG or
 * STATE_SHOW_PLAYER, returns without further action.
 */
package com.smart.comprehensive.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MovieInfoHandler extends Handler{

	//开始播放，使用OsdProgram重新请求播放地址
	public static final int START_PALY_OSDPROGRAM_REQUEST = 10000006;
	public static final int START_PALY_OSDPROGRAM_PLAY = 10000007;
	
	public static final int getsourcesortlistcompleted = 10000005;
	
	public static final int STATE_SHOW_ACTIVITY = 10000001;
	public static final int STATE_SHOW_DIALOG = 10000000;
	public static final int STATE_HIDE_DIALOG = 10000002;
	public static final int STATE_SHOW_PLAYER = 10000004;

	private Context _instance;
	


	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * built on a thread that has one.
	 */
	public MovieInfoHandler(Context context)
	{
		_instance = context;
	}
	
	public void handleMessage(Message msg)
	{   Intent intent = new Intent();
		switch (msg.what)
		{  
		
				
		case STATE_SHOW_ACTIVITY:

			break;
		
		case STATE_HIDE_DIALOG:
   
			break;
			

		case START_PALY_OSDPROGRAM_REQUEST:
			
			
			break;

		case START_PALY_OSDPROGRAM_PLAY:

			break;
		
		case getsourcesortlistcompleted:
			break;
		}
		
		
		
	}
	
}
