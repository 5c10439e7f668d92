/*
 * Loads, repairs and writes two AES-encrypted registration files, reg1.dat and reg2.dat, which are
 * kept in a fixed data directory and in every configured path. The first setPaths call stores the
 * paths and runs readRegInfo. That method copies files between the data directory and the paths,
 * decrypts them, and installs them as the first/current ShowcomeRegInfo pair. regShowcome and
 * writeRegData write both files in every path, while regUpdate rewrites only reg2.dat and keeps
 * the first info. Each operation builds a bracketed report, logs it and may send it through
 * SteelSendEmail with a numeric code.
 */
package com.smart.showcome.verify;

import android.annotation.SuppressLint;

import com.valvilin.base.crypto.ValvilinCryptoAES;
import com.valvilin.base.crypto.ValvilinCryptoParameter;
import com.valvilin.base.data.ValvilinEntry;
import com.valvilin.base.data.check.ValvilinDataCheck;
import com.valvilin.base.error.ValvilinCryptoException;
import com.valvilin.base.tools.ValvilinFileTools;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.showcome.manaer.SteelSendEmail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SteelShowComeVerify {

	/**
	 * Eager singleton; the private constructor leaves all setup to the setters and setPaths.
	 */
	private final static SteelShowComeVerify _verify = new SteelShowComeVerify();
	public static SteelShowComeVerify getInstance() {
		return _verify;
	}
	
	private final static String REG_1 = "reg1.dat";
	private final static String REG_2 = "reg2.dat";
	
	/**
	 * Only appears in failure reports, as the ISREG entry.
	 */
	private static boolean _isSendEmail = true;
	/**
	 * Filled only once, because setPaths ignores any later lists while this one is non-empty.
	 */
	private final static List<String> _paths = new ArrayList<String>();
	/**
	 * The key holds reg1 (first registration) info and the value holds reg2 (current) info. Both
	 * start as empty JSON, so getters return "" before any load.
	 */
	private static ValvilinEntry<ShowcomeRegInfo, ShowcomeRegInfo> _regInfo
		= new ValvilinEntry<ShowcomeRegInfo, ShowcomeRegInfo>(new ShowcomeRegInfo(new JSONObject()),
				new ShowcomeRegInfo(new JSONObject()));
	public ShowcomeRegInfo getFirstRegInfo() {
		return _regInfo.getKey();
	}
	public ShowcomeRegInfo getCurrentRegInfo() {
		return _regInfo.getValue();
	}
	
	/**
	 * Only stored and returned here; the register methods take their pid as a parameter instead.
	 */
	private String _pid;
	public void setDeviceID(String pid) {
		_pid = pid;
	}
	public String getDeviceID() {
		return _pid;
	}
	
	/**
	 * Read each time a file is written, so the WIFI field holds whatever setWifiMac last stored.
	 */
	private String _wifi;
	public void setWifiMac(String wifi) {
		_wifi = wifi;
	}
	public String getWifiMac() {
		return _wifi;
	}
	
	/**
	 * Used only in reports; square brackets become braces, so "[a,b]" is stored as "{a,b}".
	 */
	private String _pathStr = null;
	public void setPathStr(String pathStr) {
		_pathStr = pathStr.replaceAll("\\[", "{").replaceAll("\\]", "}");
	}
	public void setPaths(List<String> paths, boolean isReg) {
		// The flag is updated even when the paths were already set and setPaths does nothing.
		_isSendEmail = isReg;
		setPaths(paths);
	}
	public void setPaths(List<String> paths) {
		// An empty input list leaves _paths empty, so readRegInfo runs with no paths and the next
		// call loads again.
		if(_paths.size() == 0) {
			int l = paths.size();
			for(int i = 0; i < l; i++) {
				_paths.add(paths.get(i));
			}
			readRegInfo();
		}
	}
	
	// Keeps the registration files in the app data directory and in every configured path in sync
	@SuppressLint("SdCardPath")
	private void readRegInfo() {
		StringBuilder report = new StringBuilder();
		ReadRegFileData firstRegData = new ReadRegFileData();
		ReadRegFileData secondRegData = new ReadRegFileData();
		// The first pass handles reg1.dat with firstRegData and the second handles reg2.dat with
		// secondRegData; each holder keeps its reference file's bytes for later checks and copies.
		for(int i = 0; i < 2; i++) {
			String fileName;
			if(i == 0) {
				fileName = REG_1;
			} else {
				fileName = REG_2;
			}
			File reg = new File("/data/data/com.garbetia/showcome/resource", fileName);
			ReadRegFileData regData;
			if(i == 0) {
				regData = firstRegData;
			} else {
				regData = secondRegData;
			}
			// With no data-directory copy, the first readable path file becomes the reference.
			// Later path files must match it, and the first mismatch stops the scan and blocks the
			// copy back. Missing path files are only noted, and copyToFile fails if nothing was
			// read.
			if(!reg.isFile()) {
				int errorSize = 0;
				int l = _paths.size();
				for(int j = 0; j < l; j++) {
					File file = new File(_paths.get(j), fileName);
					if(file.isFile()) {
						// A fileSize above zero means an earlier path already supplied the
						// reference data.
						if(regData.fileSize > 0L) {
							if(!regData.checkFileData(file)) {
								report.append("[FILE EMPTY CHECK FAILED][").append(file.getAbsolutePath()).append("]");
								errorSize++;
								break;
							}
						} else {
							if(!regData.readFileData(file)) {
								report.append("[FILE EMPTY CHECK FAILED][").append(file.getAbsolutePath()).append("]");
								errorSize++;
								break;
							}
						}
					} else {
						report.append("[FILE EMPTY][").append(file.getAbsolutePath()).append("]");
					}
				}
				if(errorSize == 0 && regData.copyToFile(reg)) {
					report.append("[COPY TO DATA SUCCESS]");
				} else {
					report.append("[COPY TO DATA FAILED]");
				}
			} else {
				// When the data-directory copy decrypts, it is the reference. Any path file that
				// fails checkFileData, including a missing one, is overwritten with its bytes.
				if(regData.readFileData(reg)) {
					int l = _paths.size();
					for(int j = 0; j < l; j++) {
						File file = new File(_paths.get(j), fileName);
						if(!regData.checkFileData(file)) {
							report.append("[CHECK FILE REG][").append(file.getAbsolutePath()).append("]");
							if(regData.copyToFile(file)) {
								report.append("[COPY FILE SUCCESS]");
							} else {
								report.append("[COPY FILE FAILED]");
							}
						}
					}
				} else {
					report.append("[READ DATA FAILED]");
				}
			}
		}
		
		int emailCode;
		try {
			JSONObject regInfo1;
			// An unread holder keeps dataStr as "", which gives an empty JSON object instead of a
			// parse error.
			if(firstRegData.dataStr.trim().length() == 0) {
				regInfo1 = new JSONObject();
			} else {
				regInfo1 = new JSONObject(firstRegData.dataStr);
			}
			JSONObject regInfo2;
			if(secondRegData.dataStr.trim().length() == 0) {
				regInfo2 = new JSONObject();
			} else {
				regInfo2 = new JSONObject(secondRegData.dataStr);
			}
			// A present but blank SN is a failure, while an absent SN is accepted.
			if(regInfo1.has("SN") && regInfo1.getString("SN").trim().length() == 0) {
				throw new Exception("Reg data sn is null.");
			}
			report.append("[SN][")
				.append(regInfo1.has("SN") ? regInfo1.getString("SN").trim() : "null")
				.append("]");
			if(regInfo2.has("SN")) {
				report.append("[SN2][")
				.append(regInfo2.has("SN") ? regInfo2.getString("SN").trim() : "null")
				.append("]");
			}
			// Only reached when both files parse; on failure the previous _regInfo stays in place.
			_regInfo = new ValvilinEntry<ShowcomeRegInfo, ShowcomeRegInfo>(new ShowcomeRegInfo(regInfo1),
					new ShowcomeRegInfo(regInfo2));
			emailCode = 10010001;
		} catch (Exception e) {
			report.append("[PARSE DATA FAILED][ERROR][")
				.append(DebugUtil.getExceptionMessage(e))
				.append("]");
			emailCode = 40010001;
		}
		String reportStr = report.toString().trim();
		// Only the failure code triggers an email, and the report then always contains at least
		// the parse error. reportStr is taken before ISREG and PATHS are appended, so the log
		// omits them.
		if(reportStr.length() > 1 && emailCode == 40010001) {
			report.append("[ISREG][").append(_isSendEmail).append("]");
			report.append("[PATHS][").append(_pathStr).append("]");
			SteelSendEmail.sendEmail(emailCode, report.toString().trim());
		}
		VoiceLog.logInfo("STEEL-CHINA", "readRegInfo", "REPORT", reportStr);
	}
	
	/**
	 * Same as writeRegData except that the isReg flag selects the register email codes.
	 */
	public void regShowcome(String sn, String pid, String comp, String cver, String batch, String no) {
		regShowcome(sn, pid, comp, cver, batch, no, true);
	}
	public void writeRegData(String sn, String pid, String comp, String cver, String batch, String no) {
		regShowcome(sn, pid, comp, cver, batch, no, false);
	}
	/**
	 * The in-memory pair is replaced before encryption, so it holds the new data even when
	 * cryptoData then throws. A failed file write is only marked [FAILED] and still ends on the
	 * success code, and an email is sent on both outcomes.
	 */
	private void regShowcome(String sn, String pid, String comp, String cver, String batch, String no, boolean isReg) {
		JSONObject regInfo = new JSONObject();
		StringBuilder log = new StringBuilder();
		log.append("[SN][").append(sn).append("]");
		log.append("[PID][").append(pid).append("]");
		log.append("[WIFI][").append(_wifi).append("]");
		int emailCode;
		try {
			regInfo.put("SN", sn);
			regInfo.put("PID", pid);
			regInfo.put("REGCOMP", comp);
			regInfo.put("REGCVER", cver);
			regInfo.put("REGBATCH", batch);
			regInfo.put("REGNO", no);
			regInfo.put("WIFI", _wifi);
			// Both entries wrap the same JSONObject, so first and current info are identical after
			// a registration.
			_regInfo = new ValvilinEntry<ShowcomeRegInfo, ShowcomeRegInfo>(
					new ShowcomeRegInfo(regInfo), new ShowcomeRegInfo(regInfo));
			String regInfoStr = regInfo.toString();
			String cryptoStr = cryptoData(regInfoStr);
			log.append("[DATA][").append(cryptoStr).append("]");
			int l = _paths.size();
			for(int i = 0; i < l; i++) {
				String path = _paths.get(i);
				File file1 = new File(path, REG_1);
				File file2 = new File(path, REG_2);
				log.append("[PATH REG1][").append(path).append("][RESULT]")
					.append(writeFile(file1, cryptoStr) ? "[SUCCESS]" : "[FAILED]");
				log.append("[PATH REG2][").append(path).append("][RESULT]")
					.append(writeFile(file2, cryptoStr) ? "[SUCCESS]" : "[FAILED]");
			}
		} catch (Exception e) {
			if(isReg) {
				emailCode = 40010002;
			} else {
				emailCode = 40010004;
			}
			log.append("[ERROR][").append(DebugUtil.getExceptionMessage(e)).append("]");
			VoiceLog.logInfo("STEEL-CHINA", "SteelShowComeVerify.regShowcome", log.toString());
			log.append("[PATHS][").append(_pathStr).append("]");
			SteelSendEmail.sendEmail(emailCode, log.toString());
			return;
		}
		if(isReg) {
			emailCode = 10010002;
		} else {
			emailCode = 10010004;
		}
		VoiceLog.logInfo("STEEL-CHINA", "SteelShowComeVerify.regShowcome", log.toString());
		log.append("[PATHS][").append(_pathStr).append("]");
		SteelSendEmail.sendEmail(emailCode, log.toString());
	}
	
	/**
	 * Uses AES/CBC/PKCS5Padding with the IV enabled; ReadRegFileData.decrypto needs the same
	 * parameters and key to read these files back.
	 */
	private String cryptoData(String str) throws ValvilinCryptoException {
		ValvilinCryptoParameter params = new ValvilinCryptoParameter();
		params.setCryptoAlgorithm("AES/CBC/PKCS5Padding");
		params.openIV(true);
		ValvilinCryptoAES crypto = new ValvilinCryptoAES(params);
		return crypto.encrypto(str, "REPLACE_WITH_KEY");
	}

	/**
	 * Overwrites any existing file with the string's bytes in the platform default charset. Any
	 * exception gives false, and the stream is closed in finally.
	 */
	private boolean writeFile(File file, String data) {
		boolean result = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(data.getBytes());
			fos.flush();
			result = true;
		} catch (Exception e) {
			result = false;
		} finally {
			ValvilinFileTools.closeStream(fos);
		}
		return result;
	}
	
	/**
	 * Keeps the existing first info as the key and replaces only the current info. It writes only
	 * reg2.dat in each path, then logs and emails the success or failure code.
	 */
	public void regUpdate(String sn, String pid, String comp, String cver, String batch, String no) {
		JSONObject regInfo = new JSONObject();
		int emailCode;
		StringBuilder log = new StringBuilder();
		log.append("[SN][").append(sn).append("]");
		log.append("[PID][").append(pid).append("]");
		log.append("[WIFI][").append(_wifi).append("]");
		try {
			regInfo.put("SN", sn);
			regInfo.put("PID", pid);
			regInfo.put("REGCOMP", comp);
			regInfo.put("REGCVER", cver);
			regInfo.put("REGBATCH", batch);
			regInfo.put("REGNO", no);
			regInfo.put("WIFI", _wifi);
			_regInfo = new ValvilinEntry<ShowcomeRegInfo, ShowcomeRegInfo>(
					_regInfo.getKey(), new ShowcomeRegInfo(regInfo));
			String regInfoStr = regInfo.toString();
			String cryptoStr = cryptoData(regInfoStr);
			log.append("[DATA][").append(cryptoStr).append("]");
			int l = _paths.size();
			for(int i = 0; i < l; i++) {
				String path = _paths.get(i);
				File file2 = new File(path, REG_2);
				log.append("[PATH REG2][").append(path).append("][RESULT]")
					.append(writeFile(file2, cryptoStr) ? "[SUCCESS]" : "[FAILED]");
			}
			emailCode = 10010003;
		} catch (Exception e) {
			emailCode = 40010003;
			log.append("[ERROR][").append(DebugUtil.getExceptionMessage(e)).append("]");
		}
		VoiceLog.logInfo("STEEL-CHINA", "SteelShowComeVerify.regShowcome", log.toString());
		log.append("[PATHS][").append(_pathStr).append("]");
		SteelSendEmail.sendEmail(emailCode, log.toString());
	}
	
	public boolean checkUpgrade(String[] paths, int version) {
		_paths.size();
		return false;
	}
	
	private SteelShowComeVerify() {
		
	}
	
	/**
	 * Holds one reference registration file: its raw encrypted bytes, decrypted text, size,
	 * canonical path and digest. These are used to check and copy the same file name elsewhere.
	 */
	private static class ReadRegFileData {
		private long fileSize;
		private String fileName;
		private String check;
		private byte[] data;
		private String dataStr = "";
		private byte[] readFile(File regFile) throws Exception {
			FileInputStream fis = null;
			// The buffer is sized from length(), which is 0 for a missing file; the open then
			// throws.
			byte[] fd = new byte[(int) regFile.length()];
			try {
				fis = new FileInputStream(regFile);
				fis.read(fd);
			} finally {
				ValvilinFileTools.closeStream(fis);
			}
			return fd;
		}
		
		private String decrypto(byte[] fd) throws ValvilinCryptoException {
			ValvilinCryptoParameter params = new ValvilinCryptoParameter();
			params.setCryptoAlgorithm("AES/CBC/PKCS5Padding");
			params.openIV(true);
			ValvilinCryptoAES crypto = new ValvilinCryptoAES(params);
			return crypto.decrypto(new String(fd), "REPLACE_WITH_KEY");
		}
		
		/**
		 * The data fields are assigned only after decryption succeeds, so an undecryptable file
		 * leaves the earlier data in place, though fileName is already overwritten.
		 */
		private boolean readFileData(File regFile) {
			boolean result = false;
			try {
				fileName = regFile.getCanonicalPath();
				byte[] fd = readFile(regFile);
				String fds = decrypto(fd);
				data = fd;
				dataStr = fds;
				fileSize = regFile.length();
				// checkFileData recomputes this digest with the same arguments, so both calls must
				// stay in step.
				check = ValvilinDataCheck.getCheckMD5(fd, 3);
				result = true;
			} catch (Exception e) {
				VoiceLog.logInfo("STEEL-CHINA", "ReadRegFileData.readFileData", DebugUtil.getExceptionMessage(e));
			}
			return result;
		}
		/**
		 * Takes the fast path when the size and canonical path both equal the reference. Otherwise
		 * it compares digests, and any exception, such as a missing file or no reference yet,
		 * gives false.
		 */
		private boolean checkFileData(File regFile) {
			boolean result = false;
			try {
				if(regFile.length() == fileSize && fileName.equals(regFile.getCanonicalPath())) {
					result = true;
				} else {
					result = false;
				}
				if(!result) {
					byte[] fd = readFile(regFile);
					String hk = ValvilinDataCheck.getCheckMD5(fd, 3);
					result = check.equals(hk);
				}
			} catch (Exception e) {
				VoiceLog.logInfo("STEEL-CHINA", "ReadRegFileData.readFileData", DebugUtil.getExceptionMessage(e));
			}
			return result;
		}
		/**
		 * Writes the reference's encrypted bytes unchanged, so the copies stay byte-identical with
		 * no re-encryption.
		 */
		private boolean copyToFile(File regFile) {
			boolean result = false;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(regFile);
				fos.write(data);
				fos.flush();
				result = true;
			} catch (Exception e) {
				result = false;
			} finally {
				ValvilinFileTools.closeStream(fos);
			}
			return result;
		}
	}
}
