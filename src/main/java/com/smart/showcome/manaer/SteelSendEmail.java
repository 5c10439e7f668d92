package com.smart.showcome.manaer;

import android.annotation.SuppressLint;

import com.valvilin.base.data.ValvilinEntry;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.log.VoiceLog;
import com.smart.comprehensive.utils.DebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 
 * SendMail: sends report e-mails.
 * SendMail 发送报告邮件.
 *
 */
public final class SteelSendEmail {

    /**
     * Result codes for the showcome registration steps. Values from 1001 upward mean success and
     * values from 4001 upward mean error; the last digit matches the step between the two groups.
     * The same numbers are also used by SmartMessageCode.FIND_DEVICE_*.
     */
    public static final int CODE_SUCCESS_READREGINFO = 10010001;
    public static final int CODE_SUCCESS_REGSHOWCOME = 10010002;
    public static final int CODE_SUCCESS_REGUPDATE = 10010003;
    public static final int CODE_SUCCESS_REGWRITE = 10010004;

    public static final int CODE_ERROR_READREGINFO = 40010001;
    public static final int CODE_ERROR_REGSHOWCOME = 40010002;
    public static final int CODE_ERROR_REGUPDATE = 40010003;
    public static final int CODE_ERROR_REGWRITE = 40010004;

    /**
     * Sender accounts, as address and password pairs. sendEmail picks one at random by index 0..4,
     * so the list must keep at least five entries.
     */
    private static final List<ValvilinEntry<String, String>> EMAIL_LIST = new ArrayList<ValvilinEntry<String, String>>(27);
    static {
        EMAIL_LIST.add(new ValvilinEntry<String, String>("report2@mail.example", "EMAIL_PASSWORD"));
        EMAIL_LIST.add(new ValvilinEntry<String, String>("report3@mail.example", "EMAIL_PASSWORD"));
        EMAIL_LIST.add(new ValvilinEntry<String, String>("report4@mail.example", "EMAIL_PASSWORD"));
        EMAIL_LIST.add(new ValvilinEntry<String, String>("report5@mail.example", "EMAIL_PASSWORD"));
        EMAIL_LIST.add(new ValvilinEntry<String, String>("report6@mail.example", "EMAIL_PASSWORD"));
    }

    /**
     * <pre>
     * Attributes: Send mail record mapping.
     * 属性说明：发送邮件记录映射.
     * </pre>
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, Integer> SEND_EMAIL = new HashMap<Integer, Integer>();

    /**
     * Accepts the content and does nothing with it; no mail is sent.
     */
    public static void sendEmail(String data) {}

    /**
     * <pre>
     * Functional description: Send mail
     * 功能描述：发送邮件
     * <b>检查点</b>
     * <li>无</li>
     * @param data 邮件内容
     * @return
     * </pre>
     */
    public static void sendEmail(int title, String data) {
        Integer num = SEND_EMAIL.get(title);
        VoiceLog.logInfo("STEEL-CHINA", "SteelSendEmail.sendEmail", "TITLE", title + "", "NO", num == null ? "null" : num + "");
        // The count is stored before the send decision, so a send that later fails still counts as
        // one call.
        SEND_EMAIL.put(title, num == null || num == 0 ? 1 : num + 1);
        // Every tenth repeat of a code is sent again under the common subject.
        boolean force = num != null && num % 10 == 0;
        // A count of 0 is handled like a first call, which is why null and 0 both lead to a send.
        boolean send = num == null || num == 0 || force;
        if (!send) {
            VoiceLog.logInfo("STEEL-CHINA", "SteelSendEmail.sendEmail", "no send email.");
            return;
        }
        try {
            // The generator is seeded with the server time, so calls made in the same millisecond
            // choose the same account.
            Random rand = new Random(SynchServerTimer.getDate().getTime());
            // Scaling to 0..999999 and then taking the remainder by 5 gives an index from 0 to 4.
            // The range check below can only matter if the list size or the divisor changes.
            int random = (int) (rand.nextDouble() * 1000000) % 5;
            if (random > 4 | random < 0) {
                random = 1;
            }
            ValvilinEntry<String, String> entry = EMAIL_LIST.get(random);
            // Each call builds a new message, so attachments never build up between calls.
            SmartSendEmail smartSendEmail = new SmartSendEmail("smtp.exmail.qq.com", "25");
            // The subject is the numeric code as text, or 40000000 for a forced repeat.
            smartSendEmail.sendEmail("smtp.exmail.qq.com", entry.getKey(), entry.getValue(), force ? 40000000 + "" : title + "",
                    data);
        } catch (Exception exception) {
            VoiceLog.logError("STEEL-CHINA", "sendEmail", "ERROR", DebugUtil.getExceptionMessage(exception));
        }
    }

