// Stand-in for CommonAdapter (kale.adapter): a ListView adapter whose rows are AdapterItems made by createItem for each item's type.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> data;
    private final int viewTypeCount;
    private final Map<Object, Integer> types = new HashMap<>();

    public CommonAdapter(List<T> data, int viewTypeCount) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.viewTypeCount = Math.max(1, viewTypeCount);
    }

    public abstract AdapterItem createItem(Object type);

    /** The type of the item, which createItem receives; one type for all by default. */
    public Object getItemType(T item) {
        return -1;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(getItem(position));
        Integer index = types.get(type);
        if (index == null) {
            index = types.size();
            if (index >= viewTypeCount) {
                throw new IllegalStateException("more item types than " + viewTypeCount);
            }
            types.put(type, index);
        }
        return index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem<T> item;
        if (convertView == null || !(convertView.getTag() instanceof AdapterItem)) {
            item = createItem(getItemType(getItem(position)));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(item);
            item.bindViews(convertView);
            item.setViews();
        } else {
            item = (AdapterItem<T>) convertView.getTag();
        }
        item.handleData(getItem(position), position);
        return convertView;
    }
}
