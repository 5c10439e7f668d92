package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.bean.SportsBean;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.selfdefineview.SportsItemOfViewPageView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.smart.comprehensive.utils.ToastUtil;
import com.garbetia.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体育节目页面：按栏目（menuid）取二级、三级菜单，分页显示所选菜单的节目，每页 10 个
 */
public class SportsActivity extends BaseActivity implements ISceneListener {

	private static final int PAGE_SIZE = 10;
	/** 提示文字，msg.obj 为文字 */
	private static final int SHOW_TOAST = 2;
	/** 菜单取回 */
	private static final int MENU_LOADED = 3;
	/** 节目取回 */
	private static final int ITEMS_LOADED = 4;
	/** 节目取不到播放地址，通知播放页面 */
	private static final int PLAY_URL_FAILED = 17;
	/** 第一排节目按上键，焦点回到菜单 */
	private static final int FOCUS_MENU = 18;
	/** 语音选中节目后打开，msg.obj 为节目视图 */
	private static final int XIRI_CLICK_ITEM = 24;

	private String menuid;
	private boolean isXiri;
	private ScenePlus mScene;
	private Feedback mFeedback;
	private ToastUtil mToastUtil;

	private TextView sportsTitle;
	private RadioGroup thirdMenu;
	private RadioGroup fourMenu;
	private ViewPager mViewPager;
	private TextView currentPageView;
	private TextView totalPageView;
	private View loadingView;

	private List<SportsBean> sportsMenus;
	private List<SportsItemOfViewPageView> pageViews = new ArrayList<SportsItemOfViewPageView>();
	/** 正在显示其三级菜单的二级菜单 */
	private SportsBean shownMenu;
	/** 最后一次请求的菜单，旧请求的结果到达时丢弃 */
	private String requestMenuId;

