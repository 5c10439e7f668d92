package com.smart.comprehensive.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;

public class EmailSenderTest {
	private ServerSocket server;
	private final StringBuilder data = new StringBuilder();
	private Thread thread;

	/** 只收一封信的 SMTP 服务器，只接受密码 pw */
	private int startSmtp() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		thread = new Thread() {
			public void run() {
				try (Socket s = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true);
					out.print("220 test\r\n");
					out.flush();
					String line;
					while ((line = in.readLine()) != null) {
						String reply = "250 ok";
						if (line.startsWith("EHLO")) {
							reply = "250-test\r\n250 AUTH PLAIN";
						} else if (line.startsWith("AUTH PLAIN")) {
							String cred = line.length() > 11 ? line.substring(11) : null;
							if (cred == null) {
								out.print("334 \r\n");
								out.flush();
								cred = in.readLine();
							}
							String plain = new String(Base64.getDecoder().decode(cred), StandardCharsets.UTF_8);
							reply = plain.endsWith("\0reporter@mail.example\0pw") ? "235 ok" : "535 denied";
						} else if (line.equals("DATA")) {
							out.print("354 go\r\n");
							out.flush();
							while (!(line = in.readLine()).equals(".")) {
								data.append(line).append("\r\n");
							}
						} else if (line.equals("QUIT")) {
							out.print("221 bye\r\n");
							out.flush();
							return;
						}
						out.print(reply + "\r\n");
						out.flush();
					}
				} catch (Exception e) {
				}
			}
		};
		thread.start();
		return server.getLocalPort();
	}

	@After
	public void stop() throws Exception {
		server.close();
		thread.join(3000);
	}

	private EmailSender sender(int port) throws Exception {
		EmailSender sender = new EmailSender();
		sender.setProperties("127.0.0.1", String.valueOf(port));
		sender.setReceiver(new String[] { "tester@mail.example" });
		sender.setMessage("reporter@mail.example", "注册、升级、登录错误日志", "log line");
		return sender;
	}

	@Test
	public void errorLogIsSentThroughTheSmtpServer() throws Exception {
		sender(startSmtp()).sendEmail("127.0.0.1", "reporter@mail.example", "pw");
		thread.join(3000);
		MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
				new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8)));
		assertEquals("注册、升级、登录错误日志", mail.getSubject());
		assertEquals("tester@mail.example", mail.getAllRecipients()[0].toString());
		assertEquals("reporter@mail.example", mail.getFrom()[0].toString());
		assertTrue(mail.getContent().toString().startsWith("log line"));
	}

	@Test(expected = AuthenticationFailedException.class)
	public void wrongPasswordIsRefused() throws Exception {
		sender(startSmtp()).sendEmail("127.0.0.1", "reporter@mail.example", "YOUR_PASSWORD");
	}
}
