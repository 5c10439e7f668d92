/*
 * Shows one app's picture and downloads its package when the user clicks the screen, presses an
 * arrow key or gives the voice command "install". onCreate reads the AppBean from the "infor"
 * extra, creates a DownloadUtils bound to myHandle, registers the install receiver, binds the root
 * view and loads the picture into it. Each trigger first checks whether the package is already
 * installed; if not, startDownloadTask opens the progress dialog and runs downFile on a worker
 * thread, whose messages myHandle turns into dialog updates. The voice scene is registered in
 * onResume and released in onPause, with onQuery and onExecute handling it in between.
 */
package com.smart.comprehensive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bean.AppBean;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.selfdefineview.XiriDownloadView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.DownloadUtils;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.UniversalDialog;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadActivity extends BaseActivity implements ISceneListener,View.OnClickListener{

    /**
     * Stays null when the intent has no "infor" extra, so every use below first checks for null or
     * empty.
     */
    private AppBean appBean;//下载的应用实体
    private FinalBitmap xBitmapUtils = null;//xbitmap
    /**
     * Built with myHandle so the worker thread can post progress to the UI thread;
     * startDownloadTask replaces it with a new instance for each download.
     */
    private DownloadUtils mDownloadBiz;//下载实体类
    private BitmapCallBack xCallback = null;//xbitmap回调监听
    /**
     * execDownload recreates dialog and contentView together; myHandle updates contentView only
     * while dialog is showing.
     */
    private Dialog dialog = null;//下载进度对话框
    private XiriDownloadView contentView = null;//下载进度箭头view
    private RelativeLayout root;//整体UI
    /**
     * Registered in setReciever during onCreate and unregistered in onDestroy, so it lives as long
     * as the activity.
     */
    private InstallAndUninstallListener reciever = null;//广播接收器
    private BitmapDisplayConfig displayConfig = null;//显示图片的配置类
    /**
     * Serves as the loading image, the load-failure image and the fallback background in
     * xCallback.
     */
    private Bitmap defaultBitmap = null;//默认图片
    /**
     * Initialised in onResume and released in onPause, so voice commands reach this screen only
     * while it is in the foreground.
     */
    private ScenePlus mScene;
    private Feedback mFeedback;
    private LinearLayout allToastMessage;
    private TextView tvToastMessage;
    private Toast mToast;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order because myHandle, a field initializer, already exists before
        // DownloadUtils gets it, and loadingPicture draws into root, which initView must set
        // first.
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().replaceNormalActivity(this);
        setContentView(R.layout.download);
        mScene = new ScenePlus(this);
        mFeedback = new Feedback(this);
         if (getIntent().hasExtra("infor")) {
            // Without this extra a download still starts under the name "weizhi.apk", but with no
            // URL it ends at once in message 10004.
            appBean = (AppBean) getIntent().getSerializableExtra("infor");
        }
        mDownloadBiz = new DownloadUtils(myHandle,getApplicationContext());
        setReciever();//注册广播接收器监听
        initView();//初始化各个view
        loadingPicture();//加载图片
    }


    private void showToastMessage(String msg,int duration) {
        // msg must not be null, since it is trimmed before it is shown.
        UniversalDialog.Builder ensurecancelDialog = new UniversalDialog.Builder(getApplicationContext());
        ensurecancelDialog.showToastMessage(msg.trim(), duration);
    }

    
    /**
     * 注册广播接收器监听
     */
    private void setReciever(){
    	reciever = new InstallAndUninstallListener();
    	IntentFilter myIntentFilter = new IntentFilter();
    	// The receiver hears only this single app-defined action.
    	myIntentFilter.addAction("com.garbetia.PACKAGE_ADDED");
    	registerReceiver(reciever , myIntentFilter);
    }
    
    /**
     * 初始化加载显示图片
     */
    private void loadingPicture(){
        xBitmapUtils= BitmapLoadHelp.getBitmapUtils(this, 4);
        displayConfig = new BitmapDisplayConfig();
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_setting);
        displayConfig.setLoadfailBitmap(defaultBitmap);
        displayConfig.setLoadingBitmap(defaultBitmap);
        // Puts the loaded bitmap behind the container view, using setBackground from API 16 and
        // the older setBackgroundDrawable below that. When the bitmap is missing but the container
        // exists, the default image is used instead.
        xCallback = new BitmapCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void loadOver(Bitmap bitmap, String url, View container) {
            	
                if (bitmap != null && container != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            container.setBackground(new BitmapDrawable(bitmap));
                        } else {
                            container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!SteelDataType.isEmpty(container) && SteelDataType.isEmpty(bitmap)) {
                        container.setBackgroundDrawable(new BitmapDrawable(defaultBitmap));
                    }
                }
            }
        };

        // The image loads only when both the bean and its picture URL are present; otherwise root
        // keeps the background from its layout.
        if (!SteelDataType.isEmpty(appBean) && !SteelDataType.isEmpty(appBean.getPicture())) {
            xBitmapUtils.display(root, appBean.getPicture(), displayConfig,xCallback);
        }
        if (appBean != null) {
            DebugUtil.i("+++++++++++++++++++++++++", appBean.getPicture());
        }
    }
    
    
    private void initView(){
    	root = (RelativeLayout) findViewById(R.id.download_root);
    	// Clicks on root start the download check in onClick; the voice "install" command also
    	// arrives here via performClick.
    	root.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
    	
        super.onResume();
        mScene.init(this);
    }

    /**
     * 方向键：未安装时开始下载
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // All four arrow keys are consumed, returning true whether a download starts or the toast
        // appears; other keys fall through to the superclass.
        boolean ret = true;
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	// If the bean names a package that is installed, only the toast is shown. A null bean
        	// skips the check and downloads as "weizhi.apk".
        	if (!SteelDataType.isEmpty(appBean) && !SteelDataType.isEmpty(appBean.getPackageName()) && ActivityUtil.isAvilibleApplication(this, appBean.getPackageName())) {
        		// 已经下载安装过了
        		showToastMessage(getString(R.string.not_download_again),2000);
            }else {
            	startDownloadTask(appBean != null ? appBean.getAppName() : "weizhi.apk");
            }
            break;
        default:
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
    @Override
    protected void onPause() {
    	
        super.onPause();
        mScene.release();
    }

    @Override
    protected void onStop() {
    	
        super.onStop();
        // Releases the image loader whenever the activity leaves the screen.
        xBitmapUtils.onDestroy();
    }
    
    @Override
    protected void onDestroy() {
    	
 	   //移除广播接收器
 	   unregisterReceiver(reciever);
       // Unregistering first pairs with the registration made in onCreate.
       super.onDestroy();
       ScreenManager.getScreenManager().removeNormalActivity(this);
    }
    
    /**
     * Xiri 上下文
     */
    @Override
    public String onQuery() {
        // This id must equal the scene string that onExecute compares against, or commands are
        // ignored.
        String mSceneId = "com.smart.comprehensive.activity.DownloadActivity";
        HashMap<String, String[]> mMap = new HashMap<String, String[]>();

        // The key is the number in string form, matching the "117000000" that onExecute checks.
        String key = String.valueOf(117000000);
        String[] value = {"返回", "返回上级界面", "退出"};
        String key1 = "install";
        String[] value1 = {"安装应用", "下载"};

        mMap.put(key, value);
        mMap.put(key1, value1);

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.makeScenceJson(mSceneId, mMap, null, null);
        } catch (JSONException e) {
        	
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Xiri 执行响应方法
     */
    @Override
    public void onExecute(Intent paramIntent) {
    	
        // Intents for other scenes or without a command are ignored.
        if (paramIntent.hasExtra("_scene")
                && paramIntent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.DownloadActivity")
                && paramIntent.hasExtra("_command")) {
        	
            // begin is called before any feedback so that the replies below belong to this intent.
            mFeedback.begin(paramIntent);
            String command = paramIntent.getStringExtra("_command");

            if (command.equals("117000000")) {
            	
                doBack();// xiri 返回响应
            }else if(command.equals("install")){
            	
            	mFeedback.feedback("安装应用",2);
            	// Going through performClick makes the voice command pass the same installed check
            	// as a real click.
            	root.performClick();
            }
        }
    }
    
    private void doBack() {
    	
        mFeedback.feedback("返回",2);
        onXiriBackPressed();
    }

    // Xiri 返回：需要时先回到主界面，再关闭当前界面
    public void onXiriBackPressed() {
    	
        // When ScreenManager reports true for "load", MainActivity is started with isXiri set
        // before this screen finishes; otherwise it just finishes.
        boolean isend = ScreenManager.isExitsApp("load");
        if (isend) {
            Intent mIntent =new Intent(this, MainActivity.class);
            mIntent.putExtra("isXiri", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_out);
        }

        this.finish();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_root:
			if (!SteelDataType.isEmpty(appBean) && !SteelDataType.isEmpty(appBean.getPackageName()) && ActivityUtil.isAvilibleApplication(this, appBean.getPackageName())) {
        		// 已经下载安装过了
        		showToastMessage(getString(R.string.not_download_again),2000);
            }else {
            	startDownloadTask(appBean != null ? appBean.getAppName() : "weizhi.apk");
            }
			
			break;

		default:
			break;
		}
		
	}
	
	
    /**
     * 开始请求网络，下载应用
     */
    public void startDownloadTask(final String appName) {
        // A new download starts only when none is running. The fresh DownloadUtils replaces the
        // previous one, which the dialog's back key may have told to stop.
        if (mDownloadBiz != null && !mDownloadBiz.isLoading()) {
            mDownloadBiz = new DownloadUtils(myHandle, getApplicationContext());
            execDownload();//显示下载进度dialog
            // With no URL the dialog is still shown and at once receives the failure message
            // 10004.
            if (!SteelDataType.isEmpty(appBean) &&!SteelDataType.isEmpty(appBean.getAppUrl())) {
                final String path = appBean.getAppUrl();
                // 下载文件
                new Thread() {
                    public void run() {
                        // downFile runs off the UI thread, so all progress reaches the screen
                        // through myHandle.
                        mDownloadBiz.downFile(path, appName);
                    }
                }.start();
            } else {
                myHandle.sendEmptyMessage(10004);// 下载失败
            }
        }
    }
    
    /**
     * 下载进度框
     */
    private void execDownload() {
        // Any open dialog is closed first so that only one progress dialog and one contentView
        // exist.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(this, R.style.loading_dialog);
        contentView = new XiriDownloadView(this);
        dialog.setContentView(contentView,
                new LinearLayout.LayoutParams(GetScreenSize.autofitX(580), GetScreenSize.autofitY(370)));
        contentView.setBackgroundResource(R.drawable.apk_download_dialog);
        if (!SteelDataType.isEmpty(appBean) && !SteelDataType.isEmpty(appBean.getAppName())) {
            contentView.setAlertInfo(appBean.getAppName());
        } else {
            contentView.setAlertInfo("");
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back or Escape, on key release, closes the dialog and flags the running download
                // to stop; returning false leaves the key to default handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP &&
                        (i == KeyEvent.KEYCODE_BACK || i == KeyEvent.KEYCODE_ESCAPE)) {
                    dialog.dismiss();
                    // 终止下载
                    if (mDownloadBiz != null) {
                        mDownloadBiz.setStopDownload(true);
                    }
                }
                return false;
            }
        });
        dialog.show();
    }
    
    
	/**
	 * Created during construction on the main thread, so messages are handled there. Every case
	 * checks that the dialog is showing, so messages that arrive after a cancel change nothing.
	 */
	private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 下载完成，进行安装
                case 10003:
                    String appName = (String) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setDownloadState("正在安装中...");
                        // Shows the installing state, then 10005 closes the dialog 2000 ms later.
                        myHandle.sendEmptyMessageDelayed(10005,2000);
                    }
                    break;
                case 10005:
                    // 关闭下载进度框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                /**显示进度**/
                case 10002:
                    // For this message msg.obj must be a String holding the progress text.
                    String msgRate = (String) msg.obj;
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setProgressRate(msgRate);
                    }
                    break;
                // 开始下载
                case 10006:
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setDownloadState("正在下载中...");
                    }
                    break;
                /**下载失败，提示**/
                case 10004:
                    // 下载失败，提示
                    if (dialog != null && dialog.isShowing()) {
                        contentView.setProgressRate("fail网络异常");
                    }
                    break;
                /**下载失败，提示**/
                case 10001:
                    // 下载失败，无SD卡或无读写权限
                    if (dialog != null && dialog.isShowing()) {
                        // The missing-SD-card or no-permission case shows its own text instead of
                        // the network one.
                        contentView.setProgressRate("fail不存在SD卡或者无读写权限");
                    }
                    break;
            }
        }
    };
    
    /**
	 * 应用安装广播接收器
	 */
	public class InstallAndUninstallListener extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
        	DebugUtil.i("Kestrel", "=====接收apk安装成功广播  === action = "+intent.getAction()+",packageName = "+intent.getStringExtra("packageName"));
            // Only this action is handled; its "packageName" extra is compared with the bean's
            // package when both are present.
            if(intent.getAction().equals("com.garbetia.PACKAGE_ADDED")){//安装成功
            	String packageName = intent.getStringExtra("packageName");
            	if (!SteelDataType.isEmpty(appBean) && !SteelDataType.isEmpty(appBean.getPackageName()) && !SteelDataType.isEmpty(packageName) ){
            		if (appBean.getPackageName().equals(packageName)) {
					}
				}
             }
        }
    }
}