	private FinalBitmap xBitmapUtils;
	private BitmapDisplayConfig displayConfig;
	private BitmapCallBack xCallback;
	private Bitmap mDefaultBitmap;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_TOAST:
				mToastUtil.toastMsg(getApplicationContext(), (String) msg.obj, 2000);
				break;
			case MENU_LOADED:
				showMenus((List<SportsBean>) msg.obj);
				break;
			case ITEMS_LOADED:
				Object[] obj = (Object[]) msg.obj;
				if (obj[0].equals(requestMenuId)) {
					showItems((List<Map<String, Object>>) obj[1]);
				}
				break;
			case PLAY_URL_FAILED:
				sendBroadcast(new Intent("bd.get.playurl.failed"));
				break;
			case FOCUS_MENU:
				RadioGroup group = fourMenu.getChildCount() > 0 ? fourMenu : thirdMenu;
				View checked = group.findViewById(group.getCheckedRadioButtonId());
				if (checked != null) {
					checked.requestFocus();
				}
				break;
			case XIRI_CLICK_ITEM:
				((View) msg.obj).performClick();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setShowNetWork(true);
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().replaceNormalActivity(this);
		setContentView(R.layout.sports);
		menuid = getIntent().getStringExtra("menuid");
		isXiri = getIntent().getBooleanExtra("isXiri", false);
		mScene = new ScenePlus(getApplicationContext());
		mFeedback = new Feedback(getApplicationContext());
		mToastUtil = new ToastUtil();
		initLoadImageProperties();
		initView();
		loadMenus();
	}

	public Handler getHandler() {
		return mHandler;
	}

	private void initLoadImageProperties() {
		mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sports_item_default);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadfailBitmap(mDefaultBitmap);
		displayConfig.setLoadingBitmap(mDefaultBitmap);
		xBitmapUtils = BitmapLoadHelp.getBitmapUtils(getApplicationContext(), 4);
		xCallback = new BitmapCallBack() {
			@Override
			public void loadOver(Bitmap bitmap, String url, View view) {
				if (bitmap != null && view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
					view.setTag(true);
				}
			}
		};
	}

	private void initView() {
		sportsTitle = (TextView) findViewById(R.id.sports_title);
		thirdMenu = (RadioGroup) findViewById(R.id.sports_thirdmenu);
		fourMenu = (RadioGroup) findViewById(R.id.sports_fourmenu);
		mViewPager = (ViewPager) findViewById(R.id.myviewpager);
		currentPageView = (TextView) findViewById(R.id.sports_currentPage);
		totalPageView = (TextView) findViewById(R.id.sports_totalPage);
		loadingView = findViewById(R.id.sports_loading);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPageView.setText(String.valueOf(position + 1));
			}
		});
		thirdMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton view = (RadioButton) group.findViewById(checkedId);
				if (view != null && view.isChecked()) {
					showFourMenu((SportsBean) view.getTag());
				}
			}
		});
		fourMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton view = (RadioButton) group.findViewById(checkedId);
				if (view != null && view.isChecked()) {
					loadItems(((String[]) view.getTag())[0]);
				}
			}
		});
	}

	/**
	 * 取该栏目的二级菜单及其下的三级菜单
	 */
	private void loadMenus() {
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> para = new HashMap<String, String>();
				para.put("menuid", menuid);
				VoiceResponse response = VoiceRequestTools.getInstance().httpPost(getApplicationContext(), 25, para);
				List<SportsBean> list = response == null ? null : response.getSportsList();
				if (list == null || list.isEmpty()) {
					mHandler.obtainMessage(SHOW_TOAST, "获取体育数据失败，请稍后再试").sendToTarget();
					list = new ArrayList<SportsBean>();
				}
				mHandler.obtainMessage(MENU_LOADED, list).sendToTarget();
			}
		}).start();
	}

	private void showMenus(List<SportsBean> list) {
		sportsMenus = list;
		loadingView.setVisibility(View.GONE);
		LayoutInflater inflater = getLayoutInflater();
		thirdMenu.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.sports_item3, thirdMenu, false);
			button.setId(i + 1);
			button.setText(list.get(i).getMenuName());
			button.setTag(list.get(i));
			thirdMenu.addView(button);
		}
		if (list.size() > 0) {
			sportsTitle.setText(list.get(0).getMenuName());
			thirdMenu.check(1);
			thirdMenu.getChildAt(0).requestFocus();
		}
	}

	/**
	 * 显示二级菜单下的三级菜单并选中第一个，没有三级菜单时直接取二级菜单的节目
	 */
	private void showFourMenu(SportsBean bean) {
		// RadioGroup.check 会两次通知选中变化，同一个菜单只显示一次
		if (bean == shownMenu) {
			return;
		}
		shownMenu = bean;
		sportsTitle.setText(bean.getMenuName());
		fourMenu.clearCheck();
		fourMenu.removeAllViews();
		List<String[]> menus = bean.getSportsList();
		if (menus == null || menus.isEmpty()) {
			loadItems(bean.getMenuId());
			return;
		}
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < menus.size(); i++) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.sports_item4, fourMenu, false);
			button.setId(i + 1);
			button.setText(menus.get(i)[1]);
			button.setTag(menus.get(i));
			fourMenu.addView(button);
		}
		fourMenu.check(1);
	}

	/**
	 * 取菜单下的节目
	 */
	private void loadItems(final String itemMenuId) {
		if (itemMenuId.equals(requestMenuId)) {
			return;
		}
		requestMenuId = itemMenuId;
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> para = new HashMap<String, String>();
				para.put("menuid", itemMenuId);
				para.put("start", "1");
				para.put("count", "100");
				VoiceResponse response = VoiceRequestTools.getInstance().httpPost(getApplicationContext(), 32, para);
				List<Map<String, Object>> datas = response == null ? null : response.getDatas();
				if (datas == null) {
					mHandler.obtainMessage(SHOW_TOAST, "获取体育数据失败，请稍后再试").sendToTarget();
					datas = new ArrayList<Map<String, Object>>();
				}
				mHandler.obtainMessage(ITEMS_LOADED, new Object[] { itemMenuId, datas }).sendToTarget();
			}
		}).start();
	}

	/**
	 * 每 10 个节目一页，每页两排各 5 个
	 */
	private void showItems(List<Map<String, Object>> datas) {
		loadingView.setVisibility(View.GONE);
		pageViews.clear();
		LayoutInflater inflater = getLayoutInflater();
		int pageCount = (datas.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		for (int page = 0; page < pageCount; page++) {
			SportsItemOfViewPageView pageView = (SportsItemOfViewPageView) inflater.inflate(R.layout.sports_page_item, mViewPager, false);
			pageView.setImageLoadProperty(xBitmapUtils, displayConfig, xCallback, mDefaultBitmap);
			pageView.setXiri(isXiri);
			pageView.setFirstPage(page == 0);
			pageView.setLastPage(page == pageCount - 1);
			for (int pos = 0; pos < PAGE_SIZE && page * PAGE_SIZE + pos < datas.size(); pos++) {
				pageView.addSportsItemView(pos, page, datas.get(page * PAGE_SIZE + pos));
			}
			pageViews.add(pageView);
		}
		mPagerAdapter.notifyDataSetChanged();
		mViewPager.setCurrentItem(0);
		currentPageView.setText(pageCount > 0 ? "1" : "0");
		totalPageView.setText(String.valueOf(pageCount));
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SportsItemOfViewPageView pageView = pageViews.get(position);
			container.addView(pageView);
			pageView.loadImages();
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mScene.init(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScene.release();
	}

	@Override
	public void onBackPressed() {
		// 本页面是最后一个界面时先回到首页，退出时不会关闭应用
		if (ScreenManager.isExitsApp("sports")) {
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		ScreenManager.getScreenManager().removeNormalActivity(this);
		xBitmapUtils.closeCache();
		xBitmapUtils.onDestroy();
		super.onDestroy();
	}

	/**
	 * 语音场景：节目名（各页节目的名字）和返回
	 */
	@Override
	public String onQuery() {
		JSONObject commandJson = null;
		try {
			String sceneId = "com.smart.comprehensive.activity.SportsActivity";
			HashMap<String, String[]> commands = new HashMap<String, String[]>();
			commands.put("sportsname", new String[] { "$W(sportsname)" });
			commands.put("back", new String[] { "返回", "退出", "返回上级界面" });
			List<String> names = new ArrayList<String>();
			for (SportsItemOfViewPageView pageView : pageViews) {
				for (String name : pageView.getNames()) {
					names.add(name);
				}
			}
			HashMap<String, String[]> fuzzayWords = new HashMap<String, String[]>();
			fuzzayWords.put("sportsname", names.toArray(new String[0]));
			commandJson = JsonUtil.makeScenceJson(sceneId, commands, fuzzayWords, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commandJson == null ? "" : commandJson.toString();
	}

	@Override
	public void onExecute(Intent intent) {
		if (null != intent && intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.SportsActivity")
				&& intent.hasExtra("_command")) {
			mFeedback.begin(intent);
			String command = intent.getStringExtra("_command");
			ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
			DebugUtil.i("TAG", "onexecute command == " + command);
			if ("sportsname".equals(command)) {
				String name = intent.getStringExtra("sportsname");
				for (SportsItemOfViewPageView pageView : pageViews) {
					int[] pagePos = pageView.getList().get(name);
					if (pagePos != null) {
						mFeedback.feedback(name, 2);
						mViewPager.setCurrentItem(pagePos[0]);
						pageView.setXiri(true);
						pageView.xiriSomeOneTV(pagePos[1]);
						return;
					}
				}
				if (StringUtils.isNotEmpty(name)) {
					mFeedback.feedback("没有找到" + name, 4);
				}
			} else if ("back".equals(command)) {
				mFeedback.feedback("返回", 2);
				onBackPressed();
			}
		}
	}
}
