/*
 * Shows the frame animation set from loading_animal as its background and starts it as soon as
 * init sets it. After that it plays or stops the animation on request, with isStarting as the
 * guard. init starts playback without setting isStarting, so the first startAnimation still passes
 * its guard and sets the flag. onRecycle detaches the drawable's callback and removes the
 * background; after that, start and stop find no drawable and do nothing.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.smart.comprehensive.autofit.AutoImageView;
import com.garbetia.R;

public class AnimImageView1 extends AutoImageView {
    
    private boolean isRuningNotFocus = false;
    private boolean isStarting = false;

    public AnimImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public AnimImageView1(Context context) {
        // As in the other constructors, the chain already reaches init through the three-argument
        // constructor, so init and its start call run again here.
        this(context, null);
        init(context);
    }

    public AnimImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    
    private void init(Context context) {
        setBackgroundResource(R.anim.loading_animal);
        Drawable drawable = getBackground();
        if(drawable != null){
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }
    
	public void startAnimation() {
		Drawable drawable = getBackground();
		if (drawable != null && !isStarting) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			// No stop comes before start, so an animation already playing, as it is after init,
			// keeps running from its current frame.
			animationDrawable.start();
			isStarting = true;
		}
	}

	public void stopAnimation() {
		Drawable drawable = getBackground();
		if (drawable != null && isStarting) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			animationDrawable.stop();
			isStarting = false;
		}
	}
	
	

	public boolean isAnimationRunning() {
		return isStarting;
	}

	
	@Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * setBackground needs API level 16, which is why the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
    public void onRecycle() {
        Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.setCallback(null);
            setBackground(null) ;
        }
    }

    public boolean isStarting() {
		return isStarting;
	}

	public void setStarting(boolean isStarting) {
		this.isStarting = isStarting;
	}

	public boolean isRunningHasNotFocus() {
		return isRuningNotFocus;
	}

	public void setRunningNotFocus(boolean hasFocus) {
		this.isRuningNotFocus = this.isStarting;
	}

}
