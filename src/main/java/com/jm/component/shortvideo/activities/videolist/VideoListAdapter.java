/*
 * Supplies a RecyclerView with video item views created in code, one VideoDetail per position, and
 * relays item events to a VideoAdapterListener. Bound views are also kept by position in itemViews
 * so pauseVideos, resumeVideos and showRedPackets can update all of them at once. The paused and
 * extraVisible flags make views bound later match that state. An optional red packet controller is
 * told of each view, and a highlight id opens comments on the matching item when it is bound.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.component.shortvideo.activities.videolist.videoitem.VideoItemView;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VoteArea;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoItemView.VideoItemCallback {
  /**
   * Backing list; getVideos returns a copy, so callers cannot change it.
   */
  private List<VideoDetail> videos = new ArrayList<>();
  /**
   * Held weakly so the adapter does not keep the activity alive; get() returns null once the
   * activity is collected.
   */
  private WeakReference<Activity> activityRef;
  /**
   * Indexed by adapter position and filled in onBindViewHolder; slots that have not been bound
   * stay null.
   */
  private VideoItemView[] itemViews;
  private VideoAdapterListener listener;
  private RedPacketController redPacketHolder;
  /**
   * Set by showRedPackets and never cleared here, so later bindings keep hiding the float tab bar.
   */
  private boolean extraVisible = false;
  private boolean paused = false;
  private int fromType;
  private String highlightVideoId;

  public VideoListAdapter(Activity context, VideoAdapterListener adapterListener) {
    activityRef = new WeakReference<>(context);
    listener = adapterListener;
  }

  public void setVideos(List<VideoDetail> dataList) {
    videos.clear();
    if (redPacketHolder != null) {
      redPacketHolder.clearItemViews();
    }
    appendVideos(dataList);
  }

  public void appendVideos(List<VideoDetail> dataList) {
    if (dataList != null && !dataList.isEmpty()) {
      int oldSize = videos.size();
      videos.addAll(dataList);
      notifyItemRangeChanged(oldSize, dataList.size());
      // The array is rebuilt at the new total, e.g. 10 videos plus 5 gives 15 empty slots, so
      // earlier views leave the pause and resume loops until they are bound again.
      itemViews = new VideoItemView[videos.size()];
    } else {
      // Rebuilt even without new data, so setVideos(null) leaves an empty list and a zero-length
      // array.
      itemViews = new VideoItemView[videos.size()];
    }
  }

  public List<VideoDetail> getVideos() {
    return new ArrayList<>(videos);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    VideoItemView itemView = new VideoItemView(activityRef.get());
    if (redPacketHolder != null) {
      redPacketHolder.addItemView(itemView);
    }
    itemView.setDataFromType(fromType);
    return new RecyclerView.ViewHolder(itemView) {
    };
  }

  public void setRedPacketHolder(RedPacketController holder) {
    redPacketHolder = holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final VideoItemView itemView = (VideoItemView) holder.itemView;

    if (paused) {
      itemView.hideVideoDetailLayout();
    } else {
      itemView.showVideoDetailLayout();
    }
    if (extraVisible) {
      itemView.hideFloatTabBar();
    }

    itemView.setDataFromType(fromType);
    // With 5 videos, position 3 gets the video at index 4 as nextItem and position 4 gets null.
    VideoDetail nextItem = null;
    if (position < videos.size() - 1) {
      nextItem = videos.get(position + 1);
    }
    itemView.bindData(videos.get(position), nextItem, position, this);
    if (listener != null && videos != null && videos.get(position) != null) {
      listener.onVoteChanged(videos.get(position).buttonsInfo, false);
    }

    // Requires itemViews to have been sized by setVideos or appendVideos to cover this position.
    itemViews[position] = itemView;
    if (redPacketHolder != null) {
      redPacketHolder.addItemView(itemView);
      itemView.setVideoRedPacketHolder(redPacketHolder);
    }
    //当前绑定数据的ID与指定的ID相同时自动打开评论
    VideoDetail bindData = itemView.getVideoDetail();
    // Both ids must be non-empty and equal, e.g. highlight "42" and bound id "42"; the id is read
    // back from the view after bindData.
    if (bindData != null && !TextUtils.isEmpty(highlightVideoId) && !TextUtils.isEmpty(bindData.id) && TextUtils.equals(highlightVideoId, bindData.id)) {
      itemView.openComments();
    }
  }

  public VideoDetail getVideo(int position) {
    return videos.get(position);
  }

  public void setFromType(int fromType) {
    this.fromType = fromType;
  }

  @Override
  public int getItemCount() {
    return videos.size();
  }

  public void removeVideo(VideoDetail removeItem) {
    if (getItemCount() > 0 && removeItem != null) {
      // Matches by id, so a copy with an equal id removes the stored item; -1 means no match and
      // nothing changes.
      int pos = indexOfVideo(removeItem);

      if (pos != -1) {
        videos.remove(pos);
        notifyItemRemoved(pos);
      }
    }
  }

  public int indexOfVideo(VideoDetail item) {
    if (getItemCount() > 0 && item != null) {
      for (int i = 0; i < videos.size(); i++) {
        VideoDetail videoDetail = videos.get(i);
        // The first stored video with an equal id wins; each stored video needs a non-null id.
        if (videoDetail.id.equals(item.id)) {
          return i;
        }
      }
    }
    return -1;
  }

  public VideoDetail getVideoAt(int index) {
    return index > 0 && index < getItemCount() ? videos.get(index) : null;
  }

  @Override
  public void onVideoStarted(VideoDetail video) {
    if (listener != null) {
      listener.onVideoSelected(video);
    }
  }

  @Override
  public void onVideoPaused(VideoDetail video) {
    if (listener != null) {
      listener.onVideoLiked(video);
    }
  }

  @Override
  public void onVideoStopped(VideoDetail video) {
    if (listener != null) {
      listener.onVideoCommented(video);
    }
  }

  @Override
  public void onVideoFollowed(VideoDetail user) {
    // Marks every video by the followed user, e.g. three clips by one uid all get is_attention
    // "1", and ends loading on those already bound.
    if (user != null) {
      for (int i = 0; i < videos.size(); i++) {
        VideoDetail video = videos.get(i);
        if (video.user_info != null && user.user_info.uid.equals(video.user_info.uid)) {
          video.user_info.is_attention = "1";
          if (itemViews[i] != null) {
            itemViews[i].setLoading(false);
          }
        }
      }
    }
  }

  @Override
  public void onTimeUpdateText(VideoDetail video, long currentPositionLong, TextView view) {
    if (listener != null) {
      listener.onVideoPositionView(video, currentPositionLong, view);
    }
  }

  @Override
  public void onTimeUpdateWithLabel(VideoDetail video, long curPosLong, long duration, TextView view) {
    if (listener != null) {
      listener.onVideoProgressView(video, curPosLong, duration, view);
    }
  }

  @Override
  public void onTimeUpdate(VideoDetail video, long curPosLong, long duration) {
    if (listener != null) {
      listener.onPlaybackProgress(video, curPosLong, duration);
    }
  }

  public void pauseVideos() {
    // The flag is set first so items bound later also start with the detail layout hidden.
    paused = true;
    if (itemViews != null) {
      for (int i = 0; i < itemViews.length; i++) {
        if (itemViews[i] != null) {
          itemViews[i].hideVideoDetailLayout();
        }
      }
    }
  }

  public void resumeVideos() {
    paused = false;
    if (itemViews != null) {
      for (int i = 0; i < itemViews.length; i++) {
        if (itemViews[i] != null) {
          itemViews[i].showVideoDetailLayout();
        }
      }
    }
  }

  public void setHighlightVideoId(String highlightVideoId) {
    this.highlightVideoId = highlightVideoId;
  }

  public void showRedPackets() {
    extraVisible = true;
    if (itemViews != null) {
      for (int i = 0; i < itemViews.length; i++) {
        if (itemViews[i] != null) {
          itemViews[i].hideFloatTabBar();
        }
      }
    }
  }

  public interface VideoAdapterListener {

    void onVideoSelected(VideoDetail item);

    void onVideoLiked(VideoDetail item);

    void onVideoCommented(VideoDetail item);

    void onPlaybackProgress(VideoDetail item, long position, long total);

    void onVideoProgressView(VideoDetail video, long currentPositionLong, long durationLong, TextView viewPlayLabel);

    void onVideoPositionView(VideoDetail video, long currentPositionLong, TextView viewPlayLabel);

    void onVoteChanged(VoteArea buttonsInfo, boolean isFromLottery);
  }
}
