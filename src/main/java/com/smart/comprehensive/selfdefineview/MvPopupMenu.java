/*
 * Builds a full-screen player settings popup with three option rows on the left and one list on
 * the right, in one of three modes chosen by the type passed in: 0 for online video (source,
 * ratio, quality), 4 for music (play mode, ratio, quality), and any other value for live TV
 * (ratio, auto start, channel-key direction). Focusing or clicking a left row sets the right
 * list's DataAdapter and records the row in leftSelectIdx. Choosing a right item goes through
 * rightItemClick, which updates the def* fields and reports them to OnMenuCallback. updateData
 * rebuilds the language, source, quality and rate lists from a map of language to source id to
 * quality flags, snaps the defaults to offered values and refreshes the adapters. The focus, click
 * and key handlers share preView, lastDownKeycode and lastListFocusView to keep exactly one row of
 * each side highlighted.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.interfaces.PlayerMenuCloseCallBack;
import com.smart.comprehensive.model.MvSourceUrlModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ImageHashMap;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the key, focus and click listener for the three left rows; the right list gets its own
 * anonymous listeners in setListViewLinstener.
 */
public class MvPopupMenu extends PopupWindow implements View.OnKeyListener,View.OnFocusChangeListener,View.OnClickListener{
	
	
	private Context mContext;
	
	private TextView mMenuListUpView;//上按钮
	private TextView mMenuListDownView;//下按钮
	
	private View menuView;
	private View leftView0,leftView1,leftView2;//左侧的视图
	
	/**
	 * Last left row that was clicked or focused; onClick ignores a repeat click on it and clears
	 * its background when another row is clicked.
	 */
	private View preView;
	
	private TextView leftTitleTv0,leftTitleTv1,leftTitleTv2;//视频源，视频比例，清晰度
	private TextView  currentSelectTv1,currentSelectTv2;//当前显示的视频比例，清晰度按钮
	/**当前显示的视频源按钮--图标*/
	private TextView currentSelectIconTv0;
	/**当前显示的视频源按钮--其他视频源名称*/
	private TextView currentSelectNameTv0;
	
	private ListView rightListView;//右侧列表视图
	
	private int showType=0;//0是在线视频，4是音乐，其他为电视直播
	
	/**
	 * Keyed by numeric source id; each value is a two-item drawable list, normal first and pressed
	 * second, and callers read index 1.
	 */
	private ImageHashMap allSourceImageMap;//存Source资源图片
	
	
	
	/**
	 * The three title arrays fill the left rows in order; initView picks one by showType.
	 */
	private String[] MvLeftTitle={"视频源：","视频比例：","清晰度："};//在线
	private String[] TvLeftTitle={"屏幕比例：","开机启动：","上下换台："};//电视直播
	private String[] MusicLeftTitle={"播放模式：","视频比例：","清晰度："};//音乐
	
	/**
	 * Shown by index; showTvProperties and rightItemClick store auto start inverted against this
	 * order, so a stored 1 shows index 0.
	 */
	private String[] autoStartInfos ={"打开","关闭"};//开机启动信息
	private String[] addChannelInfos = {"上键加台","下键加台"};//上下换台信息
	private String[] playModelInfo = {"不循环","单曲循环"};//播放模式
	
	
	
	/**
	 * TYPE_SOURCE, TYPE_RATE and TYPE_QUALITY double as left-row indices: leftSelectIdx takes
	 * these values and indexes optionViews with them, so they must stay 0, 1 and 2. Each value is
	 * also the tag getView puts on a row, and getAdapterCount compares that tag against the
	 * literals 0 to 6.
	 */
	private final int TYPE_SOURCE = 0;
	private final int TYPE_PALYMODEL = 6;//音乐播放模式
	private final int TYPE_RATE = 1;
	private final int TYPE_QUALITY = 2;
	private final int TYPE_LANGUAGE = 3;
	private final int TYPE_AUTO_START = 4;
	private final int TYPE_ADD_CHANNEL = 5;
	/**记录左侧选中第几个*/
	private int  leftSelectIdx = 0;
	
	/**记录默认的信息*/
	private long defSourceid;
	/**
	 * The def* fields hold the current choice per setting; rightItemClick overwrites one of them
	 * per click and reports them together, so a choice in one row travels with the others.
	 */
	private int defRate;
	private int defQuality;
	private String defLanguage;
	
	/**
	 * Live TV only: defAutoStart holds the inverted value described at autoStartInfos, and
	 * defAddChannel indexes addChannelInfos directly.
	 */
	private int defAutoStart;
	private int defAddChannel;
	private int  defPlayModel;
	
	/**
	 * The constructor builds only the adapters for the current showType and the rest stay null;
	 * updateData's type argument must therefore match showType, because type 0 touches
	 * sourceAdapter and type 4 the music views.
	 */
	private DataAdapter sourceAdapter;
	private DataAdapter rateAdapter;
	private DataAdapter qualityAdapter;
	private DataAdapter autoStartAdapter;
	private DataAdapter addChannelAdapter;
	private DataAdapter playModelAdapter;//音乐播放模式
	
	/**记录左侧焦点在哪个按钮上  ０，１，２*/
	private View[] optionViews = new View[3];
	
	private OnMenuCallback mOnMenuCallback;
	/**
	 * Taken from the application object; getSourceResouce reads it by source id string to detect
	 * the three generic other-source selectors.
	 */
	private HashMap<String, Integer> source_imageid_map;
	/**
	 * languageList, currentSourceList and currentQualityList are rebuilt by updateData; source
	 * entries have the form id_language, e.g. 8_L, so neither part may contain an underscore.
	 */
	private List<String> languageList;
	private List<Integer> currentQualityList;
	private List<String> currentSourceList;
	/**
	 * Holds the rate ids 0 to 3 that getRateByRateId can label; updateData refills it with the
	 * same four values.
	 */
	private List<Integer> currentRateList = new ArrayList<Integer>();
	
	/**
	 * Language key mapped to a map from source id string to quality flag sum string; the key infos
	 * is skipped when languages are collected.
	 */
	private Map<String, Map<String, String>> allCurrentMap;//视频源信息
	
	private MenuFocusChangeCallback menuFocusChangeCallback;
	/**
	 * Read in updateData for the music play mode, stored under the key mvid + playmodel.
	 */
	private SharedPreferenceUtil sharedPreferenceUtil;
	/**
	 * Passes no data map and empty strings, so the online and music modes fall back to
	 * getTestData.
	 */
	public MvPopupMenu(Context context,int type){
		this(context,null,"",0,0,"",type);
	}

