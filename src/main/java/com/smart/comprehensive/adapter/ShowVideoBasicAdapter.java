/*
 * Declares what a video grid adapter must supply: item count and data, per-item views and layout
 * params, items per row and per column, the page request size, the item height, and the focus
 * scale rate together with whether focus scaling applies.
 */
package com.smart.comprehensive.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.smart.comprehensive.model.MvProgram;

public abstract class ShowVideoBasicAdapter {

    abstract public int getCount();

    public abstract Object getVideoListData();

    public abstract boolean mayMvnameOverSingleLine();

    public abstract double getItemMeasureHeight();

    public abstract FrameLayout.LayoutParams getLayoutParams(int position);

    public abstract View getItemView(int position, MvProgram mvProgram,
                                     View convertView);

    public abstract int getSingleRowItemCounts();

    public abstract int getSingleColItemCounts();

    public abstract float getScaleRate();

    public abstract int getRequestOnePageSize();

    public abstract boolean isFocusNeedScale();
}
