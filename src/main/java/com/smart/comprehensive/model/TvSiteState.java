/*
 * Holds the state of one source entry: text identifiers, a URL and names, plus several int fields;
 * sourceState is the only one with named values, the four SOURCE_QUANLITY constants declared at
 * the top.
 */
package com.smart.comprehensive.model;

public class TvSiteState {
    /**
     * The four codes run from 0 to 3; setSourceState accepts any int, so a value outside this
     * range is stored unchanged.
     */
    public final static int SOURCE_QUANLITY_GOOD = 0;
    public final static int SOURCE_QUANLITY_CANNOT_PLAY = 1;
    public final static int SOURCE_QUANLITY_ERROR = 2;
    public final static int SOURCE_QUANLITY_BUFFERED = 3;

    public int getSourceState() {
        return sourceState;
    }

    public void setSourceState(int sourceState) {
        this.sourceState = sourceState;
    }

    /**
     * Starts as SOURCE_QUANLITY_GOOD, which is 0, so a new instance reads as good until
     * setSourceState is called.
     */
    private int sourceState = SOURCE_QUANLITY_GOOD;

    private String id;

    private String tvid;

    private String srcid;

    /**
     * stably, state, rate and definition have no named values here and default to 0; the String
     * fields default to null.
     */
    private int stably;

    private int state;

    private int rate;

    private String tvurl;

    private int definition;
    private String sourceName;
    private String showText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getSrcid() {
        return srcid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public int getStably() {
        return stably;
    }

    public void setStably(int stably) {
        this.stably = stably;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTvurl() {
        return tvurl;
    }

    public void setTvurl(String tvurl) {
        this.tvurl = tvurl;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

}
