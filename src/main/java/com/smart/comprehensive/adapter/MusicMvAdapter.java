/*
 * Adds music-video specifics to ShowVideoBasicAdapter. The item count comes from a server total
 * set from outside, the data is a position-keyed MvProgram map, and each item gets an absolute
 * position inside a FrameLayout. getLayoutParams turns an index into left and top margins for a
 * two-column layout, and getItemView inflates and fills a new view on each call. The pixel sizes
 * are scaled once in the constructor and do not change afterwards.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.model.MvProgram;
import com.garbetia.R;

import java.util.Map;

public class MusicMvAdapter  extends ShowVideoBasicAdapter
{
    private Context context;

    private Map<Integer, MvProgram> movieListMap;

    private LayoutInflater inflater;

    /**
     * getCount reports this value rather than the map size, so the count can exceed the number of
     * programs loaded so far.
     */
    private int serviceMvTotalCount;

    private static final int SINGLE_COL_COUNT = 4;
    private static final int SINGLE_ROW_COUNT = 2;
    /**
     * Number of items requested per page fetch.
     */
    private static final int SINGLE_PAGE_COUNT = 48;




    public MusicMvAdapter(Context context)
    {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// The margin and size fields are instance values computed from screen scaling, even though
		// they are named like constants.
		FIRST_LEFT_MARGING = GetScreenSize.autofitX(32);
		ITEM_WIDTH = GetScreenSize.autofitX(510);
		LEFT_MARGING = GetScreenSize.autofitX(80);
		TOP_MARGING = GetScreenSize.autofitY(8);
		ITEM_HEIGHT = GetScreenSize.autofitY(156);
	}

    public Map<Integer, MvProgram> getMovieListMap()
    {
		return movieListMap;
	}

    public void setMovieListMap(Map<Integer, MvProgram> movieListMap)
    {
		this.movieListMap = movieListMap;
	}

    public int getServiceMvTotalCount()
    {
		return serviceMvTotalCount;
	}

    public void setServiceMvTotalCount(int serviceMvTotalCount)
    {
		this.serviceMvTotalCount = serviceMvTotalCount;
	}

    @Override
    public int getCount()
    {
        return serviceMvTotalCount;
    }

    @Override
    public int getSingleColItemCounts()
    {
        return SINGLE_COL_COUNT;
    }

    @Override
    public int getSingleRowItemCounts()
    {
        return SINGLE_ROW_COUNT;
    }

    @Override
    public int getRequestOnePageSize()
    {
        return SINGLE_PAGE_COUNT;
    }

    @Override
    public float getScaleRate()
    {
        return 0;
    }

    @Override
    public boolean isFocusNeedScale()
    {
        return true;
    }

    @Override
    public boolean mayMvnameOverSingleLine()
    {
        return true;
    }

    private int FIRST_LEFT_MARGING;
    private int LEFT_MARGING;//间距
    private int ITEM_WIDTH;//单个item宽
    private int ITEM_HEIGHT;//单个item高

    private int TOP_MARGING;
    @Override
    public double getItemMeasureHeight()
    {
        return ITEM_HEIGHT;
    }

    @Override
    public Object getVideoListData()
    {
        return movieListMap;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams(int pos)
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ITEM_WIDTH, GetScreenSize.autofitY(175));
		// The column and row come from the literal 2, not from SINGLE_COL_COUNT or
		// SINGLE_ROW_COUNT, so changing those constants does not move items. For pos 5, the column
		// is 1 and the row is 2. Before scaling, the left margin is 32+80+510 = 622 and the top
		// margin is 2*156+8 = 320.
		int colNum = pos%2;
		if (colNum==0) {
			layoutParams.leftMargin = FIRST_LEFT_MARGING;
		}else {
			layoutParams.leftMargin = FIRST_LEFT_MARGING+LEFT_MARGING+ITEM_WIDTH;
		}
		
		int rowNum = pos/2;
		// For row 0 the general formula also gives TOP_MARGING, so both branches agree.
		if (rowNum==0) {
			layoutParams.topMargin = TOP_MARGING;
		}else {
			layoutParams.topMargin = rowNum*ITEM_HEIGHT+TOP_MARGING;
		}
        return layoutParams;
    }

    @Override
    public View getItemView(int pos, MvProgram mProgram, View parentView)
    {
        // A new view is inflated on every call with no recycling.
        View view = inflater.inflate(R.layout.music_mv_horizontal_item_layout, null);

        TextView tvMvName = (TextView) view.findViewById(R.id.movie_title_textview);
        TextView tvMvSinger = (TextView) view.findViewById(R.id.mv_singer_textview);
        TextView tvMvTime = (TextView) view.findViewById(R.id.mv_time_textview);

        tvMvName.setText(mProgram.getMvname());
		tvMvTime.setText(mProgram.getPlayTime());
		// getActor must be non-null, because equals is called on it. An actor of "null" or "" is
		// shown as the fallback literal after the prefix.
		tvMvSinger.setText("演唱："+(mProgram.getActor().equals("null")||mProgram.getActor().equals("")?"未知":mProgram.getActor()));

        return view;
    }

}
