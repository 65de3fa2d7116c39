/*
 * RecyclerView adapter for a list of dissatisfaction reasons that the user can toggle.
 * addNegativeData replaces the list and clears every selection, onBindViewHolder draws each reason
 * as selected or unselected from its isSelected flag, and a click flips that flag on the shared
 * reason object, restyles the row at once and reports the reason to the registered listener.
 * getNegativeReason lets callers read a row's text by position.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppraiseNegativeReasonAdapter extends RecyclerView.Adapter<AppraiseNegativeReasonAdapter.NegativeReasonViewHolder> {

    private Context mContext;

    private NegativeReasonListener mReasonListener;

    private List<NegativeAppraiseReason> mNegativeReasonList; // 当前不满意的原因列表

    private LayoutInflater mInflater;

    public AppraiseNegativeReasonAdapter(Context context) {
        mNegativeReasonList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public NegativeReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cs_negative_appraise_reason, parent, false);
        return new NegativeReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NegativeReasonViewHolder holder, int position) {
        // The reason object is the same instance that was passed to addNegativeData, so the click
        // handler below changes isSelected on the caller's object too.
        final NegativeAppraiseReason reason = mNegativeReasonList.get(position);
        holder.mNegativeReason.setText(reason.reasonDetail);
        // Both branches set background and text colour because a recycled row still carries the
        // style of whatever reason it showed before.
        if (reason.isSelected) {
            holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_selected);
            holder.mNegativeReason.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_unselected);
            holder.mNegativeReason.setTextColor(Color.parseColor("#4c4b4b"));
        }

        // A new listener is set on every bind so the click acts on the reason now at this
        // position.
        holder.mNegativeReason.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The row is restyled directly, not through a notify call, with the same styling
                // as the two branches in onBindViewHolder; the two places must stay in step.
                if (reason.isSelected) {
                    reason.isSelected = false;
                    holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_unselected);
                    holder.mNegativeReason.setTextColor(Color.parseColor("#4c4b4b"));
                } else {
                    reason.isSelected = true;
                    holder.mNegativeReason.setBackgroundResource(R.drawable.shape_cs_negative_appraise_selected);
                    holder.mNegativeReason.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                }
                // The listener receives the reason after its flag has already been flipped.
                if (null != mReasonListener) {
                    mReasonListener.onReasonClick(reason);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void addNegativeData(List<NegativeAppraiseReason> resonList) {
        // Null or empty input is ignored, leaving the current list and its selections unchanged.
        if (null == resonList || resonList.size() == 0) {
            return;
        }

        // Clears selections on the caller's objects before they are shown, so each new batch
        // starts with nothing selected.
        Iterator<NegativeAppraiseReason> iterator = resonList.iterator();
        while (iterator.hasNext()) {
            NegativeAppraiseReason reasonMap = iterator.next();
            reasonMap.isSelected = false;
        }
        // Replaces the whole list; earlier reasons are dropped.
        mNegativeReasonList.clear();
        mNegativeReasonList.addAll(resonList);
        notifyDataSetChanged();
    }

    public void addNegativeReasonListener(NegativeReasonListener listener) {
        mReasonListener = listener;
    }

    @Override
    public int getItemCount() {
        return mNegativeReasonList.size();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to getItemCount() - 1.
     */
    public String getNegativeReason(int position) {
        return mNegativeReasonList.get(position).reasonDetail;
    }

    static class NegativeReasonViewHolder extends RecyclerView.ViewHolder {

        TextView mNegativeReason;

        public NegativeReasonViewHolder(View itemView) {
            super(itemView);
            mNegativeReason = (TextView) itemView.findViewById(R.id.negative_reason);
        }
    }

    /**
     * Called after each toggle with the reason whose flag changed.
     */
    public interface NegativeReasonListener {
        void onReasonClick(NegativeAppraiseReason reason);
    }
}
