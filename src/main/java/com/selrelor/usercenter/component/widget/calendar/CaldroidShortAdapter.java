/*
 * Single-row variant of the calendar adapter without header cells. setData merges the in-month
 * days of both lists into one flat list, previous-month list first, and each cell shows the day
 * number and the weekday name. Helpers map between positions and items, find today's position and
 * clear selection. None of the helpers refreshes the view; the caller must notify after changing
 * selection or data.
 */
package com.selrelor.usercenter.component.widget.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 日期只有月视图
 */
public class CaldroidShortAdapter extends RecyclerView.Adapter<CaldroidShortAdapter.CaldroidViewHolder> {
    // 星期
    private static String[] WEEK_DESC = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private List<CaldroidItem> mData = new ArrayList<>();
    private CaldroidItemOnItemClickListener mOnItemClickListener;

    /**
     * Null for either list keeps the old data, and out-of-month items are dropped. For example, 31
     * in-month days in preMonth and 30 in nowMonth give 61 items.
     */
    public void setData(List<CaldroidItem> preMonth, List<CaldroidItem> nowMonth) {
        if (preMonth == null || nowMonth == null) {
            return;
        }
        mData.clear();
        for (CaldroidItem item : preMonth) {
            if (item.isInMonth) {
                mData.add(item);
            }
        }
        for (CaldroidItem item : nowMonth) {
            if (item.isInMonth) {
                mData.add(item);
            }
        }
    }

    /**
     * Returns null instead of throwing for any index outside 0 to size-1.
     */
    public CaldroidItem getItemByPos(int pos) {
        if (pos < 0 || pos >= mData.size()) {
            return null;
        }

        return mData.get(pos);
    }

    /**
     * Returns the first item whose date is the device's today, or -1 if the loaded days do not
     * include today.
     */
    public int getTodayPos() {
        for (int i = 0; i < mData.size(); i++) {
            CaldroidItem item = mData.get(i);
            if (item.isToday()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the flags on the same item objects that were passed to setData, which the caller's
     * lists still reference.
     */
    public void setAllUnSelected() {
        for (CaldroidItem item : mData) {
            item.isSelected = false;
        }
    }

    /**
     * Matching uses CaldroidItem.equals, so any item with the same date matches; returns -1 if
     * none does.
     */
    public int getPosByItem(CaldroidItem item) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public CaldroidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CaldroidShortItemView root = new CaldroidShortItemView(parent.getContext());
        CaldroidViewHolder holder = new CaldroidViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CaldroidViewHolder holder, final int position) {
        final CaldroidItem caldroidItem = mData.get(position);
        holder.mDayTextView.setTextSize(12);
        holder.mWeekdayTextView.setTextSize(12);
        holder.itemView.setBackgroundDrawable(null);
        ((CaldroidShortItemView) holder.itemView).setShouldDrawDot(false);
        holder.itemView.setVisibility(View.VISIBLE);


        int textColor = caldroidItem.getTextColor();
        // Weekend days keep the normal color in this view, while the selected and today colors
        // pass through unchanged.
        if (textColor == CaldroidItem.TEXT_COLOR_WEEKEND) {
            textColor = CaldroidItem.TEXT_COLOR_NORMAL;
        }

        holder.mDayTextView.setText(caldroidItem.dateTime.getDay() + "");
        holder.mDayTextView.setTextColor(textColor);
        // getWeekDay values 1 to 7 map to WEEK_DESC indexes 0 to 6, Sunday first.
        holder.mWeekdayTextView.setText(WEEK_DESC[caldroidItem.dateTime.getWeekDay() - 1] + "");
        holder.mWeekdayTextView.setTextColor(textColor);

        if (caldroidItem.isSelected) {
            holder.itemView.setBackgroundColor(CaldroidItem.BACKGROUND_COLOR_SELECTED);
        }

        if (caldroidItem.hasRecord) {
            ((CaldroidShortItemView) holder.itemView).setShouldDrawDot(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mOnItemClickListener != null) {
                    // The position is the index in the merged list, so it can be passed to
                    // getItemByPos.
                    mOnItemClickListener.onItemClicked(caldroidItem, position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(CaldroidItemOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Holds the day and weekday text views, taken from CaldroidShortItemView.
     */
    public static class CaldroidViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayTextView, mWeekdayTextView;

        public CaldroidViewHolder(CaldroidShortItemView itemView) {
            super(itemView);
            mDayTextView = itemView.getDayTextView();
            mWeekdayTextView = itemView.getWeekdayTextView();
        }
    }
}
