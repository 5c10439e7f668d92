/*
 * Starts the stand-ins for the outside hosts that the app names, other than its content server
 * (content/ContentStandin): Douban's movie API, the cloud disk, the IP-location lookup, the
 * voice search host, the colour-ring server and the app download hosts behind one HostRouter,
 * and the NTP time server. None of them is the real service; each file says what it stands for.
 *
 * Start (as root, for the ports the code's URLs name):
 *   java standin.Standins [httpPort=80] [httpsPort=443] [ntpPort=123] [smtpPort=25]
 * and give the app's JVM -Djdk.net.hosts.file=stubs/standin/hosts
 * -Djavax.net.ssl.trustStore=<store> -Djavax.net.ssl.trustStorePassword=standin (the store is
 * made at start with keytool where -Djavax.net.ssl.trustStore names it for this JVM too) and
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<httpPort> for the fixed address 203.0.113.10.
 * The mail server for smtp.exmail.qq.com is GreenMail, a test dependency: it is started where the
 * classpath has it (exec:java with -Dexec.classpathScope=test), and it keeps what it receives.
 */
package standin;

import java.time.Clock;

import standin.baidu.BaiduStandin;
import standin.douban.DoubanStandin;
import standin.download.DownloadStandin;
import standin.iplookup.IpLookupStandin;
import standin.ntp.NtpStandin;
import standin.ring.RingStandin;
import standin.voicesearch.VoiceSearchStandin;

public class Standins {

	/** The hosts that the code calls over https; the certificate names them. */
	public static final String[] HTTPS_HOSTS = { "api.douban.com", "passport.baidu.com", "ring-api.example" };

	/** Every HTTP stand-in behind one router, listening on nothing yet. */
	public static HostRouter router() throws Exception {
		return new HostRouter().add(new DoubanStandin(), DoubanStandin.HOSTS).add(new BaiduStandin(), BaiduStandin.HOSTS)
				.add(new IpLookupStandin(), IpLookupStandin.HOSTS).add(new VoiceSearchStandin(), VoiceSearchStandin.HOSTS)
				.add(new RingStandin(), RingStandin.HOSTS).add(new DownloadStandin(), DownloadStandin.HOSTS);
	}

	public static void main(String[] args) throws Exception {
		int http = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		int https = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		int ntp = args.length > 2 ? Integer.parseInt(args[2]) : 123;
		HostRouter router = router();
		System.out.println("stand-ins: http on " + router.listen(http, null) + ", https on " + router.listen(https, HostRouter.tls(HTTPS_HOSTS)));
		NtpStandin time = NtpStandin.start(ntp, Clock.systemUTC());
		System.out.println("ntp on udp " + time.getPort());
		startMail(args.length > 3 ? Integer.parseInt(args[3]) : 25);
		time.join();
	}

	/** GreenMail as the SMTP server, without sign-in checks; looked up by name, as the main code does not depend on it. */
	private static void startMail(int port) throws Exception {
		try {
			Class<?> setup = Class.forName("com.icegreen.greenmail.util.ServerSetup");
			Class<?> config = Class.forName("com.icegreen.greenmail.configuration.GreenMailConfiguration");
			Object mail = Class.forName("com.icegreen.greenmail.util.GreenMail").getConstructor(setup)
					.newInstance(setup.getConstructor(int.class, String.class, String.class).newInstance(port, "127.0.0.1", "smtp"));
			Object noAuth = config.getMethod("withDisabledAuthentication").invoke(config.getMethod("aConfig").invoke(null));
			mail.getClass().getMethod("withConfiguration", config).invoke(mail, noAuth);
			mail.getClass().getMethod("start").invoke(mail);
			System.out.println("smtp (GreenMail) on " + port);
		} catch (ClassNotFoundException e) {
			System.out.println("no GreenMail on the classpath: no mail server");
		}
	}
}
