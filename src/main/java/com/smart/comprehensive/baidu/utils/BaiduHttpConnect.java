/*
 * Performs one HTTP GET with the Apache HttpClient and keeps the client, request and response in
 * fields so the body and headers can be read afterwards. Call getResponseFromUrl first, then
 * getInputStream or getAllHeaders, and finally close to shut the connection manager down. A custom
 * redirect handler records the last redirect target, which is written back into the PlayUrl on
 * success. getInputStream, getAllHeaders and close synchronize on one lock object;
 * getResponseFromUrl does not.
 */
package com.smart.comprehensive.baidu.utils;

import com.smart.comprehensive.utils.DebugUtil;

import java.io.InputStream;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

public class BaiduHttpConnect{
        DefaultHttpClient httpclient = null;
        HttpGet httpget = null;
        HttpResponse httpresponse = null;
        /**
         * Last redirect target seen during the current request, or null when the server did not
         * redirect.
         */
        String Locationurl = null;
        Object object = new Object();

        // 记录重定向后的地址
        class MyDefaultRedirectHandler extends DefaultRedirectHandler {

            /**
             * Called for each redirect the client follows, so after a chain of redirects
             * Locationurl holds the final target.
             */
            @Override
            public URI getLocationURI(HttpResponse response,
                    HttpContext context) throws ProtocolException {
                URI uri = super.getLocationURI(response, context);
                Locationurl = uri.toString();
                DebugUtil.i("Location:", Locationurl);
                return uri;
            }

        }

        public boolean getResponseFromUrl(PlayUrl playurl) {

            try {

                DebugUtil.i("HttpConnect:", playurl.playvideourl);
                // Reset so that a redirect from an earlier request on this object is not taken as
                // one from this request.
                Locationurl = null;
                httpclient = new DefaultHttpClient();
                httpclient.setRedirectHandler(new MyDefaultRedirectHandler());
                httpget = new HttpGet(playurl.playvideourl);
                if (playurl.extran_httphead != null) {
                    for (Iterator<Map.Entry<String, String>> it = playurl.extran_httphead
                            .entrySet().iterator(); it.hasNext();) {
                        Map.Entry<String, String> entry = it.next();
                        // Headers whose value is null or empty are not sent.
                        String  data = entry.getValue();
                        if(data != null && data.length()>0)
                            httpget.setHeader(entry.getKey(), entry.getValue());
                    }

                }

                httpresponse = httpclient.execute(httpget);
                // Any status below 400 counts as success, and on success the caller's playvideourl
                // is replaced by the final redirected address if there was one.
                if (httpresponse.getStatusLine().getStatusCode() < 400) {

                   
                    if (Locationurl != null)
                        playurl.playvideourl = Locationurl;
                    return true;
                } else {

                    DebugUtil.i("getResponseFromUrl:", Integer.toString(httpresponse
                            .getStatusLine().getStatusCode()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on a status of 400 or more, or on any exception.
            return false;
        }

        public InputStream getInputStream() {
            synchronized (object) {
                InputStream is = null;
                try {
                    // Null when no request has been executed or after close; an exception also
                    // yields null.
                    if (httpresponse != null)
                        is = httpresponse.getEntity().getContent();
                    return is;
                } catch (Exception e) {
                    e.printStackTrace();
                    return is;
                }
            }
        }

        public void close() {
            synchronized (object) {
                if (httpclient != null) {
                    // Shutting down the connection manager ends the connection behind any stream
                    // from getInputStream, and clearing the fields makes later calls do nothing.
                    httpclient.getConnectionManager().shutdown();
                    httpclient = null;
                    httpget = null;
                    httpresponse = null;
                }
            }
        }

        public void setReadTimeOUt() {

        }

        public Header[] getAllHeaders() {
            synchronized (object) {

                return httpresponse == null ? null
                        : httpresponse.getAllHeaders();
            }
        }
        
        public String getLocationUrl(){
        	return Locationurl;
        }

}
