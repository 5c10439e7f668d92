/*
 * An EditText that routes its text size, padding, maximum width and layout params through
 * GetScreenSize. The constructors convert the inflated pixel size once. setTextSize(float), and
 * setTextSize with an sp unit, convert their argument, while sizes in other units pass through
 * untouched. setLayoutParams skips the conversion when it is handed the params object the view
 * already holds.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * @The tool for full screen scaling
 *
 */
public class AutoEditText extends EditText {

    public AutoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The current size in pixels is scaled and applied as pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }

    public AutoEditText(Context context) {
        super(context);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(this.getTextSize()));
    }
    
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        
        // Padding sides are converted per axis, after division by 1.5 and truncation on the
        // matched maker string; a bottom of 10 becomes autofitY(6).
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
        // The params this view already holds are scaled already; only other params are scaled.
        super.setLayoutParams(params == getLayoutParams() ? params : GetScreenSize.getAutoFitLayoutParams(params));
    }

    @Override
    @RemotableViewMethod
    public void setMaxWidth(int maxpixels) {
        // The limit is in pixels and is converted with autofitX, like any horizontal size.
        super.setMaxWidth(GetScreenSize.autofitX(maxpixels));
    }

    @Override
    @RemotableViewMethod
    public void setTextSize(float size){
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, GetScreenSize.autofitText(size));
    }

    @Override
    public void setTextSize(int unit, float size){
        // Only sp sizes are converted; a size given in px or dp, e.g. setTextSize(COMPLEX_UNIT_PX,
        // 24), is applied as given.
        if(unit == TypedValue.COMPLEX_UNIT_SP){
            super.setTextSize(unit, GetScreenSize.autofitText(size));
        } else {
            super.setTextSize(unit, size);
        }
    }
    
}
