package com.smart.comprehensive.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SmartValvilinDate;
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.selfdefineview.AnimImageView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

		public class MVPlayVideoActivity extends BaseActivity implements
		ISceneListener, MvDetailMenu.OnMenuItemSelectedListener,
		MvVideoPlayerCallBack, View.OnFocusChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {

		private RadioButton[] weekOfDays;//可点击和设置选中的图
		private boolean isInputHf=false;
		private String mWindowsid;
		private String chanleNo;
		private String channelname;
		private long chanlestartDate;
		private long chanleendDate;
		/**
		 * This is static, so it is shared across instances of the activity.
		 */
		public static int curplayIndex =0 ;//默认向0位置获取节目url
		
    /******************HF******************/
		boolean isRequestSusscess;
		private ArrayList<MenuAndSource> channels;
		private ListView channel_listview;
		private ListView program_listview;
		private String curclickTvid;//当前点击频道的tvid
		private HuifangAdapter channelAdapter;
		private ArrayList<String> allSources;
		private boolean isM3u8;
		private ProgramHeraldAdapter programAdapter;
		private ArrayList<HeraldMenu> programs;//当前点击节目的heraldmeinu值
		private ArrayList<HeraldMenu> allHeradMenu;
		private HeraldMenu currentProgram;
		private String mStartTime;
		private String mEndTime;
		private LayoutInflater inflater;
		private MenuAndSource currentChannel;//当前点击的频道
		private TvDataListBiz getHFDataBiz;
		private int osd_day ;//距今天的回看天数，0为今天
		private int lastPosition_index ;
		private boolean isCanPlayNextOSD;//是否播放下一个
		private AnimImageView allScreenCenterAnimation;//加载动画
		
		private void programJson(HashMap<String, String[]> cmd,
				HashMap<String, String[]> info) {
			// The check is on channel_listview while program_listview is the one dereferenced
			// below.
			if (channel_listview != null) {
				// Child views are indexed relative to the first visible row, so the offset i -
				// firstPos is needed. Keys use the absolute position i.
				int firstPos = program_listview.getFirstVisiblePosition();
				int lastPos = program_listview.getLastVisiblePosition();

				for (int i = firstPos; i <= lastPos; i++) {

					View view = program_listview.getChildAt(i - firstPos);
					if (view != null && view.getTag()!=null) {
						ProgramHeraldAdapter.ViewHolder viewHolder = (ProgramHeraldAdapter.ViewHolder) view.getTag();
						// The time text is expected to hold two parts separated by three spaces.
						// objs[1] throws if the separator is absent.
						String[] objs = viewHolder.herald_time.getText().toString().split("   ");
                        cmd.put("program" + i, new String[] { "$W(program"+i+")" });
                        info.put("program" + i, new String[] {objs[0].replace(":", "-")+"|"+objs[1] });
					}
				}
			}
		}

		public void nextControl() {
			if(channel_listview.hasFocus()){
				int pos= channel_listview.getLastVisiblePosition();
				int fir = channel_listview.getFirstVisiblePosition();
				// cha is one less than the number of visible rows.
				int cha = pos-fir;//一屏显示的个数

				int size = (int) channelAdapter.getCount();
				// This pages forward by a screen while a full page remains. Otherwise it shows the
				// final page, ending at the last item.
				if (pos + cha <= size - 1) {//如果+可以显示的个数小于总个数
					if (pos + 1 <= size - 1) {
						//最后一个可见+1小于等于总个数，从最后一个可见+1putongyidong
						channel_listview.setSelectionFromTop(pos + 1, 0);
					} else {
						channel_listview.setSelectionFromTop(pos, 0);
					}
				} else {//不够换的
					channel_listview.setSelectionFromTop(size - 1 - cha, 0);
				}
			}else if(program_listview.hasFocus()){
				int pos= program_listview.getLastVisiblePosition();
				int fir = program_listview.getFirstVisiblePosition();
				int cha = pos-fir;

				int size = (int) programAdapter.getCount();
				// The program list pages so that the last visible row becomes the top row. Near
				// the end it aligns the last item to the bottom.
				if (pos + cha <= size) {
					program_listview.setSelectionFromTop(pos, 0);
				} else {
					// When everything fits on one screen, this just selects the last item.
					if( size -1 == cha){
						program_listview.setSelection(size-1);	
					}else{
						program_listview.setSelectionFromTop(size - 1 - cha, 0);
					}
				}
			}

		}

		private void preControl() {
			if(channel_listview.hasFocus()){
				int pos = channel_listview.getFirstVisiblePosition();
				int lastpos = channel_listview.getLastVisiblePosition();
				int cv =lastpos-pos;//一屏显示的个数
				//当前第一个可见位置-一屏显示的个数>0;移动当前第一个可见位置-一屏显示的个数
				//小于0，则选中第一个
				if(pos-cv>=0){
					channel_listview.setSelectionFromTop(pos-cv, 0);
				}else{
					channel_listview.setSelectionFromTop(0, 0);	
				}
			
			}else if(program_listview.hasFocus()){
				int pos = program_listview.getFirstVisiblePosition();
				int lastpos = program_listview.getLastVisiblePosition();
				int cv =lastpos-pos;
				if(pos-cv>=0){
					program_listview.setSelectionFromTop(pos-cv, 0);
				}else{
					program_listview.setSelectionFromTop(0, 0);	
				}
		}}

		private boolean preDate() {
			
			return performClickRightWeeks() ;
		}

		/**
		 * Each call advances the checked day tab by one. Tab 6 wraps around to tab 0. It returns
		 * false only if no tab is checked.
		 */
		private boolean performClickRightWeeks() {
			boolean isNoEnd = true;
			if (weekOfDays[0].isChecked()) {//(+)
				weekOfDays[1].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[1].isChecked()) {
				weekOfDays[2].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[2].isChecked()) {
				weekOfDays[3].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[3].isChecked()) {
				weekOfDays[4].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[4].isChecked()) {
				weekOfDays[5].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[5].isChecked()) {
				weekOfDays[6].performClick();
				program_listview.requestFocus();
			} else if (weekOfDays[6].isChecked()) {
				weekOfDays[0].performClick();
				program_listview.requestFocus();
			}
			else {
				isNoEnd=false;
			}
			return isNoEnd;
		}

		/**
		 * Each call steps the checked day tab back by one. On tab 0 nothing is clicked; instead
		 * focus is routed right to the channel list and false is returned.
		 */
		private boolean performClickLeftWeeks() {
			boolean isNoEnd = false;
			if (weekOfDays[0].isChecked()) {//(-)
				 channel_listview.setFocusable(true);
		         weekOfDays[0].setNextFocusRightId(R.id.hf_channel_list);
			} else if (weekOfDays[1].isChecked()) {
				weekOfDays[0].performClick();
				isNoEnd = true;
			} else if (weekOfDays[2].isChecked()) {
				weekOfDays[1].performClick();
				isNoEnd = true;
			} else if (weekOfDays[3].isChecked()) {
				weekOfDays[2].performClick();
				isNoEnd = true;
			} else if (weekOfDays[4].isChecked()) {
				weekOfDays[3].performClick();
				isNoEnd = true;
			} else if (weekOfDays[5].isChecked()) {
				weekOfDays[4].performClick();
				isNoEnd = true;
			} else if (weekOfDays[6].isChecked()) {
				weekOfDays[5].performClick();
				isNoEnd = true;
			}
			else {
				isNoEnd = true;
			}
			return isNoEnd;
		}

		
		/**
		 * On tab 0 this returns false without changing any focus setup, so the branch for tab 0 in
		 * performClickLeftWeeks is not reached from here.
		 */
		private boolean nextDate() {
			if (!weekOfDays[0].isChecked()) {
				return performClickLeftWeeks();
			} else {
				return false;
			}
			
		}
		/**
		 * 前天
		 */
		private void dayAfterYestorday() {
			weekOfDays[2].performClick();
		}

		/**
		 * 返回剩余时间的字符串
		 */
		private String getPlayTimeToast(int time){
			String toastText="";
			int hour = time/3600;
			int minute = (time - hour*3600)/60;
			int second = (time - hour*3600 - minute*60);
			if(hour > 0){
				toastText=""+hour+"小时";
			}
			if(minute > 0){
				toastText=toastText+minute+"分钟";
			}
			if(second > 0){
				toastText=toastText+second+"秒";
			}
			if(toastText==null||"".equals(toastText)){
				toastText="时间不正确";
			}
			return toastText;
		}

		private HeraldMenu getProgram(int position) {
			// The source index is reset so that playback of the chosen program starts from its
			// first URL.
			curplayIndex = 0;
			HeraldMenu menu;
			if (programAdapter != null) {
				int index = position;
				menu = performClickPromgramItem(index);
			} else {
				menu = null;
			}
			return menu;
		}
		
		public void setXiriUrl() {
			DebugUtil.i("TAG","osd HF setXiriUrl");
			isInputHf=false;
		    new Thread(){

						@Override
						public void run() {
							if(channels == null){
								DebugUtil.i("TAG","osd HF getAllHFChannel");
								getHFDataBiz.getAllHFChannel(new TvDataListBiz.GetDataListener() {
								
									@Override
									public void onLoadSuccess(String tvid,
											int totalPage, ArrayList list, boolean isM3u) {
										channels = list;
										channelAdapter = new HuifangAdapter(
												getApplicationContext(), inflater, channels);
									}
									
	
									@Override
									public void onLoadFailed(String tvid, int code, String msg) {
										mHandler.sendEmptyMessage(10037);
									}
								});
							}

						
							boolean isRequstTvid = false;
							int selectTv=0;
							// channels is filled by a callback. Unless getAllHFChannel delivers
							// its result before returning, a first call made while channels is
							// null finds no channel here and does nothing further.
							if(channels != null && channels.size() > 0 ) {
								int count = channels.size();
								for (int i = 0; i<count ; i++) {
									MenuAndSource menuAndSource = channels.get(i);
									String no = menuAndSource.getTvNo();
									String name = menuAndSource.getTvName();
									String sname = menuAndSource.getSecondTvname();
									// Matching by name takes priority: when channelname is set,
									// chanleNo is never consulted. A match on the second name
									// replaces channelname with the primary name.
									if(channelname != null ){
										if(name.equals(channelname)){//名字相等
											currentChannel = menuAndSource;//当前可以播放
											curclickTvid = menuAndSource.getTvId();
											DebugUtil.i("TAG","menuAndSource name = "+channelname);
											DebugUtil.i("TAG","menuAndSource curclickTvid = "+curclickTvid);
											isRequstTvid = true;
											selectTv=i;
											break;
										}else if(StringUtils.isNotEmpty(sname)&&sname.equals(channelname)){//第二名字
										    channelname = name;
											currentChannel = menuAndSource;//当前可以播放
											curclickTvid = menuAndSource.getTvId();
											DebugUtil.i("TAG","menuAndSource name = "+channelname);
											DebugUtil.i("TAG","menuAndSource curclickTvid = "+curclickTvid);
											isRequstTvid = true;
									        selectTv=i;
									        break;
									   }
									}else if(chanleNo != null&&no.equals(chanleNo)){ //没有名字时按频道号匹配
										curclickTvid = menuAndSource.getTvId();
										channelname = menuAndSource.getTvName();
                                        currentChannel = menuAndSource;
										isRequstTvid = true;
										selectTv=i;
										break;
									}
								}
								
								// When no channel matches, messages 10057 and then 10046 are
								// posted and the thread ends.
								if(!isRequstTvid){
									mHandler.sendEmptyMessage(10057);
									mHandler.sendEmptyMessage(10046);//失败
									return;
								}
								//选中channel
		            			Message getchanleMsg = new Message();
							    getchanleMsg.what = 10047;
							    getchanleMsg.obj = selectTv;
							    mHandler.sendMessage(getchanleMsg);
							
								try {
									DebugUtil.i("TAG","xiriPlayHuifang params endtime=="+chanleendDate+"---chanlestartDate ==-"+chanlestartDate);
									 
	
								    // An end date of -1 means play from the start time onward
								    // through the day's program list. Any other value requests the
								    // exact start–end range.
								    if(chanleendDate == -1){//播放当前时间点
								    	isCanPlayNextOSD=true;
								    	boolean isOk = loadProgram(curclickTvid,chanlestartDate);
									    if(isOk){
									    	if(allHeradMenu != null && allHeradMenu.size()>0){
										    	currentProgram=allHeradMenu.get(0);
										    	Message loadMsg = new Message();
												loadMsg.what = 10054;
												
												Object[] loadObj = {curclickTvid,currentProgram};
												loadMsg.obj=loadObj;
												mHandler.sendMessage(loadMsg);
																				
									    	}else{
									        	mHandler.sendEmptyMessage(10046);//失败
									    	}
									    }else{
									    	mHandler.sendEmptyMessage(10046);//失败
									    }
									}else{//播放精确到毫秒的时间段
                                        isCanPlayNextOSD=false;
                                        SimpleDateFormat si = SmartValvilinDate
                                        .getChinaDataFormat("HH:mm:ss");
                                        mStartTime =si.format(new Date(chanlestartDate));
                                        mEndTime = si.format(new Date(chanleendDate));
                                        
                                        Object[] params = getHFDataBiz.getAllHFSourceWithString(curclickTvid,chanlestartDate,chanleendDate);
									    allSources= (ArrayList<String>) params[0];
									    if(allSources != null && allSources.size()!=0){
										      // params[2] is read only when params[0] holds at
										      // least one source.
										      isM3u8 = (Boolean)params[2];
										      
										      Message mess = new Message();
										      mess.what = 10049;
										      mess.obj=allSources;
										      mHandler.sendMessage(mess);
									      }else{
									    	    mHandler.sendEmptyMessage(10046);//失败
									      }
									      
                                    

                                    }
								} catch (Exception e) {
									e.printStackTrace();
									
									mHandler.sendEmptyMessage(10046);//失败
								}
							
							}
						}
					
		    	}.start();
		}
		
		
		private boolean loadProgram(String mvid,final long date) {
			isRequestSusscess=false;
			 SimpleDateFormat simFormat = SmartValvilinDate
		        .getChinaDataFormat("yyyy_MM_dd");
		    String dateStr =simFormat.format(date);
		    long ltime = 24 * 60 * 60 * 1000;
		    Calendar cal = Calendar.getInstance();
			// HOUR and HOUR_OF_DAY are both cleared so the calendar lands on midnight today.
			// MILLISECOND is not reset, which is why line 416 drops milliseconds from both sides.
			cal.set(Calendar.HOUR, 0);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// ttime is the span from today's midnight back to the requested time, truncated to
			// whole seconds, minus 1 ms. A time earlier today gives a negative value and osd_day
			// 0. One hour before midnight gives 3599999 ms, tday 0, osd_day 1.
			long ttime = cal.getTimeInMillis() / 1000 * 1000 - date / 1000 * 1000 - 1;
			if (ttime > 0) {
				long tday = ttime / ltime;
				osd_day = (int) (tday+1);
			} else {
				osd_day = 0;
			}
		    mHandler.sendEmptyMessage(10050);
		    getHFDataBiz.getHeraldMenus(mvid, dateStr,String.valueOf(osd_day),
						new TvDataListBiz.GetDataListener() {

							@Override
							public void onLoadSuccess(String tvid,int totalPage, ArrayList list, boolean isM3u8) {
								
								if (osd_day == 0) {
									// Only for today (osd_day 0) is the list passed through
									// getHFDataBiz.selectHFNeedList; for earlier days the full
									// list is shown.
									programs = getHFDataBiz.selectHFNeedList(list);
								} else {
									programs = list;
								}
								
								//获取请求时间后的可以播放的
							    allHeradMenu = selectHFNeedList(list,date);
							    if(allHeradMenu !=null &&allHeradMenu.size()>0){
							        currentProgram = allHeradMenu.get(0);//从第一个开始播放
								}
							    // allHeradMenu is never null here, because selectHFNeedList always
							    // returns a list, possibly empty.
							    DebugUtil.i("TAG",allHeradMenu.toString());
							    mHandler.sendEmptyMessage(10048);//刷新从请求时间后可以播放的时间
							    isRequestSusscess=true;
							}

							@Override
							public void onLoadFailed(String tvid, int code, String msg) {
								 isRequestSusscess=false;
							}
						});
			// This returns the flag as it stands once getHeraldMenus returns. It is true only if
			// onLoadSuccess has already run by then; a result delivered later is not reflected.
			return isRequestSusscess;
	     }

		/**
		 * 从包含指定时间的节目开始，返回之后的所有节目
		 */
		public ArrayList<HeraldMenu> selectHFNeedList(ArrayList<HeraldMenu> list, long time) {
			ArrayList<HeraldMenu> menus = new ArrayList<HeraldMenu>();
			SimpleDateFormat simpleDateFormat = SmartValvilinDate.getChinaDataFormat("HH:mm");
			String date = simpleDateFormat.format(time);
			int index = -1;
			if (list != null && list.size() > 0) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					// Entries are assumed to be in ascending start-time order. The scan stops at
					// the first start time equal to or past the requested HH:mm.
					long startTime = paseHourAndMini(list.get(i).getStartTime());
					DebugUtil.i("TAG","selectHFNeedList i =="+i+"--"+list.get(i).getStartTime());
					long curtime = paseHourAndMini(date);
					if (startTime == curtime) {
						index = i;
						break;
					}
					// The requested time falls inside the previous entry, so playback begins
					// there. If the very first entry is already later, playback begins at the
					// first entry.
					if (startTime > curtime) {//已过请求时间，取前一个
						if (i == 0) {
							index = i;
						} else {
							index = i - 1;
						}
						break;
					}
					// If the requested time is later than every start time, only the last entry is
					// kept.
					if (curtime > startTime && i == size - 1) {
						index = i;
					}
				}
				// index stays -1 only for an empty or null list, and then an empty list is
				// returned. lastPosition_index is left untouched in that case.
				if (index >= 0) {
					lastPosition_index = index;
					DebugUtil.i("TAG","lastPosition_index =="+lastPosition_index);
					for (int i = index; i < size; i++) {
						DebugUtil.i("TAG","time =="+list.get(i).getStartTime());
						menus.add(list.get(i));
					}
				}
			}
			return menus;
		}

		/**
		 * 把 HH:mm 格式的时间转换成分钟数
		 */
		public static long paseHourAndMini(String source) {
			// A 4-character input such as "9:05" is padded to "09:05", so both parts sit at fixed
			// offsets 0-1 and 3-4. Example: "21:30" gives 21*60+30 = 1290.
			if (source.length() == 4) {
				source = "0" + source;
			}
			int[] time = new int[2];
			String hour;
			// This drops a leading zero before parsing, so "08" is parsed as "8".
			if ("0".equals(source.substring(0, 1))) {
				hour = source.substring(1, 2);
			} else {
				hour = source.substring(0, 2);
			}
			time[0] = SteelDataType.getInteger(hour);
			String mini;
			if ("0".equals(source.substring(3, 4))) {
				mini = source.substring(4, 5);
			} else {
				mini = source.substring(3, 5);
			}
			time[1] = SteelDataType.getInteger(mini);
			long minis = time[0] * 60 + time[1];
			return minis;
		}

		private Handler mHandler;
		
		/**
		 * 隐藏全屏加载动画
		 */
		private void hideAllScreenLoadingAnimation() {
			// This removes any pending message 10045 before hiding, so a queued 10045 cannot act
			// on the animation afterwards.
			mHandler.removeMessages(10045);
			allScreenCenterAnimation.setVisibility(View.GONE);
			allScreenCenterAnimation.stopAnimation();
		}
		
		/**
		 * 显示全屏加载动画
		 */
		private void showAllScreenLoadingAnimation() {
			allScreenCenterAnimation.setVisibility(View.VISIBLE);
			allScreenCenterAnimation.startAnimation();
		}


		/**
		 * 回放结束时通知语音助手返回
		 */
		public void OSDXiriFinish() {
			// The return intents are sent only when this window's id matches the service's current
			// non-empty window id. They are sent under both action names.
			if(XiriCommandService.mWindowid != null &&
					!"".equals(XiriCommandService.mWindowid)&&
					mWindowsid != null &&
					mWindowsid.equals(XiriCommandService.mWindowid)){
				Intent intent = new Intent("tv.yuyin.app.CALL");
				intent.putExtra("_action", "RETURN");
				intent.putExtra("_windowid", XiriCommandService.mWindowid);
				startService(intent);
				Intent intent2 = new Intent("com.iflytek.xiri2.app.CALL");
				intent2.putExtra("_action", "RETURN");
				intent2.putExtra("_windowid", XiriCommandService.mWindowid);
				startService(intent2);
			}
		}


	
	}
