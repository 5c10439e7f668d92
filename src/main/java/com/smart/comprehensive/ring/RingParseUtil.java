/*
 * Parses JSON replies from a ring-tone service and reports each outcome to an Android Handler as a
 * Message whose what field holds a fixed code. Each parse method reads "ret", "suc" and "desc",
 * turns "ret" into an integer return code, and falls back to 5555 when the JSON or any of those
 * keys cannot be read. It then switches on that code: success sends a payload, the 1000 and
 * 2000–2004 codes are forwarded or mapped to 8100 in the search parsers, and some codes carry a
 * fixed message string in obj. The list builders turn "rings" and "progresinfo" arrays into
 * RingModel lists, and parseCailingDataTest joins them with a marker item between. Static get*
 * methods build sample replies whose "ret" is drawn at random through getReturnCode.
 */
package com.smart.comprehensive.ring;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.smart.comprehensive.log.VoiceLog;
import com.torrevio.tools.data.SteelDataType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RingParseUtil {

	/**
	 * Set by the constructor; the parse methods take their own Handler parameter of the same name,
	 * which shadows this field inside them.
	 */
	private Handler mHandler;
	public static final boolean ISTEST = false;
	public static final boolean ISSERVER = false;

	public RingParseUtil(Handler mHandler) {
		this.mHandler = mHandler;
		Log.i("aaa", "instance create");
	}

	public String parseAll(int type) {
		switch (type) {
		}
		return null;
	}

	/**
	 * Handles a search reply; on code 0 the same string is parsed again by parseCailingData and
	 * the list, which is null if that parse fails, goes out as obj with what 8104, while every
	 * other code, including a parse failure, sends an empty 8100.
	 */
	public void parsesearchring_tag(String result,Handler mHandler) {
		JSONObject jsonObject = null;
		int returncode = 5555;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			// The code is assigned only after all three getString calls succeed, so a reply
			// missing any of those keys stays at 5555 even if "ret" is 0.
			returncode = SteelDataType.getInteger(ret);
		} catch (JSONException e) {
			e.printStackTrace();
			returncode = 5555;
		}
		// The raw reply is logged only on failure, while the code is logged every time.
		if(returncode != 0){
			VoiceLog.logInfo("parsesearchring_tag", result);
		}
		VoiceLog.logInfo("parsesearchring_tag", returncode+"");
		Message message = Message.obtain();
		switch (returncode) {
		case 0:
			List<RingModel> list = parseCailingData(result);
			message.obj =  list;
			message.what = 8104;
			mHandler.sendMessage(message);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(8100);
			break;
		default:
			mHandler.sendEmptyMessage(8100);
			break;
		}
	}
	/**
	 * Combines a search reply and a second reply; success of either one is enough to send the
	 * merged list, and arg1 reports how many entries the search reply's "rings" array held.
	 */
	public void parsesearchring_tagTest(String result,String propresult,Handler mHandler) {
		int ring_count = 0;
		JSONObject jsonObject = null;
		int returncode = 5555;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			// "rings" is read before the code is converted, so a reply without that array counts
			// as failed (5555) even when its "ret" is 0, and ring_count stays 0.
			JSONArray jsonArray = jsonObject.getJSONArray("rings");
			if(!SteelDataType.isEmpty(jsonArray)){
				ring_count = jsonArray.length();
			}
			returncode = SteelDataType.getInteger(ret);
		} catch (JSONException e) {
			e.printStackTrace();
			ring_count = 0;
			returncode = 5555;
		}
		int prop_returncode = 5555;
		try {
			jsonObject = new JSONObject(propresult);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			prop_returncode = SteelDataType.getInteger(ret);
		} catch (JSONException e) {
			e.printStackTrace();
			prop_returncode = 5555;
		}
		// Succeeds if either of the two responses succeeded
		if(returncode == 0 || prop_returncode == 0){
			returncode = 0;
		}else{
			returncode = 5555;
		}
		if(returncode != 0){
			VoiceLog.logInfo("parsesearchring_tag", result);
		}
		VoiceLog.logInfo("parsesearchring_tag", returncode+"");
		Message message = new Message();
		switch (returncode) {
		case 0:
			// Example: if result fails to parse but propresult succeeds, the combined code is 0,
			// the list holds only the marker followed by the second reply's items, and arg1 is 0.
			List<RingModel> list = parseCailingDataTest(result,propresult);
			message.obj =  list;
			// When parseCailingData succeeds, this count equals the number of search items at the
			// head of the list, and so the index of the marker item that follows them.
			message.arg1 = ring_count;
			message.what = 8104;
			mHandler.sendMessage(message);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(8100);
			break;
		default:
			mHandler.sendEmptyMessage(8100);
			break;
		}
	}
	/**
	 * Handles only the second reply; passing null as the search reply means the list starts with
	 * the marker chosen for an empty list, followed by the shuffled "progresinfo" items, and arg1
	 * is always 0.
	 */
	public void parseSearchHotRing(String propresult,Handler mHandler) {
		JSONObject jsonObject = null;
		int returncode = 5555;
		try {
			jsonObject = new JSONObject(propresult);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			returncode = SteelDataType.getInteger(ret);
		} catch (JSONException e) {
			e.printStackTrace();
			returncode = 5555;
		}
		// Every nonzero code is replaced by 5555, so this method sends either the 8104 list or an
		// empty 8100.
		if(returncode != 0){
			returncode = 5555;
		}
		VoiceLog.logInfo("parsesearchring_tag", returncode+"");
		Message message = new Message();
		switch (returncode) {
		case 0:
			List<RingModel> list = parseCailingDataTest(null,propresult);
			message.obj =  list;
			message.arg1 = 0;
			message.what = 8104;
			mHandler.sendMessage(message);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(8100);
			break;
		default:
			mHandler.sendEmptyMessage(8100);
			break;
		}
	}

	/**
	 * Reports the outcome of a request: code 0 sends an empty 8101, the 1000/2000–2004 codes are
	 * sent as empty messages with what equal to the code, four codes send the code with a fixed
	 * text in obj, and anything else sends 5555.
	 */
	public void parserandcode(String result,Handler mHandler){
		VoiceLog.logInfo("parserandcode", result);
		JSONObject jsonObject = null;
		int returncode = 5555;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			returncode = SteelDataType.getInteger(ret);
		} catch (Exception e) {
			e.printStackTrace();
			returncode = 5555;
		}
		// Created before the switch but filled and sent only by the branches that attach text.
		Message message = new Message();
		switch(returncode){
		case 0:
			mHandler.sendEmptyMessage(8101);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(returncode);
			break;
		case 5007:
			message.what = returncode;
			message.obj = "已经超过验证次数！";
			mHandler.sendMessage(message);
			break;
		case 5008:
			message.what = returncode;
			message.obj = "还没到达间隔时间！";
			mHandler.sendMessage(message);
			break;
		case 5013:
			message.what = returncode;
			message.obj = "您所在的省份暂时不支持个性化彩铃业务！";
			mHandler.sendMessage(message);
			break;
		case 9999:
			message.what = returncode;
			message.obj = "无法查到你号码所在的归属地！";
			mHandler.sendMessage(message);
			break;
		default:
			mHandler.sendEmptyMessage(5555);
			break;
		}
	}

	/**
	 * On success obj is the phone string joined directly to the reply's logintoken; for example,
	 * phone "123" and token "abc" give "123abc", sent with what 8102.
	 */
	public void parseLogin(String phone,String result,Handler mHandler){
		VoiceLog.logInfo("parseLogin", result);
		try{
			// A result that is not valid JSON throws here and is caught by the outer block, which
			// then reports 5555 to the handler.
			JSONObject jsonObject = new JSONObject(result);
			// Missing "ret", "suc" or "desc" is caught here rather than by the outer block, so the
			// switch runs with 5555 and its default branch sends an empty 5555.
			int  returncode = 5555;
			try{
				String ret = jsonObject.getString("ret");
				String suc = jsonObject.getString("suc");
				String desc = jsonObject.getString("desc");
				returncode = SteelDataType.getInteger(ret);
			}catch(Exception e){
				e.printStackTrace();
				returncode = 5555;
			}
			Message message = new Message();
			switch(returncode){
			case 0:
				// A missing logintoken on success throws to the outer catch, which reports 5555 to
				// the handler.
				String logintoken = jsonObject.getString("logintoken");
				message.what = 8102;
				message.obj = phone+logintoken;
				mHandler.sendMessage(message);
				break;
			case 1000:
			case 2000:
			case 2001:
			case 2002:
			case 2003:
			case 2004:
				mHandler.sendEmptyMessage(returncode);
				break;
			case 5006:
				message.obj = "您输入的验证码错误，请重新输入！";
				message.what = returncode;
				mHandler.sendMessage(message);
				break;
			case 5104:
				message.obj = "查询彩铃失败，请稍后再试！";
				message.what = returncode;
				mHandler.sendMessage(message);
				break;
			case 5105:
				message.obj = "查询个彩失败，请稍后再试！";
				message.what = returncode;
				mHandler.sendMessage(message);
				break;
			default:
				mHandler.sendEmptyMessage(5555);
				break;
			}
		}catch(Exception e){
				e.printStackTrace();
				mHandler.sendEmptyMessage(5555);
		}
	}

	/**
	 * Unlike parseLogin, "logintoken" is read in the same block as "ret", so a reply lacking a
	 * token falls back to 5555 even when "ret" is 0; success sends phonenumber plus token with
	 * what 8103.
	 */
	public void parsegetlogintoken(String phonenumber, String result,Handler mHandler) {
		VoiceLog.logInfo("parsegetlogintoken", result);
		JSONObject jsonObject = null;
		int returncode = 5555;
		String logintoken = null;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			logintoken = jsonObject.getString("logintoken");
			returncode = SteelDataType.getInteger(ret);
		} catch (Exception e) {
			e.printStackTrace();
			returncode = 5555;
		}
		Message message = new Message();
		switch (returncode) {
		case 0:
			message.what = 8103;
			message.obj = phonenumber+logintoken;
			mHandler.sendMessage(message);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(returncode);
			break;
		// Code 2007 is forwarded with a fixed text in obj, while other unlisted codes become an
		// empty 5555.
		case 2007:
			message.what = returncode;
			message.obj = "您没有登录或者登录超时，请重新登录！";
			mHandler.sendMessage(message);
			break;
		default:
			mHandler.sendEmptyMessage(5555);
			break;
		}
	}
	
	/**
	 * Reads and converts "ret" but sends no message and returns nothing; any exception is ignored
	 * without logging.
	 */
	public void parseproinfo(String result) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			SteelDataType.getInteger(ret);
		} catch (Exception e) {
		}
	}

	/**
	 * obj is filled before the switch, so the success (8105), 2006 and 2007 messages all carry
	 * phonenumber joined to logintoken, while unlisted codes send an empty 5110 instead of 5555.
	 */
	public void parseopensetdiy(String phonenumber,String logintoken, String result,Handler mHandler) {
		VoiceLog.logInfo("parseopensetdiy", result);
		JSONObject jsonObject = null;
		int returncode = 5555;
		try {
			jsonObject = new JSONObject(result);
			String ret = jsonObject.getString("ret");
			String suc = jsonObject.getString("suc");
			String desc = jsonObject.getString("desc");
			returncode = SteelDataType.getInteger(ret);
		} catch (Exception e) {
			e.printStackTrace();
			returncode = 5555;
		}
		Message message = new Message();
		message.obj = phonenumber+logintoken;
		switch (returncode) {
		case 0:
			message.what = 8105;
			mHandler.sendMessage(message);
			break;
		case 1000:
		case 2000:
		case 2001:
		case 2002:
		case 2003:
		case 2004:
			mHandler.sendEmptyMessage(returncode);
			break;
		case 2006:
			message.what = 2006;
			mHandler.sendMessage(message);
			break;
		case 2007:
			message.what = returncode;
			mHandler.sendMessage(message);
			break;
		default:
			mHandler.sendEmptyMessage(5110);
			break;
		}
	}

	/**
	 * Builds one RingModel per "rings" entry in array order; "totalcount" and the four res* keys
	 * of each entry are required, and a single missing key aborts the loop and returns null,
	 * discarding entries already built.
	 */
	public List<RingModel> parseCailingData(String result) {
		List<RingModel> list = new ArrayList<RingModel>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String TotalCount = jsonObject.getString("totalcount");
			JSONArray jsonArray = jsonObject.getJSONArray("rings");
			for (int i = 0; i < jsonArray.length(); i++) {
				RingModel mRingModel = new RingModel();
				JSONObject mObject = jsonArray.getJSONObject(i);
				String ResourceNo = mObject.getString("resno");
				String ResourceName = mObject.getString("resname");
				String ResourceFileUrl = mObject.getString("resfileurl");
				String ResourceSinger = mObject.getString("ressinger");
				// Name and singer are trimmed here, which parsepropcontent does not do.
				ResourceName = ResourceName==null?"":ResourceName.trim();
				ResourceSinger = ResourceSinger==null?"":ResourceSinger.trim();
				String LabelDesc = "";
				// "reslabel" is optional; when absent the label stays an empty string and the
				// entry is still added.
				try {
					LabelDesc = mObject.getString("reslabel");
				} catch (Exception e) {
					e.printStackTrace();
				}
				mRingModel.setResName(ResourceName);
				mRingModel.setResSinger(ResourceSinger);
				mRingModel.setResFileUrl(ResourceFileUrl);
				mRingModel.setResNo(ResourceNo);
				mRingModel.setLabelDesc(LabelDesc);
				list.add(mRingModel);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds RingModels from the "progresinfo" array in shuffled order; as in parseCailingData, a
	 * missing required key in any entry returns null for the whole list.
	 */
	public List<RingModel> parsepropcontent(String result){
		List<RingModel> list = new ArrayList<RingModel>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			String TotalCount = jsonObject.getString("totalcount");
			JSONArray jsonArray = jsonObject.getJSONArray("progresinfo");
			int length = jsonArray.length();
			// Items are taken in a shuffled order
			ArrayList<Integer> positions = GetRamdomArray.getRandom(length);
			for (int i = 0; i < length; i++) {
				RingModel mRingModel = new RingModel();
				JSONObject mObject = jsonArray.getJSONObject(positions.get(i));
				String ResourceNo = mObject.getString("resno");
				String ResourceName = mObject.getString("resname");
				String ResourceFileUrl = mObject.getString("resfileurl");
				String ResourceSinger = mObject.getString("ressinger");
				String LabelDesc = "";
				try {
					LabelDesc = mObject.getString("reslabel");
				} catch (Exception e) {
					e.printStackTrace();
				}
				mRingModel.setResName(ResourceName);
				mRingModel.setResSinger(ResourceSinger);
				mRingModel.setResFileUrl(ResourceFileUrl);
				mRingModel.setResNo(ResourceNo);
				mRingModel.setLabelDesc(LabelDesc);
				list.add(mRingModel);
			}
			return list;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Joins the lists in a fixed order: search items, then one marker, then the shuffled
	 * second-reply items. Example: 3 rings and 2 "progresinfo" entries give 6 items with the
	 * marker at index 3; if either parse fails, its part is skipped but the marker is still
	 * present.
	 */
	public List<RingModel> parseCailingDataTest(String result,String propresult) {
		List<RingModel> list = new ArrayList<RingModel>();
		if(result!=null){
			List<RingModel> ringmodelist = parseCailingData(result);
			if(ringmodelist!=null)
				list.addAll(ringmodelist);
		}
		// Called after the search items are added, so the marker text reflects whether any search
		// items were parsed.
		addSpecialItem(list);
		// A null propresult makes the JSONObject constructor throw inside parsepropcontent, which
		// then returns null, so this part is skipped.
		List<RingModel> propmodelist = parsepropcontent(propresult);
		if(propmodelist!=null)
			list.addAll(propmodelist);
		return list;
	}
	
	/**
	 * Appends one marker RingModel whose name, singer, file URL and number all hold the same text;
	 * one text is used when the list is empty and another when it already has items. The label is
	 * not set on the marker.
	 */
	public void addSpecialItem(List<RingModel> list){
		if(list==null)
			list = new ArrayList<RingModel>();
		if(list!=null && list.size()==0){
			RingModel mRingModel = new RingModel();
			String ResourceNo = "精彩推荐";
			String ResourceName = "精彩推荐";
			String ResourceFileUrl = "精彩推荐";
			String ResourceSinger = "精彩推荐";
			mRingModel.setResName(ResourceName);
			mRingModel.setResSinger(ResourceSinger);
			mRingModel.setResFileUrl(ResourceFileUrl);
			mRingModel.setResNo(ResourceNo);
			list.add(mRingModel);
		}else{
			RingModel mRingModel = new RingModel();
			String ResourceNo = "更多精彩";
			String ResourceName = "更多精彩";
			String ResourceFileUrl = "更多精彩";
			String ResourceSinger = "更多精彩";
			mRingModel.setResName(ResourceName);
			mRingModel.setResSinger(ResourceSinger);
			mRingModel.setResFileUrl(ResourceFileUrl);
			mRingModel.setResNo(ResourceNo);
			list.add(mRingModel);
		}
	}
	
	public List<RingModel> parseData() {
		List<RingModel> list = new ArrayList<RingModel>();
		InputStream in = null;
		if (in == null) {
			list = null;
		} else {
			try {
				StringBuilder sb = new StringBuilder();
				byte[] byt = new byte[1024];
				while (true) {
					int len = in.read(byt);
					if (len == -1) {
						break;
					}
					sb.append(new String(byt, 0, len));
				}
				String result = sb.toString();
				JSONObject jsonObject = new JSONObject(result);
				String TotalCount = jsonObject.getString("TotalCount");
				JSONArray jsonArray = jsonObject.getJSONArray("Rings");
				for (int i = 0; i < jsonArray.length(); i++) {
					RingModel mRingModel = new RingModel();
					JSONObject mObject = jsonArray.getJSONObject(i);
					String ResourceNo = mObject.getString("ResourceNo");
					String ResourceName = mObject.getString("ResourceName");
					String ResourceFileUrl = mObject
							.getString("ResourceFileUrl");
					String ResourceSinger = mObject.getString("ResourceSinger");
					String LabelDesc = mObject.getString("LabelDesc");
					mRingModel.setResName(ResourceName);
					mRingModel.setResSinger(ResourceSinger);
					mRingModel.setResFileUrl(ResourceFileUrl);
					mRingModel.setResNo(ResourceNo);
					mRingModel.setLabelDesc(LabelDesc);
					list.add(mRingModel);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Sample reply for parserandcode; duplicates in seek weight the draw, so "0000" comes back
	 * with probability 4/7 and each other code with 1/7.
	 */
	public static String getRand() {
		String returncode = "0000";
		JSONObject jsonObject = new JSONObject();
		String[] seek = new String[] { "0000", "0000", "5007", "0000", "0000",
				"5008", "9999" };
		returncode = getReturnCode(seek);
		try {
			jsonObject.put("suc", true);
			jsonObject.put("ret", returncode);
			jsonObject.put("desc", "success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("aaa", "getRand====" + jsonObject.toString());
		return jsonObject.toString();
	}

	/**
	 * Sample reply for parseLogin, including the logintoken that its success branch reads; "0000"
	 * is drawn 3 times in 6 and "5006" 2 times in 6.
	 */
	public static String getLog() {
		String returncode = "0000";
		JSONObject jsonObject = new JSONObject();
		String[] seek = new String[] { "0000", "0000", "5006", "0000", "5006",
				"5105" };
		returncode = getReturnCode(seek);
		try {
			jsonObject.put("suc", true);
			jsonObject.put("ret", returncode);
			jsonObject.put("desc", "success");
			jsonObject.put("logintoken", "1234567890");
			jsonObject.put("ringstatus", "1");
			jsonObject.put("diystatus", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("aaa", "getLog====" + jsonObject.toString());
		return jsonObject.toString();
	}

	/**
	 * Sample reply with no "rings" array; "0000" is drawn 4 times in 8.
	 */
	public static String getRing() {
		String returncode = "0000";
		JSONObject jsonObject = new JSONObject();
		String[] seek = new String[] { "5002", "5013", "5102", "5002", "0000",
				 "0000", "0000", "0000"};
		returncode = getReturnCode(seek);
		try {
			jsonObject.put("suc", true);
			jsonObject.put("ret", returncode);
			jsonObject.put("desc", "success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("aaa", "getRing====" + jsonObject.toString());
		return jsonObject.toString();
	}
	
	/**
	 * Sample reply for parsegetlogintoken with a token present; "0000" and "2006" are each drawn 2
	 * times in 5.
	 */
	public static String getToken() {
		String returncode = "0000";
		JSONObject jsonObject = new JSONObject();
		String[] seek = new String[] { "0000", "5002", "2006", "2006", "0000" };
		returncode = getReturnCode(seek);
		try {
			jsonObject.put("suc", true);
			jsonObject.put("ret", returncode);
			jsonObject.put("desc", "success");
			jsonObject.put("logintoken", "1234567890");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("aaa", "getLog====" + jsonObject.toString());
		return jsonObject.toString();
	}

	// Picks one of the given return codes at random
	public static String getReturnCode(String[] seek){
		String returncode = "0000";
		Random mRandom = new Random();
			int rd = 0;
			try {
				// nextInt returns an index from 0 to seek.length - 1, each equally likely. An
				// empty array makes nextInt throw, and the fallback seek[0] then throws as well,
				// so that exception leaves this method.
				rd = mRandom.nextInt(seek.length);
				returncode = seek[rd];
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("aaa", "ERROR === in seek====");
				returncode = seek[0];
			}
		return returncode;
	}
	
}
