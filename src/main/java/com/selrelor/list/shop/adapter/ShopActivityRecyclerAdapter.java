/*
 * Lists a shop's activities with one trailing footer that always shows a fixed text. It keeps its
 * own copy of the server time and advances it with a Handler loop: every 60 seconds it adds 60 and
 * rebinds all rows. Holders read that time through getServerTime, since the adapter passes itself
 * to bindActivityView as the ShopActivityAdapterListener. The loop starts in the constructor only
 * when the list is non-empty, and it ends after stopActivityTimerTask clears isStart.
 */
package com.selrelor.list.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shop.listener.ShopActivityAdapterListener;
import com.selrelor.list.shop.model.ActivityItem;
import com.selrelor.list.shop.viewholder.ActivityItemViewHolder;
import com.selrelor.list.viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop activity
 */
public class ShopActivityRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShopActivityAdapterListener {

    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    private LayoutInflater layoutInflater;
    private List<ActivityItem> activityItemList;
    private Handler timerHandler = new Handler();
    /**
     * Each tick comes after 60,000 ms and adds 60 to server_time, so the copy keeps pace with real
     * time only if server_time is counted in seconds.
     */
    private static final int delayMillis = 60 * 1000;
    private boolean isStart = false;
    private long server_time = 0L;  //服务器当前时间

    public ShopActivityRecyclerAdapter(Context context, List<ActivityItem> activityItemList, long server_time) {
        layoutInflater = LayoutInflater.from(context);
        this.server_time = server_time;
        // Copies the caller's list, so later changes to that list do not affect the rows shown.
        this.activityItemList = new ArrayList<>(activityItemList);
        startActivityTimerTask();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (i == TYPE_ITEM) {
            View convertView = layoutInflater.inflate(R.layout.ls_item_shop_activity, null);
            holder = new ActivityItemViewHolder(convertView);
        } else if (i == TYPE_FOOTER) {
            View view = layoutInflater.inflate(R.layout.ls_layout_load_more, viewGroup, false);
            holder = new FooterViewHolder(view);
        } else {
            throw new RuntimeException("非法的View类型-- " + i);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ActivityItemViewHolder) {
            ActivityItemViewHolder holder = (ActivityItemViewHolder) viewHolder;
            // i is always a valid index here, because the last position goes to the footer.
            ActivityItem activityItem = activityItemList.get(i);
            holder.bindActivityView(activityItem, this);
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            footerViewHolder.setFooterViewText(R.string.ls_txt_no_activity);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last row, and the only row when there are no activities.
        boolean isBottomView = (getItemCount() - 1 == position);

        return isBottomView ? TYPE_FOOTER : TYPE_ITEM;
    }


    @Override
    public int getItemCount() {
        int size = activityItemList == null ? 0 : activityItemList.size();
        return size + 1;
    }

    private void startActivityTimerTask() {
        // With a null or empty list no timer is posted and isStart stays false.
        if (activityItemList != null && activityItemList.size() > 0) {
            isStart = true;
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked on each tick. Once it is false the runnable neither
                    // updates the time nor posts itself again, so the loop ends at the next tick.
                    if (isStart) {
                        server_time += 60;
                        // A full rebind lets every visible holder read the updated time.
                        notifyDataSetChanged();
                        timerHandler.postDelayed(this, delayMillis);
                    }
                }
            }, delayMillis);
        }
    }

    public void stopActivityTimerTask() {
        // This does not remove the pending callback. It only stops the next tick from doing work
        // or rescheduling.
        isStart = false;
    }

    @Override
    public long getServerTime() {
        return server_time;
    }
}
