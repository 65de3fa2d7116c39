package com.selrelor.list.view.relevancyview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a wheel view: the entries, and the row views that bindView makes for them. Around
 * the entries it adds blank rows (half the wheel's visible rows before and after), so that the
 * first and the last entry can stand in the middle of the wheel; in a looping wheel the entries
 * repeat with no blank rows.
 */
public abstract class BaseRelevancyAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    private int blankRows;
    private boolean loop;

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setWheel(int visibleRows, boolean loop) {
        this.blankRows = loop ? 0 : visibleRows / 2;
        this.loop = loop;
        notifyDataSetChanged();
    }

    public int getBlankRows() {
        return blankRows;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getDataCount() {
        return mList.size();
    }

    /**
     * The entry shown at the row position, or null for a blank row.
     */
    public int toDataIndex(int position) {
        if (mList.isEmpty()) {
            return -1;
        }
        if (loop) {
            return position % mList.size();
        }
        int index = position - blankRows;
        return index >= 0 && index < mList.size() ? index : -1;
    }

    @Override
    public int getCount() {
        if (loop && !mList.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return mList.isEmpty() ? 0 : mList.size() + blankRows * 2;
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = toDataIndex(position);
        View view = bindView(index < 0 ? 0 : index, convertView, parent);
        view.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    /**
     * The row view of the entry at the index, reusing the given view when there is one.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
