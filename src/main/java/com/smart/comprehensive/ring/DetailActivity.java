/*
 * Shows one ringtone's detail page and takes the user from entering a phone number, through a
 * verification code, to a server request that sets the ringtone for that number. Preview playback
 * is not done here: doPlayOrPause broadcasts play or pause intents, and MyBroadcastReceiver copies
 * start and stop broadcasts back into the button label, the animation and ListenState. Each
 * network call runs on its own thread and hands the response and mHandler to RingParseUtil.
 * Results come back as numbered messages that mHandler handles on the main thread, swapping
 * dialogs and switching sureButton between its "获取验证码" (get code) and "确定设置" (confirm setting)
 * modes. Phone history and login tokens are kept in SharedPreferenceUtil and loginMap, and onQuery
 * and onExecute expose the current screen's commands to the scene library.
 */
package com.smart.comprehensive.ring;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own view clicks through onClick, and acts as the scene listener whose onQuery
 * publishes the commands for the current screen and whose onExecute carries them out.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener, ISceneListener {
    /**
     * Values of selectId. They tell mOnNumberInputListener whether keyboard input goes to the
     * phone field or to the verification-code field.
     */
    public static final int NUMBER_INPUT_VIEW = 1;
    public static final int CHECK_INPUT_VIEW = 2;
    /**
     * Values of ListenState. mOnPreListenListener toggles between them, and the value is sent as
     * the flag to doPlayOrPause.
     */
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 0;
    /**
     * These message codes sit beside the numeric server result codes in mHandler's switch, so they
     * must not reuse any value handled there.
     */
    public static final int MSG_FINISH_ACTIVITY = 10004;
    public static final int MSG_SHOW_DIALOG = 10001;
    public static final int MSG_DISMISS_DIALOG = 10000;
    public static final int GET_IMAGE_SUCCESS = 10007;
    public static final int MSG_INIT_RESUME = 10010;
    public static final int RING_SET_DIY_ERROR = 5110;
    public static final int DIALOG_SHOW_TIME = 3000;
    public static final String FLAG_NO_FREE = "3";
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_SET_RING = 2;
    /**
     * Prefix for the QR text. initView appends resNo to it and loadImage renders the result into
     * the QR image view.
     */
    public static final String QR_CODE_SITE = "http://m.diyring.cc/ring/YOUR_APP_ID/";
    private ScenePlus mScene;
    private RingParseUtil mParseUtil;
    private View anim_view;
    private Button preListenButton;
    private EditText teleInputTextView;
    private LinearLayout checkLayout;
    private RingCheckTimerView checkButton;
    private TextView checkIdTextView;
    private TextView sureButton;
    private TextView detailVipFree;
    private FocusMarqueeText songNameView;
    private View rootView;
    /**
     * Set to true only in handlePreListen, that is, when the user presses the preview button on
     * this page. doPlayOrPause uses it to choose the "_scene" tag placed on the broadcast.
     */
    private boolean isDetail = false;
    /**
     * Mirrors the preview playback state. It is set from the intent, toggled by
     * mOnPreListenListener and overwritten by MyBroadcastReceiver. onPause reads it to set
     * RingActivity.isDetailPause.
     */
    private int ListenState = STATE_PAUSE;
    private Toast currToast;
    /**
     * Recent phone numbers, oldest first and newest last, capped at five by saveTelePhone. It
     * mirrors the preference keys tele_key_0 to tele_key_4, and initView pre-fills the field from
     * its last element.
     */
    private List<String> teleList = new ArrayList<String>();
    /**
     * In-memory map from phone number to login token. isLogin and getTokenByTele fall back to it
     * when the preference entry for the number holds "0".
     */
    private Map<String, String> loginMap = new HashMap<String, String>();
    private String resNo;
    private String resFileUrl;
    private String resName;
    private String resSinger;
    /**
     * Holds the phone field's text from the moment the keyboard or popup was opened.
     * handleTeleReturn compares the confirmed number with it to tell whether the user kept the
     * number that is partway through verification.
     */
    private String temptele;
    /**
     * Decides which text field receives keyboard input. handlePhoneInput and the "new number"
     * popup choice set it to NUMBER_INPUT_VIEW, and handleCheckInput sets it to CHECK_INPUT_VIEW.
     */
    private int selectId = NUMBER_INPUT_VIEW;
    private BroadcastReceiver mBroadcastReceiver;
    private RingPopupItem mRingPopupItem;
    private RingKeyBoard mRingKeyBoard;
    private ProgressDialog mProgressDialog;
    private Dialog errorDialog;
    private Dialog confirmDialog;
    private Dialog clearDialog;
    private Feedback mFeedback;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Registered once in onCreate and unregistered in onDestroy, so it keeps listening while the
     * activity is paused. mBroadcastReceiver, by contrast, is only registered between onResume and
     * onPause.
     */
    private BroadcastReceiver mStopRingReceiver;
    private RingImageActivity mImageActivity;
    /**
     * Read from the "MSG_START_MUSIC" extra. When it is true, initPreListenButtonState starts
     * playback as soon as the page opens.
     */
    private boolean START_PLAY_MUSIC = false;
    /**
     * Set to true in onDestroy and back to false in onResume. mHandler drops every message while
     * it is true, because worker threads can post results after the activity has gone.
     */
    private boolean isDestory = false;
    /**
     * Runs on the thread that created the activity. Worker threads and RingParseUtil post to it,
     * so every dialog and widget change for a network result happens here on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case below runs only while the activity is alive. The progress dialog is
            // dismissed first, so any result ends the waiting state.
            if (!isDestory) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                switch (msg.what) {
                    // setRingTone posts this before its request. The progress dialog is stored in
                    // errorDialog, so the next result case removes it through the same "dismiss
                    // errorDialog if showing" step that the result cases use.
                    case MSG_SHOW_DIALOG:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getProcessDialog();
                        errorDialog.show();
                        break;
                    case MSG_DISMISS_DIALOG:
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    case MSG_FINISH_ACTIVITY:
                        finish();
                        break;
                    // Grouped under the login-failure label. msg.obj must be a String, and it is
                    // shown as the body of the error dialog.
                    case 5105:
                    case 5006:
                    case 5104:// 登录失败
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        String err1 = (String) msg.obj;
                        StringBuilder str1 = new StringBuilder();
                        str1.append(err1);
                        errorDialog = getErrorDialog("登录失败", "", str1.toString(), "");
                        errorDialog.show();
                        break;
                    // Grouped under the failed-to-get-code label. As in the login-failure group,
                    // msg.obj is used directly as the dialog message.
                    case 5007:
                    case 5008:
                    case 5013:
                    case 9999:// 获取验证码失败
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        String err = (String) msg.obj;
                        errorDialog = getErrorDialog("获取验证码失败", "", err, "");
                        errorDialog.show();
                        break;
                    // Moves the page into the code-entry step. The button changes to "确定设置", the
                    // code row appears, focus goes to the code field and the countdown timer
                    // starts.
                    case 8101:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        if (sureButton != null) {
                            sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                            sureButton.setText("确定设置");
                        }
                        if (checkLayout != null) {
                            checkLayout.setVisibility(View.VISIBLE);
                            checkIdTextView.requestFocus();
                            checkButton.start();
                        }
                        break;
                    // Ringtone setting succeeded. The code row is hidden, the number is moved to
                    // the end of the history, the "<phone>_id" flag is stored, and the success
                    // dialog is shown; its OK button finishes the activity.
                    case 8105:// 提交彩铃成功
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        if (checkLayout != null && checkLayout.getVisibility() == View.VISIBLE) {
                            checkLayout.setVisibility(View.GONE);
                            checkButton.stop();
                        }
                        String setdiy_teleandtoken = (String) msg.obj;
                        // msg.obj must start with the 11-digit phone number. A shorter string
                        // makes substring throw on the main thread.
                        String setdiy_tele = setdiy_teleandtoken.substring(0, 11);
                        // 保存最近登录的电话
                        saveTelePhone(setdiy_tele);
                        saveHasSetdiy(setdiy_tele);
                        errorDialog = getSetDiySuccDialog();
                        errorDialog.show();
                        break;
                    // Token refresh succeeded. msg.obj is the phone number followed by the new
                    // token: "10000000000tok" gives tele "10000000000" and token "tok". The new
                    // token is stored and the ringtone request is sent again with it.
                    case 8103:
                        String new_teleandtoken = (String) msg.obj;
                        String new_tele = new_teleandtoken.substring(0, 11);
                        String new_token = new_teleandtoken.substring(11);
                        saveLogin(new_tele, new_token);
                        setRingTone(resNo, resFileUrl, resName, new_tele, new_token);
                        break;
                    // Login succeeded. msg.obj is split the same way as for 8103, the number goes
                    // into the history, the token is stored, the ringtone request is sent, and the
                    // code step is closed.
                    case 8102:// 登录成功后，提交彩铃
                        String teleandtoken = (String) msg.obj;
                        String tele = teleandtoken.substring(0, 11);
                        String token = teleandtoken.substring(11);
                        // 保存最近登录的电话
                        saveTelePhone(tele);
                        saveLogin(tele, token);
                        Log.i("aaa", "tele-----" + tele + "-------token-----" + token);
                        setRingTone(resNo, resFileUrl, resName, tele, token);
                        checkLayout.setVisibility(View.GONE);
                        checkButton.stop();
                        if (sureButton != null) {
                            sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                            sureButton.setText("确定设置");
                        }
                        break;
                    // This code and the two that follow each show a fixed "设置彩铃失败" (setting
                    // failed) dialog. Only the message text differs between them.
                    case 5002:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("设置彩铃失败", "", "很抱歉，开通彩铃失败，请稍后再试！", "");
                        errorDialog.show();
                        break;
                    case 5102:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("设置彩铃失败", "", "彩铃开通成功，个性化彩铃业务开通失败，请稍后再试！", "");
                        errorDialog.show();
                        break;
                    case 5101:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("设置彩铃失败", "", "很抱歉，开通彩铃业务失败，请稍后再试！", "");
                        errorDialog.show();
                        break;
                    // Shows a two-line hint: open the ringtone service first if it is not open,
                    // otherwise try again later.
                    case RING_SET_DIY_ERROR:
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("设置失败", "1、如果您尚未开通彩铃，请先开通。", "2、如果你已开通彩铃，请稍后再试", "");
                        errorDialog.show();
                        break;
                    // Also posted by setRingTone when the HTTP call returns null. It shows a
                    // generic "unknown error" dialog.
                    case 5555:// 未知异常
                        Log.i("aaa", "detailActivity====" + msg.what);
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("", "", "发生未知异常，请稍后再试。", "");
                        errorDialog.show();
                        break;
                    // These codes, together with 2004 below, all show the same parameter-error
                    // dialog.
                    case 1000:// 参数异常
                    case 2000:
                    case 2001:
                    case 2002:
                    case 2003:
                        Log.i("aaa", "detailActivity====" + msg.what);
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("参数异常", "", "发生错误，请稍后再试。", "");
                        errorDialog.show();
                        break;
                    case 2004:
                        Log.i("aaa", "detailActivity====" + msg.what);
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        errorDialog = getErrorDialog("参数异常", "", "发生错误，请稍后再试。", "");
                        errorDialog.show();
                        break;
                    // Token expired. The phone number and the old token are taken from msg.obj and
                    // passed to getLoginToken; the retry continues in the 8103 case once a new
                    // token arrives.
                    case 2006:// 重新获取token
                        String timeout_teleandtoken = (String) msg.obj;
                        String timeout_tele = timeout_teleandtoken.substring(0, 11);
                        String timeout_token = timeout_teleandtoken.substring(11);
                        getLoginToken(timeout_tele, timeout_token);
                        break;
                    // Token refresh failed. The stored login for the number is cleared with
                    // removeLogin, the button goes back to get-code mode, and the code row is
                    // shown again with the timer restarted.
                    case 2007:// 刷新token失败，重新登录
                        if (errorDialog != null && errorDialog.isShowing()) {
                            errorDialog.dismiss();
                        }
                        String remove_teleandtoken = (String) msg.obj;
                        String remove_tele = remove_teleandtoken.substring(0, 11);
                        if (currToast != null) {
                            currToast.cancel();
                        }
                        currToast = getToast("你还没有登录，请登录");
                        currToast.show();
                        removeLogin(remove_tele);
                        if (sureButton != null) {
                            sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                            sureButton.setText("获取验证码");
                        }
                        if (checkLayout != null) {
                            checkLayout.setVisibility(View.VISIBLE);
                            checkIdTextView.requestFocus();
                            checkButton.start();
                        }
                        break;
                    // Posted one second after each onResume. It creates the keyboard lazily if no
                    // earlier path has done so already.
                    case MSG_INIT_RESUME:
                        if (mRingKeyBoard == null) {
                            mRingKeyBoard = new RingKeyBoard(DetailActivity.this);
                            mRingKeyBoard.setOnNumberInputListener(mOnNumberInputListener);
                        }
                        break;
                    // Posted by loadImage with an Object[] of {Bitmap, ImageView}. The bitmap is
                    // set on the view that started the load.
                    case GET_IMAGE_SUCCESS:
                        Object obj = msg.obj;
                        if (obj != null && obj instanceof Object[]) {
                            Object[] arr = (Object[]) obj;
                            Bitmap bitmap = (Bitmap) arr[0];
                            ImageView mImageView = (ImageView) arr[1];
                            mImageView.setImageBitmap(bitmap);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };
    /**
     * The countdown view's label decides what happens. Only "重新获取" (get again) sends a new code
     * request for the current phone text; any other label shows a toast asking the user to wait 60
     * seconds.
     */
    private RingCheckTimerView.OnCheckTimerClick mOnCheckTimerClick = new RingCheckTimerView.OnCheckTimerClick() {
        @Override
        public void onCheckTimerClick(View v) {
            String currentText = ((RingCheckTimerView) v).getText().toString();
            if ("重新获取".equals(currentText)) {
                if (teleInputTextView != null) {
                    getRandCode(teleInputTextView.getText().toString());
                }
            } else if (!"重新获取".equals(currentText)) {
                if (currToast != null) {
                    currToast.cancel();
                }
                currToast = getToast("60秒后才能重新获取");
                currToast.show();
            }
        }
    };
    /**
     * The keyboard reports either one character or a command word such as "删除" (delete), "清空"
     * (clear), "确定" (confirm) or "返回" (back). selectId chooses which field the input goes to.
     */
    private RingKeyBoard.OnNumberInputListener mOnNumberInputListener = new RingKeyBoard.OnNumberInputListener() {
        @Override
        public void onNumberInput(String mString) {
            if (selectId == NUMBER_INPUT_VIEW) {
                String oldString = teleInputTextView.getText() + "";
                // Every command word is longer than one character, so a length-1 string is always
                // appended as typed: "138" followed by "5" gives "1385".
                if (mString.length() == 1) {
                    teleInputTextView.setText(oldString + mString);
                } else if (mString.equals("删除") && oldString.length() > 0) {
                    String newString = oldString.substring(0, oldString.length() - 1);
                    teleInputTextView.setText(newString);
                } else if (mString.equals("清空")) {
                    teleInputTextView.setText("");
                } else if (mString.equals("确定")) {
                    handleTeleReturn(mString);
                } else if (mString.equals("返回")) {
                    handleTeleReturn(mString);
                }
            } else if (selectId == CHECK_INPUT_VIEW) {
                // Edits the code field by the same append, delete-last and clear rules used for
                // the phone field.
                if (teleInputTextView != null) {
                    String oldString = checkIdTextView.getText() + "";
                    if (mString.length() == 1) {
                        checkIdTextView.setText(oldString + mString);
                    } else if (mString.equals("删除") && oldString.length() > 0) {
                        String newString = oldString.substring(0, oldString.length() - 1);
                        checkIdTextView.setText(newString);
                    } else if (mString.equals("清空")) {
                        checkIdTextView.setText("");
                    } else if (mString.equals("确定")) {
                        // Confirming while the keyboard is open closes it. Focus moves to
                        // sureButton only when exactly six characters have been entered.
                        if (mRingKeyBoard != null && mRingKeyBoard.isShowing()) {
                            if (checkIdTextView.getText().equals("")) {
                                checkIdTextView.setText("输入6位验证码");
                            } else {
                                if (checkIdTextView.getText().length() == 6) {
                                    sureButton.requestFocus();
                                }
                            }
                            mRingKeyBoard.dismiss();
                        }
                    } else if (mString.equals("返回") && teleInputTextView.length() == 0) {
                        // "返回" (back) with an empty phone field puts the code placeholder text
                        // back.
                        checkIdTextView.setText("输入6位验证码");
                    } else if (mString.equals("返回") && checkIdTextView.getText().length() == 6) {
                        sureButton.requestFocus();
                    }
                }
            }
        }
    };
    /**
     * The history popup reports either a stored number or one of its command labels. The labels
     * carry a leading space, so the checks must match " 输入新号码" (new number) and " 清除全部号码" (clear
     * all numbers) exactly.
     */
    private RingPopupItem.OnTeleInputListener mOnTeleInputListener = new RingPopupItem.OnTeleInputListener() {
        @Override
        public void onTeleInput(String teleNumber) {
            if (teleNumber.equals("返回") || teleNumber.equals(" 输入新号码") || teleNumber.equals(" 清除全部号码")) {
                // Switches from the history popup to typing a new number. The tick mark is
                // cleared, the keyboard opens in phone mode and the button returns to get-code
                // mode.
                if (teleNumber.equals(" 输入新号码")) {
                    teleInputTextView.setCompoundDrawables(null, null, null, null);
                    if (mRingKeyBoard == null) {
                        mRingKeyBoard = new RingKeyBoard(DetailActivity.this);
                        mRingKeyBoard.setOnNumberInputListener(mOnNumberInputListener);
                    }
                    mRingKeyBoard.setOutsideTouchable(true);
                    mRingKeyBoard.setFocusable(true);
                    mRingKeyBoard.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
                    selectId = NUMBER_INPUT_VIEW;
                    teleInputTextView.requestFocus();
                    String text = teleInputTextView.getText().toString();
                    temptele = text;
                    // The field is emptied only when it shows a number from the history, so a
                    // number the user has partly typed is kept.
                    if (teleList != null && teleList.contains(text)) {
                        teleInputTextView.setText("");
                    }
                    sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                    sureButton.setText("获取验证码");
                } else if (teleNumber.equals(" 清除全部号码")) {
                    // Clearing the whole history asks for confirmation first. The dialog is stored
                    // in clearDialog so scene commands 111 and 112 can press its buttons.
                    clearDialog = getDeleteDialog(teleNumber);
                    clearDialog.show();
                }
            } else {
                // A stored number was picked. A valid number gets the tick mark, and a number that
                // is already logged in skips the code step and goes straight to "确定设置".
                teleInputTextView.setText(teleNumber);
                if (checkPhone(teleNumber)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ring_i_right_img);
                    drawable.setBounds(0, 0, 30, 30);
                    teleInputTextView.setCompoundDrawables(null, null, drawable, null);
                    if (isLogin(teleNumber)) {
                        if (checkLayout != null) {
                            checkLayout.setVisibility(View.GONE);
                            checkButton.stop();
                        }
                        sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                        sureButton.setText("确定设置");
                    } else {
                        sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                        sureButton.setText("获取验证码");
                    }

                }
                if (sureButton != null) {
                    sureButton.requestFocus();
                }
            }
        }
    };
    /**
     * Once six characters have been entered, focus moves to the keyboard's own button with
     * focusButton, so the next key press can confirm.
     */
    private TextWatcher checkTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() == 6) {
                if (mRingKeyBoard != null && mRingKeyBoard.isShowing()) {
                    mRingKeyBoard.focusButton();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Marks the phone field with a tick once it holds 11 characters starting with "1";
     * "13800000000" gets the tick and a 10-character entry does not. Only the length and the first
     * character are checked.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((s.toString().length() == 11) && s.toString().startsWith("1")) {
                Drawable drawable = getResources().getDrawable(R.drawable.ring_i_right_img);
                drawable.setBounds(0, 0, 30, 30);
                teleInputTextView.setCompoundDrawables(null, null, drawable, null);
                if (mRingKeyBoard != null && mRingKeyBoard.isShowing()) {
                    mRingKeyBoard.focusButton();
                }
            } else {
                teleInputTextView.setCompoundDrawables(null, null, null, null);
            }
            // Moves the cursor to the end after every change, so text added by the on-screen
            // keyboard keeps being appended after the cursor.
            teleInputTextView.setSelection(s.toString().length());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Toggles preview playback. The button label, the animation visibility and ListenState change
     * first, and then doPlayOrPause broadcasts the new state. The animation is only started or
     * stopped when anim_view has a background.
     */
    private OnPreListenListener mOnPreListenListener = new OnPreListenListener() {
        @Override
        public void onPreListen(View view) {
            if (ListenState == STATE_PAUSE) {
                Drawable animDrawable = anim_view.getBackground();
                if (animDrawable != null) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) animDrawable;
                    animationDrawable.start();
                    anim_view.setVisibility(View.VISIBLE);
                }
                preListenButton.setBackgroundResource(R.drawable.ring_pause_selector);
                preListenButton.setText("暂停");
                ListenState = STATE_PLAY;
                doPlayOrPause(resFileUrl, STATE_PLAY);
            } else if (ListenState == STATE_PLAY) {
                Drawable animDrawable = anim_view.getBackground();
                if (animDrawable != null) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) animDrawable;
                    animationDrawable.stop();
                    anim_view.setVisibility(View.INVISIBLE);
                }
                preListenButton.setBackgroundResource(R.drawable.ring_pre_listen_selector);
                preListenButton.setText("试听");
                ListenState = STATE_PAUSE;
                doPlayOrPause(resFileUrl, STATE_PAUSE);
            }
        }
    };

    /**
     * initData must run before initView, because initView reads resName, resNo, teleList and
     * ListenState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a full-screen window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ring_detail_layout);
        rootView = findViewById(R.id.one_item);
        initData();
        initView(rootView);
        registerStopRingReceiver();
    }

    /**
     * Builds the helpers that later steps rely on, reads the ringtone fields from the launching
     * intent, and loads the phone history before any view reads it.
     */
    private void initData() {
        mParseUtil = new RingParseUtil(mHandler);
        sharedPreferenceUtil = new SharedPreferenceUtil(getApplicationContext());
        initTeleList();
        mImageActivity = new RingImageActivity(this);
        Intent intent = getIntent();
        resName = (String) intent.getCharSequenceExtra("resName");
        resSinger = (String) intent.getCharSequenceExtra("resSinger");
        resNo = (String) intent.getCharSequenceExtra("resNo");
        resFileUrl = (String) intent.getCharSequenceExtra("resFileUrl");
        // Lets the caller pass in the current playback state, so the button can show "暂停" (pause)
        // when a preview is already playing.
        ListenState = intent.getIntExtra("ListenState", STATE_PAUSE);
        START_PLAY_MUSIC = intent.getBooleanExtra("MSG_START_MUSIC", false);
        Log.i("aaa", "resName:" + resName + "  resSinger:" + resSinger + "  resNo:" + resNo + "  resFileUrl:" + resFileUrl);
        mFeedback = new Feedback(this);
        mScene = new ScenePlus(this);
    }

    /**
     * Binds the views and listeners, starts the QR image load on a background thread, and
     * pre-fills the newest stored number. When that number already has a login, the page opens in
     * confirm-setting mode.
     */
    private void initView(View teleView) {
        anim_view = teleView.findViewById(R.id.anim_view);
        songNameView = (FocusMarqueeText) teleView.findViewById(R.id.song_name);
        songNameView.setFocused(true);
        songNameView.onWindowFocusChanged(true);
        songNameView.setText(resName);
        detailVipFree = (TextView) teleView.findViewById(R.id.detail_vip_free);
        detailVipFree.setVisibility(View.GONE);
        preListenButton = (Button) teleView.findViewById(R.id.pre_listen);
        teleInputTextView = (EditText) teleView.findViewById(R.id.phone_tv);
        teleInputTextView.addTextChangedListener(mTextWatcher);
        checkLayout = (LinearLayout) teleView.findViewById(R.id.checklayout);
        checkButton = (RingCheckTimerView) teleView.findViewById(R.id.check_btn);
        checkButton.setOnCheckTimerClick(mOnCheckTimerClick);
        checkIdTextView = (TextView) teleView.findViewById(R.id.check_tv);
        checkIdTextView.addTextChangedListener(checkTextWatcher);
        sureButton = (Button) teleView.findViewById(R.id.send_btn);
        ImageView QRImage = (ImageView) teleView.findViewById(R.id.qr_image);
        String QRCharacter = QR_CODE_SITE + resNo;
        loadImage(QRCharacter, QRImage);
        preListenButton.setOnClickListener(this);
        teleInputTextView.setOnClickListener(this);
        checkIdTextView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        initPreListenButtonState();
        teleInputTextView.requestFocus();
        // The last element is the most recently saved number, because saveTelePhone appends to the
        // end.
        if (teleList != null && teleList.size() > 0) {
            String tele = teleList.get(teleList.size() - 1);
            teleInputTextView.setText(tele);
            if (isLogin(tele)) {
                sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                sureButton.setText("确定设置");
            }
            sureButton.requestFocus();
        }
    }

    /**
     * ListenState is forced to STATE_PAUSE before calling onPreListen so that the toggle lands on
     * play and broadcasts "play". A state that is already playing only redraws the button and
     * animation, with no broadcast.
     */
    private void initPreListenButtonState() {
        if (START_PLAY_MUSIC) {
            ListenState = STATE_PAUSE;
            mOnPreListenListener.onPreListen(preListenButton);
        } else if (ListenState == STATE_PLAY) {
            preListenButton.setBackgroundResource(R.drawable.ring_pause_selector);
            preListenButton.setText("暂停");
            ListenState = STATE_PLAY;
            Drawable animDrawable = anim_view.getBackground();
            if (animDrawable != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) animDrawable;
                animationDrawable.start();
                anim_view.setVisibility(View.VISIBLE);
            }
        } else {
            preListenButton.setBackgroundResource(R.drawable.ring_btn_pre_listen_selector);
            preListenButton.setText("试听");
        }
    }

    /**
     * Rebuilds teleList from the five preference keys through getTelePhone.
     */
    private void initTeleList() {
        getTelePhone();
        Log.i("aaa", "teleList:" + teleList);
    }

    /**
     * Sends each click to a handler chosen by view id. handlePreListen and handleSendInput receive
     * the clicked view itself.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pre_listen:
                handlePreListen(v);
                break;
            case R.id.phone_tv:
                handlePhoneInput(v);
                break;
            case R.id.check_tv:
                handleCheckInput();
                break;
            case R.id.send_btn:
                handleSendInput(v);
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the stop receiver registered in onCreate, and sets isDestory so that late
     * handler messages are ignored.
     */
    @Override
    protected void onDestroy() {
        if (mStopRingReceiver != null) {
            unregisterReceiver(mStopRingReceiver);
            mStopRingReceiver = null;
        }
        isDestory = true;
        super.onDestroy();
    }

    /**
     * Publishes whether the preview was paused by writing the static RingActivity.isDetailPause.
     * It then unregisters mBroadcastReceiver, which onResume registers, so each pause undoes
     * exactly one registration.
     */
    @Override
    protected void onPause() {
        mScene.release();
        if (ListenState == STATE_PAUSE) {
            RingActivity.isDetailPause = true;
        } else {
            RingActivity.isDetailPause = false;
        }
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Clears isDestory, initialises the scene, schedules the delayed keyboard creation and
     * registers a new playback receiver. Its pairing with onPause keeps registration balanced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isDestory = false;
        mScene.init(this);
        mHandler.sendEmptyMessageDelayed(MSG_INIT_RESUME, 1000);
        registerReceiver();
    }

    /**
     * Runs when the keyboard's confirm or back key is pressed on the phone field, and acts only
     * while the keyboard is showing. It sorts the text into empty, 11 valid characters, 11 invalid
     * characters or another length, sets the mark and button mode for each, and then dismisses the
     * keyboard.
     */
    private void handleTeleReturn(String mString) {
        if (mRingKeyBoard != null && mRingKeyBoard.isShowing()) {
            String text = teleInputTextView.getText().toString();
            // An empty field gets its placeholder back, and the page returns to the get-code
            // state.
            if (text.equals("")) {
                teleInputTextView.setText("输入11位手机号码");
                checkLayout.setVisibility(View.GONE);
                checkButton.stop();
                sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                sureButton.setText("获取验证码");
            } else if (text.length() == 11) {
                // Eleven characters starting with "1" pass checkPhone. An 11-character string
                // starting with any other character takes the wrong-mark branch.
                if (checkPhone(text)) {
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.ring_i_right_img);
                    rightDrawable.setBounds(0, 0, 30, 30);
                    teleInputTextView.setCompoundDrawables(null, null, rightDrawable, null);
                    // A number with a stored login skips verification: the page switches to
                    // "确定设置", hides the code row and focuses sureButton.
                    if (isLogin(text)) {
                        sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                        sureButton.setText("确定设置");
                        checkLayout.setVisibility(View.GONE);
                        checkButton.stop();
                        Drawable drawable = getResources().getDrawable(R.drawable.ring_i_right_img);
                        drawable.setBounds(0, 0, 30, 30);
                        teleInputTextView.setCompoundDrawables(null, null, drawable, null);
                        sureButton.requestFocus();
                    } else {
                        // The user reopened the keyboard and confirmed the same number while its
                        // code step was already open. The code row is kept and the code field is
                        // focused instead of resetting the step.
                        if (text.equals(temptele) && checkLayout.getVisibility() == View.VISIBLE
                                && "确定设置".equals(sureButton.getText().toString())) {
                            if (checkIdTextView.getVisibility() == View.VISIBLE) {
                                checkIdTextView.requestFocus();
                            }
                        } else {
                            if (checkLayout.getVisibility() == View.VISIBLE) {
                                checkLayout.setVisibility(View.GONE);
                                checkButton.stop();
                            }
                            sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                            sureButton.setText("获取验证码");
                            sureButton.requestFocus();
                        }

                    }
                } else {
                    // Eleven characters that do not start with "1" get the wrong mark, and the
                    // page returns to get-code mode.
                    Drawable drawable = getResources().getDrawable(R.drawable.ring_i_wrong_img);
                    drawable.setBounds(0, 0, 30, 30);
                    teleInputTextView.setCompoundDrawables(null, null, drawable, null);
                    checkLayout.setVisibility(View.GONE);
                    checkButton.stop();
                    sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                    sureButton.setText("获取验证码");
                }
            } else {
                // Any length other than 0 or 11, including 12, gets the wrong mark here, even
                // though checkPhone accepts some 12-character numbers.
                Drawable drawable = getResources().getDrawable(R.drawable.ring_i_wrong_img);
                drawable.setBounds(0, 0, 30, 30);
                teleInputTextView.setCompoundDrawables(null, null, drawable, null);
                checkLayout.setVisibility(View.GONE);
                checkButton.stop();
                sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
                sureButton.setText("获取验证码");
            }
            // Reached on every path through the showing-keyboard branch.
            mRingKeyBoard.dismiss();
        }
    }

    /**
     * Marks the preview as started from this page, so the play or pause broadcast is tagged
     * "DetailActivity.class" before the toggle runs.
     */
    private void handlePreListen(View v) {
        isDetail = true;
        mOnPreListenListener.onPreListen(v);
    }

    /**
     * Lets the "146" scene command press the countdown button by calling its click listener
     * directly.
     */
    private void handleGetCheck() {
        if (mOnCheckTimerClick != null) {
            mOnCheckTimerClick.onCheckTimerClick(checkButton);
        }
    }

    /**
     * Acts on the label of the clicked button. In get-code mode it requests a code, or sets the
     * ringtone straight away when the number is already logged in. In confirm mode it sets the
     * ringtone with the stored token, or logs in with the entered code. An invalid number shows an
     * error dialog.
     */
    private void handleSendInput(View v) {
        String tele = teleInputTextView.getText() + "";
        boolean isPhoneNumber = checkPhone(tele);
        if (isPhoneNumber) {
            // The label, not a separate state field, stores which step the page is in. Any change
            // to the label text must keep these comparisons in step.
            if (((Button) v).getText().equals("获取验证码")) {
                // The number already has a token, so the code request is skipped. When no token is
                // found, the button still switches to confirm mode but no request is sent.
                if (isLogin(tele)) {
                    sureButton.setBackgroundResource(R.drawable.ring_set_ring_selector);
                    sureButton.setText("确定设置");
                    String token = getTokenByTele(tele);
                    if (token != null) {
                        setRingTone(resNo, resFileUrl, resName, tele, token);
                    }
                } else {
                    getRandCode(tele);
                }
            } else if (((Button) v).getText().equals("确定设置")) {
                // The token is looked up again here; a null token leaves the click without any
                // effect.
                if (isLogin(tele)) {
                    String token = getTokenByTele(tele);
                    if (token != null) {
                        setRingTone(resNo, resFileUrl, resName, tele, token);
                    }
                } else {
                    // isCheckId only checks that the code is present and six characters long. The
                    // code itself is checked by the server login called in getloginstatus.
                    String checkString = checkIdTextView.getText() + "";
                    if (isCheckId(tele, checkString)) {
                        getloginstatus(tele, checkString);
                    } else {
                        errorDialog = getErrorDialog("验证码错误", "", "请输入正确的验证码！", "");
                        errorDialog.show();
                    }
                }
            }
        } else {
            errorDialog = getErrorDialog("号码错误", "", "请输入正确的手机号码", "");
            errorDialog.show();
        }
    }

    /**
     * Builds a new popup on every call. It is as wide as the anchor view, its offsets are scaled
     * by GetScreenSize, and its listener routes choices to mOnTeleInputListener.
     */
    private void handleHistoryInput(View v) {
        mRingPopupItem = new RingPopupItem(this, v.getWidth(), teleList);
        mRingPopupItem.setOutsideTouchable(true);
        mRingPopupItem.setFocusable(true);
        mRingPopupItem.showAsDropDown(v, GetScreenSize.autofitX(-20), GetScreenSize.autofitY(5));
        mRingPopupItem.setOnTeleInputListener(mOnTeleInputListener);
    }

    /**
     * Switches keyboard input to the code field and clears that field before showing the keyboard,
     * so each code entry starts from empty.
     */
    private void handleCheckInput() {
        selectId = CHECK_INPUT_VIEW;
        if (mRingKeyBoard == null) {
            mRingKeyBoard = new RingKeyBoard(DetailActivity.this);
            mRingKeyBoard.setOnNumberInputListener(mOnNumberInputListener);
        }
        checkIdTextView.setText("");
        mRingKeyBoard.setOutsideTouchable(true);
        mRingKeyBoard.setFocusable(true);
        mRingKeyBoard.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
    }

    /**
     * Clears the placeholder texts before editing. When there is stored history, the popup opens
     * instead of the keyboard, and the popup's "new number" choice opens the keyboard.
     */
    private void handlePhoneInput(View v) {
        Log.i("aaa", "phoneTv is click");
        if (mRingKeyBoard == null) {
            mRingKeyBoard = new RingKeyBoard(DetailActivity.this);
            mRingKeyBoard.setOnNumberInputListener(mOnNumberInputListener);
        }
        String data = teleInputTextView.getText() + "";
        // The current text is kept in temptele so that handleTeleReturn can tell whether the user
        // confirmed the same number.
        temptele = data;
        if ("输入11位手机号码".equals(data) || "请输入号码".equals(data)) {
            teleInputTextView.setText("");
        }
        if (teleList != null && teleList.size() > 0) {
            handleHistoryInput(v);
        } else {
            selectId = NUMBER_INPUT_VIEW;
            mRingKeyBoard.setOutsideTouchable(true);
            mRingKeyBoard.setFocusable(true);
            mRingKeyBoard.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * Returns false for a null phone number, a null code or any code that is not six characters:
     * "12345" fails and "123456" passes. The characters themselves are not checked.
     */
    public boolean isCheckId(String tele, String checkId) {
        if (tele == null || checkId == null || checkId.length() != 6) {
            return false;
        }
        return true;
    }

    /**
     * Accepts 11 characters starting with "1", or 12 characters whose leading "0" is dropped
     * first: "013800000000" becomes "13800000000" and is valid. Other 12-character strings and
     * every other length are rejected. Digits are not checked.
     */
    public boolean checkPhone(String tele) {
        boolean valid = false;
        if (tele != null && (tele.length() == 12 || tele.length() == 11)) {
            if (tele.length() == 12) {
                if (tele.startsWith("0")) {
                    tele = tele.substring(1);
                } else {
                    return valid;
                }
            }
            if (tele.startsWith("1")) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Moves the number to the newest position. An existing copy is removed first, so each number
     * appears once, and the oldest entry is dropped once the list reaches six.
     */
    public void saveTelePhone(String tele) {
        for (int i = 0; i < teleList.size(); i++) {
            if (teleList.get(i).equals(tele)) {
                teleList.remove(i);
                break;
            }
        }
        teleList.add(tele);
        // Example: with five stored numbers a to e, saving f gives [a, b, c, d, e, f], and
        // removing index 0 leaves [b, c, d, e, f].
        if (teleList.size() == 6) {
            teleList.remove(0);
        }
        String[] tele_key = {"tele_key_0", "tele_key_1", "tele_key_2", "tele_key_3", "tele_key_4"};
        // Writes the list in order to tele_key_0 and up. Keys past the current size keep their old
        // values, and getTelePhone reads all five keys back.
        if (teleList.size() <= 5) {
            for (int i = 0; i < teleList.size(); i++) {
                sharedPreferenceUtil.save(tele_key[i], teleList.get(i));
            }
        } else {
            return;
        }
    }

    /**
     * Replaces teleList with a new list built from the five preference keys in order, skipping any
     * value equal to "0", which is the cleared marker written by removeAllTele.
     */
    public void getTelePhone() {
        teleList = new ArrayList<String>();
        String[] tele_key = {"tele_key_0", "tele_key_1", "tele_key_2", "tele_key_3", "tele_key_4"};
        String[] tele_value = new String[5];
        for (int i = 0; i < tele_key.length; i++) {
            tele_value[i] = sharedPreferenceUtil.get(tele_key[i]);
            if (!tele_value[i].equals("0")) {
                teleList.add(tele_value[i]);
            }
        }
    }

    /**
     * Clears the on-screen number if it came from history, writes "0" to all five history keys,
     * empties the list and the in-memory logins, then clears the preferences and sets the button
     * back to get-code mode.
     */
    public void removeAllTele() {
        String tele = teleInputTextView.getText() + "";
        if (teleList.contains(tele)) {
            teleInputTextView.setText("输入11位手机号码");
        }
        String[] tele_key = {"tele_key_0", "tele_key_1", "tele_key_2", "tele_key_3", "tele_key_4"};
        for (int i = 0; i < tele_key.length; i++) {
            sharedPreferenceUtil.save(tele_key[i], "0");
        }
        teleList.clear();
        loginMap.clear();
        sharedPreferenceUtil.removeAll();
        sureButton.setBackgroundResource(R.drawable.ring_check_id_selector);
        sureButton.setText("获取验证码");
    }

    /**
     * Requests a verification code on a worker thread. A null response posts nothing, so the page
     * stays as it is without a message.
     */
    private void getRandCode(final String tele) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = RingHttpUtil.get_randcode(getApplicationContext(), tele);
                if (result != null) {
                    mParseUtil.parserandcode(result, mHandler);
                }
            }
        }).start();
    }

    /**
     * Logs in with the phone number and the six-character code on a worker thread. The parser
     * receives the number together with the response.
     */
    private void getloginstatus(final String tele, final String randcode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = RingHttpUtil.login(getApplicationContext(), tele, randcode);
                if (result != null) {
                    mParseUtil.parseLogin(tele, result, mHandler);
                }
            }
        }).start();
    }

    /**
     * Asks the server for a new token using the old one, on a worker thread. The parser receives
     * the number together with the response.
     */
    private void getLoginToken(final String tele, final String old_token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = RingHttpUtil.get_login_token(getApplicationContext(), tele, old_token);
                if (result != null) {
                    mParseUtil.parsegetlogintoken(tele, result, mHandler);
                }
            }
        }).start();
    }

    /**
     * Shows the progress dialog through the handler before the blocking request, then parses the
     * response. A null response posts 5555, so the progress dialog is replaced by an error dialog.
     */
    private void setRingTone(final String resno, final String resurl, final String resname, final String tele,
            final String logintoken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
                String result = RingHttpUtil.setRingTone(getApplicationContext(), resno, resurl, resname, tele,
                        logintoken);
                if (result != null) {
                    mParseUtil.parseopensetdiy(tele, logintoken, result, mHandler);
                } else {
                    mHandler.sendEmptyMessage(5555);
                }
            }
        }).start();
    }

    /**
     * A stored value other than "0" counts as logged in. For "0", loginMap decides by looking for
     * an entry whose key equals the number. removeLogin writes "0" to mark a login as gone.
     */
    private boolean isLogin(String tele) {
        String result = sharedPreferenceUtil.get(tele);
        if ("0".equals(result)) {
            Set<Map.Entry<String, String>> set = loginMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            String key;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                key = entry.getKey();
                if (tele.equals(key)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The token is stored under the phone number itself as the preference key, and mirrored into
     * loginMap.
     */
    private void saveLogin(String tele, String token) {
        if (!"".equals(tele) && tele != null) {
            sharedPreferenceUtil.save(tele, token);
            loginMap.put(tele, token);
        }
    }

    /**
     * Writes "0" under the number and removes the matching loginMap entry, so isLogin then reports
     * false for that number.
     */
    private void removeLogin(String tele) {
        if (tele != null) {
            sharedPreferenceUtil.save(tele, "0");
            Set<Map.Entry<String, String>> set = loginMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            String key;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                key = entry.getKey();
                if (tele.equals(key)) {
                    loginMap.remove(key);
                    break;
                }
            }
        }
    }

    /**
     * Returns the stored token unless it is "0", then falls back to loginMap. It returns null for
     * a null number or when neither source has a token.
     */
    private String getTokenByTele(String tele) {
        String result;
        if (tele == null) {
            return null;
        }
        result = sharedPreferenceUtil.get(tele);
        if (result.equals("0")) {
            Set<Map.Entry<String, String>> set = loginMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            String key;
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                key = entry.getKey();
                if (tele.equals(key)) {
                    result = entry.getValue();
                    return result;
                }
            }
            return null;
        }
        return result;
    }

    /**
     * Stores "true" under the number with "_id" appended, for example "10000000000_id".
     */
    private void saveHasSetdiy(String tele) {
        tele += "_id";
        sharedPreferenceUtil.save(tele, "true");
    }

    /**
     * Builds a toast from the custom ring layout so it matches the page's look. Callers cancel the
     * previous currToast before showing a new one.
     */
    private Toast getToast(String tip) {
        LayoutInflater toastInflater = LayoutInflater.from(getApplicationContext());
        View layoutView = toastInflater.inflate(R.layout.ring_toast_layout, null);
        TextView textView = (TextView) layoutView.findViewById(R.id.ring_toast_tv);
        textView.setText(tip);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layoutView);
        toast.setDuration(6000);
        return toast;
    }

    /**
     * Creates a new receiver for the play start and stop broadcasts on each resume. onPause
     * unregisters that instance.
     */
    private void registerReceiver() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.action.StartMediaPlayer");
        mIntentFilter.addAction("com.action.StopMediaPlayer");
        registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * Finishes the page whenever a "ring_stop_play" broadcast arrives, including while the
     * activity is paused.
     */
    private void registerStopRingReceiver() {
        mStopRingReceiver = new StopRingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ring_stop_play");
        registerReceiver(mStopRingReceiver, filter);
    }

    /**
     * Keeps the preview button, the animation and ListenState in step with the player's
     * broadcasts, including playback that another page started.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String scene = intent.getStringExtra("_scene");
            // Playback has started: the page shows the pause label and runs the animation,
            // whatever the scene tag says.
            if (action.equals("com.action.StartMediaPlayer")) {
                if (!preListenButton.getText().equals("暂停")) {
                    preListenButton.setBackgroundResource(R.drawable.ring_pause_selector);
                    preListenButton.setText("暂停");
                }
                ListenState = STATE_PLAY;
                Drawable animDrawable = anim_view.getBackground();
                if (animDrawable != null) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) animDrawable;
                    animationDrawable.start();
                    anim_view.setVisibility(View.VISIBLE);
                }
            }
            // A stop tagged with this page's scene only resets the button and stops the animation.
            if (action.equals("com.action.StopMediaPlayer")) {
                if ("DetailActivity.class".equals(scene)) {
                    if (!preListenButton.getText().equals("试听")) {
                        preListenButton.setBackgroundResource(R.drawable.ring_pre_listen_selector);
                        preListenButton.setText("试听");
                    }
                    ListenState = STATE_PAUSE;
                    Drawable animDrawable = anim_view.getBackground();
                    if (animDrawable != null) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) animDrawable;
                        animationDrawable.stop();
                        anim_view.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A stop from another scene sets ListenState to PAUSE and calls onPreListen,
                    // which toggles to play and broadcasts a play request for this page's
                    // resFileUrl.
                    ListenState = STATE_PAUSE;
                    mOnPreListenListener.onPreListen(preListenButton);
                }
            }
        }
    }

    /**
     * Broadcasts a play or pause request for the given URL. A flag other than STATE_PLAY or
     * STATE_PAUSE sends a null "PlayOrStop" extra.
     */
    public void doPlayOrPause(String url, int flag) {
        Intent mIntent = new Intent();
        mIntent.setAction("com.action.PlayMusic");
        mIntent.putExtra("address", url);
        String PlayOrPause = null;
        if (flag == STATE_PLAY) {
            PlayOrPause = "play";
        } else if (flag == STATE_PAUSE) {
            PlayOrPause = "pause";
        }
        mIntent.putExtra("PlayOrStop", PlayOrPause);
        // The scene tag is the value that MyBroadcastReceiver compares on stop broadcasts, so this
        // page can tell its own stops apart.
        if (isDetail) {
            mIntent.putExtra("_scene", "DetailActivity.class");
        } else {
            mIntent.putExtra("_scene", "RingActivity.class");
        }
        sendBroadcast(mIntent);
    }

    /**
     * Builds the QR bitmap on a worker thread and posts GET_IMAGE_SUCCESS with the bitmap and the
     * target view, so that only the handler touches the view.
     */
    private void loadImage(final String path, final ImageView mImageView) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = mImageActivity.createImage(path);
                Object[] arr = new Object[] { bitmap, mImageView };
                Message message = mHandler.obtainMessage(GET_IMAGE_SUCCESS, arr);
                message.sendToTarget();
            }
        }).start();
    }

    /**
     * Builds a modal dialog with a title and tip lines. An empty title keeps the layout's default
     * text. A non-empty tip1 picks the taller background: 540x364 before scaling instead of
     * 540x328. The return button dismisses the dialog, and scene command 131 presses it by id.
     */
    private Dialog getErrorDialog(String title, String tip1, String tip2, String tip3) {
        final Dialog mDialog = new Dialog(this, R.style.loading_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ring_common_dialog, null);
        LinearLayout mLayout = (LinearLayout) layout.findViewById(R.id.ring_common_bg_id);
        TextView titleTextView = (TextView) layout.findViewById(R.id.id_title);
        TextView tip1View = (TextView) layout.findViewById(R.id.id_tip_1);
        TextView tip2View = (TextView) layout.findViewById(R.id.id_tip_2);
        TextView tip3View = (TextView) layout.findViewById(R.id.id_tip_3);
        if (title != null && !title.equals("")) {
            titleTextView.setText(title);
        }
        ViewGroup.LayoutParams layoutParams;
        if (tip1 != null && !tip1.equals("")) {
            layoutParams = new ViewGroup.LayoutParams(GetScreenSize.autofitX(540), GetScreenSize.autofitY(364));
            mLayout.setBackgroundResource(R.drawable.ring_common_bg_mid);
            tip1View.setVisibility(View.VISIBLE);
            tip1View.setText(tip1);
        } else {
            layoutParams = new ViewGroup.LayoutParams(GetScreenSize.autofitX(540), GetScreenSize.autofitY(328));
            mLayout.setBackgroundResource(R.drawable.ring_common_bg_sma);
            tip1View.setVisibility(View.GONE);
            tip1View.setText(tip1);
        }
        if (tip2 != null && !tip2.equals("")) {
            tip2View.setVisibility(View.VISIBLE);
            tip2View.setText(tip2);
        }
        if (tip3 != null && !tip3.equals("")) {
            tip3View.setVisibility(View.GONE);
            tip3View.setText(tip3);
        }
        Button returnButton = (Button) layout.findViewById(R.id.id_return);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(layout, layoutParams);
        return mDialog;
    }

    /**
     * A dialog without buttons, with its return button hidden. It is closed by the next handler
     * result through errorDialog.
     */
    private Dialog getProcessDialog() {
        final Dialog mDialog = new Dialog(this, R.style.loading_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ring_pocess_layout, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(GetScreenSize.autofitX(510), GetScreenSize.autofitY(220));
        layout.findViewById(R.id.id_return).setVisibility(View.GONE);
        mDialog.setContentView(layout, lp);
        return mDialog;
    }

    /**
     * Success dialog whose OK button closes both the dialog and the activity.
     */
    private Dialog getSetDiySuccDialog() {
        final Dialog mDialog = new Dialog(this, R.style.loading_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ring_succ_toast, null);
        Button okButton = (Button) layout.findViewById(R.id.id_return);
        TextView titleView = (TextView) layout.findViewById(R.id.id_title);
        TextView tip1View = (TextView) layout.findViewById(R.id.id_tip_1);
        TextView tip2View = (TextView) layout.findViewById(R.id.id_tip_2);
        TextView tip3View = (TextView) layout.findViewById(R.id.id_tip_3);
        titleView.setText("设置彩铃成功");
        tip1View.setText("         您已成功设置彩铃，稍候将会以短信的形式通知您！");
        tip1View.setVisibility(View.VISIBLE);
        tip2View.setVisibility(View.GONE);
        tip3View.setVisibility(View.GONE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(GetScreenSize.autofitX(736), GetScreenSize.autofitY(340));
        mDialog.setContentView(layout, lp);
        return mDialog;
    }

    /**
     * Confirmation for clearing the history. OK runs removeAllTele and closes the history popup if
     * it is open; cancel only dismisses the dialog.
     */
    private Dialog getDeleteDialog(final String tele) {
        final Dialog mDialog = new Dialog(this, R.style.loading_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ring_alert_layout, null);
        Button okButton = (Button) layout.findViewById(R.id.id_alert_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                removeAllTele();
                if (mRingPopupItem != null && mRingPopupItem.isShowing()) {
                    mRingPopupItem.dismiss();
                }
                Log.i("aaa", "确定删除");
            }
        });
        Button cancelButton = (Button) layout.findViewById(R.id.id_alert_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(GetScreenSize.autofitX(510), GetScreenSize.autofitY(270));
        mDialog.setContentView(layout, params);
        return mDialog;
    }

    /**
     * Receiver behind mStopRingReceiver; it finishes the activity on the stop action.
     */
    class StopRingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ring_stop_play".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Runs a command only when "_scene" is this page and "_command" is present. The command codes
     * match those published by onQuery, and each branch checks that its dialog or popup is showing
     * before pressing its button. Any exception is caught and printed, so a bad command does
     * nothing.
     */
    @Override
    public void onExecute(Intent intent) {
        try {
            if (intent.hasExtra("_scene")) {
                if (intent.getStringExtra("_scene").equals("DetailActivity.class")) {
                    if (intent.hasExtra("_command")) {
                        mFeedback.begin(intent);
                        String command = intent.getStringExtra("_command");
                        // Commands 111 and 112 press OK or cancel on the clear-history dialog
                        // through the button ids set in getDeleteDialog.
                        if ("111".equals(command)) {
                            if (clearDialog != null && clearDialog.isShowing()) {
                                mFeedback.feedback("确定", 2);
                                View ok = clearDialog.findViewById(R.id.id_alert_ok);
                                ok.performClick();
                            }
                        } else if ("112".equals(command)) {
                            if (clearDialog != null && clearDialog.isShowing()) {
                                mFeedback.feedback("取消", 2);
                                View cancel = clearDialog.findViewById(R.id.id_alert_cancel);
                                cancel.performClick();
                            }
                        } else if ("113".equals(command)) {
                            // Commands 113 to 115 act on the history popup: close it, clear every
                            // number, or close it and switch to typing a new number.
                            if (mRingPopupItem != null && mRingPopupItem.isShowing()) {
                                mFeedback.feedback("返回", 2);
                                mRingPopupItem.dismiss();
                            }
                        } else if ("114".equals(command)) {
                            if (mRingPopupItem != null && mRingPopupItem.isShowing()) {
                                mOnTeleInputListener.onTeleInput(" 清除全部号码");
                                mFeedback.feedback("清除全部号码", 2);
                            }
                        } else if ("115".equals(command)) {
                            if (mRingPopupItem != null && mRingPopupItem.isShowing()) {
                                mRingPopupItem.dismiss();
                                mFeedback.feedback("输入新号码", 2);
                                mOnTeleInputListener.onTeleInput(" 输入新号码");
                            }
                        } else if ("121".equals(command)) {
                            // Commands 121 and 122 press the buttons of confirmDialog by id, but
                            // only while that dialog is showing.
                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                mFeedback.feedback("确定", 2);
                                View ok = confirmDialog.findViewById(R.id.id_confirm_ok);
                                ok.performClick();
                            }
                        } else if ("122".equals(command)) {
                            if (confirmDialog != null && confirmDialog.isShowing()) {
                                mFeedback.feedback("取消", 2);
                                View cancel = confirmDialog.findViewById(R.id.id_confirm_cancel);
                                cancel.performClick();
                            }
                        } else if ("131".equals(command)) {
                            if (errorDialog != null && errorDialog.isShowing()) {
                                mFeedback.feedback("返回", 2);
                                View view = errorDialog.findViewById(R.id.id_return);
                                view.performClick();
                            }
                        } else if ("141".equals(command)) {
                            // Command 141 calls the base back handling directly.
                            mFeedback.feedback("返回", 2);
                            Log.i("aaa", "back-----" + command);
                            super.onBackPressed();
                        } else if ("142".equals(command)) {
                            // Commands 142 and 143 toggle only when the label shows the opposite
                            // state, so a spoken "preview" while playing only gives feedback and
                            // does not pause.
                            String text = preListenButton.getText().toString();
                            if ("试听".equals(text)) {
                                mFeedback.feedback("试听", 2);
                                preListenButton.requestFocus();
                                mOnPreListenListener.onPreListen(preListenButton);
                            } else if ("暂停".equals(text)) {
                                mFeedback.feedback("当前正在试听", 4);
                                Log.i("aaa", "当前正在试听");
                            }
                        } else if ("143".equals(command)) {
                            String text = preListenButton.getText().toString();
                            if ("暂停".equals(text)) {
                                mFeedback.feedback("暂停", 2);
                                preListenButton.requestFocus();
                                mOnPreListenListener.onPreListen(preListenButton);
                            } else if ("试听".equals(text)) {
                                mFeedback.feedback("当前已是暂停状态", 4);
                                Log.i("aaa", "当前正在暂停");
                            }
                        } else if ("144".equals(command)) {
                            mFeedback.feedback("输入号码", 2);
                            teleInputTextView.requestFocus();
                            handlePhoneInput(teleInputTextView);
                        } else if ("145".equals(command)) {
                            mFeedback.feedback("输入验证码", 2);
                            checkIdTextView.requestFocus();
                            handleCheckInput();
                        } else if ("146".equals(command)) {
                            mFeedback.feedback("重新获取", 2);
                            checkButton.requestFocus();
                            handleGetCheck();
                        } else if ("148".equals(command)) {
                            // Commands 148 and 149 run handleSendInput only when the button shows
                            // the matching label, so one mode's command cannot start the other
                            // mode's action.
                            String text = sureButton.getText().toString();
                            if ("获取验证码".equals(text)) {
                                mFeedback.feedback("获取验证码", 2);
                                sureButton.requestFocus();
                                handleSendInput(sureButton);
                            }
                        } else if ("149".equals(command)) {
                            String text = sureButton.getText().toString();
                            if ("确定设置".equals(text)) {
                                mFeedback.feedback("设置彩铃", 2);
                                sureButton.requestFocus();
                                handleSendInput(sureButton);
                            }
                        } else if ("151".equals(command)) {
                            // Command 151 feeds "确定" to the keyboard listener, so the field
                            // currently selected by selectId is confirmed as if the key were
                            // pressed; 152 clears it the same way.
                            if (mOnNumberInputListener != null) {
                                mFeedback.feedback("返回", 2);
                                mOnNumberInputListener.onNumberInput("确定");
                            }
                        } else if ("152".equals(command)) {
                            if (mOnNumberInputListener != null) {
                                mFeedback.feedback("清空", 2);
                                mOnNumberInputListener.onNumberInput("清空");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a JSON object with the scene name, one group of commands and an empty fuzzy-words
     * object. Only the topmost UI layer's commands are published.
     */
    @Override
    public String onQuery() {
        JSONObject jsonObject = new JSONObject();
        JSONObject fuzzyObject = new JSONObject();
        try {
            jsonObject.put("_scene", "DetailActivity.class");
            JSONObject cmdjson = new JSONObject();
            // Priority order: history popup (or its clear dialog), then error dialog, then confirm
            // dialog, then keyboard, and otherwise the main page.
            if (mRingPopupItem != null && mRingPopupItem.isShowing()) {
                xiriPopupItem(cmdjson);
            } else {
                if (errorDialog != null && errorDialog.isShowing()) {
                    xiriError(cmdjson);
                } else {
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        xiriConfirm(cmdjson);
                    } else {
                        if (mRingKeyBoard != null && mRingKeyBoard.isShowing()) {
                            xiriKeyBoard(cmdjson);
                        } else {
                            xiriMain(cmdjson);
                        }
                    }
                }
            }
            jsonObject.put("_commands", cmdjson);
            jsonObject.put("_fuzzy_words", fuzzyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * While the clear dialog is open over the popup, only its OK and cancel commands are offered.
     */
    private void xiriPopupItem(JSONObject cmdjson) {
        try {
            if (clearDialog != null && clearDialog.isShowing()) {
                JSONArray alertOk = new JSONArray();
                alertOk.put("确定");
                alertOk.put("确认");
                cmdjson.put("111", alertOk);
                JSONArray alertcancel = new JSONArray();
                alertcancel.put("取消");
                cmdjson.put("112", alertcancel);
            } else {
                JSONArray backArray = new JSONArray();
                backArray.put("返回");
                cmdjson.put("113", backArray);
                JSONArray inputArray = new JSONArray();
                inputArray.put("输入新号码");
                cmdjson.put("115", inputArray);
                JSONArray clearArray = new JSONArray();
                clearArray.put("清除全部号码");
                cmdjson.put("114", clearArray);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Publishes OK and cancel for confirmDialog as codes 121 and 122.
     */
    private void xiriConfirm(JSONObject cmdjson) {
        try {
            JSONArray confirmArray = new JSONArray();
            confirmArray.put("确定");
            confirmArray.put("确认");
            cmdjson.put("121", confirmArray);
            JSONArray cancelArray = new JSONArray();
            cancelArray.put("取消");
            cmdjson.put("122", cancelArray);
        } catch (Exception e) {
        }
    }

    /**
     * Both "back" and "OK" map to 131, which presses the error dialog's single button.
     */
    private void xiriError(JSONObject cmdjson) {
        try {
            JSONArray backArray = new JSONArray();
            backArray.put("返回");
            backArray.put("确定");
            cmdjson.put("131", backArray);
        } catch (Exception e) {
        }
    }

    /**
     * Always offers back, preview, pause and number entry. Code-entry commands appear only while
     * the code row is visible, and 148 or 149 follows the button's current label.
     */
    private void xiriMain(JSONObject cmdjson) {
        try {
            JSONArray backArray = new JSONArray();
            backArray.put("返回");
            backArray.put("退出");
            backArray.put("关闭");
            backArray.put("返回上级界面");
            cmdjson.put("141", backArray);
            JSONArray listenArray = new JSONArray();
            listenArray.put("试听");
            cmdjson.put("142", listenArray);
            JSONArray pauseArray = new JSONArray();
            pauseArray.put("暂停");
            cmdjson.put("143", pauseArray);
            JSONArray inputArray = new JSONArray();
            inputArray.put("输入号码");
            inputArray.put("请输入11位号码");
            inputArray.put("输入11位号码");
            inputArray.put("请输入号码");
            cmdjson.put("144", inputArray);
            if (checkLayout != null && checkLayout.getVisibility() == View.VISIBLE) {
                JSONArray checkidArray = new JSONArray();
                checkidArray.put("输入验证码");
                checkidArray.put("输入6位验证码");
                cmdjson.put("145", checkidArray);
                JSONArray checkbtnArray = new JSONArray();
                checkbtnArray.put("重新获取");
                cmdjson.put("146", checkbtnArray);
            }
            String text = sureButton.getText().toString();
            if ("获取验证码".equals(text)) {
                JSONArray checkArray = new JSONArray();
                checkArray.put("获取验证码");
                cmdjson.put("148", checkArray);
            } else if ("确定设置".equals(text)) {
                JSONArray confirmArray = new JSONArray();
                confirmArray.put("设置彩铃");
                confirmArray.put("设铃声");
                cmdjson.put("149", confirmArray);
            }
        } catch (Exception e) {
        }
    }

    /**
     * While the keyboard is open, "back" and "OK" both map to 151, and "clear" to 152.
     */
    private void xiriKeyBoard(JSONObject cmdjson) {
        try {
            JSONArray backArray = new JSONArray();
            backArray.put("返回");
            backArray.put("确定");
            cmdjson.put("151", backArray);
            JSONArray clearArray = new JSONArray();
            clearArray.put("清除");
            clearArray.put("清空");
            cmdjson.put("152", clearArray);
        } catch (Exception e) {
        }
    }
}
