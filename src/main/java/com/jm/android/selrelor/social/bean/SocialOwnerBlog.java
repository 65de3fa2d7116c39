/*
 * Serializable post model whose predicates classify a post from the post_type string and the
 * forwarding fields. The isXxxBlog methods compare post_type against the BLOG_ string constants,
 * and isForwardBlog combines forward_info with the is_forward flag. setShareInfos turns a
 * share_info JSON array string into a list of ShareInfo objects, which getShareInfos returns.
 * equals and hashCode use post_type, id, title, major_pic and user_id.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.component.shortvideo.music.MusicEntity;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailLabel;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialOwnerBlog implements Serializable {
    //播主id
    public String user_id;
    public String id;
    /**
     * The default "1" equals BLOG_SPECIAL, so a post parsed without post_type reports
     * isSpecialBlog() true.
     */
    public String post_type = "1";// 帖子类型 (1专业贴 2视频贴)
    public String join_count;// 参与人数（post_type 5）

    public String title;// 帖子标题

    public String description;// 帖子描述

    @JMIMG(UnitPx = false)
    public String major_pic;

    public List<SocialPostsRsp.MajorPicJggBean> major_pic_jgg = new ArrayList<>();

    public ArrayList<SocialLabel> labels;

    public String forward_count = "0";

    public String time_des;
    public String is_attention;
    public String location;
    public long create_time;

    @JMIMG
    public String cover_pic;

    public String detail_url;
    public String location_gather_list_url;

    public String comment_count;

    public String praise_count;

    /**
     * Defaults to 1, which isForwardBlog treats as not forwarded.
     */
    public int is_forward = 1;

    public String share_count; // 帖子分享数

    public String share_url;        // 帖子分享链接

    public String video_w;          // 视频宽（必检查）

    public String video_h;          // 视频高（必检查）

    public String video_url;        // 视频地址

    public String video_time;       // 视频时间（秒）

    public String aspect_ratio;     // 视频比例  0.5625(9/16) 等

    public String picture_h;        // 图片高

    public String picture_w;        // 图片宽

    public String duration;     // 视频时长 （毫秒）

    public String is_product_video;

    public String is_praise;
    public VideoDetailLabel label_info;
    public SocialDetailTempUserInfo user_info;
    public ForwardInfo forward_info;  //是否是转发

    public ProductMajorPic product_major_pic;
    public List<VideoDetail.Product> products; // 带货秀用商品数

    public MusicEntity music; // 音乐

    public VideoDetail.ShareData share_ele; // 分享数据

    public String show_pv_num;

    public String delay_time;

    public String isFirst; //视频列表，是否为第一条

    public static class ProductMajorPic implements Serializable {
        public String img_w;
        public String img_url;
        public String img_h;
    }

    public static class ForwardInfo implements Serializable {
        public String post_id;    // 源帖Id
        public String description;  // 源帖描述
        public String is_source_post; // 源帖是否被删除 "1"源帖被删除，否则都是正常帖
        public String source_nickname; // 源帖原作者
        public String source_user_id;  // 源帖原作者id

        /**
         * True only for the exact string "1"; null or any other value counts as a normal source
         * post.
         */
        public boolean isSouceDeleted() {
            return "1".equals(is_source_post);
        }
    }

    public static final String BLOG_NORMAL = "0";  //普通帖
    public static final String BLOG_SPECIAL = "1";
    public static final String BLOG_VIDEO = "2"; //视频投稿帖子类型
    public static final String BLOG_NEW_PICTURE = "4"; //新的普通帖类型
    public static final String BLOG_NEW_VIDEO = "3"; //新的视频帖类型
    public static final String BLOG_NEW_YINGYUAN = "5"; //新的影院帖类型

    public boolean isVideoBlog() {
        // Guards against a null post_type before equals is called; empty and null both give false.
        if (TextUtils.isEmpty(post_type)) {
            return false;
        }
        // Matches only BLOG_VIDEO ("2"); posts of type BLOG_NEW_VIDEO ("3") return false here.
        return post_type.equals(BLOG_VIDEO);
    }

    public boolean isSpecialBlog() {
        if (TextUtils.isEmpty(post_type)) {
            return false;
        }
        return post_type.equals(BLOG_SPECIAL);
    }

    public boolean isNormalBlog() {
        if (TextUtils.isEmpty(post_type)) {
            return false;
        }
        return post_type.equals(BLOG_NORMAL);
    }

    public boolean isForwardBlog() {
        // Needs both a forward_info object and is_forward equal to 0. With the default is_forward
        // of 1, a post that has forward_info is still not a forward.
        return forward_info != null && is_forward == 0;
    }


    public boolean hasVideoSource(){
        // True when video_url is neither null nor empty; no other video field is checked.
        return !TextUtils.isEmpty(video_url);
    }

    private List<ShareInfo> shareInfos;

    public List<ShareInfo> getShareInfos() {
        // Returns the list built by setShareInfos, or null if that setter never received a
        // non-empty array.
        return shareInfos;
    }

    /**
     * Bound to the JSON key share_info, but it takes the raw value as a string and parses it with
     * org.json.
     */
    @JSONField(name = "share_info")
    public void setShareInfos(String shareInfos) {

        try {
            JSONArray array = new JSONArray(shareInfos);
            // An empty array leaves shareInfos unchanged; a non-empty one replaces it with a new
            // list.
            if (array.length() > 0) {
                this.shareInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = NetParseHelper.getJSONObject(array, i);
                    ShareInfo info = new ShareInfo();
                    // Copies the text, link, platform and title keys of each element into the
                    // matching ShareInfo fields.
                    info.share_text = NetParseHelper.getString(obj, "text");
                    info.share_link = NetParseHelper.getString(obj, "link");
                    info.share_platform = NetParseHelper.getString(obj, "platform");
                    info.share_title = NetParseHelper.getString(obj, "title");
                    // Walks into image_url_set, then into its url object, and passes that object
                    // to NetParseHelper.getStringByDefaultKey.
                    JSONObject objUrl = NetParseHelper.getJSONObject(obj, "image_url_set");
                    objUrl = NetParseHelper.getJSONObject(objUrl, "url");
                    info.share_image_url_set = NetParseHelper.getStringByDefaultKey(objUrl);
                    this.shareInfos.add(info);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and not rethrown, so parsing of the rest of the post
            // carries on.
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialOwnerBlog that = (SocialOwnerBlog) o;

        // Each field is compared with two nulls treated as equal; counts, video fields and labels
        // are ignored.
        if (post_type != null ? !post_type.equals(that.post_type) : that.post_type != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (major_pic != null ? !major_pic.equals(that.major_pic) : that.major_pic != null)
            return false;
        return user_id != null ? user_id.equals(that.user_id) : that.user_id == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal posts share a hash code.
        int result = post_type != null ? post_type.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (major_pic != null ? major_pic.hashCode() : 0);
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        return result;
    }
}
