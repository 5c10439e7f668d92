/*
 * Login dialog for Baidu Pan. initView must run first: it inflates the layout, binds the fields
 * and creates the BaiduYunBiz with mHandler, and initStartInfo and startLoginBtn both rely on the
 * views it binds. Clicking login checks the input, then passes the credentials to
 * BaiduYunBiz.Login, and the result comes back as mHandler messages. On success the handler saves
 * or clears the stored credentials according to the checkbox, dismisses the dialog and starts
 * BaiduListActivity. On failure it shows a network or system error text.
 */
package com.smart.comprehensive.baidu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.smart.comprehensive.autofit.AutoEditText;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.baidu.activity.BaiduListActivity;
import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.BaiduShareUtils;
import com.smart.comprehensive.baidu.utils.BaiduSharedPrefUtils;
import com.smart.comprehensive.utils.NetworkUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

public class BaiduPanLoginDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater inflater;
	private AutoEditText mEditUser;
	private AutoEditText mEditPsw;
	private CheckBox mCheck;
	private ImageButton mLoginBtn;
	private AutoTextView mBaiduAlertView;

	private BaiduYunBiz mBaiduYunBiz;

	private View contentView;

	/**
	 * Message codes matched in mHandler's switch. Any other what value is ignored.
	 */
	public static final int BAIDU_LOGIN_SUCCESS = 1000001;
	public static final int BAIDU_LOGIN_FAIL = 1000002;
	public static final int BAIDU_DISMISS_DIALOG = 1000005;

	private String mUserName;
	private String mPassWord;

	public BaiduPanLoginDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public BaiduPanLoginDialog(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
	 * view updates below run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BAIDU_LOGIN_SUCCESS:
				// mUserName and mPassWord were captured in onClick just before Login was called,
				// so these are the credentials that succeeded.
				if (mCheck.isChecked()) {
					BaiduShareUtils.saveLoginInfo(mUserName, mPassWord,
							mContext);
				} else {
					BaiduShareUtils.cleanLoginInfo(mContext);
				}
				if (isShowing()) {
					mBaiduAlertView.setText("登录成功，正在进入");
					if (isShowing()) {
						dismiss();
					}
				}
				startBaiduMainActivity();
				break;
			case BAIDU_LOGIN_FAIL:
				// The failure text depends on the network state at this moment, not on any detail
				// in the message.
				if (!NetworkUtil.isUsefulOnNetWork(mContext)) {
					mBaiduAlertView.setText("网络连接异常，请检查网络");
				} else {
					mBaiduAlertView.setText("系统错误，请稍后重试");
				}
				break;
			case BAIDU_DISMISS_DIALOG:
				if (isShowing()) {
					dismiss();
				}
				break;
			}
		}
	};

	public void initView() {
		contentView = inflater.inflate(R.layout.baidu_login_layout, null);
		mEditUser = (AutoEditText) contentView
				.findViewById(R.id.baidu_login_edit_username);
		mEditPsw = (AutoEditText) contentView
				.findViewById(R.id.baidu_login_edit_password);
		mCheck = (CheckBox) contentView.findViewById(R.id.baidu_login_check);
		mLoginBtn = (ImageButton) contentView
				.findViewById(R.id.baidu_login_btn_login);
		mLoginBtn.setOnClickListener(BaiduPanLoginDialog.this);
		mBaiduAlertView = (AutoTextView) contentView
				.findViewById(R.id.baidu_login_alert);
		getWindow();
		// The content is sized to 800 x 630 design units, scaled to the screen by GetScreenSize.
		setContentView(
				contentView,
				new LinearLayout.LayoutParams(GetScreenSize.autofitX(800),
						GetScreenSize.autofitY(630)));
		setCancelable(true);
		mBaiduYunBiz = new BaiduYunBiz(mHandler);
	}

	@Override
	public void onClick(View v) {
		String warning = getWarningInfo();
		if (mBaiduYunBiz == null) {
			mBaiduYunBiz = new BaiduYunBiz(mHandler);
		}
		// getWarningInfo returns null only when both fields have text, so the login runs only in
		// that case; otherwise the warning replaces the status text.
		if (!StringUtils.isNotEmpty(warning)) {
			mBaiduAlertView.setText("登录中");

			if (mBaiduYunBiz == null) {
				mBaiduYunBiz = new BaiduYunBiz(mHandler);
			}

			mUserName = mEditUser.getText().toString();
			mPassWord = mEditPsw.getText().toString();
			mBaiduYunBiz.Login(mUserName, mPassWord);
		} else {
			mBaiduAlertView.setText(warning);
		}
	}

	/**
	 * The username is checked before the password, so only the first empty field is reported.
	 */
	public String getWarningInfo() {
		String warning = null;
		if (!StringUtils.isNotEmpty(mEditUser.getText().toString())) {
			warning = "请输入用户名";
		} else if (!StringUtils.isNotEmpty(mEditPsw.getText().toString())) {
			warning = "密码不能为空";
		}
		return warning;
	}

	private void startBaiduMainActivity() {
		Intent intent = new Intent();
		intent.setClass(mContext, BaiduListActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 开始登录
	 */
	public void startLoginBtn() {
		// Does nothing before initView has bound the button. Otherwise it focuses the button and
		// runs onClick as if it were pressed, logging in with whatever the fields hold.
		if (mLoginBtn != null) {
			mLoginBtn.requestFocusFromTouch();
			mLoginBtn.performClick();
		}
	}

	/**
	 * 初始化预存的登录信息
	 */
	public void initStartInfo() {
		// The form is filled only when both the stored username and password are non-empty, so a
		// half-stored pair leaves the fields and checkbox untouched.
		BaiduSharedPrefUtils bsf = new BaiduSharedPrefUtils(mContext,
				"baidu");
		SharedPreferences msf = bsf.getSharedPreferences();
		String username = msf.getString(
				BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_USERNAME, null);
		String psw = msf.getString(BaiduConstant.BAIDU_SHARE_CONSTANT.BAIDU_SHARE_PASSWARD,
				null);
		if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(psw)) {
			mEditUser.setText(username);
			mEditPsw.setText(psw);
			mCheck.setChecked(true);
		}
	}
}
