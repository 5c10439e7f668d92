package com.smart.comprehensive.email;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过 SMTP 发送简单的文本邮件
 */
public class EmailSender {
	private Properties properties = new Properties();
	private Session session;
	private MimeMessage message;

	/**
	 * 设置 SMTP 服务器地址和端口
	 */
	public void setProperties(String host, String port) {
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		properties.put("mail.smtp.auth", "true");
		session = Session.getInstance(properties);
		message = new MimeMessage(session);
	}

	/**
	 * 设置收件人
	 */
	public void setReceiver(String[] receivers) throws MessagingException {
		InternetAddress[] address = new InternetAddress[receivers.length];
		for (int i = 0; i < receivers.length; i++) {
			address[i] = new InternetAddress(receivers[i]);
		}
		message.setRecipients(Message.RecipientType.TO, address);
	}

	/**
	 * 设置发件人、主题和正文
	 */
	public void setMessage(String from, String subject, String body) throws MessagingException {
		message.setFrom(new InternetAddress(from));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		message.setSentDate(new Date());
	}

	/**
	 * 登录 SMTP 服务器并发送
	 */
	public void sendEmail(String host, String account, String password) throws MessagingException {
		message.saveChanges();
		Transport transport = session.getTransport("smtp");
		try {
			transport.connect(host, account, password);
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}
}
