/*
 * A clock panel that shows time on one line and date plus weekday on another, using the inflated
 * time_date_layout. A main-thread Handler drives it: start posts an immediate update, and each
 * update reposts itself ten seconds later until stop removes the pending message. The time comes
 * from SynchServerTimer.getDate rather than the device clock. Padding and layout params are passed
 * through GetScreenSize scaling before reaching LinearLayout.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.base.data.SmartValvilinDate;
import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

import java.util.Date;

/**
 * 时间日期view
 */
@SuppressLint("NewApi")
public class TimeAndDateView extends LinearLayout {

    private View rootView;
    private TextView tvDate, tvTime;
    /**
     * These hold date-format patterns rather than formatted text. Each update gives them to
     * getChinaDateStr together with the current Date.
     */
    private String currentTime, currentDate, currentWeek;
    /**
     * The message id for both the self-repeating refresh and its cancellation.
     */
    private static final int UPDATE_TIME = 10000 + 1;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TIME:
                    DebugUtil.i("lanmo", "===TimeAndDateView===UPDATE_TIME");
                    updateDateTime();
                    // Each handled message schedules the next one, so after one start the refresh
                    // repeats every 10,000 ms until stop is called.
                    mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 1000 * 10);
                    break;
            }
        }
    };

    public TimeAndDateView(Context context) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.time_date_layout, this, true);

        tvDate = (TextView) rootView.findViewById(R.id.date_textview);
        tvTime = (TextView) rootView.findViewById(R.id.time_textview);

        currentTime = "HH:mm";
        currentDate = "MM/dd";
        currentWeek = "EEEE";

    }

    public TimeAndDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.time_date_layout, this, true);
        tvDate = (TextView) rootView.findViewById(R.id.date_textview);
        tvTime = (TextView) rootView.findViewById(R.id.time_textview);

        currentTime = "HH:mm";
        currentDate = "MM/dd";
        currentWeek = "EEEE";

    }

    public TimeAndDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.time_date_layout, this, true);
        tvDate = (TextView) rootView.findViewById(R.id.date_textview);
        tvTime = (TextView) rootView.findViewById(R.id.time_textview);
        currentTime = "HH:mm";
        currentDate = "MM/dd";
        currentWeek = "EEEE";
    }

    /**
     * Pending refreshes are removed first, so calling start again leaves only one refresh chain
     * running instead of doubling the rate.
     */
    public void start() {
        if (mHandler.hasMessages(UPDATE_TIME)) {
            mHandler.removeMessages(UPDATE_TIME);
        }
        mHandler.sendEmptyMessage(UPDATE_TIME);
    }

    /**
     * Removing the queued message ends the chain, because only a handled message schedules the
     * next one.
     */
    public void stop() {
        mHandler.removeMessages(UPDATE_TIME);

    }

    /**
     * All three strings come from one Date, so time, date and weekday always agree. The date line
     * is the date pattern, a space, then the weekday.
     */
    private void updateDateTime() {
        Date date = SynchServerTimer.getDate();
        tvTime.setText(SmartValvilinDate.getChinaDateStr(currentTime, date));
        tvDate.setText(SmartValvilinDate.getChinaDateStr(currentDate, date) + " "
                + SmartValvilinDate.getChinaDateStr(currentWeek, date));
    }

    /**
     * Callers pass design-unit padding. Horizontal values are scaled with autofitX and vertical
     * ones with autofitY.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        int paddingleft = GetScreenSize.autofitX(left);
        int paddingright = GetScreenSize.autofitX(right);
        int paddingtop = GetScreenSize.autofitY((top));
        int paddingbottom = GetScreenSize.autofitY((bottom));

        super.setPadding(paddingleft, paddingtop, paddingright, paddingbottom);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every params object set on this view is first converted by
        // GetScreenSize.getAutoFitLayoutParams.
        ViewGroup.LayoutParams lp = GetScreenSize.getAutoFitLayoutParams(params);
        super.setLayoutParams(lp);
    }

}
