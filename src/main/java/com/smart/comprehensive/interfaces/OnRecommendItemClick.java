/*
 * Receives the clicked program together with the view that was clicked.
 */
package com.smart.comprehensive.interfaces;

import android.view.View;

import com.smart.comprehensive.model.MvProgram;

/**
 * 播放页推荐位点击事件接口，处理事件进入新的详情页
 */
public interface OnRecommendItemClick {
    void onItemClick(MvProgram favorite, View view);
}
