/*
 * Fetches catalogue levels from a server on background threads and reports each result to a
 * Handler as a Message; it also builds a fixed local table of sub-categories. Each public
 * get...Thread method starts its own thread, builds a request with SmartRequestTools and posts it
 * with SmartRequest. It then passes the response to a matching exec...Response method, which
 * parses it with the shared HttpParseUtil and picks a message code from the response code. The
 * parsed ParseData travels in Message.obj and the caller's group number in arg1, so one Handler
 * can tell replies apart. The static allOldTypeData map is filled by the init methods and read by
 * the static getTopGroupName.
 */
package com.smart.comprehensive.biz;

import android.content.Context;
import android.os.Handler;

import com.smart.base.net.SmartRequest;
import com.smart.base.net.SmartRequestData;
import com.smart.base.net.SmartResponseData;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.old.bean.GroupTypeItem;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.old.bean.SeriesItem;
import com.smart.comprehensive.old.bean.TopGroupItem;
import com.smart.comprehensive.old.net.HttpParseUtil;
import com.smart.showcome.net.SmartRequestTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;

public class GetLzDataBiz
{
    /**
     * Key under which initQyGroupData stores its list in allOldTypeData.
     */
    public final static String OLD_QY_ID = "2";
    
    /**
     * Key under which initYsGroupData stores its list in allOldTypeData.
     */
    public final static String OLD_YS_ID = "4";
    
    /**
     * Target of every result message. It may be null, in which case each send is skipped but
     * requests still run. Messages are handled on the thread that owns the Handler's looper, not
     * on the worker threads started below.
     */
    private Handler mHandler;
    
    /**
     * Single parser instance taken from HttpParseUtil.getInstance() and used from every worker
     * thread this class starts.
     */
    private HttpParseUtil mHttpParseUtil;
    
    /**
     * Passed to each SmartRequestTools builder and not used for anything else here.
     */
    private Context mContext;
    
    /**
     * 返回老的相声小品、sy类数据
     */
    public static HashMap<String, LinkedList<MvProgram>> allOldTypeData = new HashMap<String, LinkedList<MvProgram>>();
    
    /**
     * 初始化
     */
    public GetLzDataBiz(Handler mHander, Context mContext)
    {
        this.mHandler = mHander;
        this.mHttpParseUtil = HttpParseUtil.getInstance();
        this.mContext = mContext;
    }
    
