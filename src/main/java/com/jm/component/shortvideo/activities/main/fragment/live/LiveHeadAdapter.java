/*
 * RecyclerView adapter for a row of live users: each LiveHeadData item is shown in a
 * LiveUserViewHolder inflated from that holder's layout. setData replaces the whole list and
 * redraws everything.
 */
package com.jm.component.shortvideo.activities.main.fragment.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.component.shortvideo.pojo.LiveHeadData;

import java.util.ArrayList;
import java.util.List;

public class LiveHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The adapter keeps its own list, so changes to the list passed to setData do not reach it.
     */
    private List<LiveHeadData> items = new ArrayList<>();

    public LiveHeadAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears the adapter, and an empty one does too.
     */
    public void setData(List<LiveHeadData> dataList) {
        items.clear();
        if (dataList != null) {
            items.addAll(dataList);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = inflater.inflate(LiveUserViewHolder.layoutRes, parent, false);
        return new LiveUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder here is a LiveUserViewHolder.
        LiveUserViewHolder liveUserHolder = (LiveUserViewHolder) holder;
        liveUserHolder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
