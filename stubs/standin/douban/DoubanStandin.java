/*
 * Stand-in for Douban's movie API at https://api.douban.com (douban/net/DoubanRequstParams,
 * VoiceDoubanRequest): GET /v2/movie/subject/<id>, /<id>/photos and /<id>/comments with start
 * and count, shaped as douban/net/DoubanRequestParse reads them. It is not Douban: its subjects,
 * their photo albums and comments are the small list in subjects.json beside this file; each
 * page is cut from it by start and count, photo ids and dates are derived from the subject id,
 * and the photos are one-colour PNG images that this stand-in serves itself. An unknown id gets
 * the 404 "movie_not_found" reply.
 *
 * Start: through standin.Standins (https, port 443, host api.douban.com in stubs/standin/hosts).
 */
package standin.douban;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;

public class DoubanStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "api.douban.com" };
	private static final String PREFIX = "/v2/movie/subject/";

	private final Map<String, JSONObject> subjects = new HashMap<String, JSONObject>();

	public DoubanStandin() throws Exception {
		JSONArray list = new JSONObject(HostRouter.data(DoubanStandin.class, "subjects.json")).getJSONArray("subjects");
		for (int i = 0; i < list.length(); i++) {
			subjects.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
		}
	}

	public Reply answer(Request req) throws Exception {
		if (req.path.startsWith("/img/")) {
			// /img/<photo id>_<s|l>.png: the colour comes from the photo id, the size from the kind
			String name = req.path.substring(5).replace(".png", "");
			int id = Integer.parseInt(name.substring(0, name.indexOf('_')));
			boolean large = name.endsWith("_l");
			return new Reply(200, "image/png", HostRouter.png(0x204060 + id * 0x1f3d5 & 0xffffff, large ? 320 : 96, large ? 180 : 54));
		}
		if (!req.path.startsWith(PREFIX)) {
			return Reply.notFound();
		}
		String[] parts = req.path.substring(PREFIX.length()).split("/");
		JSONObject subject = subjects.get(parts[0]);
		if (subject == null) {
			JSONObject err = new JSONObject().put("msg", "movie_not_found").put("code", 5000).put("request", "GET " + req.path);
			return new Reply(404, "application/json; charset=UTF-8", err.toString().getBytes(StandardCharsets.UTF_8));
		}
		Map<String, String> p = req.params();
		int start = p.containsKey("start") ? Integer.parseInt(p.get("start")) : 0;
		int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
		JSONObject brief = new JSONObject().put("id", subject.getString("id")).put("title", subject.getString("title"))
				.put("year", subject.getString("year"));
		if (parts.length == 1) {
			return Reply.text("application/json", brief.toString());
		}
		if (!parts[1].equals("photos") && !parts[1].equals("comments")) {
			return Reply.notFound();
		}
		JSONArray all = subject.getJSONArray(parts[1].equals("photos") ? "albums" : "comments");
		JSONArray page = new JSONArray();
		for (int i = start; i < all.length() && i < start + count; i++) {
			page.put(parts[1].equals("photos") ? photo(req, subject, i) : comment(req, subject, i));
		}
		JSONObject out = new JSONObject().put("count", page.length()).put("start", start).put("total", all.length())
				.put(parts[1], page).put("subject", brief);
		return Reply.text("application/json", out.toString());
	}

	private static JSONObject photo(Request req, JSONObject subject, int i) throws Exception {
		int id = Integer.parseInt(subject.getString("id")) * 100 + i;
		String img = req.base() + "/img/" + id;
		return new JSONObject().put("id", String.valueOf(id)).put("album_title", subject.getJSONArray("albums").getString(i))
				.put("thumb", img + "_s.png").put("image", img + "_l.png").put("created_at", date(subject, i)).put("subject_id", subject.getString("id"));
	}

	private static JSONObject comment(Request req, JSONObject subject, int i) throws Exception {
		JSONObject c = subject.getJSONArray("comments").getJSONObject(i);
		String uid = Integer.toHexString(c.getString("author").hashCode() & 0xffff);
		JSONObject author = new JSONObject().put("id", uid).put("name", c.getString("author")).put("avatar", req.base() + "/img/" + (c.getString("author").hashCode() & 0xfff) + "_s.png");
		return new JSONObject().put("id", subject.getString("id") + "-" + i).put("author", author).put("content", c.getString("content"))
				.put("created_at", date(subject, i)).put("subject_id", subject.getString("id")).put("useful_count", c.getString("content").length());
	}

	/** A date in the subject's year, later for each following entry. */
	private static String date(JSONObject subject, int i) throws Exception {
		return String.format("%s-%02d-%02d 20:%02d:00", subject.getString("year"), 1 + i % 12, 1 + i * 3 % 28, i * 7 % 60);
	}
}
