/*
 * Fills the image area of a post item by post type: "0" binds a grid of small and large image
 * pairs, "1" a single picture whose height is half the screen width, and "2" a video cover whose
 * click posts an event. bindImg builds a new controller on every call. Each subclass finds its own
 * views in postItemV in its constructor, and bindImg then runs onBindImg with the post; other
 * types leave the views untouched. Every subclass uses the owning holder and its context for the
 * picture-browser intent and the video click event.
 */
package com.jm.android.selrelor.social.index.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.event.AttentionVideoClickEvent;
import com.jm.android.selrelor.social.index.viewholder.AttentionNormalPostsHolder;
import com.jm.android.selrelor.social.index.views.FancyImageView;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 处理各种帖子图片区域数据
 */

public abstract class PostImageController {

    /**
     * Owning row holder; supplies the context and the second-menu data used for the intent and the
     * click statistics.
     */
    AttentionNormalPostsHolder mOwnerHolder;

    Context mActivity;

    /**
     * 绑定图片区域，按照类型绑定不同的图片区域
     */
    public static void bindImg(SocialPostsRsp.SocialPost data, AttentionNormalPostsHolder attentionNormalPostsHolder, View postItemV) {
        PostImageController PostImageController = null;
        switch (data.post_type) {
            case "0":
                PostImageController = new NormalPostImageController(attentionNormalPostsHolder, postItemV);
                break;
            case "1":
                PostImageController = new SpecialPostImageController(attentionNormalPostsHolder, postItemV);
                break;
            case "2":
                PostImageController = new VideoPostImageController(attentionNormalPostsHolder, postItemV);
                break;
            default:
                // Do nothing
                break;
        }

        if (PostImageController != null) {
            PostImageController.onBindImg(data);
        }
    }


    /**
     * The context comes from the holder; the video click later casts it to Activity.
     */
    PostImageController(AttentionNormalPostsHolder attentionNormalPostsHolder) {
        mOwnerHolder = attentionNormalPostsHolder;
        mActivity = attentionNormalPostsHolder.mActivity;
    }

    /**
     * 绑定图片，不同帖子绑定
     */
    abstract void onBindImg(SocialPostsRsp.SocialPost data);

    /**
     * 普通图片区域
     */
    private static class NormalPostImageController extends PostImageController {


        private FancyImageView mFancyImageView;

        NormalPostImageController(AttentionNormalPostsHolder attentionNormalPostsHolder, View postItemV) {
            super(attentionNormalPostsHolder);
            mFancyImageView = (FancyImageView) postItemV.findViewById(R.id.fancy_image_view);
        }

