/*
 * A centered vertical loading panel: a spinner above a status line, both built in code and sized
 * through GetScreenSize scaling. The text starts as a loading message. setVisibility blanks it
 * whenever the panel is made visible, so setFailText only shows if it is called after the panel is
 * shown.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;

/**
 * 搜索加载数据页面
 */
public class SearchProgressBar extends LinearLayout {

    Context mContext;

    ProgressBar mProgressBar;

    TextView mTextView;

    public SearchProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public SearchProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SearchProgressBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The spinner is 80 by 80 design units, scaled separately on each axis to the actual
        // screen.
        LayoutParams lp = new LayoutParams(
                GetScreenSize.autofitX((int) (40 * 2)),
                GetScreenSize.autofitY((int) (40 * 2)));
        mProgressBar = new ProgressBar(mContext);
        mProgressBar.setLayoutParams(lp);

        mTextView = new TextView(mContext);
        mTextView.setText("正在加载");
        mTextView.setTextSize(GetScreenSize.autofitText(18));
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mProgressBar);
        addView(mTextView);
    }

    public void setFailText() {
        mTextView.setText("没有搜索到相关数据");
    }

    /**
     * Each switch to VISIBLE wipes the text, including the loading message set in init. Hiding the
     * panel leaves the text unchanged.
     */
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        if (View.VISIBLE == visibility) {
            mTextView.setText("");
        }
        super.setVisibility(visibility);
    }
}
