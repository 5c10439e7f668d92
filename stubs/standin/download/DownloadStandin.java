/*
 * Stand-in for the app download hosts that the code names (http://downloads.example and
 * http://download.example for the music app's APK, and the fixed address 203.0.113.10 for its
 * promotion picture: activity/IFlyMusicRecomActivity, mainview/HotRecommandView). It is not
 * those hosts: a request for a .apk gets a small zip archive made for the requested name (it
 * is no installable app), a picture gets a one-colour PNG whose colour comes from its path.
 *
 * Start: through standin.Standins (port 80). The names are in stubs/standin/hosts; the fixed
 * address is reached through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port of the stand-ins>), which the picture loader's URLConnection obeys.
 */
package standin.download;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;

public class DownloadStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "downloads.example", "download.example", "203.0.113.10" };

	public Reply answer(Request req) throws Exception {
		String name = req.path.substring(req.path.lastIndexOf('/') + 1);
		if (name.endsWith(".apk")) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("assets/" + name.replace(".apk", ".txt")));
			zip.write((req.host + req.path + "\n").getBytes(StandardCharsets.UTF_8));
			zip.close();
			return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
		}
		if (name.endsWith(".jpg") || name.endsWith(".png")) {
			return new Reply(200, "image/png", HostRouter.png(req.path.hashCode() & 0x7f7f7f | 0x303030, 640, 360));
		}
		return Reply.notFound();
	}
}
