/*
 * Shows report reasons in a RecyclerView and makes the tapped reason the only checked one. Each
 * holder reports a tap through onChecked, which checks that position and clears any other.
 * getCheckItems reads the selection and reset clears it. The list is kept by reference, and its
 * items' isCheck and index fields are changed in place.
 */
package com.selrelor.girls.detail.view.report;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportHolder> implements ReportItemListener {
    private List<ReportItem> items;

    public ReportAdapter() {
    }

    public ReportAdapter(List<ReportItem> items) {
        this.items = items;
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportHolder holder = new ReportHolder(parent);
        holder.bindListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Clamps a position past the end to the last item. It also writes the position into the item's
     * index, which the holder later passes back to onChecked.
     */
    private ReportItem getItem(int position) {
        ReportItem item = null;
        if (items != null) {
            if (position > items.size() - 1) {
                position = items.size() - 1;
            }
            item = items.get(position);
            item.index = position;
        }
        return item;
    }

    private void refreshData(List<ReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no list was given; otherwise returns a new list of the checked items,
     * which is empty if none are checked.
     */
    public List<ReportItem> getCheckItems() {
        if (items == null) {
            return null;
        }
        List<ReportItem> checkeds = new ArrayList<>();
        for (ReportItem item : items) {
            if (item.isCheck) {
                checkeds.add(item);
            }
        }
        return checkeds;
    }

    /**
     * Walks the whole list. The item at index is checked and redrawn, and other checked items are
     * cleared and redrawn. Unchecked items are left alone, so they are not rebound.
     */
    @Override
    public void onChecked(int index) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ReportItem item = items.get(i);
                if (i == index) {
                    item.isCheck = true;
                    notifyItemChanged(i);
                } else if (item.isCheck) {
                    item.isCheck = false;
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Clears every check and redraws all rows; the popup calls this each time it is shown.
     */
    public void reset() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ReportItem item = items.get(i);
                item.isCheck = false;
            }
            notifyDataSetChanged();
        }
    }
}
