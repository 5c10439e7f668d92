/*
 * Shows a frame animation set as its background and starts or stops it on request. isStarting
 * records whether startAnimation ran more recently than stopAnimation, and it turns repeated calls
 * of either method into no-ops. The background has to be an AnimationDrawable, because both
 * methods cast it.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.smart.comprehensive.autofit.AutoImageView;
import com.garbetia.R;

public class NewsLoadingImageView extends AutoImageView{

    private  boolean   isStarting =  false;
	public NewsLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	public NewsLoadingImageView(Context context) {
		// Chains to the three-argument constructor, which has already run init, so init sets the
		// same background again.
		this(context, null);
		
		init(context);
	}

	public NewsLoadingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
		init(context);
	}

	private  void init(Context mContext){
		 setBackgroundResource(R.anim.news_loading_animal);
	}
	
	/**
	 * 开始播放动画
	 */
	public void  startAnimation(){
	    Drawable  mDrawable = getBackground();
	    if(mDrawable != null){
	        if(!isStarting){
	            AnimationDrawable  mAnimationDrawable  = (AnimationDrawable)mDrawable;
	            // Stopping before starting makes the animation restart from its first frame.
	            mAnimationDrawable.stop();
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
	
	public  boolean   isAnimationRunning(){
	    return isStarting;
	}
	
	@SuppressLint("NewApi")
	public void   onRecycle(){
	    // Detaches the callback and stops the drawable but leaves isStarting unchanged, so
	    // isAnimationRunning still reports true if the animation had been running.
	    Drawable cd_drawable = getBackground();
	    if(cd_drawable != null){
	    	cd_drawable.setCallback(null);
	        AnimationDrawable  mDrawable = (AnimationDrawable)cd_drawable;
	        mDrawable.stop();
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
		// Stores the current isStarting value; the argument is not read.
		this.isRuningNotFocus = isStarting;
	}
	
}
