/*
 * Feeds a RecyclerView with counter rows followed by one footer row that shows the load state.
 * Each counter item is shown as a section title, a promotion title or a selectable counter row,
 * depending on its flags. Selectable rows report checks back here through OnSelectedListener, and
 * the adapter keeps a single selection by tracking selectPosition and unchecking the previous row.
 * setData replaces the list and addData appends a page.
 */
package com.selrelor.addcart.skudialog.counter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SkuCounterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SkuCounterHolder.OnSelectedListener {
    private int TYPE_NORMAL = 1;
    private int TYPE_FOOTER = 2;
    private int TYPE_TITLE = 3;
    private int TYPE_COUNTER_PROMO = 4;
    /**
     * Set by the last onSelectChanged call; SkuCounterHolder always passes true.
     */
    public boolean isHandCheck;
    /**
     * Index into skuCounterItems of the checked item, or -1 when none is checked.
     */
    private int selectPosition = -1;
    private SkuTipHolder tipHolder;
    private List<SkuCounterItem> skuCounterItems = new ArrayList<>();

    public void setData(List<SkuCounterItem> datas, int selectPosition) {
        skuCounterItems.clear();
        addData(datas);
        this.selectPosition = selectPosition;
    }

    public void addData(List<SkuCounterItem> data) {
        if (data != null) {
            skuCounterItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Null when nothing is selected; otherwise the item at selectPosition in the current list.
     */
    public SkuCounterItem getOptionItem() {
        return this.selectPosition == -1 ? null : skuCounterItems.get(this.selectPosition);
    }

    @Override public int getItemViewType(int position) {
        int type;
        // The footer check comes first because the last position has no backing item: with three
        // items, positions 0 to 2 read the list and position 3 is the footer. A title flag wins
        // over a promotion-title flag.
        if (position == getItemCount() - 1) {
            type = TYPE_FOOTER;
        } else {
            SkuCounterItem counterItem = getItem(position);
            if (counterItem != null && counterItem.hasTitle) {
                type = TYPE_TITLE;
            } else if (counterItem != null && counterItem.hasPromotionTitle) {
                type = TYPE_COUNTER_PROMO;
            } else {
                type = TYPE_NORMAL;
            }
        }
        return type;
    }

    private SkuCounterItem getItem(int position) {
        return skuCounterItems.get(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            // The footer holder is kept so setFooterStatus can change it later, and it starts in
            // state 3, the load-more text.
            tipHolder = new SkuTipHolder(parent);
            setFooterStatus(3);
            holder = tipHolder;
        } else if (viewType == TYPE_TITLE) {
            holder = new SkuCounterTitleHolder(parent);
        } else if (viewType == TYPE_COUNTER_PROMO) {
            holder = new SkuCounterPromoTitleHolder(parent);
        } else {
            holder = new SkuCounterHolder(parent);
            ((SkuCounterHolder) holder).setSelectedListener(this);
        }
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_FOOTER) {
            // footer has no data to bind
        } else if (itemViewType == TYPE_TITLE) {
            ((SkuCounterTitleHolder) holder).bindData(getItem(position).title);
        } else if (itemViewType == TYPE_COUNTER_PROMO) {
            ((SkuCounterPromoTitleHolder) holder).bindData(getItem(position).counter_promotion_title);
        } else {
            ((SkuCounterHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * Status codes are 0 for load end, 1 for loading, 2 for load done and 3 for the load-more
     * text; any other value shows loading. Calls made before the footer is first created do
     * nothing.
     */
    public void setFooterStatus(int status) {
        if (tipHolder != null) {
            tipHolder.itemView.setVisibility(View.VISIBLE);
            switch (status) {
                case 0:
                    tipHolder.showLoadEnd();
                    break;
                case 1:
                    tipHolder.showLoading();
                    break;
                case 2:
                    tipHolder.showLoadDone();
                    break;
                case 3:
                    tipHolder.showYours("加载更多");
                    break;
                default:
                    tipHolder.showLoading();
                    break;
            }
        }
    }

    @Override public int getItemCount() {
        return skuCounterItems.size() + 1;
    }

    @Override public void onSelectChanged(SkuCounterItem skuCounter, int position, boolean handCheck) {
        Log.i("SkuCounterAdapter", "onSelectChanged([skuCounter, position])  " + "checkPosition:" + position);
        isHandCheck = handCheck;
        // Only the new position and the previous selection change, and each is re-bound with
        // notifyItemChanged. For example, with selectPosition 2 and a check at 5, item 5 becomes
        // checked, item 2 becomes unchecked and selectPosition becomes 5; all other items keep
        // their flags.
        for (int i = 0; i < skuCounterItems.size(); i++) {
            SkuCounterItem data = skuCounterItems.get(i);
            if (i == position) {
                data.isCheck = true;
                notifyItemChanged(i);
            } else if (i == selectPosition) {
                data.isCheck = false;
                notifyItemChanged(i);
            }
        }
        selectPosition = position;
    }
}
