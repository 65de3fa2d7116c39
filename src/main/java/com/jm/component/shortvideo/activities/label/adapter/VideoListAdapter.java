/*
 * Holds the videos for the label page's grid. updateData replaces the contents, appendData adds a
 * page at the end, and every row is a ContentViewHolder bound to one VideoDetail, with a single
 * view type for all rows.
 */
package com.jm.component.shortvideo.activities.label.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.component.shortvideo.activities.label.viewholder.ContentViewHolder;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoDetail> items = new ArrayList<>();
    private Context context;
    /**
     * Set only by updateData and copied into each holder when it is created; holders made before a
     * later updateData keep the old value.
     */
    private String hasNext;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * hasNext is updated even when dataList is null, but a null list leaves the current items in
     * place.
     */
    public void updateData(List<VideoDetail> dataList, String has_next) {
        this.hasNext = has_next;
        if (dataList != null) {
            items.clear();
            appendData(dataList);
        }
    }

    public void appendData(List<VideoDetail> dataList) {
        if (dataList != null) {
            // The old size is the first new position: with 20 items and 10 appended, the new ones
            // sit at 20 to 29.
            int appendIndex = items.size();
            items.addAll(dataList);
            notifyItemChanged(appendIndex, dataList.size());
        }
    }

    public List<VideoDetail> getItems() {
        // Returns the adapter's own list, so changes through it bypass the adapter's
        // notifications.
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ContentViewHolder.createView(context, parent);
        ContentViewHolder holder = new ContentViewHolder(v);
        holder.setHasNext(hasNext);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder h = (ContentViewHolder) holder;
        VideoDetail vi = items.get(position);
        h.bindVideo(vi);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
