/*
 * Stand-in for the IP-location lookup at
 * http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json (service/ReadyToAppService,
 * parsed by utils/JsonParse.parseCity). It is not that service: it finds the caller's address
 * (or the ip field, when one is sent) in its own small table of address ranges below, and
 * answers that range's province and city in the provinces' short names that
 * MvApplication.getProvince() lists; an address outside the table gets ret -1.
 *
 * Start: through standin.Standins (port 80, host int.dpool.sina.com.cn in stubs/standin/hosts).
 */
package standin.iplookup;

import java.util.Map;

import org.json.JSONObject;

import standin.HostRouter;
import standin.HostRouter.Reply;
import standin.HostRouter.Request;

public class IpLookupStandin implements HostRouter.Site {

	public static final String[] HOSTS = { "int.dpool.sina.com.cn" };

	/** Address prefix, province, city: this machine's own addresses first. */
	private static final String[][] RANGES = {
			{ "127.", "北京", "北京" },
			{ "10.", "广东", "深圳" },
			{ "172.16.", "浙江", "杭州" },
			{ "192.168.", "上海", "上海" },
			{ "0:0:0:0:0:0:0:1", "北京", "北京" },
	};

	public Reply answer(Request req) throws Exception {
		if (!req.path.equals("/iplookup/iplookup.php")) {
			return Reply.notFound();
		}
		Map<String, String> p = req.params();
		String ip = p.containsKey("ip") ? p.get("ip") : req.caller.getHostAddress();
		JSONObject out = new JSONObject().put("ret", -1).put("ip", ip);
		for (String[] range : RANGES) {
			if (ip.startsWith(range[0])) {
				out = new JSONObject().put("ret", 1).put("start", -1).put("end", -1).put("country", "中国").put("province", range[1])
						.put("city", range[2]).put("district", "").put("isp", "").put("type", "").put("desc", "");
				break;
			}
		}
		return "json".equals(p.get("format")) ? Reply.text("application/json", out.toString())
				: Reply.text("application/javascript", "var remote_ip_info = " + out + ";");
	}
}
