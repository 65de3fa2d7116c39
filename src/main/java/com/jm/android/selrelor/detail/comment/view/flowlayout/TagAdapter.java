/*
 * Adapter that supplies a list of items to a FlowLayout. Subclasses build each item's view in
 * createView. The layout can ask for the item count, each item and whether an item is selected. It
 * reports selection changes through the two callbacks, which here only log.
 */
package com.jm.android.selrelor.detail.comment.view.flowlayout;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {

    private OnSelectedListener onSelectedListener;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    private List<T> dataList;

    public TagAdapter(List<T> datas) {
        dataList = datas;
    }

    interface OnSelectedListener {
    }

    void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * A null list counts as zero items, so an adapter built with null behaves as empty.
     */
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * There is no bounds check. An index outside 0..getItemCount()-1 throws from List.get, and so
     * does any call when the list is null.
     */
    public T getItem(int position) {
        return dataList.get(position);
    }

    public void onItemSelected(int position, View view) {
        Log.d("TagAdapter", "onSelected " + position);
    }

    public void onItemUnselected(int position, View view) {
        Log.d("TagAdapter", "unSelected " + position);
    }


    /**
     * Returns false for every position; subclasses override it to choose which items count as
     * selected.
     */
    public boolean shouldSelect(int position, T t) {
        return false;
    }

    public abstract View createView(FlowLayout parent, int position, T t);
}
