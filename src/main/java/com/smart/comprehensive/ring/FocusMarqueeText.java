/*
 * A TextView that rescales its text size, padding, layout params and max width through
 * GetScreenSize to fit the current screen. Its focused state is set by callers rather than taken
 * from input focus.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.RemotableViewMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;

public class FocusMarqueeText extends TextView{
   private boolean isFocused = false;

    public FocusMarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getTextSize returns pixels, so the scaled value is applied as PX; calling super skips
        // the SP scaling in the override below.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
    }

    public FocusMarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
    }

    public FocusMarqueeText(Context context) {
        super(context);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetScreenSize.autofitText(getTextSize()));
    }
    
    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
    }

    @Override
    public boolean isFocused() {
        return isFocused;
    }
    
    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
    	left = GetScreenSize.autofitX(left);
    	top = GetScreenSize.autofitY(top);
    	right = GetScreenSize.autofitX(right);
    	bottom = GetScreenSize.autofitY(bottom);
    	super.setPadding(left, top, right, bottom);   	
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
    	params = GetScreenSize.getAutoFitLayoutParams(params);
    	super.setLayoutParams(params);
    }
    
    @RemotableViewMethod
	@Override
    public void setTextSize(float size) {
 
    	// Calls the two-argument super method directly, so the size is scaled once and not a
    	// second time by the SP branch of the override below.
    	super.setTextSize(TypedValue.COMPLEX_UNIT_SP,GetScreenSize.autofitText(size));
    
    }
    
    @Override
    public void setTextSize(int unit, float size) {
    	if(unit == TypedValue.COMPLEX_UNIT_SP)
    	{
    		super.setTextSize(unit,GetScreenSize.autofitText(size));
    	}
    	else
    	{
    		super.setTextSize(unit, size);
    	}
   }
    
    @RemotableViewMethod
	@Override
    public void setMaxWidth(int maxpixels) {
    	super.setMaxWidth(GetScreenSize.autofitX(maxpixels));
    }
    
}
