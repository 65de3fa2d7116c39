/*
 * Feeds a RecyclerView with music rows and one footer row that always comes after the data.
 * setData replaces the list and addData appends to it; each non-null list ends in a full
 * notifyDataSetChanged. hasMore chooses whether the footer shows loading or end text. Row clicks
 * share one lastClickEntity across all rows and post PlayMusicEvent "play" or "stop" on the
 * default EventBus. The adapter itself only sets play status and posts these events.
 */
package com.selrelor.videorelease.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.selrelor.videorelease.music.event.PlayMusicEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<MusicEntity> dataList;
    /**
     * Starts true, so the footer shows the loading text until a caller reports that nothing more
     * is coming.
     */
    private boolean hasMore = true;
    private final int ITEM_TYPE_FOOTER = 1;
    private final int ITEM_TYPE_ITEM = 2;
    /**
     * The song started by the last row click, shared by every row's listener. It is null when no
     * song is active, either before any click or after a stop.
     */
    private MusicEntity lastClickEntity;


    public MusicDataAdapter(Context context) {
        super();
        dataList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setData(List<MusicEntity> dataList) {
        this.dataList.clear();
        addData(dataList);
    }

    /**
     * A null list is ignored, so the data and the view stay unchanged.
     */
    public void addData(List<MusicEntity> dataList) {
        if (dataList != null) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With 3 songs the count is 4, so position 3 is
        // the footer and positions 0 to 2 are songs. With no songs the count is 1, and position 0
        // is the footer.
        int footerPosition = getItemCount() - 1;
        if (footerPosition == position) {
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            return new FooterViewHolder(layoutInflater, parent);
        }
        // SelectMusicViewHolder.layoutId gives the row layout. attachToRoot is false because the
        // RecyclerView adds the view.
        return new SelectMusicViewHolder(layoutInflater.inflate(SelectMusicViewHolder.layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectMusicViewHolder) {
            final SelectMusicViewHolder musicViewHolder = (SelectMusicViewHolder) holder;
            // position is below dataList.size() here, since the only position past the data is the
            // footer, and that position creates a FooterViewHolder.
            musicViewHolder.initData(dataList.get(position));
            // The listener is set again on every bind. It reads the holder's current entity at
            // click time, so a recycled row acts on the song it now shows.
            musicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     NBSActionInstrumentation.onClickEventEnter(view, this);
                     CrashTracker.onClick(view);
                     // clicking the active item again stops it
                     if (lastClickEntity != null && lastClickEntity == musicViewHolder.getMusicEntity()
                             && (lastClickEntity.isPlaying() || lastClickEntity.isLoading())) {
                         lastClickEntity.setPlayStatus(0);
                         EventBus.getDefault().post(new PlayMusicEvent("stop", musicViewHolder.getMusicEntity()));
                         lastClickEntity = null;
                         NBSActionInstrumentation.onClickEventExit();
                         return;
                     }
                     // The previously active song gets status 0, the same value used for stopping,
                     // so only one song is started at a time, even when its row now shows another.
                     if (lastClickEntity != null) {
                         lastClickEntity.setPlayStatus(0);
                     }
                     lastClickEntity = musicViewHolder.getMusicEntity();
                     // 1 is the play status. It is set on the newly clicked entity before the
                     // "play" event is posted.
                     musicViewHolder.setPlayStatus(1);
                     EventBus.getDefault().post(new PlayMusicEvent("play", musicViewHolder.getMusicEntity()));
                     NBSActionInstrumentation.onClickEventExit();
                 }
            });
            return;
        }
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // hasMore is read at bind time, so a change made with setHasMore shows only after the
            // footer is bound again.
            if (hasMore) {
                footerViewHolder.setLoadingText();
            } else {
                footerViewHolder.setLoadEnd();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

}
