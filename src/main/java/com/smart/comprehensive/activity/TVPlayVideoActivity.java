package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.smart.comprehensive.adapter.ChannelMenuAdapter;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.biz.HashMapUtils;
import com.smart.comprehensive.mediaplayer.MediaEventCallback;
import com.smart.comprehensive.mediaplayer.NewVideoPlayer;
import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvSiteState;
import com.smart.comprehensive.selfdefineview.MvPlayerVideoView;
import com.smart.comprehensive.service.XiriCommandService;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.ToastUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 电视直播播放页面：播放所选频道的直播源，上下键及语音广播切换频道，确定键显示频道列表
 */
public class TVPlayVideoActivity extends BaseActivity {

	/** 调用播放器的时间，播放器类打印耗时用 */
	public static long callPlayerTime = 0;
	/** 换台按键的时间，播放器类打印耗时用 */
	public static long channelKeyDownTime = 0;

	/** 频道列表按频道号排序的分类名，与 DeviceCheckBiz 的全部频道一致 */
	private static final String TYPE_ALL = "全部频道";
	private static final String ACTION_PRE_CHANLE = "com.valvilin.tvideo.prechanle";
	private static final String ACTION_NEXT_CHANLE = "com.valvilin.tvideo.nextchanle";
	private static final String ACTION_CHANGE_CHANEL = "change_chanel";

	private static final int HIDE_CHANNEL_TIP = 10001;
	private static final int HIDE_CHANNEL_MENU = 10002;
	private static final int CHECK_TV_DATA_LOAD = 10003;

	private MvApplication mvApplication;
	private MvPlayerVideoView mPlayerVideoView;
	private NewVideoPlayer mNewVideoPlayer;
	// 连续换台时地址按先后解析，后换的频道最后播放
	private final ExecutorService playExecutor = Executors.newSingleThreadExecutor();
	/** 页面停止后排队的播放任务不再播放，重新显示时恢复 */
	private volatile boolean playStopped = false;
	private View tipsLayout;
	private TextView tipTvNo;
	private TextView tipTvName;
	private ListView channelMenu;
	private ChannelMenuAdapter channelMenuAdapter;
	private ToastUtil mToastUtil;

