/*
 * Turns SmartResponseData or ResponseData replies from the catalogue server into app objects: a
 * MovieTypeBean list for top groups, and ParseData pages of GroupTypeItem, SeriesItem or MovieItem
 * entries. Each parser copies context ids from the reply's info map and builds one item per row of
 * its list data. It stores the items in an Integer-keyed HashMap by position and tracks the
 * largest vsn seen. Numeric row fields go through Integer.valueOf, so a missing or non-numeric
 * value throws NumberFormatException and no ParseData is returned. The calls are independent; the
 * only shared state is the singleton instance.
 */
package com.smart.comprehensive.old.net;

import com.valvilin.base.tools.ValvilinTools;
import com.valvilin.comm.message.ResponseData;
import com.valvilin.comm.tools.MessageTools;
import com.smart.base.net.SmartResponseData;
import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.biz.GetLzDataBiz;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.old.bean.GroupTypeItem;
import com.smart.comprehensive.old.bean.MovieItem;
import com.smart.comprehensive.old.bean.ParseData;
import com.smart.comprehensive.old.bean.SeriesItem;
import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpParseUtil {
    private static HttpParseUtil mHttpResponseUtil;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no lock around the null check.
     */
    public static HttpParseUtil getInstance(){
        if (mHttpResponseUtil == null){
            mHttpResponseUtil = new HttpParseUtil();
        }
        return mHttpResponseUtil;
    }

    /**
     * Builds a JSON object with no keys and returns its text form; it reads no response at all.
     */
    public String parseTopGroupResponse() {
        JSONObject ResponseJson = new JSONObject();

        return ResponseJson.toString();
    }

    /**
     * Maps each list row to a MovieTypeBean from its "topgroup" and "name" values, keeping row
     * order. An empty row list yields an empty LinkedList rather than null.
     */
    public LinkedList<MovieTypeBean> parseTopGroupResponse(SmartResponseData response) {
        String s = response.getInfos().get("groupkey");
        String groupString = response.getInfos().get("group");
        List<Map<String, String>> groupTypeList = response.getListDatas();
        MessageTools.JsonToList(groupString);
        LinkedList<MovieTypeBean> datas = new LinkedList<>();
        if (!ValvilinTools.isEmpty(groupTypeList)) {
            int l = groupTypeList.size();
            for (int i = 0; i < l; i++) {
                MovieTypeBean bean = new MovieTypeBean();
                Map<String, String> mapValue = groupTypeList.get(i);
                bean.setMovieTypeId(mapValue.get("topgroup"));
                bean.setMovieTypeName(mapValue.get("name"));
                datas.add(bean);
            }
            return datas;
        }
        return datas;
    }

    public ParseData parseGroupTypeResponse(SmartResponseData response) {
        ParseData groupTypeDate = new ParseData(2);
        String topGroupId = response.getInfos().get("topgroup");
        int maxvsn = 0;
        String groupString = response.getInfos().get("group");
        List<Map<String, String>> groupTypeList = response.getListDatas();
        MessageTools.JsonToList(groupString);

        Map<Integer, MvProgram> infoList = new HashMap<Integer, MvProgram>();

        if (!ValvilinTools.isEmpty(groupTypeList)) {
            int l = groupTypeList.size();
            for (int i = 0; i < l; i++) {
                Map<String, String> mapValue = groupTypeList.get(i);
                // Every item gets the reply's topgroup id through the constructor, and it is the
                // same for all rows of one reply.
                GroupTypeItem typeItem = new GroupTypeItem(topGroupId);
                typeItem.setGroupTypeId(mapValue.get("groupid"));
                typeItem.setGroupTypeName(mapValue.get("name"));
                typeItem.setPicture(mapValue.get("picture"));
                typeItem.setIdx(mapValue.get("idx"));
                typeItem.setState(mapValue.get("state"));
                // vsn is parsed to find the maximum but stored as the original string. With rows
                // of vsn 3, 7 and 5, maxvsn ends at 7, and a missing vsn throws
                // NumberFormatException.
                int vsn = Integer.valueOf(mapValue.get("vsn"));
                typeItem.setVsn(mapValue.get("vsn"));
                infoList.put(i, typeItem);
                if (maxvsn < vsn) {
                    maxvsn = vsn;
                }
            }
        }
        groupTypeDate.setGroupTypeList(infoList);
        // Keys are row indexes 0 to n-1, so totalSize is the number of rows parsed here, not a
        // size reported by the server; start and end stay 0.
        groupTypeDate.setTotalSize(infoList.size());
        groupTypeDate.setMaxVsn(maxvsn);
        groupTypeDate.setTopGroupId(topGroupId);
        return groupTypeDate;
    }

    /**
     * The caller supplies groupTypeName because the info map provides only the ids. It is copied
     * onto the page and onto every SeriesItem.
     */
    public ParseData parseSeriesResponse(String groupTypeName, SmartResponseData response) {
        ParseData seriesData = new ParseData(3);
        int maxvsn = 0;
        Map<String, String> infoMap = response.getInfos();
        List<Map<String, String>> dataList = response.getListDatas();
        String topGroupId = infoMap.get("topgroup");
        String groupTypeId = infoMap.get("grouptype");
        seriesData.setTopGroupId(topGroupId);
        seriesData.setGroupTypeId(groupTypeId);
        seriesData.setGroupTypeName(groupTypeName);
        seriesData.setTotalSize(SteelDataType.getInteger(infoMap.get("size")));
        seriesData.setStart(SteelDataType.getInteger(infoMap.get("start")));
        seriesData.setEnd(SteelDataType.getInteger(infoMap.get("end")));
        Map<Integer, MvProgram> seriesList = new HashMap<Integer, MvProgram>();
        int l = dataList.size();
        for (int i=0;i<l;i++) {
            Map<String, String> data = dataList.get(i);
            SeriesItem seriesItem = new SeriesItem();
            seriesItem.setTopGroupId(topGroupId);
            // The lookup runs once per row with the same topGroupId, so every item in the page
            // receives the same name.
            seriesItem.setTopGroupName(GetLzDataBiz.getTopGroupName(topGroupId));
            seriesItem.setGroupTypeId(groupTypeId);
            seriesItem.setGroupTypeName(groupTypeName);
            seriesItem.setSeriesId(data.get("seriesid"));
            seriesItem.setSeriesName(data.get("name"));
            seriesItem.setPicture(data.get("picture"));
            seriesItem.setIdx(data.get("idx"));
            seriesItem.setState(data.get("state"));
            int vsn = Integer.valueOf(data.get("vsn"));
            seriesItem.setVsn(data.get("vsn"));
            // Keys are positions derived from the page's start rather than row indexes. With start
            // 11, rows i = 0, 1, 2 go to keys 10, 11, 12.
            seriesList.put(SteelDataType.getInteger(infoMap.get("start")) - 1 + i,seriesItem);
            if (maxvsn < vsn) {
                maxvsn = vsn;
            }
        }
        seriesData.setSeriesList(seriesList);
        seriesData.setMaxVsn(maxvsn);
        return seriesData;
    }

    /**
     * Works like parseSeriesResponse, but for the movies of one series. The series id and name
     * come from the info map and are copied onto every MovieItem. totalSize, start and end come
     * from the reply, not from the row count.
     */
    public ParseData parseMovieListResponse(SmartResponseData response) {
        ParseData movieData = new ParseData(4);
        int maxvsn = 0;
        Map<String, String> infoMap = response.getInfos();
        List<Map<String, String>> dataList = response.getListDatas();
        String topGroupId = infoMap.get("topgroup");
        String groupTypeId = infoMap.get("grouptype");
        String seriesId = infoMap.get("seriesid");
        String seriesName = infoMap.get("seriesname");
        movieData.setTopGroupId(topGroupId);
        movieData.setGroupTypeId(groupTypeId);
        movieData.setSeriesId(seriesId);
        movieData.setTotalSize(SteelDataType.getInteger(infoMap.get("size")));
        movieData.setStart(SteelDataType.getInteger(infoMap.get("start")));
        movieData.setEnd(SteelDataType.getInteger(infoMap.get("end")));
        Map<Integer, MvProgram> movieList = new HashMap<Integer, MvProgram>(dataList.size());
        int l = dataList.size();
        for (int i=0;i<l;i++) {
            Map<String, String> movie = dataList.get(i);
            MovieItem movieItem = new MovieItem();
            movieItem.setTopGroupId(topGroupId);
            movieItem.setGroupTypeId(groupTypeId);
            movieItem.setSeriesid(seriesId);
            movieItem.setSeriesName(seriesName);
            movieItem.setMovieId(movie.get("mvid"));
            movieItem.setMovieName(movie.get("mvname"));
            movieItem.setPicture(movie.get("picture"));
            movieItem.setBigPic(movie.get("bigpic"));
            // idx and state are stored as integers here, unlike the string setters used for series
            // rows, so a non-numeric value throws NumberFormatException before the item is stored.
            movieItem.setIdx(Integer.valueOf(movie.get("idx")));
            movieItem.setState(Integer.valueOf(movie.get("state")));
            int vsn = Integer.valueOf(movie.get("vsn"));
            movieItem.setVsn(movie.get("vsn"));
            movieItem.setLanguage(movie.get("language"));
            movieItem.setInfo(movie.get("info"));
            // Uses the same start - 1 + i keying as series pages, so a reply with start 1 places
            // its first movie at key 0.
            movieList.put(SteelDataType.getInteger(infoMap.get("start")) - 1 + i,movieItem);
            if (maxvsn < vsn) {
                maxvsn = vsn;
            }
        }
        movieData.setMovieList(movieList);
        movieData.setMaxVsn(maxvsn);
        return movieData;
    }

    /**
     * Search hits span several groups, so each MovieItem takes topgroup and grouptype from its own
     * row instead of the info map. No page-level ids or maxVsn are set, so maxVsn stays 0.
     */
    public ParseData parseMovieSearchResponse(ResponseData response) {
        ParseData searchData = new ParseData(5);
        Map<String, String> infoMap = response.getInfoData();
        List<Map<String, String>> dataList = response.getListData();
        searchData.setTotalSize(SteelDataType.getInteger(infoMap.get("size")));
        searchData.setStart(SteelDataType.getInteger(infoMap.get("start")));
        searchData.setEnd(SteelDataType.getInteger(infoMap.get("end")));
        Map<Integer, MvProgram> movieList = new HashMap<Integer, MvProgram>(dataList.size());
        int l = dataList.size();
        for (int i=0;i<l;i++) {
            Map<String, String> movie = dataList.get(i);
            MovieItem movieItem = new MovieItem();
            movieItem.setTopGroupId(movie.get("topgroup"));
            movieItem.setGroupTypeId(movie.get("grouptype"));
            movieItem.setMovieId(movie.get("mvid"));
            movieItem.setMovieName(movie.get("mvname"));
            movieItem.setPicture(movie.get("picture"));
            movieItem.setBigPic(movie.get("bigpic"));
            movieItem.setIdx(Integer.valueOf(movie.get("idx")));
            movieItem.setState(Integer.valueOf(movie.get("state")));
            movieItem.setVsn(movie.get("vsn"));
            movieItem.setLanguage(movie.get("language"));
            movieItem.setInfo(movie.get("info"));
            // Unlike the other paged parsers there is no -1 here: with start 11, row i = 2 lands
            // at key 13 rather than 12.
            movieList.put(SteelDataType.getInteger(infoMap.get("start")) + i,movieItem);
        }
        searchData.setMovieList(movieList);
        return searchData;
    }
}
