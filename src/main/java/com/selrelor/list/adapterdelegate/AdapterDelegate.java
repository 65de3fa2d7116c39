package com.selrelor.list.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Handles one view type in a list adapter. It decides which items it takes, creates their holder
 * and binds data into that holder.
 */
public interface AdapterDelegate<T> {

    /**
     * 判断当前的 item 是不是符合条件能被这个 delegate 处理
     *
     * @param item 用于判断是否需要处理此 view type
     * @return 是否处理
     */
    boolean isExistViewType(T item, int position);

    /**
     * 创建需要处理的 viewtype view holder
     *
     * @param parent 用于 inflate this ViewHolder
     * @return 新创建的 ViewHolder
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * 同 viewTypeHolder.onBindeViewHolder
     *
     * @param holder   需要 bind 的 viewHolder
     * @param item     数据源
     * @param position 当前正在 bind 的 position
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
