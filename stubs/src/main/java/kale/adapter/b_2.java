// Stand-in for CommonAdapter (kale.adapter): a RecyclerView adapter whose rows are AdapterItems made by createItem for each item's type.
package kale.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class b_2<T> extends RecyclerView.Adapter<b_2.ItemHolder> {

    private List<T> data;
    private final List<Object> types = new ArrayList<>();

    public b_2(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract AdapterItem createItem(Object type);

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
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(data.get(position));
        int index = types.indexOf(type);
        if (index < 0) {
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterItem item = createItem(types.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.bindViews(view);
        item.setViews();
        return new ItemHolder(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.item.handleData(data.get(position), position);
    }

    /** Holds a row's AdapterItem. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final AdapterItem item;

        ItemHolder(View view, AdapterItem item) {
            super(view);
            this.item = item;
        }
    }
}
