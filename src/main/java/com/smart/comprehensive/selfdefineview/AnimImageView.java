/*
 * Shows the frame animation set from window_animal as its background and plays or stops it on
 * request, tracking the state in isStarting. startAnimation and stopAnimation act only when
 * isStarting holds the opposite state. Each casts the background to AnimationDrawable, so the
 * background must stay one. onRecycle detaches the drawable's callback and stops it.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.smart.comprehensive.autofit.AutoImageView;
import com.garbetia.R;

public class AnimImageView extends AutoImageView {
    
    private boolean isRuningNotFocus = false;
    private boolean isStarting = false;

    public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public AnimImageView(Context context) {
        // this(context, null) leads on to the three-argument constructor, which already calls
        // init, so init runs three times here and twice from the two-argument constructor.
        this(context, null);
        init(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.anim.window_animal);
    }
    
	public void startAnimation() {
		Drawable drawable = getBackground();
		if (drawable != null && !isStarting) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			// AnimationDrawable.start has no effect while the animation is running, so stopping
			// first makes it restart from its first frame.
			animationDrawable.stop();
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
	
	public boolean isAnimationRunning(){
	    return isStarting;
	}
	
    @SuppressLint("NewApi")
    public void onRecycle() {
        Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.setCallback(null);
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
    }

	public boolean isStarting() {
		return isStarting;
	}

	/**
	 * This changes the flag without touching the drawable, so a later start or stop acts on the
	 * new value.
	 */
	public void setStarting(boolean isStarting) {
		this.isStarting = isStarting;
	}

	public boolean isRunningHasNotFocus() {
		return isRuningNotFocus;
	}

	public void setRunningNotFocus(boolean hasFocus) {
		// The value stored comes from isStarting at the time of the call, and isRunningHasNotFocus
		// returns it.
		this.isRuningNotFocus = this.isStarting;
	}

}
