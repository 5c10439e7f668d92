/*
 * Sends one prepared mail off the caller's thread. run stamps the sent date from the
 * server-synchronised clock, sets the multipart as the message body, opens an SMTP transport from
 * the message's session with the given host and credentials, and sends to every recipient already
 * set on the message. The SmartSendEmail holder must have its recipients, sender, subject and body
 * parts filled in before the task runs.
 */
package com.smart.showcome.manaer;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;

import javax.mail.MessagingException;
import javax.mail.Transport;

class SendEmailTask implements Runnable {
    final SteelSendEmail.SmartSendEmail smartSendEmail;

    private final String host;
    private final String account;
    private final String pwd;

    /**
     * <pre>
     * Functional description:构造函数.
     * <b>检查点</b>
     * <li>无</li>
     * @param sendEmail 发送邮件
     * @param host 地址
     * @param account 账号
     * @param pwd 密码
     * @return
     * </pre>
     */
    SendEmailTask(SteelSendEmail.SmartSendEmail sendEmail, String host, String account, String pwd) {
        smartSendEmail = sendEmail;
        this.host = host;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void run() {
        Transport transport = null;
        try {
            smartSendEmail.message.setSentDate(SynchServerTimer.getDate());
            // 将multipart对象放到message中
            smartSendEmail.message.setContent(smartSendEmail.multipart);
            // saveChanges comes after setContent so that the headers match the new body before
            // sending.
            smartSendEmail.message.saveChanges();
            transport = smartSendEmail.session.getTransport("smtp");
            // smtp邮件服务器
            transport.connect(host, account, pwd);
            // 发送邮件
            transport.sendMessage(smartSendEmail.message, smartSendEmail.message.getAllRecipients());
            VoiceLog.logInfo("STEEL-CHINA", "sendEmail.run", "SUCCESS");
        } catch (Exception exception) {
            // A failure in any step, including connect or send, is only logged here and is not
            // rethrown.
            VoiceLog.logError("STEEL-CHINA", "sendEmail.run", "ERROR", DebugUtil.getExceptionMessage(exception));
        } finally {
            try {
                if (transport != null) {
                    // Close runs even after a failed send, and a MessagingException from close is
                    // ignored.
                    transport.close();
                }
            } catch (MessagingException exception2) {
            }
        }
    }
}
