package com.jm.android.jmav.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the list that the subclass hands out in getList. Item views keep the child
 * views already looked up in a tag, so getViewByHolder finds each id once per recycled view.
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {

    public abstract List<T> getList();

    @Override
    public int getCount() {
        List<T> list = getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V getViewByHolder(View convertView, int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
