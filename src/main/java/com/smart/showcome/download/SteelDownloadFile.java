/*
 * Downloads one HTTP file into one of several storage directories, reporting each stage through a
 * SteelDownloadCallBack. The constructor builds the candidate directories. downloadFile then
 * resolves redirects with getDownloadName and asks getSaveFilePath where to write; that method can
 * also find a complete copy that already exists. It streams the body to disk and moves to the next
 * candidate when the written length does not match the announced size. A static lock runs one
 * download at a time across all instances, and setCallBack(false) silences every callback.
 */
package com.smart.showcome.download;

import android.annotation.SuppressLint;
import android.os.StatFs;

import com.valvilin.base.tools.ValvilinFileTools;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.showcome.context.CallBackData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class SteelDownloadFile {

	/**
	 * Receives every event that downloadFile raises; each call is guarded by _isCallBack.
	 */
	private final SteelDownloadCallBack _callBack;

	/**
	 * Starts true, so callbacks fire unless setCallBack(false) is called first.
	 */
	private boolean _isCallBack = true;

	/**
	 * Holds writable download directories in constructor argument order, with the internal data
	 * directory last; getSaveFilePath scans them in this order.
	 */
	private final List<String> _paths;

	/**
	 * Static, so downloads from different instances still wait for each other, including the
	 * redirect lookup.
	 */
	private static final Object LOCK_OBJ = new Object();

	/**
	 * Maps each root in param to a showcome/download directory and keeps only those that exist as
	 * directories after mkdirs. The internal data directory is then appended.
	 */
	@SuppressLint({ "SdCardPath", "DefaultLocale" })
	public SteelDownloadFile(SteelDownloadCallBack downCallBack, String[] param) {
		_callBack = downCallBack;
		StringBuilder log = new StringBuilder();
		// The extra slot is for the internal data directory added after the loop.
		_paths = new ArrayList<String>(param.length + 1);
		for (String p : param) {
			File f = null;
			try {
				// Uses indexOf > 0, so "USB" must appear after the first character of the
				// upper-cased path.
				if (p.toUpperCase(Locale.getDefault()).indexOf("USB") > 0) {
					File dir = new File(p);
					// a USB root holding a single directory stores downloads inside that directory
					if (dir.list().length == 1) {
						f = new File(p, dir.list()[0]);
						if (f.isDirectory()) {
							f = new File(f.getAbsolutePath(), "/showcome/download");
						} else {
							f = new File(p, "/showcome/download");
						}
					} else {
						f = new File(p, "showcome/download");
					}
				}
			} catch (Exception e) {
				// dir.list() returns null for an unreadable or missing root, which throws here and
				// falls through to the plain <root>/showcome/download layout.
				f = null;
			}
			if (f == null) {
				f = new File(p, "showcome/download");
			}

			// The mkdirs result is ignored; the exists/isDirectory test below decides whether the
			// path is kept.
			f.mkdirs();
			log.append("[PATH][" + f.getAbsolutePath() + "]");
			if (f.exists() && f.isDirectory()) {
				_paths.add(f.getAbsolutePath());
				log.append("[OK]");
			} else {
				log.append("[FAILED]");
			}
		}

		// Permissions are opened only when this directory is newly created; an existing one is
		// kept as it is.
		File f = new File("/data/data/com.garbetia/download");
		if (!f.exists()) {
			f.mkdirs();
			chmodDataDir("/data/data/com.garbetia/download");
		}
		if (f.exists() && f.isDirectory()) {
			_paths.add("/data/data/com.garbetia/download");
			log.append("[PATH][/data/data/com.garbetia/download][OK]");
		}
		VoiceLog.logInfo("STEEL-CHINA", "Device Storage", log.toString());
	}

	/**
	 * Runs chmod 755 on the path and each parent while the path still contains "/data/data/". For
	 * "/data/data/x/download" it changes ".../x/download" and ".../x", then stops at "/data/data".
	 * A path without "/data/data/", such as an empty or external one, changes nothing and skips
	 * the sleep.
	 */
	@SuppressLint("SdCardPath")
	private void chmodDataDir(String path) {
		boolean isChmod = false;
		try {
			// opens every directory from the path up to /data/data/
			while (path != null && path.contains("/data/data/")) {
				if (path.endsWith("/data") || path.endsWith("/data/")) {
					break;
				}
				isChmod = true;
				String cmd[] = { "chmod", "755", path };
				ProcessBuilder builder = new ProcessBuilder(cmd);
				// start() does not wait for chmod to finish; the two-second sleep below gives the
				// started processes time to run.
				builder.start();
				path = new File(path).getParent();
			}
			if (isChmod) {
				Thread.sleep(2000);
			}
		} catch (Exception e) {
			VoiceLog.logInfo("STEEL-CHINA", "chmodDataDir", "chmod data failed", "ERROR", e.toString());
		}
	}

	/**
	 * Reports whether the directory's volume holds more than maxSize bytes. A failure of either
	 * measurement counts as not free.
	 */
	private boolean isDownloadFree(File filePath, long maxSize) {
		boolean free = false;
		StringBuilder log = new StringBuilder();
		try {
			StatFs stat = new StatFs(filePath.getAbsolutePath());
			// The 1L factor forces long arithmetic, so block size times block count cannot
			// overflow int on large volumes.
			long freeSize = 1L * stat.getBlockSize() * stat.getAvailableBlocks();
			// Either figure is enough, so a volume passes if StatFs or File.getUsableSpace reports
			// enough room.
			free = (freeSize > maxSize) || (filePath.getUsableSpace() > maxSize);
			log.append("[FILE PATH][" + filePath.getAbsolutePath() + "][STAT FS][" + freeSize + "][FILE USABLE][" + filePath.getUsableSpace() + "]");
		} catch (Exception e) {
			log.append("[ERROR][" + e.toString() + "]");
		}
		VoiceLog.logInfo("STEEL-CHINA", "isDownloadFree", log.toString());
		return free;
	}

	/**
	 * Returns 2 and puts the path of an existing file with exactly fileSize bytes into tempPath.
	 * Otherwise it returns 1 and fills tempPath with the directories that have room, ordered by
	 * type. Only the last free directory of each type is kept.
	 */
	private int getSaveFilePath(String fileName, long fileSize, List<String> tempPath) {
		String url = "";
		String ext = "";
		String sd = "";
		String usb = "";
		String data = "";
		String other = "";
		int no = 1;
		StringBuilder log = new StringBuilder();
		for (String s : _paths) {
			File f = new File(s, fileName);
			// A same-named file of equal length is treated as already downloaded, and the scan
			// stops at the first such match.
			if (f.isFile() && f.length() == fileSize) {
				log.append("[FILE EXISTS][FILE PATH][" + f.getAbsolutePath() + "][DOWNLOAS SIZE][" + fileSize + "][FILE SIZE][" + f.length() + "]");
				no = 2;
				url = f.getAbsolutePath();
				break;
			}
			String path = f.getAbsolutePath();
			File parentFile = f.getParentFile();
			// EXT is tested before SD, so a root like "/mnt/extsd" counts as EXT, not SD.
			if (s.toUpperCase(Locale.getDefault()).indexOf("EXT") > 0) {
				if (isDownloadFree(parentFile, fileSize)) {
					ext = path;
				} else if (ext.length() <= 1) {
					ext = "";
				}
				log.append("[EXT][" + ext + "]");
			} else if (s.toUpperCase(Locale.getDefault()).indexOf("SD") > 0) {
				if (isDownloadFree(parentFile, fileSize)) {
					sd = path;
				} else if (sd.length() <= 0) {
					sd = "";
				}
				log.append("[SD][" + sd + "]");
			} else if (s.toUpperCase(Locale.getDefault()).indexOf("USB") > 0) {
				if (isDownloadFree(parentFile, fileSize)) {
					usb = path;
				} else if (usb.length() <= 1) {
					usb = "";
				}
				log.append("[USB][" + usb + "]");
			} else if (s.toUpperCase(Locale.getDefault()).indexOf("DATA") > 0) {
				if (isDownloadFree(parentFile, fileSize)) {
					data = path;
				} else if (data.length() <= 1) {
					data = "";
				}
				log.append("[DATA][" + data + "]");
			} else {
				if (isDownloadFree(parentFile, fileSize)) {
					other = path;
				} else if (other.length() <= 1) {
					other = "";
				}
				log.append("[OTHER][" + other + "]");
			}
		}
		VoiceLog.logInfo("STEEL-CHINA", "getSaveFilePath", log.toString());
		if (no == 2) {
			tempPath.add(url);
		} else {
			// Priority is SD, EXT, DATA, USB, then other. With free "/mnt/usb/sda1/…" and
			// "/mnt/sdcard/…", tempPath becomes [sdcard file, usb file].
			if (sd.length() > 1) {
				tempPath.add(sd);
			}
			if (ext.length() > 1) {
				tempPath.add(ext);
			}
			if (data.length() > 1) {
				tempPath.add(data);
			}
			if (usb.length() > 1) {
				tempPath.add(usb);
			}
			if (other.length() > 1) {
				tempPath.add(other);
			}
		}
		return no;
	}

	public String downloadFileList(String downFileList) {
		return this.downloadFileList(downFileList, "");
	}

	/**
	 * Delegates to downloadFile with the URL; the returned path is empty when nothing was saved.
	 */
	public String downloadFileList(String downFileUrl, String saveFileList) {
		String filePath = "";
		filePath = downloadFile(downFileUrl);
		return filePath;
	}

	/**
	 * Carries the state of one download between getDownloadName and downloadFile: the URL to
	 * request next, the last 2xx response, and the URL that produced it.
	 */
	private static class ClientData {
		private HttpClient _client;
		private HttpResponse _response;
		private String _downUrl;
		private String _resultUrl;

		public ClientData() {
			_client = getHttpClient();
		}

		private void setResultUrl(String url) {
			_resultUrl = url;
		}

		private String getResultUrl() {
			return _resultUrl;
		}

		private void setHttpResponse(HttpResponse response) {
			_response = response;
		}

		private HttpResponse getHttpResponse() {
			return _response;
		}

		private void setDownUrl(String url) {
			_downUrl = url;
		}

		private String getDownUrl() {
			return _downUrl;
		}

		private HttpParams getHttpParams() {
			return getHttpParams(false);
		}

		private HttpParams getHttpParams(boolean redirects) {
			HttpParams httpParams = new BasicHttpParams();
			// Turning automatic redirects off lets 3xx answers reach getDownloadName, which
			// follows them itself.
			httpParams.setParameter("http.protocol.handle-redirects", redirects);
			return httpParams;
		}

		private DefaultHttpClient getHttpClient() {
			return getHttpClient(12000, 12000);
		}

		/**
		 * Both timeouts are in milliseconds; the no-argument overload uses 12 seconds each.
		 */
		private DefaultHttpClient getHttpClient(int connectTime, int soTime) {
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(httpParameters, true);
			HttpConnectionParams.setConnectionTimeout(httpParameters, connectTime);
			HttpConnectionParams.setSoTimeout(httpParameters, soTime);
			return new DefaultHttpClient(httpParameters);
		}

		private void closeClient() {
			if (_client != null) {
				_client.getConnectionManager().closeExpiredConnections();
			}
		}
	}

	/**
	 * Returns true only after a 2xx answer, leaving that response and its final URL in clientData.
	 * A 3xx answer replaces the download URL with its Location header and loops.
	 */
	private boolean getDownloadName(ClientData clientData) {
		HttpResponse response = null;
		StringBuilder log = new StringBuilder();
		boolean flag = false;
		try {
			// follows 3xx redirects by hand until a 2xx answer or an error
			while (true) {
				HttpGet getRequest = new HttpGet(clientData.getDownUrl());
				log.append("[Request][" + clientData.getDownUrl() + "]");
				getRequest.setParams(clientData.getHttpParams());
				response = clientData.getHttpClient().execute(getRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				log.append("[Http code][" + statusCode + "]");
				if (statusCode < 300 && statusCode >= 200) {
					clientData.setHttpResponse(response);
					clientData.setResultUrl(clientData.getDownUrl());
					flag = true;
					break;
				} else if (statusCode >= 400 || statusCode < 300) {
					break;
				}
				// A 3xx answer without Location makes getFirstHeader return null; the resulting
				// exception is caught and the method returns false.
				String url = response.getFirstHeader("Location").getValue();
				log.append("[Redirection URL][" + url + "]");
				clientData.setDownUrl(url);
			}
		} catch (Exception e) {
			log.append("[ERROR][" + e.toString() + "]");
		}
		log.append("[RESULT][" + flag + "]");
		VoiceLog.logInfo("STEEL-CHINA", "getDownloadName", log.toString());
		return flag;
	}

	/**
	 * Set before downloadFile to enable or suppress all callbacks for that call.
	 */
	public void setCallBack(boolean callBack) {
		_isCallBack = callBack;
	}

	public boolean getCallBack() {
		return _isCallBack;
	}

	/**
	 * Returns the absolute path of a complete file, or "" on any failure. Finish states: 1 means
	 * downloaded now, 2 means already present, 4 means no space or the request failed, 5 means a
	 * write or read failure.
	 */
	private String downloadFile(String downUrl) {
		String filePath = "";
		ClientData clientData = new ClientData();
		clientData.setDownUrl(downUrl);
		StringBuilder log = new StringBuilder();
		log.append("[Download file][" + downUrl + "][Start load][" + SynchServerTimer.getDate().getTime() + "]");
		synchronized (LOCK_OBJ) {
			if (getDownloadName(clientData)) {
				HttpResponse response = clientData.getHttpResponse();
				FileOutputStream fos = null;
				BufferedOutputStream bos = null;
				BufferedInputStream bis = null;
				File file = null;
				try {
					List<String> tempPath = new ArrayList<String>();
					String fileNameByUrl = new File(clientData.getResultUrl().substring(8)).getName();
					long fileSize = response.getEntity().getContentLength();
					int state = getSaveFilePath(fileNameByUrl, fileSize, tempPath);
					if (state == 1 && tempPath.size() > 0) {
						String dUrl = clientData.getResultUrl();
						file = new File(tempPath.get(0));
						// The file is created before downloadStart, so the reported save path
						// exists when listeners see it.
						file.createNewFile();

						CallBackData callData = new CallBackData();
						callData.setDownloadUrl(dUrl);
						callData.setSavePath(file.getAbsolutePath());
						callData.setFileSize(fileSize);
						if (_isCallBack) {
							_callBack.downloadStart(callData);
						}

						log.append("[SAVE FILE PATH][STATE][1][" + tempPath.get(0) + "]");

						// each further save path is a retry after the previous one failed
						int index = 0;
						// The first path uses the response already fetched. Each later path means
						// the previous write came out short, so the URL is fetched again and the
						// partial file is deleted.
						for (String savePath : tempPath) {
							try {
								if (index != 0) {
									callData = new CallBackData();
									callData.setDownloadUrl(dUrl);
									callData.setSavePath(savePath);
									callData.setMessage("下载写文件失败，正在重新下载，请稍候！");
									if (_isCallBack) {
										_callBack.downloadRetry(callData);
									}
									// Requests the final URL again, because the previous response
									// body was already consumed.
									clientData.setDownUrl(dUrl);
									getDownloadName(clientData);
									response = clientData.getHttpResponse();
									log.append("[Download retry][" + dUrl + "][NO][" + index + "]");
									ValvilinFileTools.closeStream(bos);
									ValvilinFileTools.closeStream(fos);
									file.delete();
									file = new File(savePath);
								}

								fos = new FileOutputStream(file);
								bos = new BufferedOutputStream(fos, 8192);
								// The 1 MB input buffer is separate from the 8 KB output buffer;
								// each read is written through Arrays.copyOf so only len bytes go
								// out.
								bis = new BufferedInputStream(response.getEntity().getContent(), 1024 * 1024);

								log.append("[SAVE FILE NAME][" + fileNameByUrl + "][FILE SIZE][" + fileSize + "]");
								long dLen = 0;
								try {
									while (true) {
										byte buf[] = new byte[8192];
										int len = bis.read(buf);
										// Stops at end of stream or once the announced size has
										// been read, and reports progress after every chunk.
										if (len == -1 || dLen >= fileSize) {
											break;
										}
										dLen += len;
										bos.write(Arrays.copyOf(buf, len));
										callData = new CallBackData();
										callData.setFileSize(fileSize);
										callData.setReadSize(dLen);
										if (_isCallBack) {
											_callBack.downloadSpeed(callData);
										}
									}
									bos.flush();
									log.append("[End load][" + SynchServerTimer.getDate().getTime() + "]");
								} catch (Exception e) {
									log.append("[Write File Exception][ERROR][" + e.toString() + "]");
								}
								// Success means only that the file length equals the
								// Content-Length; a mismatch moves on to the next path.
								if (file.length() == fileSize) {
									callData = new CallBackData();
									callData.setFinishState(1);
									callData.setSavePath(file.getAbsolutePath());
									if (_isCallBack) {
										_callBack.downloadFinish(callData);
									}
									filePath = file.getAbsolutePath();
									break;
								}
								index++;
								// Failure is reported only after the last candidate also came out
								// short.
								if (index == tempPath.size()) {
									callData = new CallBackData();
									callData.setFinishState(5);
									callData.setMessage("下载数据失败，请稍后重试！");
									if (_isCallBack) {
										_callBack.downloadFailed(callData);
									}
								}
							} catch (Exception e) {
								// An exception while opening or writing reports failure and
								// abandons any remaining paths.
								callData = new CallBackData();
								callData.setFinishState(5);
								callData.setMessage("下载数据失败，请稍后重试！");
								if (_isCallBack) {
									_callBack.downloadFailed(callData);
								}
								log.append("[Download Error][" + DebugUtil.getExceptionMessage(e) + "]");
								break;
							}
						}
					} else if (state == 2) {
						// Nothing is downloaded; the existing complete file is reported with
						// finish state 2.
						CallBackData callData = new CallBackData();
						callData.setFinishState(2);
						callData.setSavePath(tempPath.get(0));
						callData.setFileSize(fileSize);
						if (_isCallBack) {
							_callBack.downloadFinish(callData);
						}
						filePath = tempPath.get(0);
						log.append("[SAVE FILE PATH][STATE][2][" + tempPath.get(0) + "]");
					} else {
						// Reached when the request succeeded but no directory had room for
						// fileSize bytes.
						CallBackData callData = new CallBackData();
						callData.setFinishState(4);
						callData.setMessage("存储空间不足，请卸载部分应用，再重试下载安装！");
						if (_isCallBack) {
							_callBack.downloadNotFree(callData);
						}
						log.append("[SAVE FILE PATH][" + "Save File is null" + "]");
					}
				} catch (Exception e) {
					CallBackData callData = new CallBackData();
					callData.setFinishState(5);
					callData.setMessage("下载数据失败，请稍后重试！");
					if (_isCallBack) {
						_callBack.downloadFailed(callData);
					}
					log.append("[Download Error][" + DebugUtil.getExceptionMessage(e) + "]");
				} finally {
					// Closes the streams of the last attempt; earlier attempts' streams were
					// closed at the start of each retry.
					ValvilinFileTools.closeStream(bos);
					ValvilinFileTools.closeStream(fos);
					ValvilinFileTools.closeStream(bis);
					clientData.closeClient();
				}
			} else {
				// A failed request is reported through downloadNotFree with state 4, the same
				// state as lack of space.
				CallBackData callData = new CallBackData();
				callData.setFinishState(4);
				callData.setMessage("下载数据失败，请稍后重试！");
				if (_isCallBack) {
					_callBack.downloadNotFree(callData);
				}
				log.append("[Download failed][" + "" + "]");
			}
		}
		VoiceLog.logInfo("STEEL-CHINA", "downloadFile", log.toString());
		// Opens permissions on the saved file and its parents when it lies under "/data/data/";
		// for "" nothing happens.
		chmodDataDir(filePath);
		return filePath;
	}
}
