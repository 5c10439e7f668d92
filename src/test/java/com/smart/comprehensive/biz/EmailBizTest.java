package com.smart.comprehensive.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garbetia.Host;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** 错误报告邮件：smtp.exmail.qq.com 经主机文件（stubs/standin/hosts）指向本机 25 端口的 GreenMail */
@RunWith(RobolectricTestRunner.class)
public class EmailBizTest {
	private GreenMail mail;

	@Before
	public void startMailServer() {
		// 没有主机文件时不发出任何请求
		assertNotNull("-Djdk.net.hosts.file=stubs/standin/hosts", System.getProperty("jdk.net.hosts.file"));
		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
	}

	@After
	public void stopMailServer() {
		if (mail != null) {
			mail.stop();
		}
	}

	@Test
	public void errorLogArrivesAsReportMail() throws Exception {
		EmailBiz.sendErrorLogEmail("升级失败：code 49010001");
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage msg = mail.getReceivedMessages()[0];
		assertEquals("tester@mail.example", msg.getAllRecipients()[0].toString());
		assertEquals("reporter@mail.example", msg.getFrom()[0].toString());
		assertTrue(msg.getSubject().startsWith("注册、升级、登录错误日志"));
		assertEquals("升级失败：code 49010001", msg.getContent());
	}

	@Test
	public void afterAStartTheLogMailReadsAsTheLogIsWritten() throws Exception {
		// 启动时注册结论被拒，ReadyToAppService 把 voice.log（UTF-8）的最后 50 行发出；其中有内容服务器答复的节目语言
		new Host().serve().home();
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		String text = (String) mail.getReceivedMessages()[0].getContent();
		assertTrue(text, text.contains("国语"));
	}
}
