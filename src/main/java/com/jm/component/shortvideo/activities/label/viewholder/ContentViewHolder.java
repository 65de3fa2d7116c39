/*
 * Draws one video card in the label, location and music lists, and handles a tap on its like area
 * and a tap on the whole card. bindVideo stores the current VideoDetail and fills in the cover,
 * text, author, like icon, like count and first-publish badge. The two click listeners, set once
 * in the constructor, read that stored item when tapped. A like tap calls ShortVideoApi.praise,
 * and a pending flag blocks a second request until the first one answers. A card tap opens the
 * video details page with the host activity's full list, this card's position and the hasNext
 * flag.
 */
package com.jm.component.shortvideo.activities.label.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.activities.label.LabelLocationVideoActivity;
import com.jm.component.shortvideo.activities.label.LabelMusicActivity;
import com.jm.component.shortvideo.activities.label.LabelVideoActivity;
import com.jm.component.shortvideo.activities.label.adapter.VideoListAdapter;
import com.jm.component.shortvideo.activities.videolist.VideoListBundleBuilder;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.ArrayList;

public class ContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.video_img)
    CompactImageView videoImg;

    @BindView(R2.id.video_tag)
    CompactImageView videoImgTag;

    @BindView(R2.id.video_content)
    TextView videoContent;

    @BindView(R2.id.like_count)
    TextView likeCount;

    @BindView(R2.id.btn_video_like)
    CompactImageView videoLike;

    @BindView(R2.id.author_img)
    CompactImageView authorImg;

    @BindView(R2.id.author_name)
    TextView authorName;

    @BindView(R2.id.video_like_layout)
    LinearLayout videoLikeLayout;

    @BindView(R2.id.video_img_layout)
    RelativeLayout videoImgLayout;

    @BindView(R2.id.txt_first_publish)
    TextView txtFirstPublish;

    /**
     * The item most recently passed to bindVideo. Both click listeners read it, so bindVideo must
     * run before any tap can be handled.
     */
    private VideoDetail videoDetail;

    /**
     * True from the moment a praise request is sent until one of its three callbacks runs. While
     * it is true, toggleLike returns at once. The flag belongs to this holder, not to the item.
     */
    private boolean likeRequestPending;

    /**
     * Sent as the "has_next" extra when the details page opens. It stays "1" unless setHasNext is
     * called.
     */
    private String hasNext = "1";

    public void setHasNext(String has_next) {
        hasNext = has_next;
    }

    /**
     * Inflates the card layout with attachToRoot set to false, because RecyclerView attaches item
     * views itself. The result is meant for this class's constructor.
     */
    public static View createView(Context context, ViewGroup root) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.sv_label_list_content_item, root, false);
        return view;
    }


    public ContentViewHolder(View itemView) {
        super(itemView);

        // Must run before the two setup calls, because they attach listeners to views that are
        // only filled in by binding.
        ButterKnife.bind(this, itemView);

        setupLikeButton();

        setupItemClick();
    }

    public void bindVideo(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;

        showCoverImage(videoDetail);

        String description = videoDetail.description;

        // A null or empty description hides the text view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(description)) {
            videoContent.setVisibility(View.VISIBLE);
            videoContent.setText(description);

        } else {
            videoContent.setVisibility(View.GONE);
        }


        videoImgTag.setVisibility(View.VISIBLE);

        if (videoDetail.user_info != null) {
            ImageLoader2.getInstance().displayImage(videoDetail.user_info.avatar, authorImg);
        }
        //昵称
        if (videoDetail.user_info != null && !TextUtils.isEmpty(videoDetail.user_info.nickname)) {
            authorName.setText(videoDetail.user_info.nickname);
        } else {
            authorName.setText("");
        }

        boolean isLike = TextUtils.equals(videoDetail.is_praise, "1");
        String src = "res:///" + (isLike ? R.drawable.staggered_like : R.drawable.staggered_dislike);
        ImageLoader2.getInstance().displayImage(src, videoLike);

        likeCount.setText(videoDetail.praise_count);
        txtFirstPublish.setVisibility("1".equals(videoDetail.isFirst)?View.VISIBLE:View.GONE);
    }

    private void showCoverImage(VideoDetail videoDetail) {
        //作品封面
        float aspectRatio = calcAspectRatio(videoDetail.video_w, videoDetail.video_h);
        // A ratio of 0 means the size was missing or unreadable; the cover is then not loaded and
        // the old aspect ratio stays. Example: video_w "720" and video_h "1280" give 0.5625.
        if (aspectRatio > 0.0f) {
            videoImg.setAspectRatio(aspectRatio);
            ImageLoader2.getInstance().displayImage(videoDetail.cover_pic, videoImg, true);
        }
    }

    /**
     * Returns 0 when either string is null or empty, or when Float.valueOf throws on text that is
     * not a number.
     */
    private float calcAspectRatio(String w, String h) {
        float aspectRatio = 0.0f;
        try {
            if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
                float W = Float.valueOf(w);
                float H = Float.valueOf(h);
                aspectRatio = W / H;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aspectRatio;
    }

    private void setupLikeButton() {
        videoLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The self-like check runs before the login check and compares against the uid
                // saved in the HTTPHEAD settings store. It is skipped when the item has no
                // user_info.
                if (videoDetail.user_info != null && TextUtils.equals(getCurrentUserId(), videoDetail.user_info.uid)) {
                    JmToast.show("不能给自己点赞哦");
                    return;
                }

                // A logged-out user is only sent to the login page. No like is recorded, so they
                // must tap again after logging in.
                if (!UserUtil.isLogin(itemView.getContext())) {
                    Router.create("jumeimall://page/login").start(itemView.getContext());
                } else {
                    toggleLike();
                }
            }
        });
    }

    private String getCurrentUserId() {
        // Returns "" when no uid has been saved.
        return new SettingManager(itemView.getContext()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
    }

    private void setupItemClick() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three branches differ only in the host activity type and the fromType
                // passed: 11 for label, 13 for location, 12 for music. Any other host context
                // makes the tap do nothing.
                if (itemView.getContext() instanceof LabelVideoActivity) {


                    LabelVideoActivity activity = ((LabelVideoActivity) itemView.getContext());
                    VideoListAdapter adapter = activity.getAdapter();
                    ArrayList<VideoDetail> videos = null;
                    if (adapter == null) {
                        //no data need
                    } else {
                        // Unchecked cast: getItems must return an ArrayList, or this throws
                        // ClassCastException.
                        videos = (ArrayList<VideoDetail>) adapter.getItems();
                    }
                    // This can be RecyclerView.NO_POSITION (-1) while a layout is pending, and it
                    // is passed on unchanged.
                    int position = getAdapterPosition();

                    // With no adapter or an empty list, nothing is opened.
                    if(videos != null && videos.size() > 0){

                        Bundle bundle = VideoListBundleBuilder
                                .from((Bundle) null)
                                .setCurrentPosition(position)
                                .setDataList(videos)
                                .setFromType(11)
                                .build();
                        bundle.putString("source", "label_page");
                        bundle.putString("has_next", hasNext);
                        bundle.putBoolean("isLoadMore", false);

                        Router.create("jumeimall://page/newvideo/videodetails").withExtras(bundle).start(itemView.getContext());
                    }

                }else if(itemView.getContext() instanceof LabelLocationVideoActivity){
                    LabelLocationVideoActivity activity = ((LabelLocationVideoActivity) itemView.getContext());
                    VideoListAdapter adapter = activity.getAdapter();

                    ArrayList<VideoDetail> videos = null;
                    if (adapter == null) {
                        //no data need
                    } else {
                        videos = (ArrayList<VideoDetail>) adapter.getItems();
                    }

                    int position = getAdapterPosition();

                    if(videos != null && videos.size() > 0){
                        //启动要展示的 videoList
                        Bundle bundle = VideoListBundleBuilder
                                .from((Bundle) null)
                                .setCurrentPosition(position)
                                .setDataList(videos)
                                .setFromType(13)
                                .build();
                        bundle.putString("source", "label_page");
                        bundle.putString("has_next", hasNext);
                        bundle.putBoolean("isLoadMore", false);
                        Router.create("jumeimall://page/newvideo/videodetails").withExtras(bundle).start(itemView.getContext());
                    }
                }else if(itemView.getContext() instanceof LabelMusicActivity){
                    LabelMusicActivity activity = ((LabelMusicActivity) itemView.getContext());
                    VideoListAdapter adapter = activity.getAdapter();

                    ArrayList<VideoDetail> videos = null;
                    if (adapter == null) {
                        //no data need
                    } else {
                        videos = (ArrayList<VideoDetail>) adapter.getItems();
                    }

                    int position = getAdapterPosition();

                    if(videos != null && videos.size() > 0){
                        //启动要展示的 videoList
                        Bundle bundle = VideoListBundleBuilder
                                .from((Bundle) null)
                                .setCurrentPosition(position)
                                .setDataList(videos)
                                .setFromType(12)
                                .build();
                        bundle.putString("source", "label_page");
                        bundle.putString("has_next", hasNext);
                        bundle.putBoolean("isLoadMore", false);
                        Router.create("jumeimall://page/newvideo/videodetails").withExtras(bundle).start(itemView.getContext());
                    }
                }
            }
        });
    }

    /**
     * Takes a snapshot of the item and its current praise state when the request is sent, so the
     * callback updates that same item even if the holder has since been bound to another one. It
     * sends 1 when the item is currently praised and 0 otherwise.
     */
    public void toggleLike() {
        if (likeRequestPending) {
            return;
        }
        likeRequestPending = true;
        final VideoDetail detail = videoDetail;
        final boolean isPraise = TextUtils.equals("1", detail.is_praise);
        ShortVideoApi.praise(isPraise ? 1 : 0, detail.id, new CommonRspHandler() {

            @Override
            public void onResponse(Object response) {
                likeRequestPending = false;
                // -1 marks a count that cannot be parsed. The count is then left alone, but the
                // praise state still flips. Example: "12" while praised becomes "11", "12" while
                // not praised becomes "13", and "0" while praised stays "0".
                int count = StringUtils.toIntOrDefault(detail.praise_count, -1);
                if (count != -1) {
                    if (isPraise) {
                        if (count > 0) {
                            count--;
                        }
                    } else {
                        count++;
                    }

                    detail.praise_count = String.valueOf(count);
                    // Views are touched only if the holder still shows the item the request was
                    // for.
                    if (detail == videoDetail) {
                        likeCount.setText(detail.praise_count);
                    }
                }

                detail.is_praise = isPraise ? "0" : "1";
                if (detail != videoDetail) {
                    return;
                }
                boolean isLike = TextUtils.equals(detail.is_praise, "1");
                String src = "res:///" + (isLike ? R.drawable.staggered_like : R.drawable.staggered_dislike);
                ImageLoader2.getInstance().displayImage(src, videoLike);
            }

            @Override
            public void onFail(BaseJsonData response) {
                // On failure only the pending flag is cleared. The count and icon stay as they
                // were.
                likeRequestPending = false;
            }

            @Override
            public void onError(NetError error) {
                likeRequestPending = false;
            }
        });
    }

}
