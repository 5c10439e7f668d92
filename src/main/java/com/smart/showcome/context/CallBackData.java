package com.smart.showcome.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 用户保存回调数据
 * Type: CallBackData
 */
public final class CallBackData
{
    /**
     * One HashMap under fixed keys, unsynchronized; sharing across threads needs outside locking.
     */
    private final Map<String, Object> _data = new HashMap<String, Object>();

    /**
     * Description:保存回调文件的参数
     * @param key 关键字
     * @param obj 数据对象
     */
    public void setPara(final String key, final Object obj)
    {
        _data.put(key, obj);
    }

    /**
     * Description:获取回调文件的参数
     * @param key 关键字
     * @return 数据对象
     */
    public Object getPara(final String key)
    {
        return _data.get(key);
    }

    /**
     * Description:保存状态
     * @param size 状态
     */
    public void setFinishState(final int size)
    {
        _data.put("FINISHSTATE", size);
    }

    /**
     * Description:得到状态
     * @return 状态
     */
    public int getFinishState()
    {
        int returnvalue = 0;

        Object obj = _data.get("FINISHSTATE");
        // A missing or blank value gives 0; non-numeric text throws NumberFormatException.
        if ((obj != null) && (obj.toString().trim().length() > 0))
        {
            returnvalue = Integer.parseInt(obj.toString());
        }

        return returnvalue;
    }

    /**
     * Description:设置已经读取的字节数
     * @param size 已经读取的字节数
     */
    public void setReadSize(final long size)
    {
        _data.put("READSIZE", size);
    }

    /**
     * Description:获取已经读取的数据
     * @return 已经读取的字节数
     */
    public long getReadSize()
    {
        long returnvalue = 0L;

        Object obj = _data.get("READSIZE");
        // Text must be longer than one character, so stored values 0 to 9 return 0.
        if ((obj != null) && (obj.toString().trim().length() > 1))
        {
            returnvalue = Long.parseLong(obj.toString());
        }

        return returnvalue;
    }

    /**
     * Description:设置文件大小
     * @param size 文件大小
     */
    public void setFileSize(final long size)
    {
        _data.put("FILESIZE", size);
    }

    /**
     * Description:获取文件大小
     * @return 文件大小
     */
    public long getFileSize()
    {
        long returnvalue = 0L;

        Object obj = _data.get("FILESIZE");
        // Same length rule as getReadSize: single-digit sizes return 0.
        if ((obj != null) && (obj.toString().trim().length() > 1))
        {
            returnvalue = Long.parseLong(obj.toString());
        }

        return returnvalue;
    }

    /**
     * Description:设置文件保存路径
     * @param filePath 文件保存路径
     */
    public void setSavePath(final String filePath)
    {
        _data.put("SAVEPATH", filePath);
    }

    /**
     * Description:获取文件保存路径
     * @return  文件保存路径
     */
    public String getSavePath()
    {
        // Throws NullPointerException if setSavePath was never called; getDownloadUrl and
        // getMessage behave the same.
        return _data.get("SAVEPATH").toString();
    }

    /**
     * Description:设置文件下载路径
     * @param url 文件下载路径
     */
    public void setDownloadUrl(final String url)
    {
        _data.put("DOWNLOADURL", url);
    }

    /**
     * Description:获取文件下载路径
     * @return 文件下载路径
     */
    public String getDownloadUrl()
    {
        return _data.get("DOWNLOADURL").toString();
    }

    /**
     * Description:设置消息内容
     * @param message 消息内容
     */
    public void setMessage(final String message)
    {
        _data.put("MESSAGE", message);
    }

    /**
     * Description:获取消息内容
     * @return 消息内容
     */
    public String getMessage()
    {
        return _data.get("MESSAGE").toString();
    }
}
