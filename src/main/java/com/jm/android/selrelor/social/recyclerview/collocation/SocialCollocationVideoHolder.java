/*
 * Adds a video preview to CollocationHolder's row binding. bindData sizes the video container from
 * the show's aspect ratio, loads the cover, and attaches a VideoClickListener that calls
 * bindAttention. bindAttention turns the show into a SocialPost and posts an
 * AttentionVideoClickEvent carrying the activity, the container and an auto-play flag. Rows at
 * positions 0 and 1 also queue an AutoPlayRunnable when the context is
 * SocialClothesCollocationActivity.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialClothesCollocationActivity;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.event.AttentionVideoClickEvent;
import com.jm.android.selrelor.social.index.views.PostMoreTextView;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.util.ScreenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搭配－视频
 */
public class SocialCollocationVideoHolder extends CollocationHolder {

    private RelativeLayout videoContainer;
    private TextView durationView;
    private CompactImageView coverImage;
    private PostMoreTextView descriptionView;

    public SocialCollocationVideoHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_video);
    }

    @Override
    public void initViews() {
        // The parent's views must be looked up first so the shared row parts are bound as well.
        super.initViews();

        videoContainer = getView(R.id.social_video_item_content);
        durationView = getView(R.id.video_duration);
        coverImage = getView(R.id.video_img);
        descriptionView = getView(R.id.user_publist_content);
    }

    @Override
    public void resetViews() {
        super.resetViews();

        durationView.setText("");
        coverImage.setPlaceholderId(R.drawable.social_default_img);
        descriptionView.setText("");
        descriptionView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, int position, List<?> dataList, Object tag) {
        super.bindData(viewHolder, position, dataList, tag);

        final SocialClothesRsp.Shows show = (SocialClothesRsp.Shows) dataList.get(position);

        if (show != null) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(TextEllipsizer.collapseWhitespace(show.description));
            durationView.setText(show.duration);
            // A missing or unparsable ratio falls back to 1.0, which takes the square branch.
            float aspectRatio = SafeParser.parseFloat(show.aspect_ratio, 1.0f);
            float videoWidth = -1;
            float videoHeight;
            // Wide videos keep videoWidth -1, which equals MATCH_PARENT, with height screenWidth /
            // ratio; on a 1080 screen, ratio 1.5 gives full width by 720. Otherwise the box is
            // square at two thirds of the screen width, 720 by 720.
            if (aspectRatio > 1) {
                videoHeight = ScreenUtil.getScreenWidth(mContext) / aspectRatio;
            } else {
                videoHeight = ScreenUtil.getScreenWidth(mContext) / 3 * 2;
                videoWidth = videoHeight;
            }
            // LinearLayout.LayoutParams means the container's parent must be a LinearLayout.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams((int) videoWidth, (int) videoHeight);
            videoContainer.setLayoutParams(params);

            viewHolder.setImageUrl(R.id.video_img, show.major_pic);

            SocialPostsRsp.SocialPost post = new SocialPostsRsp.SocialPost();  //转换为SocialPost
            post.id = show.id;
            post.video_url = show.video_url;
            videoContainer.setTag(post); //设置Tag

            videoContainer.setOnClickListener(new VideoClickListener(this,show));

            // 前两条自动播放
            if (position < 2 && mContext instanceof SocialClothesCollocationActivity) {
                videoContainer.post(new AutoPlayRunnable(this));
            }
        }

    }

    /**
     * Builds a SocialPost from the show's id and video_url and posts the play event. It stops with
     * a toast when the network is down.
     */
    void bindAttention(SocialClothesRsp.Shows show) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络已经断开", Toast.LENGTH_SHORT).show();
            return;
        }

        SocialPostsRsp.SocialPost post = new SocialPostsRsp.SocialPost();  //转换为SocialPost
        post.id = show.id;
        post.video_url = show.video_url;

        AttentionVideoClickEvent event = new AttentionVideoClickEvent();  //发送播放事件
        // The cast requires the holder's context to be an Activity.
        event.mActivity = (Activity) mContext;
        event.mVideoImgContent = videoContainer;
        event.mSocialPost = post;
        event.mEventPage = "c_page_dress_experiencer";
        event.mPageAttr = "";
        // The event counts as auto-play only when the social_video_auto_play tag is set on the
        // container.
        event.mIsAutoPlay = videoContainer.getTag(R.id.social_video_auto_play) != null;  //判断是否自动播放
        EventBus.getDefault().post(event);

        // Clearing the tag makes later taps count as manual plays.
        videoContainer.setTag(R.id.social_video_auto_play, null);

    }
}
