/*
 * Stand-in for the voice assistant's search host, to which utils/HttpUtil.httpGetXiri rewrites
 * the search URLs that the assistant hands over (itv2-valvilin.openspeech.cn); read by
 * service/XiriCommandService and activity/SearchResultActivity (totalCount, videoList with
 * videoid, name, imgurl and the extends JSON text). It is not that host: it searches the
 * programmes of the content server's stand-in (content/catalog.json, read only) for the words
 * of the keyword field (name, key letters, actor, director, type, area), and pages the hits by
 * startindex (from 1) and count. Posters are one-colour PNG images that it serves itself.
 * A search URL for it reads http://itv2-valvilin.openspeech.cn/search?keyword=<words>&
 *
 * Start: through standin.Standins (port 80, host itv2-valvilin.openspeech.cn in
 * stubs/standin/hosts).
 */
package standin.voicesearch;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;
import standin.content.ContentStandin;

public class VoiceSearchStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "itv2-valvilin.openspeech.cn" };
	private static final String[] FIELDS = { "mvname", "key", "actor", "director", "type", "area" };

	private final JSONArray programs;

	public VoiceSearchStandin() throws Exception {
		programs = new JSONObject(HostRouter.data(ContentStandin.class, "catalog.json")).getJSONArray("programs");
	}

	public Reply answer(Request req) throws Exception {
		if (req.path.startsWith("/img/")) {
			return new Reply(200, "image/png", HostRouter.png(req.path.hashCode() & 0x7f7f7f | 0x303030, 200, 280));
		}
		if (!req.path.equals("/search")) {
			return Reply.notFound();
		}
		Map<String, String> p = req.params();
		String[] words = String.valueOf(p.get("keyword")).trim().split("\\s+");
		int start = p.containsKey("startindex") ? Math.max(1, Integer.parseInt(p.get("startindex"))) : 1;
		int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 10;
		JSONArray page = new JSONArray();
		int total = 0;
		for (int i = 0; i < programs.length(); i++) {
			JSONObject pr = programs.getJSONObject(i);
			if (!matches(pr, words)) {
				continue;
			}
			total++;
			if (total >= start && total < start + count) {
				JSONObject ext = new JSONObject().put("groupid", pr.getString("groupid")).put("score", pr.getString("score"))
						.put("definition", "1").put("currentVolume", String.valueOf(pr.getInt("vol"))).put("size", String.valueOf(pr.getInt("vol")))
						.put("name", pr.getString("mvname"));
				page.put(new JSONObject().put("videoid", pr.getString("mvid")).put("name", pr.getString("mvname"))
						.put("imgurl", req.base() + "/img/" + pr.getString("mvid") + ".png").put("extends", ext.toString()));
			}
		}
		return Reply.text("application/json", new JSONObject().put("totalCount", String.valueOf(total)).put("videoList", page).toString());
	}

	private static boolean matches(JSONObject pr, String[] words) throws Exception {
		for (String w : words) {
			if (w.length() == 0) {
				continue;
			}
			boolean hit = false;
			for (String f : FIELDS) {
				hit |= pr.optString(f).toUpperCase().contains(w.toUpperCase());
			}
			if (!hit) {
				return false;
			}
		}
		return true;
	}
}
