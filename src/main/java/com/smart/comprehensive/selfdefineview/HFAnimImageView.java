/*
 * An ImageView whose background is the R.anim.window_animal frame animation; start and stop run it
 * and do nothing if no background was set.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garbetia.R;

public class HFAnimImageView extends ImageView{
	
	AnimationDrawable animationDrawable=null;


	public HFAnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HFAnimImageView(Context context) {
		// Both shorter constructors chain to the three-argument one, so init runs once per
		// instance.
		this(context, null);
	}

	public HFAnimImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	
	private void init(Context context){
		// The resource must be an animation-list; any other drawable type makes the cast throw a
		// ClassCastException.
		this.setBackgroundResource(R.anim.window_animal);  
        Drawable drawable = getBackground();  
        if (drawable != null)  
        	animationDrawable = (AnimationDrawable) drawable;
	}
	
    public void  start(){
   	 if(animationDrawable!=null){
   		 animationDrawable.start();
   	 }
    }
    
    public void   stop(){
   	 if(animationDrawable!=null){
   		 animationDrawable.stop();
   	 }
    }


}
