/*
 * Adapter for a user's video posts, built on HeaderRecyclerAdapter's optional header. Normal rows
 * are created and bound through OwnerVideoViewStaggeredHolder, and the view mode, this adapter and
 * the praise listener are pushed onto each holder on every bind. Alongside the blog items it keeps
 * videoList, a parallel list of VideoDetail objects converted field by field; replaceData and
 * updateData rebuild or extend it together with items so the two lists stay index-aligned.
 * updatePraise flips one item's praise flag and adjusts its count in place.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class OwnerVideoBlogAdapter extends HeaderRecyclerAdapter<SocialOwnerBlog> {


    /**
     * Passed to each holder when it is created and again on every bind.
     */
    private int viewMode;
    private String sourceTag;
    private String uid;

    public OwnerVideoBlogAdapter(Context context, android.view.View headerView, int viewMode, String uid) {
        super(context, headerView);
        this.viewMode = viewMode;
        this.uid = uid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                android.view.View itemView = OwnerVideoViewStaggeredHolder.inflateItemView(context, null);
                // The praise listener may still be unset when a holder is created, which is why
                // onBindViewHolder assigns it again.
                holder = new OwnerVideoViewStaggeredHolder(context, itemView, viewMode) {
                }.setPraiseListener(praiseListener);
                break;
            default:
                // Header rows, and any unknown view type, go to the base class.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem applies the header offset, while bind receives the raw adapter position.
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            ((OwnerVideoViewStaggeredHolder) holder).setViewType(viewMode);
            ((OwnerVideoViewStaggeredHolder) holder).setAdapter(this);
            ((OwnerVideoViewStaggeredHolder) holder).setPraiseListener(praiseListener);
            ((OwnerVideoViewStaggeredHolder) holder).bind(getItem(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getUid() {
        return uid;
    }

    //对应当前数据集的视频数据
    private ArrayList<VideoDetail> videoList;

    /**
     * Returns the live list rather than a copy; it is null until data containing at least one post
     * has been loaded.
     */
    public ArrayList<VideoDetail> getVideoList() {
        return videoList;
    }

    @Override
    public void replaceData(List<SocialOwnerBlog> datas) {
        super.replaceData(datas);
        // The previous list is emptied before it is replaced, so any caller still holding it from
        // getVideoList sees it cleared. The new value is null when datas is empty.
        if(videoList != null){
            videoList.clear();
        }
        videoList = toVideoDetails(datas);
    }


    /**
     * With isClear false, a page is appended: 10 existing posts plus 10 new ones give 20 items and
     * 20 video entries. With isClear true, both lists are emptied first.
     */
    public void updateData(List<SocialOwnerBlog> datas, boolean isClear) {

        if (isClear) {
            items.clear();
            if (videoList != null) {
                videoList.clear();
            }
        }

        items.addAll(datas);

        ArrayList<VideoDetail> newList = toVideoDetails(datas);
        // An empty page leaves videoList untouched; the list is created lazily on the first
        // non-empty page.
        if (newList != null && newList.size() > 0) {
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            videoList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty list, for null or empty input.
     */
    private ArrayList<VideoDetail> toVideoDetails(List<SocialOwnerBlog> dataList) {
        ArrayList<VideoDetail> list = null;
        if (dataList != null && dataList.size() > 0) {
            list = new ArrayList<VideoDetail>();
            for (SocialOwnerBlog sob : dataList) {
                VideoDetail vd = new VideoDetail();
                // Each entry is added before it is filled; the list holds the same object that the
                // following lines populate.
                list.add(vd);

                // Both nested objects are always created, even when the post has no user or share
                // data; their fields are copied only when the source object exists.
                vd.user_info = new VideoDetail.UserInfo();
                vd.share_ele = new VideoDetail.ShareData();

                if (sob.user_info != null) {
                    vd.user_info.avatar = sob.user_info.avatar;
                    vd.user_info.nickname = sob.user_info.nickname;
                    vd.user_info.uid = sob.user_info.uid;
                    vd.user_info.weixin_account = sob.user_info.weixin_account;
                    vd.user_info.vip_logo = sob.user_info.vip_logo;
                }

                if (sob.share_ele != null) {
                    vd.share_ele.des = sob.share_ele.des;
                    vd.share_ele.image = sob.share_ele.image;
                    vd.share_ele.inke = sob.share_ele.inke;
                    vd.share_ele.title = sob.share_ele.title;
                }
                // The follow flag sits at the top level of the post but is stored on the video's
                // user_info.
                vd.user_info.is_attention = sob.is_attention;

                // The post's major_pic becomes the video's cover image.
                vd.cover_pic = sob.major_pic;
                vd.id = sob.id;
                vd.location = sob.location;
                vd.setShareInfos(sob.getShareInfos());
                vd.music = sob.music;
                vd.isFirst = sob.isFirst;
                vd.location_gather_list_url = sob.location_gather_list_url;
                vd.post_type = sob.post_type;
                vd.video_url = sob.video_url;
                vd.video_time = sob.video_time;
                vd.video_w = sob.video_w;
                vd.video_h = sob.video_h;
                vd.aspect_ratio = sob.aspect_ratio;
                vd.duration = sob.duration;
                vd.description = sob.description;
                vd.is_praise = sob.is_praise;
                vd.praise_count = sob.praise_count;
                vd.comment_count = sob.comment_count;
                vd.share_count = sob.share_count;
                vd.share_url = sob.share_url;
                vd.products = sob.products;
                vd.delay_time = sob.delay_time;
                vd.label_info = sob.label_info;
            }
        }
        return list;
    }

    int praiseDelta = 0;

    /**
     * The position indexes items directly, without the header offset that getItem applies, and the
     * same value is passed to notifyItemChanged.
     */
    public void updatePraise(boolean isPraise, int position) {
        if (items != null && items.size() > position) {
            SocialOwnerBlog item = items.get(position);
            // the count only changes when the praise state actually flips
            praiseDelta = 0;
            if (isPraise) {
                // Example: with is_praise "0" and isPraise true, the flag becomes "1" and
                // praise_count "12" becomes "13". If the flag already matches, the delta stays 0
                // and the count is unchanged.
                if ("0".equals(item.is_praise)) {
                    item.is_praise = "1";
                    praiseDelta = 1;
                }
            } else {
                if ("1".equals(item.is_praise)) {
                    praiseDelta = -1;
                    item.is_praise = "0";
                }
            }
            // A null or non-numeric count makes the exception be swallowed, leaving the count as
            // it was while the flag change and the refresh still happen.
            try {
                Integer praiseCount = Integer.valueOf(item.praise_count);
                praiseCount = praiseCount + praiseDelta;
                item.praise_count = "" + praiseCount;

            } catch (Exception e) {
            }
            notifyItemChanged(position);
        }
    }

}
