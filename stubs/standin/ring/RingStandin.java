/*
 * Stand-in for the colour-ring server at https://ring-api.example/ring/ (ring/RingHttpUtil,
 * parsed by ring/RingParseUtil): searchringkuyin and searchring_tag (key word search),
 * get_proginfo and get_progcontent (the ring programmes), and the ring account calls
 * get_randcode, login, get_login_token and open_set_diy. It is not that server: the rings and
 * programmes are the small list in rings.json beside this file, a search returns the rings
 * whose name, singer or label hold the key word, paged by pagesize and pageindex, and each
 * ring's file is a WAV tone this stand-in serves at /ring/file/<resno>.wav. The account calls
 * are a plain sign-in stand-in: they accept any number and code, and hand out a login token
 * made from the (DES-coded) number they are sent, which this stand-in does not decode.
 *
 * Start: through standin.Standins (port 443, host ring-api.example in stubs/standin/hosts).
 */
package standin.ring;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;

public class RingStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "ring-api.example" };

	private final Map<String, JSONObject> rings = new LinkedHashMap<String, JSONObject>();
	private final JSONArray programs;

	public RingStandin() throws Exception {
		JSONObject data = new JSONObject(HostRouter.data(RingStandin.class, "rings.json"));
		JSONArray list = data.getJSONArray("rings");
		for (int i = 0; i < list.length(); i++) {
			rings.put(list.getJSONObject(i).getString("resno"), list.getJSONObject(i));
		}
		programs = data.getJSONArray("programs");
	}

	public Reply answer(Request req) throws Exception {
		if (req.path.startsWith("/ring/file/")) {
			String resno = req.path.substring("/ring/file/".length()).replace(".wav", "");
			return rings.containsKey(resno) ? new Reply(200, "audio/x-wav", HostRouter.wav(300 + Integer.parseInt(resno) % 500, 1500)) : Reply.notFound();
		}
		String action = req.path.substring(req.path.lastIndexOf('/') + 1);
		Map<String, String> p = req.params();
		JSONObject out = new JSONObject().put("ret", "0").put("suc", "true").put("desc", "成功");
		if (action.equals("searchringkuyin") || action.equals("searchring_tag")) {
			String word = p.containsKey("word") ? p.get("word") : "";
			JSONArray found = new JSONArray();
			for (JSONObject r : rings.values()) {
				if (r.getString("resname").contains(word) || r.getString("ressinger").contains(word) || r.getString("reslabel").contains(word)) {
					found.put(ring(req, r));
				}
			}
			return page(out.put("totalcount", String.valueOf(found.length())), "rings", found, p.get("pagesize"), p.get("pageindex"));
		} else if (action.equals("get_proginfo")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < programs.length(); i++) {
				list.put(new JSONObject().put("pno", programs.getJSONObject(i).getString("pno")).put("pname", programs.getJSONObject(i).getString("name")));
			}
			return Reply.text("application/json", out.put("totalcount", String.valueOf(list.length())).put("proginfo", list).toString());
		} else if (action.equals("get_progcontent")) {
			for (int i = 0; i < programs.length(); i++) {
				if (programs.getJSONObject(i).getString("pno").equals(p.get("pno"))) {
					JSONArray nos = programs.getJSONObject(i).getJSONArray("rings");
					JSONArray list = new JSONArray();
					for (int j = 0; j < nos.length(); j++) {
						list.put(ring(req, rings.get(nos.getString(j))));
					}
					return page(out.put("totalcount", String.valueOf(list.length())), "progresinfo", list, p.get("ps"), p.get("pi"));
				}
			}
			return Reply.text("application/json", out.put("ret", "2001").put("suc", "false").put("desc", "节目不存在").toString());
		} else if (action.equals("get_randcode") || action.equals("open_set_diy")) {
			return Reply.text("application/json", out.toString());
		} else if (action.equals("login") || action.equals("get_login_token")) {
			String token = Integer.toHexString(String.valueOf(p.get("pnum")).hashCode()) + Long.toHexString(System.currentTimeMillis() / 60000);
			return Reply.text("application/json", out.put("logintoken", token).toString());
		}
		return Reply.notFound();
	}

	private static JSONObject ring(Request req, JSONObject r) throws Exception {
		return new JSONObject(r.toString()).put("resfileurl", req.base() + "/ring/file/" + r.getString("resno") + ".wav");
	}

	/** One page of the list: size and 1-based index as the request gives them. */
	private static Reply page(JSONObject out, String key, JSONArray all, String size, String index) throws Exception {
		int n = size == null || size.length() == 0 ? all.length() : Integer.parseInt(size);
		int from = (index == null || index.length() == 0 ? 0 : Integer.parseInt(index) - 1) * n;
		JSONArray page = new JSONArray();
		for (int i = from; i < all.length() && i < from + n; i++) {
			page.put(all.get(i));
		}
		return Reply.text("application/json", out.put(key, page).toString());
	}
}
