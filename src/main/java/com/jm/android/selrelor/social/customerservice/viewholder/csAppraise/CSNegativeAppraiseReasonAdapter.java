/*
 * Lists negative-appraisal reasons as tappable tags whose selected state lives on each
 * NegativeAppraiseReason and is mirrored into JmCSChatIM through addNegativeReason and
 * removeNegativeReason. addNegativeData replaces the list and clears every flag; a tap then
 * toggles one reason, repaints only its own view and first notifies the registered
 * INegativeAppraiseReasonListener. When JmCSChatIM reports the rating as submitted, tags are
 * disabled, taps do nothing, and selected reasons are drawn with the unselected style.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.csAppraise;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CSNegativeAppraiseReasonAdapter extends RecyclerView.Adapter<CSNegativeAppraiseReasonAdapter.NegativeReasonViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Backing list owned by the adapter; its entries are the caller's objects, so isSelected
     * changes made here are seen by anyone else holding them.
     */
    private List<NegativeAppraiseReason> mNegativeReasonList = new ArrayList<>();

    private INegativeAppraiseReasonListener mReasonListener;

    public CSNegativeAppraiseReasonAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public NegativeReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cs_negative_appraise_reason, parent, false);
        return new NegativeReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NegativeReasonViewHolder holder, int position) {
        final NegativeAppraiseReason reason = mNegativeReasonList.get(position);
        holder.mNegativeReason.setText(reason.reasonDetail);

        // Reset on every bind because holders are recycled.
        if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
            holder.mNegativeReason.setEnabled(false);
        } else {
            holder.mNegativeReason.setEnabled(true);
        }

        // Selected tags get the selected background and white text only while the rating is still
        // open; after submission they take the unselected look.
        if (reason.isSelected) {
            if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
                holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_unselected);
                holder.mNegativeReason.setTextColor(Color.parseColor("#4c4b4b"));
            } else {
                holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_selected);
                holder.mNegativeReason.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_unselected);
            holder.mNegativeReason.setTextColor(Color.parseColor("#4c4b4b"));
        }

        // A new listener is set on each bind and captures this position's reason and holder, so a
        // recycled view never toggles the reason it showed before.
        holder.mNegativeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
                    //星级已经提交
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    // Fires before the toggle, so anything the listener reads from JmCSChatIM
                    // still reflects the selection before this tap.
                    if (mReasonListener != null) {
                        mReasonListener.onReasonClick();
                    }

                    // The flag and JmCSChatIM are changed together so they stay in step; the view
                    // is restyled directly rather than through notifyDataSetChanged, leaving other
                    // items untouched.
                    if (reason.isSelected) {
                        reason.isSelected = false;
                        JmCSChatIM.getInstance(mContext).removeNegativeReason(reason);

                        holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_unselected);
                        holder.mNegativeReason.setTextColor(Color.parseColor("#4c4b4b"));
                    } else {
                        reason.isSelected = true;
                        JmCSChatIM.getInstance(mContext).addNegativeReason(reason);

                        holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_selected);
                        holder.mNegativeReason.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    public void addNegativeData(List<NegativeAppraiseReason> data) {
        // data must be non-null. Flags are cleared on the passed objects before they are copied
        // in, so earlier selections never carry over; an empty list leaves the adapter empty.
        for (NegativeAppraiseReason reason : data) {
            reason.isSelected = false;
        }

        mNegativeReasonList.clear();
        mNegativeReasonList.addAll(data);
        notifyDataSetChanged();
    }

    public void addReasonListener(INegativeAppraiseReasonListener reasonListener) {
        mReasonListener = reasonListener;
    }

    @Override
    public int getItemCount() {
        return mNegativeReasonList.size();
    }

    /**
     * Returns the text of the reason at position; a position outside 0 to size - 1 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public String getNegativeReason(int position) {
        return mNegativeReasonList.get(position).reasonDetail;
    }

    public static class NegativeReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView mNegativeReason;

        public NegativeReasonViewHolder(View itemView) {
            super(itemView);
            mNegativeReason = (TextView) itemView.findViewById(R.id.negative_reason);
        }
    }
}
