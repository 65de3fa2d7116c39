/*
 * Holds one recommended post entry. parse copies flat string fields out of the JSON object and
 * builds the author from the nested user_info object. It also reduces the major_pic and cover_pic
 * objects to one URL each through getStringByDefaultKey. Counts and flags stay strings exactly as
 * received, and hasVideoSource reports whether a video URL was present.
 */
package com.selrelor.tiezi.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendUserInner implements IParser, Serializable {
    /**
     * The post-kind codes are strings, so they must be compared with equals rather than ==.
     */
    public static final String BLOG_NORMAL = "0";//普通帖子
    public static final String BLOG_VIDEO = "2";//普通视频贴
    public static final String BLOG_SPECIAL = "1";//特殊帖子

    public User author;

    public String location;

    public String title;

    public String id;

    public String user_id;

    public String nickname;

    public String description;

    public String major_pic;

    public String cover_pic;

    public String video_url;

    public String video_w;

    public String video_h;

    public String status;

    public String audit;

    /**
     * 分享数
     */
    public String share_count;

    /**
     * 转发数
     */
    public String forward_count = "0";

    /**
     * 是否关注
     */
    public String is_attention;

    /**
     * 评论数
     */
    public String comment_count;

    /**
     * 点赞数
     */
    public String praise_count;

    /**
     * 视频时长
     */
    public String video_time;

    /**
     * 是否可转发
     */
    public int is_forward = 1;

    /**
     * 视频长度
     */
    public String duration;

    /**
     * 视频宽高比例
     */
    public String aspect_ratio;

    /**
     * 是否是好物视频
     */
    public String is_product_video;

    public String create_time;

    public String delay_time;

    public String post_type;

    public String detail_url;

    public String time_des;
    public String show_type;
    //分享链接
    public String share_url;

    /**
     * Every string field listed here is overwritten from its key. is_forward is never read, so it
     * keeps its default of 1 unless a caller changes it.
     */
    @Override
    public void parse(JSONObject data) {
        // The author always comes from the nested user_info object, not from the flat user_id and
        // nickname keys, which are stored separately.
        JSONObject authorObject = NetParseHelper.getJSONObject(data, "user_info");
        author = NetParseHelper.parseBean(authorObject, new User());
        delay_time = NetParseHelper.getString(data, "delay_time");

        location = NetParseHelper.getString(data, "location");
        share_count = NetParseHelper.getString(data, "share_count");
        detail_url = NetParseHelper.getString(data, "detail_url");
        video_time = NetParseHelper.getString(data, "video_time");

        id = NetParseHelper.getString(data, "id");
        video_url = NetParseHelper.getString(data, "video_url");
        share_url = NetParseHelper.getString(data, "share_url");
        description = NetParseHelper.getString(data, "description");
        post_type = NetParseHelper.getString(data, "post_type");
        user_id = NetParseHelper.getString(data, "user_id");
        aspect_ratio = NetParseHelper.getString(data, "aspect_ratio");
        comment_count = NetParseHelper.getString(data, "comment_count");
        nickname = NetParseHelper.getString(data, "nickname");

        // The picture fields arrive as nested objects. The helper's default key selects the single
        // URL kept for each.
        JSONObject major_obj = NetParseHelper.getJSONObject(data, "major_pic");
        major_pic = NetParseHelper.getStringByDefaultKey(major_obj);

        JSONObject cover_obj = NetParseHelper.getJSONObject(data, "cover_pic");
        cover_pic = NetParseHelper.getStringByDefaultKey(cover_obj);

        status = NetParseHelper.getString(data, "status");
        video_w = NetParseHelper.getString(data, "video_w");
        video_h = NetParseHelper.getString(data, "video_h");
        audit = NetParseHelper.getString(data, "audit");
        is_attention = NetParseHelper.getString(data, "is_attention");
        duration = NetParseHelper.getString(data, "duration");

        // This replaces the declared default of "0" with the parsed value, so the default holds
        // only for instances that are never parsed.
        forward_count = NetParseHelper.getString(data, "forward_count");

        aspect_ratio = NetParseHelper.getString(data, "aspect_ratio");
        is_product_video = NetParseHelper.getString(data, "is_product_video");

        create_time = NetParseHelper.getString(data, "create_time");
        time_des = NetParseHelper.getString(data, "time_des");
        show_type = NetParseHelper.getString(data, "show_type");
        aspect_ratio = NetParseHelper.getString(data, "aspect_ratio");

        praise_count = NetParseHelper.getString(data, "praise_count");
    }


    /**
     * True for any non-null, non-empty video_url; a string of only spaces still counts as a
     * source.
     */
    public boolean hasVideoSource() {
        return !TextUtils.isEmpty(video_url);
    }

}
