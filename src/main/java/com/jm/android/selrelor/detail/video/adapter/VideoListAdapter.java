/*
 * Holds the LiveVideo list and binds each entry to a card with cover image, whitespace-compressed
 * description and duration, and with the picture area sized from the video's aspect ratio. Each
 * bind stores a weak reference to the card's picture layout in coverRefs under its position, which
 * the activity uses to find and click the on-screen cover, and playingPosition is read and written
 * by the activity. A tap on a cover sends a click statistic, calls the ClickListener and posts a
 * VideoItemHolder event on the default EventBus; each bind sends a view statistic.
 */
package com.jm.android.selrelor.detail.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.tracking.StatParams;
import com.jm.android.selrelor.detail.video.holder.VideoItemHolder;
import com.jm.android.selrelor.detail.video.bean.LiveVideo;
import com.jm.android.selrelor.detail.video.util.VideoViewUtil;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor copies into this list, whereas setVideos replaces the reference with the
     * caller's list.
     */
    public List<LiveVideo> videos = new ArrayList<>();
    public Context context;
    /**
     * One entry per bound position, overwritten on rebind; a recycled holder's view also stays
     * under its old key until that position is bound again.
     */
    public HashMap<Integer, WeakViewRef> coverRefs = new HashMap<>();
    /**
     * -1 means no item is selected for playback.
     */
    public int playingPosition = -1;
    public ClickListener clickListener;

    public VideoListAdapter(Context context, List<LiveVideo> videoDatas) {
        this.context = context;
        if (videoDatas != null) {
            videos.clear();
            videos.addAll(videoDatas);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(LayoutInflater.from(context).inflate(
                R.layout.brand_video_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((VideoViewHolder) holder, position);
    }

    public void bindViewHolder(final VideoViewHolder videoViewHolder, final int position) {
        // Out-of-range positions and null entries leave the holder as it was.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        final LiveVideo liveVideo = videos.get(position);
        if (liveVideo == null) {
            return;
        }
        if (!TextUtils.isEmpty(liveVideo.major_pic)) {
            ImageLoader2.getInstance().displayImage(liveVideo.major_pic, videoViewHolder.coverImage);
        }

        if (!TextUtils.isEmpty(liveVideo.description)) {
            String desc = VideoViewUtil.compressWhitespace(liveVideo.description);
            videoViewHolder.description.setText(desc);
        } else {
            // Cleared explicitly so a recycled holder does not keep a previous item's text.
            videoViewHolder.description.setText("");
        }
        if (!TextUtils.isEmpty(liveVideo.duration)) {
            videoViewHolder.playTime.setText(liveVideo.duration);
            videoViewHolder.playTime.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.playTime.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = buildLayoutParams(liveVideo);
        videoViewHolder.picLayout.setLayoutParams(layoutParams);
        // Lets the activity find this cover by position while scrolling without holding views
        // strongly.
        coverRefs.put(position, new WeakViewRef(videoViewHolder.picLayout));
        // The listener captures this bind's position and video, so it is replaced on every rebind.
        videoViewHolder.picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Statistics first, then the listener (the activity cancels its pending auto
                // click), then the play event.
                sendClickStatistics(liveVideo.id, position);
                if (clickListener != null) {
                    clickListener.onVideoClicked();
                }
                postPlayEvent(liveVideo, videoViewHolder.picLayout, videoViewHolder.fatherLayout);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sent on every bind, so scrolling an item back into view reports it again.
        sendViewStatistics(liveVideo.id, position);
    }

    public ViewGroup.LayoutParams buildLayoutParams(LiveVideo blog) {
        // Falls back to 1 when aspect_ratio is null or not a number, which gives the square
        // branch.
        float ratio = 1;
        try {
            ratio = Float.parseFloat(blog.aspect_ratio);
        }catch (Exception e){
            e.printStackTrace();
        }
        float width, height;
        // Wide videos fill the width with height short side / ratio, e.g. short side 1080 and
        // ratio 1.5 give height 720; others get a square two thirds of the short side, e.g. 720 by
        // 720.
        if (ratio > 1) {
            // MATCH_PARENT survives the float round trip, since -1 casts back to -1.
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = DisplayUtils.getShortSide(context) / ratio;
        } else {
            width = DisplayUtils.getShortSide(context) / 3 * 2;
            height = width;
        }
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
        return layoutParams;
    }

    public LiveVideo getVideo(int pos) {
        // Not bounds-checked; callers must pass a position below getItemCount.
        return videos.get(pos);
    }

    private void sendViewStatistics(String id, int position) {
        Map<String, String> param = StatParams.postCardParams(id, position);
        Statistics.onViewEvent("view_material", param, context);
    }

    private void sendClickStatistics(String id, int position) {
        Map<String, String> param = StatParams.postCardParams(id, position);
        Statistics.onClickEvent("click_material", param, context);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RelativeLayout picLayout;
        FrameLayout fatherLayout;
        CompactImageView coverImage;
        ImageView playIcon;
        TextView playTime;
        TextView description;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_item);
            picLayout = (RelativeLayout) itemView.findViewById(R.id.video_pic_layout);
            fatherLayout = (FrameLayout)itemView.findViewById(R.id.video_father_layout);
            coverImage = (CompactImageView) itemView.findViewById(R.id.video_bg);
            playIcon = (ImageView) itemView.findViewById(R.id.video_play_icon);
            playTime = (TextView) itemView.findViewById(R.id.video_play_time);
            description = (TextView) itemView.findViewById(R.id.video_description);
        }

    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public interface ClickListener {
        public void onVideoClicked();
    }

    /**
     * Equality and hash follow the referenced view, so two refs to the same view match; once
     * cleared, a ref equals nothing, not even itself, and hashes to -1.
     */
    public static class WeakViewRef extends WeakReference<View> {

        public WeakViewRef(View r) {
            super(r);
        }

        @Override
        public boolean equals(Object o) {
            if (get() != null && o != null && o instanceof WeakViewRef) {
                View view = ((WeakViewRef) o).get();
                return get().equals(view);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return get() != null ? get().hashCode() : -1;
        }
    }

    public void setVideos(List<LiveVideo> datas) {
        if (datas != null) {
            // coverRefs and playingPosition are left as they are; cover entries are refreshed as
            // positions are bound again.
            videos = datas;
            notifyDataSetChanged();
        }
    }


    // Posts a play event; the auto-play tag marks clicks triggered by scrolling rather than by the user
    public void postPlayEvent(LiveVideo blog, ViewGroup videoImageContent, ViewGroup portraitViewContainer) {
        VideoItemHolder event = new VideoItemHolder();
        event.container = videoImageContent;
        event.video = blog;
        event.parentContainer = portraitViewContainer;
        // visible is true only when the activity's auto-play path set the tag before clicking.
        event.visible = videoImageContent.getTag(R.id.social_video_auto_play) != null;
        EventBus.getDefault().post(event);
        // Cleared after posting so the next tap on this cover counts as a user click.
        videoImageContent.setTag(R.id.social_video_auto_play, null);
    }
}
