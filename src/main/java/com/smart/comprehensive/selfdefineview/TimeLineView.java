/*
 * A news timeline panel: a vertical line view beside a NewsListView of TimeLineBaseModel rows,
 * with a loading animation on top. updateData either builds a new NewsAdapter or pushes new data
 * into the current one. The focus methods move selection and focus through the list and the
 * adapter's focus view, and onItemSelected decides whether a new selection also takes focus. It
 * also tracks which row is currently playing, highlighting it through tag lookups, and offers Xiri
 * helpers that read visible titles or select a row by position. An INewsTimeLineItemCallBack
 * receives key and click events and is passed on to both list and adapter.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.adapter.NewsAdapter;
import com.smart.comprehensive.autofit.AutoRelativeLayout;
import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.interfaces.INewsTimeLineItemCallBack;
import com.smart.comprehensive.model.NewsItemModel;
import com.smart.comprehensive.model.TimeLineBaseModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;
import java.util.LinkedList;

/**
 *@ClassName TimeLineView
 */
public class TimeLineView extends AutoRelativeLayout implements AdapterView.OnItemSelectedListener {

    private Context mContext;
    private View mRootView;
    private AutoTextView mLineView;
    private NewsListView mNewsList;
    /**
     * Its animation is started and stopped only by showLoadAnimation and HideLoadAnimation;
     * reclyLoadingView releases it.
     */
    private NewsLoadingImageView mLoadingView;//加载动画view
    /**
     * The latest list given to updateData. onItemSelectByXiri falls back to it when the wanted row
     * is off screen.
     */
    private LinkedList<TimeLineBaseModel> datas;
    /**
     * Replaced on each non-append updateData, so earlier references to it go stale.
     */
    private NewsAdapter mNesAdapter;//获取列表数据适配器
    private BitmapCallBack xCallback = null;
    private Bitmap defaultBitmap = null;
    private BitmapDisplayConfig displayConfig = null;
    private FinalBitmap xBitmapUtils = null;
    /**
     * Play state handed to each new adapter and updated by resetCurrentPlay; the playing row is
     * found by the tag mCurrentPlayPos + 10000.
     */
    private String mCurrentPlayType = "";
    private boolean isHasData = false;//是否有数据
    private int mCurrentPlayPos;//当前播放栏目
    private INewsTimeLineItemCallBack mKeyCallBack;
    /**
     * Starts false, so the first selection after construction, or after it is cleared, only sets
     * it to true instead of taking focus.
     */
    private boolean isOnitemSelectRequestFocus;//在Onitemselectlistener中是否让view获取焦点
    /**
     * Last position reported by onItemSelected. setFocusByIndex compares against it to choose
     * between changing the selection and focusing the row already on screen.
     */
    private int mCurrentSelectIndex;

    public TimeLineView(Context context) {
        super(context);
        mContext = context;
        initView();// 加载布局
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Image-loading settings are prepared first because every adapter built later in updateData
     * uses them. The layout is inflated without a parent and then added, so its root layout params
     * are not applied.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //初始化图片加载相关控件
        initLoadImageProperties(mContext);

        mRootView = inflater.inflate(R.layout.timeline_layout, null);
        mLineView = (AutoTextView) mRootView.findViewById(R.id.timeline_line_view);
        // The left margin of the line view depends on screen width: 103 px above 1900 px wide, 104
        // px otherwise. These are raw pixels, not scaled.
        if (GetScreenSize.widthPixels > 1900) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(103, 0, 0, 0);
            mLineView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(104, 0, 0, 0);
            mLineView.setLayoutParams(params);
        }
        mNewsList = (NewsListView) mRootView.findViewById(R.id.timeline_list);
        // The list and its items can take focus, which the focus methods below need. Dividers are
        // turned off.
        mNewsList.setFocusableInTouchMode(true);
        mLoadingView = (NewsLoadingImageView) mRootView.findViewById(R.id.timeline_loading_view);
        mNewsList.setItemsCanFocus(true);
        mNewsList.setOnItemSelectedListener(this);
        mNewsList.setDividerHeight(0);//avoid div line