        @Override
        void onBindImg(SocialPostsRsp.SocialPost data) {
            // Builds (small, large) url pairs and skips an entry when it, its url or its large
            // image is null; a null small image is kept. For example three entries with one
            // missing url give two pairs, and zero pairs hide the view.
            List<Pair<String, String>> majorImgList = new ArrayList<>();
            if (data.major_pic_jgg == null) {
                mFancyImageView.setVisibility(View.GONE);
            } else {
                for (SocialPostsRsp.MajorPicJggBean majorPicJggBean : data.major_pic_jgg) {
                    if (majorPicJggBean != null && majorPicJggBean.url != null && majorPicJggBean.url.large_img != null) {
                        Pair<String, String> pair = Pair.create(majorPicJggBean.url.small_img, majorPicJggBean.url.large_img);
                        majorImgList.add(pair);
                    }
                }
                if (majorImgList.size() > 0) {
                    mFancyImageView.setVisibility(View.VISIBLE);
                    // 跳转大图
                    Intent intent = new Intent(mActivity, PictureBrowseActivity.class);
                    intent.putExtra("params", mOwnerHolder.getSecondMenu());
                    mFancyImageView.setImageSources(majorImgList.toArray(new Pair[majorImgList.size()]), intent, data);
                } else {
                    mFancyImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 特殊帖子图片区域
     */
    private static class SpecialPostImageController extends PostImageController {
        private CompactImageView mUserPublishImg;


        SpecialPostImageController(AttentionNormalPostsHolder attentionNormalPostsHolder, View postItemV) {
            super(attentionNormalPostsHolder);
            mUserPublishImg = (CompactImageView) postItemV.findViewById(R.id.user_publish_img);
        }

        @Override
        void onBindImg(SocialPostsRsp.SocialPost data) {
            if (data.major_pic != null && !TextUtils.isEmpty(data.major_pic.url)) {

                // 设置图片规则
                LinearLayout.LayoutParams mMajorPicParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenWidth(mActivity) / 2);
                mUserPublishImg.setLayoutParams(mMajorPicParams);
                mUserPublishImg.setVisibility(View.VISIBLE);
                mUserPublishImg.setPlaceholderId(R.drawable.social_default_img);
                ImageLoader2.getInstance().displayImage(data.major_pic.url, mUserPublishImg);
            } else {
                mUserPublishImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视频区域
     */
    private static class VideoPostImageController extends PostImageController {

        private RelativeLayout mVideoImgContent;
        private CompactImageView mVideoImg;
        private TextView mDuration;


        VideoPostImageController(AttentionNormalPostsHolder attentionNormalPostsHolder, View postItemV) {
            super(attentionNormalPostsHolder);
            mVideoImgContent = (RelativeLayout) postItemV.findViewById(R.id.social_video_item_content);
            mDuration = (TextView) postItemV.findViewById(R.id.video_duration);
            mVideoImg = (CompactImageView) postItemV.findViewById(R.id.video_img);
        }

        @Override
        void onBindImg(final SocialPostsRsp.SocialPost data) {
            // The post is stored as the container's tag before anything else, even when there is
            // no cover.
            mVideoImgContent.setTag(data);
            if (data.major_pic != null && !TextUtils.isEmpty(data.major_pic.url)) {
                mDuration.setText(data.duration);
                // 宽图铺满宽度，否则显示为正方形

                float aspectRatio = 1.0f;
                try {
                    aspectRatio = Float.parseFloat(data.aspect_ratio);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                    // 显示的宽高
                    float width, height;
                    // Wide covers fill the width with height shortSide / ratio, for example 1080 /
                    // 1.5 = 720. Ratios of 1 or less give a square two thirds of the short side,
                    // for example 720 x 720 for 1080.
                    if (aspectRatio > 1) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT;
                        height = DisplayUtils.getShortSide(mActivity) / aspectRatio;
                    } else {
                        width = DisplayUtils.getShortSide(mActivity) / 3 * 2;
                        height = width;
                    }
                    LinearLayout.LayoutParams mMajorPicParams = new LinearLayout.LayoutParams((int) width, (int) height);
                    mVideoImgContent.setLayoutParams(mMajorPicParams);
                    mVideoImg.setVisibility(View.VISIBLE);
                    mVideoImg.setPlaceholderId(R.drawable.social_default_img);
                    ImageLoader2.getInstance().displayImage(data.major_pic.url, mVideoImg);

            } else {
                // Without a cover only the image is hidden; the container size and duration text
                // are not touched here.
                mVideoImg.setVisibility(View.GONE);
            }

            /**
             * 播放视频
             */
            mVideoImgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click needs the holder's second menu, whose parentscode and sel_code
                    // form the attr string, for example pageflag=a&subpageflag=b.
                    if (mOwnerHolder != null && mOwnerHolder.getSecondMenu() != null
                            && mActivity != null && mVideoImgContent != null) {
                        SocialIndexHeaderRsp.SecondMenu secondMenu = mOwnerHolder.getSecondMenu();
                        final String pageFlagLocal = secondMenu.parentscode;
                        final String subPageFlag = secondMenu.sel_code;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("pageflag=").append(pageFlagLocal).append("&subpageflag=").append(subPageFlag);
                        String eventPage = "c_page_home";
                        String attr = stringBuilder.toString();
                        // With any network the click goes out as an AttentionVideoClickEvent on
                        // EventBus; without one only a toast appears.
                        if (NetworkUtils3.isAnyNetworkConnected(mActivity)) {
                            AttentionVideoClickEvent videoClickEvent = new AttentionVideoClickEvent();
                            videoClickEvent.mActivity = (Activity) mActivity;
                            videoClickEvent.mVideoImgContent = mVideoImgContent;
                            videoClickEvent.mSocialPost = data;
                            videoClickEvent.mEventPage = eventPage;
                            videoClickEvent.mPageAttr = attr;
                            // The auto-play tag, set elsewhere on this view, marks the click as
                            // automatic; clearing it right after posting makes the next click
                            // count as a manual one.
                            videoClickEvent.mIsAutoPlay = mVideoImgContent.getTag(R.id.social_video_auto_play) != null;
                            EventBus.getDefault().post(videoClickEvent);
                            mVideoImgContent.setTag(R.id.social_video_auto_play, null);
                        } else {
                            Toast.makeText(mActivity, "网络已经断开", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * Delegates to the owning holder.
         */
        public String getTabCode() {
            return mOwnerHolder.getTabCode();
        }

    }
}
