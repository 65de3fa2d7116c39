/*
 * Extends the base outfit row with a description, a duration label and a video cover sized from
 * the post's aspect ratio. A tap on the cover posts a click event on the default EventBus. The
 * event carries the activity, the cover view and a minimal post with the id and video URL, and
 * playback is left to whoever subscribes. For the first two feed positions, when the host is
 * SocialClothesCollocationActivity, bind also queues that activity's auto-play check. An auto-play
 * tag on the cover, if present, marks the next click event as auto-play and is cleared after use.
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
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频页
 *
 */
public class CollocationVideoHolder extends CollocationBaseHolder {

    // 描述区域
    private PostMoreTextView descriptionText;
    // 视频区域
    private RelativeLayout videoContent;
    // 封面图片
    private CompactImageView videoImage;
    // 视频时间
    private TextView durationText;

    public CollocationVideoHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_collocation_video);
    }

    @Override
    public void initViews() {
        super.initViews();

        videoContent = (RelativeLayout) getView(R.id.social_video_item_content);
        durationText = (TextView) getView(R.id.video_duration);
        videoImage = (CompactImageView) getView(R.id.video_img);
        descriptionText = (PostMoreTextView) getView(R.id.user_publist_content);
    }

    @Override
    public void hideAll() {
        super.hideAll();
        durationText.setText("");
        // Puts the default placeholder image back on the cover.
        videoImage.setPlaceholderId(R.drawable.social_default_img);
        descriptionText.setText("");
        descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder2 holder, int position, List<?> datas, Object object) {
        super.bindData(holder, position, datas, object);

        final SocialClothesRsp.Shows clothes = (SocialClothesRsp.Shows) datas.get(position);
        if (clothes != null) {
            // 文字区域
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(TextEllipsizer.collapseWhitespace(clothes.description));
            // 时间
            durationText.setText(clothes.duration);
            // 计算宽高
            LinearLayout.LayoutParams mMajorPicParams;
            int videoHeight, videoWidth;
            // A missing or unparseable ratio falls back to 1.0, which takes the square branch.
            float aspectRatio = SafeParser.parseFloat(clothes.aspect_ratio, 1.0f);
            // 横向视频
            if (aspectRatio > 1.0f) {
                videoWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                videoHeight = (int) (DisplayUtils.getShortSide(mContext) / aspectRatio);
            } else {
                // Portrait or square videos get a square two thirds of the short side, divided
                // first, e.g. a short side of 1000 gives 333 * 2 = 666px.
                videoWidth = DisplayUtils.getShortSide(mContext) / 3 * 2;
                videoHeight = videoWidth;
            }
            mMajorPicParams = new LinearLayout.LayoutParams(videoWidth, videoHeight);
            videoContent.setLayoutParams(mMajorPicParams);
            // 封面图片
            holder.setImageUrl(R.id.video_img, clothes.major_pic);

            // 事件透传
            SocialPostsRsp.SocialPost socialPost = new SocialPostsRsp.SocialPost();
            socialPost.id = clothes.id;
            socialPost.video_url = clothes.video_url;
            // The cover carries the id and video URL as its tag, the same data the click event
            // sends.
            videoContent.setTag(socialPost);
            videoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onVideoClick(clothes);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 播放第一、二个视频
            if (position < 2) {
                if (mContext instanceof SocialClothesCollocationActivity) {
                    videoContent.post(new Runnable() {
                        @Override
                        public void run() {
                            ((SocialClothesCollocationActivity) mContext).checkAutoPlay();
                        }
                    });
                }
            }
        }
    }

    private void onVideoClick(SocialClothesRsp.Shows clothes) {
        // An offline tap shows a toast and sends no event.
        if (!NetworkUtils3.isAnyNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络已经断开", Toast.LENGTH_SHORT).show();
            return;
        }
        // 透传
        SocialPostsRsp.SocialPost socialPost = new SocialPostsRsp.SocialPost();
        socialPost.id = clothes.id;
        socialPost.video_url = clothes.video_url;
        AttentionVideoClickEvent event = new AttentionVideoClickEvent();
        // mContext must be an Activity here or the cast throws.
        event.mActivity = (Activity) mContext;
        event.mVideoImgContent = videoContent;
        event.mSocialPost = socialPost;
        event.mEventPage = "c_page_dress_experiencer";
        event.mPageAttr = "";
        // True only when an auto-play tag is set on the cover.
        event.mIsAutoPlay = videoContent.getTag(R.id.social_video_auto_play) != null;
        EventBus.getDefault().post(event);
        // Clearing the tag after posting makes the next tap count as a manual one.
        videoContent.setTag(R.id.social_video_auto_play, null);
    }
}