        // The line stays hidden until updateData receives a non-empty list.
        mLineView.setVisibility(INVISIBLE);
        // mKeyCallBack is still null here, so setKeyCallBack has to run later to give the list a
        // real callback.
        mNewsList.setKeyCallBack(mKeyCallBack);
        addView(mRootView);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public NewsAdapter getNesAdapter() {
        return mNesAdapter;
    }

    /**
     * 刷新数据
     *
     * @param timeline
     */
    public void updateData(LinkedList<TimeLineBaseModel> timeline, boolean isAddMore) {
        // A null or empty list hides the line view and clears the has-data flag. Any other list
        // shows the line view and sets the flag.
        datas = timeline;
        //设置是否可见
        if (datas != null && datas.size() > 0) {
            mLineView.setVisibility(VISIBLE);
            setHasData(true);
        } else {
            mLineView.setVisibility(INVISIBLE);
            setHasData(false);
        }

        // A full refresh builds a new adapter with the current play info, key callback and list
        // key listener, then attaches it. The append path reuses mNesAdapter, so an earlier call
        // with isAddMore false is required.
        if (!isAddMore) {
            mNesAdapter = new NewsAdapter(mContext, datas, xBitmapUtils, xCallback);
            mNesAdapter.setCurrentPlayInfo(mCurrentPlayPos, mCurrentPlayType);
            mNesAdapter.setKeyCallBack(mKeyCallBack);
            mNesAdapter.setOnkeyListen(mNewsList.getKeyListener());
            mNewsList.setAdapter(mNesAdapter);
        } else {
            Log.i("XXY", "notify");
            // A static flag on NewsListView is set before the adapter receives the appended data.
            NewsListView.isNotifying = true;
            mNesAdapter.setData(datas);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DebugUtil.i("XZJ", "onItemSelected == pos =" + arg2 + "---first == " + mNewsList.getFirstVisiblePosition());
        DebugUtil.i("XZJ", "onItemSelected == pos =" + arg2 + "---end == " + mNewsList.getLastVisiblePosition());
        mNesAdapter.getFocusView();

        // Stored before the focus decision, so setFocusByIndex sees the new selection even when
        // focus is not taken.
        mCurrentSelectIndex = arg2;

        // While the flag is set, each selection pulls focus onto the selected row. When it is
        // clear, the flag is only armed, so the next selection takes focus.
        if (isOnitemSelectRequestFocus) {
            arg1.requestFocusFromTouch();
        } else {
            isOnitemSelectRequestFocus = true;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * 初始化图片加载相关参数
     *
     * @param mContext
     */
    public void initLoadImageProperties(Context mContext) {
        // Loading and failure both use the same default timeline image. Decoded bitmaps are
        // limited to 190 by 110 design units after scaling.
        xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 2);
        defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.news_timeling_default_bg);
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setLoadfailBitmap(defaultBitmap);
        displayConfig.setLoadingBitmap(defaultBitmap);
        DebugUtil.i("lanmo", "==initLoadImageProperties isLowMem==" + GetScreenSize.isLowMem);

        DebugUtil.i("lanmo", "==setBitmapWidth and setBitmapHeight==");
        displayConfig.setBitmapWidth(GetScreenSize.autofitX(190));
        displayConfig.setBitmapHeight(GetScreenSize.autofitY(110));
        // The callback acts only on ImageView containers. A null bitmap shows old_image_default_bg
        // instead of the timeline default.
        xCallback = new BitmapCallBack() {

            @Override
            public void loadOver(Bitmap bitmap, String url, View container) {
                if (container != null) {
                    if (container instanceof ImageView) {
                        ImageView tempImageView = (ImageView) container;
                        if (bitmap != null) {
                            tempImageView.setImageBitmap(bitmap);
                        } else {
                            tempImageView.setImageResource(R.drawable.old_image_default_bg);
                        }
                    }
                }

            }

        };
    }

    /**
     * 设置聚焦
     */
    public void requestFocusView(final int index) {
        View v = mNesAdapter.getFocusView();
        if (v != null) {
            View conV = v.findViewById(R.id.timeline_focus_view);
            if (conV != null) {
                int pos = (Integer) conV.getTag();
                if (pos == index) {
                    v.requestFocusFromTouch();
                } else {
                    setFocusByIndex(index);
                }
            }
        } else {
            setFocusByIndex(index);
        }
    }

    /**
     * Restores focus to the adapter's focus view when it has one, otherwise to the first row.
     * mNesAdapter must already exist.
     */
    public void requestFocusView() {
        View v = mNesAdapter.getFocusView();
        if (v != null) {
            v.requestFocusFromTouch();
        } else {
            setFocusByIndex(0);
        }
    }

    /**
     * Out-of-range indexes and a missing adapter are ignored. A new index changes the list
     * selection, which goes through onItemSelected. The current index instead focuses its
     * on-screen child, which may be absent when the row is scrolled away.
     */
    public void setFocusByIndex(int index) {
        if (mNesAdapter != null && index >= 0 && index < mNesAdapter.getCount()) {
            if (mCurrentSelectIndex != index) {
                if (index == 0) {
                    mNewsList.setSelection(index);
                } else if (index > 0 && index < mNesAdapter.getCount() - 2) {
                    mNewsList.setSelection(index);
                } else {
                    mNewsList.setSelection(index);
                }
            } else {
                // getChildAt counts from the first visible row.
                View v = mNewsList.getChildAt(index - mNewsList.getFirstVisiblePosition());
                if (v != null) {
                    v.requestFocus();
                }
            }
            DebugUtil.i("VVV", "setFocusByIndex == " + mNewsList.getChildAt(index));
        }
    }

    public INewsTimeLineItemCallBack getKeyCallBack() {
        return mKeyCallBack;
    }

    /**
     * 设置item点击事件监听接口
     *
     * @param timeLineCallBack
     */
    public void setKeyCallBack(INewsTimeLineItemCallBack timeLineCallBack) {
        this.mKeyCallBack = timeLineCallBack;
        if (mNewsList != null) {
            mNewsList.setKeyCallBack(timeLineCallBack);
        }
    }

    /**
     * 是否可以响应const切换
     *
     * @param isOnkey
     */
    public void isSetOnkeyEvent(boolean isOnkey) {
        // Passes the flag to the list's own isSetOnkeyEvent.
        mNewsList.isSetOnkeyEvent(isOnkey);
    }

    public boolean isOnitemSelectRequestFocus() {
        return isOnitemSelectRequestFocus;
    }

    /**
     * Clearing this makes the next onItemSelected skip requesting focus once, after which it arms
     * itself again.
     */
    public void setOnitemSelectRequestFocus(boolean isOnitemSelectRequestFocus) {
        this.isOnitemSelectRequestFocus = isOnitemSelectRequestFocus;
    }

    //获取当前页key 对应的名字 添加到xiri热词中
    public HashMap<String, String[]> getXiriData() {
        // Reads the title of at most six visible rows, stripping colons and then filtering the
        // text through StringUtils.StringFilter. Keys use the adapter position: with rows 4 to 12
        // visible, the keys are newsitem4 to newsitem9.
        HashMap<String, String[]> xiriMap = new HashMap<String, String[]>();
        if (mNesAdapter != null) {
            int pos = mNewsList.getFirstVisiblePosition();
            int endpos = mNewsList.getLastVisiblePosition();
            int j = 1;
            for (int i = pos; (i <= endpos && j < 7); i++, j++) {
                TextView title = (TextView) mNewsList.getChildAt(i - pos).findViewById(R.id.timeline_title_view);
                String newTirle = StringUtils.StringFilter(((TextView) title).getText().toString().replaceAll("\\:", ""));
                xiriMap.put("newsitem" + i, new String[]{newTirle});
            }
        }
        return xiriMap;
    }

    //语音搜索时按名字选择
    public String onItemSelectByXiri(int position) {
        String ret = "";
        View view = mNewsList.getChildAt(position - mNewsList.getFirstVisiblePosition());
        if (view != null) {
            setFocusByIndex(position);
            view.performClick();
            ret = ((TextView) view.findViewById(R.id.timeline_title_view)).getText().toString();
        } else {
            if (datas != null) {
                int size = datas.size();
                if (position >= 0 && position < size
                        && (datas.get(position) instanceof NewsItemModel)) {
                    NewsItemModel model = (NewsItemModel) datas
                            .get(position);
                    if (model != null) {
                        ret = model.getName();
                        if (!SteelDataType.isEmpty(ret)) {
                            if (mKeyCallBack != null) {
                                mKeyCallBack.onItemClick(model.getName(), model.getId(), position, model.getType(), true);
                            }
                            setFocusByIndex(position);
                        }
                    }
                }
            }
        }
        return ret;
    }

    //获取当前页数据type
    public String getCurrentPreloadType() {
        // The type of the adapter's first item, taken as the type of the whole page. It is empty
        // when no adapter or no items exist; the first item must be a NewsItemModel.
        String typeid = "";
        if (mNesAdapter != null) {
            if (mNesAdapter.getCount() > 0) {
                NewsItemModel items = (NewsItemModel) mNesAdapter.getItem(0);
                if (items != null) {
                    typeid = items.getType();
                }
            }
        }
        return typeid;
    }

    /**
     * 焦点是否在list上
     *
     * @return
     */
    public boolean hasListFocus() {
        return mNewsList.hasFocus();
    }

    /**
     * 获取列表
     *
     * @return
     */
    public ListView getListView() {
        return mNewsList;
    }

    /**
     * 重置播放栏目
     *
     * @param type
     */
    @SuppressLint("NewApi")
    public void resetCurrentPlay(String type, int pos) {
        // The old playing row, if on screen, gets its normal background back before the play state
        // changes.
        View v = mNewsList.findViewWithTag(mCurrentPlayPos + 10000);
        if (v != null) {
            // Before Jelly Bean, View.setBackground does not exist, so the older
            // setBackgroundDrawable is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(mContext.getResources().getDrawable(R.drawable.timeline_normalitem_view));
            } else {
                v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.timeline_normalitem_view));
            }
        }
        mCurrentPlayType = type;
        mCurrentPlayPos = pos;
        if (mNesAdapter != null) {
            // The new row is highlighted only when the adapter reports a change and the row is on
            // screen. Rows off screen depend on the adapter's own play info.
            boolean isreset = mNesAdapter.setCurrentPlayInfo(pos, type);
            if (isreset) {
                v = mNewsList.findViewWithTag(pos + 10000);
                if (v != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        v.setBackground(mContext.getResources().getDrawable(R.drawable.timeline_focusitem_view));
                    } else {
                        v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.timeline_focusitem_view));
                    }
                }
            }
        }
    }

    /**
     * 显示loading animation
     */
    public void showLoadAnimation() {
        // The animation starts before the view is shown, so it is already running once visible.
        mLoadingView.startAnimation();
        mLoadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏loading animation;并调用动画停止方法
     */
    public void HideLoadAnimation() {
        // Hiding first means the stopped animation is never seen frozen.
        mLoadingView.setVisibility(INVISIBLE);
        mLoadingView.stopAnimation();
    }

    /**
     * 释放资源
     */
    public void reclyLoadingView() {
        // Calls onRecycle on the loading view to release its resources.
        mLoadingView.onRecycle();
    }

    public void hideShowView() {
        mLineView.setVisibility(INVISIBLE);
        mNewsList.setVisibility(INVISIBLE);
    }

    /**
     * Shows the line again even when the list is empty. updateData is what hides it when there is
     * no data.
     */
    public void showallView() {
        mLineView.setVisibility(VISIBLE);
        mNewsList.setVisibility(VISIBLE);
    }

    public View getAdapterFocusView() {
        // Null-safe: returns null before the first updateData, while the other focus methods
        // assume an adapter exists.
        return mNesAdapter != null ? mNesAdapter.getFocusView() : null;
    }

    public boolean isHasData() {
        return isHasData;
    }

    public void setHasData(boolean isHasData) {
        this.isHasData = isHasData;
    }
}
