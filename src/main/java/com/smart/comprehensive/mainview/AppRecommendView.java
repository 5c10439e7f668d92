/*
 * Builds the app recommendation panel: it inflates a layout holding an AppRecommandScrollView,
 * fetches the app list on a background thread and hands that list to the scroller on the main
 * thread. getRecommandAppList posts request 35 with a "coversion" parameter and stores the result,
 * or null, both on the application object and in the list field. It then signals AppHandler, which
 * fills the scroller or clears it. A second handler, returned by getHandler, moves the selection
 * to an index sent in message 10000001. The list field is written by the worker thread and read by
 * both handlers.
 */
package com.smart.comprehensive.mainview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.comprehensive.activity.MainActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.selfdefineview.AppRecommandScrollView;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 应用推荐的view
 */
public class AppRecommendView {
	/**
	 * @Description: 申请获取APP列表成功
	 */
	public static final int MSG_GET_LIST_SUCCESSS = 0x01;
	/**
	 * @Description: 修改滚动位置
	 */
	public static final int MSG_CHANGE_SCROLL_DISTANCE = 0x02;
	/**
	 * @Description: 加载app列表
	 */
	private static final int MSG_APP_LIST = 0x03;
	private Context mContext = null;
	private AppHandler mHandler = null;
	private XiriHandler mXiriHandler = null;
	private View rootView = null;
	private MvApplication mvApplication = null;
	private List<AppBean> list = new ArrayList<AppBean>();
	/**
	 * @Description: 应用滑动条
	 */
	private AppRecommandScrollView scroller = null;
	private MainActivity.FocusChangeCallBack mCallBack = null;
	
	public AppRecommendView(Context context){
		mContext = context;
		mvApplication = (MvApplication) mContext.getApplicationContext();
		// Both handlers use the main looper, so their handleMessage runs on the UI thread where
		// the scroller may be touched.
		mXiriHandler = new XiriHandler(mContext.getMainLooper());
		mHandler = new AppHandler(mContext.getMainLooper());
		initView();
	}
	/**
	 * @Description: 初始化
	 */
	private void initView() {
		rootView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.application_recommand, null);
		scroller = (AppRecommandScrollView) rootView.findViewById(R.id.application_recommand_scrollview);
	}
	public void setContext(Context context){
		mContext = context;
		// Replacing the handlers means a handler obtained earlier through getHandler is no longer
		// the one this view returns.
		mXiriHandler = new XiriHandler(mContext.getMainLooper());
		mHandler = new AppHandler(mContext.getMainLooper());
	}
	public void getRecommandAppList() {
		new Thread(){
			@Override
			public void run() {
                Map<String,String> volumePara = new HashMap<String,String>();
                volumePara.put("coversion", mvApplication.getDeviceCompanyCoversion());
                VoiceRequestTools vrt = VoiceRequestTools.getInstance();
				VoiceResponse voiceRespone = vrt.httpPostNew(mContext, 35, volumePara);
				// A missing response and an empty app list are treated alike: the shared list and
				// the local field become null, so MSG_APP_LIST clears the scroller.
				if (SteelDataType.isEmpty(voiceRespone) || SteelDataType.isEmpty(voiceRespone.getAppList())) {
					mvApplication.setAppList(null);
					list = null;
				}else{
					mvApplication.setAppList(voiceRespone.getAppList());
					// The field takes whatever the application returns after setAppList, not the
					// response list directly.
					list = mvApplication.getAppList();
				}
				// The UI update is posted rather than done here because this code runs on the
				// worker thread.
				mHandler.sendEmptyMessage(MSG_APP_LIST);
			}
		}.start();
	}
	public View getView() {
		return rootView;
	}

	/**
	 * @Description: app界面回调到mainactivity处
	 * @param callBack
	 */
	public void setmCallBack(MainActivity.FocusChangeCallBack callBack) {
		mCallBack = callBack;
		// When the scroller is null the callback is only stored; it still reaches the scroller
		// later through setApplicationDataList.
		if(scroller != null){
			scroller.set5AppCallBack(mCallBack);
		}
	}
	public void firstViewQequestFocus(){
		scroller.setFirstFocus();
	}
	/**
	 * @Description: 重置第一个view的背景
	 */
	public void resetFirstView(boolean isClear) {
		scroller.resetFirstView(isClear);
	}
	public void uninstallReciever(Context ctx) {
		scroller.uninstallReciever(ctx);
	}
	public void setReciever(Context ctx) {
		scroller.setReciever(ctx);
	}
	/**
	 * @Description: 获取应用列表
	 * @return
	 */
	public String[] getApplicationNames() {
		// Returns null, not an empty array, when the list is null or empty; names keep list order.
		if (!SteelDataType.isEmpty(list)&&list.size() > 0) {
			int size = list.size();
			String[] names = new String[size];
			for (int i = 0; i < size; i++) {
				names[i] = list.get(i).getAppName();
			}
			return names;
		}
		return null;
	}
	public Handler getHandler(){
		return mXiriHandler;
	}
	private class AppHandler extends Handler{

		public AppHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AppRecommendView.MSG_APP_LIST:
				// list may be null here if the last request failed, in which case all app views
				// are removed.
				if (!SteelDataType.isEmpty(list)&&list.size() > 0) {
					scroller.setApplicationDataList(list,mCallBack);
				}else{
					scroller.removeAllViews();
				}
				break;
			default:
				break;
			}
		}
	}
	private class XiriHandler extends Handler{

		public XiriHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is converted to an int and must lie in [0, list.size()). With 5 apps, index
			// 4 selects the last view and index 5 is ignored.
			case 10000001:
				DebugUtil.i("ryan", "AppRecommendView->XiriHandler::SteelDataType.isEmpty(msg.obj) = " + SteelDataType.isEmpty(msg.obj) + ",SteelDataType.isNumeric(msg.obj) = " + SteelDataType.isNumeric(msg.obj));
				if (!SteelDataType.isEmpty(msg.obj)) {
					int index = SteelDataType.getInteger(msg.obj);
					if(!SteelDataType.isEmpty(scroller)&&!SteelDataType.isEmpty(list)&&list.size() > index&&index >= 0){
						scroller.setCurrentView(index);
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
