/*
 * Shows a row of six TextViews for picking one TvSiteState entry from a MenuAndSource list, and
 * pages through it with left and right arrow keys. show() stores the list, picks a start index
 * with computeStartIndex and fills the views in update; each view's tag holds the list index it
 * shows, and leftTag and rightTag record the page bounds. Left on the first view, right on the
 * last view, showPrePage or showNextPage redraw the row through changeToLeft or changeToRight, and
 * checkVisibility then sets the two edge flags. init must have found the views first; the one- and
 * two-argument constructors run it. Clicks report the tag to AutoSelectSourceCallback, and focus
 * changes go to AutoSourceFocusChangeCallback.
 */
package com.smart.comprehensive.autofit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.comprehensive.model.MenuAndSource;
import com.smart.comprehensive.model.TvSiteState;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.List;

/**
 * For the autoselect window's source column
 *
 */
public class AutoSelectSource extends FrameLayout implements View.OnKeyListener, View.OnClickListener,
        View.OnFocusChangeListener {

    private final String TAG = "zhl";
    /**
     * Number of source views on one page; the loops and the last-view checks depend on it matching
     * the six ids looked up in init.
     */
    public static final int SOURCE_SIZE = 6;
    /**
     * sources[i] is the i-th slot on screen, and its tag is the list index it currently shows.
     */
    private TextView[] sources;
    /**
     * flags[0] marks that entries exist before the page, and flags[1] that entries exist after it.
     */
    private TextView[] flags;
    private List<TvSiteState> list;
    private AutoSelectSourceCallback mAutoSelectSourceCallback;
    private AutoSourceFocusChangeCallback mFocusChangeCallback;
    /**
     * Size of the current list; checkVisibility and onKey compare tags against dataSize - 1 to
     * detect the last entry.
     */
    private int dataSize = 0;

    /**
     * List index passed to show; on every redraw, the view that holds it gets the selected
     * drawable and all other views lose it.
     */
    int focusIndex = -1;

    /**
     * leftTag and rightTag are the list indexes that showPrePage and showNextPage page from; the
     * constructors start them at 0 and 5, a full first page.
     */
    private int leftTag;
    private int rightTag;

    /**
     * Unlike the other constructors, this one neither inflates the layout nor runs init.
     */
    public AutoSelectSource(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        leftTag = 0;
        rightTag = 5;
    }

    public AutoSelectSource(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftTag = 0;
        rightTag = 5;
        // The layout must be inflated before init, because init finds the six source views and two
        // flag views inside it.
        LayoutInflater.from(context).inflate(R.layout.source_item, this, true);
        init();
    }

    public AutoSelectSource(Context context) {
        super(context);
        leftTag = 0;
        rightTag = 5;
        LayoutInflater.from(context).inflate(R.layout.source_item, this, true);
        init();
    }


    /**
     * init the source selected views
     */
    public void init() {

        sources = new TextView[SOURCE_SIZE];
        sources[0] = (TextView) this.findViewById(R.id.source_1);
        sources[1] = (TextView) this.findViewById(R.id.source_2);
        sources[2] = (TextView) this.findViewById(R.id.source_3);
        sources[3] = (TextView) this.findViewById(R.id.source_4);
        sources[4] = (TextView) this.findViewById(R.id.source_5);
        sources[5] = (TextView) this.findViewById(R.id.source_6);

        flags = new TextView[2];
        flags[0] = (TextView) this.findViewById(R.id.source_flag_1);
        flags[1] = (TextView) this.findViewById(R.id.source_flag_2);

    }

    /**
     * refresh the source views from the menuandresounce
     *
     * @param menuAndSource the source data base
     * @param currentIndex  the current source index in the  menuandresounce
     */
    public void show(MenuAndSource menuAndSource, int currentIndex) {

        if (menuAndSource == null) {
            Log.e(TAG, "AutoSelectShow menuAndSource is null");
            return;
        }
        // Both early returns leave the views and state from any earlier show as they were.
        list = menuAndSource.getTvSiteStates();
        if (list == null || list.size() == 0) {
            Log.e(TAG, "AutoSelectShow TvSiteStates is 0 or null");
            return;
        }
        focusIndex = currentIndex;
        dataSize = list.size();
        Log.i(TAG, "Autoselect show, size  = " + dataSize);

        // For example, with 10 entries and currentIndex 7 the page starts at 4 and shows entries 4
        // to 9.
        int startIndex = computeStartIndex(currentIndex, dataSize);




        update(menuAndSource, dataSize, startIndex, currentIndex);

    }

    /**
     * compute the start index of the showing data list from the all data list
     *
     * @param index     index of the current focused data item in the all data list
     * @param totalSize size  of the all data item
     * @return the start index, moved left so that a full page is shown when there is enough data
     */
    private int computeStartIndex(int index, int totalSize) {
        Log.i(TAG, "computeStartIndex======start=====" + index + "    total=====" + totalSize);
        // Clamps an out-of-range index to the last entry or to 0 before the page is fitted.
        if (index >= totalSize) {
            Log.e(TAG, "index bigger than total ===index===" + index + "   totalSize====" + totalSize);
            index = totalSize - 1;
        }
        if (index < 0) {
            Log.e(TAG, "index smaller than 0===index===" + index + "   totalSize====" + totalSize);
            index = 0;
        }

        // Steps left until a full page fits: with 10 entries and index 7, 7 + 6 = 13 > 10, so it
        // stops at 4; with fewer than six entries it reaches 0.
        while (index + SOURCE_SIZE > totalSize && index > 0) {
            index--;
        }
        Log.i(TAG, "end computeStartIndex======start=====" + index + "    total=====" + totalSize);
        return index;
    }

    /**
     * refresh the source views from the menuandresounce
     *
     * @param menuAndSource the source data base
     * @param focusIndex    the current source index in the  menuandresounce
     */
    private void update(MenuAndSource menuAndSource, int size, int startIndex, int focusIndex) {

        Log.i(TAG, "size = " + size + ", startIndex====" + startIndex + ", focusIndex = " + focusIndex);
        leftTag = startIndex;
        int focus = 0;
        dataSize = size;
        // Views past the list size are hidden; the rest get consecutive indexes, so view i holds
        // startIndex + i.
        for (int i = 0; i < sources.length; i++) {
            if (i >= size) { // no data for this view
                sources[i].setVisibility(View.GONE);
            } else {
                // focus records the view whose index equals focusIndex; if no view holds it, focus
                // stays 0 and the first view is focused.
                if (focusIndex == startIndex) {
                    focus = i;
                }
                // The prefix-and-index text stays only if the list lacks that index; otherwise the
                // entry's show text replaces it.
                sources[i].setText("源：" + startIndex);

                if (list != null) {
                    if (list.size() > startIndex) {
                        TvSiteState siteState = list.get(startIndex);
                        String showText = siteState.getShowText();
                        sources[i].setText(showText);
                    }
                }
                // onClick, onKey and checkVisibility read this tag back as the list index.
                sources[i].setTag(startIndex);
                startIndex++;
                sources[i].setVisibility(View.VISIBLE);
                sources[i].setOnClickListener(this);
                sources[i].setOnKeyListener(this);
                sources[i].setFocusable(true);
                sources[i].setOnFocusChangeListener(this);
                // The drawable is cleared on every view here, so after the loop only the focused
                // view carries it.
                setTextNoDrawable(sources[i]);
            }
        }

        // rightTag is the list index held by the last visible view on the page.
        if (size <= SOURCE_SIZE) {
            // Both flags are set here, but checkVisibility at the end decides their final state.
            flags[0].setVisibility(View.INVISIBLE);
            flags[1].setVisibility(View.INVISIBLE);
            rightTag = size - 1;
        } else {
            flags[0].setVisibility(View.VISIBLE);
            flags[1].setVisibility(View.VISIBLE);
            rightTag = leftTag + SOURCE_SIZE - 1;
        }
        // Requesting focus fires onFocusChange, which swaps the background and notifies the focus
        // callback.
        sources[focus].requestFocus();
        setTextDrawable(sources[focus]);
        checkVisibility();
    }

    /**
     * show the left flag when items exist before the first view, and the right flag
     * when items exist after the last view.
     */
    public void checkVisibility() {

        if (sources[0].getVisibility() == View.VISIBLE) {
            int tag = SteelDataType.getInteger(sources[0].getTag());
            // An index of 1 or more in the first view means earlier entries exist.
            if (tag >= 1) {
                flags[0].setVisibility(View.VISIBLE);
            } else {
                flags[0].setVisibility(View.GONE);
            }

        } else {
            flags[0].setVisibility(View.GONE);
        }

        if (sources[SOURCE_SIZE - 1].getVisibility() == View.VISIBLE) {
            int tag = SteelDataType.getInteger(sources[SOURCE_SIZE - 1].getTag());
            // The right flag is hidden once the last view holds the final entry, and also when the
            // last view is not visible.
            if (tag == dataSize - 1) {
                flags[1].setVisibility(View.GONE);
            } else {
                flags[1].setVisibility(View.VISIBLE);
            }

        } else {
            flags[1].setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the list index, so the callback receives a position in the TvSiteState list.
        int tag = SteelDataType.getInteger(v.getTag());
        Log.i(TAG, "source TAG ========" + tag);
        if (mAutoSelectSourceCallback != null) {
            mAutoSelectSourceCallback.mannualChangeSource(tag);
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        int tag = SteelDataType.getInteger(v.getTag());
        Log.i(TAG, "onkey, keycode====" + keyCode + ", tag = " + tag);

        // Only key-down is handled; other actions fall through and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // Only the edge views page the list, and only when more entries lie that way;
            // otherwise false lets normal focus movement happen.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && tag >= 1) {
                if (v.getId() == R.id.source_1) {
                    changeToLeft(tag);
                    return true;
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && tag < dataSize - 1) {
                if (v.getId() == R.id.source_6) {
                    changeToRight(tag);
                    return true;
                }
            }
        }
        return false;
    }

    private void changeToLeft(int tag) {

        // The new page starts six before the old first index, clamped at 0. If the first view held
        // 8, the views show 2 to 7 and focus moves to 7. If it held 3, they show 0 to 5 and focus
        // moves to 2.
        int start = tag - SOURCE_SIZE;

        if (start < 0) {
            start = 0;
        }
        int t = 0;
        // This default focus on the last view is used when tag - 1 is not on the new page.
        int focusId = SOURCE_SIZE - 1;
        for (int i = start; i < sources.length + start; i++) {

            sources[t].setText("源：" + i);
            if (list != null) {
                if (list.size() > i) {
                    TvSiteState siteState = list.get(i);
                    String showText = siteState.getShowText();
                    sources[t].setText(showText);
                }
            }

            sources[t].setTag(i);
            if (i == focusIndex) {
                setTextDrawable(sources[t]);
            } else {
                setTextNoDrawable(sources[t]);
            }
            if (tag - 1 == i) {
                focusId = t;
            }
            t++;
        }
        leftTag = start;
        // rightTag is set to the index of the focused view, not of the last view.
        rightTag = SteelDataType.getInteger(sources[focusId].getTag());
        DebugUtil.i(TAG, "滑动后的最前一个：" + leftTag + ", 最右边的：" + rightTag);
        sources[focusId].requestFocus();
        checkVisibility();
    }

    public void showNextPage() {
        DebugUtil.i(TAG, "滑最前一个：" + leftTag + ", 最右边的：" + rightTag);
        // Pages forward only while entries lie after rightTag.
        if (rightTag < dataSize - 1) {
            changeToRight(rightTag);
        }
    }

    public void showPrePage() {
        DebugUtil.i(TAG, "最前一个：" + leftTag + ", 最右边的：" + rightTag);
        // Pages back only while entries lie before leftTag.
        if (leftTag >= 1) {
            changeToLeft(leftTag);
        }
    }

    private void changeToRight(int tag) {
        Log.i(TAG, "changeToRight====" + tag);

        // The new page ends six after the old last index, clamped to the final entry, and is
        // filled from the last view backwards. With 20 entries and last view 5, the views show 6
        // to 11 and focus is on 6. With 10 entries, they show 4 to 9 and focus lands on 6 in the
        // third view.
        int end = tag + SOURCE_SIZE;
        if (end > dataSize - 1) {
            end = dataSize - 1;
        }

        int t = SOURCE_SIZE - 1;
        // This default focus on the first view is used when tag + 1 is not on the new page.
        int focusId = 0;
        for (int i = end; i > end - sources.length; i--) {
            sources[t].setText("源：" + i);
            if (list != null) {
                if (list.size() > i) {
                    TvSiteState siteState = list.get(i);
                    String showText = siteState.getShowText();
                    sources[t].setText(showText);
                }
            }
            sources[t].setTag(i);
            if (i == focusIndex) {
                setTextDrawable(sources[t]);
            } else {
                setTextNoDrawable(sources[t]);
            }
            if (tag + 1 == i) {
                focusId = t;
            }
            t--;
        }
        Log.i(TAG, "focusid=====" + focusId);
        sources[focusId].requestFocus();
        rightTag = end;
        // leftTag is set to the index of the focused view, not of the first view.
        leftTag = SteelDataType.getInteger(sources[focusId].getTag());
        DebugUtil.i(TAG, "滑动后的最前一个：" + leftTag + ", 最右边的：" + rightTag);
        checkVisibility();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The background marks which slot holds focus; the selected drawable separately marks
            // focusIndex.
            v.setBackgroundResource(R.drawable.tv_source_focus_en);
        } else {
            v.setBackgroundResource(R.drawable.tv_source_focus_un);
        }
        if (mFocusChangeCallback != null) {
            mFocusChangeCallback.onFocusChange(hasFocus);
        }
    }

    private void setTextNoDrawable(TextView mTextView) {
        mTextView.setCompoundDrawables(null, null, null, null);
    }

    private void setTextDrawable(TextView mTextView) {
        // setCompoundDrawables uses the bounds as given, so they are set here: x from autofitX(25)
        // to autofitX(25) + autofitX(30), height autofitY(20).
        Drawable img = mContext.getResources().getDrawable(R.drawable.tv_source_selected_en);
        img.setBounds(GetScreenSize.autofitX(25), 0, GetScreenSize.autofitX(25)
                + GetScreenSize.autofitX(30), GetScreenSize.autofitY(20));
        mTextView.setCompoundDrawables(img, null, null, null);
    }

    public interface AutoSelectSourceCallback {
        /**
         * position is the list index taken from the clicked view's tag.
         */
        void mannualChangeSource(int position);
    }

    public void setAutoSelectSourceCallback(AutoSelectSourceCallback autoSelectSourceCallback) {
        this.mAutoSelectSourceCallback = autoSelectSourceCallback;
    }

    public interface AutoSourceFocusChangeCallback {
        void onFocusChange(boolean hasFocus);
    }

    public void setAutoSourceFocusChangeCallBack(AutoSourceFocusChangeCallback focusChangeCallback) {
        this.mFocusChangeCallback = focusChangeCallback;
    }
}
