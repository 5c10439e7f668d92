/*
 * Holds the basic listing fields of a cloud drive file: name, size, category and directory flag.
 * BaiduFileBean extends it with service-specific data.
 */
package com.smart.comprehensive.baidu.bean;

public class PanFileBean {

    private int mCategory;
    private String mFileName;
    private long mFileSize;
    private boolean isDir;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }

}
