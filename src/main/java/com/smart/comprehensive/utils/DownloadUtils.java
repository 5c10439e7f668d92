/*
 * Downloads a file over HTTP to the path FileUtil derives from an app name, reports progress
 * through the caller's Handler, and on success hands the file to the package installer. downFile
 * drives the whole process. It streams the response into a 5120-byte buffer and posts message
 * codes 10001 (no save path), 10002 (progress as "N%"), 10003 (done, with path) or 10004 (failed),
 * then calls installApplication. isStopDownload is read during the copy loop and decides whether a
 * final message is sent, while isLoading is true during an active copy. The remaining public
 * methods are standalone stream and path helpers.
 */
package com.smart.comprehensive.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.smart.comprehensive.log.VoiceLog;
import com.torrevio.tools.data.SteelDataType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadUtils {
	/**
	 * Caller-supplied Handler that receives every progress and result message from downFile, and
	 * the per-chunk empty messages from write2SDFromInput. downFile uses it without a null check.
	 */
	private Handler downloadHandler;
	private int FILESIZE = 4096;
	private boolean isLoading = false;
	/**
	 * downFile never resets this flag. Once it is set, later downloads stop at their first read
	 * until setStopDownload(false) is called.
	 */
	private boolean isStopDownload = false;
	private Context mContext;
	/**
	 * Only the private handler below handles this code; installApplication posts it 50 seconds
	 * after a fallback install starts.
	 */
	private static final int DISMISS_INSTALL_WAITING_DIALOG = 10000021;

	public DownloadUtils(Handler handler, Context context) {
		downloadHandler = handler;
		this.mContext = context;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void downFile(String urlStr, String appName) {
		VoiceLog.logInfo("Download file",urlStr);
		boolean state = false;
		String savePath = FileUtil.getSaveFilePath(appName);
		if (SteelDataType.isEmpty(savePath)) {
			downloadHandler
					.sendMessage(Message.obtain(downloadHandler, 10001, ""));
		} else {
			DebugUtil.i("GGGG", "===downFile===savePath===" + savePath);
			HttpClient client = null;
			InputStream inputStream = null;
			FileOutputStream out = null;
			// leaving the request early still reports the failed download below
			request: try {
				client = HttpUtil.getDefualtHttpClient();
				HttpGet httpGet = new HttpGet(urlStr);
				HttpResponse response = client.execute(httpGet);

				// A status of 400 or above, or a missing body, leaves state false.
				if (response.getStatusLine().getStatusCode() >= 400) {
					break request;
				}
				inputStream = response.getEntity().getContent();
				if (null == inputStream) {
					break request;
				}
				long size = response.getEntity().getContentLength();
				long downloadsize = 0;
				File saveFilePath = new File(savePath);

				if (!saveFilePath.getParentFile().exists()) {
					saveFilePath.getParentFile().mkdirs();
				}
				if(savePath.contains("/data/data")){
					FileUtil.chmodDataDir(savePath);
				}
				out = new FileOutputStream(saveFilePath);
				int buffersize = 5120;
				int length = buffersize;
				int offset = 0;
				byte[] buffer = new byte[buffersize];

				int readsize = 0;
				// Each read fills the buffer from offset onward, so bytes accumulate and are
				// written only once all 5120 are held. For example, reads of 3000 then 2120
				// produce one write of 5120. The stop flag is checked after each read, so the
				// chunk just read is dropped.
				while ((readsize = inputStream.read(buffer, offset, length)) != -1) {
					if (isStopDownload) {
						break;
					}
					isLoading = true;

					offset += readsize;
					length -= readsize;

					if (offset == buffersize) {
						out.write(buffer, 0, offset);
						offset = 0;
						length = buffersize;
					}
					// With a known length, a read that would push the count past that length is
					// not counted, so the rate never exceeds 100. An unknown (negative) length
					// counts every byte and reports 0%.
					if (size < 0 || readsize + downloadsize <= size) {
						downloadsize += readsize;
					}
					int rate = size > 0 ? (int) (downloadsize * 100 / size) : 0;
					downloadHandler.sendMessage(Message.obtain(downloadHandler,
							10002, rate + "%"));
				}

				// An unknown length is replaced by the bytes counted, so the final rate comes out
				// 100. An empty body leaves size 0, the division below then throws
				// ArithmeticException, and the catch leads to the failure message.
				if (size < 0 && !isStopDownload) {
					size = downloadsize;
				}
				// Writes the partly filled buffer left after the last read.
				if (offset > 0 && !isStopDownload) {
					out.write(buffer, 0, offset);
					int rate = (int) (downloadsize * 100 / size);
					downloadHandler.sendMessage(Message.obtain(downloadHandler,
							10002, rate + "%"));
				}
				int rate = (int) (downloadsize * 100 / size);
				DebugUtil.i("GGGG", "doanload stop rate " + rate);
				// Success requires every expected byte to have been counted.
				if (rate == 100) {
					state = true;

				}
			} catch (Exception e) {
				DebugUtil.i("GGGG", "doanload ex " + DebugUtil.getExceptionMessage(e));
			} finally {
				isLoading = false;
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (out != null) {
						out.close();
					}
					if (client != null) {
						// Only expired connections are closed here.
						client.getConnectionManager().closeExpiredConnections();
					}
				} catch (Exception e) {
				}
			}
			// A stopped download sends neither the success message nor the failure message.
			if (!isStopDownload) {
				if (state) {
					downloadHandler.sendMessage(Message.obtain(downloadHandler,
							10003, FileUtil.getSaveFilePath(appName)));
					installApplication(FileUtil.getSaveFilePath(appName),
							this.mContext);
				} else {
					downloadHandler.sendMessage(Message.obtain(downloadHandler,
							10004, ""));
				}
			}
		}
	}

	/**
	 * Returns the external storage root when it is mounted, and an empty string otherwise.
	 */
	public static String getSaveImagePathDir() {
		String savePath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		if (savePath == null) {
			savePath = "";
		}

		return savePath;
	}

	/**
	 * Returns null when the URL is malformed or the connection fails. Closing the returned stream
	 * is left to the caller.
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Creates the directory and the file, then copies input until read returns 0 or -1, sending
	 * empty message 0 per chunk. The input stream is left open and exceptions are only printed, so
	 * the returned file may be null or partly written.
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			FileUtil.createDir(path);
			file = FileUtil.createSDFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[FILESIZE];
			int temp;
			while ((temp = input.read(buffer)) > 0) {
				output.write(buffer, 0, temp);
				if (downloadHandler != null) {
					downloadHandler.sendEmptyMessage(0);
				}
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public boolean isStopDownload() {
		return isStopDownload;
	}

	public void setStopDownload(boolean isStopDownload) {
		this.isStopDownload = isStopDownload;
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this object, and that thread must have one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISMISS_INSTALL_WAITING_DIALOG:
				Intent dismissInstallDialog = new Intent(
						"com.mv.silent.install.dismiss.dialog");
				dismissInstallDialog.putExtra("need_finish", true);
				mContext.sendBroadcast(dismissInstallDialog);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Opens the system installer for the APK through a VIEW intent. If starting the activity
	 * throws, it broadcasts a waiting-dialog request, schedules that dialog's dismissal after
	 * 30000 + 20 * 1000 = 50000 ms, and installs silently through ActivityUtil.
	 */
	private void installApplication(String file, Context context) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.setDataAndType(Uri.fromFile(new File(file)),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception ex1) {
			DebugUtil.i("GGGG", "==package-archive==" + file);
			DebugUtil.i("GGGG", "==send broadcast==");
			context.sendBroadcast(new Intent(
					"com.mv.silent.install.show.dialog"));
			handler.sendEmptyMessageDelayed(DISMISS_INSTALL_WAITING_DIALOG,
					30000 + 20 * 1000);
			boolean adbIntallResult = ActivityUtil
					.installApplicationSilently(file);
			DebugUtil.i("GGGG", "==adbIntallResult==" + adbIntallResult);
			VoiceLog.logInfo("installApplication", "==adbIntallResult==" + adbIntallResult);
		}

	}

}
