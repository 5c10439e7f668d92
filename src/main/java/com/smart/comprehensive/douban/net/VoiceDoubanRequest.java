/*
 * Sends HTTP GET requests to Douban. Each public method appends a URL-encoded query string to the
 * given path and calls httpGet0. That call returns the response body on status 200 and an empty
 * string otherwise. Failures are logged, not thrown, so callers see only an empty result. A new
 * client is created and shut down for every request.
 */
package com.smart.comprehensive.douban.net;

import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VoiceDoubanRequest {
	 /**
	  * Charset used both for query encoding and for decoding response bodies.
	  */
	 private static final String CHARSET = "UTF-8";
	/**
	 * 获取电影信息接口
	 * @param path
	 * @param para
	 * @return
	 */
    public String getDoubanMoiveInfoRequest(String path,Map<String, String> para) {
    	// A null or empty map leaves the path unchanged; otherwise "?" is always added, so the
    	// path must not already carry a query.
    	if (para != null && para.size() > 0) {
            String data = encodeParameters(para);
            path += ("?" + data);
        }
        return httpGet0(path);
	}
    
	/**
	 * 获取电影评论接口
	 * @param path
	 * @param para
	 * @return
	 */
    public String getDoubanMovieCommentsRequest(String path,Map<String, String> para) {
    	if (para != null && para.size() > 0) {
            String data = encodeParameters(para);
            path += ("?" + data);
        }
    	Log.d("XZJ","getDoubanMovieCommentsRequest url ="+path);
        return httpGet0(path);
	}
    
	/**
	 * 获取电影图片接口
	 * @param path
	 * @param para
	 * @return
	 */
    public String getDoubanMoviePhotosRequest(String path,Map<String, String> para) {
    	if (para != null && para.size() > 0) {
            String data = encodeParameters(para);
            path += ("?" + data);
        }
        return httpGet0(path);
	}
    
    /**
     * 如果参数中含有中文，需要转码
     * */
    private String encodeParameters(Map<String, String> para){
        // Encodes each key and value with URLEncoder in UTF-8 and joins the pairs with "&";
        // {"q":"a b","start":"0"} becomes "q=a+b&start=0", with pairs in map iteration order.
        StringBuilder buf = new StringBuilder();
        int j = 0;
        for (String nvp : para.keySet()) {
            // j counts the pairs already written, so "&" goes only between pairs, never first.
            if (j != 0) {
                buf.append("&");
            }
            j++;
            try {
                // A null value makes URLEncoder.encode throw NullPointerException; only
                // UnsupportedEncodingException is caught here, so that exception reaches the
                // caller.
                buf.append(URLEncoder.encode(nvp, CHARSET)).append("=")
                        .append(URLEncoder.encode(para.get(nvp), CHARSET));
            } catch (UnsupportedEncodingException e) {
                System.out.println("Shouldn't go this far");
            }
        }
        return buf.toString();
    }
    
    
    private String httpGet0(String path) {
		// Stays empty on a non-200 status or any exception, so an empty result cannot be told
		// apart from an empty body.
		String post_responsePhrase = "";
		HttpClient httpclient = null;
		
		try {
		    HttpGet httpRequest = new HttpGet(path);   
		    DebugUtil.i("GGGG", path);
		    httpclient = HttpUtil.getNewHttpClient();
		    HttpResponse httpResponse = httpclient.execute(httpRequest);
		    // Bodies of non-200 responses are never read.
		    if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		    	 post_responsePhrase = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		         VoiceLog.logInfo(path, post_responsePhrase);
		    }else {
		    	VoiceLog.logError("Execute Http Request Failed. HttpRequest", path, "ERROR: Not Request Response.");
				DebugUtil.i("GGGG", "===========ERROR: Not Request Response === ");
			}
		} catch (Exception ex) {
			VoiceLog.logError("Execute Http Request Failed. HttpRequest", path, "ERROR", ex.toString());
			DebugUtil.i("GGGG", "===========ERROR: Not Request  ERROR === "+ex.getMessage());
			
		} finally {
			// Shutting down the connection manager ends this client, so no connection is reused
			// between calls.
			if (httpclient != null) {
				httpclient.getConnectionManager().closeExpiredConnections();
				httpclient.getConnectionManager().shutdown();
			}
			
		}
		DebugUtil.i("GGGG", path+"==="+post_responsePhrase);
		return post_responsePhrase;
	}

/**
 * Same as httpGet0 but built on HttpUtil.getDefualtHttpClient().
 */
private String httpPost2(String path) {
	String post_responsePhrase = "";
	DefaultHttpClient httpclient = null;
	
	try {
	    // Issues a GET request despite the method name.
	    HttpGet httpRequest = new HttpGet(path);   
	    DebugUtil.i("GGGG", path);
	    httpclient = HttpUtil.getDefualtHttpClient();
	    HttpResponse httpResponse = httpclient.execute(httpRequest);
	    if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	    	 post_responsePhrase = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	         VoiceLog.logInfo(path, post_responsePhrase);
	    }else {
	    	VoiceLog.logError("Execute Http Request Failed. HttpRequest", path, "ERROR: Not Request Response.");
			DebugUtil.i("GGGG", "===========ERROR: Not Request Response === ");
		}
	} catch (Exception ex) {
		VoiceLog.logError("Execute Http Request Failed. HttpRequest", path, "ERROR", ex.toString());
		DebugUtil.i("GGGG", "===========ERROR: Not Request  ERROR === "+ex.getMessage());
		
	} finally {
		if (httpclient != null) {
			httpclient.getConnectionManager().closeExpiredConnections();
			httpclient.getConnectionManager().shutdown();
		}
		
	}
	DebugUtil.i("GGGG", path+"==="+post_responsePhrase);
	return post_responsePhrase;
}
}
