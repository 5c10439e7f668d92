/*
 * Keeps a native library current by asking an upgrade service for a newer build and swapping it
 * in. Update reads the last installed version from a small text file and sends it to the service
 * through downfile. downfile follows the download link in the reply, unzips the body into a side
 * file and checks it against the reply's MD5 using checkmd5. Only when downfile returns a version
 * does Update rename the side file over the library and record that version. connect opens the URL
 * for both the reply and the download.
 */
package com.smart.comprehensive.biz;

import android.annotation.SuppressLint;

import com.valvilin.base.data.check.CheckParameter;
import com.valvilin.base.data.check.ValvilinMD5;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

@SuppressLint("SdCardPath") 
public class LetvUpgrade {
	
	/**
	 * Library that a verified download replaces; the download is first written beside it with an
	 * .upgrade suffix.
	 */
	private String cdefilename="/data/data/com.garbetia/liblive.so";
	/**
	 * Holds the installed version as its first line; if the file is absent or empty, version 0 is
	 * used.
	 */
	private String upgradefilename= "/data/data/com.garbetia/upgrade";
	
	public void Update(){
		String version = "0";
		File upfile = new File(upgradefilename);
		try{
			if(upfile.exists()){
				FileInputStream inputstream = new FileInputStream(upfile);
				BufferedReader bufferreader = new BufferedReader(new InputStreamReader(inputstream));
				version = bufferreader.readLine();
				// readLine returns null on an empty file, so the default version 0 is restored.
				if(version == null){
					version = "0";
				}
				bufferreader.close();
				inputstream.close();
			}
			String upurl = "https://api.platform.letv.com/upgrade?appkey=YOUR_APP_KEY&appversion=" + version;
			String cdeupfilename = cdefilename + ".upgrade";
			version =  downfile( upurl,cdeupfilename);
			// A non-null result means the download finished and its digest matched, so the side
			// file may replace the library.
			if(version != null){
					File file = new File(cdeupfilename);
					file.renameTo(new File(cdefilename));
					// Overwrites the version file so the next check reports this version; for
					// example, a reply version of 12 makes the next request send appversion=12.
					FileOutputStream fileOutputStream = new FileOutputStream(upfile);
					fileOutputStream.write(version.getBytes());
					fileOutputStream.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the reply's version string, or null if the connection, parsing, download or digest
	 * check fails.
	 */
	private String downfile(String upurl,String downfile){
		String version = null;
		URLConnection urlconnection = connect(upurl);
		if(urlconnection != null){
			InputStream inputstream = null;
			FileOutputStream filestream = null;
			GZIPInputStream gzipinputstream = null;
			try {
				inputstream = urlconnection.getInputStream();
				BufferedReader bufferreader = new BufferedReader(new InputStreamReader(inputstream));
				// Only the first line of the reply is read, and it is scanned for quoted fields by
				// plain string search rather than a parser.
				String reader = bufferreader.readLine();
		    	int i = reader.indexOf("upurl\":\"");
		    	if(i != -1){
		    		// Moves i past the key and its opening quote so substring starts at the value;
		    		// k is the next quote, which ends it.
		    		i += "upurl\":\"".length();
		    		int k = reader.indexOf("\"", i);
		    		// The reply stream is closed before the second connection because only the
		    		// line already read is needed.
		    		inputstream.close();
		    		inputstream = null;
		    		String url = reader.substring(i, k);
		    		urlconnection = connect(url);
		    		if(urlconnection != null){
			    		inputstream = urlconnection.getInputStream();
			    		gzipinputstream = new GZIPInputStream(inputstream);
			    		filestream = new FileOutputStream(downfile); 
			    		byte[] mbuffer = new byte[1024];
			    		// Copies the decompressed body in 1024-byte chunks until read returns no
			    		// more data.
			    		while(true){
			    			int size = gzipinputstream.read(mbuffer, 0, mbuffer.length);
			    			if(size <=0){
			    				break;
			    			}
			    			filestream.write(mbuffer,0,size);
			    		}
			    		filestream.flush();
			    		i = reader.indexOf("somd5\":\"");
			    		if(i != -1){
			    			i += "somd5\":\"".length();
			    			k = reader.indexOf("\"", i);
			    			String md5 = reader.substring(i, k);
			    			// The version is read only when the written file's digest equals
			    			// somd5, so an unmatched download returns null.
			    			if(checkmd5(downfile, md5, true) == true){
			    				i = reader.indexOf("version\":\"");
			    				if(i != -1){
			    					i += "version\":\"".length();
			    					k = reader.indexOf("\"", i);
			    					version = reader.substring(i, k);
			    				}
			    			}
			    		}
			    	}
			    }
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(filestream != null){
					try {
						filestream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(inputstream != null){
					try {
						inputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(gzipinputstream != null){
					try {
						gzipinputstream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return version;
	}
	
	/**
	 * Uses a five-second connect timeout and returns null on any error so callers can test for
	 * failure.
	 */
	private URLConnection connect(String upurl){
		URLConnection urlconnection = null;
		try {
			URL url = new URL(upurl);
	        urlconnection = url.openConnection();
	        if(urlconnection != null){
		        urlconnection.setConnectTimeout(5000);
		        urlconnection.connect();
	        }
		} catch (Exception e) {
			e.printStackTrace();
			urlconnection = null;
		}
		return urlconnection;
	}
	
	/**
	 * Reads the whole file into memory, feeds it to the digest object set to value type 2, and
	 * compares the lowercased result with somd5 exactly.
	 */
	private boolean checkmd5(String downfile ,String somd5,boolean ulower){
		CheckParameter parameter = new CheckParameter();
		parameter.setValueType(2);
		ValvilinMD5 valvilin = new ValvilinMD5(parameter);
		boolean ret = false;
		FileInputStream inputstream = null;
		ByteArrayOutputStream outputstream = null;
		try {
			inputstream = new FileInputStream(downfile);
			outputstream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int len = inputstream.read(buffer);
				if (len == -1) {
					break;
				}
				outputstream.write(buffer, 0, len);
			}
			byte[] databyte = outputstream.toByteArray();
			valvilin.update(databyte);
			String getvalue = valvilin.getValue().toLowerCase();
			if (getvalue.equals(somd5)) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputstream != null) {
				try {
					outputstream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
}
