package com.selrelor.list.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Maps view types to delegates and routes adapter calls to them. Any type without a delegate falls
 * back to an empty placeholder holder.
 */
public class AdapterDelegatesManager<T> {
    /**
     * Constant: Error indicator.
     */
    private static final int TYPE_EMPTY = -99;
    /**
     * ViewType delegates
     */
    private SparseArray<AdapterDelegate<T>> delegates = new SparseArray<>();
    private Context context;

    public AdapterDelegatesManager(Context context) {
        this.context = context;
    }

    /**
     * 添加处理 ViewType 的 delegate
     *
     * @param viewType        要处理的 viewType
     * @param adapterDelegate delegate
     * @return AdapterDelegatesManager
     */
    public AdapterDelegatesManager<T> addAdapterDelegate(int viewType, AdapterDelegate<T> adapterDelegate) {
        // Null and empty-view delegates are never stored, so TYPE_EMPTY can only come from a
        // failed match. Adding a viewType again replaces the earlier delegate.
        if (adapterDelegate != null && !(adapterDelegate instanceof EmptyViewAdapterDelegate)) {
            this.delegates.put(viewType, adapterDelegate);
        }
        return this;
    }

    /**
     * 移除一个 delegate
     *
     * @param viewType 要处理的 viewType
     */
    public void removeAdapterDelegate(int viewType) {
        delegates.remove(viewType);
    }

    /**
     * 判断是否已经有 delegate
     *
     * @param viewType viewType
     * @return 是否存在
     */
    public boolean isExist(int viewType) {
        return delegates.indexOfKey(viewType) > -1;
    }

    /**
     * 判断是否已经有与其匹配的 currentItem viewType
     *
     * @param currentItem 匹配的数据源
     * @param position    当前需要 bind 数据的 position
     * @return return 返回当前的 currentItem viewType
     */
    public int getItemViewType(T currentItem, int position) {
        int viewType = TYPE_EMPTY;
        // SparseArray keeps keys sorted, so delegates are tried in ascending viewType order. The
        // first match wins, so when conditions overlap the lowest type is used.
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<T> adapterDelegate = delegates.valueAt(i);
            if (adapterDelegate.isExistViewType(currentItem, position)) {
                viewType = delegates.keyAt(i);
                break;
            }
        }
        // Stays TYPE_EMPTY when no delegate accepts the item.
        return viewType;
    }

    /**
     * 匹配 viewType holder 并返回创建出来的 holder
     *
     * @param parent   来自 {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)} 用于 inflate this ViewHolder
     * @param viewType 创建的 view holder type
     * @return 新的 ViewHolder
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> adapterDelegate = getAdapterDelegate(viewType);
        return adapterDelegate.onCreateViewHolder(parent);
    }

    /**
     * 根据匹配到的 viewType 传递到对应的 viewType holder
     *
     * @param holder   需要 bind 的 viewHolder
     * @param item     数据源
     * @param position 当前正在 bind 的 position
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position) {
        // Looks up by the holder's own type, so a placeholder holder is bound by a new placeholder
        // that does nothing.
        AdapterDelegate<T> adapterDelegate = getAdapterDelegate(holder.getItemViewType());
        if (adapterDelegate != null) {
            adapterDelegate.onBindViewHolder(holder, item, position);
        }
    }

    /**
     * This method is used internally!
     */
    public AdapterDelegate<T> getAdapterDelegate(int viewType) {
        AdapterDelegate<T> adapterDelegate;
        // A new placeholder is built on every call for unknown types, so this method never returns
        // null.
        if (viewType == TYPE_EMPTY) {
            adapterDelegate = new EmptyViewAdapterDelegate(context);
        } else {
            adapterDelegate = delegates.get(viewType);
            if (adapterDelegate == null) {
                adapterDelegate = new EmptyViewAdapterDelegate(context);
            }
        }
        return adapterDelegate;
    }

}
