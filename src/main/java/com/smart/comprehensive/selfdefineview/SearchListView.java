/*
 * Shows MvProgram search results in a list and keeps the key, group id and start strings of the
 * search that filled it, so callers can read them back later. Data from setData, setAdapterData or
 * addAdapterData goes into a single SearchResultAdapter, created on first use and reused after
 * that. The two Xiri methods read only the rows now on screen, matching or collecting program
 * names. On each touch-up, dispatchTouchEvent first offers the stroke to a TouchMovieCallBack
 * gesture handler; if that handler consumes it, the list receives a cancel instead of the up.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.smart.comprehensive.adapter.SearchResultAdapter;
import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.interfaces.TouchMovieCallBack;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  名    称: 检索列表View
 */
public class SearchListView extends AutoListView {

    private final String TAG = "zhl";

    /**
     * Stays null until the first setAdapterData or addAdapterData call. After that, every data
     * call goes to this same adapter instead of replacing it.
     */
    private SearchResultAdapter resultAdapter;

    /**
     * 记录当前检索的分组信息
     */
    private String currentKey;
    /**
     * Set with currentKey and currentStart, through setInfo or setData. Only the getters read them
     * back; the list never uses them itself.
     */
    private String currentGroupId;
    private String currentStart;

    private Context mContext;

    /**
     * Optional gesture handler. While it is null, every touch goes straight to the list.
     */
    private TouchMovieCallBack mTouchCallBack;

    /**
     * Coordinates of the current stroke. They are set on down and up, then reset to 0 once the up
     * has been handled, whether or not the callback consumed it.
     */
    private float up_x = 0;
    private float down_x = 0;

    private float up_y = 0;
    private float down_y = 0;


    public SearchListView(Context context) {
        super(context);
        mContext = context;
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Replaces any earlier callback. Passing null turns gesture handling off.
     */
    public void addTouchCallBack(TouchMovieCallBack call) {
        this.mTouchCallBack = call;
    }

    /**
     * Records the search parameters without touching the adapter. setData does the same and then
     * loads the rows.
     */
    public void setInfo(final String key, final String groupid, final String start) {

        setCurrentKey(key);
        setCurrentGroupId(groupid);
        setCurrentStart(start);
    }


    public void setData(final List<MvProgram> datas, final String key,
                        final String groupid, final String start) {
        setCurrentKey(key);
        setCurrentGroupId(groupid);
        setCurrentStart(start);

        setAdapterData(datas);
    }

    public void onExit() {
        if (resultAdapter != null) {
            resultAdapter.onExit();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * The first call creates the adapter and attaches it. Later calls pass the new list to the
     * existing adapter's setData.
     */
    public void setAdapterData(final List<MvProgram> datas) {
        if (resultAdapter != null) {
            resultAdapter.setData(datas);
        } else {
            resultAdapter = new SearchResultAdapter(mContext, datas);
            setAdapter(resultAdapter);
        }

    }

    /**
     * Appends a page of results when an adapter exists. With no adapter yet, this page becomes the
     * first content, just as setAdapterData would make it.
     */
    public void addAdapterData(final List<MvProgram> newdatas) {

        if (resultAdapter != null) {
            resultAdapter.addData(newdatas);
        } else {
            resultAdapter = new SearchResultAdapter(mContext, newdatas);
            setAdapter(resultAdapter);
        }
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public String getCurrentStart() {
        return currentStart;
    }

    public void setCurrentStart(String currentStart) {
        this.currentStart = currentStart;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    /**
     * Finds a visible row whose search_detail_img ImageView carries an MvProgram tag with exactly
     * this name, and returns that row's adapter position. It returns -1 when the name is null or
     * no visible row matches. For example, with first visible position 10 and a match in child 2,
     * the result is 12.
     */
    public int getXiriItemPosition(String name) {
        int ret = -1;
        if (name != null) {
            int first = getFirstVisiblePosition();
            int end = getLastVisiblePosition();
            // Child views are indexed from the first visible row, so position i maps to child i -
            // first.
            for (int i = first; i <= end; i++) {
                View view = getChildAt(i - first);
                ImageView imageView = (ImageView) view.findViewById(R.id.search_detail_img);
                if (imageView != null) {
                    MvProgram program = (MvProgram) imageView.getTag();
                    if (program != null) {
                        String item_name = program.getMvname();

                        if (name.equals(item_name)) {
                            return i;
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Collects the search_program_name text of each visible row, top to bottom. Rows without that
     * view are skipped. An empty list means nothing is on screen.
     */
    public ArrayList<String> getXiriInfo() {
        ArrayList<String> list = new ArrayList<>();
        int first = getFirstVisiblePosition();
        int end = getLastVisiblePosition();
        for (int i = first; i <= end; i++) {
            View view = getChildAt(i - first);
            TextView textView = (TextView) view.findViewById(R.id.search_program_name);
            if (textView != null) {
                // Appending "" turns the CharSequence into a String.
                String name = textView.getText() + "";

                list.add(name);
            }

        }

        return list;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down point is remembered so the up handler can pass the whole stroke to the
                // callback.
                down_x = ev.getX();
                down_y = ev.getY();
                Log.i(TAG, "in movie view dispatchTouchEvent=ACTION_DOWN=" + up_x);
                break;
            case MotionEvent.ACTION_UP:
                DebugUtil.i(TAG, "in movie view dispatchTouchEvent=ACTION_UP=" + down_x);
                up_x = ev.getX();
                up_y = ev.getY();

                boolean isProcess = false;
                if (mTouchCallBack != null) {
                    // The callback gets both start and end points. Its boolean result decides
                    // whether the list sees this up at all.
                    isProcess = mTouchCallBack.dealGesture(down_x, up_x, down_y, up_y);
                    if (isProcess) {
                        up_x = 0;
                        up_y = 0;
                        down_x = 0;
                        down_y = 0;
                        // The coordinates are cleared before returning so the next gesture starts
                        // from zero. The list receives a cancel instead of the up.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }


                // A stroke the callback did not consume still clears the coordinates. The up is
                // then dispatched normally, so taps and clicks keep working.
                up_x = 0;
                up_y = 0;
                down_x = 0;
                down_y = 0;


                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
