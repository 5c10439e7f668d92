package com.smart.comprehensive.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoLinearLayout;
import com.smart.comprehensive.autofit.AutoRadioButton;
import com.smart.comprehensive.autofit.AutoRadioGroup;
import com.smart.comprehensive.biz.CacheData;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.biz.GetMvDetailInfoBiz;
import com.smart.comprehensive.model.MvPlayRecord;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.SourceInfo;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class PlayTVActivity extends BaseActivity implements ISceneListener, View.OnClickListener, View.OnFocusChangeListener,
		MvDetailMenu.OnMenuItemSelectedListener, ViewPager.OnPageChangeListener {
	
	
	private RelativeLayout tvBtnPlay;
	

	private AutoRadioGroup radioGroup;
	
	
	private MvProgram mvProgram;

	private GetMvDetailInfoBiz mGetMvDetailInfoBiz = null;

	private RadioButton lastCheckButton = null;

	private boolean isFirstSelectTvPlay = true;

	private MvApplication mvApplication;
	private CacheData cacheData;
	
	private MvPlayRecord mvPlayRecord;

	private String currentSourceId;

	private MvDetailMenu mvDetailMenu;
	private VarietyMenu mvVarietyDetailMenu;

	private AutoLinearLayout mDetailSouriceLayout;

	private HashMap<String, Integer> source_imageid_map;

	private LinkedHashMap<String, LinkedList<String>> volume_source_map;

	private LinkedHashMap<String, View> mCurSourceRecord = new LinkedHashMap<String, View>();

	private boolean propaganda = false;

	private String playtime = "0";

	private long[] sourceSortBackupArray = null;

	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
	private ArrayList<String> volumeGroupList = null;
	private ArrayList<String> mEdgeVolumeIndexList = null;
	private boolean isaddsourceFirst = true;


	private boolean isLoadVolumesStart = false;

	private String mvid;
	private String groupid;

	private String volumeid;
	private String volumeindex;
	private MvVolumelist volumelist;

	private Handler mHandler;

	private View tv_detail_jl;
	private TextView tv_detail_jl_1;
	private TextView tv_detail_jl_1_msc;
	private TextView tv_detail_jl_2;
	private TextView tv_detail_jl_2_msc;

	private TextView tv_detail_jl_3;
	private TextView tv_detail_jl_3_msc;

	private View tv_detail_tv;

	private TextView currentUpdateVolume;

	
	
	/**
	 * Builds the row of source buttons and picks the episode to start from, once per title; later
	 * calls only push refreshed volume lists into whichever menu matches groupid.
	 */
	private void addSourceImg() {
		boolean isfirst = true;
		// 当影片更改时重新获取影片信息
		try {
			// A null or unreadable detailMvProgram throws, and the catch treats that the same as a
			// changed title so the rebuild still runs.
			if (!mvid.equals(GetMvBaseVolume.detailMvProgram.getMvid())) {
				isaddsourceFirst = true;
			}
		} catch (Exception e) {
			isaddsourceFirst = true;
		}

		mvid = mvProgram.getMvid();

		if (isaddsourceFirst) {
			boolean isExistRecordVolunme = false;
			if (mvPlayRecord != null && selectVolumeListMap != null) {
				String recordinfo = mvPlayRecord.getGroupInfo();

				if (StringUtils.isNotEmpty(recordinfo) && selectVolumeListMap.containsKey(recordinfo)) {
					ArrayList<MvVolumelist> groupListVolunme = selectVolumeListMap.get(recordinfo);

					if (groupListVolunme != null) {
						MvVolumelist volume;

						int size = groupListVolunme.size();

						for (int i = 0; i < size; i++) {
							volume = groupListVolunme.get(i);

							// A record matches on either the volume id or the volume index, so an
							// episode whose id changed but whose index did not is still resumed.
							if (volume.getVolumeid().equals(mvPlayRecord.getVolumeid())
									|| volume.getVolumeindex().equals(mvPlayRecord.getVolumeIndex())) {
								isExistRecordVolunme = true;

								volumeid = volume.getVolumeid();
								volumeindex = volume.getVolumeindex();
								volumelist = volume;

								break;
							}
						}

						// 如果选集不存在, 则调整至第一集
						if (!isExistRecordVolunme) {
							// The stored record points at an episode that is no longer listed, so
							// it is deleted and playback restarts at zero from the first group.
							cacheData.deletePlayRecordByMvid(mvPlayRecord.getMvid());
							playtime = "0";
							mvPlayRecord = null;

							if (volumeGroupList != null && volumeGroupList.size() > 0) {
								String groupio = volumeGroupList.get(0);

								if (selectVolumeListMap.containsKey(groupio)) {
									ArrayList<MvVolumelist> firstVolunme = selectVolumeListMap.get(groupio);

									if (firstVolunme != null && firstVolunme.size() > 0) {
										volume = firstVolunme.get(0);
										// Indexes longer than 8 characters are taken to begin with
										// an 8-character date; for example "2015061203" gives the
										// date "20150612". The loop then looks for an entry with
										// that same prefix ending in "01" and prefers it over the
										// group's first entry.
										if (volume.getVolumeindex().length() > 8 || volume.getVolumeindex().endsWith("01")) {
											String date = "";
											if(volume.getVolumeindex().length() > 8) {
												date = volume.getVolumeindex().substring(0, 8);
											}
											
											if (selectVolumeListMap.get(groupio).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
												int nsize = selectVolumeListMap.get(groupio).size();
												
												for (int k = 1; k < nsize; k++) {
													MvVolumelist candidate = selectVolumeListMap.get(groupio).get(k);
													
													// With a short index the date stays "", so
													// startsWith matches every candidate and the first
													// long entry ending in "01" in the group wins.
													if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
															&& candidate.getVolumeindex().endsWith("01")) {
														volume = candidate;
														break;
													}
												}
											}
										}
										
										volumeid = volume.getVolumeid();
										volumeindex = volume.getVolumeindex();
										volumelist = volume;
									}
								}
							}
						}
					}
				} else {
					// There is a record but its group is missing or empty, so the record is
					// dropped and the same first-episode choice as above is made.
					cacheData.deletePlayRecordByMvid(mvPlayRecord.getMvid());
					playtime = "0";
					mvPlayRecord = null;

					if (volumeGroupList != null && volumeGroupList.size() > 0) {
						String groupio = volumeGroupList.get(0);

						if (selectVolumeListMap.containsKey(groupio)) {
							ArrayList<MvVolumelist> firstVolunme = selectVolumeListMap.get(groupio);

							if (firstVolunme != null && firstVolunme.size() > 0) {
								MvVolumelist volume = firstVolunme.get(0);
								if (volume.getVolumeindex().length() > 8 || volume.getVolumeindex().endsWith("01")) {
									String date = "";
									if(volume.getVolumeindex().length() > 8) {
										date = volume.getVolumeindex().substring(0, 8);
									}
									
									if (selectVolumeListMap.get(groupio).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
										int nsize = selectVolumeListMap.get(groupio).size();
										
										for (int k = 1; k < nsize; k++) {
											MvVolumelist candidate = selectVolumeListMap.get(groupio).get(k);
											
											if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
													&& candidate.getVolumeindex().endsWith("01")) {
												volume = candidate;
												break;
											}
										}
									}
								}
								
								volumeid = volume.getVolumeid();
								volumeindex = volume.getVolumeindex();
								volumelist = volume;
							}
						}
					}
				}
			}
			
			// Cleared before the views are built so that later calls for the same title take the
			// lighter refresh branch.
			isaddsourceFirst = false;
			
			// 先清数据
			if (!propaganda) {
				mDetailSouriceLayout.removeAllViews();
			}
			if (radioGroup != null) {
				radioGroup.clearCheck();
				radioGroup.removeAllViews();
			}

			radioGroup = new AutoRadioGroup(this);
			radioGroup.setOrientation(LinearLayout.HORIZONTAL);
			radioGroup.setGravity(Gravity.RIGHT);
			ViewGroup.LayoutParams rgLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 55);

			isfirst = true;
			ArrayList<String> sourceList = new ArrayList<String>();

			// When the application has no source ordering, the backup array is used; if that is
			// also null, the loop below throws.
			long[] sourceSortArray = mvApplication.getSourceSortArrays();

			if (sourceSortArray == null || sourceSortArray.length == 0) {
				sourceSortArray = sourceSortBackupArray;
			}

			for (int idx = 0; idx < sourceSortArray.length; idx++) {
				sourceList.add(SteelDataType.getString(Long.valueOf(sourceSortArray[idx])));
			}
			DebugUtil.i("TAG", "sourceList size " + sourceList.size());
			Map<String, SourceInfo> sourceMap = mvApplication.getSourceSortMap();

			for (String souid : sourceList) {

				AutoRadioButton btn = new AutoRadioButton(this);
				ViewGroup.LayoutParams rgLp2 = new ViewGroup.LayoutParams(118, 50);
				// Sources with no image in source_imageid_map get no button at all, so they cannot
				// be chosen.
				if (source_imageid_map.get(souid) != null) {

					btn.setButtonDrawable(android.R.color.transparent);
					btn.setBackgroundResource(source_imageid_map.get(souid));
					btn.setOnFocusChangeListener(this);
					btn.setNextFocusDownId(R.id.tv_detail_tvplay);
					final String[] tags = new String[2];
					tags[0] = souid;
					// tags holds the source id and its display name; getName assumes every shown
					// source is present in sourceMap.
					tags[1] = sourceMap.get(souid).getName();

					DebugUtil.i("GGGG", "===tags[0]===" + tags[0] + "===tags[1]===" + tags[1]);

					btn.setTag(tags);

					btn.setOnKeyListener(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {

							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
									View view = null;

									if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
										// Left and right move focus only within the radio group;
										// at either end, focus jumps to the play button instead of
										// leaving the row.
										view = FocusFinder.getInstance().findNextFocus(radioGroup, v, View.FOCUS_RIGHT);
									} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
										view = FocusFinder.getInstance().findNextFocus(radioGroup, v, View.FOCUS_LEFT);
									}

									DebugUtil.i("GGGG", "==FocusFinder==VIEW==" + view);

									if (view == null) {
										tvBtnPlay.requestFocus();
									} else {
										view.requestFocus();
									}

									// Up is handled here but still returns false, so the default
									// up-focus handling runs as well.
									return true;
								} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
									handleSourceImageKeyUpEvent();
								}
							}

							return false;
						}
					});

					btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked == false) {

								DebugUtil.i("GGGGG", "====222222222222222=========");
								if (!isFirstSelectTvPlay) {
									// Remembers the button that was unchecked, but only after the
									// first play selection, so the default check made while
									// building does not count.
									lastCheckButton = (RadioButton) buttonView;
								}
							}
						}
					});

					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							checkOneRadioButton(view);

							Message msg = new Message();
							// Message 100007 with obj false is posted after a source is chosen
							// manually; the handler decides what follows.
							msg.what = 100007;
							msg.obj = false;
							mHandler.sendMessage(msg);
						}
					});

					// 记录每个片源对应的按钮
					mCurSourceRecord.put(souid, btn);

					// 先隐藏，只显示选中的片源
					btn.setVisibility(View.GONE);

					radioGroup.addView(btn, rgLp2);

					// The recorded source wins first; isfirst then turns false, and later buttons
					// cannot claim the selection through the fallback below.
					if (mvPlayRecord != null && mvPlayRecord.getSourceid() != null
							&& mvPlayRecord.getSourceid().equals(souid)
							&& (selectVolumeListMap != null && selectVolumeListMap.size() > 0)) {
						currentSourceId = souid;
						DebugUtil.i("tvsource", "=666666=currentSourceId ==" + currentSourceId);
						btn.setVisibility(View.VISIBLE);
						btn.setChecked(true);
						isfirst = false;
					}
					// With no record match, the fallback source is the first one listed for the
					// first episode of the first group present in selectVolumeListMap.
					String firstIndexsourceid = null;
					if (isfirst) {
						if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && volumeGroupList != null) {
							int size = volumeGroupList.size();
							String groupName;
							MvVolumelist firstVolume = null;

							for (int i = 0; i < size; i++) {
								groupName = volumeGroupList.get(i);
								DebugUtil.i("GGGG", "groupName ==" + groupName);
								if (selectVolumeListMap.containsKey(groupName)) {
									// get(0) assumes every group stored in the map is non-empty.
									firstVolume = selectVolumeListMap.get(groupName).get(0);
									if (firstVolume.getVolumeindex().length() > 8 || firstVolume.getVolumeindex().endsWith("01")) {
										String date = "";
										if(firstVolume.getVolumeindex().length() > 8) {
											date = firstVolume.getVolumeindex().substring(0, 8);
										}
										
										if (selectVolumeListMap.get(groupName).size() > 1) {		//分组的第一期并非第一集时，获取同日期的第一集
											int nsize = selectVolumeListMap.get(groupName).size();
											
											for (int k = 1; k < nsize; k++) {
												MvVolumelist candidate = selectVolumeListMap.get(groupName).get(k);
												
												if (candidate.getVolumeindex().length() > 8 && candidate.getVolumeindex().startsWith(date) 
														&& candidate.getVolumeindex().endsWith("01")) {
													firstVolume = candidate;
													break;
												}
											}
										}
									}
									
									break;
								}
							}

							if (firstVolume != null) {
								String firstId = firstVolume.getVolumeid();
								LinkedList<String> firstIndexSourceList = volume_source_map.get(firstId);
								if (firstIndexSourceList != null && firstIndexSourceList.size() > 0) {
									firstIndexsourceid = firstIndexSourceList.get(0);
								}
							}
						}
					} else {
						if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && mvPlayRecord != null) {
							String firstId = mvPlayRecord.getVolumeid();
							LinkedList<String> firstIndexSourceList = volume_source_map.get(firstId);
							if (firstIndexSourceList != null && firstIndexSourceList.size() > 0) {
								firstIndexsourceid = firstIndexSourceList.get(0);
							}
						}
					}
					// This runs for each button in sort order, so the first sorted source that is
					// both the fallback source and has an image is the one checked.
					if (firstIndexsourceid != null && firstIndexsourceid.equals(souid) && isfirst) {
						currentSourceId = souid;
						DebugUtil.i("tvsource", "=77777=currentSourceId ==" + currentSourceId);
						btn.setVisibility(View.VISIBLE);
						btn.setChecked(true);
						isfirst = false;
					}
				}
			}

			if (!propaganda) {
				mDetailSouriceLayout.addView(radioGroup, rgLp);

				// 更新选集的数据
				setMenuData(true);
				checkStowRecord();
			}
			
			// Runs even in propaganda mode, after the buttons and the selection exist.
			checkMovieCanPlay();
		} else {
			// Groups "8" and "256" use mvDetailMenu; every other group uses the variety menu.
			if (!"8".equals(groupid) && !"256".equals(groupid)) {
				if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && volumeGroupList != null
						&& volumeGroupList.size() > 0 && mvVarietyDetailMenu != null) {
					mvVarietyDetailMenu.updateVolumeListData(selectVolumeListMap, volumeGroupList);
				}
			} else {
				if (selectVolumeListMap != null && selectVolumeListMap.size() > 0 && mvDetailMenu != null) {
					mvDetailMenu.updateVolumeListData(selectVolumeListMap, volumeGroupList);
				}
			}
		}
		
		// Placed after both branches so that later loads always find non-null collections even
		// when no volume data has arrived yet.
		if(selectVolumeListMap == null){
			selectVolumeListMap = new HashMap<String, ArrayList<MvVolumelist>>();
			volumeGroupList = new ArrayList<String>();
			mEdgeVolumeIndexList = new ArrayList<String>();
		}

		hideAnimationView();
	}

	
	
	// 根据类型显示对应的详情字段
	private void showTypeView(String typeId) {

		if ("2".equals(typeId) || "4".equals(typeId)) {

			tv_detail_tv.setVisibility(View.VISIBLE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.GONE);
			}
		}

		else if ("8".equals(typeId))
		{

			// For "8", unlike the other branches, the tv_detail_jl container is not made visible
			// here.
			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("主持人：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("地    区：");

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		}

		else if ("16".equals(typeId))
		{

			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("作者：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("地区：");

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		} else if ("256".equals(typeId))
		{
			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("类型：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.GONE);
				tv_detail_jl_2_msc.setVisibility(View.GONE);

				tv_detail_jl_3.setVisibility(View.GONE);
				tv_detail_jl_3_msc.setVisibility(View.GONE);
				currentUpdateVolume.setVisibility(View.VISIBLE);
			}

		}

		else if ("8192".equals(typeId))
		{
			tv_detail_tv.setVisibility(View.GONE);
			if (!propaganda) {
				tv_detail_jl.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setVisibility(View.VISIBLE);
				tv_detail_jl_1.setText("讲师：");
				tv_detail_jl_1_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setVisibility(View.VISIBLE);
				tv_detail_jl_2_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_2.setText("类型：");

				tv_detail_jl_3.setVisibility(View.VISIBLE);
				tv_detail_jl_3_msc.setVisibility(View.VISIBLE);
				tv_detail_jl_3.setText("学校：");
			}

		}
	}

	//加载选集数据
	private void preLoadVolumeList(int loadType, int currentGroupPos) {
		boolean isNeedLoad = false;
		int currentLoadPage = currentGroupPos;
		int totleCount = volumeGroupList.size();
		
		int requestCount = mvProgram.getRequestCount();
		String lastIndex = "0";
		
		if (loadType == 100022) {
			int end;
			
			// The window is clamped to the list; for example, position 8 with requestCount 5 and
			// 10 groups checks only 8 and 9.
			if(currentGroupPos + requestCount >= totleCount) {
				end = totleCount;
			} else {
				end = currentGroupPos + requestCount;
			}
			
			for(int i = currentGroupPos; i < end; i++) {
				String groupName = volumeGroupList.get(i);
				
				if (!selectVolumeListMap.containsKey(groupName) || selectVolumeListMap.get(groupName) == null || selectVolumeListMap.get(groupName).size() <= 0) {
					isNeedLoad = true;
					
					currentLoadPage = i;
					
					// Reads the group before i, so i must be above 0 and that group must already
					// be loaded. If currentGroupPos itself is empty at position 0, this throws.
					ArrayList<MvVolumelist> mvvl = selectVolumeListMap.get(volumeGroupList.get(i - 1));
					lastIndex = mvvl.get(mvvl.size() - 1).getVolumeindex();
					
					break;
				}
			}
		} else if(loadType == 100023) {
			int end;
			
			if(currentGroupPos - requestCount >= 0) {
				end = currentGroupPos - requestCount;
			} else {
				end = 0;
			}
			
			// The loop bound is inclusive, so one more group is checked than in the forward
			// direction.
			for(int i = currentGroupPos; i >= end; i--) {
				String groupName = volumeGroupList.get(i);
				
				if (!selectVolumeListMap.containsKey(groupName) || selectVolumeListMap.get(groupName) == null || selectVolumeListMap.get(groupName).size() <= 0) {
					isNeedLoad = true;
					
					currentLoadPage = i;
					
					ArrayList<MvVolumelist> mvvl = selectVolumeListMap.get(volumeGroupList.get(i + 1));
					// A backward load is anchored on the first index of the following group.
					lastIndex = mvvl.get(0).getVolumeindex();
					
					break;
				}
			}
		}
		
		// A key that is present, even with an empty list, counts as already requested and
		// suppresses the load, so a request is never repeated.
		if (selectVolumeListMap.containsKey(volumeGroupList.get(currentLoadPage))) {
			isNeedLoad = false;
		}
		
		if (isNeedLoad) {
			// This flag is only set here; the caller tracks that a load is in flight.
			isLoadVolumesStart = true;
			
			//向前加载时从lastIndex之前的选集开始加载
			if (loadType == 100023) {
				// Backward loads begin at the index before the anchor, forward loads at the one
				// after it.
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, getFoceIndexByCurrentIndex(lastIndex), null, false, false);
			} else {
				mGetMvDetailInfoBiz.loadCurrentPageVolumes(mvProgram, mvid, groupid, getNextIndexByCurrentIndex(lastIndex), null, false, false);
			}
		}
	}
}
