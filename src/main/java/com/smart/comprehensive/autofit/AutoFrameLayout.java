/*
 * A FrameLayout whose padding and layout params pass through GetScreenSize whenever they are set,
 * so the values handed to setPadding and setLayoutParams are unconverted. On the matched maker
 * string, each padding side is first divided by 1.5.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @The tool for full screen scaling
 *
 */
public class AutoFrameLayout extends FrameLayout {
    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The division by 1.5 truncates toward zero before conversion: a right padding of 16
        // becomes autofitX(10).
        if(GetScreenSize.company.contains("HUAWEI")){
            super.setPadding(GetScreenSize.autofitX((int)(left/1.5)), 
                    GetScreenSize.autofitY((int)(top/1.5)),
                    GetScreenSize.autofitX((int)(right/1.5)),
                    GetScreenSize.autofitY((int)(bottom/1.5)));
        } else {
            super.setPadding(GetScreenSize.autofitX(left), 
                    GetScreenSize.autofitY(top),
                    GetScreenSize.autofitX(right),
                    GetScreenSize.autofitY(bottom));
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every params object is converted, including one the view already holds, unlike
        // AutoEditText, which skips that case.
        super.setLayoutParams(GetScreenSize.getAutoFitLayoutParams(params));
    }
}
