package com.selrelor.addcart.skudialog;

import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * Items of a SkuGroupLayout: one view per item, made by getView. Positions handed to
 * setSelectedList start checked; notifyDataChanged makes the layout rebuild its children.
 */
public abstract class SkuGroupAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final HashSet<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public SkuGroupAdapter(List<T> datas) {
        this.datas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void setSelectedList(int... positions) {
        preCheckedList.clear();
        for (int pos : positions) {
            preCheckedList.add(pos);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(BaseGroupLayout parent, int position, T item);

    /** Whether the item starts checked; none does unless a subclass says so. */
    public boolean setSelected(int position, T item) {
        return false;
    }
}
