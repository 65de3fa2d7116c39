/*
 * Adapter for top-level feedback types, where the selection is matched by en_name. When nothing is
 * selected, binding picks a default: the bound item is stored as the selection and reported to the
 * listener. setData clears the selection, so new data gets a fresh default. Each bound holder
 * receives the shared listener.
 */
package com.selrelor.usercenter.component.activities.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrelor.usercenter.component.activities.feedback.entity.FeedbackType;
import com.selrelor.usercenter.component.activities.feedback.view.TypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FeedbackType> dataList = new ArrayList<>();
    private FeedbackType selectedFeedbackType;
    private TypeViewHolder.SelectedListener selectedListener;

    public FeedbackType getSelectedFeedbackType() {
        return this.selectedFeedbackType;
    }

    /**
     * feedbackType must not be null once a selection exists, since its en_name is read. Example:
     * with A selected, choosing B requests a refresh, while choosing A again does not.
     */
    public void setSelectedFeedbackType(FeedbackType feedbackType) {
        if (this.selectedFeedbackType != null && !TextUtils.equals(feedbackType.en_name, this.selectedFeedbackType.en_name)) {
            notifyDataSetChanged();
        }
        this.selectedFeedbackType = feedbackType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(TypeViewHolder.layout_id, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) viewHolder;
        FeedbackType feedbackType = this.dataList.get(i);
        boolean z;
        if (this.selectedFeedbackType != null) {
            // Items are compared by en_name, so a different object with the same en_name still
            // shows as selected.
            z = TextUtils.equals(feedbackType.en_name, this.selectedFeedbackType.en_name);
        } else {
            // nothing selected yet: the first bound item becomes the selection
            z = i == 0;
            this.selectedFeedbackType = feedbackType;
            if (this.selectedListener != null) {
                // The listener hears about the default from inside onBindViewHolder, before this
                // holder is filled in.
                this.selectedListener.onSelected(feedbackType);
            }
        }
        typeViewHolder.initData(feedbackType, z);
        // Set on every bind because holders are reused for other rows.
        typeViewHolder.setSelectedListener(this.selectedListener);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setData(List<FeedbackType> list) {
        // Clearing the selection makes the next bind choose a default and report it again.
        this.selectedFeedbackType = null;
        this.dataList.clear();
        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedListener(TypeViewHolder.SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
