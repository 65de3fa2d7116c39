/*
 * Supplies relative request paths for the social show, label, message, user and blog endpoints
 * through static getters, so callers never hard-code a path. Most getters return a fixed string,
 * and a few pass their path through withVersion, which inserts a version segment after "api". The
 * strings hold no host, so the request code must join them to a server address. getShowBaseUrl and
 * getUserBaseUrl end in a slash so a caller can append a final segment.
 */
package com.jm.android.selrelor.social.api;

/**
 * api url
 */
public class AppConfig {
    /**
     * 为api地址添加版本
     * @param path      接口地址
     * @param version   版本
     */
    private static String withVersion(String path, String version) {
        // String.replace swaps every literal occurrence of "/api", not just the first, so a path
        // needs exactly one "/api" to get one version segment. For example, path
        // "show/api/show/detail" with version "1.2" becomes "show/api/v1.2/show/detail". A path
        // without "/api" comes back unchanged.
        String versionPath = path.replace("/api", "/api/v" + version);
        return versionPath;
    }

    /**
     * 晒单详情
     */
    public static String getShowDetailUrl() {
        // Versioned: yields "show/api/v1.2/show/detail", while most of the neighbouring show
        // getters stay unversioned.
        return withVersion("show/api/show/detail", "1.2");
    }
    /**
     * 晒单视频详情
     */
    public static String getShortVideoDetailUrl(){
        return "show/api/show/short_video_detail";
    }
    /**
     * 晒单详情--相关晒单
     */
    public static String getRecommendPostUrl() {
        return "show/api/show/recommend_post";
    }

    /**
     * 推荐点赞列表
     */
    public static String getRecommendPraiseListUrl() {
        return "show/api/show/recommendpraise_list";
    }

    /**
     * 圈子详情更多
     */
    public static String getTopicExtendFindUrl(){
        return "show/rest/topic/extend/find";
    }

    /**
     * 图片上传签名
     */
    public static String getPicSignatureUrl() {
        return "show/api/sig/pic";
    }
    /**
     * 晒单上传
     */
    public static String getShowAddUrl(){
        // Adding a show uses the v1.2 path "show/api/v1.2/show/add", but getShowEditUrl returns
        // the plain unversioned path, so add and edit go to different API versions.
        return withVersion("show/api/show/add", "1.2");
    }
    /**
     * 晒单编辑
     */
    public static String getShowEditUrl(){
        return "show/api/show/edit";
    }

    /**
     * 晒单标签生成
     */
    public static String getPostLabelUrl() {
        return "show/api/label/post_label";
    }

    /**
     * 标签详情
     */
    public static String getLabelInfoUrl() {
        // Every other path here begins with "show/", but this one begins with a slash.
        return "/show/api/label/info";
    }

    /**
     * 标签详情--晒单列表
     */
    public static String getSearchByLabelUrl() {
        return "show/api/show/search_by_label";
    }

    /**
     * 标签详情--贡献榜
     */
    public static String getLabelContributionUrl() {
        return "show/api/label/contribution";
    }

    /***
     * 晒单评论
     */
    public static String getCommentUrl() {
        return "show/api/show/comment";
    }

    /***
     * 晒单评论删除
     */
    public static String getCommentDelUrl() {
        return "show/api/show/comment_del";
    }

    /***
     * 晒单评论列表
     */
    public static String getCommentListUrl() {
        return "show/api/show/comment_list";
    }

    /**
     * 晒单心声 匿名开关 切换
     */
    public static String getSnapsSwitchUrl() {
        return "show/api/show/snaps_switch";
    }

    /***
     * 晒单转发列表
     */
    public static String getForwardListUrl() {
        return "show/api/show/forward_list";
    }

    /**
     * 晒单删除
     */
    public static String getShowDelUrl() {
        return "show/api/show/del";
    }

    /**
     * 晒单打赏
     */
    public static String getRewardUrl() {
        return "show/api/show/reward";
    }

    /**
     * 评论回复赞
     */
    public static String getCommentPraiseUrl() {
        return "show/api/show/comment_praise";
    }

    /**
     * 评论回复取消赞
     */
    public static String getCommentPraiseDelUrl() {
        return "show/api/show/comment_praise_del";
    }

    /**
     * 标签关注
     */
    public static String getLabelFollowUrl() {
        return "show/api/label/follow";
    }

    /**
     * 标签验证
     */
    public static String getValidateLabelUrl() {
        return "show/api/label/validate_label";
    }

    /**
     * Unversioned path for the common index endpoint, in the same "show/api/common" group as
     * getCommonConfigUrl.
     */
    public static String getCommonIndexUrl() {
        return "show/api/common/index";
    }

    /**
     * 获取晒单一二级页面
     */
    public static String getShowBaseUrl() {
        // Ends in a slash so the caller can append the page segment. withVersion turns it into
        // "show/api/v1.2/show/", so whatever is appended lands after the version segment.
        return withVersion("show/api/show/", "1.2");
    }

    /**
     * 评论信息 列表
     */
    public static String getMessageCommentUrl() {
        return "show/api/message/comment";
    }

    /**
     * 关注信息列表
     */
    public static String getMessageFansUrl() {
        return "show/api/message/fans";
    }

    /**
     * 点赞信息列表
     */
    public static String getMessagePraiseUrl() {
        return "show/api/message/praise";
    }