	/** 当前频道在全部频道中的序号 */
	private int currentIndex = -1;
	private MenuAndSource playingChannel;
	/** 当前频道正在播放的直播源序号 */
	private int currentSourceIndex = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CHANNEL_TIP:
				tipsLayout.setVisibility(View.GONE);
				break;
			case HIDE_CHANNEL_MENU:
				hideChannelMenu();
				break;
			case CHECK_TV_DATA_LOAD:
				// 直播数据加载完成后播放要求的频道
				if (mvApplication.getTvDataLoadState() == 2) {
					playChannel(getChannelIndex(getIntent()));
				} else {
					// 后台服务随本页面刚启动时没有收到加载请求，还没开始加载就再请求
					if (mvApplication.getTvDataLoadState() == 0) {
						sendBroadcast(new Intent("com.mv.load.tv.data"));
					}
					mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 100);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 语音服务在本页面处于前台时发送的换台广播
	 */
	private BroadcastReceiver chanleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DebugUtil.i("TAG", "TVPlayVideoActivity receive ==" + action);
			channelKeyDownTime = System.currentTimeMillis();
			if (ACTION_PRE_CHANLE.equals(action)) {
				playChannel(currentIndex - 1);
			} else if (ACTION_NEXT_CHANLE.equals(action)) {
				playChannel(currentIndex + 1);
			} else if (ACTION_CHANGE_CHANEL.equals(action)) {
				playChannel(getChannelIndex(intent));
			}
		}
	};

	/**
	 * 播放器事件：准备完成时关闭等待动画，出错或播放结束时换下一个直播源
	 */
	private MvPlayerVideoView.MediaPlayerListener listener = new MvPlayerVideoView.MediaPlayerListener() {
		@Override
		public void onPlayEvent(int eventType, Bundle paramsBundle) {
			switch (eventType) {
			case MediaEventCallback.EVENT_MEDIA_PREPARED:
				mPlayerVideoView.dismissWaitDialog(true);
				break;
			case MediaEventCallback.EVENT_MEDIA_PLAY_ERROR:
			case MediaEventCallback.EVENT_MEDIA_PLAY_COMPLETE:
				playNextSource();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ScreenManager.getScreenManager().replacePlayerActivity(this);
		setShowNetWork(true);
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_player);
		mvApplication = (MvApplication) getApplication();
		mToastUtil = new ToastUtil();
		initView();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_PRE_CHANLE);
		filter.addAction(ACTION_NEXT_CHANLE);
		filter.addAction(ACTION_CHANGE_CHANEL);
		registerReceiver(chanleReceiver, filter);
		// 应用还没有直播数据时先请求加载，加载完成后由CHECK_TV_DATA_LOAD播放
		if (SteelDataType.isEmpty(mvApplication.getAllchanlist())) {
			if (mvApplication.getTvDataLoadState() != 1) {
				sendBroadcast(new Intent("com.mv.load.tv.data"));
			}
			mHandler.sendEmptyMessageDelayed(CHECK_TV_DATA_LOAD, 500);
		} else {
			playChannel(getChannelIndex(getIntent()));
		}
	}

	private void initView() {
		mPlayerVideoView = (MvPlayerVideoView) findViewById(R.id.video_player);
		BVideoView bVideoView = (BVideoView) findViewById(R.id.baidu_video_view);
		bVideoView.setVisibility(View.GONE);
		mNewVideoPlayer = new NewVideoPlayer(this, mPlayerVideoView.getRootView(), bVideoView,
				mPlayerVideoView.getMediaCall(), mPlayerVideoView.getPlayerRect(1));
		mNewVideoPlayer.setMvPlayerVideoView(mPlayerVideoView);
		mPlayerVideoView.setPlayer(mNewVideoPlayer.getMvPlayer());
		mPlayerVideoView.addHandle(mHandler);
		mPlayerVideoView.setListener(listener);
		mPlayerVideoView.setmPlayerType(1);
		mPlayerVideoView.setTvZbing(true);

		tipsLayout = findViewById(R.id.tips_layout);
		tipTvNo = (TextView) findViewById(R.id.tip_tv_no);
		tipTvName = (TextView) findViewById(R.id.tip_tv_name);
		channelMenu = (ListView) findViewById(R.id.channellistmenu);
		channelMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideChannelMenu();
				channelKeyDownTime = System.currentTimeMillis();
				playChannel(position);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		playChannel(getChannelIndex(intent));
	}

	/**
	 * 按启动参数找频道：先按频道名（含别名），再按频道号（按数字比较，"01" 即 "1"），都没有时保持当前频道，
	 * 第一次进入时播放第一个频道
	 */
	private int getChannelIndex(Intent intent) {
		int index = indexOfChannel(intent.getStringExtra("chanelName"), -1);
		if (index < 0 && StringUtils.isNotEmpty(intent.getStringExtra("chanelNo"))) {
			index = indexOfChannel(null, SteelDataType.getInteger(intent.getStringExtra("chanelNo")));
		}
		if (index < 0) {
			index = currentIndex < 0 ? 0 : currentIndex;
		}
		return index;
	}

	/**
	 * 全部频道；频道有变化时（如存储卡的私人频道加入或移除）HashMapUtils 按频道号重新排序
	 */
	private HashMap<String, MenuAndSource> getAllchanlist() {
		HashMapUtils.list = null;
		return mvApplication.getAllchanlist();
	}

	/**
	 * 频道在全部频道中的序号，没有该频道时为 -1
	 */
	private int indexOfChannel(String chanelName, int chanelNo) {
		HashMap<String, MenuAndSource> chanlist = getAllchanlist();
		Object[] returnObj = XiriCommandService.isHasChanle(chanelName, chanelNo, mvApplication);
		if ((Boolean) returnObj[0]) {
			for (MenuAndSource menuAndSource : chanlist.values()) {
				if (returnObj[1].equals(menuAndSource.getTvName())) {
					return HashMapUtils.getTypeIndex(chanlist, menuAndSource.getTvNo(), TYPE_ALL);
				}
			}
		}
		return -1;
	}

	/**
	 * 播放全部频道中第 index 个频道，超出两端时循环到另一端
	 */
	private void playChannel(int index) {
		HashMap<String, MenuAndSource> chanlist = getAllchanlist();
		if (SteelDataType.isEmpty(chanlist)) {
			mToastUtil.toastMsg(getApplicationContext(), "获取直播数据失败，请稍后再试", 2000);
			return;
		}
		int size = chanlist.size();
		currentIndex = (index % size + size) % size;
		playingChannel = HashMapUtils.getMapIndex(chanlist, currentIndex, TYPE_ALL);
		currentSourceIndex = playingChannel.getLastPlaySourceIndex();
		showChannelTip();
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), playingChannel.getTvName(), true);
		mPlayerVideoView.showWaitDialog(mHandler, playingChannel.getTvName(), null, 0, false, true);
		playSource();
	}

	/**
	 * 播放当前频道的当前直播源，播放地址的解析在子线程里按换台的先后进行
	 */
	private void playSource() {
		List<TvSiteState> sources = playingChannel.getTvSiteStates();
		if (sources == null || sources.isEmpty()) {
			mToastUtil.toastMsg(getApplicationContext(), playingChannel.getTvName() + "暂时无法播放", 2000);
			return;
		}
		if (currentSourceIndex < 0 || currentSourceIndex >= sources.size()) {
			currentSourceIndex = 0;
		}
		playingChannel.setLastPlaySourceIndex(currentSourceIndex);
		final String url = sources.get(currentSourceIndex).getTvurl();
		DebugUtil.i("TAG", "TVPlayVideoActivity play ==" + playingChannel.getTvName() + "==" + url);
		callPlayerTime = System.currentTimeMillis();
		playExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (playStopped) {
					return;
				}
				mNewVideoPlayer.playVideo(url, null, false);
			}
		});
	}

	/**
	 * 当前源出错时换下一个源，所有源都试过后提示
	 */
	private void playNextSource() {
		if (playingChannel == null) {
			return;
		}
		List<TvSiteState> sources = playingChannel.getTvSiteStates();
		if (sources != null && currentSourceIndex + 1 < sources.size()) {
			currentSourceIndex++;
			playSource();
		} else {
			mToastUtil.toastMsg(getApplicationContext(), playingChannel.getTvName() + "暂时无法播放", 2000);
		}
	}

	private void showChannelTip() {
		tipTvNo.setText(playingChannel.getTvNo());
		tipTvName.setText(playingChannel.getTvName());
		tipsLayout.setVisibility(View.VISIBLE);
		mHandler.removeMessages(HIDE_CHANNEL_TIP);
		mHandler.sendEmptyMessageDelayed(HIDE_CHANNEL_TIP, 3000);
	}

	private void showChannelMenu() {
		HashMap<String, MenuAndSource> chanlist = getAllchanlist();
		if (SteelDataType.isEmpty(chanlist)) {
			return;
		}
		channelMenuAdapter = new ChannelMenuAdapter(this, getLayoutInflater(), chanlist, null, TYPE_ALL);
		channelMenu.setAdapter(channelMenuAdapter);
		channelMenu.setVisibility(View.VISIBLE);
		channelMenu.setSelection(currentIndex);
		channelMenu.requestFocus();
		mHandler.removeMessages(HIDE_CHANNEL_MENU);
		mHandler.sendEmptyMessageDelayed(HIDE_CHANNEL_MENU, 10000);
	}

	private void hideChannelMenu() {
		mHandler.removeMessages(HIDE_CHANNEL_MENU);
		channelMenu.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (channelMenu.getVisibility() == View.VISIBLE) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				hideChannelMenu();
				return true;
			}
			// 列表显示时按键交给列表，并重新计时隐藏
			mHandler.removeMessages(HIDE_CHANNEL_MENU);
			mHandler.sendEmptyMessageDelayed(HIDE_CHANNEL_MENU, 10000);
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			channelKeyDownTime = System.currentTimeMillis();
			playChannel(currentIndex - 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			channelKeyDownTime = System.currentTimeMillis();
			playChannel(currentIndex + 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			showChannelMenu();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// 直播是最后一个界面时先回到首页，退出时不会关闭应用
		if (ScreenManager.isExitsApp("tv_player")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isfromxiri", getIntent().getBooleanExtra("isfromxiri", false));
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (playingChannel != null) {
			XiriCommandService.notifyTVLiveStatus(getApplicationContext(), playingChannel.getTvName(), true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		playStopped = false;
		if (playingChannel != null) {
			playSource();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		playStopped = true;
		mPlayerVideoView.stopPlayback();
		// 页面不可见时告诉语音服务已不在直播
		XiriCommandService.notifyTVLiveStatus(getApplicationContext(), "", false);
	}

	@Override
	protected void onDestroy() {
		ScreenManager.getScreenManager().removePlayerActivity(this);
		unregisterReceiver(chanleReceiver);
		mHandler.removeMessages(HIDE_CHANNEL_TIP);
		mHandler.removeMessages(HIDE_CHANNEL_MENU);
		mHandler.removeMessages(CHECK_TV_DATA_LOAD);
		mPlayerVideoView.cancelDectPeopelTimerTask();
		mPlayerVideoView.onExit();
		playStopped = true;
		playExecutor.shutdown();
		mNewVideoPlayer.exitNewVideoPlayer();
		super.onDestroy();
	}
}
