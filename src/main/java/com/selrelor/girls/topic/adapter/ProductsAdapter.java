/*
 * Shows a product list in a RecyclerView with one trailing footer row, which reads either a
 * loading text or an end marker depending on hasMore. The item count is always the stored list
 * size plus one, and getItemViewType marks the last position as the footer, so positions 0 to
 * size-1 bind products. setData replaces the list and addData appends and refreshes it. Attach and
 * detach events are passed on to holders that extend GirlsBaseHolder.
 */
package com.selrelor.girls.topic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.girls.base.GirlsBaseHolder;
import com.selrelor.girls.base.IGirlsAdapter;
import com.selrelor.girls.topic.data.TopicProductItem;
import com.selrelor.girls.topic.holder.TopicProductHolder;
import com.selrelor.storage.holders.FooterHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IGirlsAdapter<TopicProductItem> {
    private List<TopicProductItem> data;

    private boolean hasMore;

    /**
     * These ids only need to differ from each other; the footer is picked by position in
     * getItemViewType, not by anything in the data.
     */
    private final int TYPE_FOOTER = 3;
    private final int TYPE_NORMAL = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(parent);
        } else {
            return new TopicProductHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // hasMore is only read here, so a change made through setHasMore shows once the footer
            // is bound again, for example after the notifyDataSetChanged in setData or addData.
            if (hasMore) {
                footerHolder.showYours("正在加载中...");
            } else {
                footerHolder.showLoadEnd();
            }
        } else if (viewType == TYPE_NORMAL) {
            TopicProductHolder topicProductHolder = (TopicProductHolder) holder;
            TopicProductItem item = getItem(position);
            if (item != null) {
                topicProductHolder.bindData(item);
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 products the count is 4, positions 0 to 2 are normal rows and position 3
        // is the footer; with null or empty data position 0 is the footer.
        if (getItemCount() - 1 == position) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count + 1; // 显示footer
    }

    @Override
    public TopicProductItem getItem(int position) {
        TopicProductItem item = null;
        if (data != null && data.size() > 0) {
            // A position past the end is clamped to the last item instead of throwing; null comes
            // back only when the list is null or empty.
            if (position > data.size() - 1) {
                position = data.size() - 1;
            }
            item = data.get(position);
        }
        return item;
    }

    @Override
    public void setData(List<TopicProductItem> data) {
        // The old list is dropped before addData runs, and addData refreshes only for non-empty
        // input, so the empty case notifies here to clear rows already on screen.
        this.data = new ArrayList<>();
        addData(data);
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addData(List<TopicProductItem> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GirlsBaseHolder) {
            ((GirlsBaseHolder) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GirlsBaseHolder) {
            ((GirlsBaseHolder) holder).onViewDetachedFromWindow();
        }
    }
}
