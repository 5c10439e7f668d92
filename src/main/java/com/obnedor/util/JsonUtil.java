/*
 * Builds JSON for voice scenes from maps of string arrays, and copies chosen top-level keys from
 * an asset JSON file into a new file on disk. makeScenceJson is static and keeps no state.
 * convertToJson reads the whole asset into memory, parses it, writes the reduced object, and only
 * prints parse and I/O errors.
 */
package com.obnedor.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成json串的工具类
 */
public class JsonUtil {
	
	
	/**
	 * The result always holds "_scene". "_commands" is added only for a non-empty commands map,
	 * and "_fuzzy_words" only when at least one fuzzy map is non-empty. A null array or list as a
	 * map value throws NullPointerException.
	 */
	public static JSONObject makeScenceJson( String sceneId, HashMap<String, String[]> commands, HashMap<String, String[]> fuzzayWords1,
			HashMap<String, ArrayList<String[]>> fuzzayWords2)throws JSONException {
		
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("_scene", sceneId);
		
		if (commands != null && commands.size() > 0) {
			JSONObject commandJson = new JSONObject();
			for (Iterator<Map.Entry<String, String[]>> commandsIter = commands.entrySet().iterator(); commandsIter
					.hasNext();) {
				Map.Entry<String, String[]> entry = commandsIter.next();
				String commandKey = entry.getKey();
				String[] commandValue = entry.getValue();
				
				JSONArray commandArray = new JSONArray();
				// Each command key maps to an array of its strings in order, so {"play": ["play",
				// "start"]} becomes "play": ["play","start"].
				for(int j=0;j<commandValue.length;j++){
					commandArray.put(commandValue[j]);
				}
				commandJson.put(commandKey, commandArray);
			}
			jsonObject.put("_commands", commandJson);
		}
		
		// Both fuzzy maps write into the one object, so a key present in both ends up with
		// fuzzayWords2's nested object, because that is put later and replaces the first.
		if ((fuzzayWords1 != null && fuzzayWords1.size() > 0) || (fuzzayWords2 != null && fuzzayWords2.size() > 0)) {
			JSONObject fuzzyWords = new JSONObject();

			if (fuzzayWords1 != null) {
				for (Iterator<Map.Entry<String, String[]>> fuzzayWords1Iter = fuzzayWords1.entrySet().iterator(); fuzzayWords1Iter
						.hasNext();) {
					Map.Entry<String, String[]> entry = fuzzayWords1Iter.next();
					String fuzzayWords1Key = entry.getKey();
					String[] fuzzayWords1Value = entry.getValue();

					JSONArray fuzzayWordsArray = new JSONArray();
					for (int j = 0; j < fuzzayWords1Value.length; j++) {
						fuzzayWordsArray.put(fuzzayWords1Value[j]);
					}
					fuzzyWords.put(fuzzayWords1Key, fuzzayWordsArray);
				}
			}
			
			if (fuzzayWords2 != null) {
				for (Iterator<Map.Entry<String, ArrayList<String[]>>> fuzzayWords2Iter = fuzzayWords2.entrySet()
						.iterator(); fuzzayWords2Iter.hasNext();) {
					Map.Entry<String, ArrayList<String[]>> entry = fuzzayWords2Iter.next();
					String fuzzayWords1Key = entry.getKey();
					ArrayList<String[]> fuzzayWords2Value = entry.getValue();

					// Each string array in the list becomes one array inside a nested object under
					// the outer key, with a key built from its first one or two strings.
					JSONObject fuzzayWords2Object = new JSONObject();
					for (int j = 0; j < fuzzayWords2Value.size(); j++) {
						String[] fuzzayWords2Array = fuzzayWords2Value.get(j);

						JSONArray jsonArray = new JSONArray();
						for (int k = 0; k < fuzzayWords2Array.length; k++) {
							jsonArray.put(fuzzayWords2Array[k]);
						}
						// Worked example: ["a","b","c"] is stored under "a==$2==b", while a single
						// ["a"] at list index 3 is stored under "a==$1==3"; the index keeps
						// repeated single words apart. Two arrays that share their first two
						// strings get the same key, and the later one wins.
						if (fuzzayWords2Array.length > 1) {
							fuzzayWords2Object.put(fuzzayWords2Array[0] + "==$2==" + fuzzayWords2Array[1], jsonArray);
						} else {
							// An empty array fails on index 0.
							fuzzayWords2Object.put(fuzzayWords2Array[0] + "==$1==" + j,
									jsonArray);
						}
					}
					fuzzyWords.put(fuzzayWords1Key, fuzzayWords2Object);
				}
			}
			jsonObject.put("_fuzzy_words", fuzzyWords);
		}
		
		return jsonObject;
	}

	/**
	 * Keeps only _appname, _appid, _appstore, _video and _commands from the asset. If any of them
	 * is missing, a JSONException is caught and no file is written.
	 */
	public void convertToJson(Context context, String assetFile, String newJsonFile) {

		JSONObject newJSonObject = null;
		try {

			InputStream input1 = null;
			input1 = context.getAssets().open(assetFile);
			if (input1 != null) {
				ByteArrayOutputStream output1 = new ByteArrayOutputStream();
				byte[] buffer1 = new byte[1024];
				int len1 = 0;
				while ((len1 = input1.read(buffer1)) != -1) {
					output1.write(buffer1, 0, len1);
					buffer1 = new byte[1024];
				}
				output1.flush();
				output1.close();
				String content = new String(output1.toByteArray());
				input1.close();
				try {
					JSONObject jsonObject = new JSONObject(content);
					newJSonObject = new JSONObject();
					newJSonObject.put("_appname", jsonObject.getString("_appname"));
					newJSonObject.put("_appid", jsonObject.getString("_appid"));
					newJSonObject.put("_appstore", jsonObject.getString("_appstore"));
					newJSonObject.put("_video", jsonObject.getJSONObject("_video"));
					newJSonObject.put("_commands", jsonObject.getJSONObject("_commands"));
					FileOutputStream fos = new FileOutputStream(new File(newJsonFile));
					fos.write(newJSonObject.toString().getBytes());
					fos.flush();
					fos.close();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
