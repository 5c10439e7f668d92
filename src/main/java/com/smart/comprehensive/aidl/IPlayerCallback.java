package com.smart.comprehensive.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程播放接口（AIDL 形式）：其他应用绑定 IPlayerService 后通过它控制播放
 */
public interface IPlayerCallback extends IInterface {

	public static abstract class Stub extends Binder implements IPlayerCallback {
		private static final String DESCRIPTOR = "com.smart.comprehensive.aidl.IPlayerCallback";
		static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_finish = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_tvPlay = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_getCurrentPos = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getPlayerState = IBinder.FIRST_CALL_TRANSACTION + 9;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * 同一进程内返回 Stub 本身，否则返回转发到远端的 Proxy
		 */
		public static IPlayerCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IPlayerCallback) {
				return (IPlayerCallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			if (code < TRANSACTION_play || code > TRANSACTION_getPlayerState) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(DESCRIPTOR);
			int result = 0;
			switch (code) {
			case TRANSACTION_play:
				play(data.readString(), data.readString(), data.readString(), data.readString(),
						data.readString(), data.readString(), data.readString());
				break;
			case TRANSACTION_pause:
				pause();
				break;
			case TRANSACTION_seekTo:
				seekTo(data.readInt());
				break;
			case TRANSACTION_setVolume:
				setVolume(data.readInt());
				break;
			case TRANSACTION_stop:
				stop();
				break;
			case TRANSACTION_finish:
				finish();
				break;
			case TRANSACTION_tvPlay:
				tvPlay(data.readString());
				break;
			case TRANSACTION_getDuration:
				result = getDuration();
				break;
			case TRANSACTION_getCurrentPos:
				result = getCurrentPos();
				break;
			case TRANSACTION_getPlayerState:
				result = getPlayerState();
				break;
			}
			reply.writeNoException();
			if (code >= TRANSACTION_getDuration) {
				reply.writeInt(result);
			}
			return true;
		}

		private static class Proxy implements IPlayerCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * 写入接口名和参数后发起调用，返回读过异常头的应答（需由调用者回收）
			 */
			private Parcel call(int code, Object... args) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					for (Object arg : args) {
						if (arg instanceof Integer) {
							data.writeInt((Integer) arg);
						} else {
							data.writeString((String) arg);
						}
					}
					mRemote.transact(code, data, reply, 0);
					reply.readException();
					return reply;
				} catch (RemoteException e) {
					reply.recycle();
					throw e;
				} catch (RuntimeException e) {
					reply.recycle();
					throw e;
				} finally {
					data.recycle();
				}
			}

			private int callForInt(int code) throws RemoteException {
				Parcel reply = call(code);
				try {
					return reply.readInt();
				} finally {
					reply.recycle();
				}
			}

			@Override
			public void play(String mvid, String mvname, String volumeid, String volumeIndex,
					String groupname, String playtime, String definition) throws RemoteException {
				call(TRANSACTION_play, mvid, mvname, volumeid, volumeIndex, groupname, playtime, definition).recycle();
			}

			@Override
			public void pause() throws RemoteException {
				call(TRANSACTION_pause).recycle();
			}

			@Override
			public void seekTo(int time) throws RemoteException {
				call(TRANSACTION_seekTo, time).recycle();
			}

			@Override
			public void setVolume(int num) throws RemoteException {
				call(TRANSACTION_setVolume, num).recycle();
			}

			@Override
			public void stop() throws RemoteException {
				call(TRANSACTION_stop).recycle();
			}

			@Override
			public void finish() throws RemoteException {
				call(TRANSACTION_finish).recycle();
			}

			@Override
			public void tvPlay(String channelid) throws RemoteException {
				call(TRANSACTION_tvPlay, channelid).recycle();
			}

			@Override
			public int getDuration() throws RemoteException {
				return callForInt(TRANSACTION_getDuration);
			}

			@Override
			public int getCurrentPos() throws RemoteException {
				return callForInt(TRANSACTION_getCurrentPos);
			}

			@Override
			public int getPlayerState() throws RemoteException {
				return callForInt(TRANSACTION_getPlayerState);
			}
		}
	}

	public void play(String mvid, String mvname, String volumeid, String volumeIndex,
			String groupname, String playtime, String definition) throws RemoteException;

	public void pause() throws RemoteException;

	public void seekTo(int time) throws RemoteException;

	public void setVolume(int num) throws RemoteException;

	public void stop() throws RemoteException;

	public void finish() throws RemoteException;

	public void tvPlay(String channelid) throws RemoteException;

	public int getDuration() throws RemoteException;

	public int getCurrentPos() throws RemoteException;

	public int getPlayerState() throws RemoteException;
}
