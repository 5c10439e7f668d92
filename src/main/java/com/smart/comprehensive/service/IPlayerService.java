/*
 * Bound service that exposes playback control to other processes through the IPlayerCallback AIDL
 * stub. play and tvPlay hand the request to HandleXiriSearchMovieBiz. pause, seekTo, setVolume,
 * stop and finish become broadcasts that a receiver elsewhere must handle. onCreate builds the
 * helpers the stub uses; Android calls onCreate before onBind, so they exist before any binder
 * call arrives. The three query methods return fixed zeros.
 */
package com.smart.comprehensive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.smart.comprehensive.aidl.IPlayerCallback;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.DeviceUpgradeBiz;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.biz.HandleXiriSearchMovieBiz;
import com.smart.comprehensive.model.DeviceAssetsInfo;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.PlayManager;
import com.torrevio.tools.data.SteelDataType;

public class IPlayerService extends Service {
	
	private MvApplication mvApplication=null;

	private GetMvDetailInfoBiz mGetMvDetailInfoBiz=null;
	private HandleXiriSearchMovieBiz mHandleXiriSearchMovieBiz;

	private PlayManager mPlayManager=null;
	
	/**
	 * Overwritten on each tvPlay call, from the application cache or a local file.
	 */
	private DeviceAssetsInfo mDeviceAssetsInfo = null;

	private final IPlayerCallback.Stub mBinder = new IPlayerCallback.Stub() {
		// Shared by all broadcast methods; each call replaces it with a new Intent before sending.
		Intent intent=null;
		
		public void play(String mvid,String mvname,String volumeid,String volumeIndex,
				String groupname, String playtime,String definition) throws RemoteException {
			DebugUtil.i("GGGG", "===mvid==="+mvid+"==mvname=="+mvname+"==volumeindex=="+volumeIndex);
			
			//交给HandleXiriSearchMovieBiz处理mv播放
			mHandleXiriSearchMovieBiz.handleMvPlayerEvent("",-1, false, mGetMvDetailInfoBiz, null, IPlayerService.this, mvid,volumeid,volumeIndex,mvname,groupname,playtime,null,definition,null, null);
		}
		public void pause() throws RemoteException {
			Log.i("GGGG", "===IPlayerService==pause==");
			// The action strings here and the "pos" and "num" extras are the contract with the
			// receiving side; renaming any of them breaks delivery.
			this.intent = new Intent("com.zbsy.iplayer.pause");
			sendBroadcast(intent);
		}
		public void seekTo(int time) throws RemoteException {
			this.intent = new Intent("com.zbsy.iplayer.seek");
			this.intent.putExtra("pos", time);
			sendBroadcast(intent);
		}
		public void setVolume(int num) throws RemoteException {
			this.intent = new Intent("com.zbsy.iplayer.volume");
			this.intent.putExtra("num", num);
			sendBroadcast(intent);
		}
		public void stop() throws RemoteException {
			this.intent = new Intent("com.zbsy.iplayer.stop");
			sendBroadcast(intent);
		}
		public void finish() throws RemoteException {
			this.intent = new Intent("com.zbsy.iplayer.finish");
			sendBroadcast(intent);
		}

		@Override
		public void tvPlay(String channelid) throws RemoteException {
			//获得设备信息
			mDeviceAssetsInfo = mvApplication.getDeviceInfo();
			// Reads the local file only when the application has no cached info, then stores the
			// result so later calls can skip the file.
			if (mDeviceAssetsInfo == null) {
				// 本地获取数据
				DeviceUpgradeBiz mDeviceUpgradeBiz = new DeviceUpgradeBiz(
						IPlayerService.this);
				mDeviceAssetsInfo = mDeviceUpgradeBiz.getDataFromLocalFileAccordAssest("tvPlay");
				// 加入到Application缓存
				mvApplication.setDeviceInfo(mDeviceAssetsInfo);
			}
			
			// Logs the company and version only when the device info is present.
			if (mDeviceAssetsInfo != null) {
				Log.i("suifenglanmo", "===getNewCompany==="+mDeviceAssetsInfo.getNewCompany()+"==getNewCoVersion=="+mDeviceAssetsInfo.getNewCoVersion());
			}
			// Both branches make the same handleTvPlayerEvent call. The else branch runs only when
			// the info is present and matches one specific company and version pair, and it
			// differs only by logging.
			if(SteelDataType.isEmpty(mDeviceAssetsInfo)||!"TCL".equals(mDeviceAssetsInfo.getNewCompany())||!"A002".equals(mDeviceAssetsInfo.getNewCoVersion())){
				//按原来的逻辑执行
				mHandleXiriSearchMovieBiz.handleTvPlayerEvent(IPlayerService.this, channelid,mvApplication);
			}else{
				Log.i("suifenglanmo", "===call mPlayManager.preparePlay to change sign source===");
				mHandleXiriSearchMovieBiz.handleTvPlayerEvent(IPlayerService.this, channelid,mvApplication);
			}
			
		}

		@Override
		public int getDuration() throws RemoteException {
			// Fixed at 0, as are getCurrentPos and getPlayerState, so clients cannot read real
			// duration, position or state through this binder.
			return 0;
		}

		@Override
		public int getCurrentPos() throws RemoteException {
			return 0;
		}

		@Override
		public int getPlayerState() throws RemoteException {
			return 0;
		}
	};

	public void onCreate() {
		super.onCreate();
		Log.i("GGGG", "===IPlayerService==onCreate==");
		// The cast requires the manifest's application class to be MvApplication; any other class
		// throws ClassCastException here.
		mvApplication=(MvApplication) getApplication();	
		mHandleXiriSearchMovieBiz=new HandleXiriSearchMovieBiz();
		mGetMvDetailInfoBiz=new GetMvDetailInfoBiz(IPlayerService.this,mvApplication);
		
		// The service context and the shared application are passed in, as for the other helpers.
		mPlayManager=new PlayManager(IPlayerService.this,mvApplication);

	}

	public IBinder onBind(Intent arg0) {
		Log.i("GGGG", "===IPlayerService==onBind==");
		// Every client binds to this one stub instance, so all clients share its intent field and
		// the cached device info.
		return mBinder;
	}

}
