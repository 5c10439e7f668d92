/*
 * Stand-in for the app's content server (the "voice" API at <base>/<name>.action and the old
 * opera API at the same host with "voice" replaced by "la"). It is not the real server: it answers
 * each action the app calls from the small catalog in catalog.json beside this file, computing
 * every reply from the request (group, filters, key words, paging, ids, channel, date). Play URLs
 * point back at this server, which serves a tiny generated WAV file for them (a live channel's
 * lasts an hour, streamed as it is read), and image URLs get a generated one-colour PNG. The
 * registration and upgrade verdict (upgrade2, register, login, experience) is a licence check: it
 * is always refused with the app's own refusal codes.
 *
 * Start: java standin.content.ContentStandin <port> [catalog.json], then store
 * "http://<host>:<port>/voice" as the app's preference service_url.
 */
package standin.content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentStandin {

	private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");
	private static final int VOLUME_PAGE = 20;
	private static final int NEWS_PAGE = 10;
	private static final int OLD_PAGE = 12;
	/** Seconds of a live channel's stream. */
	private static final int LIVE = 3600;
	/** Guide slots per day; each lasts 24 / SLOTS hours. */
	private static final int SLOTS = 8;

	private final JSONObject catalog;
	private final Map<String, JSONObject> programs = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> channels = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> news = new HashMap<String, JSONObject>();
	private final AtomicInteger uploads = new AtomicInteger();
	private String base;

	public ContentStandin(JSONObject catalog) throws JSONException {
		this.catalog = catalog;
		index(catalog.getJSONArray("programs"), "mvid", programs);
		index(catalog.getJSONArray("channels"), "mvid", channels);
		index(catalog.getJSONArray("news"), "newsid", news);
	}

	private static void index(JSONArray arr, String key, Map<String, JSONObject> map) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			map.put(arr.getJSONObject(i).getString(key), arr.getJSONObject(i));
		}
	}

	/** Starts the stand-in on the given port (0 picks a free one) with the catalog beside this file. */
	public static HttpServer start(int port) throws IOException, JSONException {
		return start(port, null);
	}

	public static HttpServer start(int port, String catalogPath) throws IOException, JSONException {
		final ContentStandin standin = new ContentStandin(new JSONObject(readCatalog(catalogPath)));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> standin.handle(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, args.length > 1 ? args[1] : null);
		System.out.println("content stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/voice");
	}

	private static String readCatalog(String path) throws IOException {
		if (path == null) {
			path = System.getProperty("standin.catalog");
		}
		if (path == null) {
			InputStream in = ContentStandin.class.getResourceAsStream("catalog.json");
			if (in != null) {
				try {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				} finally {
					in.close();
				}
			}
			path = "stubs/standin/content/catalog.json";
		}
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/media/")) {
				String id = name.split("_")[0];
				if (channels.containsKey(id) && name.contains("_live_")) {
					live(ex);
				} else {
					send(ex, programs.containsKey(id) || channels.containsKey(id) || news.containsKey(id) ? wav() : null, "audio/x-wav");
				}
			} else if (path.startsWith("/app/")) {
				send(ex, apps().contains(name.replace(".apk", "")) ? zip(name) : null, "application/vnd.android.package-archive");
			} else if (path.startsWith("/img/")) {
				send(ex, png(name), "image/png");
			} else if (name.endsWith(".action")) {
				byte[] body = ex.getRequestBody().readAllBytes();
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				JSONObject reply = answer(name.substring(0, name.length() - ".action".length()), path.contains("/la/"), body, type);
				send(ex, reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
			} else {
				send(ex, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, byte[] data, String type) throws IOException {
		if (data == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}

	private static Map<String, String> form(byte[] body) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	/** The request's fields: flat, or wrapped as {"info":{…},"list":[]}; the old API sends hex. */
	private JSONObject answer(String action, boolean old, byte[] body, String type) throws Exception {
		if (type != null && type.startsWith("multipart/")) {
			// The log's report number, which the app shows as its error code.
			return "logupload".equals(action)
					? reply(10440001, new JSONObject().put("code", String.format("%06d", uploads.incrementAndGet())).put("size", body.length), null) : null;
		}
		String para = form(body).get("para");
		JSONObject p = new JSONObject();
		if (para != null && para.length() > 0) {
			if (old) {
				para = new String(hex(para), StandardCharsets.UTF_8);
			}
			p = new JSONObject(para);
			if (p.has("info") && p.opt("info") instanceof JSONObject) {
				p = p.getJSONObject("info");
			}
		}
		return old ? oldApi(action, p) : voiceApi(action, p);
	}

	private static byte[] hex(String s) {
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	private static JSONObject reply(int code, JSONObject info, JSONArray list) throws JSONException {
		JSONObject data = new JSONObject().put("info", info == null ? new JSONObject() : info);
		data.put("list", list == null ? new JSONArray() : list);
		return new JSONObject().put("code", code).put("data", data);
	}

	// ------------------------------------------------------------------ the voice API

	private JSONObject voiceApi(String action, JSONObject p) throws Exception {
		String mvid = p.optString("mvid");
		JSONObject program = programs.get(mvid);
		switch (action) {
		case "upgrade2":
			return reply(49010002, now(), null);
		case "register":
			return reply(49020004, now(), null);
		case "login":
			return reply(49030002, now(), null);
		case "experience":
			return reply(41050002, null, null);
		case "heartbeat":
			return reply(10040001, now(), null);
		case "recommend2":
			return recommend(p);
		case "sourcesort":
			return sourceSort();
		case "voicebase":
			return program == null ? reply(49070001, null, null) : voiceBase(program);
		case "voicevolume":
			return program == null ? reply(49090001, null, null) : volumes(program, p.optInt("index", 0));
		case "videorecommend":
			return program == null ? reply(49230001, null, null) : related(program);
		case "videoalbum":
			return album(program);
		case "voiceplay":
			return voicePlay(p);
		case "initplay":
			return initPlay(p);
		case "initplay2":
			return initPlay2(p);
		case "chaseplay":
			return chase(p);
		case "failedurl":
			return failedUrl(p);
		case "menulist":
			return menu(p.optString("groupid"));
		case "grouplist":
			return groupList(p);
		case "mlevelmenu":
			return sportsMenu(p.optString("menuid"));
		case "mlevelvoice":
			return sportsList(p);
		case "findvoice":
			return findVoice(p);
		case "searchrecommend":
			return reply(10190001, null, items(topRated(null)));
		case "searchrecom":
			return reply(11100001, null, items(topRated(null)));
		case "searchbykey":
			return searchByKey(p);
		case "voicetypelist":
			return typeList();
		case "voicetypeinfo":
			return typeInfo(p);
		case "newsmenu":
			return reply(10360001, null, catalog.getJSONArray("newsmenus"));
		case "newslists3":
			return newsList(p);
		case "tvrepeat":
			return lookBackChannels();
		case "tvprogram":
			return guide(p);
		case "repeatplay":
			return repeatPlay(p);
		case "channelslist":
			return channelList();
		case "channelsplay":
		case "source":
			return channelPlay();
		case "tvNowPlay":
			return nowPlaying();
		case "customCommend":
			return tvRecommend();
		case "sysPrompts":
			return reply(10450001, new JSONObject().put("msg", catalog.optString("notice")), null);
		case "querySysIP":
			return reply(10480001, null, new JSONArray().put(new JSONObject().put("ip", base.substring(7)).put("name", "本机")));
		case "checkMvid":
			return replaced(mvid);
		case "showmusic":
			return reply(10380001, new JSONObject().put("appurl", base + "/app/music.apk").put("picture", img("music")), null);
		case "applist":
			return appList();
		case "pauseImage":
			return pauseImage(p.optInt("idx", 0));
		case "operate":
			return reply(10220001, null, null);
		default:
			return null;
		}
	}

	/** The wall clock, read through java.time so that a test framework's fake clock does not apply. */
	private static long clock() {
		return Instant.now().toEpochMilli();
	}

	private static JSONObject now() throws JSONException {
		return new JSONObject().put("currtime", String.valueOf(clock()));
	}

	private String img(String name) {
		return base + "/img/" + name + ".png";
	}

	private String media(String id, String... parts) {
		StringBuilder sb = new StringBuilder(base).append("/media/").append(id);
		for (String part : parts) {
			sb.append('_').append(part);
		}
		return sb.append(".wav").toString();
	}

	/** A program as a list row. */
	private JSONObject item(JSONObject pr) throws JSONException {
		String id = pr.getString("mvid");
		JSONObject o = new JSONObject();
		o.put("mvid", id).put("mvname", pr.getString("mvname")).put("groupid", pr.getString("groupid"));
		o.put("imgpath", img(id)).put("bigimg", img(id + "_big")).put("key", pr.getString("key"));
		o.put("score", pr.getString("score")).put("definition", String.valueOf(definitions(pr)));
		o.put("language", pr.getString("language")).put("actor", pr.getString("actor"));
		o.put("director", pr.getString("director")).put("area", pr.getString("area"));
		o.put("type", pr.getString("type")).put("time", pr.getString("time"));
		o.put("maxVolume", String.valueOf(pr.getInt("vol")));
		if ("1024".equals(pr.getString("groupid"))) {
			o.put("sourcegroup", String.valueOf(pr.getInt("src"))).put("index", "1").put("volumeid", id + "_1");
		}
		return o;
	}

	private JSONArray items(List<JSONObject> list) throws JSONException {
		JSONArray arr = new JSONArray();
		for (JSONObject pr : list) {
			arr.put(item(pr));
		}
		return arr;
	}

	private List<JSONObject> all() throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = catalog.getJSONArray("programs");
		for (int i = 0; i < arr.length(); i++) {
			list.add(arr.getJSONObject(i));
		}
		return list;
	}

	private List<JSONObject> topRated(String groupid) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pr : all()) {
			if (groupid == null || groupid.equals(pr.getString("groupid"))) {
				list.add(pr);
			}
		}
		list.sort((a, b) -> b.optString("score").compareTo(a.optString("score")));
		return list.subList(0, Math.min(8, list.size()));
	}

	/** The union of the definition bits of the program's sources. */
	private int definitions(JSONObject pr) throws JSONException {
		int def = 0;
		for (JSONObject s : sources(pr.getInt("src"))) {
			def |= s.getInt("definition");
		}
		return def;
	}

	private List<JSONObject> sources(int mask) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = catalog.getJSONArray("sources");
		for (int i = 0; i < arr.length(); i++) {
			if ((arr.getJSONObject(i).getInt("id") & mask) != 0) {
				list.add(arr.getJSONObject(i));
			}
		}
		return list;
	}

	/** Rows start..end (1-based, inclusive) of the list, with size, start and end in info. */
	private JSONObject page(int okCode, int emptyCode, List<JSONObject> list, int start, int count, JSONObject info)
			throws JSONException {
		start = Math.max(start, 1);
		if (list.isEmpty() || start > list.size()) {
			return reply(emptyCode, info, null);
		}
		int end = Math.min(list.size(), start + Math.max(count, 1) - 1);
		info = info == null ? new JSONObject() : info;
		info.put("size", String.valueOf(list.size())).put("start", String.valueOf(start)).put("end", String.valueOf(end));
		return reply(okCode, info, items(list.subList(start - 1, end)));
	}

	private JSONObject recommend(JSONObject p) throws JSONException {
		JSONArray arr = catalog.getJSONArray("recommend");
		JSONArray list = new JSONArray();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject r = arr.getJSONObject(i);
			JSONObject pr = programs.get(r.optString("mvid"));
			JSONObject n = news.get(r.optString("newsid"));
			// A news tile as HotRecommandView reads it: its menu in bigimg, its first play address in sourceurl.
			JSONObject o = n == null ? item(pr) : new JSONObject().put("mvid", n.getString("newsid")).put("mvname", n.getString("newsname"))
					.put("groupid", "128").put("imgpath", img(n.getString("newsid"))).put("bigimg", n.getString("menuid"))
					.put("sourceurl", media(n.getString("newsid"), "1"));
			for (String k : new String[] { "column", "row", "width", "height" }) {
				o.put(k, String.valueOf(r.getInt(k)));
			}
			o.put("desc", n == null ? pr.getString("intro") : n.getString("summary"));
			// refreshtime is the count the tile shows after the name: a series' episodes; a film, an album or a
			// news has none (a news tile with one opens its menu instead of playing the news)
			if (pr != null && pr.getInt("vol") > 1) {
				o.put("refreshtime", String.valueOf(pr.getInt("vol")));
			}
			if (r.has("tag")) {
				o.put("tag", r.getString("tag"));
			}
			list.put(o);
		}
		// An unchanged version is told apart by the second success code.
		int code = catalog.getString("vsn").equals(p.optString("vsn")) ? 10050002 : 10050001;
		return reply(code, new JSONObject().put("vsn", catalog.getString("vsn")), list);
	}

	private JSONObject sourceSort() throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject s : sources(-1)) {
			list.put(new JSONObject().put("id", String.valueOf(s.getInt("id"))).put("name", s.getString("name"))
					.put("alias", s.getString("alias")).put("imgpath", img("source" + s.getInt("id")))
					.put("agent", s.getString("agent")).put("cookie", "").put("msg", "").put("isforward", "0"));
		}
		return reply(10100001, null, list);
	}

	private JSONObject voiceBase(JSONObject pr) throws JSONException {
		String id = pr.getString("mvid");
		JSONObject info = new JSONObject();
		info.put("type", pr.getString("type")).put("size", String.valueOf(pr.getInt("vol"))).put("imgpath", img(id));
		info.put("playtime", pr.getString("time")).put("times", "90").put("director", pr.getString("director"));
		info.put("language", pr.getString("language")).put("actor", pr.getString("actor"));
		info.put("mvarea", pr.getString("area")).put("introduction", pr.getString("intro"));
		info.put("mvname", pr.getString("mvname")).put("mvid", id).put("groupid", pr.getString("groupid"));
		info.put("maxvolume", String.valueOf(pr.getInt("vol"))).put("updatevolume", String.valueOf(pr.getInt("vol")));
		info.put("score", pr.getString("score")).put("doubanid", pr.optString("doubanid")).put("refreshtime", catalog.getString("vsn"));
		info.put("definition", String.valueOf(definitions(pr)));
		JSONArray sort = new JSONArray().put("director").put("actor").put("mvarea").put("playtime").put("type").put("language");
		return reply(10070001, info, new JSONArray().put(new JSONObject().put("sort", sort)));
	}

	private static String label(int first, int vol) {
		return first + "-" + Math.min(vol, first + VOLUME_PAGE - 1);
	}

	/**
	 * The page of 20 episodes that holds the given index and the page after it, each keyed by its label ("21-40"):
	 * the app preloads as many pages past the one in focus as its first answer held.
	 */
	private JSONObject volumes(JSONObject pr, int index) throws JSONException {
		int vol = pr.getInt("vol");
		int first = (Math.max(1, Math.min(index, vol)) - 1) / VOLUME_PAGE * VOLUME_PAGE + 1;
		int last = Math.min(vol, first + 2 * VOLUME_PAGE - 1);
		JSONArray group = new JSONArray();
		for (int i = 1; i <= vol; i += VOLUME_PAGE) {
			group.put(label(i, vol));
		}
		JSONArray list = new JSONArray();
		JSONArray vols = null;
		for (int i = first; i <= last; i++) {
			if ((i - 1) % VOLUME_PAGE == 0) {
				vols = new JSONArray();
				list.put(new JSONObject().put(label(i, vol), vols));
			}
			vols.put(new JSONObject().put("mvid", pr.getString("mvid")).put("volumeid", pr.getString("mvid") + "_" + i)
					.put("name", vol == 1 ? pr.getString("mvname") : "第" + i + "集").put("index", String.valueOf(i))
					.put("sourcegroup", pr.getInt("src")).put("introduction", vol == 1 ? "" : pr.getString("mvname") + " 第" + i + "集"));
		}
		JSONObject info = new JSONObject().put("group", group.toString());
		info.put("fore", first > 1 ? String.valueOf(first - VOLUME_PAGE) : "");
		info.put("next", last < vol ? label(last + 1, vol) : "");
		return reply(10090001, info, list);
	}

	private JSONObject related(JSONObject pr) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : all()) {
			if (o != pr && o.getString("groupid").equals(pr.getString("groupid"))) {
				list.add(o);
			}
		}
		return list.isEmpty() ? reply(49230001, null, null) : reply(10230001, null, items(list));
	}

	private JSONObject album(JSONObject pr) throws JSONException {
		if (pr == null || !pr.has("members")) {
			return reply(49330001, null, null);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray members = pr.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			list.add(programs.get(members.getString(i)));
		}
		return reply(10330001, new JSONObject().put("bigimgpath", img(pr.getString("mvid") + "_big")), items(list));
	}

	/** The volume index the request names by index or volumeid, or 0 when there is none such. */
	private static int volume(JSONObject pr, JSONObject p) throws JSONException {
		String volumeid = p.optString("volumeid");
		int index = volumeid.startsWith(pr.getString("mvid") + "_")
				? Integer.parseInt(volumeid.substring(volumeid.lastIndexOf('_') + 1)) : p.optInt("index", 1);
		return index >= 1 && index <= pr.getInt("vol") ? index : 0;
	}

	/** The requested source if the program has it, else its first one. */
	private JSONObject source(JSONObject pr, String sourceid) throws JSONException {
		List<JSONObject> list = sources(pr.getInt("src"));
		for (JSONObject s : list) {
			if (String.valueOf(s.getInt("id")).equals(sourceid)) {
				return s;
			}
		}
		return list.get(0);
	}

	/** The requested definition bit if the source has it, else its highest one. */
	private static int definition(JSONObject s, String definition) throws JSONException {
		int mask = s.getInt("definition");
		int def = 0;
		try {
			def = Integer.parseInt(definition);
		} catch (NumberFormatException e) {
		}
		return def > 0 && (def & mask) == def && Integer.bitCount(def) == 1 ? def : Integer.highestOneBit(mask);
	}

	private static JSONArray episode() throws JSONException {
		return new JSONArray().put(new JSONObject().put("title", "片头").put("start", 0))
				.put(new JSONObject().put("title", "片尾").put("start", 0));
	}

	private JSONObject playInfo(JSONObject pr, int index, JSONObject p) throws JSONException {
		JSONObject s = source(pr, p.optString("sourceid"));
		int def = definition(s, p.optString("definition"));
		String id = pr.getString("mvid");
		String url = media(id, String.valueOf(index), String.valueOf(s.getInt("id")), String.valueOf(def));
		JSONObject info = new JSONObject().put("mvid", id).put("volumeid", id + "_" + index).put("index", String.valueOf(index));
		info.put("sourceid", String.valueOf(s.getInt("id"))).put("definition", String.valueOf(def));
		info.put("sumDefinition", String.valueOf(s.getInt("definition")));
		info.put("url", new JSONArray().put(url).toString()).put("episode", episode().toString());
		return info;
	}

	private JSONObject voicePlay(JSONObject p) throws JSONException {
		String mvid = p.optString("mvid");
		if ("1".equals(p.optString("groupid")) && channels.containsKey(mvid)) {
			// A live channel's URLs: with sn in info the list is read as plain strings.
			JSONArray urls = new JSONArray();
			for (JSONObject s : sources(-1)) {
				urls.put(media(mvid, "live", String.valueOf(s.getInt("id"))));
			}
			return reply(10120001, new JSONObject().put("sn", p.optString("sn")).put("mvid", mvid), urls);
		}
		JSONObject pr = programs.get(mvid);
		if (pr == null) {
			return reply(49120001, null, null);
		}
		int index = volume(pr, p);
		return index == 0 ? reply(49120002, null, null) : reply(10120001, playInfo(pr, index, p), null);
	}

	private JSONObject initPlay(JSONObject p) throws JSONException {
		String mvid = p.optString("mvid");
		JSONObject n = news.get(mvid);
		if (n != null) {
			// A news item's play addresses: a JSON array, the main one first, then the backup.
			JSONObject info = new JSONObject().put("mvid", mvid).put("url", new JSONArray().put(media(mvid, "1")).put(media(mvid, "2"))).put("sumDefinition", "1");
			return reply(10240001, info, null);
		}
		JSONObject pr = programs.get(mvid);
		if (pr == null) {
			return reply(49120001, null, null);
		}
		int index = volume(pr, p);
		if (index == 0) {
			return reply(49120002, null, null);
		}
		// One row per source: {"<sourceid>": {"<language>": <definition bits>}}.
		JSONArray list = new JSONArray();
		for (JSONObject s : sources(pr.getInt("src"))) {
			list.put(new JSONObject().put(String.valueOf(s.getInt("id")),
					new JSONObject().put(pr.getString("language"), s.getInt("definition"))));
		}
		return reply(10240001, playInfo(pr, index, p), list);
	}

	private JSONObject initPlay2(JSONObject p) throws JSONException {
		JSONObject pr = programs.get(p.optString("mvid"));
		if (pr == null) {
			return reply(49120001, null, null);
		}
		JSONObject reply = reply(10240001, null, null);
		// This action's data.info is a JSON text, not an object.
		reply.getJSONObject("data").put("info", playInfo(pr, 1, p).toString());
		return reply;
	}

	private JSONObject chase(JSONObject p) throws JSONException {
		JSONArray mvids = p.optJSONArray("mvids");
		JSONArray indexs = p.optJSONArray("indexs");
		JSONArray list = new JSONArray();
		for (int i = 0; mvids != null && i < mvids.length(); i++) {
			JSONObject pr = programs.get(mvids.optString(i));
			if (pr != null) {
				int seen = indexs == null ? 0 : indexs.optInt(i, 0);
				list.put(new JSONObject().put("mvid", pr.getString("mvid")).put("remain", String.valueOf(Math.max(0, pr.getInt("vol") - seen))));
			}
		}
		return reply(10210001, null, list);
	}

	/** The URL of the next source after the failed one. */
	private JSONObject failedUrl(JSONObject p) throws JSONException {
		JSONObject pr = programs.get(p.optString("mvid"));
		if (pr == null) {
			return reply(49200001, null, null);
		}
		List<JSONObject> list = sources(pr.getInt("src"));
		int at = list.indexOf(source(pr, p.optString("sourceid")));
		JSONObject next = list.get((at + 1) % list.size());
		int index = Math.max(1, Math.min(p.optInt("volumeindex", 1), pr.getInt("vol")));
		JSONObject q = new JSONObject().put("sourceid", String.valueOf(next.getInt("id"))).put("definition", p.optString("definition"));
		return reply(10200001, new JSONObject().put("url", new JSONArray(playInfo(pr, index, q).getString("url")).getString(0)), null);
	}

	private List<JSONObject> group(String groupid) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pr : all()) {
			if (pr.getString("groupid").equals(groupid)) {
				list.add(pr);
			}
		}
		return list;
	}

	/** The filter values of a group: every distinct value its programs have. */
	private JSONObject menu(String groupid) throws JSONException {
		List<JSONObject> list = group(groupid);
		if (list.isEmpty()) {
			return reply(49080001, null, null);
		}
		String[] sorts = { "type", "area", "time", "actor", "director" };
		JSONObject row = new JSONObject();
		JSONArray sort = new JSONArray();
		for (String k : sorts) {
			Set<String> values = new LinkedHashSet<String>();
			for (JSONObject pr : list) {
				if (pr.getString(k).length() > 0) {
					values.add(pr.getString(k));
				}
			}
			sort.put(k);
			row.put(k, new JSONArray(values));
		}
		return reply(10080001, null, new JSONArray().put(row.put("sort", sort)));
	}

	/** A filter's value; the menu's first entry of each column, "全部", filters nothing. */
	private static String filter(JSONObject p, String key) {
		JSONArray arr = p.optJSONArray(key);
		return arr != null && arr.length() > 0 && !"全部".equals(arr.optString(0)) ? arr.optString(0) : "";
	}

	/** Rows of a request: "page" pages (1 where it sends none) of "size" rows (dflt where it sends none). */
	private static int count(JSONObject p, int dflt) {
		return p.optInt("page", 1) * p.optInt("size", dflt);
	}

	private JSONObject groupList(JSONObject p) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject pr : group(p.optString("groupid"))) {
			boolean match = true;
			for (String k : new String[] { "actor", "time", "area", "director", "type" }) {
				String f = filter(p, k);
				// A music singer's initial matches the start of the stored value.
				match &= f.length() == 0 || pr.getString(k).equals(f) || ("director".equals(k) && pr.getString(k).startsWith(f));
			}
			if (match) {
				list.add(pr);
			}
		}
		if (list.isEmpty()) {
			return reply(10060002, new JSONObject().put("size", "0").put("start", "0").put("end", "0"), null);
		}
		return page(10060001, 49060003, list, p.optInt("start", 1), count(p, 12), null);
	}

	/** A sports column's menus with their own menus (list4); a column without menus is refused. */
	private JSONObject sportsMenu(String menuid) throws JSONException {
		JSONObject column = find(catalog.getJSONArray("sportsmenus"), "menuid", menuid);
		JSONArray menus = column == null ? new JSONArray() : column.getJSONArray("list");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < menus.length(); i++) {
			JSONObject m = menus.getJSONObject(i);
			JSONObject row = new JSONObject().put("menuid", m.getString("menuid")).put("menuname", m.getString("menuname"));
			JSONArray subs = m.optJSONArray("list4");
			for (int j = 0; subs != null && j < subs.length(); j++) {
				row.append("list4", new JSONObject().put("menuid", subs.getJSONObject(j).getString("menuid"))
						.put("menuname", subs.getJSONObject(j).getString("menuname")));
			}
			rows.put(row);
		}
		return rows.length() == 0 ? reply(49310001, null, null) : reply(10310001, null, rows);
	}

	/** The menu of the given id at any level of the sports columns, or null. */
	private static JSONObject sportsNode(JSONArray menus, String menuid) throws JSONException {
		for (int i = 0; menus != null && i < menus.length(); i++) {
			JSONObject m = menus.getJSONObject(i);
			JSONObject found = m.getString("menuid").equals(menuid) ? m : sportsNode(m.optJSONArray("list"), menuid);
			found = found != null ? found : sportsNode(m.optJSONArray("list4"), menuid);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Every episode of the programs of a sports menu, a page of them from start ("count" or "page" rows). */
	private JSONObject sportsList(JSONObject p) throws JSONException {
		JSONObject menu = sportsNode(catalog.getJSONArray("sportsmenus"), p.optString("menuid"));
		if (menu == null || !menu.has("mvids")) {
			return reply(49320001, null, null);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray mvids = menu.getJSONArray("mvids");
		for (int i = 0; i < mvids.length(); i++) {
			JSONObject pr = programs.get(mvids.getString(i));
			for (int v = 1; v <= pr.getInt("vol"); v++) {
				rows.add(item(pr).put("name", pr.getInt("vol") == 1 ? pr.getString("mvname") : pr.getString("mvname") + " 第" + v + "期")
						.put("index", String.valueOf(v)).put("volumeid", pr.getString("mvid") + "_" + v));
			}
		}
		int start = Math.max(1, p.optInt("start", 1));
		int end = Math.min(rows.size(), start - 1 + (p.has("count") ? p.optInt("count", 10) : count(p, 10)));
		JSONArray list = new JSONArray();
		for (int i = start; i <= end; i++) {
			list.put(rows.get(i - 1));
		}
		return reply(10060001, new JSONObject().put("size", String.valueOf(rows.size())).put("start", String.valueOf(start))
				.put("end", String.valueOf(end)), list);
	}

	/** Key words match the program's initials, its name or its people; group "0" (all) or "-1" or none is every group. */
	private List<JSONObject> search(String key, String groupid) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		String k = key.toUpperCase();
		for (JSONObject pr : all()) {
			if ((groupid.length() == 0 || "-1".equals(groupid) || "0".equals(groupid) || pr.getString("groupid").equals(groupid))
					&& (pr.getString("key").startsWith(k) || pr.getString("mvname").contains(key)
							|| pr.getString("actor").contains(key) || pr.getString("director").contains(key))) {
				list.add(pr);
			}
		}
		return list;
	}

	private JSONObject findVoice(JSONObject p) throws JSONException {
		String key = p.optString("key");
		if (key.length() == 0) {
			return reply(49110001, null, null);
		}
		List<JSONObject> list = search(key, "");
		return list.isEmpty() ? reply(49110002, null, null) : page(10110001, 49110003, list, p.optInt("start", 1), count(p, 12), null);
	}

	private JSONObject searchByKey(JSONObject p) throws JSONException {
		String key = p.optString("key");
		if (key.length() == 0) {
			return reply(41090001, null, null);
		}
		return page(11090001, 41090002, search(key, p.optString("groupid")), p.optInt("start", 1), count(p, 8), null);
	}

	private JSONObject typeList() throws JSONException {
		JSONArray types = catalog.getJSONArray("types");
		JSONObject row = new JSONObject();
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			if (!row.has(t.getString("groupid"))) {
				row.put(t.getString("groupid"), new JSONArray());
			}
			row.getJSONArray(t.getString("groupid")).put(new JSONObject().put("typeid", t.getString("typeid")).put("typename", t.getString("typename")));
		}
		return reply(11070001, null, new JSONArray().put(row));
	}

	private JSONObject typeInfo(JSONObject p) throws JSONException {
		JSONArray types = catalog.getJSONArray("types");
		for (int i = 0; i < types.length(); i++) {
			if (types.getJSONObject(i).getString("typeid").equals(p.optString("typeid"))) {
				JSONArray mvids = types.getJSONObject(i).getJSONArray("mvids");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int j = 0; j < mvids.length(); j++) {
					list.add(programs.get(mvids.getString(j)));
				}
				return page(11080001, 41080002, list, p.optInt("start", 1), 12, null);
			}
		}
		return reply(41080001, null, null);
	}

	/** The news of a menu after the given news id (start), ten at a time; dated today. */
	private JSONObject newsList(JSONObject p) throws JSONException {
		String menuid = p.optString("menuid");
		String after = p.optString("start");
		JSONArray arr = catalog.getJSONArray("news");
		List<JSONObject> list = new ArrayList<JSONObject>();
		int from = 0;
		for (int i = 0; i < arr.length(); i++) {
			JSONObject n = arr.getJSONObject(i);
			if (n.getString("menuid").equals(menuid)) {
				list.add(n);
				if (n.getString("newsid").equals(after)) {
					from = list.size();
				}
			}
		}
		if (list.isEmpty()) {
			return reply(49370001, null, null);
		}
		String today = format("yyyy-MM-dd", clock());
		JSONArray rows = new JSONArray();
		for (JSONObject n : list.subList(from, Math.min(list.size(), from + NEWS_PAGE))) {
			String id = n.getString("newsid");
			rows.put(new JSONObject().put("newsid", id).put("newsname", n.getString("newsname")).put("newstime", today)
					.put("url", media(id, "1")).put("urlbak", media(id, "2")).put("summary", n.getString("summary"))
					.put("type", menuid).put("times", n.getString("times")).put("tag", "").put("imgpath", img(id)));
		}
		return reply(10370001, new JSONObject().put("size", String.valueOf(list.size())), rows);
	}

	private List<JSONObject> channelList(boolean lookBack) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray arr = catalog.getJSONArray("channels");
		for (int i = 0; i < arr.length(); i++) {
			if (!lookBack || arr.getJSONObject(i).getInt("repeat") == 1) {
				list.add(arr.getJSONObject(i));
			}
		}
		return list;
	}

	private JSONObject lookBackChannels() throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject c : channelList(true)) {
			rows.put(new JSONObject().put("id", c.getString("mvid")).put("no", String.valueOf(c.getInt("no")))
					.put("name", c.getString("name")).put("tvname", c.getString("tvname")));
		}
		return reply(10130001, null, rows);
	}

	private static String format(String pattern, long time) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(CHINA);
		return f.format(new Date(time));
	}

	/** Midnight (China time) of a date written yyyy?MM?dd with any separator. */
	private static long day(String date) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy_MM_dd");
		f.setTimeZone(CHINA);
		f.setLenient(false);
		return f.parse(date.replaceAll("[-/]", "_")).getTime();
	}

	/** A channel's guide for one day: SLOTS shows, its list turned by the day of the year. */
	private JSONArray shows(JSONObject c, long midnight, String date) throws JSONException {
		Calendar cal = Calendar.getInstance(CHINA);
		cal.setTimeInMillis(midnight);
		JSONArray names = c.getJSONArray("shows");
		int turn = cal.get(Calendar.DAY_OF_YEAR);
		long slot = 24L * 3600 * 1000 / SLOTS;
		JSONArray rows = new JSONArray();
		for (int i = 0; i < SLOTS; i++) {
			String name = names.getString((i + turn) % names.length());
			rows.put(new JSONObject().put("start", format("HH:mm", midnight + i * slot))
					.put("end", i == SLOTS - 1 ? "23:59" : format("HH:mm", midnight + (i + 1) * slot)).put("name", name)
					.put("mvid", c.getString("mvid")).put("date", date).put("summary", c.getString("name") + " " + name)
					.put("index", String.valueOf(i + 1)).put("volumeid", c.getString("mvid") + "_" + format("yyyyMMdd", midnight) + "_" + (i + 1))
					.put("groupid", "64").put("begin", midnight + i * slot).put("finish", midnight + (i + 1) * slot));
		}
		return rows;
	}

	private static JSONArray strip(JSONArray rows) {
		for (int i = 0; i < rows.length(); i++) {
			rows.optJSONObject(i).remove("begin");
			rows.optJSONObject(i).remove("finish");
		}
		return rows;
	}

	private JSONObject guide(JSONObject p) throws JSONException {
		JSONObject c = channels.get(p.optString("mvid"));
		if (c == null) {
			return reply(49140001, null, null);
		}
		String date = p.optString("date");
		long midnight;
		try {
			midnight = day(date);
		} catch (ParseException e) {
			return reply(49140002, null, null);
		}
		return reply(10140001, new JSONObject().put("mvid", c.getString("mvid")).put("date", date), strip(shows(c, midnight, date)));
	}

	private JSONObject repeatPlay(JSONObject p) throws JSONException {
		JSONObject c = channels.get(p.optString("mvid"));
		if (c == null) {
			return reply(49150001, null, null);
		}
		if (c.getInt("repeat") != 1) {
			return reply(49150002, null, null);
		}
		try {
			day(p.optString("date"));
		} catch (ParseException e) {
			return reply(49150002, null, null);
		}
		String at = p.optString("date").replaceAll("[-/]", "_") + "_" + p.optString("start").replace(":", "");
		return reply(10150001, null, new JSONArray().put(new JSONObject().put("url", media(c.getString("mvid"), "back", at))));
	}

	private JSONObject channelList() throws JSONException {
		JSONArray groups = catalog.getJSONArray("channelgroups");
		JSONArray rows = new JSONArray();
		for (int g = 0; g < groups.length(); g++) {
			JSONArray records = new JSONArray();
			for (JSONObject c : channelList(false)) {
				if (c.getString("type").equals(groups.getString(g))) {
					records.put(new JSONObject().put("area", c.getString("area")).put("no", c.getInt("no"))
							.put("name", c.getString("name")).put("mvid", c.getString("mvid"))
							.put("repeat", c.getInt("repeat")).put("tvname", c.getString("tvname")));
				}
			}
			rows.put(new JSONObject().put("type", groups.getString(g)).put("records", records.toString()));
		}
		return reply(11030001, new JSONObject().put("vsn", catalog.getString("vsn")).put("group", groups.toString()), rows);
	}

	private JSONObject channelPlay() throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject c : channelList(false)) {
			JSONArray play = new JSONArray();
			for (JSONObject s : sources(-1)) {
				int def = Integer.highestOneBit(s.getInt("definition"));
				play.put(new JSONObject().put("text", s.getString("alias")).put("name", s.getString("name"))
						.put("url", media(c.getString("mvid"), "live", String.valueOf(s.getInt("id")))).put("definition", String.valueOf(def)));
			}
			rows.put(new JSONObject().put("mvid", c.getString("mvid")).put("play", play.toString()));
		}
		return reply(11040001, new JSONObject().put("vsn", catalog.getString("vsn")).put("groupkey", "mvid"), rows);
	}

	/** The show of each channel at the given time, with its begin and finish in ms. */
	private JSONObject showAt(JSONObject c, long time) throws JSONException {
		long midnight;
		try {
			midnight = day(format("yyyy_MM_dd", time));
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		JSONArray rows = shows(c, midnight, format("yyyy_MM_dd", time));
		return rows.getJSONObject((int) ((time - midnight) * SLOTS / (24L * 3600 * 1000)));
	}

	private JSONObject nowPlaying() throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject c : channelList(false)) {
			rows.put(new JSONObject().put("mvid", c.getString("mvid")).put("name", showAt(c, clock()).getString("name")));
		}
		return reply(10430001, null, rows);
	}

	/** For each channel its next show; a show that is a catalog program names that program. */
	private JSONObject tvRecommend() throws JSONException {
		long next = clock() + 24L * 3600 * 1000 / SLOTS;
		JSONArray rows = new JSONArray();
		for (JSONObject c : channelList(false)) {
			JSONObject show = showAt(c, next);
			JSONObject pr = null;
			for (JSONObject o : all()) {
				if (o.getString("mvname").equals(show.getString("name"))) {
					pr = o;
				}
			}
			rows.put(new JSONObject().put("tvid", c.getString("mvid")).put("tvname", c.getString("name"))
					.put("mvid", pr == null ? show.getString("volumeid") : pr.getString("mvid")).put("mvname", show.getString("name"))
					.put("groupid", pr == null ? "64" : pr.getString("groupid")).put("imgpath", img(pr == null ? c.getString("mvid") : pr.getString("mvid")))
					.put("playbtime", format("yyyy-MM-dd HH:mm", show.getLong("begin")))
					.put("playetime", format("yyyy-MM-dd HH:mm", show.getLong("finish")))
					.put("playmsg", c.getString("name") + " " + show.getString("start") + " " + show.getString("name"))
					.put("point", pr == null ? "" : pr.getString("score")));
		}
		return reply(10150001, null, rows);
	}

	private JSONObject replaced(String mvids) throws JSONException {
		JSONObject map = catalog.getJSONObject("replaced");
		JSONArray rows = new JSONArray();
		for (String id : mvids.split(",")) {
			if (map.has(id.trim())) {
				rows.put(new JSONObject().put("mvid", id.trim()).put("newmvid", map.getString(id.trim())));
			}
		}
		return reply(10500001, null, rows);
	}

	private JSONObject appList() throws JSONException {
		JSONArray apps = catalog.getJSONArray("apps");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject a = new JSONObject(apps.getJSONObject(i).toString());
			a.put("appurl", base + "/app/" + a.getString("package") + ".apk").put("appicon", img("app" + a.getString("appid")))
					.put("picture", img("app" + a.getString("appid") + "_big"));
			rows.put(a);
		}
		return reply(11060001, null, rows);
	}

	/** The pause image after the given index, round the catalog's list. */
	private JSONObject pauseImage(int idx) throws JSONException {
		JSONArray names = catalog.getJSONArray("pauseimages");
		int next = (Math.max(idx, 0) + 1) % names.length();
		return reply(11120001, new JSONObject().put("idx", String.valueOf(next)).put("image_name", names.getString(next))
				.put("image_url", img(names.getString(next))), null);
	}

	// ------------------------------------------------------------------ the old (opera) API

	private JSONObject oldApi(String action, JSONObject p) throws JSONException {
		JSONArray tops = catalog.getJSONArray("opera");
		String topgroup = p.optString("topgroup");
		switch (action) {
		case "topgroup": {
			JSONArray names = new JSONArray();
			JSONArray rows = new JSONArray();
			for (int i = 0; i < tops.length(); i++) {
				names.put(tops.getJSONObject(i).getString("name"));
				rows.put(new JSONObject().put("topgroup", tops.getJSONObject(i).getString("topgroup")).put("name", tops.getJSONObject(i).getString("name")));
			}
			return reply(14010001, new JSONObject().put("group", names.toString()).put("groupkey", "topgroup"), rows);
		}
		case "grouptype": {
			JSONObject top = find(tops, "topgroup", topgroup);
			if (top == null) {
				return reply(44020001, null, null);
			}
			JSONArray types = top.getJSONArray("types");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < types.length(); i++) {
				JSONObject t = types.getJSONObject(i);
				rows.put(new JSONObject().put("groupid", t.getString("groupid")).put("name", t.getString("name"))
						.put("picture", img("g" + t.getString("groupid"))).put("idx", String.valueOf(i + 1)).put("state", "1").put("vsn", "1"));
			}
			return reply(14020001, new JSONObject().put("topgroup", topgroup).put("group", top.getString("name")), rows);
		}
		case "seriesinfo": {
			// the group type by its id, under the request's top group, or under any where it names none (a group type
			// that a top group's list shows is asked for without it)
			JSONObject named = find(tops, "topgroup", topgroup);
			JSONObject top = null;
			JSONObject type = null;
			for (int i = 0; i < tops.length() && type == null; i++) {
				top = tops.getJSONObject(i);
				if (named == null || named == top) {
					type = find(top.getJSONArray("types"), "groupid", p.optString("grouptype"));
				}
			}
			if (type == null) {
				return reply(44030001, null, null);
			}
			JSONArray series = type.getJSONArray("series");
			int[] range = range(series.length(), p.optInt("start", 1));
			JSONArray rows = new JSONArray();
			for (int i = range[0]; i <= range[1]; i++) {
				JSONObject s = series.getJSONObject(i - 1);
				rows.put(new JSONObject().put("seriesid", s.getString("seriesid")).put("name", s.getString("name"))
						.put("picture", img("s" + s.getString("seriesid"))).put("idx", String.valueOf(i)).put("state", "1").put("vsn", "1"));
			}
			return reply(14030001, new JSONObject().put("topgroup", top.getString("topgroup")).put("grouptype", p.optString("grouptype"))
					.put("size", String.valueOf(series.length())).put("start", String.valueOf(range[0])).put("end", String.valueOf(range[1])), rows);
		}
		case "movielist":
			for (int i = 0; i < tops.length(); i++) {
				JSONArray types = tops.getJSONObject(i).getJSONArray("types");
				for (int j = 0; j < types.length(); j++) {
					JSONObject s = find(types.getJSONObject(j).getJSONArray("series"), "seriesid", p.optString("seriesid"));
					if (s != null) {
						return movieList(tops.getJSONObject(i), types.getJSONObject(j), s, p.optInt("start", 1));
					}
				}
			}
			return reply(44040001, null, null);
		default:
			return null;
		}
	}

	private static JSONObject find(JSONArray arr, String key, String value) throws JSONException {
		for (int i = 0; i < arr.length(); i++) {
			if (arr.getJSONObject(i).getString(key).equals(value)) {
				return arr.getJSONObject(i);
			}
		}
		return null;
	}

	/** First and last (1-based) of a page of the old API; an empty list gives start 1, end 0. */
	private static int[] range(int size, int start) {
		start = Math.max(1, Math.min(start, Math.max(size, 1)));
		return new int[] { start, Math.min(size, start + OLD_PAGE - 1) };
	}

	private JSONObject movieList(JSONObject top, JSONObject type, JSONObject s, int start) throws JSONException {
		JSONArray mvids = s.getJSONArray("mvids");
		int[] range = range(mvids.length(), start);
		JSONArray rows = new JSONArray();
		for (int i = range[0]; i <= range[1]; i++) {
			JSONObject pr = programs.get(mvids.getString(i - 1));
			String id = pr.getString("mvid");
			rows.put(new JSONObject().put("mvid", id).put("mvname", pr.getString("mvname")).put("picture", img(id))
					.put("bigpic", img(id + "_big")).put("idx", String.valueOf(i)).put("state", "1").put("vsn", "1")
					.put("language", pr.getString("language")).put("info", pr.getString("intro")));
		}
		JSONObject info = new JSONObject().put("topgroup", top.getString("topgroup")).put("grouptype", type.getString("groupid"))
				.put("seriesid", s.getString("seriesid")).put("seriesname", s.getString("name")).put("size", String.valueOf(mvids.length()))
				.put("start", String.valueOf(range[0])).put("end", String.valueOf(range[1]));
		return reply(14040001, info, rows);
	}

	// ------------------------------------------------------------------ generated files

	private Set<String> apps() throws JSONException {
		Set<String> names = new LinkedHashSet<String>();
		names.add("music");
		JSONArray arr = catalog.getJSONArray("apps");
		for (int i = 0; i < arr.length(); i++) {
			names.add(arr.getJSONObject(i).getString("package"));
		}
		return names;
	}

	/** A download for an app: a small zip archive that names it (not an installable package). */
	private static byte[] zip(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("standin.txt"));
		zip.write(name.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	/** One second of 8 kHz 8-bit mono silence as a WAV file. */
	private static byte[] wav() {
		int n = 8000;
		byte[] b = new byte[44 + n];
		put(b, 0, "RIFF");
		le(b, 4, 36 + n, 4);
		put(b, 8, "WAVEfmt ");
		le(b, 16, 16, 4);
		le(b, 20, 1, 2);
		le(b, 22, 1, 2);
		le(b, 24, 8000, 4);
		le(b, 28, 8000, 4);
		le(b, 32, 1, 2);
		le(b, 34, 8, 2);
		put(b, 36, "data");
		le(b, 40, n, 4);
		Arrays.fill(b, 44, b.length, (byte) 128);
		return b;
	}

	/**
	 * A live channel's stream: an hour of that silence, which does not end while the channel is watched, sent as
	 * the player reads it; a player that stops reading (another channel) ends it.
	 */
	private static void live(HttpExchange ex) throws IOException {
		byte[] second = wav();
		int n = LIVE * (second.length - 44);
		le(second, 4, 36 + n, 4);
		le(second, 40, n, 4);
		ex.getResponseHeaders().set("Content-Type", "audio/x-wav");
		ex.sendResponseHeaders(200, 44 + n);
		OutputStream out = ex.getResponseBody();
		try {
			out.write(second);
			for (int i = 1; i < LIVE; i++) {
				out.write(second, 44, second.length - 44);
			}
			out.close();
		} catch (IOException e) {
			// the player has left the channel
		}
	}

	private static void put(byte[] b, int at, String s) {
		System.arraycopy(s.getBytes(StandardCharsets.US_ASCII), 0, b, at, s.length());
	}

	private static void le(byte[] b, int at, int v, int len) {
		for (int i = 0; i < len; i++) {
			b[at + i] = (byte) (v >> (8 * i));
		}
	}

	/** A one-colour placeholder picture; the colour comes from the name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
