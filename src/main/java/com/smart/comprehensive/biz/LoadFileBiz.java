package com.smart.comprehensive.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.valvilin.base.data.check.CheckParameter;
import com.valvilin.base.data.check.ValvilinCRC32;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.net.VoiceRequest;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.torrevio.tools.data.SteelDataType;
import com.torrevio.tools.util.SteelTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class LoadFileBiz {
	public static final int DISMISS_INSTALL_WAITING_DIALOG = 10001;
	private boolean needLoad = true;
	private int updateProgressWhat = -1;
	private int loadSuccessWhat = -1;
	private int loadFailedWhat = -1;
	private Handler mHandler = null;
	private int p2pType = -1;

	public LoadFileBiz(int updateProgressWhat, int loadSuccessWhat, int loadFailedWhat, Handler mHandler) {
		super();
		this.updateProgressWhat = updateProgressWhat;
		this.loadSuccessWhat = loadSuccessWhat;
		this.loadFailedWhat = loadFailedWhat;
		this.mHandler = mHandler;
	}

	public LoadFileBiz(int updateProgressWhat, int loadSuccessWhat, Handler mHandler) {
		super();
		this.updateProgressWhat = updateProgressWhat;
		this.loadSuccessWhat = loadSuccessWhat;
		this.mHandler = mHandler;
	}

	public LoadFileBiz(int loadSuccessWhat, Handler mHandler) {
		super();
		this.loadSuccessWhat = loadSuccessWhat;
		this.mHandler = mHandler;
	}

	public void setP2pType(int p2pType) {
		this.p2pType = p2pType;
	}

	public void setNeedLoad(boolean needLoad) {
		this.needLoad = needLoad;
	}

	public void setUpdateProgressWhat(int updateProgressWhat) {
		this.updateProgressWhat = updateProgressWhat;
	}

	public void setLoadSuccessWhat(int loadSuccessWhat) {
		this.loadSuccessWhat = loadSuccessWhat;
	}

	public void setLoadFailedWhat(int loadFailedWhat) {
		this.loadFailedWhat = loadFailedWhat;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void handleLoadApk(final String[] urlArr, final int times, final boolean isLoadingP2P) {
		final String savePath = FileUtil.getSaveFilePath("tempppp.apk");
		DebugUtil.i("GGGG", "===handleLoadApk==savePath==" + savePath);
		VoiceLog.logInfo("handleLoadApk", "===handleLoadApk==savePath==" + savePath);
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean result = false;
				if (isLoadingP2P) {
					MVDeviceConfig.isP2PApkLoading = true;
				}
				for (int i = 0; i < times; i++) {
					result = loadFileSingleTimes(urlArr, savePath);
					if (result) {
						break;
					}
				}
				if (isLoadingP2P) {
					MVDeviceConfig.isP2PApkLoading = false;
				}
				Message message = Message.obtain();
				message.obj = p2pType;
				if (result && loadSuccessWhat != -1 && mHandler != null) {
					message.what = loadSuccessWhat;
					mHandler.sendMessage(message);
					mHandler.sendEmptyMessage(loadSuccessWhat);
				} else if (!result && loadFailedWhat != -1 && mHandler != null) {
					message.what = loadFailedWhat;
					mHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 尝试多个地址下载
	 */
	private boolean loadFileSingleTimes(String[] urlArr, String savePath) {
		boolean result = false;
		if (!SteelTools.isEmpty(urlArr)) {
			for (int i = 0; i < urlArr.length; i++) {
				String loadPath = urlArr[i];
				if (!SteelTools.isEmpty(loadPath) && !loadPath.startsWith("http")) {
					loadPath = VoiceRequest.getRequestUrl() + loadPath;
				}
				result = downloadFile(loadPath, savePath);
				if (result) {
					break;
				}
			}
		}
		return result;
	}

	// 检查剩余空间
	private boolean checkFreeSpace(File file, long lenth) {

		VoiceLog.logInfo("STEEL-CHINA", "TotalSpace", file.getTotalSpace() + "", "UsableSpace", file.getUsableSpace() + "", "FreeSpace", file.getFreeSpace() + "", "File Size",
				lenth + "");
		long freeSpace = 0;
		try {
			StatFs spaceSize = new StatFs(file.getParent());
			freeSpace = (long) spaceSize.getAvailableBlocks() * spaceSize.getBlockSize();
		} catch (Exception e) {
		}

		if (file.getFreeSpace() > lenth || freeSpace > lenth) {
			return true;
		}
		return false;
	}

	/**
	 * 下载文件
	 * 
	 * @param urlFile
	 *            下载地址
	 * @param savePath
	 *            文件保存地址
	 */
	private boolean downloadFile(String urlFile, String savePath) {
		VoiceLog.logInfo("Download file", urlFile);
		boolean result = false;
		HttpClient client = null;
		InputStream content = null;
		FileOutputStream out = null;
		DebugUtil.i("GGGG", "==savePath==" + savePath);
		VoiceLog.logError("downloadFile", "==savePath==" + savePath);
		try {
			client = HttpUtil.getDefualtHttpClient();
			HttpGet httpGet = new HttpGet(urlFile);
			HttpResponse response = client.execute(httpGet);
			int getCode = response.getStatusLine().getStatusCode();
			DebugUtil.i("GGGG", "==getStatusCode==" + getCode);
			VoiceLog.logError("downloadFile", "==getStatusCode==" + getCode);
			if (getCode < 400) {
				content = response.getEntity().getContent();
			}
			if (content != null) {
				long lenth = response.getEntity().getContentLength();

				int total = 0;
				File saveFile = new File(savePath);
				checkFreeSpace(saveFile, lenth);
				saveFile.getParentFile().mkdirs();
				if (savePath.contains("/data/data")) {
					chmodDataDir(savePath);
				}
				DebugUtil.i("GGGG", "==mkdirs==");
				VoiceLog.logError("downloadFile", "==mkdirs==");
				out = new FileOutputStream(saveFile);
				int size = 1024 * 5;
				int actualLenth = size;
				int actualStart = 0;
				int len = 0;
				byte[] bt = new byte[size];
				while (needLoad && (len = content.read(bt, actualStart, actualLenth)) != -1) {
					actualStart += len;
					actualLenth -= len;
					if (actualStart == size) {
						out.write(bt, 0, actualStart);
						actualStart = 0;
						actualLenth = size;
					}
					if (total + len <= lenth) {
						total += len;
					}
					int cacheSize = (int) (total * 100L / lenth);
					if (updateProgressWhat != -1 && mHandler != null) {
						mHandler.sendMessage(Message.obtain(mHandler, updateProgressWhat, cacheSize + "%"));
					}
				}
				if (actualStart > 0) {
					out.write(bt, 0, actualStart);
					total += actualStart;
					int cacheSize = (int) (total * 100L / lenth);
					if (updateProgressWhat != -1 && mHandler != null) {
						mHandler.sendMessage(Message.obtain(mHandler, updateProgressWhat, cacheSize + "%"));
					}
				}
				DebugUtil.i("GGGG", "==download isLoading===" + needLoad);
				if (needLoad) {
					result = true;
				}
			}

		} catch (Exception e) {
			DebugUtil.i("GGGG", DebugUtil.getExceptionMessage(e));
			VoiceLog.logError("downloadFile", DebugUtil.getExceptionMessage(e));
		} finally {
			try {
				if (content != null) {
					content.close();
				}
				if (out != null) {
					out.close();
				}
				if (client != null) {
					client.getConnectionManager().closeExpiredConnections();
				}
			} catch (Exception e) {
			}
		}
		DebugUtil.i("GGGG", "==download result===" + result);
		return result;
	}

	private void chmodDataDir(String savePath) {
		try {
			while (savePath != null && savePath.contains("/data/data/") && !savePath.endsWith("/data") && !savePath.endsWith("/data/")) {
				File file = new File(savePath);
				String[] args = { "chmod", "755", savePath, };
				ProcessBuilder processBuilder = new ProcessBuilder(args);
				processBuilder.start();
				savePath = file.getParent();
			}
		} catch (Exception e) {
			DebugUtil.i("GGGG", "==chmod file==" + DebugUtil.getExceptionMessage(e));
		}
	}

	// 检查安装包数据是否正确
	public static Object[] checkJarLocal(InputStream is, String checkCode) {
		Object[] objs = new Object[2];
		boolean b = false;
		byte[] data = null;
		if (is != null) {
			CheckParameter checkParameter = new CheckParameter();
			ValvilinCRC32 crc = new ValvilinCRC32(checkParameter);
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = is.read(buffer)) != -1) {
					bos.write(buffer, 0, n);
				}
				data = bos.toByteArray();
				if (data != null) {
					crc.update(data);
					long localCode = crc.getLongValue();
					if (SteelDataType.getLong(checkCode) == localCode) {
						b = true;
					}
					DebugUtil.i("GGGG", "===localCode==" + localCode + "===checkCode===" + checkCode);
				}
			} catch (Exception e) {

			}
		}
		objs[0] = b;
		objs[1] = data;
		return objs;
	}

	public void installApplication(Context mContext, String filePath) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		} catch (Exception e) {
			DebugUtil.i("GGGG", "==package-archive==" + filePath);
			VoiceLog.logInfo("installApplication", "==package-archive==" + filePath);
			DebugUtil.i("GGGG", "==send broadcast==");
			Intent showIntent = new Intent("com.mv.silent.install.show.dialog");
			mContext.sendBroadcast(showIntent);
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(DISMISS_INSTALL_WAITING_DIALOG, 50 * 1000);
			}
			boolean adbIntallResult = installApplicationSilently(filePath);
			DebugUtil.i("GGGG", "==adbIntallResult==" + adbIntallResult);
			VoiceLog.logInfo("installApplication", "==adbIntallResult==" + adbIntallResult);
		}
	}

	private boolean installApplicationSilently(String filePath) {
		boolean result = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Process process = Runtime.getRuntime().exec("adb connect 127.0.0.1");
					try {
						process.waitFor();
					} catch (Exception e1) {
					}
				} catch (IOException e) {
				}
			}
		}).start();
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
		}
		try {
			String[] installArgs = { "adb", "-s", "127.0.0.1:5555", "install", "-r", filePath };
			Process process = Runtime.getRuntime().exec(installArgs);
			try {
				process.waitFor();
			} catch (InterruptedException e) {
			}
		} catch (IOException e) {
			DebugUtil.i("GGGG", "==adb install==" + filePath);
			VoiceLog.logInfo("installApplication", "==adb install ==" + filePath);
			result = false;
		}
		return result;
	}

}
