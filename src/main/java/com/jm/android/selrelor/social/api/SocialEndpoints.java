/*
 * Supplies the relative request paths for the social feature as static getters, each returning a
 * fixed string. Most paths are returned literally. A handful pass through applyVersion, which
 * inserts a version segment right after "/api". The class holds no state, so the getters can be
 * called in any order and from any thread.
 */
package com.jm.android.selrelor.social.api;

public class SocialEndpoints {

    /**
     * Builds a versioned path by rewriting the "/api" marker. A path without "/api" comes back
     * unchanged. String.replace rewrites every occurrence, so a path containing "/api" twice would
     * get two version segments.
     */
    private static String applyVersion(String path, String ver) {
        //show/api/show/add
        String newPath = path.replace("/api", "/api/v" + ver);
        return newPath;
    }

    /**
     * Goes through applyVersion, so the value returned is "show/api/v1.2/show/detail" rather than
     * the path in the comment below.
     */
    public static String getShowDetailPath() {
        //show/api/show/detail
        return applyVersion("show/api/show/detail", "1.2");
    }
    public static String getShortVideoDetailPath() {
        //show/api/show/short_video_detail
        return "show/api/show/short_video_detail";
    }
    public static String getRecommendPostPath() {
        //show/api/show/recommend_post
        return "show/api/show/recommend_post";
    }
    public static String getRecommendPraiseListPath() {
        //show/api/show/recommendpraise_list
        return "show/api/show/recommendpraise_list";
    }
    public static String getTopicExtendFindPath() {
        //show/rest/topic/extend/find
        return "show/rest/topic/extend/find";
    }
    public static String getSigPicPath() {
        //show/api/sig/pic
        return "show/api/sig/pic";
    }
    /**
     * Versioned like the detail path: "show/api/show/add" becomes "show/api/v1.2/show/add", while
     * the comment below shows the unversioned form.
     */
    public static String getShowAddPath() {
        //show/api/show/add
        return applyVersion("show/api/show/add", "1.2");
    }
    public static String getShowEditPath() {
        //show/api/show/edit
        return "show/api/show/edit";
    }
    public static String getPostLabelPath() {
        //show/api/label/post_label
        return "show/api/label/post_label";
    }
    /**
     * Unlike every other getter here, the returned path starts with a slash.
     */
    public static String getLabelInfoPath() {
        //label/info
        return "/show/api/label/info";
    }
    public static String getSearchByLabelPath() {
        //show/api/show/search_by_label
        return "show/api/show/search_by_label";
    }
    public static String getLabelContributionPath() {
        //show/api/label/contribution
        return "show/api/label/contribution";
    }
    public static String getCommentPath() {
        //show/api/show/comment
        return "show/api/show/comment";
    }
    public static String getCommentDeletePath() {
        //show/api/show/comment_del
        return "show/api/show/comment_del";
    }
    public static String getCommentListPath() {
        //show/api/show/comment_list
        return "show/api/show/comment_list";
    }
    public static String getSnapsSwitchPath() {
        //show/api/show/snaps_switch
        return "show/api/show/snaps_switch";
    }
    public static String getForwardListPath() {
        //show/api/show/forward_list
        return "show/api/show/forward_list";
    }
    public static String getShowDeletePath() {
        //show/api/show/del
        return "show/api/show/del";
    }
    public static String getRewardPath() {
        //show/api/show/reward
        return "show/api/show/reward";
    }
    public static String getCommentPraisePath() {
        //show/api/show/comment_praise
        return "show/api/show/comment_praise";
    }
    public static String getCommentPraiseDeletePath() {
        //show/api/show/comment_praise_del
        return "show/api/show/comment_praise_del";
    }
    public static String getLabelFollowPath() {
        //show/api/label/follow
        return "show/api/label/follow";
    }
    public static String getValidateLabelPath() {
        //show/api/label/validate_label
        return "show/api/label/validate_label";
    }
    public static String getCommonIndexPath() {
        //show/api/common/index
        return "show/api/common/index";
    }
    /**
     * Returns "show/api/v1.2/show/" with its trailing slash kept, because replace touches only the
     * "/api" part; anything appended to it lands on a versioned route.
     */
    public static String getShowBasePath() {
        //show/api/show/
        return applyVersion("show/api/show/", "1.2");
    }
    public static String getMessageCommentPath() {
        //show/api/message/comment
        return "show/api/message/comment";
    }
    public static String getMessageFansPath() {
        //show/api/message/fans
        return "show/api/message/fans";
    }
    public static String getMessagePraisePath() {
        //show/api/message/praise
        return "show/api/message/praise";
    }
    public static String getShowPraisePath() {
        //show/api/show/praise
        return "show/api/show/praise";
    }
    public static String getShowPraiseDeletePath() {
        //show/api/show/praise_del
        return "show/api/show/praise_del";
    }
    public static String getListShowPath() {
        //show/api/show/list_show
        return "show/api/show/list_show";
    }
    /**
     * Selected by SocialRequests2.loadShowList for type 2, and resolves to
     * "show/api/v1.2/show/list_counsel".
     */
    public static String getListCounselPath() {
        //show/api/show/list_counsel
        return applyVersion("show/api/show/list_counsel", "1.2");

    }
    /**
     * Selected for type 3 in loadShowList, and resolves to "show/api/v1.2/show/list_like"; type 1
     * uses the unversioned list_show path above.
     */
    public static String getListLikePath() {
        //show/api/show/list_like
        return applyVersion("show/api/show/list_like", "1.2");
    }
    public static String getListShortVideoPath() {
        //show/api/show/list_short_video
        return "show/api/show/list_short_video";
    }
    public static String getMessageTypeCountPath() {
        //show/api/message/typecount
        return"show/api/message/typecount";
    }
    public static String getUserSearchPath() {
        //show/api/user/search
        return "show/api/user/search";
    }
    public static String getUserRecommendPath() {
        //show/api/user/recommend
        return "show/api/user/recommend";
    }
    public static String getLabelFollowDeletePath() {
        //show/api/label/follow_del
        return "show/api/label/follow_del";
    }
    public static String getLabelDiscoverMorePath() {
        //show/api/label/discover_more
        return"show/api/label/discover_more";
    }
    /**
     * Versioned at 1.2, giving "show/api/v1.2/show/search_brand"; SocialRequests2.searchBrands
     * posts the brand name to it.
     */
    public static String getSearchBrandPath() {
        //show/api/show/search_brand
        return applyVersion("show/api/show/search_brand", "1.2");

    }
    /**
     * Resolves to "show/api/v1.2/show/currency_type"; loadCurrencyTypes posts to it with an empty
     * parameter map.
     */
    public static String getCurrencyTypePath() {
        //show/api/show/currency_type
        return applyVersion("show/api/show/currency_type", "1.2");

    }
    /**
     * Resolves to "show/api/v1.2/show/country_city", which is also requested with no parameters.
     */
    public static String getCountryCityPath() {
        //show/api/show/country_city
        return applyVersion("show/api/show/country_city", "1.2");
    }
    public static String getUserFollowPath() {
        //show/api/user/follow
        return"show/api/user/follow";
    }
    public static String getFriendsPath() {


        //show/api/user/friends
        return "show/api/user/friends";
    }
    public static String getFollowsSyncPath() {
        //show/api/user/follows_sync
        return "show/api/user/follows_sync";
    }
    public static String getUserFollowDeletePath() {
        //show/api/user/follow_del
        return "show/api/user/follow_del";
    }
    /**
     * Uses version "1.3" rather than "1.2", so the result is "show/api/v1.3/user/userinfo"; both
     * user-info loaders in SocialUserRequests read it.
     */
    public static String getUserInfoPath() {
        //show/api/user/userinfo
        return applyVersion("show/api/user/userinfo", "1.3");
    }
    public static String getUserAttentionPath() {
        //show/api/user/attention
        return "show/api/user/attention";
    }
    public static String getUserFansPath() {
        //show/api/user/fans
        return "show/api/user/fans";
    }
    public static String getPraisePeoplePath() {
        //show/api/praise/praise_people
        return "show/api/praise/praise_people";
    }
    public static String getUserUpdatePath() {
        //show/api/user/update
        return"show/api/user/update";
    }
    /**
     * Left unversioned and ending in a slash: SocialUserRequests.loadUserByCode appends a
     * caller-supplied code, e.g. code "abc" gives "show/api/user/abc".
     */
    public static String getUserBasePath() {
        //show/api/user/
        return "show/api/user/";
    }
    public static String getUserConfigPath() {
        //show/api/user/user_config
        return"show/api/user/user_config";
    }
    public static String getCommonConfigPath() {
        //show/api/common/config
        return"show/api/common/config";
    }
    public static String getPushSwitchPath() {
        //show/api/message/pushSwitch
        return "show/api/message/pushSwitch";
    }
    public static String getImageLabelPath() {
        //show/api/label/img_label
        return "show/api/label/img_label";
    }
    /**
     * Also at version 1.3, giving "show/api/v1.3/label/attention", which loadAttentionList
     * requests.
     */
    public static String getLabelAttentionPath() {
        //show/api/label/attention
        return applyVersion("show/api/label/attention", "1.3");
    }
    public static String getPhoneBookPath() {
        //show/api/user/phone_book
        return "show/api/user/phone_book";
    }
    public static String getMicroblogPath() {
        //show/api/blog/microblog
        return "show/api/blog/microblog";
    }
    public static String getBindingsMicroPath() {
        // show/api/blog/bindingsMicro
        return "show/api/blog/bindingsMicro";
    }
    public static String getSearchShowPath() {
        //show/api/show/search_show
        return "show/api/show/search_show";
    }
}