    /**
     * Requests the top-level groups on a new thread per call. Concurrent calls each post their own
     * result, and nothing here orders or cancels them.
     */
    public void getTopGroupThread(final String vsn)
    {
        Thread t = new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                // 获取请求实例
                SmartRequest request = new SmartRequest();
                try
                {
                    // 发送post的消息
                    SmartRequestData requestData = SmartRequestTools.getTopGroupJson(mContext,
                            vsn);
                    // 获得返回结果
                    SmartResponseData responseData = request.requestPost(requestData);
                    // 执行返回结果
                    execTopGroupResponse(responseData);
                }
                catch (JSONException e)
                {
                    // A JSONException from building the request is only printed, and no message
                    // reaches the handler in this case, unlike the other request methods.
                    e.printStackTrace();
                }
            }
        });
        
        t.start();
    }
    
    /**
     * 处理一级组，返回结果
     * @param responseData
     */
    protected void execTopGroupResponse(SmartResponseData responseData)
    {
        // Only response code 14010001 leads to parsing. Its parse result is not forwarded, so the
        // handler gets 100007000 with no obj. Any other code, or a null response, sends 100007001.
        if (responseData != null)
        {
            switch (responseData.getCode())
            {
                case 14010001:
                {
                    // 获取网络请求返回的数据，进行数据解析
                    mHttpParseUtil.parseTopGroupResponse(responseData);
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100007000)
                                .sendToTarget();
                    }
                    
                    break;
                }
                
                default:
                {
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100007001)
                                .sendToTarget();
                    }
                    
                    break;
                }
            }
        } 
        else
        {
            if (null != mHandler)
            {
                // arg1 and arg2 are 0 here, as they are in the default branch, so the handler sees
                // the same message from both paths.
                mHandler.obtainMessage(100007001, 0, 0)
                        .sendToTarget();
            }
            
        }
    }
    
    /**
     * 点击一级组发送请求
     * @param topGroup
     */
    public void getGroupTypeThreadByTopGroup(final int topGroup, final String vsn)
    {
        // topGroup is sent as a decimal string and echoed back as arg1 of whichever message
        // results, including the one sent when the request cannot be built.
        Thread getGroupThread = new Thread(new Runnable()
        {
            public void run()
            {
                SmartRequest request = new SmartRequest();
                try
                {
                    SmartRequestData requestData = SmartRequestTools.getGroupTypeJson(mContext,
                            topGroup + "", vsn);
                    SmartResponseData responseData = request.requestPost(requestData);
                    execGroupTypeResponse(topGroup, responseData);
                }
                catch (JSONException e)
                {
                    // Building the request failed, so this sends the same 100002001 that an
                    // unmatched or null response sends, with topGroup in arg1.
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100002001,
                                topGroup, 0).sendToTarget();
                    }
                }
            }
        });
        getGroupThread.start();
    }
    
    /**
     * A group request can answer at any of three levels, so the response code decides both the
     * parser and the message. 14020001 parses group types and sends 100002000, 14030001 parses
     * series and sends 100003000, and 14040001 parses a movie list and sends 100004000. A handler
     * used with this call must therefore accept all three.
     */
    private void execGroupTypeResponse(int groupDisplay, SmartResponseData responseData)
    {
        if (responseData != null)
        {
            switch (responseData.getCode())
            {
                case 14020001:
                {
                    // 获取网络请求返回的数据，进行数据解析
                    
                    ParseData parseData = mHttpParseUtil.parseGroupTypeResponse(responseData);
                    
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(
                                100002000,
                                groupDisplay, 0, parseData).sendToTarget();
                    }
                    break;
                }
                
                case 14030001:
                {
                    // No group-type name exists at this level, so the literal "0" is passed where
                    // execSeriesResponse passes the caller's name.
                    ParseData parseData = mHttpParseUtil.parseSeriesResponse("0",
                            responseData);
                    
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100003000,
                                groupDisplay, 0, parseData).sendToTarget();
                    }
                    break;
                }
                
                case 14040001:
                {
                    ParseData parseData = mHttpParseUtil.parseMovieListResponse(responseData);
                    
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100004000,
                                groupDisplay, 0, parseData).sendToTarget();
                    }
                    break;
                }
                // Any other code, like a null response, sends 100002001 with groupDisplay in arg1
                // and no obj.
                default:
                {
                    // 失败消息提醒
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100002001,
                                groupDisplay, 0).sendToTarget();
                    }
                    
                    break;
                }
            }
        } 
        else
        {
            if (null != mHandler)
            {
                mHandler.obtainMessage(100002001, groupDisplay,
                        0).sendToTarget();
            }
        }
    }
    
    /**
     * groupDisplay, groupTypeID, start and vsn go into the request. groupTypeName is not sent; it
     * is handed to the series parser. updateID only chooses which message a series result
     * produces.
     */
    public void getSeriesThreadByGroupType(final int groupDisplay, final String groupTypeID,
            final String groupTypeName, final String start, final String vsn, final int updateID)
    {
        Thread getSeriesThread = new Thread(new Runnable()
        {
            public void run()
            {
                SmartRequest request = new SmartRequest();
                try
                {
                    SmartRequestData requestData = SmartRequestTools.getSeriesJson(mContext,
                            groupDisplay + "", groupTypeID, start, vsn);
                    SmartResponseData responseData = request.requestPost(requestData);
                    execSeriesResponse(groupDisplay, groupTypeName, responseData, updateID);
                }
                catch (JSONException e)
                {
                    // Building the request failed, so this sends 100003001, the same code as an
                    // unmatched or null response.
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100003001,
                                groupDisplay, 0).sendToTarget();
                    }
                }
            }
        });
        getSeriesThread.start();
    }
    
    /**
     * A series request may also come back as a movie list (14040001). That case sends 100004000
     * whatever updateID is.
     */
    private void execSeriesResponse(int groupDisplay, String groupTypeName,
            SmartResponseData responseData, int updateID)
    {
        if (responseData != null)
        {
            switch (responseData.getCode())
            {
                case 14030001:
                {
                    // 获取网络请求返回的数据，进行数据解析
                    ParseData parseData = mHttpParseUtil.parseSeriesResponse(groupTypeName,
                            responseData);
                    
                    // updateID 0 sends 100003000. Any other value, for example 1, sends 100006001
                    // with the same arg1 and ParseData, so one handler can route the two cases
                    // differently.
                    if (updateID == 0)
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(
                                    100003000,
                                    groupDisplay, 0, parseData).sendToTarget();
                        }
                    } 
                    else
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(
                                    100006001,
                                    groupDisplay, 0, parseData).sendToTarget();
                        }
                    }
                    
                    break;
                }
                
                case 14040001:
                {
                    ParseData parseData = mHttpParseUtil.parseMovieListResponse(responseData);
                    
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100004000,
                                groupDisplay, 0, parseData).sendToTarget();
                    }
                    break;
                }
                // Unmatched codes send 100003001 with groupDisplay in arg1 and no obj.
                default:
                {
                    // 失败消息提醒
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100003001,
                                groupDisplay, 0).sendToTarget();
                    }
                    
                    break;
                }
            }
        } 
        else
        {
            if (null != mHandler)
            {
                mHandler.obtainMessage(100003001, groupDisplay,
                        0).sendToTarget();
            }
        }
    }
    
    /**
     * groupDisplay is not part of the request and is only echoed as arg1. The "" + seriesID
     * concatenation leaves a string unchanged but turns a null seriesID into the text "null".
     */
    public void getMovieListThreadBySeries(final int groupDisplay, final String vsn,
            final String seriesID, final String start, final int updateID)
    {
        Thread getSeriesThread = new Thread(new Runnable()
        {
            public void run()
            {
                SmartRequest request = new SmartRequest();
                try
                {
                    SmartRequestData requestData = SmartRequestTools.getMovieListJson(mContext,
                            "" + seriesID, start, vsn);
                    SmartResponseData responseData = request.requestPost(requestData);
                    execMovieListResponse(groupDisplay, responseData, updateID);
                }
                catch (JSONException e)
                {
                    // Building the request failed, so this sends 100004001 with groupDisplay in
                    // arg1, as an unmatched or null response does.
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100004001,
                                groupDisplay, 0).sendToTarget();
                    }
                }
            }
        });
        getSeriesThread.start();
    }
    
    /**
     * Only code 14040001 is parsed. Every other code, and a null response, sends 100004001.
     */
    private void execMovieListResponse(int groupDisplay, SmartResponseData responseData,
            int updateID)
    {
        if (responseData != null)
        {
            switch (responseData.getCode())
            {
                case 14040001:
                {
                    // 获取网络请求返回的数据，进行数据解析
                    ParseData parseData = mHttpParseUtil.parseMovieListResponse(responseData);
                    
                    // Same updateID rule as execSeriesResponse: 0 sends 100004000, and any other
                    // value sends 100006000.
                    if (updateID == 0)
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(
                                    100004000, groupDisplay,
                                    0, parseData).sendToTarget();
                        }
                    } 
                    else
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(
                                    100006000,
                                    groupDisplay, 0, parseData).sendToTarget();
                        }
                    }
                    
                    break;
                }
                
                default:
                {
                    // 失败消息提醒
                    if (null != mHandler)
                    {
                        mHandler.obtainMessage(100004001,
                                groupDisplay, 0).sendToTarget();
                    }
                    
                    break;
                }
            }
        } 
        else
        {
            if (null != mHandler)
            {
                mHandler.obtainMessage(100004001, groupDisplay,
                        0).sendToTarget();
            }
        }
    }
    /**
     * Runs synchronously on the caller's thread and makes no request; it only rebuilds the static
     * table.
     */
    public void getAllTopGroupData() {
        initAllTopGroup();
       
    }
    
    /**
     * Each init method replaces its own key with a new list. The call order therefore does not
     * change the result, and repeated calls leave no duplicates.
     */
    public void initAllTopGroup()
    {
        initYsGroupData();
        initQyGroupData();
    }
    
    public void initQyGroupData()
    {
        // Entries keep insertion order, which is the order getTopGroupName scans them within this
        // list.
        LinkedList<MvProgram> qxDatas = new LinkedList<MvProgram>();
        
        
        // Two GroupTypeItem constructor values are used in this list: "8" for the first two
        // entries and "4" for the rest. Ids restart at "1" for the second set, so an id alone does
        // not identify an entry.
        GroupTypeItem type1 = new GroupTypeItem("8");
        type1.setGroupTypeId("1");
        type1.setGroupTypeName("相声");
        qxDatas.add(type1);
        
        GroupTypeItem type1_1 = new GroupTypeItem("8");
        type1_1.setGroupTypeId("2");
        type1_1.setGroupTypeName("小品");
        qxDatas.add(type1_1);
        
       
        
        // For the "4" entries each id is double the one before (1, 2, 4, 8 and so on up to
        // 1048576, which is 2^20), 21 entries in all, so every id has exactly one bit set.
        GroupTypeItem type3 = new GroupTypeItem("4");
        type3.setGroupTypeId("1");
        type3.setGroupTypeName("越剧");
        qxDatas.add(type3);
        
        GroupTypeItem type4 = new GroupTypeItem("4");
        type4.setGroupTypeId("2");
        type4.setGroupTypeName("京剧");
        qxDatas.add(type4);
        
        GroupTypeItem type5 = new GroupTypeItem("4");
        type5.setGroupTypeId("4");
        type5.setGroupTypeName("豫剧");
        qxDatas.add(type5);
        
        GroupTypeItem type6 = new GroupTypeItem("4");
        type6.setGroupTypeId("8");
        type6.setGroupTypeName("评剧");
        qxDatas.add(type6);
        
        GroupTypeItem type7 = new GroupTypeItem("4");
        type7.setGroupTypeId("16");
        type7.setGroupTypeName("汉剧");
        qxDatas.add(type7);
        
        GroupTypeItem type8 = new GroupTypeItem("4");
        type8.setGroupTypeId("32");
        type8.setGroupTypeName("晋剧");
        qxDatas.add(type8);
        
        GroupTypeItem type9 = new GroupTypeItem("4");
        type9.setGroupTypeId("64");
        type9.setGroupTypeName("粤剧");
        qxDatas.add(type9);
        
        
        GroupTypeItem type11 = new GroupTypeItem("4");
        type11.setGroupTypeId("128");
        type11.setGroupTypeName("黄梅戏");
        qxDatas.add(type11);
        
        
        
        GroupTypeItem type12 = new GroupTypeItem("4");
        type12.setGroupTypeId("256");
        type12.setGroupTypeName("秦腔");
        qxDatas.add(type12);
        
        GroupTypeItem type13 = new GroupTypeItem("4");
        type13.setGroupTypeId("512");
        type13.setGroupTypeName("川剧");
        qxDatas.add(type13);
        
        GroupTypeItem type14 = new GroupTypeItem("4");
        type14.setGroupTypeId("1024");
        type14.setGroupTypeName("淮剧");
        qxDatas.add(type14);
        
        GroupTypeItem type15 = new GroupTypeItem("4");
        type15.setGroupTypeId("2048");
        type15.setGroupTypeName("扬剧");
        qxDatas.add(type15);
        
        GroupTypeItem type16 = new GroupTypeItem("4");
        type16.setGroupTypeId("4096");
        type16.setGroupTypeName("锡剧");
        qxDatas.add(type16);
        
        GroupTypeItem type17 = new GroupTypeItem("4");
        type17.setGroupTypeId("8192");
        type17.setGroupTypeName("大鼓戏");
        qxDatas.add(type17);
        
        GroupTypeItem type18 = new GroupTypeItem("4");
        type18.setGroupTypeId("16384");
        type18.setGroupTypeName("花鼓戏");
        qxDatas.add(type18);
        
        GroupTypeItem type19 = new GroupTypeItem("4");
        type19.setGroupTypeId("32768");
        type19.setGroupTypeName("柳琴戏");
        qxDatas.add(type19);
        
        GroupTypeItem type20 = new GroupTypeItem("4");
        type20.setGroupTypeId("65536");
        type20.setGroupTypeName("沪剧");
        qxDatas.add(type20);
        
        GroupTypeItem type21 = new GroupTypeItem("4");
        type21.setGroupTypeId("131072");
        type21.setGroupTypeName("苏州评弹");
        qxDatas.add(type21);
        
        
        GroupTypeItem type24 = new GroupTypeItem("4");
        type24.setGroupTypeId("262144");
        type24.setGroupTypeName("快板");
        qxDatas.add(type24);
        
        GroupTypeItem type25 = new GroupTypeItem("4");
        type25.setGroupTypeId("524288");
        type25.setGroupTypeName("民间小调");
        qxDatas.add(type25);
        
        GroupTypeItem type26 = new GroupTypeItem("4");
        type26.setGroupTypeId("1048576");
        type26.setGroupTypeName("东北二人转");
        qxDatas.add(type26);
        
       
        
        // put replaces any list an earlier call stored under key "2".
        allOldTypeData.put(OLD_QY_ID, qxDatas);
        
    }
    
    /**
     * Unlike the other list, this one starts with a TopGroupItem, so getTopGroupName checks its
     * first entry through the TopGroupItem branch. The GroupTypeItem entries that follow all use
     * constructor value "16", with ids 1, 2, 4, 8 and 16.
     */
    public void initYsGroupData()
    {
        LinkedList<MvProgram> ysDatas = new LinkedList<MvProgram>();
        
        TopGroupItem top1 = new TopGroupItem();
        top1.setTopGroupId("1");
        top1.setTopGroupName("广场舞");
        ysDatas.add(top1);
        
        GroupTypeItem type1 = new GroupTypeItem("16");
        type1.setGroupTypeId("1");
        type1.setGroupTypeName("太极");
        ysDatas.add(type1);
        
        GroupTypeItem type1_1 = new GroupTypeItem("16");
        type1_1.setGroupTypeId("2");
        type1_1.setGroupTypeName("养生");
        ysDatas.add(type1_1);
        
        GroupTypeItem type3 = new GroupTypeItem("16");
        type3.setGroupTypeId("4");
        type3.setGroupTypeName("五禽戏");
        ysDatas.add(type3);
        
        GroupTypeItem type4 = new GroupTypeItem("16");
        type4.setGroupTypeId("8");
        type4.setGroupTypeName("八卦");
        ysDatas.add(type4);
        
        GroupTypeItem type5 = new GroupTypeItem("16");
        type5.setGroupTypeId("16");
        type5.setGroupTypeName("形意");
        ysDatas.add(type5);
        
        // Stored under key "4", replacing any earlier list.
        allOldTypeData.put(OLD_YS_ID, ysDatas);
    }
    
    
    /**
     * Scans every list in the map and returns the name from the first item that matches topid, or
     * null when nothing matches or the map is empty.
     */
    public static String getTopGroupName(String topid){
        String topName = null;
        if (allOldTypeData != null)
        {
            // HashMap iteration order is not specified. If items in both lists match topid, which
            // list supplies the returned name is not fixed.
            Iterator iterator = allOldTypeData.keySet().iterator();
            while (iterator.hasNext())
            {
                String group = (String)iterator.next();
                LinkedList<MvProgram> groupdata = allOldTypeData.get(group);
               
                if(groupdata != null){
                    int listsize = groupdata.size();
                    for(int i = 0 ; i <listsize;i++  ){
                        MvProgram bean = groupdata.get(i);
                        if(bean!= null){
                            // Each item type is matched through different getters. A TopGroupItem
                            // uses getMvid and getMvname, and a GroupTypeItem or SeriesItem uses
                            // its getTopGroupId and getTopGroupName. Null entries and other
                            // MvProgram types are skipped.
                            if(bean instanceof TopGroupItem){ //一级组
                            
                                if(((TopGroupItem)bean).getMvid().equals(topid)){
                                    topName = ((TopGroupItem)bean).getMvname();
                                    return topName;
                                }
                                
                            }else if (bean instanceof GroupTypeItem){//二级组
                                if(((GroupTypeItem)bean).getTopGroupId().equals(topid)){
                                    topName = ((GroupTypeItem)bean).getTopGroupName();
                                    return topName;
                                }
                            }else if (bean instanceof SeriesItem){//系列
                                if(((SeriesItem)bean).getTopGroupId().equals(topid)){
                                    topName = ((SeriesItem)bean).getTopGroupName();
                                    return topName;
                                }
                            }
                        }
                        
                    }
                    
                }
             
            }
        }
        
        // Reached only when no item matched, so topName is still null here.
        return topName;
    
}
    
    
}
