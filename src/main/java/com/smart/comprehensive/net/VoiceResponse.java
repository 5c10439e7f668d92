/*
 * Carries the result of one request: an int code, a text map, a list of row maps, and optional
 * typed lists for sports, apps, movie types and news types. Both constructors create empty infos
 * and datas collections, while the four typed collections stay null until their setters run.
 */
package com.smart.comprehensive.net;

import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.bean.MovieTypeBean;
import com.smart.comprehensive.bean.NewsTypeBean;
import com.smart.comprehensive.bean.SportsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VoiceResponse {

    private List<Map<String, Object>> _datas;

    private Map<String, String> _infos;

    private int _code;

    private List<SportsBean> _sportsList;

    private List<AppBean> _appList;

    private Map<String, LinkedList<MovieTypeBean>> _movietypelist;

    private Map<String, LinkedList<NewsTypeBean>> _newstypelist;

    /**
     * Leaves _code at 0; use the int constructor or setCode to give it another value.
     */
    public VoiceResponse() {
        _infos = new HashMap<String, String>();
        _datas = new ArrayList<Map<String, Object>>();
    }

    public VoiceResponse(int code) {
        _code = code;
        _infos = new HashMap<String, String>();
        _datas = new ArrayList<Map<String, Object>>();
    }

    public int getCode() {
        return _code;
    }

    public void setCode(int code) {
        _code = code;
    }

    /**
     * Getters hand back the stored collection itself and setters store the given reference, so
     * changes a caller makes to a returned map or list show in this response; passing null to
     * setInfos makes this return null.
     */
    public Map<String, String> getInfos() {
        return _infos;
    }

    public void setInfos(Map<String, String> infos) {
        _infos = infos;
    }

    public List<Map<String, Object>> getDatas() {
        return _datas;
    }

    public void setDatas(List<Map<String, Object>> datas) {
        _datas = datas;
    }

    public void setSportsList(List<SportsBean> list) {
        _sportsList = list;
    }

    public List<SportsBean> getSportsList() {
        return _sportsList;
    }

    public void setAppList(List<AppBean> list) {
        _appList = list;
    }

    public List<AppBean> getAppList() {
        return _appList;
    }

    /**
     * Returns null unless setMovieTypeList was called.
     */
    public Map<String, LinkedList<MovieTypeBean>> getMovieTypeList() {
        return _movietypelist;
    }

    public void setMovieTypeList(Map<String, LinkedList<MovieTypeBean>> _movietypelist) {
        this._movietypelist = _movietypelist;
    }

    public Map<String, LinkedList<NewsTypeBean>> getNewstypelist() {
        return _newstypelist;
    }

    public void setNewstypelist(Map<String, LinkedList<NewsTypeBean>> _newstypelist) {
        this._newstypelist = _newstypelist;
    }
}