    /**
     * 晒单点赞
     */
    public static String getShowPraiseUrl() {
        return "show/api/show/praise";
    }

    /**
     * 晒单取消点赞
     */
    public static String getShowPraiseDelUrl() {
        return "show/api/show/praise_del";
    }

    /**
     * 晒单瀑布流
     */
    public static String getListShowUrl() {
        return "show/api/show/list_show";
    }

    /**
     * 心声列表
     */
    public static String getListCounselUrl() {
        // List paths are mixed: list_counsel and list_like go through v1.2, while list_show above
        // and list_short_video below stay unversioned.
        return withVersion("show/api/show/list_counsel", "1.2");
    }

    /**
     * 点赞列表
     */
    public static String getListLikeUrl() {
        return withVersion("show/api/show/list_like", "1.2");
    }
    /**
     * Short-video list path, returned unversioned.
     */
    public static String getListShortVideoUrl() {
        return "show/api/show/list_short_video";
    }

    /**
     * 消息个数
     */
    public static String getMessageTypeCountUrl() {
        return "show/api/message/typecount";
    }

    /**
     * 用户搜索
     */
    public static String getUserSearchUrl() {
        return "show/api/user/search";
    }

    /**
     * 达人推荐
     */
    public static String getUserRecommendUrl() {
        return "show/api/user/recommend";
    }

    /***
     * 取消标签关注
     */
    public static String getLabelFollowDelUrl() {
        return "show/api/label/follow_del";
    }

    /***
     * 标签发现更多
     */
    public static String getLabelDiscoverMoreUrl() {
        return "show/api/label/discover_more";
    }

    /**
     * 搜索相关品牌
     */
    public static String getSearchBrandUrl() {
        // The brand, currency and country-city lookups all use the v1.2 form, for example
        // "show/api/v1.2/show/search_brand".
        return withVersion("show/api/show/search_brand", "1.2");
    }

    /**
     * 货币类型
     */
    public static String getCurrencyTypeUrl() {
        return withVersion("show/api/show/currency_type", "1.2");
    }

    /**
     * 国家城市列表
     */
    public static String getCountryCityUrl() {
        return withVersion("show/api/show/country_city", "1.2");
    }

    /**
     * 用户关注用户
     */
    public static String getUserFollowUrl() {
        return "show/api/user/follow";
    }

    /**
     * 好友列表
     */
    public static String getUserFriendsUrl() {
        return "show/api/user/friends";
    }

    /**
     * 同步关注列表
     */
    public static String getFollowsSyncUrl() {
        return "show/api/user/follows_sync";
    }

    /**
     * 取消关注
     */
    public static String getUserFollowDelUrl() {
        return "show/api/user/follow_del";
    }

    /**
     * 用户信息
     */
    public static String getUserInfoUrl() {
        // Uses version "1.3" rather than "1.2", giving "show/api/v1.3/user/userinfo". Both
        // CustomerServiceApi.getUserInfo overloads send their requests here.
        return withVersion("show/api/user/userinfo","1.3");
    }

    /**
     * 用户关注达人
     */
    public static String getUserAttentionUrl() {
        return "show/api/user/attention";
    }

    /**
     * 用户粉丝列表
     */
    public static String getUserFansUrl() {
        return "show/api/user/fans";
    }

    /***
     * 点赞人列表
     */
    public static String getPraisePeopleUrl() {
        return "show/api/praise/praise_people";
    }

    /***
     * 设置个人信息接口
     */
    public static String getUserUpdateUrl() {
        return "show/api/user/update";
    }

    /***
     *用户个人信息
     */
    public static String getUserBaseUrl() {
        // Base for per-user pages: CustomerServiceApi.getUserPage appends its url argument, so
        // "fans" gives "show/api/user/fans". It is not versioned.
        return "show/api/user/";
    }
    /*
    *获取用户配置信息
     */
    public static String getUserConfigUrl(){
        return "show/api/user/user_config";
    }
    /**
     * Shared config path, fetched by CustomerServiceApi.getCommonConfig with an empty parameter
     * map.
     */
    public static String getCommonConfigUrl(){
        return "show/api/common/config";
    }
    /**
     * CustomerServiceApi.setPushSwitch posts its four switch values to this path.
     */
    public static String getPushSwitchUrl(){
        return "show/api/message/pushSwitch";
    }
    /**
     * Image label path, returned unversioned.
     */
    public static String getImgLabelUrl(){
        return "show/api/label/img_label";
    }
    /**
     * The second of the two getters on version "1.3": it gives "show/api/v1.3/label/attention",
     * used by CustomerServiceApi.getLabelAttention.
     */
    public static String getLabelAttentionUrl(){
        return withVersion("show/api/label/attention", "1.3");
    }
    /**
     * Phone book path under the user group, unversioned.
     */
    public static String getPhoneBookUrl()
    {
        return "show/api/user/phone_book";
    }

    /**
     * 绑定/解绑（社交媒体）
     */
    public static String getMicroblogUrl()
    {
        return "show/api/blog/microblog";
    }

    /**
     * 获取已绑定列表
     */
    public static String getBindingsMicroUrl()
    {
        return "show/api/blog/bindingsMicro";
    }

    /**搜索晒单*/
    public static String getSearchShowUrl(){
        return "show/api/show/search_show";
    }
    /**分享成功，上传分享数*/
    public static String getShareCountUrl(){
        return "show/api/show/share_count";
    }
}
