package com.smart.comprehensive.activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import com.iflytek.xiri.scene.ISceneListener;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayTVActivity extends BaseActivity implements ISceneListener,
		View.OnClickListener, View.OnFocusChangeListener,
		MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {

	private Intent playIntent;

	private Handler mHandler;

	private GetMvBaseVolume mGetMvBaseVolume;

	private MvVolumelist volumelist;

	private String mvid;

	private MvPlayRecord mvPlayRecord;

	private String groupid;

	private SharedPreferenceUtil mPreferenceUtil = null;

	private Thread getUrlThread = null;
	private int defaultQuantity;

	private String defaultLangguage;
	private String currentSourceId;

	private String volumeid;
	private String volumeindex;


	/*
	 * 获取url的方法，通过volumeid和volumeindex来查找播放地址
	 */
	private void startGetPlayUriThread(final boolean isNeedRecordQuality) {
		LinkedHashMap<String, Object> sourceIdUrlMap = null;
		if (volumelist != null) {
			sourceIdUrlMap = volumelist
					.getSourceidurl_prenextvolume_map();
		}

		// Two paths. If this volume has no cached source/quality map yet, or there is no program
		// detail, the first branch builds the map from scratch. Otherwise the second branch
		// refreshes only the current source inside the existing map.
		if ((sourceIdUrlMap == null) || (GetMvBaseVolume.detailMvProgram == null)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					LinkedHashMap<String, Object> resultMap = null;
					Log.i("aaa", "start Test =====");
					String tem_volumeid = volumeid;
					Log.i("aaa", "volumeid===" + tem_volumeid);

					if (GetMvBaseVolume.detailMvProgram != null) {
						Map<String, Map<String, String>> map = GetMvBaseVolume.detailMvProgram.getLanguageMap(volumeid, volumeindex);

						boolean isRecordIndex = false;
						if (mvPlayRecord != null && ((volumeid != null && volumeid.equals(mvPlayRecord.getVolumeid())) || (volumeindex != null && volumeindex.equals(mvPlayRecord.getVolumeIndex())))) {
							isRecordIndex = true;
						}

						// Uses the saved play record's quality and language only when the record
						// matches both the current source and this volume (by id or by index).
						// Otherwise it falls back to the "mvQuantity" preference (default 1) and
						// an empty language.
						if (mvPlayRecord == null || !currentSourceId.equals(mvPlayRecord.getSourceid()) || !isRecordIndex) {
							int quantityIndex = mPreferenceUtil.getInt("mvQuantity",1);
							defaultQuantity = transformQuality(quantityIndex);
							defaultLangguage = "";
						} else {

							// The record's quality is parsed only when it is non-empty and
							// numeric, so a malformed value keeps the previous defaultQuantity and
							// cannot make parseInt throw.
							if (StringUtils.isNotEmpty(mvPlayRecord.getQuality()) && StringUtils.isNumeric(mvPlayRecord.getQuality())) {
								defaultQuantity = Integer.parseInt(mvPlayRecord.getQuality());
							}

							DebugUtil.v("GGG", new String[]{"startGetPlayUriThread defaultQuantity ==" +defaultQuantity});
							if (StringUtils.isNotEmpty(mvPlayRecord.getLanguage())) {
								defaultLangguage = mvPlayRecord.getLanguage();
							}
						}

						// A cached language map with fewer than two entries counts as incomplete
						// and is fetched again. One entry would be "infos" alone, with no language
						// map.
						if (map == null || map.size() < 2) {
							map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit( mvid, groupid, volumeid, volumeindex, currentSourceId, defaultQuantity + "",
									defaultLangguage); // 获取播放地址
						}

						if (map == null) {
							mHandler.sendEmptyMessageDelayed(100006, 1000);
							return;
						}

						// The map is written back to the program detail, so later calls for the
						// same volume id and index can reuse it.
						GetMvBaseVolume.detailMvProgram.setLanguageMap(volumeid, volumeindex, map);

						Log.i("aaa", "end setLanguageMap===");
						// The unboxing casts assume both "start" and "end" are present and
						// non-null in the start/end map.
						long mVideoSeekStartTime =  (Long)mGetMvBaseVolume.getmProgramStartEndMap().get("start");
						long mVideoSeekEndTime = (Long) mGetMvBaseVolume.getmProgramStartEndMap().get("end");

						Map<String, String> detailMap = map.get("infos"); // 语言包取出有过个集合需取infos里面的集合

						if (detailMap == null) {
							Log.i("aaa", "fail to get url=====");
							mHandler.sendEmptyMessageDelayed(100006, 1000);
							Log.i("aaa", "fail to get url=====");
							return;
						} else {
							String keyinfo = detailMap.get("keyinfo");
							String valueinfo = detailMap.get("valueinfo");
							String langinfo = detailMap.get("langinfo");

							Log.i("aaa", "info===" + keyinfo + valueinfo + langinfo);

							// keyinfo, valueinfo and langinfo are parallel ':'-separated lists.
							// Position i gives a source id, its quality code and its language. If
							// the three lengths differ, no quality models are built, but the play
							// URL below is still added.
							if (keyinfo != null && valueinfo != null && langinfo != null) {

								String[] key = keyinfo.split(":");
								String[] value = valueinfo.split(":");
								String[] lang = langinfo.split(":");

								LinkedHashMap<String, Object> urlHashMap = new LinkedHashMap<String, Object>();
								if (key.length == value.length && key.length == lang.length) {

									for (int i = 0; i < key.length; i++) {
										// Each quality code may expand to several quality values.
										// Only 8, 4, 2 and 1 are stored, under bd, hd2, hd and sd,
										// and any other value is dropped.
										List<Integer> qulityList = getqualityByindex(value[i]);
										for (int j = 0; j < qulityList.size(); j++) {
											int qulityValue = qulityList.get(j);
											QuanlityUrlModel urlModel = new QuanlityUrlModel();

											urlModel.setSourceId(key[i]);
											urlModel.setUrlList(null);
											urlModel.setLanguage(lang[i]);

											urlModel.setQuality(qulityValue);
											switch (qulityValue) {
												case 8:
													insertOrUpdateDataToMap(urlModel,"bd_url_model", urlHashMap);
													break;

												case 4:
													insertOrUpdateDataToMap(urlModel,"hd2_url_model", urlHashMap);
													break;

												case 2:
													insertOrUpdateDataToMap(urlModel,"hd_url_model", urlHashMap);
													break;

												case 1:
													insertOrUpdateDataToMap( urlModel, "sd_url_model", urlHashMap);
													break;

												default:
													break;
											}

										}

									}
								}
								String jsonUrl = detailMap.get("url"); // 解析[ ]
								String sourceid = detailMap.get("sourceid");
								String mvid = detailMap.get("mvid");
								String qulity = detailMap.get("definition");
								String language = detailMap.get("languagename");
								String sumDefinition = detailMap.get("sumDefinition");

								// Writes this source's sumDefinition into the language entry only
								// when the source is already listed, so no new source keys are
								// added there.
								if (map != null){
									Map<String, String> source_definition_map = map.get(language);
									if(source_definition_map != null && source_definition_map.containsKey(sourceid)){
										source_definition_map.put(sourceid, sumDefinition);
									}
								}

								String[] playUrls = com.smart.comprehensive.utils.JsonUtil.arrayToString(jsonUrl);
								// An empty or unparsable URL array becomes a single empty string,
								// so playUrls[0] below is always safe to read.
								if (playUrls == null || playUrls.length == 0) {
									playUrls = new String[1];
									playUrls[0] = "";
								}
								playIntent = new Intent(
										"bd.get.playurl.success");
								playIntent.putExtra("sourceid", sourceid);
								playIntent.putExtra("quastate", qulity);
								playIntent.putExtra("lang", language);
								if (mVideoSeekStartTime > 0) {
									playIntent.putExtra("videostart",
											mVideoSeekStartTime);
								}
								if (mVideoSeekEndTime > 0) {
									playIntent.putExtra("videoend",
											mVideoSeekEndTime);
								}

								// The same "lang" extra is put a second time with the same value.
								playIntent.putExtra("lang", language);
								playIntent.putExtra("url", playUrls[0]);
								Log.i("aaa", "sourceid===" + sourceid + "--mvid==="
										+ mvid + "---url===" + jsonUrl
										+ "---quastate===" + qulity
										+ "---language===" + language);

								// The URLs go under the model key that matches the returned
								// definition. For example, "4" fills hd2_url_model. Any other
								// definition string adds no URLs.
								if ("1".equals(qulity)) {
									for (int i = 0; i < playUrls.length; i++) { // 流畅

										addUrlToModel(playUrls[i], language,
												sourceid, "sd_url_model",
												urlHashMap);

									}
								} else if ("2".equals(qulity)) { // 高清

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "hd_url_model",
												urlHashMap);
									}
								} else if ("4".equals(qulity)) { // 超清

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "hd2_url_model",
												urlHashMap);
									}
								} else if ("8".equals(qulity)) { // 蓝光

									for (int i = 0; i < playUrls.length; i++) {
										addUrlToModel(playUrls[i], language,
												sourceid, "bd_url_model",
												urlHashMap);
									}
								}
								volumelist
										.setSourceidurl_prenextvolume_map(urlHashMap);
								// resultMap and urlHashMap are the same object. It is sorted
								// first, and then the raw detail fields are merged into it. This
								// means the detail keys share the map with the quality models.
								resultMap = urlHashMap;
								sortHashMap(resultMap);
								resultMap.putAll(detailMap);
								Log.i("aaa","urlHashMap===" + urlHashMap);
							}
						}
					}

					// Every failure path posts 100006 after one second. Only a non-empty map that
					// passes isMovieUrlCanPlay posts 100001, and only then is it stored back into
					// volumelist.
					if (resultMap == null || resultMap.size() <=0 || volumelist == null) {
						mHandler.sendEmptyMessageDelayed(100006, 1000);
					} else {
						boolean isUrlSizeCanusr = isMovieUrlCanPlay(resultMap);

						if (isUrlSizeCanusr) {
							volumelist.setSourceidurl_prenextvolume_map(resultMap);
							Log.i("aaa", "success====");
							mHandler.sendEmptyMessageDelayed(100001, 1000);
						} else {
							Log.i("aaa", "fail====");
							mHandler.sendEmptyMessageDelayed(100006, 1000);
						}
					}
				}
			}).start();

		} else {
			// Only one refresh thread is kept. A previous one is stopped before a new one starts,
			// and any exception from stop or destroy is only printed.
			if (getUrlThread != null) {
				try {
					getUrlThread.stop();
					getUrlThread.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
				getUrlThread = null;
			}

			getUrlThread = new Thread(new Runnable() {

				@Override
				public void run() {
					Map<String, Map<String, String>> oldLanguageMap = GetMvBaseVolume.detailMvProgram
							.getLanguageMap(volumeid, volumeindex);
					final LinkedHashMap<String, Object> resultMap = volumelist
							.getSourceidurl_prenextvolume_map();
					boolean isRecordIndex = false;
					if (mvPlayRecord != null && ((volumeid != null && volumeid.equals(mvPlayRecord.getVolumeid())) || (volumeindex != null && volumeindex.equals(mvPlayRecord.getVolumeIndex())))) {
						isRecordIndex = true;
					}

					// Unlike the first branch, the recorded quality is used only when the caller
					// asks for it through isNeedRecordQuality. Otherwise the preference value
					// always wins.
					if (   isNeedRecordQuality && mvPlayRecord != null
							&& currentSourceId.equals(mvPlayRecord.getSourceid()) && isRecordIndex) {
						if (StringUtils.isNotEmpty(mvPlayRecord.getQuality())  && StringUtils.isNumeric(mvPlayRecord.getQuality())) {
							defaultQuantity =  Integer.parseInt(mvPlayRecord.getQuality());
						}
						DebugUtil.v("GGG", new String[]{"startGetPlayUriThread defaultQuantity =="  +defaultQuantity});
						if (StringUtils.isNotEmpty(mvPlayRecord.getLanguage())){
							defaultLangguage =  mvPlayRecord.getLanguage();
						}
					} else {
						int quantityIndex = mPreferenceUtil.getInt("mvQuantity",1);
						defaultQuantity = transformQuality(quantityIndex);
						defaultLangguage = "";
					}

				// This path always fetches again and never reuses the cached language map.
				Map<String, Map<String, String>> map = mGetMvBaseVolume.getPlayUrlExtrasByVoloumeIdInit( mvid, groupid, volumeid, volumeindex, currentSourceId, defaultQuantity + "",
								defaultLangguage);
					Log.i("aaa", "resultMap from server===" + resultMap);
					if (map == null) {
						mHandler.sendEmptyMessageDelayed(100006, 1000);
						return;
					}
					// 比较两次
					String currentLang ="";
					// For every language in the new response that the old map lists for the
					// current source, the old entry is replaced by the new one. currentLang ends
					// up as the last "languagename" seen while iterating. The outer loop repeats
					// the same pass oldLanguageMap.size() times.
					if (oldLanguageMap != null){
						for (int i = 0; i < oldLanguageMap.size(); i++) {
							Iterator<String> iterator = map.keySet().iterator();
							while (iterator.hasNext()) {
								String lang = iterator.next();
								if (map.containsKey(lang)) {
									Map<String, String> datamap = map.get(lang);
									// oldLanguageMap.get(lang) is dereferenced directly, so any
									// key in the new map, including "infos", must also exist in
									// the old map.
									if (oldLanguageMap.get(lang).containsKey(currentSourceId)) {
										oldLanguageMap.get(lang).remove(currentSourceId);
										oldLanguageMap.get(lang).put(currentSourceId, datamap.get(currentSourceId));
									}
									if (datamap.containsKey("languagename")) {
										currentLang = datamap.get("languagename");
									}
								}
							}
						}
					}

					Log.i("aaa", "rawMap after change===="+oldLanguageMap);
					Log.i("aaa", "currentLang==="+currentLang);

					// Clears entries for the current source and language from the cached map
					// before the refreshed qualities are inserted, so qualities that are no longer
					// offered do not remain.
					deleteUnexistModel(resultMap, "15", currentSourceId, currentLang);
					long mVideoSeekStartTime = (Long) mGetMvBaseVolume
							.getmProgramStartEndMap().get("start");
					long mVideoSeekEndTime = (Long) mGetMvBaseVolume
							.getmProgramStartEndMap().get("end");

					Map<String, String> detailMap = map.get("infos"); // 语言包取出有过个集合需取infos里面的集合

					if (detailMap == null) {
						Log.i("aaa", "fail to get url=====");
						mHandler.sendEmptyMessageDelayed(100006, 1000);
						Log.i("aaa", "fail to get url=====");
					} else {

						String keyinfo = detailMap.get("keyinfo");
						String valueinfo = detailMap.get("valueinfo");
						String langinfo = detailMap.get("langinfo");

						Log.i("aaa", "info===" + keyinfo + valueinfo + langinfo);

						if (keyinfo != null && valueinfo != null && langinfo != null) {

							String[] key = keyinfo.split(":");
							String[] value = valueinfo.split(":");
							String[] lang = langinfo.split(":");

							if (key.length == value.length
									&& key.length == lang.length) {

								for (int i = 0; i < key.length; i++) {
									// 只更新当前来源的清晰度
									if (key[i].equals(currentSourceId)) {
										List<Integer> qulityList = getqualityByindex(value[i]);
										for (int j = 0; j < qulityList.size(); j++) {

											int qulityValue = qulityList.get(j);
											QuanlityUrlModel urlDetailModel = new QuanlityUrlModel();
											urlDetailModel.setSourceId(key[i]);
											urlDetailModel.setUrlList(null);
											urlDetailModel.setLanguage(lang[i]);
											urlDetailModel.setQuality(qulityValue);
											switch (qulityValue) {
												case 8:
													insertOrUpdateDataToMap(urlDetailModel, "bd_url_model",resultMap);
													break;

												case 4:
													insertOrUpdateDataToMap(urlDetailModel, "hd2_url_model", resultMap);
													break;

												case 2:
													insertOrUpdateDataToMap(urlDetailModel, "hd_url_model", resultMap);
													break;

												case 1:
													insertOrUpdateDataToMap(urlDetailModel, "sd_url_model", resultMap);
													break;

												default:
													break;
											}

										}
									}

								}
							}

							String sourceid = detailMap.get("sourceid");
							String mvid = detailMap.get("mvid");

							String jsonUrl = detailMap.get("url");
							String qulity = detailMap.get("definition");
							String language = detailMap.get("languagename");
							String sumDefinition =  detailMap.get("sumDefinition");

							if (oldLanguageMap != null){
								Map<String, String> source_definition_map = oldLanguageMap.get(language);
								if(source_definition_map != null && source_definition_map.containsKey(sourceid)){
									source_definition_map.put(sourceid, sumDefinition);
								}
							}

							String[] playUrls = com.smart.comprehensive.utils.JsonUtil.arrayToString(jsonUrl);
							if (playUrls == null || playUrls.length == 0) {
								playUrls = new String[1];
								playUrls[0] = "";
							}
							playIntent = new Intent(
									"bd.get.playurl.success");
							if (mVideoSeekStartTime > 0) {
								playIntent.putExtra("videostart",
										mVideoSeekStartTime);
							}
							if (mVideoSeekEndTime > 0) {
								playIntent.putExtra("videoend",
										mVideoSeekEndTime);
							}
							playIntent.putExtra("sourceid", sourceid);
							playIntent.putExtra("quastate", qulity);
							playIntent.putExtra("lang", language);
							playIntent.putExtra("url", playUrls[0]);
							Log.i("aaa", "sourceid===" + sourceid + "--mvid==="
									+ mvid + "---url===" + jsonUrl
									+ "---quastate===" + qulity
									+ "---language===" + language);

							if ("1".equals(qulity)) {
								for (int i = 0; i < playUrls.length; i++) { // 流畅

									addUrlToModel(playUrls[i], language,
											sourceid, "sd_url_model",
											resultMap);

								}
							} else if ("2".equals(qulity)) { // 高清

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "hd_url_model",
											resultMap);
								}
							} else if ("4".equals(qulity)) { // 超清

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "hd2_url_model",
											resultMap);
								}
							} else if ("8".equals(qulity)) { // 蓝光

								for (int i = 0; i < playUrls.length; i++) {
									addUrlToModel(playUrls[i], language,
											sourceid, "bd_url_model",
											resultMap);
								}
							}

							// Unlike the first branch, the map is not sorted here before the
							// detail fields are merged in.
							resultMap.putAll(detailMap);
						}

						Log.i("aaa", "result map form ===="+ resultMap );
						// The outcome is posted only when detailMap is present. If it is missing,
						// 100006 has already been sent above.
						if (resultMap == null || resultMap.size() <=0|| volumelist == null) {
							mHandler.sendEmptyMessageDelayed(100006, 1000);
						} else {
							boolean isUrlSizeCanusr = isMovieUrlCanPlay(resultMap);

							if (isUrlSizeCanusr) {
								volumelist.setSourceidurl_prenextvolume_map(resultMap);
								Log.i("aaa", "success====");
								mHandler.sendEmptyMessageDelayed(100001, 1000);
							} else {
								Log.i("aaa", "fail====");
								mHandler.sendEmptyMessageDelayed(100006, 1000);
							}
						}
					}
				}
			});
			getUrlThread.start();
		}
	}

	/**
	 * Sorts the URL lists of each quality key in turn, from sd to bd.
	 */
	private void sortHashMap(HashMap<String, Object> urlHashMap) {

		sortPlayUrl(urlHashMap, "sd_url_model");
		sortPlayUrl(urlHashMap, "hd_url_model");
		sortPlayUrl(urlHashMap, "hd2_url_model");
		sortPlayUrl(urlHashMap, "bd_url_model");
	}

}
