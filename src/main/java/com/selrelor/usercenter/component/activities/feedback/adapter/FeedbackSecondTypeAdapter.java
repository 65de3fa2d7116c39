/*
 * Adapter for second-level feedback names where at most one name, matched by text, is shown
 * selected. setData replaces the list and resets the selection to the empty string. Each bound
 * holder gets its name, its selected flag and the shared listener, which is how taps reach the
 * caller.
 */
package com.selrelor.usercenter.component.activities.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrelor.usercenter.component.activities.feedback.view.SecondTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSecondTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> dataList = new ArrayList<>();
    private SecondTypeViewHolder.SelectedListener selectedListener;
    private String selectedName;

    public String getSelectedName() {
        return this.selectedName;
    }

    /**
     * A refresh is requested only when the name changes. notifyDataSetChanged only schedules
     * rebinding, so by the time rows bind, selectedName already holds the new value.
     */
    public void setSelectedName(String name) {
        if (!TextUtils.equals(name, this.selectedName)) {
            notifyDataSetChanged();
        }
        this.selectedName = name;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SecondTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(SecondTypeViewHolder.layout_id, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SecondTypeViewHolder secondTypeViewHolder = (SecondTypeViewHolder) viewHolder;
        String name = this.dataList.get(i);
        secondTypeViewHolder.initData(name, TextUtils.equals(this.selectedName, name));
        // Set on every bind because holders are reused for other rows.
        secondTypeViewHolder.setSelectedListener(this.selectedListener);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setData(List<String> stringList) {
        // clear also resets the selection, so new data starts with nothing selected.
        clear();
        this.dataList.addAll(stringList);
        notifyDataSetChanged();
    }

    public void clear() {
        // Does not notify the RecyclerView itself; setData notifies after refilling.
        this.selectedName = "";
        this.dataList.clear();
    }

    public List<String> getDataList() {
        // Returns the live list, not a copy; changes made through it send no notification.
        return this.dataList;
    }

    public void setSelectedListener(SecondTypeViewHolder.SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
