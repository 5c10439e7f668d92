/*
 * Drives an upgrade dialog that can switch between a button row and a download progress bar inside
 * one inflated layout. Constructors store the context, create the inflater and then bind the child
 * views, so every setter below assumes initView found its target. Callers set the title, version
 * line, message and countdown text, register positive and negative handlers, and feed progress
 * strings to setProgressRate while toggling the button and progress areas. A compulsory upgrade
 * hides the cancel button, and the perform methods trigger either button as if it had been
 * pressed.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.interfaces.UpgradeListen;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

public class ApkUpgradeView extends RelativeLayout {

    private Context mContext;
    private boolean _isCompulsoryUpgrade = false;
    private View parentView = null;
    private LayoutInflater inflater;
    private View buttonView = null;
    private View progressView = null;
    private TextView rateView = null;
    private TextView alertTitleView = null;
    private TextView currentProgressView = null;
    private TextView numberView = null;
    private TextView versionTextView = null;
    private TextView messageAlertTitle = null;
    private TextView messageAlertContent = null;
    private TextView lastTimeCountTextView = null;
    private Button sureButton = null;
    private Button cancelButton = null;

    private OnClickListener sureListener = null;

    public ApkUpgradeView(Context context){
        super(context);
        initData(context);
        initView();
    }

    public ApkUpgradeView(Context context, AttributeSet attrs){
        super(context, attrs);
        initData(context);
        initView();
    }

    public ApkUpgradeView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initData(context);
        initView();
    }

    public void showButtonView(){
        if(buttonView != null && buttonView.getVisibility() != View.VISIBLE){
            buttonView.setVisibility(View.VISIBLE);
        }
    }

    public void hideButtonView(){
        if(buttonView != null && buttonView.getVisibility() == View.VISIBLE){
            buttonView.setVisibility(View.GONE);
        }
    }

    public int getButtonStatus(){
        return getViewStatus(buttonView);
    }

    public int getProgressViewStatus(){
        return getViewStatus(progressView);
    }

    /**
     * Maps visibility to a code: -1 when the view is null, 1 when VISIBLE, and 0 for both
     * INVISIBLE and GONE.
     */
    public int getViewStatus(View view){
        if(view == null){
            return -1;
        }
        if(view.getVisibility() == View.VISIBLE){
            return 1;
        }else{
            return 0;
        }
    }

    public void showProgressView(){
        if(progressView != null && progressView.getVisibility() != View.VISIBLE){
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgressAndNumberView(){
        // The number view is made visible only when the progress area was hidden beforehand; if
        // the progress area is already showing, this call changes nothing.
        if(progressView != null && progressView.getVisibility() != View.VISIBLE){
            progressView.setVisibility(View.VISIBLE);
            View view = progressView.findViewById(R.id.apk_upgrade_alert_progress_number_view);
            if(view != null && view.getVisibility() != View.VISIBLE){
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProgressRate(String rate){
        if(!SteelDataType.isEmpty(rate)) {
            // The rate must contain a percent sign with at least one character before it (i > 0),
            // and the text before the sign is parsed as the percentage.
            int i = rate.indexOf("%");
            if(i > 0){
                int num = SteelDataType.getInteger(rate.substring(0, i));
                // Values above 100 are ignored entirely, which leaves both the label and the bar
                // width as they were.
                if(num <= 100){
                    if(rateView != null){
                        rateView.setText(rate);
                    }
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentProgressView.getLayoutParams();
                    // Multiplies before dividing to keep integer precision: for "45%" with a
                    // scaled width of 880, lp.width = 880 * 45 / 100 = 396.
                    lp.width = GetScreenSize.autofitX(440) * num / 100;
                }
            }

        }
    }

    public void set_isCompulsoryUpgrade(boolean _isCompulsoryUpgrade) {
        this._isCompulsoryUpgrade = _isCompulsoryUpgrade;
        // Only turning the flag on touches the cancel button; setting it back to false leaves the
        // button hidden.
        if (_isCompulsoryUpgrade && cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public boolean isCompulsoryUpgrade() {
        return _isCompulsoryUpgrade;
    }

    public void setPositiveclickListener(android.view.View.OnClickListener positiveclickListener) {
        if (sureButton != null) {
            sureButton.setOnClickListener(positiveclickListener);
            // The listener is kept only when the button exists, so sureListener stays null if the
            // layout lacks the sure button.
            sureListener = positiveclickListener;
        }
    }

    public void setNegativeClickListener(android.view.View.OnClickListener negativeClickListener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(negativeClickListener);
        }
    }

    public void performPositiveclickListener() {
        if (sureButton != null) {
            if (!SteelDataType.isEmpty(sureListener)) {
                if (sureListener instanceof UpgradeListen) {
                }
            }
            // Runs the listener registered through setPositiveclickListener, as if the user had
            // pressed the button.
            sureButton.performClick();
        }
    }

    public void performNegativeClickListener() {
        if (cancelButton != null) {
            cancelButton.performClick();
        }
    }

    public void setLastTimeCountNumber(int number) {
        // Places the countdown number inside the fixed seconds-until-auto-update text; for
        // example, 5 gives "( 5 ) 秒后 自动更新".
        lastTimeCountTextView.setText("( " + number + " ) 秒后 自动更新");
    }

    public void setUpgradeAlertMessage(String message) {
        // Any message that SteelDataType.isEmpty reports as empty falls back to the default
        // question and hides the message title.
        if (SteelDataType.isEmpty(message)) {
            messageAlertTitle.setVisibility(View.GONE);
            messageAlertContent.setText("系统有版本更新，您是否要升级？");
        } else {
            messageAlertTitle.setVisibility(View.VISIBLE);
            messageAlertContent.setText(message);
        }
    }

    public void setTitleViewContent(String title){
        if(!SteelDataType.isEmpty(title)){
            alertTitleView.setText(title);
        }
    }

    public void setNumberViewContent(String message){
        if(!SteelDataType.isEmpty(message)){
            numberView.setText(message);
        }
    }

    public void setUpgradeVersion(String serviceVersion) {
        // Handles three cases. An empty version shows a generic prompt title. A version starting
        // with the fixed prefix tested below keeps everything after its first two characters
        // inside the dedicated sentence. Any other version is wrapped as "可更新为 <version> 新版本".
        if (SteelDataType.isEmpty(serviceVersion)) {
            versionTextView.setText("升级提示");
        } else if (serviceVersion.startsWith("讯飞电视助手")) {
            versionTextView.setText("电视助手可更新为" + serviceVersion.substring(2) + "版本");
        } else {
            versionTextView.setText("可更新为 " + serviceVersion + " 新版本");
        }
    }

    public void setAlertTitle(String title){
        if(!SteelDataType.isEmpty(title)){
            // Writes to the same view as setUpgradeVersion, so whichever of the two runs last
            // decides the text.
            versionTextView.setText(title);
        }
    }

    private void initData(Context mContext){
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    private void initView(){
        parentView = inflater.inflate(R.layout.apk_upgrade_alert_view, null);
        buttonView = parentView.findViewById(R.id.apk_upgrade_alert_button_view);
        alertTitleView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_title);
        progressView = parentView.findViewById(R.id.apk_upgrade_alert_progress_view);
        currentProgressView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_progress_current_view);
        rateView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_progress_rate_view);
        versionTextView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_version);
        numberView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_progress_number_view);
        // Bound to the same id as alertTitleView, so hiding the message title in
        // setUpgradeAlertMessage also hides the view that setTitleViewContent writes to.
        messageAlertTitle = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_title);
        messageAlertContent = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_content);
        lastTimeCountTextView = (TextView) parentView.findViewById(R.id.apk_upgrade_last_time_count);

        sureButton = (Button) parentView.findViewById(R.id.apk_upgrade_alert_sure_button);
        cancelButton = (Button) parentView.findViewById(R.id.apk_upgrade_alert_cancel_button);
        // The root was inflated without a parent, so its own layout attributes are not applied
        // here.
        addView(parentView);
    }
}
