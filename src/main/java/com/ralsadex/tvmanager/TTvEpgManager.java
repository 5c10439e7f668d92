/*
 * Queries program event data from the TV service's EPG proxy through a process-wide singleton.
 * Obtaining the proxy also registers an update listener under the key "tcl", and that listener
 * repackages its callbacks as messages for the Handler that TTvManager returns for index 0. Query
 * methods resolve the proxy through the synchronized getProxy and turn a RemoteException into -1,
 * null or an empty result, depending on the method.
 */
package com.ralsadex.tvmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import com.ralsadex.tvmanager.aidl.IDtvEpgProxy;
import com.ralsadex.tvmanager.vo.EnTCLCallBackTvStatusMsg;
import com.ralsadex.tvmanager.vo.EnTCLEpgDescriptionType;
import com.ralsadex.tvmanager.vo.EpgEventInfo;
import com.ralsadex.tvmanager.vo.PresentFollowingEventInfo;

import java.util.ArrayList;

public class TTvEpgManager {

	private static TTvEpgManager sInstance = null;

	private Context mContext;

	private ITclTvService mService = TTvManager.getTvService();

	private IDtvEpgProxy mDtvEpgProxy;

	private DtvEpgUpdateListener mDtvEpgUpdateListener = new DtvEpgUpdateListener();

	/**
	 * Field initializers have already set mService and the listener before this body runs, so
	 * registration can use them.
	 */
	private TTvEpgManager(Context context) {
		this.mContext = context;
		if (mDtvEpgProxy == null) {
			try {
				mDtvEpgProxy = mService.getDtvEpgProxy();
				// The proxy is stored before registering, so it stays cached even if registration
				// throws.
				mDtvEpgProxy.registerDtvEpgUpdateListener("tcl",
						mDtvEpgUpdateListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private synchronized IDtvEpgProxy getProxy() throws RemoteException {
		if (mDtvEpgProxy == null) {
			// Registration runs on a local before the field is set, so the proxy is cached only
			// after its listener is registered; if that fails the field stays null and the next
			// call tries again. Because the method is synchronized, two threads cannot both
			// register.
			IDtvEpgProxy proxy = mService.getDtvEpgProxy();
			proxy.registerDtvEpgUpdateListener("tcl", mDtvEpgUpdateListener);
			mDtvEpgProxy = proxy;
		}
		return mDtvEpgProxy;
	}

	private class DtvEpgUpdateListener extends IDtvEpgUpdateListener.Stub {

		@Override
		public void onEpgUpdate(int reason, int progIndex) {

			// The handler is looked up on every event rather than cached, so a handler set later
			// is picked up; if none is set, the event is only logged.
			Handler mHandler = TTvManager.getInstance(mContext).getHandler(0);
			if (mHandler != null) {
				Bundle b = new Bundle();
				Message msg = mHandler.obtainMessage();
				// Receivers match on the enum's ordinal, so reordering EnTCLCallBackTvStatusMsg
				// changes this message code. The reason and program index travel in the Bundle
				// under "reason" and "programIndex".
				msg.what = EnTCLCallBackTvStatusMsg.EN_TCL_DTV_EPG_UPDATE
						.ordinal();
				b.putInt("reason", reason);
				b.putInt("programIndex", progIndex);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}

			logd("onEpgUpdate--Handler->" + mHandler + ";reason->"
					+ reason + ";progIndex->" + progIndex);
		}
	}

	public static TTvEpgManager getInstance(Context context) {
		if (null == sInstance) {
			synchronized (TTvEpgManager.class) {
				if (null == sInstance) {
					// Only the first caller's context is kept; the listener later uses it to reach
					// TTvManager.
					sInstance = new TTvEpgManager(context);
				}
			}
		}

		return sInstance;
	}

	public int getEventCount(int program_index, long basetime, long endtime) {
		try {
			logd("getEventCount->prog_index is " + program_index);
			logd("basetime is " + basetime + "============================");
			return getProxy().getEventCount(program_index, basetime, endtime);
		} catch (RemoteException e) {
			e.printStackTrace();
			// -1 marks a failed call, distinct from a real count of zero.
			return -1;
		}

	}

	public ArrayList<EpgEventInfo> getEventInfo(int programIndex,
			long startTimeMillis, long endTimeMillis, int maxEventInfoCount) {
		try {
			logd("getEventInfo->prog_index is " + programIndex);
			logd("basetime is " + startTimeMillis + "============================");
			// The proxy's list is cast to ArrayList, and a RemoteException yields null, so callers
			// must check for null.
			return (ArrayList) getProxy().getEventInfo(programIndex,
					startTimeMillis, endTimeMillis, maxEventInfoCount);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}

	}

	public String getEventDescriptor(int program_index, Time baseTime,
			EnTCLEpgDescriptionType epgDescriptionType) {
		try {
			// toMillis(true) ignores the Time's isDst flag when converting to epoch milliseconds.
			long basetime = baseTime.toMillis(true);
			logd("getEventDescriptor->prog_index is " + program_index);
			logd("basetime is " + basetime + "============================");
			return getProxy().getEventDescriptor(program_index, basetime,
					epgDescriptionType);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public PresentFollowingEventInfo getPresentFollowingEventInfo(int prog_index,
			boolean isPresentFollowingEvent,
			EnTCLEpgDescriptionType epgDescriptionType) {
		// An empty object is returned if the call fails; a null from the proxy is passed through.
		PresentFollowingEventInfo pfEventInfo = new  PresentFollowingEventInfo();
		logd("getPresentFollowingEventInfo->prog_index is " + prog_index);
		try {
			pfEventInfo= getProxy().getPresentFollowingEventInfo(
					prog_index, isPresentFollowingEvent, epgDescriptionType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return pfEventInfo;
	}

	public boolean getEpgUpdateStatus() {
		boolean updateStatus = false;
		try {
			// false covers both "not updating" and "proxy unreachable".
			updateStatus = getProxy().getEpgUpdateStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return updateStatus;
	}

	private static void logd(String msg) {
		Log.d("TTvEpgManager", msg);
	}

}