    /**
     * 
     * SmartSendEmail builds one mail and sends it over SMTP.
     *
     */
    static class SmartSendEmail {

        private Properties properties = new Properties();
        Session session;
        Message message;
        MimeMultipart multipart;

        /**
         * <pre>
         * Functional description: Send mail
         * 功能描述：发送邮件
         * <b>检查点</b>
         * <li>无</li>
         * @param host 发送地址
         * @param post 端口
         * @return
         * </pre>
         */
        private SmartSendEmail(String host, String post) {
            properties.put("mail.smtp.host", host);
            properties.put("mail.smtp.post", post);
            // STARTTLS is both enabled and required, so the connection fails if the server cannot
            // upgrade to TLS. The server identity is checked against its certificate.
            properties.put("mail.smtp.auth", true);
            properties.put("mail.smtp.starttls.enable", "true");
            properties.put("mail.smtp.starttls.required", "true");
            properties.put("mail.smtp.ssl.checkserveridentity", "true");
            session = Session.getInstance(properties);
            // 根据Session获取邮件消息
            message = new MimeMessage(session);
            // 创建一个Multipart对象
            multipart = new MimeMultipart("mixed");
            // The recipient is fixed when the object is built; no caller can change it.
            setReceiver();
        }

        /**
         * Set email recipients.
         */
        private void setReceiver() {
            setReceiver(new String[] { "report2@mail.example" });
        }

        /**
         * Set email recipients.
         * 
         * @param receiver Email recipients
         */
        private void setReceiver(String[] receiver) {
            Address[] address = new InternetAddress[receiver.length];
            try {
                for (int i = 0; i < receiver.length; i++) {
                    address[i] = new InternetAddress(receiver[i]);
                }
                message.setRecipients(Message.RecipientType.TO, address);
            } catch (Exception exception) {
                VoiceLog.logError("STEEL-CHINA", "SmartSendEmail.setReceiver", "ERROR", DebugUtil.getExceptionMessage(exception));
            }
        }

        /**
         * <pre>
         * Functional description: Sets sender, subject and content, then sends the mail on a new thread.
         * 功能描述：设置发件人、主题和内容, 然后在新线程中发送
         * <b>检查点</b>
         * <li>无</li>
         * @param host     SMTP host 邮件服务器
         * @param account  Account 账号
         * @param pwd      Password 密码
         * @param title    Mail subject 邮件主题
         * @param content  Mail content 邮件内容
         * @return 无
         * </pre>
         */
        private void sendEmail(final String host, final String account, final String pwd, String title, String content)
                throws Exception {
            message.setFrom(new InternetAddress(account));
            message.setSubject(title);
            MimeBodyPart attach3 = new MimeBodyPart();
            attach3.setContent(content, "text/html;charset=UTF-8");
            // The part is only added to the multipart here. It is attached to the message in
            // SendEmailTask.run, just before sending.
            multipart.addBodyPart(attach3);
            new Thread(new SendEmailTask(SmartSendEmail.this, host, account, pwd)).start();
        }
    }
}
