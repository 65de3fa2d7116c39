/*
 * Maps the full detail of one post: images, nine-grid pictures, labels, text blocks, counters,
 * reward, products, featured and hot comments, author, recommendations and forward source. Most
 * fields come straight from JSON keys, but share_info goes through setShareInfo, which parses the
 * raw string with org.json and NetParseHelper and builds the ShareInfo list that getShareInfo
 * returns.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialDetailRsp extends BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * TAG and TAG2 are joined as the log tag in setShareInfo, giving "SocialDetailRsp#SSL".
     */
    public String TAG = "SocialDetailRsp";
    public String TAG2 = "#SSL";

    public String id;
    public BlogMajor major_pic;//动态图片
    public List<BlogMajor> items;//所有动态图
    public List<MajorPicJgg> major_pic_jgg;
    @JMIMG(UnitPx = false)
    public String cover_pic; //封面图
    public List<SocialLabel> labels;//标签
    public String title;
    public String description; //动态内容
    public int post_type; //动态类型
    public String create_time;
    public String time_des;
    /**
     * These counters and flags start as "" so a missing key reads as empty text.
     */
    public String comment_count = "";
    public String is_praise = "";
    public String is_attention = "";
    public String praise_count = "";
    public String forward_count = "";
    public String share_count;
    public String share_url = "";
    public String is_forward = "";
    public String external_source_url = "";
    public SocialGoldReward reward;//全民打赏
    public String video_url;//视频的播放地址
    public List<Products> products;
    public SocialComments comments;//精选评论
    public List<SocialComment> hotComments;//热门评论
    public List<SocialDetailBlogContent> content_text;
    public List<ShareInfo>shareInfos;

    public SocialDetailTempUserInfo user_info;
    public SocialDetailRecommendRsp recommend_bean;

    public static class ForwardInfo implements Serializable {
        public String is_source_post;
        public String forward_description;
        public String post_id; //被转发的源动态 ID
        public String description;
        public String source_nickname;
        public String source_user_id;
    }

    public ForwardInfo forward_info;


    /**
     * Product entry also used by SocialDetailProductRsp; because it extends BaseRsp, each entry
     * carries the base response fields too.
     */
    public static class Products extends BaseRsp implements Serializable {
        public String productId;
        public String itemId;//精选单品进入详情页
        public String name;
        @JMIMG(UnitPx = false)
        public String image;
        public String price;//超模推荐单品

        public String title;
        public String type;
        public String status;
        public String cartType;
        public String showCategory;
        public String productUrl;
        public String productAddCartUrl;
    }

    public static class MajorPicJgg implements Serializable{

        public UrlBean url;
        public static class UrlBean implements Serializable {

            public String small_img;
            public String large_img;
        }
    }

    /**
     * 设置分享文案数据
     *
     * @param shareinfo
     */
    @JSONField(name = "share_info")
    public void setShareInfo(String shareinfo) {
        // fastjson calls this setter for the share_info key and passes the value as a string; the
        // raw text is logged first.
        LogManager.getInstance().logInfo(TAG + TAG2, String.format("|||==>>  setShareInfos([shareInfos]):%s \n", shareinfo));
        try {
            // A string that is not a JSON array raises JSONException, which is caught below, so
            // shareInfos keeps its earlier value.
            JSONArray array = new JSONArray(shareinfo);
            // An empty array leaves shareInfos untouched instead of replacing it with an empty
            // list, so it may stay null.
            if (array.length() > 0) {
                shareInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = NetParseHelper.getJSONObject(array, i);
                    ShareInfo info = new ShareInfo();
                    info.share_text = NetParseHelper.getString(object, "text");
                    info.share_link = NetParseHelper.getString(object, "link");
                    info.share_platform = NetParseHelper.getString(object, "platform");
                    info.share_title = NetParseHelper.getString(object, "title");
                    // The image URL sits two levels deep, under image_url_set and then url, and
                    // getStringByDefaultKey reduces that inner object to the single string stored
                    // in share_image_url_set.
                    JSONObject jsonObject = NetParseHelper.getJSONObject(object, "image_url_set");
                    jsonObject = NetParseHelper.getJSONObject(jsonObject, "url");
                    info.share_image_url_set = NetParseHelper.getStringByDefaultKey(jsonObject);
                    shareInfos.add(info);
                }
            }
        } catch (JSONException e) {
            // If parsing fails partway, the list already assigned keeps the entries added before
            // the failure.
            e.printStackTrace();
        }

    }


    /**
     * Returns the list itself, not a copy, so changes made by the caller alter this response's
     * data.
     */
    public List<ShareInfo> getShareInfo(){
        return shareInfos;
    }

}
