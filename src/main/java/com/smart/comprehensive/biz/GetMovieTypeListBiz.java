/*
 * Fetches the movie type list with one synchronous request, caches it in a static map when the
 * response code matches, and signals a Handler with an empty message in every case.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;

import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class GetMovieTypeListBiz
{
    
    private Handler mHandler;
    
    private Context mContext;
    
    /**
     * Stays null until the first matching response. Each later match replaces the whole map, which
     * all instances share.
     */
    public static Map<String, LinkedList<MovieTypeBean>> movie_type_List = null;
    
    public GetMovieTypeListBiz(Context contect, Handler handler)
    {
        this.mContext = contect;
        this.mHandler = handler;
    }
    
    /**
     * Runs the request on the calling thread, so the call blocks until VoiceRequestTools returns.
     * The parameter map is sent empty.
     */
    public void getMovieTypeList()
    {
        Map<String, String> para = new HashMap<String, String>();
        // 获取数据
        VoiceResponse response = VoiceRequestTools.getInstance().httpPostMovieType( mContext,
                39, para);
        
        executeMovieTypeListResponse(response);
    }
    
    private void executeMovieTypeListResponse(VoiceResponse response)
    {
        if (response != null)
        {
            // Only code 11070001 updates the cache, and the cache is set before 10013 is sent, so
            // the handler can read it. Other codes and a null response send 1120008 and leave the
            // previous cache as it was.
            if (response.getCode() == 11070001)
            {
                cacheMovieTypeListData(response);
                if (mHandler != null)
                {
                    mHandler.sendEmptyMessage(10013);
                }
            } 
            else
            {
                if (mHandler != null)
                {
                    mHandler.sendEmptyMessage(1120008);
                }
            }
        } 
        else
        {
            if (mHandler != null)
            {
                mHandler.sendEmptyMessage(1120008);
            }
            
        }
    }
    
    /**
     * 缓存数据
     * @param response
     */
    private void cacheMovieTypeListData(VoiceResponse response)
    {
        movie_type_List = response.getMovieTypeList();
    }
    
    
    
    
}
