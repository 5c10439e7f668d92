/*
 * Inflates auto_mv_menu_item into itself and keeps references to its nested layouts and to its
 * shadow, border, poster and title views. The two-argument constructor also reads six size strings
 * from the AutoAttrs styleable and logs them. setParams derives every item size from one width,
 * height and scale: a content box, a scaled box with 4-unit margins, a border 4 units larger, a
 * 50-unit title below it, and an outer layout that covers the border and the title.
 * setPosterParams, setTextParams and setborderParams take pixel sizes as given and apply them at
 * once.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

/**
 * This is a Autofit MenuItem
 *
 */
public class AutoFitItem extends FrameLayout {
    private RelativeLayout mainRelativeLayout;
    private RelativeLayout scaleRelativeLayout;
    private RelativeLayout contentRelativeLayout;

    private ImageView shawdowImageView;
    private ImageView borderImageView;
    private ImageView postImageView;
    private TextView outTextView;
    private TextView inTextView;

    /**
     * Raw strings from AutoAttrs, set only by the two-argument constructor; the other constructors
     * leave them null.
     */
    private String borderWidth;
    private String borderHeight;

    private String postWidth;
    private String postHeight;

    private String textWidth;
    private String textHeight;

    public AutoFitItem(Context context, AttributeSet attrs, int defStyle) {
        // This constructor inflates the layout and finds the views but does not read AutoAttrs.
        super(context, attrs, defStyle);
        // Inflating with attachToRoot true makes the layout's root a child of this view, so the
        // findViewById calls below can reach the inner views.
        LayoutInflater.from(context).inflate(R.layout.auto_mv_menu_item, this, true);

        mainRelativeLayout = (RelativeLayout) findViewById(R.id.auto_main_layout);
        scaleRelativeLayout = (RelativeLayout) findViewById(R.id.auto_scale_layout);
        contentRelativeLayout = (RelativeLayout) findViewById(R.id.auto_content_layout);
        shawdowImageView = (ImageView) findViewById(R.id.auto_shawdow);
        borderImageView = (ImageView) findViewById(R.id.auto_whiteborder);
        postImageView = (ImageView) findViewById(R.id.auto_poster_layout);
        outTextView = (TextView) findViewById(R.id.auto_outer_title);
        inTextView = (TextView) findViewById(R.id.auto_inner_title);
    }

