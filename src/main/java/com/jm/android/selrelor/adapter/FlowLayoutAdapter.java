/*
 * Base adapter that gives a FlowLayout its item count, its items and one view per item built by
 * subclasses, and keeps a set of selected positions.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.detail.comment.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * FlowLayout的Adapter
 *
 * */
public abstract class FlowLayoutAdapter<T> {

    public interface OnItemChangeListener {

    }

    private List<T> datas;
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();
    private OnItemChangeListener listener;

    public FlowLayoutAdapter(List<T> datas) {

        this.datas = datas;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {

        this.listener = listener;
    }

    /**
     * Returns the live set itself, so callers that add or remove positions change the adapter's
     * selection directly.
     */
    public HashSet<Integer> getSelectedPositions() {

        return selectedPositions;
    }

    public int getCount() {

        return (datas == null) ? 0 : datas.size();
    }

    public T getItem(int position) {

        return datas.get(position);
    }

    public abstract View createView(FlowLayout parent, int position, T data);

    public boolean canSelect(int position, T data) {
        // By default no item can be selected; subclasses override this to allow it.
        return false;
    }
}
