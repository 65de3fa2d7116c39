/*
 * Shows a header built from SeckillHeaderContent, then ModuleItemData rows, then a load-more
 * footer. Position 0 is the header (type 1), the last position is the footer (type 0), and each
 * position between is an item (type 99) read from dataList at position minus one. setData sets the
 * header content and replaces the rows, addData appends, and each triggers a full refresh. Every
 * item gets a bottom margin except the last, and attach and detach events are passed on to item
 * holders only.
 */
package com.selrelor.list.active.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.model.SeckillHeaderContent;
import com.selrelor.list.active.viewholder.SeckillIHeaderViewHolder;
import com.selrelor.list.active.viewholder.SeckillItemViewHolder;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SeckillActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_FOOTER = 0;
    public static final int ITEM_TYPE_HEADER = 1;

    private List<ModuleItemData> dataList = new ArrayList<>();
    private boolean hasMore = true;
    /**
     * Replaced only by setData, and only when its list is non-null; may be null.
     */
    private SeckillHeaderContent seckillHeaderContent;
    private LayoutInflater layoutInflater;

    public SeckillActiveAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setData(SeckillHeaderContent content, List<ModuleItemData> list) {
        // A null list leaves both the header content and the rows as they were.
        if (list != null) {
            this.seckillHeaderContent = content;
            dataList.clear();
            addData(list);
        }
    }

    public void addData(List<ModuleItemData> list) {
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataList.clear();
        // Ends paging, so the footer switches to the load-end text.
        hasMore = false;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_FOOTER) {
            View itemView = layoutInflater.inflate(R.layout.ls_layout_load_more, viewGroup, false);
            viewHolder = new FooterViewHolder(itemView);
        } else if (viewType == ITEM_TYPE_HEADER) {
            View itemView = layoutInflater.inflate(SeckillIHeaderViewHolder.LAYOUT_ID, viewGroup, false);
            viewHolder = new SeckillIHeaderViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(SeckillItemViewHolder.LAYOUT_ID, viewGroup, false);
            viewHolder = new SeckillItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SeckillIHeaderViewHolder) {
            SeckillIHeaderViewHolder seckillHeaderViewHolder = (SeckillIHeaderViewHolder) viewHolder;
            seckillHeaderViewHolder.initData(seckillHeaderContent);
        } else if (viewHolder instanceof SeckillItemViewHolder) {
            SeckillItemViewHolder seckillItemViewHolder = (SeckillItemViewHolder) viewHolder;
            // Minus one skips the header; only item positions reach here, so the index stays in
            // range.
            seckillItemViewHolder.initData(dataList.get(position - 1));
            // The last item sits just above the footer. With three items the count is 5 and items
            // fill positions 1 to 3; position 3 equals 5 minus 2, so only it gets margin 0.
            if (position == getItemCount() - 2) {
                seckillItemViewHolder.setMarginBottom(0);
            } else {
                seckillItemViewHolder.setMarginBottom(8);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            // There is no no-data state here: the footer shows loading text while hasMore is true,
            // otherwise load end.
            if (hasMore) {
                footerViewHolder.setLoadingText();
            } else {
                footerViewHolder.setLoadEnd();
            }
        }
    }

    @Override
    public int getItemCount() {
        //头部+数据+尾部
        int size = dataList == null ? 0 : dataList.size();
        return size + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //1 头部
        //0 尾部
        //99数据
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }
        // With no items the count is 2 and position 1 is the footer.
        if (getItemCount() - 1 == position) {
            return ITEM_TYPE_FOOTER;
        }
        // Any value other than 0 or 1 makes onCreateViewHolder build an item holder.
        return 99;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Header and footer holders get no attach or detach call and are skipped.
        if (holder instanceof SeckillItemViewHolder) {
            SeckillItemViewHolder vh = (SeckillItemViewHolder) holder;
            vh.onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof SeckillItemViewHolder) {
            SeckillItemViewHolder vh = (SeckillItemViewHolder) holder;
            vh.onViewDetachedFromWindow();
        }
    }
}
