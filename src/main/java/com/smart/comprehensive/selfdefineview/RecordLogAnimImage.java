/*
 * Shows a frame animation as its background, starts it as soon as the view is built, and offers
 * start and stop methods guarded by isStarting. isStarting begins false even though init starts
 * the drawable, so stopAnimation does nothing until startAnimation has run once. onRecycle removes
 * the background, and after that start and stop find no drawable and return.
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

public class RecordLogAnimImage extends AutoImageView{

    private  boolean   isStarting =  false;
	public RecordLogAnimImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public RecordLogAnimImage(Context context) {
		this(context, null);
		
		init(context);
	}

	public RecordLogAnimImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
		init(context);
	}

	private  void init(Context mContext){
		 // Each constructor chain reaches init more than once, and every call sets the background
		 // again and starts it.
		 setBackgroundResource(R.anim.pointer_animal);
		 
		 Drawable drawable = getBackground();
		 if(drawable != null){
		     AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
		     animationDrawable.start();
		 }
	}
	
	/**
	 * 开始播放动画
	 */
	public void  startAnimation(){
	    Drawable  mDrawable = getBackground();
	    if(mDrawable != null){
	        if(!isStarting){
	            AnimationDrawable  mAnimationDrawable  = (AnimationDrawable)mDrawable;
	            // With no stop before it, this has no effect on a drawable that is already
	            // running; it only sets the flag.
	            mAnimationDrawable.start();
	            
	            isStarting = true;
	        }
	    }
	}
	/**
	 * 结束播放动画
	 */
	public void  stopAnimation(){
	    
	    Drawable  mDrawable = getBackground();
	    if(mDrawable != null){
	        if(isStarting){
	            AnimationDrawable  mAnimationDrawable  = (AnimationDrawable)mDrawable;
	            mAnimationDrawable.stop();
	            
	            isStarting = false;
	        }
	    }
	}
	/**
	 * Defers to the default focus handling only; focus changes neither start nor stop the
	 * animation.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
	        Rect previouslyFocusedRect) {
	    
	    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	    
	   
	}
	
	
	@SuppressLint("NewApi")
	public void   onRecycle(){
	    // Clears the callback and the background but not isStarting.
	    Drawable  mDrawable = getBackground();
	    if(mDrawable != null){
	        mDrawable.setCallback(null);
	        setBackground(null);
	    }
	}

	public boolean isStarting() {
		return isStarting;
	}

	public void setStarting(boolean isStarting) {
		this.isStarting = isStarting;
	}

	
	private  boolean   isRuningNotFocus = false;
	
	public  boolean   isRunningHasNotFocus() {
	    return  isRuningNotFocus;
	}

	public void setRunningNotFocus(boolean hasFocus) {
		// Records the current isStarting value; the argument is not read.
		this.isRuningNotFocus = isStarting;
	}
	 
}
