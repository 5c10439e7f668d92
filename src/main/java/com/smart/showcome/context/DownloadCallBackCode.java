package com.smart.showcome.context;

/**
 * Description: 下载回调时用户区分调用情况
 */
public final class DownloadCallBackCode
{
	
	/** 开始执行 */
    public static final int DOWNLOAD_START = 1;
    
    /** 下载地址无效 */
    public static final int DOWNLOAD_NOTFREE = 2;
    
    /** 下载过程状态 */
    public static final int DOWNLOAD_EXECUTE = 3;
    
    /** 下载失败 */
    public static final int DOWNLOAD_FAILED = 4;
    
    /** 重试 */
    public static final int DOWNLOAD_RETRY = 5;
    
    /** 下载完成 */
    public static final int DOWNLOAD_FINISHED = 6;

    /**
     * Description:无参构造器
     */
    private DownloadCallBackCode()
    {
    	
    }
}