	/**
	 * For live TV the parameters are reused: source is parsed as the auto-start value and quality
	 * is the channel-key direction index.
	 */
	public MvPopupMenu(Context context,Map<String,Map<String,String>> allInfoMap,String source,int rate,int quality,String defLangus,int type) {
		mContext = context;
		showType = type;
		menuView =(LayoutInflater.from(context).inflate(R.layout.mv_menu_select, null));
		sharedPreferenceUtil = new SharedPreferenceUtil(context);
		 // initView must run before any setter below, because the show* methods write into the
		 // views it looks up, and it reads showType, which is set just above.
		 initView();
		 setListViewLinstener();
		 
		 // Rate ids 0 to 3, one per label in getRateByRateId; filled before the mode branches
		 // because every mode builds a rate adapter.
		 for (int i = 0; i < 4; i++) {
			currentRateList.add(i);
		}
		 // The same model instance is passed to every adapter built in this call.
		 MvSourceUrlModel sModel = new MvSourceUrlModel(0, 0, 0, 0);
		Log.i("lele", "showType:" + showType);
		//设置显示内容
		if(showType == 0)
		{
			//在线
			source_imageid_map = ((MvApplication)context.getApplicationContext()).getSource_imageid_map();
			initSourceImageMap();
			if(allInfoMap == null)
			{	
				allCurrentMap = getTestData();
			}
			else
			{
				allCurrentMap = allInfoMap;
			}
			languageList = new ArrayList<String>();
			currentSourceList = new ArrayList<String>();
			currentQualityList = new ArrayList<Integer>();
			// Every key except infos is a language, in the order of the map's key set; the source
			// and quality lists start empty here and are filled by updateData.
			Object[] keyObjects = allCurrentMap.keySet().toArray();
			for (int i = 0; i < keyObjects.length; i++) {
				String key = (String) keyObjects[i];
				if(!"infos".equals(key))
				{
					languageList.add(key);
				}
			}
			
		
			sModel.setLanguageList(languageList);
			sModel.setQualityList(currentQualityList);
			sModel.setSourceList(currentSourceList);
			sModel.setRateList(currentRateList);
			
			currentMvSourceUrlModel = sModel;
			Log.i("aaa", "languageList:" + languageList);
			Log.i("aaa", "currentquality:" + currentQualityList);
			Log.i("aaa", "currentSource:" + currentSourceList);
			
			sourceAdapter = new DataAdapter(TYPE_SOURCE,sModel);
			rateAdapter = new DataAdapter(TYPE_RATE, sModel);
			qualityAdapter = new DataAdapter(TYPE_QUALITY, sModel);
			// Stores the defaults and paints the left rows; the source list is still empty at this
			// point.
			setMvDefaultValue(source, rate, quality, defLangus);
			rightListView.setAdapter(sourceAdapter);
		}
		else if(showType == 4)
		{   //音乐模式
			Log.i("lulu", "showType:" + showType);
			source_imageid_map = ((MvApplication)context.getApplicationContext()).getSource_imageid_map();
			initSourceImageMap();
			if(allInfoMap == null)
			{	
				allCurrentMap = getTestData();
			}
			else
			{
				allCurrentMap = allInfoMap;
			}
			currentQualityList = new ArrayList<Integer>();
			sModel.setQualityList(currentQualityList);
			sModel.setRateList(currentRateList);
			currentMvSourceUrlModel = sModel;
			playModelAdapter = new DataAdapter(TYPE_PALYMODEL, sModel);
			rateAdapter = new DataAdapter(TYPE_RATE,sModel);
			qualityAdapter = new DataAdapter(TYPE_QUALITY,sModel);
			// Music starts in play mode 0 here; updateData later shows the mode saved for the
			// track.
			setMusicDefaultValue(0, rate, quality);
			rightListView.setAdapter(playModelAdapter);
		}
		else
		{
			//直播
			sModel.setRateList(currentRateList);
			rateAdapter = new DataAdapter(TYPE_RATE,sModel);
			autoStartAdapter = new DataAdapter(TYPE_AUTO_START,sModel);
			addChannelAdapter = new DataAdapter(TYPE_ADD_CHANNEL,sModel);
			// Rate fills the first row, the parsed source value the second and quality the third,
			// matching the live TV titles.
			setTvDefaultValue(rate, SteelDataType.getInteger(source), quality);
			rightListView.setAdapter(rateAdapter);
		}
		// The menu view is wrapped in a RelativeLayout sized by GetScreenSize to a 1280 by 720
		// design, and the popup gets the same size.
		RelativeLayout rLayout=new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(GetScreenSize.autofitX(1280), GetScreenSize.autofitY(720));
		rLayout.addView(menuView,layoutParams);
		
		setWidth(GetScreenSize.autofitX(1280));
		setHeight(GetScreenSize.autofitY(720));
		setContentView(rLayout);
		setFocusable(true); // 加上这个popupwindow中的ListView才会响应键盘事件
		setOutsideTouchable(true);//设置外面的触摸
		setBackgroundDrawable(new BitmapDrawable());
		Log.i("aaa", "finish oncreate===");
	}

	

