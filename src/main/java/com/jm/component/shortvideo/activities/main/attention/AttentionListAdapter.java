/*
 * Backs the grid style with a flat list of VideoDetail items, binding each to a card whose cover,
 * badge and title depend on show_type. Tapping a card routes by show_type to a live room, a
 * picture page or the video detail screen. The video detail screen receives only the video items
 * of the current list, the tapped item's index among them, and the lastScore value that the
 * fragment sets before each page.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.VideoListBundleBuilder;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AttentionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private LayoutInflater inflater;
  /**
   * replaceItems clears this list and then appends; appending null leaves it unchanged but still
   * notifies, so replaceItems(null) empties the grid.
   */
  private List<VideoDetail> items = new ArrayList<>();
  private String lastScore;

  public AttentionListAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setLastScore(String lastScore) {
    this.lastScore = lastScore;
  }

  public void replaceItems(final List<VideoDetail> dataList) {
    items.clear();
    appendItems(dataList);
  }

  public void appendItems(final List<VideoDetail> dataList) {
    if (dataList != null) {
      items.addAll(dataList);
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AttentionViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AttentionViewHolder viewHolder = (AttentionViewHolder) holder;

    VideoDetail item = getItem(position);

    viewHolder.bind(item, this);
  }

  private VideoDetail getItem(int pos) {
    return items.get(pos);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Keeps a reference to its adapter so a tap can read the full item list and lastScore.
   */
  public static class AttentionViewHolder extends RecyclerView.ViewHolder {

    private VideoDetail videoItem;
    CompactImageView coverImage;
    ImageView typeIcon;
    ImageView avatarView;
    TextView titleView;
    TextView nameView;
    TextView livingView;

    private AttentionListAdapter listAdapter;

    AttentionViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.sv_frag_item_attention, parent, false));

      bindViews();
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (videoItem == null) {
            return;
          }
          // Types are matched ignoring case; any other show_type makes the tap do nothing.
          if ("video".equalsIgnoreCase(videoItem.show_type)) {
            openVideoDetail(videoItem);
          } else if ("live".equalsIgnoreCase(videoItem.show_type)) {
            openLiveRoom(videoItem);
          } else if ("picture".equalsIgnoreCase(videoItem.show_type)) {
            openPictureDetail(videoItem);
          }

        }
      });
    }

    private void bindViews() {
      coverImage = (CompactImageView) itemView.findViewById(R.id.img);
      typeIcon = (ImageView) itemView.findViewById(R.id.img_type);
      avatarView = (ImageView) itemView.findViewById(R.id.head);
      titleView = (TextView) itemView.findViewById(R.id.title);
      nameView = (TextView) itemView.findViewById(R.id.name);
      livingView = (TextView) itemView.findViewById(R.id.living);
    }


    // 绑定单个条目的数据
    public void bind(VideoDetail item, AttentionListAdapter attentionListAdapter) {
      if (item == null) {
        return;
      }

      listAdapter = attentionListAdapter;
      videoItem = item;

      String coverImg = null;
      String title = null;
      // A null show_type is replaced with "" on the item itself, because a switch on a null String
      // throws NullPointerException.
      if (item.show_type == null) {
        item.show_type = "";
      }
      switch (item.show_type) {
        case "video":
          coverImg = item.cover_pic;
          title = item.description;
          livingView.setVisibility(View.GONE);
          typeIcon.setVisibility(View.VISIBLE);
          typeIcon.setImageResource(R.drawable.home_video_icon);
          break;
        case "picture":
          coverImg = item.cover_pic;
          title = item.description;
          livingView.setVisibility(View.GONE);
          typeIcon.setVisibility(View.VISIBLE);
          typeIcon.setImageResource(R.drawable.home_picture_icon);
          break;
        case "live":
          coverImg = item.room_cover;
          title = item.room_title;
          livingView.setVisibility(View.VISIBLE);
          typeIcon.setVisibility(View.GONE);
          break;
        // Unknown types leave cover and title null, and hide the badge and live label.
        default:
          livingView.setVisibility(View.GONE);
          typeIcon.setVisibility(View.GONE);
          break;
      }
      // Unknown types pass a null cover to Glide, and the title is set to null below.
      Glide.with(itemView.getContext())
          .load(coverImg)
          .centerCrop()
          .into(coverImage);
      Glide.with(itemView.getContext())
          .load(item.user_info.avatar)
          .circleCrop()
          .into(avatarView);
      nameView.setText(item.user_info.nickname);
      titleView.setText(title);

    }

    private void openLiveRoom(VideoDetail selected) {
      Router.create(selected.forward_url).start(itemView.getContext());
    }

    /**
     * Example: with items [video A, live B, video C], tapping C builds [A, C] with currentPosition
     * 1. The match uses equals, and if nothing matches the position stays 0.
     */
    private void openVideoDetail(VideoDetail selected) {
      int currentPosition = 0;
      List<VideoDetail> videoList = new LinkedList<>();
      for (VideoDetail listItem : listAdapter.items) {
        if ("video".equalsIgnoreCase(listItem.show_type)) {
          if (selected.equals(listItem)) {
            currentPosition = videoList.size();
          }
          videoList.add(listItem);
        }
      }

      // The bundle carries the video-only list, the tapped index and lastScore as its param.
      Bundle bundle = VideoListBundleBuilder.from((Bundle) null)
          .setFromType(3)
          .setCurrentPosition(currentPosition)
          .setParam(listAdapter.lastScore)
          .setDataList(videoList)
          .build();
      Router.create("jumeimall://page/newvideo/videodetails")
          .withExtras(bundle)
          .start(itemView.getContext());
    }

    private void openPictureDetail(VideoDetail item) {
      Router.create(item.detail_url).start(itemView.getContext());
    }
  }

}
