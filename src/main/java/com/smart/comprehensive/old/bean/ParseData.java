/*
 * Carries one parsed page of catalogue data from the parser to its callers. It holds a numeric
 * type chosen by the constructor, paging counters, and the ids that place the page in the top
 * group, group type and series hierarchy. It also holds up to three position-keyed maps of
 * MvProgram items. Each HttpParseUtil parser fills only the fields its reply supplies, so the rest
 * keep Java defaults of 0 or null.
 */
package com.smart.comprehensive.old.bean;

import com.smart.comprehensive.model.MvProgram;

import java.util.Map;

public class ParseData {
    /**
     * Set at construction by the parser: 2 for group types, 3 for series pages, 4 for movie lists
     * and 5 for search results. setType can overwrite it later.
     */
    private int type;
    private int totalSize;
    private int start;
    private int end;
    private int retSize;
    /**
     * Highest vsn among the parsed items. It stays 0 when no items were parsed or none is above 0,
     * and search results never set it.
     */
    private int maxVsn;

    private String topGroupId;//顶层菜单ID
    private String groupTypeId;//分类ID
    private String seriesId;//电影系列ID
    private String groupTypeName;

    /**
     * Each map is keyed by list position rather than by id, so a map holding one page of a longer
     * list can have keys that do not start at 0.
     */
    private Map<Integer, MvProgram> groupTypeList;
    private Map<Integer, MvProgram> seriesList;
    private Map<Integer, MvProgram> movieList;

    public ParseData(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTopGroupId() {
        return topGroupId;
    }

    public void setTopGroupId(String topGroupId) {
        this.topGroupId = topGroupId;
    }

    public String getGroupTypeId() {
        return groupTypeId;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setGroupTypeId(String groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getRetSize() {
        return retSize;
    }

    public void setRetSize(int retSize) {
        this.retSize = retSize;
    }

    public int getMaxVsn() {
        return maxVsn;
    }

    public void setMaxVsn(int maxVsn) {
        this.maxVsn = maxVsn;
    }

    public Map<Integer, MvProgram> getGroupTypeList() {
        return groupTypeList;
    }

    public void setGroupTypeList(Map<Integer, MvProgram> groupTypeList) {
        this.groupTypeList = groupTypeList;
    }

    public Map<Integer, MvProgram> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(Map<Integer, MvProgram> seriesList) {
        this.seriesList = seriesList;
    }

    public Map<Integer, MvProgram> getMovieList() {
        return movieList;
    }

    public void setMovieList(Map<Integer, MvProgram> movieList) {
        this.movieList = movieList;
    }
}
