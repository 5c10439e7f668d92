package com.smart.comprehensive.activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.iflytek.xiri.scene.ISceneListener;
import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.adapter.HuifangAdapter;
import com.smart.comprehensive.adapter.ProgramHeraldAdapter;
import com.smart.comprehensive.biz.TvDataListBiz;
import com.smart.comprehensive.interfaces.IHomeWatcherCallBack;
import com.smart.comprehensive.interfaces.IPlayTopAndButtomMoveListen;
import com.smart.comprehensive.interfaces.ISourceAndQualityViewClickCallBack;
import com.smart.comprehensive.interfaces.MvVideoPlayerCallBack;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DateCovertUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.TVUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MVPlayVideoActivity extends BaseActivity implements ISceneListener,
		MvDetailMenu.OnMenuItemSelectedListener, MvVideoPlayerCallBack, View.OnFocusChangeListener,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		IPlayTopAndButtomMoveListen, ISourceAndQualityViewClickCallBack, IHomeWatcherCallBack {

	/**
	 * 区分电视的启动方式的时候使用
	 */
	public static int mPlayerType = 0;

	private ArrayList<MenuAndSource> channels;
	private ArrayList<HeraldMenu> programs;
	private ArrayList<HeraldMenu> currentPlayinglist;
	private HeraldMenu currentProgram;
	private HeraldMenu playingProgram;
	private String mStartTime, mEndTime;
	private MenuAndSource currentChannel;
	private MenuAndSource playingChannel;
	// 播放源的相关属性
	private ArrayList<String> allSources;
	private String tvPlayUrl;
	private String tvName;

	// 选中的日期序号
	private static int day = 0;
	public static int curplayIndex = 0;
	private RadioButton curDateView;
	// 频道相关属性
	private ListView channel_listview;
	private ListView program_listview;

	private HuifangAdapter channelAdapter;
	private ProgramHeraldAdapter programAdapter;

	private TextView channel_program, cur_program_playing;

	private TvDataListBiz getHFDataBiz;
	private MvPlayerVideoView mPlayerVideoView;

	// 星期表
	private RadioButton[] weekOfDays;
	private String startDate;
	// 是否全屏
	private boolean isFull;
	private boolean isM3u8;
	// 播放列表的属性
	private int lastPosition_index;

	private String alertMsg;
	private boolean isSourceSuccess;

	private boolean isInputHf = false;
	private boolean isCanPlayNextOSD = false;
	private Handler mHandler;

	private class ListProgramlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			if (!TVUtil.isFastDoubleClick()) {
				currentProgram = programAdapter.getItem(position);
				lastPosition_index = position;
				// 执行点中
				programAdapter.setClickItem(position);
				LoadAndPlayHFSource(getMvid(), currentProgram, true);
			}
		}
	}

	private class ListChannelLinsten implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			currentChanelPosition = position;
			// The position is recorded even when the click is ignored in full screen or as a
			// double click.
			if (isFull || TVUtil.isFastDoubleClick()) {
				return;
			}
			currentChannel = channelAdapter.getItem(position);
			channelAdapter.setClickItem(position);
			// Clicking the first day button resets browsing to day 0 and triggers a program list
			// load for the new channel.
			weekOfDays[0].performClick();
			if (playingChannel != null) {
				XiriCommandService.notifyTVBackStatus(getApplicationContext(), playingChannel.getTvName(),
						true);
			}
		}
	}

	private int selectItemPosistion;
	private int currentChanelPosition;
	private RadioButton currentFocusRadioButton, currentPlayRadioButton;

	/**
	 * Listeners are attached only for player types 1 and 2. Any other type leaves the lists
	 * without handlers.
	 */
	private void setOnListener(int type) {

		switch (type) {
		case 1:
		case 2:
			channel_listview.setFooterDividersEnabled(false);
			channel_listview.setOnItemClickListener(new ListChannelLinsten());
			program_listview.setOnItemClickListener(new ListProgramlistener());
			program_listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					DebugUtil.i("XZJ", "onItemSelected ==" + arg2);
					selectItemPosistion = arg2;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					selectItemPosistion = 0;
				}
			});

			channel_listview.setOnFocusChangeListener(this);
			program_listview.setOnFocusChangeListener(this);
			weekOfDays[0].setOnFocusChangeListener(this);
			for (int i = 0; i < weekOfDays.length; i++) {
				weekOfDays[i].setOnClickListener(this);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {

		switch (mPlayerType) {
		case 1:
		case 2:
			switch (arg0.getId()) {
			case R.id.sunday:
				startDate = (String) weekOfDays[0].getTag();
				day = 0;
				break;
			case R.id.monday:
				startDate = (String) weekOfDays[1].getTag();
				day = 1;
				break;
			case R.id.tuesday:
				startDate = (String) weekOfDays[2].getTag();
				day = 2;
				break;
			case R.id.wednesday:
				startDate = (String) weekOfDays[3].getTag();
				day = 3;
				break;
			case R.id.thursday:
				startDate = (String) weekOfDays[4].getTag();
				day = 4;
				break;
			case R.id.friday:
				startDate = (String) weekOfDays[5].getTag();
				day = 5;
				break;
			case R.id.saturday:
				startDate = (String) weekOfDays[6].getTag();
				day = 6;
				break;
			default:
				break;
			}
			currentFocusRadioButton = (RadioButton) arg0;
			Message msg = Message.obtain();
			msg.what = 10040;
			// Removing any pending 10040 first collapses fast repeated clicks into a single
			// program load 100 ms after the last click.
			mHandler.removeMessages(msg.what);
			mHandler.sendMessageDelayed(msg, 100);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View arg0, boolean b) {

	}

	private String getMvid() {
		return currentChannel == null ? null : currentChannel.getTvId();
	}

	private void LoadAndPlayHFSource(String mvid, HeraldMenu currentProgram, boolean isSave) {
		curplayIndex = 0;
		if (currentProgram != null) {
			tvName = null;
			playingProgram = currentProgram;
			playingChannel = currentChannel;
			mStartTime = this.playingProgram.getStartTime();
			mEndTime = this.playingProgram.getEndTime();
			DebugUtil.i("bubu", "playingProgram mStartTime ==" + this.mEndTime
					+ "     mEndTime=" + this.mEndTime);
			DebugUtil.i("XZJ", "playingProgram NAME ==" + this.playingProgram.getShowMessage());

			setPlayingInfos(currentChannel.getTvNo() + " " + currentChannel.getTvName(),
					this.playingProgram.getShowMessage());

			// When isSave is true, the playing list and day button are fixed so that "next
			// programme" can keep working after the user browses other days.
			if (isSave) {
				if (programAdapter != null) {
					currentPlayinglist = programAdapter.getMenuData();
				}
				curDateView = currentFocusRadioButton;
			}

			loadPlaySources(mvid, currentProgram);
		}
	}

	private String getDate() {
		return startDate;
	}

	private void setPlayingInfos(String text1, String text2) {
		// 设置频道名称、栏目名称
		channel_program.setText(text1);
		cur_program_playing.setText(text2);

		/**
		 * 设置电影控制条上的播放影片的名字
		 */
		String message = text1;
		String date = currentProgram.getDate();
		String time = currentProgram.getStartTime();
		// The date is expected as three "_"-separated parts (year_month_day) and the time as
		// "HH:mm:ss". Other shapes skip that part of the label.
		String[] dateArr = date.split("_");
		String[] timeArr = time.split(":");

		if (dateArr != null && dateArr.length == 3) {
			String month = dateArr[1];
			// Strips one leading zero, so "03" becomes "3". "00" would become "0".
			if (month.startsWith("0")) {
				month = month.substring(month.indexOf("0") + 1, month.length());
			}
			String day = dateArr[2];
			if (day.startsWith("0")) {
				day = day.substring(day.indexOf("0") + 1, day.length());
			}
			message += " " + month + "月" + day + "日";
		}

		if (timeArr != null && timeArr.length == 3) {
			message += " " + timeArr[0] + ":" + timeArr[1];
		}
		message += " " + currentProgram.getName();
		// Drops the first character of the assembled label. This line then sets the control bar
		// title.
		message = message.substring(1, message.length());
		mPlayerVideoView.getControlView().setCurrentMovieName(message);
	}

	private boolean isRequestPlaySource;

	/**
	 * The source lookup runs off the UI thread. The results are handed back through mHandler
	 * messages: 10038 on success and 10039 on failure. The fields are written before each message
	 * is posted.
	 */
	private void loadPlaySources(final String mvid, final HeraldMenu currentProgram) {

		isRequestPlaySource = true;
		mPlayerVideoView.hideController(0);
		// 获取播放的源全部的
		new Thread(new Runnable() {

			public void run() {
				getHFDataBiz.getAllHFSource(mvid, currentProgram, new TvDataListBiz.GetDataListener() {

					@Override
					public void onLoadSuccess(String id, int nDataType, ArrayList reqData,
							boolean isM3u8) {
						MVPlayVideoActivity.this.isM3u8 = isM3u8;
						DebugUtil.i("GGGG", "isM3u ==" + isM3u8);
						allSources = reqData;
						isSourceSuccess = true;
						mHandler.sendEmptyMessage(10038);
						isRequestPlaySource = false;
					}

					@Override
					public void onLoadFailed(String id, int nDataType, String alertMsg) {
						isSourceSuccess = false;
						MVPlayVideoActivity.this.alertMsg = alertMsg;
						Message message = mHandler.obtainMessage();
						message.what = 10039;
						mHandler.sendMessage(message);
						isRequestPlaySource = false;
					}
				});
			}
		}).start();

	}

	/**
	 * Plays only the first URL. An empty list shows a resource-unavailable alert through message
	 * 10039.
	 */
	protected void PlayViedo(ArrayList<String> urls) {
		if (urls != null && urls.size() > 0) {
			isPreparedSeek = false;
			isSourceSuccess = true;
			program_listview.setFocusable(true);
			program_listview.setClickable(true);
			mPlayerVideoView.setPauseOrStop(false);
			playVideo(urls.get(0));
			mHandler.sendEmptyMessageDelayed(4000014, 20);
		} else {
			alertMsg = "因当前节目变更，暂时无法提供资源";
			Message message = mHandler.obtainMessage();
			message.what = 10039;
			mHandler.sendMessage(message);
		}
	}

	private boolean isPreparedSeek;

	private int dividedByFive() {
		if (mPlayerType == 2) {
			if (isCanPlayNextOSD) {
				if (playingProgram.getStartTime() != null) {
					// Milliseconds past the last five-minute boundary of the start time. For
					// example, 10:07:30 gives 150000, the offset into the first five-minute
					// segment. Type 2 reads mStartTime unless isCanPlayNextOSD is set.
					return (int) DateCovertUtil.getTime(playingProgram.getStartTime()) % (5 * 60 * 1000);
				}
			} else {
				if (mStartTime != null) {
					return (int) DateCovertUtil.getTime(mStartTime) % (5 * 60 * 1000);
				}
			}
		} else {
			if (playingProgram.getStartTime() != null) {
				return (int) DateCovertUtil.getTime(playingProgram.getStartTime()) % (5 * 60 * 1000);
			}
		}

		return 0;
	}

	/**
	 * When not in full screen, the list is cleared at once and a delayed 10045 message is queued.
	 * The fetch result arrives as 10041 on success or 10042 on failure.
	 */
	private void loadPrograms(final String mvid, final String date) {

		if (!isFull) {
			programAdapter.setDataInfos(null, currentProgram);
			programAdapter.notifyDataSetChanged();
			Message msg = mHandler.obtainMessage(10045);
			mHandler.removeMessages(10045);
			mHandler.sendMessageDelayed(msg, 1000);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// get the data
				getHFDataBiz.getHeraldMenus(mvid, date, String.valueOf(day), new TvDataListBiz.GetDataListener() {

					@Override
					public void onLoadSuccess(String id, int nDataType, ArrayList reqData,
							boolean isM3u8) {
						// The day 0 list, today, is filtered through selectHFNeedList. Earlier
						// days are used as returned.
						if (day == 0) {
							programs = getHFDataBiz.selectHFNeedList(reqData);
						} else {
							programs = reqData;
						}
						mHandler.sendEmptyMessage(10041);

					}

					@Override
					public void onLoadFailed(String id, int nDataType, String alertMsg) {
						mHandler.sendEmptyMessage(10042);
					}
				});

			}
		}).start();
	}

	/**
	 * True only when the channel, programme and day button being browsed are the same objects as
	 * those now playing. It throws if currentFocusRadioButton is null.
	 */
	private boolean isPlayingItem() {
		return !(playingChannel != currentChannel || playingProgram != currentProgram || !currentFocusRadioButton
				.equals(curDateView));
	}

	private void prepareBackToScreen(boolean byChannel) {
		if (byChannel) {
			weekOfDays[0].performClick();
			programAdapter.setClickItem(0);
			channelAdapter.setClickItem(currentChanelPosition);
			channel_listview.setSelection(currentChanelPosition);
		} else {
			if (currentPlayRadioButton != null) {
				currentPlayRadioButton.performClick();
			}
			program_listview.setSelection(lastPosition_index);
			channel_listview.setSelection(currentChanelPosition);
		}
	}

	private long getDuration() {
		long mDuration = 0;

		String start = null, end = null;

		try {

			switch (mPlayerType) {
			case 1:
				start = playingProgram.getStartTime();
				end = playingProgram.getEndTime();
				DebugUtil.i("bubu", "playingProgram start ==" + start + "     end=" + end);
				break;
			case 2:
				start = mStartTime;
				end = mEndTime;
				break;
			default:
				break;
			}

			if (start != null && end != null) {

				int startIndex = SteelDataType.getInteger(start.substring(0, 2));
				int endIndex = SteelDataType.getInteger(end.substring(0, 2));

				// A programme that crosses midnight has an end hour smaller than its start hour.
				// Adding 24 to the end hour turns "01:30:00" into "25:30:00", so the subtraction
				// stays positive when DateCovertUtil.getTime accepts hours above 23.
				if (endIndex < startIndex) {
					end = endIndex + 24 + end.substring(2);
				}

				mDuration = DateCovertUtil.getTime(end) - DateCovertUtil.getTime(start);
			}

			// With no usable times, the duration falls back to five minutes per source URL. For
			// example, 6 sources give 1,800,000 ms.
			if (mDuration <= 0) {
				mDuration = allSources.size() * (5 * 60 * 1000);
			}

			DebugUtil.i("XXX", "mDuration ==" + mDuration);

		} catch (Exception e) {
		}

		return mDuration;
	}

	/**
	 * Advances to the next programme after the current one ends. Inside the same channel and day
	 * it steps through the adapter and moves the list selection. Otherwise it reads from the list
	 * saved when playback started. It returns null past the end of that list.
	 */
	private HeraldMenu getNextProgram() {
		lastPosition_index++;
		curplayIndex = 0;
		HeraldMenu result = null;
		if (currentChannel != null && playingChannel != null) {
			if (currentChannel.getTvId().equals(playingChannel.getTvId())) {
				// 处在当前频道的状况
				if (currentFocusRadioButton.equals(curDateView)) {
					if (programAdapter != null) {
						int index = programAdapter.getClickItem() + 1;
						// getClickItem() of -1 means nothing is clicked, so there is no next item
						// to choose.
						if (index != 0) {
							result = performClickPromgramItem(index);
						}
					}

					// Keeps the adapter's highlight in step with lastPosition_index, even when no
					// next item was found.
					programAdapter.setClickItem(lastPosition_index);

				} else {
					// 处在当前频道的不同时间的播放时间点
					if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
						DebugUtil.i("XZJ", " currentPlayinglist lastPosition_index "
								+ lastPosition_index);
						result = currentPlayinglist.get(lastPosition_index);

						if (result != null) {
							DebugUtil.i("XZJ", " currentPlayinglist getNext "
									+ result.getShowMessage());
						}

					}
				}
			} else {
				if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
					result = currentPlayinglist.get(lastPosition_index);

					if (result != null) {
						DebugUtil.i("TAG", " currentPlayinglist getNext " + result.getName());
					}
				}
			}
		} else {
			if (currentPlayinglist != null && lastPosition_index < currentPlayinglist.size()) {
				result = currentPlayinglist.get(lastPosition_index);

				if (result != null) {
					DebugUtil.i("TAG", " currentPlayinglist getNext " + result.getName());
				}
			}
		}
		return result;
	}

	private HeraldMenu performClickPromgramItem(int index) {

		if (programAdapter != null) {
			HeraldMenu program = null;
			int count = programAdapter.getCount();
			// Out-of-range indexes return null and leave all selection state unchanged.
			if (index < 0 || index >= count) {
				return program;
			}
			program = programAdapter.getItem(index);
			lastPosition_index = index;
			programAdapter.setClickItem(index);
			program_listview.setSelection(index);
			currentProgram = program;
			return program;
		}

		return null;

	}

	private void showAlertView(String alertMsg) {
		mPlayerVideoView.showAlertView(alertMsg, isFull);
	}

	private void hideAlertView() {
		mPlayerVideoView.hideAlertView();
	}

	/**
	 * Jumps to a channel by exact name on day 0. If no name matches, currentChannel keeps its
	 * previous value but the load still runs.
	 */
	private void playSingeChannelByName(String channelName) {
		startDate = (String) weekOfDays[0].getTag();
		day = 0;
		isInputHf = true;
		tvPlayUrl = null;
		currentPlayRadioButton = weekOfDays[0];
		for (int i = 0; i < channels.size(); i++) {
			if (channels.get(i).getTvName().equals(channelName)) {
				currentChannel = channels.get(i);
				currentChanelPosition = i;
				break;
			}
		}

		Message msg = Message.obtain();
		msg.what = 10040;
		mHandler.removeMessages(msg.what);
		mHandler.sendMessage(msg);
		prepareBackToScreen(true);
	}

	/**
	 * When returning from full screen, the date is restored in this order: the saved playing date,
	 * then the last played button, then day 0.
	 */
	private void performChannelItemClick(int position, boolean isBackFull) {
		if (isFull || TVUtil.isFastDoubleClick()) {
			return;
		}

		currentChannel = channelAdapter.getItem(position);

		channelAdapter.setClickItem(position);

		channel_listview.setSelectionFromTop(position, 0);
		if (!isBackFull) {
			weekOfDays[0].performClick();
		} else {
			if (curDateView != null) {
				curDateView.performClick();
			} else {
				if (currentPlayRadioButton != null) {
					currentPlayRadioButton.performClick();
				} else {
					weekOfDays[0].performClick();
				}
			}

		}
	}

	private void dateJson(HashMap<String, String[]> cmd) {
		// 日期转换
		ArrayList<String> words = new ArrayList<String>();
		ArrayList<String> dates = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(SynchServerTimer.getDate());
		int DAY_OF_WEEK = c.get(Calendar.DAY_OF_WEEK);
		int today = c.getFirstDayOfWeek();
		SimpleDateFormat fs = SmartValvilinDate.getChinaDataFormat("MM-dd");
		// Offset of today from the first day of the week in the current locale. It is used only as
		// a rotating base in the mapping below.
		int index = DAY_OF_WEEK - today;

		words.add(0, "星期日|周日|星期天|礼拜天|礼拜日");
		words.add(1, "星期一|周一|礼拜一");
		words.add(2, "星期二|周二|礼拜二");
		words.add(3, "星期三|周三|礼拜三");
		words.add(4, "星期四|周四|礼拜四");
		words.add(5, "星期五|周五|礼拜五");
		words.add(6, "星期六|周六|礼拜六");

		int size = weekOfDays.length;
		int i = 0;
		for (i = 0; i < 7; i++) {
			// Day offsets use milliseconds from the synced server clock, counting back from today:
			// i=0 is today and i=6 is six days ago. Each entry reads "MM-dd|M月d日|M月d号|M月d", so
			// 03-07 gives "03-07|3月7日|3月7号|3月7".
			long ti = SynchServerTimer.getDate().getTime() - i * 24 * 60 * 60 * 1000;

			String stt = fs.format(new Date(ti));
			String[] fd = stt.split("-");

			String date1 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1])
					+ "日";
			String date2 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1])
					+ "号";
			String date3 = SteelDataType.getInteger(fd[0]) + "月" + SteelDataType.getInteger(fd[1]);

			stt = stt + "|" + date1 + "|" + date2 + "|" + date3;

			dates.add(stt);
		}
		for (i = 0; i < size; i++) {
			// Maps weekOfDays[i] to a weekday phrase set by counting back i days from today's
			// index. With size 7 and index 3, i=0 picks words[3] and i=4 picks words[6]; the "+
			// size" keeps the sum non-negative before "% 7".
			String strt = words.get((size + index - i) % 7);
			strt += ("|" + dates.get(i));
			// Each voice command key is the button's view id as a string. The value is all weekday
			// synonyms followed by all date spellings for that day.
			cmd.put("" + weekOfDays[i].getId(), strt.split("\\|"));
		}
	}

	private ArrayList<String> pageJson() {
		ArrayList<String> info = new ArrayList<String>();
		if (!isFull) {
			info.add("下一页");
			info.add("帮我翻到下一页");
			info.add("下页");

			info.add("上一页");
			info.add("帮我翻到上一页");
			info.add("上页");

			info.add("前一天");
			info.add("后一天");
			info.add("前天");

			info.add("最后的节目");
			info.add("最后一个节目");

			info.add("第一个节目");

			info.add("电视频道");
			info.add("频道列表");

		} else {
			info.add("快进");
			info.add("快退");

		}

		// Programme-stepping commands are offered only while tvName is empty.
		if (!StringUtils.isNotEmpty(tvName)) {
			info.add("上一个节目");
			info.add("上个节目");
			info.add("前一个节目");
			info.add("下一个节目");
			info.add("下个节目");
			info.add("后一个节目");
		}

		return info;
	}

}
