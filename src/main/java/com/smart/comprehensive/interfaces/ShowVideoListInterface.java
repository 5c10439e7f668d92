package com.smart.comprehensive.interfaces;

import android.widget.ImageView;

import com.smart.comprehensive.model.MvProgram;

/**
 * Paging methods take a page index and size; startPlayMovie also gets the cover image to play
 * from.
 */
public interface ShowVideoListInterface
{
    /**
     * 显示和隐菜单工具栏
     * @param isShow 是否为显示
     */
    void showOrHideLeftMenu(boolean isShow);
    /**
     * 启动播放器
     * @param program  播放的节目
     * @param imgView  播放的封面图
     */
    void startPlayMovie(MvProgram program, ImageView imgView);

    /**
     * 恢复movieview最初看到的位置
     * @param startPos 起始位置
     */
    void setXiriPageStartPos(int startPos);

    /**
     * 加载视频列表
     * @param pageIndex  页码
     * @param pageSize   每页数量
     */
    void loadMovieListByCondition(int pageIndex, int pageSize);

    /**
     * 显示和隐藏动画载入条
     * @param isShow  是否显示
     */
    void showOrHideAnimation(boolean isShow);

    /**
     * 向上或向下移动视频播放
     * @param pos 资源的位置
     */
    void onItemClickCallBack(int pos);
}