    public AutoFitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.auto_mv_menu_item, this, true);

        // The attributes are read by index into the AutoAttrs array, so indices 2 to 7 must follow
        // the styleable's declared order; a missing attribute yields null.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AutoAttrs);
        borderWidth = array.getString(5);
        borderHeight = array.getString(4);
        postWidth = array.getString(3);
        postHeight = array.getString(2);
        textWidth = array.getString(7);
        textHeight = array.getString(6);

        // The TypedArray is recycled once all the strings are copied out; it must not be read
        // after this.
        array.recycle();
        DebugUtil.i("aaa", "borderWidth---"+ borderWidth +"   borderHeight---"+ borderHeight);
        DebugUtil.i("aaa", "postWidth---"+ postWidth +"   postHeight---"+ postHeight);
        DebugUtil.i("aaa", "textWidth---"+ textWidth +"   textHeight---"+ textHeight);
        
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.auto_main_layout);
        scaleRelativeLayout = (RelativeLayout) findViewById(R.id.auto_scale_layout);
        contentRelativeLayout = (RelativeLayout) findViewById(R.id.auto_content_layout);
        shawdowImageView = (ImageView) findViewById(R.id.auto_shawdow);
        borderImageView = (ImageView) findViewById(R.id.auto_whiteborder);
        postImageView = (ImageView) findViewById(R.id.auto_poster_layout);
        outTextView = (TextView) findViewById(R.id.auto_outer_title);
        inTextView = (TextView) findViewById(R.id.auto_inner_title);
    }

    public AutoFitItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.auto_mv_menu_item, this, true);

        mainRelativeLayout = (RelativeLayout) findViewById(R.id.auto_main_layout);
        scaleRelativeLayout = (RelativeLayout) findViewById(R.id.auto_scale_layout);
        contentRelativeLayout = (RelativeLayout) findViewById(R.id.auto_content_layout);
        shawdowImageView = (ImageView) findViewById(R.id.auto_shawdow);
        borderImageView = (ImageView) findViewById(R.id.auto_whiteborder);
        postImageView = (ImageView) findViewById(R.id.auto_poster_layout);
        outTextView = (TextView) findViewById(R.id.auto_outer_title);
        inTextView = (TextView) findViewById(R.id.auto_inner_title);
    }
    
    /**
     * Sizes are passed through autofitX and autofitY; e.g. width 200, height 300 and scale 1.1
     * give a scaled box of about autofitX(220) by autofitY(330), truncated to int.
     */
    public void setParams(int width, int height, float scale){
        // The params objects are edited in place and not passed back through setLayoutParams, so
        // the new sizes show only after something triggers a layout.
        ViewGroup.LayoutParams contentparams = contentRelativeLayout.getLayoutParams();
        contentparams.width = GetScreenSize.autofitX(width);
        contentparams.height = GetScreenSize.autofitY(height);
        
        ViewGroup.LayoutParams scaleParams = scaleRelativeLayout.getLayoutParams();
        int scaleWidth = (int)(GetScreenSize.autofitX(width*scale));
        int scaleHeight = (int)(GetScreenSize.autofitY(height*scale));
        scaleParams.width = scaleWidth;
        scaleParams.height = scaleHeight;
        // Margins are set only when the parent supplies margin-capable params, with 4 units on
        // each side.
        if(scaleParams instanceof MarginLayoutParams){
            ((MarginLayoutParams)scaleParams).leftMargin = GetScreenSize.autofitX(4);
            ((MarginLayoutParams)scaleParams).rightMargin = GetScreenSize.autofitX(4);
            ((MarginLayoutParams)scaleParams).topMargin = GetScreenSize.autofitY(4);
            ((MarginLayoutParams)scaleParams).bottomMargin = GetScreenSize.autofitY(4);
        }
        
        ViewGroup.LayoutParams borderParams = borderImageView.getLayoutParams();
        borderParams.width = scaleWidth + GetScreenSize.autofitX(4);
        borderParams.height = scaleHeight + GetScreenSize.autofitY(4);
        
        ViewGroup.LayoutParams outParams = outTextView.getLayoutParams();
        outParams.width = GetScreenSize.autofitX(width);
        outParams.height = GetScreenSize.autofitY(50);
        // The title sits below the border: its top margin equals the scaled height plus
        // autofitY(4), which is exactly the border height.
        if(outParams instanceof MarginLayoutParams){
            ((MarginLayoutParams)outParams).leftMargin = 0;
            ((MarginLayoutParams)outParams).rightMargin = 0;
            ((MarginLayoutParams)outParams).topMargin = scaleHeight +GetScreenSize.autofitY(4);
            ((MarginLayoutParams)outParams).bottomMargin = 0;
        }
        
        // The outer layout holds both the border and the title, so its height adds autofitY(50) to
        // the border height, and its width equals the border width.
        ViewGroup.LayoutParams mainParams = mainRelativeLayout.getLayoutParams();
        mainParams.width = scaleWidth + GetScreenSize.autofitX(4);
        mainParams.height = scaleHeight + GetScreenSize.autofitY(4)
                + GetScreenSize.autofitY(50);
    }

    /**
     * 
     * @param width The width of ImageView, Unit is px
     * @param height The height of ImageView, Unit is px
     */
    public void setPosterParams(int width, int height) {
        // Unlike setParams, these helpers apply pixel values without conversion and call
        // setLayoutParams, so the change is requested right away.
        ViewGroup.LayoutParams user_bean = postImageView.getLayoutParams();
        user_bean.width = width;
        user_bean.height = height;
        postImageView.setLayoutParams(user_bean);
    }

    /**
     * 
     * @param width The width of TextView, Unit is px
     * @param height The height of TextView, Unit is px
     */
    public void setTextParams(int width, int height) {
        ViewGroup.LayoutParams user_bean = outTextView.getLayoutParams();
        user_bean.width = width;
        user_bean.height = height;
        outTextView.setLayoutParams(user_bean);
    }

    /**
     * 
     * @param width The width of ImageView, Unit is px
     * @param height The height of ImageView, Unit is px
     */
    public void setborderParams(int width, int height) {
        ViewGroup.LayoutParams user_bean = borderImageView.getLayoutParams();
        user_bean.width = width;
        user_bean.height = height;
        borderImageView.setLayoutParams(user_bean);
    }

}
