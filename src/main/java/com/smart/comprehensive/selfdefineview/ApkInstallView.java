/*
 * Builds an upgrade prompt by inflating a fixed layout into this RelativeLayout and keeping
 * references to its text views and three buttons. Every constructor runs initData before initView,
 * because the view lookups need the inflater to exist first. Callers then fill in the text through
 * the setters and attach a click handler to each of the install-now, install-later and no-more
 * buttons. Each handler setter is skipped when its button was not found in the layout.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbetia.R;

public class ApkInstallView extends RelativeLayout {

    private View parentView = null;
    private LayoutInflater inflater;
    private TextView alertTitleView = null;
    private TextView versionTextView = null;
    private TextView messageAlertTitle = null;
    private TextView messageAlertContent = null;

    private Button installNowButton = null;
    private Button installLaterButton = null;
    private Button installNoMoreButton = null;

    public ApkInstallView(Context context){
        super(context);
        initData(context);
        initView();
    }

    public ApkInstallView(Context context, AttributeSet attrs){
        super(context, attrs);
        initData(context);
        initView();
    }

    public ApkInstallView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initData(context);
        initView();
    }

    /**
     * Passing null removes any handler already set on the button.
     */
    public void setInstallNowclickListener(android.view.View.OnClickListener installNowclickListener){
        if(installNowButton != null){
            installNowButton.setOnClickListener(installNowclickListener);
        }
    }

    public void setInstallLaterClickListener(android.view.View.OnClickListener installLaterClickListener){
        if(installLaterButton != null){
            installLaterButton.setOnClickListener(installLaterClickListener);
        }
    }

    public void setInstallNoMoreClickListener(android.view.View.OnClickListener installNoMoreClickListener){
        if(installNoMoreButton != null){
            installNoMoreButton.setOnClickListener(installNoMoreClickListener);
        }
    }

    public void setUpgradeAlertMessage(String message){
        // Only null selects the built-in default question and hides the message title; an empty
        // string is shown as is, with the title visible.
        if(message == null){
            messageAlertTitle.setVisibility(View.GONE);
            messageAlertContent.setText("系统有版本更新，您是否要升级？");
        }else{
            messageAlertTitle.setVisibility(View.VISIBLE);
            messageAlertContent.setText(message);
        }
    }

    public void setTitleViewContent(String title){
        // A null title leaves the current text unchanged; setAlertTitle below treats null the same
        // way.
        if(title != null){
            alertTitleView.setText(title);
        }
    }

    public void setAlertTitle(String title){
        if(title != null){
            versionTextView.setText(title);
        }
    }

    private void initData(Context mContext){
        inflater = LayoutInflater.from(mContext);
    }

    private void initView(){
        // No parent is passed, so layout attributes on the inflated root are not applied, and
        // addView then gives it this RelativeLayout's default layout params.
        parentView = inflater.inflate(R.layout.apk_install_alert_view, null);

        alertTitleView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_title);
        versionTextView = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_version);
        // Looks up the same id as alertTitleView, so both fields point at one view and
        // setUpgradeAlertMessage(null) hides the text that setTitleViewContent writes.
        messageAlertTitle = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_title);
        messageAlertContent = (TextView) parentView.findViewById(R.id.apk_upgrade_alert_content);

        installNowButton = (Button) parentView.findViewById(R.id.apk_install_alert_install_now_button);
        installLaterButton = (Button) parentView.findViewById(R.id.apk_install_alert_install_later_button);
        installNoMoreButton = (Button) parentView.findViewById(R.id.apk_install_alert_install_no_more_button);

        addView(parentView);
    }
}
