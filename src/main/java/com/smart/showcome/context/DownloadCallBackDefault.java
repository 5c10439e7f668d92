package com.smart.showcome.context;

import android.os.Handler;
import android.os.Message;

import com.smart.showcome.download.SteelDownloadCallBack;

/**
 * Description: 默认下载回调类
 * Type: DownloadCallBackDefault
 */
public final class DownloadCallBackDefault implements SteelDownloadCallBack
{
    /**
     * Turns each download callback into a Message with what set from DownloadCallBackCode and obj
     * set to the CallBackData.
     */
    private final Handler _handler;

    /**
     * Description:构造方法
     * @param handler 更新handler
     */
    public DownloadCallBackDefault(final Handler handler)
    {
        this._handler = handler;
    }

    /**
     * Description：发送消息
     * @param what 消息类型
     * @param data 消息内容
     */
    private void sendMessage(final int what, final CallBackData data)
    {
        // With a null handler every callback is silently dropped.
        if (_handler != null)
        {
            // Message.obtain takes from the pool; the handler's thread handles the message, not
            // the caller's.
            Message msg = Message.obtain(_handler, what, data);
            _handler.sendMessage(msg);
        }
    }

    /**
     * Description：下载开始
     * @param data 消息内容
     */
    @Override
    public void downloadStart(final CallBackData data)
    {
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_START, data);
    }

    /**
     * Description: 下载速率
     * @param data 消息内容
     */
    @Override
    public void downloadSpeed(final CallBackData data)
    {
        // Speed updates use the DOWNLOAD_EXECUTE code.
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_EXECUTE, data);
    }

    /**
     * Description: 接口无效
     * @param data 消息内容
     */
    @Override
    public void downloadNotFree(final CallBackData data)
    {
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_NOTFREE, data);
    }

    /**
     * Description:下载重试
     * @param data 消息内容
     */
    @Override
    public void downloadRetry(final CallBackData data)
    {
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_RETRY, data);
    }

    /**
     * Description:下载失败
     * @param data 消息内容
     */
    @Override
    public void downloadFailed(final CallBackData data)
    {
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_FAILED, data);
    }

    /**
     * Description:下载完成
     * @param data 消息内容
     */
    @Override
    public void downloadFinish(final CallBackData data)
    {
        this.sendMessage(DownloadCallBackCode.DOWNLOAD_FINISHED, data);
    }
}
