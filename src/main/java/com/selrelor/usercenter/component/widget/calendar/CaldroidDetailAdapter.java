/*
 * Adapter for a month grid. The first seven positions are weekday header cells, and the remaining
 * positions are day cells from either the previous-month list or the current-month list, as chosen
 * by mShowPreMonth. Callers load both lists with setData and switch between them with
 * setShowPreMonth, which refreshes only when the flag actually changes. Each bind resets the
 * reused cell's text size, backgrounds, dot and visibility before applying the item's state. Taps
 * on in-month days go to the registered listener with the index into the shown list.
 */
package com.selrelor.usercenter.component.widget.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CaldroidDetailAdapter extends RecyclerView.Adapter<CaldroidDetailAdapter.CaldroidViewHolder> {
    // 星期
    private static String[] WEEK_DESC = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * The adapter's own lists; setData replaces their contents instead of keeping the caller's
     * lists.
     */
    private List<CaldroidItem> mPreMonthData = new ArrayList<>();
    private List<CaldroidItem> mNowMonthData = new ArrayList<>();
    private CaldroidItemOnItemClickListener mOnItemClickListener;
    /**
     * 是否显示上个月
     */
    private boolean mShowPreMonth = false;

    public void setShowPreMonth(boolean showPreMonth) {
        if (mShowPreMonth != showPreMonth) {
            mShowPreMonth = showPreMonth;
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if either list is null. It does not notify, so the grid shows the new days only
     * after a later refresh.
     */
    public void setData(List<CaldroidItem> preMonth, List<CaldroidItem> nowMonth) {
        if (preMonth == null || nowMonth == null) {
            return;
        }
        mPreMonthData.clear();
        mPreMonthData.addAll(preMonth);
        mNowMonthData.clear();
        mNowMonthData.addAll(nowMonth);
    }

    @Override
    public CaldroidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CaldroidDetailItemView root = new CaldroidDetailItemView(parent.getContext());
        CaldroidViewHolder holder = new CaldroidViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CaldroidViewHolder holder, final int position) {
        Object object;
        // For example, position 3 is the header "三", and position 10 maps to index 3 of the list
        // currently shown.
        if (position < WEEK_DESC.length) {
            object = WEEK_DESC[position];
        } else {
            if (mShowPreMonth) {
                object = mPreMonthData.get(position - WEEK_DESC.length);
            } else {
                object = mNowMonthData.get(position - WEEK_DESC.length);
            }
        }
        Context context = holder.itemView.getContext();

        // A holder may carry a previous bind's state, so every property changed below is reset
        // first.
        holder.mTextView.setTextSize(12);
        holder.mTextView.setBackgroundDrawable(null);
        holder.itemView.setBackgroundDrawable(null);
        ((CaldroidDetailItemView) holder.itemView).setShouldDrawDot(false);
        holder.itemView.setVisibility(View.VISIBLE);

        // Every cell is 39dp wide; height is 39dp for day cells and 29dp for header cells.
        holder.mTextView.getLayoutParams().width = DisplayUtils.dipToPx(context, 39);
        if (object instanceof CaldroidItem) {
            final CaldroidItem caldroidItem = (CaldroidItem) object;

            holder.mTextView.setText(caldroidItem.dateTime.getDay() + "");
            holder.mTextView.setTextColor(caldroidItem.getTextColor());

            if (caldroidItem.isSelected) {
                holder.mTextView.setBackgroundColor(CaldroidItem.BACKGROUND_COLOR_SELECTED);
            }

            if (caldroidItem.hasRecord) {
                ((CaldroidDetailItemView) holder.itemView).setShouldDrawDot(true);
            }

            holder.mTextView.getLayoutParams().height = DisplayUtils.dipToPx(context, 39);

            // Only in-month days get a click listener; other day cells are set to GONE.
            if (caldroidItem.isInMonth) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (mOnItemClickListener != null) {
                            // Reports the index into the shown day list, with the seven header
                            // cells excluded.
                            mOnItemClickListener.onItemClicked(caldroidItem, position - WEEK_DESC.length);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            holder.mTextView.setText(object + "");
            // The Sunday header (index 0) and the Saturday header (index 6) use the weekend color.
            if (object.toString().equals(WEEK_DESC[0]) || object.toString().equals(WEEK_DESC[6])) {
                holder.mTextView.setTextColor(CaldroidItem.TEXT_COLOR_WEEKEND);
            } else {
                holder.mTextView.setTextColor(CaldroidItem.TEXT_COLOR_NORMAL);
            }

            holder.itemView.setBackgroundColor(CaldroidItem.BACKGROUND_COLOR_FOR_HEADER);
            holder.itemView.setOnClickListener(null);
            holder.mTextView.getLayoutParams().height = DisplayUtils.dipToPx(context, 29);
        }
    }

    @Override
    public int getItemCount() {
        // Seven header cells plus the size of the list shown; for example, 35 days give 42 items.
        if (mShowPreMonth) {
            return mPreMonthData.size() + WEEK_DESC.length;
        } else {
            return mNowMonthData.size() + WEEK_DESC.length;
        }
    }

    public void setOnItemClickListener(CaldroidItemOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Holds the cell's text view, taken from CaldroidDetailItemView.getTextView.
     */
    public static class CaldroidViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public CaldroidViewHolder(CaldroidDetailItemView itemView) {
            super(itemView);
            mTextView = itemView.getTextView();
        }
    }
}
