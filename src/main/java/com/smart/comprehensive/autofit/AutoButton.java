/*
 * A Button whose text size, padding and layout params are routed through GetScreenSize before they
 * reach the platform. Each constructor passes the inflated text size through autofitText once.
 * Later calls to setPadding, setLayoutParams and setTextSize(float) are converted at the time of
 * the call, so callers pass unconverted values.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * @The tool for full screen scaling
 *
 */
public class AutoButton extends Button {

    public AutoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passes the inflated size through the text scaling. getTextSize returns pixels, and
        // it is applied here as pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }

    public AutoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }

    public AutoButton(Context context) {
        super(context);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // When GetScreenSize.company contains the matched maker string, each side is first divided
        // by 1.5 and truncated, so a left padding of 30 goes to autofitX(20); otherwise the raw
        // values go to autofitX and autofitY.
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
        super.setLayoutParams(GetScreenSize.getAutoFitLayoutParams(params));
    }

    @Override
    public void setTextSize(float size){
        // Unlike the constructors, which apply pixels, this path applies the converted size in sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSize.autofitText(size));
    }



}
