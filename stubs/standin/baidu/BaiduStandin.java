/*
 * Stand-in for the cloud disk's hosts (baidu/biz/BaiduYunBiz, baidu/bean/BaiduFileBean):
 * the sign-in at https://passport.baidu.com/v2/api/ (?getapi, ?login), the file list at
 * http://pan.baidu.com/api/list and the file store at d.pcs.baidu.com / pcs.baidu.com
 * (/rest/2.0/pcs/file, method download, streaming or thumbnail). It is not that service.
 * Sign-in is a plain stand-in: any non-empty user name and password that come with the token
 * of their BAIDUID cookie are let in (BDUSS cookie); nothing is checked against an account.
 * The disk is the small file tree in files.json beside this file, the same for every user:
 * the list of a folder is computed from it, and each file's content is made from its path
 * (a WAV tone for videos, of two seconds, and for music, of eight, time enough to move on the
 * music screen; a one-colour PNG for pictures, text for the rest), served
 * to a signed-in cookie.
 *
 * Start: through standin.Standins (passport over https on port 443, the others on port 80;
 * the names are in stubs/standin/hosts).
 */
package standin.baidu;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;

public class BaiduStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "passport.baidu.com", "pan.baidu.com", "d.pcs.baidu.com", "pcs.baidu.com" };

	private final List<JSONObject> files = new ArrayList<JSONObject>();

	public BaiduStandin() throws Exception {
		JSONArray list = new JSONObject(HostRouter.data(BaiduStandin.class, "files.json")).getJSONArray("files");
		for (int i = 0; i < list.length(); i++) {
			files.add(list.getJSONObject(i));
		}
	}

	public Reply answer(Request req) throws Exception {
		if (req.host.equals("passport.baidu.com")) {
			return passport(req);
		}
		Map<String, String> p = req.params();
		String user = user(req.header("cookie"));
		if (req.path.equals("/api/list")) {
			if (user == null) {
				return Reply.text("application/json", new JSONObject().put("errno", -6).put("request_id", req.query.hashCode()).toString());
			}
			return Reply.text("application/json", new JSONObject().put("errno", 0).put("list", list(req, p.get("dir")))
					.put("request_id", req.query.hashCode()).toString());
		}
		if (req.path.equals("/rest/2.0/pcs/file")) {
			JSONObject file = find(p.get("path"));
			if (file == null) {
				return new Reply(404, "application/json", "{\"error_code\":31066,\"error_msg\":\"file does not exist\"}".getBytes(StandardCharsets.UTF_8));
			}
			if ("thumbnail".equals(p.get("method"))) {
				return new Reply(200, "image/png", HostRouter.png(color(file), 160, 90));
			}
			if (user == null) {
				return new Reply(403, "application/json", "{\"error_code\":31045,\"error_msg\":\"user not exists\"}".getBytes(StandardCharsets.UTF_8));
			}
			return new Reply(200, file.getInt("category") == 3 ? "image/png" : file.getInt("category") == 4 ? "text/plain" : "audio/x-wav", content(file));
		}
		return Reply.notFound();
	}

	/** The sign-in: ?getapi hands out BAIDUID and its login token, ?login turns them into BDUSS. */
	private Reply passport(Request req) throws Exception {
		String cookie = req.header("cookie");
		String baiduid = cookie != null && cookie.contains("BAIDUID=") ? cookie.replaceAll(".*BAIDUID=([^;]*).*", "$1") : null;
		if (req.query.startsWith("getapi")) {
			Reply r;
			if (baiduid == null) {
				baiduid = Long.toHexString(System.nanoTime()).toUpperCase() + ":FG=1";
				r = Reply.text("text/javascript", "bdPass.api.params.login_token='';");
			} else {
				r = Reply.text("text/javascript", "bdPass.api.params.login_token='" + token(baiduid) + "';");
			}
			return r.header("Set-Cookie", "BAIDUID=" + baiduid + "; expires=Thu, 31-Dec-37 23:55:55 GMT; path=/; domain=.baidu.com");
		}
		if (req.query.startsWith("login")) {
			Map<String, String> p = req.params();
			String name = p.get("username");
			boolean ok = baiduid != null && token(baiduid).equals(p.get("token")) && name != null && name.length() > 0
					&& p.get("password") != null && p.get("password").length() > 0;
			Reply r = Reply.text("text/html", "<script>var err_no=" + (ok ? 0 : 4) + ";</script>");
			if (ok) {
				r.header("Set-Cookie", "BDUSS=" + bduss(name) + "; expires=Thu, 31-Dec-37 23:55:55 GMT; path=/; domain=.baidu.com; httponly");
			}
			return r;
		}
		return Reply.notFound();
	}

	private static String token(String baiduid) {
		return Integer.toHexString(("token:" + baiduid).hashCode());
	}

	/** BDUSS: the user name in hex, followed by its check. */
	private static String bduss(String name) {
		StringBuilder hex = new StringBuilder();
		for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
			hex.append(String.format("%02x", b));
		}
		return hex + "-" + Integer.toHexString(hex.toString().hashCode());
	}

	/** The user of a signed-in cookie, else null. */
	private static String user(String cookie) {
		if (cookie == null || !cookie.contains("BDUSS=")) {
			return null;
		}
		String bduss = cookie.replaceAll(".*BDUSS=([^;]*).*", "$1");
		int dash = bduss.lastIndexOf('-');
		if (dash < 0 || !bduss.substring(dash + 1).equals(Integer.toHexString(bduss.substring(0, dash).hashCode()))) {
			return null;
		}
		byte[] b = new byte[dash / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(bduss.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(b, StandardCharsets.UTF_8);
	}

	/** The entries right under a folder: its files, and one entry for each sub-folder. */
	private JSONArray list(Request req, String dir) throws Exception {
		String prefix = dir == null || dir.equals("/") ? "/" : dir + "/";
		Map<String, JSONObject> entries = new TreeMap<String, JSONObject>();
		for (JSONObject f : files) {
			String path = f.getString("path");
			if (!path.startsWith(prefix)) {
				continue;
			}
			String rest = path.substring(prefix.length());
			int slash = rest.indexOf('/');
			String name = slash < 0 ? rest : rest.substring(0, slash);
			JSONObject e = entries.get(name);
			if (e == null) {
				e = new JSONObject().put("server_filename", name).put("path", prefix + name).put("fs_id", Math.abs((long) (prefix + name).hashCode()));
				entries.put(name, e);
			}
			if (slash >= 0) {
				e.put("isdir", 1).put("category", 6).put("size", 0).put("server_mtime", Math.max(f.getLong("mtime"), e.optLong("server_mtime")));
			} else {
				e.put("isdir", 0).put("category", f.getInt("category")).put("size", content(f).length).put("server_mtime", f.getLong("mtime"));
				if (f.getInt("category") == 3) {
					String thumb = req.base().replace("pan.", "pcs.") + "/rest/2.0/pcs/file?method=thumbnail&path="
							+ java.net.URLEncoder.encode(path, "UTF-8") + "&size=";
					e.put("thumbs", new JSONObject().put("url1", thumb + "c140_u90").put("url2", thumb + "c360_u270").put("url3", thumb + "c850_u580"));
				}
			}
		}
		return new JSONArray(entries.values());
	}

	private JSONObject find(String path) throws Exception {
		for (JSONObject f : files) {
			if (f.getString("path").equals(path)) {
				return f;
			}
		}
		return null;
	}

	private static int color(JSONObject f) throws Exception {
		return f.getString("path").hashCode() & 0x7f7f7f | 0x404040;
	}

	private static byte[] content(JSONObject f) throws Exception {
		switch (f.getInt("category")) {
		case 3:
			return HostRouter.png(color(f), 640, 360);
		case 4:
			return ("文件 " + f.getString("path") + "\n").getBytes(StandardCharsets.UTF_8);
		default:
			return HostRouter.wav(220 + (f.getString("path").hashCode() & 0x1ff), f.getInt("category") == 1 ? 2000 : 8000);
		}
	}
}
