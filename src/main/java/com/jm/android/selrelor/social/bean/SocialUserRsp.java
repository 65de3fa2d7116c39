/*
 * Profile response for a user that mixes server fields with mIsLoal, which is set locally. Almost
 * every value, counts and flags included, is a string, so callers parse or compare text. It nests
 * LiveGrade for live-level display data, SocialUserFansRankInfo for the fans ranking, and
 * ShopProduct for the shop item list.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialUserRsp extends BaseRsp {
    public String receive_red_envelope_h5_url;//红包领取链接
    public String redpackagereceive; //红包数量
    public List<ShopProduct> shop_products; // 店中店产品进行更改
    public String weixinAndWeiBoEditSwitch; // 一级入口开关
    public String recommend_desc;  // 总等级
    public String uid;
    public String account;
    public String signature;
    public String fans_count;
    public String copper;
    public String attention_count;
    public String attention_label_count;
    public String label_count;
    public String like_count;
    /**
     * Defaults to "CLOSE_PRIVATE_CHAT" rather than null when the response omits the field.
     */
    public String privateChat = "CLOSE_PRIVATE_CHAT"; //私信的开关
    public String praise_count;
    public String age_desc;
    public String gold_url;
    public String anchorStarShop;
    public String starShop_item_count;
    public String gold;
    public String grade;
    public String is_attention;
    public String birthday;
    public String city;
    public String avatar;
    public String redpackagesend;   //见礼数量
    public String isBlackListFriends;   // 字段是黑名单中的好友
    public String falls_small_video_case; // 作品数
    public String constellation;
    public String province;
    public String specialimgurl; //专业达人徽章图片
    @JMIMG
    public String auth_logo; //认证logo：：全局都可以取此字段，不再区分头像和认证
    public LiveGrade live_level_info; // 直播等级信息
    public String avatar_large;
    public String avatar_small;
    public String nickname;  //网红专属昵称
    public String gender;
    public String age;
    public String specialurl;
    @JMIMG
    public String vip_logo;
    public String vip;
    public String forbid_live; // 直播间直播禁言 forbid_live 是否为直播禁言 1 是，其他为不是
    public SocialUserFansRankInfo tops;  //粉丝排行榜信息
    public String show_count;
    public String redirectLink;

    public String counsel_count;   // 短视频咨询数量
    public String short_video_count; // 短视频数量
    public String short_video_comment_count; // 短视频留言板评论数量
    public String weibo_uid; // 微博 uid
    public String weibo_account;// 微博用户名
    public String weibo_link_desc; // 微博链接说明
    public String weibo_link; // 微博链接
    public String weixin_account; // 微信号
    public String weixin_account_desc; //微信描述

    public boolean mIsLoal; // 此变量不是服务器返回，本地定义。

    public static class LiveGrade implements Serializable {
        public String live_level_text; // 文案描述
        public String live_level_h5_url; // h5 页面
        @JMIMG
        public String live_level_background;// 等级背景
    }


    /**
     * Shop item summary in which prices, ids and flags such as sellable are all strings.
     */
    public static class ShopProduct implements Serializable {
        public String itemId;
        public String productId;
        public String hashId;
        public String name;
        public String price;
        public String marketPrice;
        public String showCategory;
        public String cartType;
        public String saleType;
        public String sellable;
        public String productUrl;
        @JMIMG
        public String image;
    }

}
