/*
 * Shows an upgrade prompt as a floating window added straight to the WindowManager rather than
 * through an Activity. One shared instance comes from getChannelEpgOsdView. initAddAppView then
 * builds the window parameters, creates the inflater, inflates the layout through getView, fills
 * the content area with three fixed feature lines and adds the view. The wm and view fields are
 * static, so removeSelcetAppview and the back-key handler can remove the window without holding
 * the instance that showed it. When the upgrade is compulsory the later button is hidden, leaving
 * only the upgrade-now choice.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.comprehensive.utils.ScreenManager;
import com.garbetia.R;

public class UpdateAlertDialog extends FrameLayout{
	private Context mycontext;
	/**
	 * Once set, every later getChannelEpgOsdView call returns this object and ignores its new
	 * listeners and compulsory flag.
	 */
	private static UpdateAlertDialog mUpdateAlertDialog;
	private WindowManager.LayoutParams wParams;
	private static WindowManager wm;
	/**
	 * Static, so it outlives any one instance, and getView inflates only while it is still null.
	 */
	private static View view;
	private LayoutInflater inflater;
	private boolean _isCompulsoryUpgrade=false;
	private LinearLayout updatecontent;
	private TextView mTv;
	private static final String[] UPDATE_INFO = {
		"1.打电话.发短信",
		"2.查股票，听新闻",
		"3.听音乐"};
	private OnClickListener positiveclickListener=null;
	private OnClickListener negativeClickListener=null;

	public UpdateAlertDialog(Context context,OnClickListener positiveClickListener,OnClickListener negativeClickListener,boolean _isCompulsoryUpgrade) {
		super(context);
		mycontext=context;
	    this.positiveclickListener=positiveClickListener;
	    this.negativeClickListener=negativeClickListener;
        this._isCompulsoryUpgrade=_isCompulsoryUpgrade;
	}
	 
	public static UpdateAlertDialog getChannelEpgOsdView(Context context,OnClickListener positiveClickListener, OnClickListener negativeClickListener,boolean _isCompulsoryUpgrade) {
		if (mUpdateAlertDialog == null) {
			mUpdateAlertDialog = new UpdateAlertDialog(context,positiveClickListener,negativeClickListener,_isCompulsoryUpgrade);
		}
		return mUpdateAlertDialog;
	}
	
	 public static void removeSelcetAppview(){
		 wm.removeView(view);
	 }
	 
	/**
	 * 获取自定义布局view
	 */
	public View getView() {
		// Inflation happens only on the first call; after that the existing view is returned as it
		// is, so its listeners and button visibility keep their first values. inflater must
		// already be set, which initAddAppView does before calling here. Because inflate attaches
		// to this FrameLayout with attachToRoot true, it returns this instance, so view is the
		// dialog itself.
		if (view == null) {
			//通过inflater将升级对话框的布局关联在view对象中
			view=inflater.inflate(R.layout.about_update_dialog, this,true);
			//view中找到立即升级按钮对象
			ImageView nowUpgradeView=(ImageView) view.findViewById(R.id.updatenowdo);
			//view获取焦点
			view.requestFocusFromTouch();
			//按钮也获取焦点
			nowUpgradeView.requestFocus();
			
			ImageView laterUpgradeView=(ImageView) view.findViewById(R.id.updatelater);
			// GONE also drops the button's layout space, so no empty slot is left beside the
			// upgrade-now button.
			if(_isCompulsoryUpgrade){
				laterUpgradeView.setVisibility(GONE);
			}else{
				laterUpgradeView.setVisibility(VISIBLE);
			}
			//立即升级
			if(positiveclickListener!=null){
				nowUpgradeView.setOnClickListener(positiveclickListener);
			}
			
			//稍后升级
			if(negativeClickListener!=null){
				laterUpgradeView.setOnClickListener(negativeClickListener);
			}
		}
		return view;
	}

	/**
	 * 配置view参数
	 */
	public void initAddAppView() {
		//获取windows窗口管理
		wm = (WindowManager) mycontext.getSystemService(Context.WINDOW_SERVICE);
		//获取LayoutParams属性值
		wParams = new WindowManager.LayoutParams();
		//全屏显示
		wParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
		//布局到window上的类型TYPE_PHONE：电话类型的窗口，例如拨号框
		wParams.type    =  WindowManager.LayoutParams.TYPE_PHONE;
		//作用是窗口背景支持图片格式
		wParams.format  = PixelFormat.RGBA_8888;
		//显示位置:可以控制自定义view的居中显示
		wParams.gravity = Gravity.CENTER;
		wParams.x       = 0;
		// With CENTER gravity, x and y are offsets from the centre, so the dip2px result for -25
		// lifts the window slightly above centre.
		wParams.y    =   ScreenManager.dip2px(mycontext,-25.0F);
		//显示不透明度
		wParams.alpha   = 1;
		//自定义view的高度
		wParams.height  = ScreenManager.dip2px(mycontext,450.0F);
		//自定义view的宽度
		wParams.width   = ScreenManager.dip2px(mycontext, 600.0F);
		//实例化LayoutInflater
		inflater = LayoutInflater.from(mycontext) ;
		// Must come after the inflater is created, because getView inflates with it.
		getView();
		
		
		updatecontent=(LinearLayout) 
		UpdateAlertDialog.view.findViewById(R.id.updatecontent);
		// Clearing first stops repeated calls from stacking duplicate rows under the old ones.
		updatecontent.removeAllViews();
		
		for(int i=0;i<=UPDATE_INFO.length-1;i++){
			// Inflated with a null parent, so each row takes its layout params from the
			// LinearLayout it is added to.
			mTv=(TextView) inflater.inflate(R.layout.about_update_textview,null);
			mTv.setText(UPDATE_INFO[i]);
			updatecontent.addView(mTv);
		}
		
		// Adds the same object that dispatchKeyEvent and removeSelcetAppview later remove.
		wm.addView(UpdateAlertDialog.view, wParams);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of BACK triggers removal, so one press removes the window once;
		// the event is still passed to super afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			try {
				// mUpdateAlertDialog is the same object as view (see getView). Any exception, such
				// as removing a window that is no longer attached, is printed instead of
				// propagating.
				wm.removeView(mUpdateAlertDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.dispatchKeyEvent(event);
	}
 	    
}
