/*
 * Backs a product grid with two cards per row and always one footer row after the data; the footer
 * shows either loading or end-of-list. dataList holds both products and synthetic "date" entries.
 * getItemViewType maps the last position to the footer (1), "date" entries to a header (3) and
 * everything else to a card (2). In group mode addData inserts a date header whenever the date
 * changes, and it remembers lastDate across calls so a page that continues the same date adds no
 * second header. setData clears the list and lastDate before adding.
 */
package com.selrelor.list.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.shop.viewholder.GroupItemViewHolder;
import com.selrelor.list.view.cards.DoubleCardView;
import com.selrelor.list.viewholder.FooterViewHolder;
import com.selrelor.list.viewholder.ListDoubleHolder;

import java.util.ArrayList;
import java.util.List;

public class AllProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A flat list that mixes product entries and synthetic date-header entries. The footer is not
     * stored here.
     */
    private List<ModuleItemData> dataList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * Starts true, so the footer shows the loading text until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private Context context;
    private boolean isGroup = false;
    /**
     * Date of the most recent header added. It persists across addData calls and is reset only by
     * setData.
     */
    private String lastDate;

    public AllProductRecyclerAdapter(Context context) {
        this(context, false);
    }

    public AllProductRecyclerAdapter(Context context, boolean isGroup) {
        layoutInflater = LayoutInflater.from(context);
        this.isGroup = isGroup;
        this.context = context;
    }


    /**
     * 列表是否有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // These view type values must match getItemViewType: 2 for a card, 3 for a date header, 1
        // for the footer. Any other value throws.
        if (viewType == 2) {
            //商品列表两列
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            View view = new DoubleCardView(context);
            view.setLayoutParams(layoutParams);
            holder = new ListDoubleHolder(view);
        } else if (viewType == 3) {
            View view = layoutInflater.inflate(R.layout.ls_layout_product_item_group_name, parent, false);
            view.setTag("group");
            holder = new GroupItemViewHolder(view);
        } else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.ls_layout_load_more, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            throw new RuntimeException("非法的View类型-- " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Returns null at the footer position, because there pos equals dataList.size().
        ModuleItemData itemData = getItem(position);
        if (holder instanceof GroupItemViewHolder) {
            if (itemData != null) {
                ModuleItemData.Info item = itemData.info;
                ((GroupItemViewHolder) holder).bindData(item.date);
            }
        } else if (holder instanceof ListDoubleHolder) {

            ((ListDoubleHolder) holder).bindData(itemData);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (hasMore) {
                footerViewHolder.setLoadingText();
            } else {
                footerViewHolder.setLoadEnd();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        int type = 2;
        // The last position is always the footer, even with no data: the item count is 1, so
        // position 0 gets type 1.
        boolean isLastPos = (getItemCount() - 1 == position);
        if (isLastPos) {
            type = 1;
        } else {
            ModuleItemData item = getItem(position);
            if (item != null) {
                // Only the synthetic entries built by addData in group mode have type "date".
                if (TextUtils.equals(item.type, "date")) {
                    type = 3;
                }
            }
        }
        return type;
    }

    public void addData(List<ModuleItemData> dataList) {

        if (dataList != null) {
            if (isGroup) {
                int countIndex = 0;
                for (int i = 0, size = dataList.size(); i < size; i++) {
                    ModuleItemData item = dataList.get(i);
                    item.info.index = countIndex;
                    // A header is inserted when the date differs from lastDate. For dates [A, A,
                    // B] with lastDate null the list gets: header A, item, item, header B, item. A
                    // later call that starts with B adds no header first.
                    if (TextUtils.isEmpty(lastDate) || !TextUtils.equals(lastDate, item.info.date)) {
                        countIndex = 0;
                        ModuleItemData itemData = new ModuleItemData();
                        itemData.type = "date";
                        itemData.info.date = item.info.date;
                        lastDate = item.info.date;
                        this.dataList.add(itemData);
                    }
                    this.dataList.add(item);
                    countIndex++;
                }
            } else {
                // Without grouping, items are appended unchanged and no headers are made.
                this.dataList.addAll(dataList);
            }
            // A full refresh follows, because headers can appear anywhere in the appended range.
            notifyDataSetChanged();
        }
    }

    public void setData(List<ModuleItemData> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            // Clearing lastDate makes the first item of the new data get its own header again.
            lastDate = null;
            addData(dataList);

        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        int size = dataList == null ? 0 : dataList.size();
        // The extra 1 is the footer row.
        return size + 1;
    }

    private ModuleItemData getItem(int pos) {
        return dataList == null || dataList.size() == 0 || pos >= dataList.size() ? null : dataList.get(pos);
    }
}
