/*
 * Supplies a list view with a fixed set of eleven category labels, built once by initList from the
 * constructor, and keeps a parallel array of type codes matched to the labels by index. getView
 * reuses recycled rows through a Holder kept in each row's tag and attaches the matching type code
 * to the row's name view. getXiriItemPosition and getXiriInfo read the same label list, so label
 * positions and type codes stay aligned.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.garbetia.R;

import java.util.ArrayList;

public class SearchSortAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> dataList;
    /**
     * Type codes matched to the labels by index; getView reads type[position], so this array must
     * be at least as long as dataList.
     */
    private String[] type;

    public SearchSortAdapter(Context context) {
        this.mContext = context;
        initList();
    }

    @Override
    public int getCount() {
        // The row count comes from dataList, which initList fills in the constructor before any
        // call here can happen.
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout params are supplied below: full width and
            // a height taken from GetScreenSize.autofitY(78).
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.search_sort_item, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, GetScreenSize.autofitY(78));
            convertView.setLayoutParams(lp);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.sort_name);
            // The holder is kept in the row's tag so that a recycled convertView skips the
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameTextView.setText(this.dataList.get(position));
        // The name view's tag carries the type code at the same index, e.g. position 1 gets "2"
        // and position 9 gets "4096_4".
        holder.nameTextView.setTag(type[position]);
        return convertView;
    }

    /**
     * Builds both the label list and the type array; calling it again replaces dataList with a
     * fresh list holding the same eleven labels.
     */
    public void initList(){
        String[] sort = {"\u5168\u90e8", "\u7535\u5f71", "\u7535\u89c6\u5267", "\u7efc\u827a", "\u7eaa\u5f55\u7247",
                "\u97f3\u4e50MV", "\u52a8\u6f2b", "\u4f53\u80b2", "\u516c\u5f00\u8bfe", "\u66f2\u827a",
                "\u5065\u5eb7\u751f\u6d3b"};
        type = new String[]{"0", "2", "4", "8", "256", "16384", "16", "1024", "8192", "4096_4","4096_16"};
        this.dataList = new ArrayList<String>();
        for(int i = 0;i<sort.length;i++) {
            this.dataList.add(sort[i]);
        }
    }

    /**
     * Returns the index of the first label equal to sort, or -1 when sort is null or matches no
     * label; the match is exact and case-sensitive.
     */
    public int getXiriItemPosition(String sort) {
        int sortPosition = -1;
        if (sort != null) {
            for (int currentPosition = 0; currentPosition < this.dataList.size();
                    currentPosition++) {
                String getXiriName = this.dataList.get(currentPosition);
                if (sort.equals(getXiriName)) {
                    sortPosition = currentPosition;
                    break;
                }
            }
        }
        return sortPosition;
    }

    /**
     * Copies the labels into a new array in list order, so callers can change the result without
     * touching dataList.
     */
    public String[] getXiriInfo(){
        String [] result = new String[this.dataList.size()];
        for(int i = 0;i < this.dataList.size();i++) {
            result[i] = this.dataList.get(i);
        }
        return result;
    }

    public class Holder {

        public TextView numTextView;
        public TextView nameTextView;

    }


}