	/**
	 * Clears the highlight of all three left rows; onClick uses it when no row has been focused or
	 * clicked yet.
	 */
	public void cleanFocusView() {
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setBackgroundDrawable(null);
		}
	}

	
	/**
	 * 初始化
	 */
	private void initView()
	{
		// Must run after menuView is inflated and showType is set; it also registers this object
		// as focus, click and key listener on the rows.
		mMenuListUpView  = (TextView) menuView.findViewById(R.id.player_menu_list_up);
		mMenuListDownView  = (TextView) menuView.findViewById(R.id.player_menu_list_down);
		
		leftView0 = menuView.findViewById(R.id.player_menu_0_layout);
		leftView1 = menuView.findViewById(R.id.player_menu_1_layout);
		leftView2 = menuView.findViewById(R.id.player_menu_2_layout);
		leftTitleTv0 = (TextView) menuView.findViewById(R.id.player_menu_0_title);
		leftTitleTv1 = (TextView) menuView.findViewById(R.id.player_menu_1_title);
		leftTitleTv2 = (TextView) menuView.findViewById(R.id.player_menu_2_title);
		currentSelectIconTv0 = (TextView) menuView.findViewById(R.id.player_menu_0_current);
		currentSelectNameTv0 = (TextView) menuView.findViewById(R.id.name_menu_0_current);
		currentSelectTv1 = (TextView) menuView.findViewById(R.id.player_menu_1_current);
		currentSelectTv2 = (TextView) menuView.findViewById(R.id.player_menu_2_current);
		rightListView = (ListView) menuView.findViewById(R.id.player_menu_right_listview);
		rightListView.setDividerHeight(GetScreenSize.autofitY(0));
		
		// The order here must match the row indices used by leftSelectIdx and the TYPE constants.
		optionViews[0] = leftView0;
		optionViews[1] = leftView1;
		optionViews[2] = leftView2;
		
		if(showType == 0)
		{
			leftTitleTv0.setText(MvLeftTitle[0]);
			leftTitleTv1.setText(MvLeftTitle[1]);
			leftTitleTv2.setText(MvLeftTitle[2]);
		}
		else if(showType == 4)
		{
			leftTitleTv0.setText(MusicLeftTitle[0]);
			leftTitleTv1.setText(MusicLeftTitle[1]);
			leftTitleTv2.setText(MusicLeftTitle[2]);
		}
		else
		{
			leftTitleTv0.setText(TvLeftTitle[0]);
			leftTitleTv1.setText(TvLeftTitle[1]);
			leftTitleTv2.setText(TvLeftTitle[2]);
		}
		for (int i = 0; i < optionViews.length; i++) {
			optionViews[i].setOnFocusChangeListener(this);
			// The tag left is how onFocusChange and onClick tell left rows from the right list,
			// which is tagged right.
			optionViews[i].setTag("left");
			optionViews[i].setOnClickListener(this);
			optionViews[i].setOnKeyListener(this);
		}
		rightListView.setOnFocusChangeListener(this);
		rightListView.setTag("right");
	}
	
	
	
	private PlayerMenuCloseCallBack menuCloseCallBack = null;
	/** 设置菜单关闭回调
	 * @param callBack
	 */
	public void setMenuCloseCallBack(PlayerMenuCloseCallBack callBack)
	{
		this.menuCloseCallBack = callBack;
		
	}

	/**
	 * 关闭菜单
	 */
	public void dismissDialog() {
		 // Dismisses first, then reports false to the close callback when one is set.
		 this.dismiss();
		if(this.menuCloseCallBack !=null)
		{
			this.menuCloseCallBack.MenuCloseOrOpenCallBack(false);//隐藏
		}
	}
	
	/**
	 * 初始化sourceid和图片一一对应
	 */
	private void initSourceImageMap(){
		// Each source id is a distinct power of two, from 1 up to 2^37, mapped to a normal and
		// pressed drawable pair; getSourceResouce falls back to this table for ids that are not
		// generic other sources.
		allSourceImageMap = new ImageHashMap();
		List<Integer> youkuList = new ArrayList<Integer>();
		youkuList.add(R.drawable.source_youku_com);
		youkuList.add(R.drawable.source_youku_pressed);
		allSourceImageMap.put(SteelDataType.getLong(1L), youkuList);
		
		List<Integer> sinaList = new ArrayList<Integer>();
		sinaList.add(R.drawable.source_sina_com);
		sinaList.add(R.drawable.source_sina_pressed);
		allSourceImageMap.put(SteelDataType.getLong(256L), sinaList);
		
		List<Integer> sohuList = new ArrayList<Integer>();
		sohuList.add(R.drawable.source_souhu_com);
		sohuList.add(R.drawable.source_souhu_pressed);
		allSourceImageMap.put(SteelDataType.getLong(2L), sohuList);
		
		List<Integer> wuliuList = new ArrayList<Integer>();
		wuliuList.add(R.drawable.source_56_com);
		wuliuList.add(R.drawable.source_56_pressed);
		allSourceImageMap.put(SteelDataType.getLong(64L), wuliuList);
		
		List<Integer> letvList = new ArrayList<Integer>();
		letvList.add(R.drawable.source_letv_com);
		letvList.add(R.drawable.source_letv_pressed);
		allSourceImageMap.put(SteelDataType.getLong(16L), letvList);
		
		List<Integer> fengxingList = new ArrayList<Integer>();
		fengxingList.add(R.drawable.source_fengxing_com);
		fengxingList.add(R.drawable.source_fengxing_pressed);
		allSourceImageMap.put(SteelDataType.getLong(32L), fengxingList);
		
		List<Integer> ppsList = new ArrayList<Integer>();
		ppsList.add(R.drawable.source_pps_com);
		ppsList.add(R.drawable.source_pps_pressed);
		allSourceImageMap.put(SteelDataType.getLong(1024L), ppsList);
		
		List<Integer> aiqiyiList = new ArrayList<Integer>();
		aiqiyiList.add(R.drawable.source_aiqiyi_com);
		aiqiyiList.add(R.drawable.source_aiyiqi_pressed);
		allSourceImageMap.put(SteelDataType.getLong(4L), aiqiyiList);
		
		List<Integer> tengxuList = new ArrayList<Integer>();
		tengxuList.add(R.drawable.source_tengxun_com);
		tengxuList.add(R.drawable.source_tengxun_pressed);
		allSourceImageMap.put(SteelDataType.getLong(8L), tengxuList);
		
		List<Integer> tudouList = new ArrayList<Integer>();
		tudouList.add(R.drawable.source_tudou_com);
		tudouList.add(R.drawable.source_tudou_pressed);
		allSourceImageMap.put(SteelDataType.getLong(128L), tudouList);

		List<Integer> dywList = new ArrayList<Integer>();
		dywList.add(R.drawable.source_dianyingwang_com);
		dywList.add(R.drawable.source_dianyingwang_pressed);
		allSourceImageMap.put(SteelDataType.getLong(4096L), dywList);
		
		List<Integer> pptvList = new ArrayList<Integer>();
		pptvList.add(R.drawable.source_pptv_com);
		pptvList.add(R.drawable.source_pptv_pressed);
		allSourceImageMap.put(SteelDataType.getLong(512L), pptvList);
		
		List<Integer> cntvList = new ArrayList<Integer>();
		cntvList.add(R.drawable.source_cntn_com);
		cntvList.add(R.drawable.source_cntn_pressed);
		allSourceImageMap.put(SteelDataType.getLong(8192L), cntvList);
		
		
		List<Integer> mangguoList = new ArrayList<Integer>();
		mangguoList.add(R.drawable.source_mangguo_com);
		mangguoList.add(R.drawable.source_mangguo_pressed);
		allSourceImageMap.put(SteelDataType.getLong(32768L), mangguoList);
		
		List<Integer> huashuList = new ArrayList<Integer>();
		huashuList.add(R.drawable.source_huashu_com);
		huashuList.add(R.drawable.source_huashu_pressed);
		allSourceImageMap.put(SteelDataType.getLong(16384L), huashuList);
		
		List<Integer> xinlanList = new ArrayList<Integer>();
		xinlanList.add(R.drawable.source_xinlan_com);
		xinlanList.add(R.drawable.source_xinlan_pressed);
		allSourceImageMap.put(SteelDataType.getLong(65536L), xinlanList);
		
		List<Integer> fenghuangList = new ArrayList<Integer>();
		fenghuangList.add(R.drawable.source_fenghuang_com);
		fenghuangList.add(R.drawable.source_fenghuang_pressed);
		allSourceImageMap.put(SteelDataType.getLong(8388608L), fenghuangList);
		
		List<Integer> xunleiList = new ArrayList<Integer>();
		xunleiList.add(R.drawable.source_xunlei_com);
		xunleiList.add(R.drawable.source_xunlei_pressed);
		allSourceImageMap.put(SteelDataType.getLong(536870912L), xunleiList);
		
	
		List<Integer> wangyiList = new ArrayList<Integer>();
		wangyiList.add(R.drawable.source_wangyi_com);
		wangyiList.add(R.drawable.source_wangyi_pressed);
		// Ids from 2^31 upward need the long suffix because they do not fit in an int.
		allSourceImageMap.put(SteelDataType.getLong(2147483648l), wangyiList);
		
		
		List<Integer> cutvList = new ArrayList<Integer>();
		cutvList.add(R.drawable.source_cutv_com);
		cutvList.add(R.drawable.source_cutv_pressed);
		allSourceImageMap.put(SteelDataType.getLong(4194304), cutvList);
		
		List<Integer> acfunList = new ArrayList<Integer>();
		acfunList.add(R.drawable.source_acfun_com);
		acfunList.add(R.drawable.source_acfun_pressed);
		allSourceImageMap.put(SteelDataType.getLong(4294967296l), acfunList);
		
		List<Integer> biliList = new ArrayList<Integer>();
		biliList.add(R.drawable.source_bili_com);
		biliList.add(R.drawable.source_bili_pressed);
		allSourceImageMap.put(SteelDataType.getLong(8589934592l), biliList);
		
		List<Integer> yytList = new ArrayList<Integer>();
		yytList.add(R.drawable.source_yyt_com);
		yytList.add(R.drawable.source_yyt_pressed);
		allSourceImageMap.put(SteelDataType.getLong(137438953472l), yytList);
		
		
	}
	
	/**
	 * Quality ids are the single flags 1, 2, 4 and 8, plus 0 for default; any other id, including
	 * a combined sum such as 3, yields an empty string, which showMvProperties skips.
	 */
	public String getQualityStringByQualityId(int qualityid){
		String quality = "";
		switch (qualityid) {
		case 0:
			quality = "默认";
			break;
		case 1:
			quality = "标清";
			break;
		case 2:
			quality = "高清";
			break;
		case 4:
			quality = "超清";
			break;
		case 8:
			quality = "蓝光";
			break;
		default:
			break;
		}
		return quality;
	}
	
	/**
	 * 根据rateid显示rate的类型
	 * @param rateid
	 * @return
	 */
	public String getRateByRateId(int rateid){
		String rate = "";
		switch (rateid) {
		case 0:
			rate = "原始比例";
			break;
		case 1:
			rate = "16 : 9";
			break;
		case 2:
			rate = "4 : 3";
			break;
		case 3:
			rate = "全屏";
			break;
		default:
			break;
		}
		return rate;
	}
	/**
	 * 语言为空或暂无时显示默认
	 * @param language
	 * @return
	 */
	public String getLanguageByLanguage(String language){
		// Both the 暂无 placeholder and an empty value come back as 默认; any other string is returned
		// unchanged.
		if("暂无".equals(language)){
			language = "默认";
		}else if(SteelDataType.isEmpty(language)) {
			language = "默认";
		}
		
		
		return language;
	}

	
	/**
	 * 根据信息解析选中的清晰度list
	 * @param data
	 * @return
	 */
	private List<Integer> getqualityByindex(String data){
		
		// Splits a quality flag sum into flags, largest first, subtracting 8, 4, 2 and 1 at most
		// once each: 7 gives [4, 2, 1], 5 gives [4, 1], 13 gives [8, 4, 1]. If the parse throws,
		// index stays -1 and the list is empty.
		int index = -1;
		try {
			index = SteelDataType.getInteger(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Integer> list = new ArrayList<Integer>();
		
		if(index-8>=0){
			
			list.add(8);
			index-=8;
		}
		if(index-4>=0){
			list.add(4);
			index-=4;
		}
		if(index-2>=0){
			list.add(2);
			index-=2;
		}
		if(index-1>=0){
			list.add(1);
			index-=1;
		}
		return list;
	}
	
	
	private MvSourceUrlModel currentMvSourceUrlModel;
	
	
	
	public int getLanguageFromData(int language){
		return 0;
	}
	
	
	
	/**
	 * 示例数据
	 * @return
	 */

	  private Map<String,Map<String,String>> getTestData()
	  {
		    // Builds a fixed two-language map in the shape updateData expects, source id strings
		    // mapped to quality flag sums; for example source 8 with 5 offers qualities 4 and 1.
		    Map<String,Map<String,String>> allMap = new HashMap<String, Map<String,String>>();
		    Map<String,String> aMap = new HashMap<String, String>();
		    aMap.put("2", "7");
		    aMap.put("4", "7");
		    aMap.put("8", "5");
		    aMap.put("16", "3");
		    allMap.put("国语", aMap);
		    Map<String,String> bMap = new HashMap<String, String>();
		    bMap.put("2", "7");
		    bMap.put("8", "5");
		    bMap.put("16", "3");
		    allMap.put("英语", bMap);
		  return allMap;
	 }
	  
	  /**
	   * 设置mv当前默认的信息
	   * @param defSourceid
	   * @param defRate
	   * @param defQuality
	   * @param defLanguage
	   */
	public void setMvDefaultValue(String defSourceid,int defRate,int defQuality,String defLanguage){
		long sid = -1;
		
		// If the parse throws NumberFormatException, sid stays -1.
		try {
			 sid = SteelDataType.getLong(defSourceid);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		this.defSourceid = sid;
		this.defQuality = defQuality;
		this.defRate = defRate;
		this.defLanguage = defLanguage;
		Log.i("GGGG", "=="+"defSourceid==="+defSourceid+"==defRate=="+defRate
				+"==defQuality=="+defQuality+"==defLanguage=="+defLanguage);
		showMvProperties(defSourceid,defRate,defQuality,defLanguage);
		
	}
	private void showMvProperties(String defSourceid,int defRate,int defQuality,String defLanguage){
		
		
		// Only the icon for the source id is shown, using the pressed drawable at index 1; the
		// name view shows the language in parentheses unless it is empty or a placeholder, so a
		// plain language L shows as (L).
		String quantity = getQualityStringByQualityId(defQuality);
		if(!SteelDataType.isEmpty(quantity)){
			currentSelectTv2.setText(quantity);
		}
		
		String rate = getRateByRateId(defRate);
		if(!SteelDataType.isEmpty(rate)){
			currentSelectTv1.setText(rate);
		}
		
		List<Integer> sourceList=getSourceResouce(defSourceid);
		if(!SteelDataType.isEmpty(sourceList)){
			// Needs the two-item pair; a missing or shorter list leaves the icon and language
			// label unchanged.
			if(sourceList.size()>=2){
				// One pressed drawable is replaced by a separate menu variant; every other id uses
				// its own pressed drawable.
				if(sourceList.get(1)==R.drawable.source_aiyiqi_pressed){
					currentSelectIconTv0.	setBackgroundResource(R.drawable.menu_source_aiyiqi_pressed);
				}else{
					currentSelectIconTv0.	setBackgroundResource(sourceList.get(1));
				}
			
				
				String currentLang = "";
				if(StringUtils.isNotEmpty(defLanguage) && !defLanguage.contains("暂无") && !defLanguage.contains("默认")){
					currentLang = defLanguage;
				}

				currentSelectNameTv0.setTextSize(22);
				currentSelectNameTv0.setText(StringUtils.isNotEmpty(currentLang)?("("+currentLang+")"):"");
			}
		}
	}
	  
	/**
	 * 设置电视当前默认的信息
	 * @param rate
	 * @param autoStart
	 * @param addChannel
	 */
	public void setTvDefaultValue(int rate,int autoStart,int addChannel){
		this.defRate = rate;
		this.defAutoStart = autoStart;
		this.defAddChannel = addChannel;
		showTvProperties(rate,autoStart,addChannel);
	}
	
	private void showTvProperties(int defRate,int autoStart,int addChannel){
		// The first row shows the rate as text, so the icon view is hidden and the name view
		// enlarged to 28.
		String rate = getRateByRateId(defRate);
		if(!SteelDataType.isEmpty(rate)){
			currentSelectIconTv0.setVisibility(View.GONE);
			currentSelectNameTv0.setTextSize(28);
			currentSelectNameTv0.setText(rate);
		}
		// A stored 0 shows autoStartInfos[1] and any other value shows autoStartInfos[0];
		// addChannel is used as an index directly, so it must be 0 or 1.
		autoStart = autoStart==0?1:0;
		currentSelectTv1.setText(autoStartInfos[autoStart]);
		currentSelectTv2.setText(addChannelInfos[addChannel]);
	}
	
	public void setMusicDefaultValue(int defModel,int defReate,int defQuality){
		// Stores only rate and quality; the play mode is displayed but not kept, so updateData
		// rereads it from preferences.
		this.defRate = defReate;
		this.defQuality = defQuality;
		showMusicProperties(defModel,defReate,defQuality);

		
	}
	private void showMusicProperties(int defModel,int defReate,int defQuality){
		// The rate label is read from the defRate field, so that field must be set before this
		// runs; defModel indexes playModelInfo and must be 0 or 1.
		String rate = getRateByRateId(defRate);
		String quantity = getQualityStringByQualityId(defQuality);
		
		if(!SteelDataType.isEmpty(defModel)){
			currentSelectIconTv0.setVisibility(View.GONE);
			currentSelectNameTv0.setTextSize(28);
			DebugUtil.i("DDDD", "playModelInfo[defModel]  "+playModelInfo[defModel]);
			currentSelectNameTv0.setText(playModelInfo[defModel]);
		}
		
		currentSelectTv1.setText(rate);
		currentSelectTv2.setText(quantity);
	}
	
	//获取默认的语言的位置
	private int getDefaultLanguagePos(String language){
		
		// Returns the index of language in languageList, or 0 when it is null, empty or absent, so
		// the first language is the fallback.
		int selectPos=0;
		
		if(language == null||language.equals(""))
		{
			return 0;
		}
		
		for(int i=0;i<languageList.size();i++)
		{
			if(language.equals(languageList.get(i)))
			{
				selectPos=i;
				break;
			}
		}
		return selectPos;
	}
	
	/**
	 * 获取sourceid与当前语言在source列表中的position
	 * @param sourceid
	 * @param defLang
	 * @return
	 */
	private int getDefaultSourcePos(long sourceid,String defLang){
		
		// Matches the whole id_language entry, so the same id under another language does not
		// match; with no match position 0 is returned. Example: id 8 and language L look for 8_L.
		int selectPos=0;
		for(int i=0;i<currentSourceList.size();i++)
		{
			if(currentSourceList.get(i).equals(sourceid+"_"+defLang))
			{
				selectPos=i;
				break;
			}
		}
		return selectPos;
	}
	
	/**
	 * 获取当前清晰度在list中的position
	 * @param quality
	 * @return
	 */
	private int getDefQualityPos(int quality)
	{
		// Position of the quality id in currentQualityList, or 0 when absent; since the list is
		// built largest first, the fallback is the highest quality.
		int selectPos=0;
		for(int i=0;i<currentQualityList.size();i++)
		{
			if(currentQualityList.get(i).intValue() == quality)
			{
				selectPos=i;
				break;
			}
		}
		return selectPos;
	}
	
	
	/**
	 * 将sourceList排序
	 * @param sourceList
	 * @param sortList
	 * @return
	 */
	public List<String> sortSourceList(List<String> sourceList,long[] sortList){
		
		// Orders entries by the id sequence in sortList and keeps only entries whose id appears
		// there: [8_a, 2_a, 16_b] with sortList {2, 8} gives [2_a, 8_a]. An id listed twice
		// repeats its entries, and with a null or empty input the original list is returned.
		List<String> list  = new ArrayList<String>();
		
		if(sourceList != null && sourceList.size() > 0 && sortList != null && sortList.length > 0)
		{
			for (int i = 0; i < sortList.length; i++) {
				long sourceid = SteelDataType.getLong(sortList[i]);
				for (int j = 0; j < sourceList.size(); j++) {
					String key = sourceList.get(j);
					// Compares the text before the first underscore with the id written as a
					// decimal string.
					if(key.split("_")[0].equals(sourceid+""))
					{
						list.add(key);
					}
				}
			}
		}
		else
		{
			list = sourceList;
		}
		Log.i("aaa", "sourceList===="+list);
		return list;
	}
	
	public void updateData(Map<String,Map<String,String>> dataMap,long[] sortList,MvApplication mvApplication,int type,String mvid){
		// Rebuilds the right-hand lists from dataMap and reconciles the stored defaults with them;
		// language, then source, then quality each fall back to position 0 when the stored value
		// is not offered. Any exception is printed and ends the rebuild early, leaving the lists
		// as far as they got.
		try {
			// A null application keeps the current image map.
			if(mvApplication != null){
				source_imageid_map = mvApplication.getSource_imageid_map();
			}
			allCurrentMap = dataMap;
			// Existing lists are cleared in place, so any holder of the same list object sees the
			// new contents.
			if(languageList == null){
				languageList= new ArrayList<String>();
			}else {
				languageList.clear();
			}
			if(currentQualityList == null){
				currentQualityList= new ArrayList<Integer>();
			}else {
				currentQualityList.clear();
			}
			if(currentSourceList == null){
				currentSourceList= new ArrayList<String>();
			}else {
				currentSourceList.clear();
			}
			if(currentRateList == null){
				currentRateList = new ArrayList<Integer>();
			}else{
				currentRateList.clear();
			}
			Object[] keyObjects = allCurrentMap.keySet().toArray();
			for (int i = 0; i < keyObjects.length; i++) {
				String key = (String) keyObjects[i];
				if(!"infos".equals(key)){
					languageList.add(key);
				}
			}
			// selectArray[3] and defLanguage first snap to an offered language, which decides
			// whose map supplies the sources and quality flags below.
			if (languageList.size()>0) {
				selectArray[3] = getDefaultLanguagePos(defLanguage);
				defLanguage = languageList.get(selectArray[3]);
				Log.i("aaa", "selectArray[3]==="+selectArray[3]);
				for (int i = 0; i < languageList.size(); i++) {
					String langKey = languageList.get(i);
					Map<String, String> map = allCurrentMap.get(langKey);
					Log.i("aaa", ""+map.keySet().toArray());
					// Each source id under each language becomes one id_language entry, so an id
					// offered in two languages yields two entries.
					for (Object objects : map.keySet().toArray()) {
						String tem = (String) objects;
						currentSourceList.add(SteelDataType.getLong(tem)+"_"+langKey);
					}
				}
				if(currentSourceList.size()>0){
					// Sorting can drop entries whose ids are absent from sortList, so positions
					// are looked up only after it.
					currentSourceList = sortSourceList(currentSourceList, sortList);
					selectArray[0]  = getDefaultSourcePos(defSourceid,defLanguage);
					// The source id and language are re-read from the chosen entry, so an unknown
					// default source becomes the first entry after sorting.
					defSourceid = SteelDataType.getLong(currentSourceList.get(selectArray[0]).split("_")[0]);
					defLanguage = currentSourceList.get(selectArray[0]).split("_")[1];
					// The language position is recomputed because the chosen entry may carry a
					// different language than the one picked above.
					selectArray[3] = getDefaultLanguagePos(defLanguage);
					Map<String, String> map = allCurrentMap.get(defLanguage);
					// Example with getTestData: source 8 in a language whose map holds 8 mapped to
					// 5 gives the quality list [4, 1].
					String qualityString = map.get(defSourceid+"");
					Log.i("aaa", "qualityString===="+qualityString);
					List<Integer> list = getqualityByindex(qualityString);
					for (int j = 0; j < list.size(); j++) {
						currentQualityList.add(list.get(j));
					}
				}
				// A stored quality that this source does not offer falls back to position 0: a
				// stored 2 with list [4, 1] becomes 4.
				if (currentQualityList.size()>0) {
					selectArray[2] =  getDefQualityPos(defQuality);
					defQuality = currentQualityList.get(selectArray[2]);
				}
			}
			// The rate list is refilled even when no language exists, so the ratio row keeps its
			// four entries.
			for (int i = 0; i < 4; i++) {
				currentRateList.add(i);
			}
			// A fresh model carries the rebuilt lists; the adapters are pointed at it below
			// through DataAdapter.updateData.
			MvSourceUrlModel sModel = new MvSourceUrlModel(0, 0, 0, 0);
			sModel.setLanguageList(languageList);
			sModel.setQualityList(currentQualityList);
			sModel.setSourceList(currentSourceList);
			sModel.setRateList(currentRateList);
			
			currentMvSourceUrlModel = sModel;
			
			Log.i("aaa", "lang==="+languageList);
			Log.i("aaa", "quality===="+currentQualityList);
			Log.i("aaa", "source==="+currentSourceList);
			Log.i("aaa", "rate===="+currentRateList);
			if(type == 0){
				
				sourceAdapter.updateData(TYPE_SOURCE,currentMvSourceUrlModel);
				rateAdapter.updateData(TYPE_RATE, currentMvSourceUrlModel);
				qualityAdapter.updateData(TYPE_QUALITY, currentMvSourceUrlModel);
				showMvProperties(defSourceid+"", defRate, defQuality, defLanguage);
		
			}else if (4 == type) {
				rateAdapter.updateData(TYPE_RATE, currentMvSourceUrlModel);
				qualityAdapter.updateData(TYPE_QUALITY, currentMvSourceUrlModel);
				DebugUtil.i("DDDD", "updata  "+mvid+"playModel    "+sharedPreferenceUtil.getInt(mvid+"playmodel",0));
				// The play mode shown is the one saved under mvid + playmodel, or 0 when none is
				// stored.
				showMusicProperties(sharedPreferenceUtil.getInt(mvid+"playmodel",0),defRate,defQuality);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 列表的点击事件
	 */
	public void setListViewLinstener(){
		
		// Installs the right-list listeners: selection moves the item highlight and arrows, click
		// and Enter or centre both go through rightItemClick, and DPAD_LEFT, Back and Escape leave
		// the list. Must run after initView, which looks up rightListView.
		rightListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {

							Log.i("aaa", "onItemSelected===="+position);
							// The row tag is the adapter type set in getView; source rows, type 0,
							// use a different focus drawable and are highlighted only when a
							// drawable pair exists for their id.
							if(rightListView.hasFocus()&&SteelDataType.getInteger(view.getTag())!=0){
								
								// lastListFocusView is the previously highlighted row; clearing it
								// first keeps a single highlighted row.
								if(lastListFocusView!=null){
									View lastfoucsview = lastListFocusView.findViewById(R.id.mv_menu_item_layout);
									lastfoucsview.setBackgroundDrawable(null);
								}
								View layout= view.findViewById(R.id.mv_menu_item_layout);
								layout.setBackgroundResource(R.drawable.mv_menu_focus_en);
								lastListFocusView=view;
							}
							else if(rightListView.hasFocus()&&SteelDataType.getInteger(view.getTag())==0){
									//视频源
								
								ImageView i_view=(ImageView) view.findViewById(R.id.sourceimg);
								// The image view's tag holds the source id placed there by
								// getView.
								long foucsSourceId=SteelDataType.getLong(i_view.getTag());
								List<Integer> list=getSourceResouce(foucsSourceId+"");
								if(lastListFocusView!=null){
									View lastfoucsview = lastListFocusView.findViewById(R.id.mv_menu_item_layout);
									lastfoucsview.setBackgroundDrawable(null);
									
									ImageView lastSoureFoucesView=(ImageView) lastListFocusView.findViewById(R.id.sourceimg);
									SteelDataType.getLong(lastSoureFoucesView.getTag());
								}
								if(list!=null){
									View focuesview = view.findViewById(R.id.mv_menu_item_layout);
									focuesview.setBackgroundResource(R.drawable.mv_menu_focus_check);
									lastListFocusView=view;
								}
							}
			
			
			
			// Arrow visibility depends on the list size, looked up from the row tag, and on the
			// selected position.
			if(view!=null){
				DebugUtil.i("TAG", "onitemselect view =="+view.getWidth()+":"+view.getHeight());
				int type = SteelDataType.getInteger(view.getTag());
				int count = getAdapterCount(type);
				//更新上下箭头状态
				resetUpOrDownView(count,position);
				if(menuFocusChangeCallback != null)
				{
					menuFocusChangeCallback.onFocusChange();
				}
				
			}
		}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// With nothing selected, neither arrow is shown.
				mMenuListDownView.setVisibility(View.GONE);
				mMenuListUpView.setVisibility(View.GONE);
				
				
			}
		});
		
        /**
         * 列表项点击时处理选择
         */
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				rightItemClick(position);
			}
		});
		
		rightListView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				// lastDownKeycode is also set here, so onFocusChange sees keys pressed inside the
				// list; DPAD_LEFT is consumed on key down, while Enter, centre, Back and Escape
				// act on key up.
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					lastDownKeycode = keyCode;
				    switch(keyCode)
				    {
				    case KeyEvent.KEYCODE_DPAD_LEFT:
					    	//焦点回到左侧当前选中项
					    	if(optionViews[leftSelectIdx] != null)
							{
					    		// leftSelectIdx names the row whose list is shown, so focus
					    		// returns to that row rather than to the nearest view.
					    		optionViews[leftSelectIdx].requestFocus();
					    		
							}
					    	return true;
				    	default:;
				    }
				}
				else if(event.getAction() == KeyEvent.ACTION_UP){
					switch(keyCode)
					{
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_CENTER:
							Log.i("aaa", "enter");
							// Enter acts on the selected position, the same path a click takes.
							rightItemClick(rightListView.getSelectedItemPosition());
							return true;
							
					case KeyEvent.KEYCODE_BACK:
					case KeyEvent.KEYCODE_ESCAPE:
                        dismissDialog();
						return true;
					}
					
				}
				return false;
			}
		});
		
		
	}
	
	
	
	
	
	/**
	 * 切换视频源更新list的清晰度
	 * @param sourcePos
	 */
	private void changeSourceData(int sourcePos){

		// Refills currentQualityList from the flag sum stored for the entry at selectArray[0] in
		// defLanguage's map, then keeps defQuality if the new list offers it, or else takes the
		// first entry. If the new list is empty, defQuality stays as it was.
		Map<String, String> map = allCurrentMap.get(defLanguage);
		long sourceid = SteelDataType.getLong(currentSourceList.get(selectArray[0]).split("_")[0]);
		String id = map.get(sourceid+"");
		currentQualityList.clear();
		List<Integer> list = getqualityByindex(id);
		for (int i = 0; i < list.size(); i++) {
			currentQualityList.add(list.get(i));
		}
		selectArray[2] = getDefQualityPos(defQuality);
		if(selectArray[2]<currentQualityList.size()){
			defQuality = currentQualityList.get(selectArray[2]);
		}
	
	}
	
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {
		// Handles left-row keys on key down; Back dismisses the popup but returns false so the
		// event continues, while DPAD_RIGHT is consumed.
		boolean result = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			lastDownKeycode = keyCode;
		    switch(keyCode)
		    {
		    case KeyEvent.KEYCODE_BACK:
		    	dismissDialog();
			    break;
		    case KeyEvent.KEYCODE_DPAD_RIGHT:
		    	Log.i("aaa", "in MvPopupMenu onkey===="+keyCode);
		    	Log.i("aaa", "in MvPopupMenu getFirstVisiblePosition===="+rightListView.getFirstVisiblePosition());
		    	//右侧列表请求焦点
                rightListView.requestFocus();
                // The selection is set after requestFocus because gaining focus runs
                // settleUnselected, which clears it; this order leaves the first visible item
                // selected.
                rightListView.setSelection(rightListView.getFirstVisiblePosition());
                result = true;
				break;
		    	default:;
		    }
		}
		return result;
	}
    /**
     * Last key pressed down on a left row or on the right list; onFocusChange uses it to tell
     * whether a left row lost focus by moving right.
     */
    private int lastDownKeycode = -1;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		//看下当前焦点位置处于哪个view
		DebugUtil.i("GGGG", "==onFocusChange=="+hasFocus);
		
		// The callback fires on every focus change, whether gained or lost.
		if(this.menuFocusChangeCallback != null)
		{
			menuFocusChangeCallback.onFocusChange();
		}
		if (hasFocus) {
			
			if(v!= null)
			{
				// Gaining focus on a left row sets the right list's adapter for that row and sets
				// leftSelectIdx, as onClick does.
				if("left".equals(SteelDataType.getString(v.getTag())))
				{
					v.setBackgroundResource(R.drawable.player_menu_left_foucs_background_3);
					if(v.getId() == R.id.player_menu_2_layout)
					{
						//添加清晰度获取焦点 
						if(showType == 0 || showType == 4){
							if(qualityAdapter.getCount()>=1){
								rightListView.setAdapter(qualityAdapter);
							}else{
								rightListView.setAdapter(qualityAdapter);
							}
						}
						else
						{ 
							//添加上下台
							rightListView.setAdapter(addChannelAdapter);
						}
						leftSelectIdx = TYPE_QUALITY;
					}
					else if(v.getId() == R.id.player_menu_1_layout)
					{
						//添加比例获取焦点
						if(showType == 0)
						{
							if(rateAdapter.getCount()>=1){
								rightListView.setAdapter(rateAdapter);
							}else{
								rightListView.setAdapter(rateAdapter);
								
							}
						}
						else if(showType == 4)
						{
							//显示音乐比例
							rightListView.setAdapter(rateAdapter);
						}
						else
						{
							//添加开机启动
							rightListView.setAdapter(autoStartAdapter);
						}
						leftSelectIdx = TYPE_RATE;
					}
					else if(v.getId() == R.id.player_menu_0_layout)
					{
						
						if(showType == 0)
						{
							//添加视频源获取焦点
							Log.i("GGGG", "====count==="+sourceAdapter.getCount()+"===list=="+currentSourceList.toString());
							if(sourceAdapter.getCount()>=1){
								rightListView.setAdapter(sourceAdapter);
							}else{
								rightListView.setAdapter(sourceAdapter);
							}
						}
						else if(showType == 4)
						{
							// 加播放模式
							rightListView.setAdapter(playModelAdapter);
						}
						else
						{
							//添加屏幕比例
							if(rateAdapter.getCount()>=1){
								rightListView.setAdapter(rateAdapter);
							}else{
								rightListView.setAdapter(rateAdapter);
							}
						
							
						}
						leftSelectIdx = TYPE_SOURCE;
					}
					// Focus sets preView too, so onClick ignores a later click on the focused row.
					preView = v;
					
				}
				else if(v.getId() == R.id.player_menu_right_listview)
				{//右侧list焦点
					//设置按钮背景
					settleUnselected(rightListView);
				}
			}
		} 
		else if(!hasFocus)
		{
			if(v != null && "left".equals(SteelDataType.getString(v.getTag())))
			{
				// A row left through DPAD_RIGHT keeps a selected background to mark which list is
				// open; any other exit clears it.
				if(lastDownKeycode != KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					v.setBackgroundDrawable(null);
				}
				else
				{
					Log.i("GGGG", "====player_menu_selected_background_4===");
					v.setBackgroundResource(R.drawable.player_menu_selected_background_4);
				}
			}
		}
	}
	

	/**
	 * Without this callback rightItemClick does nothing, not even updating the def* fields.
	 */
	public void setOnMenuCallback(OnMenuCallback onMenuCallback){
		mOnMenuCallback = onMenuCallback;
		
	}
	
	/**
	 * Notified on focus changes, left-row clicks and right-list selections.
	 */
	public void setOnMenuFocusChangeCallback(MenuFocusChangeCallback menuFocusChangeCallback){
		this.menuFocusChangeCallback = menuFocusChangeCallback;
		
	}
	
	
	
	//让左侧第一项获取焦点
	public void firstViewRequestFocus(){
		// Rows 1 and 2 are cleared because a row left through DPAD_RIGHT keeps its selected
		// background after losing focus.
		if(leftView0!=null){
			leftView0.requestFocus();
		
			for (int j = 1; j < optionViews.length; j++) {
				optionViews[j].setBackgroundDrawable(null);
			}
			
		}
	}
	
	/**
	 * Returns the normal and pressed drawable pair for a source id string. When the application
	 * map applies, meaning isNotOtherSource returns false, the three generic other-source
	 * selectors map to fixed pairs; every other case looks the id up in allSourceImageMap.
	 */
	public List<Integer> getSourceResouce(String sourceid){
		List<Integer> sourcelist;
		if(source_imageid_map!=null&&!MvApplication.isNotOtherSource(sourceid)){
			// The value is unboxed to int, so the map must hold an entry for this id whenever this
			// branch is taken.
			int resouceBitmap=source_imageid_map.get(sourceid);
			if(resouceBitmap==R.drawable.btn_source_other_one_selector){
				sourcelist=new ArrayList<Integer>();
				sourcelist.add(R.drawable.source_other_comm_one);
				sourcelist.add(R.drawable.source_other_pressed_one);
			}else if(resouceBitmap==R.drawable.btn_source_other_two_selector){
				sourcelist=new ArrayList<Integer>();
				sourcelist.add(R.drawable.source_other_comm_two);
				sourcelist.add(R.drawable.source_other_pressed_two);
			}else if(resouceBitmap==R.drawable.btn_source_other_three_selector){
				sourcelist=new ArrayList<Integer>();
				sourcelist.add(R.drawable.source_other_comm_three);
				sourcelist.add(R.drawable.source_other_pressed_three);

			}else{
				sourcelist=allSourceImageMap.get(SteelDataType.getLong(sourceid));
				
			}
			
		}else{
			sourcelist=allSourceImageMap.get(SteelDataType.getLong(sourceid));
		}
		
		return sourcelist;
	}
	
	
	

	@Override
	public void onClick(View v) {
		// A click on the already active row does nothing; otherwise the old row's highlight is
		// cleared, or all rows when none was active, before the new row is highlighted.
		if(v == preView) 
		{
			return;
		}
		if("left".equals(SteelDataType.getString(v.getTag())))
		{
			if(menuFocusChangeCallback != null)
			{
				menuFocusChangeCallback.onFocusChange();
			}
		
			if(preView != null)
			{
				preView.setBackgroundDrawable(null);
			}
			else
			{
				cleanFocusView();
			}
			preView = v;
			v.setBackgroundResource(R.drawable.player_menu_left_foucs_background_3);
			if(v.getId() == R.id.player_menu_2_layout)
			{
				//添加清晰度获取焦点
				if(showType == 0 || showType == 4){
					rightListView.setAdapter(qualityAdapter);
				}else{
					rightListView.setAdapter(addChannelAdapter);
				}
				
				
				
				leftSelectIdx = TYPE_QUALITY;
			}
			else if(v.getId() == R.id.player_menu_1_layout)
			{
				//添加比例获取焦点
				if(showType == 0 || showType == 4){
					rightListView.setAdapter(rateAdapter);
				}else{
					rightListView.setAdapter(autoStartAdapter);
				}
				leftSelectIdx = TYPE_RATE;
				
			}
			else if(v.getId() == R.id.player_menu_0_layout)
			{
				//添加视频源获取焦点
				if(showType == 0){
					Log.i("GGGG", "====count==="+sourceAdapter.getCount()+"===list=="+currentSourceList.toString());
					rightListView.setAdapter(sourceAdapter);
				}else{
					// Row 0 is play mode for music and screen ratio for live TV.
					rightListView.setAdapter(showType == 4 ? playModelAdapter : rateAdapter);
				}
				
				
				leftSelectIdx = TYPE_SOURCE;
			}

			// requestFocusFromTouch leaves touch mode and moves focus to the clicked row, so
			// onFocusChange runs for it as well.
			v.requestFocusFromTouch();
		}
	}
	
	/**
	 * For live TV the sourceId, quality and language slots carry auto start, channel-key direction
	 * and an empty or "0" string; for music row 0 the language slot carries the play mode
	 * position.
	 */
	public interface OnMenuCallback{
		/**
		 * 右侧列表项点击后的回调
		 */
		public void onMenuCallback(int showType,int leftIdx,long sourceId,int rate,int quality,String language);
		public void onMenuCallback(int showType);
	}
	
	public interface MenuFocusChangeCallback{
		/**
		 * 焦点改变
		 */
		public void onFocusChange();
	}
	
	/**
	 * 处理右侧列表项的点击
	 * @param posistion
	 */
	public  void rightItemClick(int posistion){
		// Dispatches on leftSelectIdx, the row whose list is shown, then on showType; each branch
		// updates one def* field from the clicked position and reports the set.
		if(mOnMenuCallback != null)
		{
			switch (leftSelectIdx) {
			case TYPE_SOURCE:
				if(showType == 0)
				{
					//点击视频源
					if(posistion < sourceAdapter.getCount())
					{
						// getItemId returns the position itself, so sourcePos equals posistion.
						int sourcePos = (int) sourceAdapter.getItemId(posistion);
						String s_l = currentSourceList.get(posistion);
						// The entry is split at the underscore, so 8_L gives source 8 and language
						// L, and both replace the stored defaults before the quality list is
						// recomputed.
						defSourceid = SteelDataType.getLong(s_l.split("_")[0]);
						defLanguage = s_l.split("_")[1];
                        // changeSourceData runs before the callback, so the defQuality reported is
                        // the value it settles on.
                        changeSourceData(sourcePos);
						mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, defLanguage);
						Log.i("GGGG", "sid==="+defSourceid+"--defRate---"+defRate+"---defQuality---"+defQuality+"--defLanguage--"+defLanguage);

					}
				}
				else if(showType == 4){
					// The clicked position is the play mode index, sent in the language slot as a
					// string.
					int modelPos = (int )playModelAdapter.getItemId(posistion);
					mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, modelPos+"");
				}
				else
				{ 
					//点击屏幕比例
					if(posistion < rateAdapter.getCount())
					{
						int rate = posistion;
						// Positions map straight to rate ids because currentRateList holds 0 to 3
						// in order.
						defRate = currentRateList.get(rate);
						mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defAutoStart, defRate, defAddChannel, "");
						Log.i("GGGG", "leftSelectIdx==="+leftSelectIdx+"--defAutoStart---"+defAutoStart+"---defRate---"+defRate+"--defAddChannel--"+defAddChannel);
					}
				}
				break;
			case TYPE_RATE:
				if(showType == 0)
				{
					//点击视频比例
					if(posistion < rateAdapter.getCount())
					{
						int rate = posistion;     
						defRate = currentRateList.get(rate);
						mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, defLanguage);
						// After a rate choice, the close callback is also told false.
						if(menuCloseCallBack != null)
						{
							menuCloseCallBack.MenuCloseOrOpenCallBack(false);
						}
						Log.i("GGGG", "sid==="+defSourceid+"--defRate---"+defRate+"---defQuality---"+defQuality+"--defLanguage--"+defLanguage);
					}
				}else if (showType == 4) {
					int rate = posistion;
					defRate = currentRateList.get(rate);
					mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, defLanguage);
					if(menuCloseCallBack != null)
					{
						menuCloseCallBack.MenuCloseOrOpenCallBack(false);
					}
					Log.i("GGGG", "sid==="+defSourceid+"--defRate---"+defRate+"---defQuality---"+defQuality+"--defLanguage--"+defLanguage);
				}
				else
				{ 
					//点击开机启动
					defAutoStart = posistion==0?1:0;
					// The auto-start index is inverted before it is stored and reported, which
					// mirrors the inversion in showTvProperties.
					mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defAutoStart, defRate, defAddChannel, "");

				}
				break;
			case TYPE_QUALITY:
				if(showType == 0)
				{
					//点击清晰度
					if(posistion < qualityAdapter.getCount())
					{
					   // The position maps to a quality id through currentQualityList; for example
					   // position 1 of [4, 1] gives 1.
					   int quality = posistion;
					   defQuality = currentQualityList.get(quality);
					   mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, defLanguage);
	                   Log.i("GGGG", "sid==="+defSourceid+"--defRate---"+defRate+"---defQuality---"+defQuality+"--defLanguage--"+defLanguage);
					}
				}else if (showType == 4) {
					   if (posistion<qualityAdapter.getCount()) {
						int quality = posistion;
						defQuality = currentQualityList.get(quality);
						mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defSourceid, defRate, defQuality, defLanguage);
						Log.i("GGGG", "sid==="+defSourceid+"--defRate---"+defRate+"---defQuality---"+defQuality+"--defLanguage--"+defLanguage);
					}
				}
				
				else
				{
					//ADD_CHANNEL 点击上下换台
					int addChannel = posistion;
					// The position is the index into addChannelInfos.
					defAddChannel = addChannel;
					mOnMenuCallback.onMenuCallback(showType, leftSelectIdx, defAutoStart, defRate, defAddChannel, "0");
				}
				break;
				
			case TYPE_LANGUAGE:
				break;
			default:
				break;
			}
		}
	}

    
	/**
	 * 
	 * 获取左侧键点击的adapter总数
	 */
	public int getAdapterCount(int type){
		// Takes a row tag, which is an adapter type; fixed-array types use the array length, and
		// type 3 or any unknown value gives 0.
		int count = 0;
		if(type == 0)
		{
			count = sourceAdapter.getCount();
		}
		else if(type == 1)
		{
			count = rateAdapter.getCount();
		}
		else if(type == 2)
		{
			count = qualityAdapter.getCount();
		}
		else if(type == 4)
		{
			count = autoStartInfos.length;
		}
		else if(type == 5)
		{
			count = addChannelInfos.length;
		}else if(type == 6)
		{
			count = playModelInfo.length;
		}
		return count;
	}
	
	
	
	/**
	 * 
	 * 获取左侧键点击的0,1,2的adapter
	 */
	public DataAdapter getAdapter(int type){
		// Returns only the adapters behind row indices 0 to 2; other types give null, as does any
		// of these three that was not built for the current mode.
		return type == 0?sourceAdapter:(type == 1?rateAdapter:(type == 2? qualityAdapter:null));
	}
	/**
	 * 根据position判断上下两个button是否显示
	 */
	public void resetUpOrDownView(int size,int position){
		DebugUtil.i("TAG", "resetUpOrDownView ="+rightListView.getFirstVisiblePosition()+"/"+rightListView.getLastVisiblePosition()+"/"+rightListView.getDividerHeight());
		// Lists of three or fewer hide both arrows; longer lists hide up on the first item and
		// down on the last. For size 5: position 0 shows only down, position 4 only up, and
		// position 2 both.
		if(position == 0&&size>3)
		{
			mMenuListUpView.setVisibility(View.GONE);
		}
		else if(size<=3){
			mMenuListUpView.setVisibility(View.GONE);
		}
		else
		{
			mMenuListUpView.setVisibility(View.VISIBLE);
			
		}
		
		if(position == (size - 1) &&size>3)
		{
			mMenuListDownView.setVisibility(View.GONE);
		}
		else if(size<=3){
			mMenuListDownView.setVisibility(View.GONE);
			
		}
		else
		{
			mMenuListDownView.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	
	/**
	 * 记录右侧选中item View
	 */
	private View lastListFocusView=null;

	/**
	 * Slot 0 is the chosen source position, 2 the quality position and 3 the language position;
	 * updateData and changeSourceData set them.
	 */
	private int[] selectArray = new int[4];
	
	
	
	/**
	 * One class serves every right-hand list; type picks which list or fixed array backs the
	 * count, the items and the row layout.
	 */
	class DataAdapter extends BaseAdapter{
		int type;
		
		List<Integer> rateList;
		List<Integer> quaList;
		List<String> langList;
		List<String> adpter_sourceList;
		List<String> modelList;
		int clickItem;
		MvSourceUrlModel dataModel;
		/**
		 * Lists are read from the model here and again in updateData; the play mode, auto-start
		 * and channel-key lists come from the outer arrays instead.
		 */
		public DataAdapter(int type,MvSourceUrlModel model){
			this.type = type;
			this.langList = model.getLanguageList();
			this.quaList = model.getQualityList();
			this.rateList = model.getRateList();
			this.adpter_sourceList = model.getSourceList();
		}
		@Override
		public int getCount() {
			int count = 0;
			if(type == TYPE_SOURCE)
			{
				count =  adpter_sourceList.size();
			}
			else if(type == TYPE_RATE)
			{
				count = rateList.size();
			}
			else if(type == TYPE_QUALITY)
			{
				count = quaList.size();
			}
			else if(type == TYPE_LANGUAGE)
			{
				count = langList.size();
			}
			else if(type == TYPE_AUTO_START)
			{
				count = autoStartInfos.length;
			}
			else if(type == TYPE_ADD_CHANNEL)
			{
				count = addChannelInfos.length;
			}
			else if (type == TYPE_PALYMODEL) {
				count = playModelInfo.length;
				DebugUtil.i("lulu", "count == "+count);
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object result = null;
			if(type == TYPE_SOURCE)
			{
				result =  adpter_sourceList.get(position);
			}
			else if(type == TYPE_RATE)
			{
				result = rateList.get(position);
			}
			else if(type == TYPE_QUALITY)
			{
				result = quaList.get(position);
			}
			else if(type == TYPE_LANGUAGE)
			{
				result =  langList.get(position);
			}
			else if(type == TYPE_AUTO_START)
			{
				result = autoStartInfos[position];
			}
			else if(type == TYPE_ADD_CHANNEL)
			{
				result = addChannelInfos[position];
			}
			else if (type == TYPE_PALYMODEL) {
				result = playModelInfo[position];
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			// rightItemClick relies on ids being equal to positions.
			return position;
		}

		
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mv_menu_item, null);
			// Three or more rows use a scaled height of 98 and fewer use 147, so three short rows
			// and two tall ones both add up to 294.
			if(getCount()>=3){
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(GetScreenSize.autofitX(150),GetScreenSize.autofitY(98));
				convertView.setLayoutParams(layoutParams);
			}else{
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(GetScreenSize.autofitX(150),GetScreenSize.autofitY(147));
				convertView.setLayoutParams(layoutParams);
				 
			}
			
			TextView textView = (TextView) convertView.findViewById(R.id.mv_menu_tv_item);
			ImageView soureImageView=(ImageView) convertView.findViewById(R.id.sourceimg);
			TextView langview = (TextView) convertView.findViewById(R.id.mv_menu_tv_lang);
			RelativeLayout sourceLayout=(RelativeLayout) convertView.findViewById(R.id.mv_menu_source_layout);
			// The row's tag is the adapter type, read back by onItemSelected and getAdapterCount.
			convertView.setTag(type);
			// The source layout is hidden by default and shown only for source rows, where the
			// text view is hidden instead.
			sourceLayout.setVisibility(View.GONE);
			textView.setTag(position);
			if(type ==TYPE_SOURCE)
			{  

				soureImageView.setTag(position);
				long sourceId=SteelDataType.getLong(adpter_sourceList.get(position).split("_")[0]);
				// The image tag ends up holding the source id, replacing the position set just
				// above; onItemSelected reads it back as a long.
				soureImageView.setTag(sourceId);
				String langid=adpter_sourceList.get(position).split("_")[1];//获取语言
				//获取资源文件
				List<Integer> sourcelist=MvPopupMenu.this.getSourceResouce(sourceId+"");
				if(sourcelist!=null&&sourcelist.size()>0)
				{
					// Index 1 of the pair is the pressed drawable.
					int resId=sourcelist.get(1);
					soureImageView.setImageResource(resId);
				}	
                
				sourceLayout.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
				// The placeholder language is shown as the default label, the same mapping
				// getLanguageByLanguage makes.
				langview.setText(langid.replace("暂无", "默认"));
				textView.setTag(position);
				
			}
			else if(type == TYPE_RATE)
			{
				textView.setText(getRateByRateId(rateList.get(position)));
			}
			else if(type == TYPE_QUALITY)
			{
				String quality = getQualityStringByQualityId(quaList.get(position));
				textView.setText(quality);
				textView.setTag(position);
				
			}
			else if(type == TYPE_AUTO_START)
			{
				textView.setText(autoStartInfos[position]);
			}
			else if(type == TYPE_ADD_CHANNEL)
			{
				textView.setText(addChannelInfos[position]);
			}
			else if (type == TYPE_PALYMODEL) {
				textView.setText(playModelInfo[position]);
				DebugUtil.i("lulu", "  textView.setText == " +playModelInfo[position] );
			}
			return convertView;
		}
		

		class ViewHolder{
			ImageView flagView;
			ImageView imageView;
			TextView langView;
			TextView textView;
		}
		
		public void setClickItem(int item){
			this.clickItem = item;
			this.notifyDataSetInvalidated();
		}
		
		/**
		 * The type may change here too; notifyDataSetChanged makes the list redraw from the newly
		 * read lists.
		 */
		public void updateData(int type,MvSourceUrlModel sModel){
			this.type = type;
			this.langList = sModel.getLanguageList();
			this.quaList = sModel.getQualityList();
			this.rateList = sModel.getRateList();
			this.adpter_sourceList = sModel.getSourceList();
			this.notifyDataSetChanged();
		}
		
		
		
		
		
		
	}
	
	/**
	 * 设置list未选中的状态
	 * @param v
	 */
	public void settleUnselected(View v){
		// Finds a method named setSelectionInt declared on ListView and calls it through
		// reflection with -1 to clear the selection. If no such method exists, the loop matches
		// nothing and nothing changes; reflective failures are printed and ignored.
		Class<ListView> c;
		try {
			c = (Class<ListView>) Class.forName("android.widget.ListView");
			Method[] flds = c.getDeclaredMethods();

			for(Method f:flds) {
				if("setSelectionInt".equals(f.getName())) {
					f.setAccessible(true);
					// -1 equals AdapterView.INVALID_POSITION, meaning no selected item.
					f.invoke(v, -1);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

}
