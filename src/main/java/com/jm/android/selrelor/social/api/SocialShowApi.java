/*
 * Builds the parameter maps for show-related calls (detail, recommendations, praise counts,
 * comments, labels, publishing, editing, deleting) and hands each to a SocialRequests helper. Each
 * call goes with an endpoint path and either a response class or a parser from the caller. Most
 * paths come from SocialEndpoints, and a few are written inline. Several methods take the
 * activity, open its progress dialog before sending and pass it on as the context. That lets an
 * activity implementing ISellSource have its sell source attached. The class has no fields and
 * keeps no state between calls.
 */
package com.jm.android.selrelor.social.api;

import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.PicSize;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.selrelor.social.bean.SocialDetailPraiseCountRsp;
import com.jm.android.selrelor.social.bean.SocialDetailProductRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.bean.SocialForwards;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.selrelor.social.bean.SocialSnapshotRsp;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Social主题操作api接口
 */
public class SocialShowApi {

    /***
     * 获取晒单详情数据
     *
     * @param showId
     * @param isShowDialog
     */
    public static void loadDetail(SelreLorBaseActivity act, String showId, String pushId,
                                  RspRequestListener listener, boolean isVideo, boolean isShowDialog) {
        // The dialog is opened here but not closed anywhere in this class.
        if (isShowDialog) {
            act.showProgressDialog("正在加载.....");
        }
        String action;
        // isVideo picks the short-video detail path; otherwise the regular show detail path is
        // used.
        if (isVideo) {
            action = SocialEndpoints.getShortVideoDetailPath();
        } else {
            action = SocialEndpoints.getShowDetailPath();
        }
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("show_id", showId);
        // push_comment_id is sent only when a push id is present, so a null or empty id adds no
        // key.
        if (!TextUtils.isEmpty(pushId)) {
            sendMap.put("push_comment_id", pushId);
        }
        // Passing act as the context lets SocialRequests attach its sell source when the activity
        // implements ISellSource.
        SocialRequests.sendPostClass(act, listener, sendMap, action, SocialDetailRsp.class);
    }

    /**
     * 极美推荐信息流
     *
     * @param act
     * @param showId
     */
    public static void loadRecommend(SelreLorBaseActivity act, String showId, String max, String size,
                                     RspRequestListener listener, boolean isShowDialog) {
        if (isShowDialog) {
            act.showProgressDialog();
        }
        String action = SocialEndpoints.getRecommendPostPath();
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("show_id", showId);
        // max and size are sent unchanged as strings; nothing here checks or fills them in.
        sendMap.put("max", max);
        sendMap.put("size", size);
        SocialRequests.sendPostClass(act, listener, sendMap, action, SocialDetailRecommendRsp.class);
    }

    public static void loadPraiseCounts(List<String> ids, RspRequestListener listener) {
        String action = SocialEndpoints.getRecommendPraiseListPath();
        Map<String, String> sendMap = new HashMap<>();
        // Joins the ids with commas by appending a comma after each one and then cutting off the
        // last character: ["7", "9"] builds "7,9," and becomes "7,9".
        String showIds = "";
        for (String id : ids) {
            showIds = showIds + id + ",";
        }
        showIds = showIds.substring(0, showIds.length() - 1);
        sendMap.put("show_ids", showIds);
        // No activity is passed, so no dialog opens and no sell source is attached.
        SocialRequests.sendPostClass(listener, sendMap, action, SocialDetailPraiseCountRsp.class);
    }

    /**
     * 话题商品
     *
     * @param act
     * @param showId
     * @param source
     */
    public static void loadProduct(SelreLorBaseActivity act, String showId, String source, RspRequestListener listener) {
        // Uses the topic-extend lookup with extends set to product and no dialog, and parses the
        // reply into SocialDetailProductRsp.
        loadWithExtend(act, showId, source, "product", false, SocialDetailProductRsp.class, listener);
    }

    /**
     * 话题二级附加数据
     *
     * @param act
     * @param showId
     * @param source
     * @param extend
     * @param isShowDialog
     */
    private static void loadWithExtend(SelreLorBaseActivity act, String showId, String source, String extend, boolean isShowDialog,
                                       Class<? extends BaseRsp> rsp, RspRequestListener listener) {
        String action = SocialEndpoints.getTopicExtendFindPath();
        Map<String, String> sendMap = new HashMap<>();
        // The keys here are showId, source and extends, not the show_id used by the other show
        // calls.
        sendMap.put("showId", showId);
        sendMap.put("source", source);
        sendMap.put("extends", extend);
        if (isShowDialog) {
            act.showProgressDialog();
        }
        // Sent as GET, unlike the detail and recommend lookups, which POST.
        SocialRequests.sendGetClass(act, listener, sendMap, action, rsp);
    }

    /**
     * 获取uploadpic的path和sig
     *
     * @param listener
     */
    public static void loadUploadSign(RspRequestListener listener) {
        String action = SocialEndpoints.getSigPicPath();
        Map<String, String> sendMap = new HashMap<String, String>();
        // An empty map is still sent, so the request carries no parameters of its own.
        SocialRequests.sendGetClass(listener, sendMap, action, SocialUploadPathAndSign.class);
    }

    /**
     * 发布晒单内容
     *
     * @param title
     * @param label_name
     * @param description
     * @param productIds
     * @param mark
     * @param handler
     * @param firstPic
     * @param firstPicSize
     */
    public static void publishBlog(String title, String items, String label_name, String description, String productIds, HashMap<String,
            BlogMajor> mark, HashMap<String, PicSize> picSize, final BaseJsonData handler, RspRequestListener listener, String firstPic, PicSize firstPicSize) {
        String action = SocialEndpoints.getShowAddPath();
        Map<String, String> xmap = new HashMap<String, String>();
        // Each optional field is added only when it has content, so no empty mark, imgsize, items,
        // major_pic, title, label_name or product_ids key is sent.
        if (mark != null && mark.size() > 0) {
            // Maps are turned into JSON strings by SocialUtils.toJson before they go into the
            // form.
            xmap.put("mark", SocialUtils.toJson(mark));
        }
        if (picSize != null && picSize.size() > 0) {
            xmap.put("imgsize", SocialUtils.toJson(picSize));
        }
        if (!TextUtils.isEmpty(items)) {
            xmap.put("items", items);
        }
        if (!TextUtils.isEmpty(firstPic)) {
            xmap.put("major_pic", firstPic);
            // Width and height are sent only together with a non-empty major_pic and a non-null
            // size.
            if (firstPicSize != null) {
                xmap.put("major_pic_w", firstPicSize.width);
                xmap.put("major_pic_h", firstPicSize.height);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            xmap.put("title", title);
        }
        if (!TextUtils.isEmpty(label_name)) {
            xmap.put("label_name", label_name);
        }
        if (!TextUtils.isEmpty(productIds)) {
            xmap.put("product_ids", productIds);
        }
        // description is always put in the map, even when it is empty or null.
        xmap.put("description", description);
        // The caller's handler parses the reply; with no context there is no dialog and no sell
        // source.
        SocialRequests.sendPost(listener, xmap, action, handler);

    }

    /**
     * 修改晒单描述
     *
     * @param show_id
     * @param paramStr
     * @param handler
     */
    public static void updateDescription(String show_id, String paramStr,
                                         final BaseJsonData handler, RspRequestListener listener) {
        String action = SocialEndpoints.getShowEditPath();
        Map<String, String> xmap = new HashMap<String, String>();
        xmap.put("show_id", show_id);
        xmap.put("description", paramStr);
        // Sends show_id and the new description to the edit path as POST.
        SocialRequests.sendPost(listener, xmap, action,
                handler);
    }

    /**
     * 热门标签
     *
     * @param listener
     */
    public static void loadHotTags(RspRequestListener listener) {
        String action = SocialEndpoints.getPostLabelPath();
        Map<String, String> xmap = new HashMap<String, String>();
        // GET with no parameters, parsed into SocialHotTagRsp.
        SocialRequests.sendGetClass(listener, xmap, action,
                SocialHotTagRsp.class);
    }

    public static void loadBlogList(final BaseJsonData handler, RspRequestListener listener) {
        String action = SocialEndpoints.getImageLabelPath();
        Map<String, String> params = new HashMap<>();
        // GET with an empty parameter map; the caller's handler parses the reply.
        SocialRequests.sendGet(listener, params, action, handler);
    }

    public static void loadLabel(String id, final BaseJsonData handler, RspRequestListener listener) {
        String action = SocialEndpoints.getLabelInfoPath();
        Map<String, String> params = new HashMap<>();
        params.put("label_id", id);
        // GET with label_id as the only parameter.
        SocialRequests.sendGet(listener, params, action, handler);
    }


    public static void loadLabelList(String id, String max, int pageCount,
                                     String sort, final BaseJsonData handler, RspRequestListener listener) {
        String action = SocialEndpoints.getSearchByLabelPath();
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("label_id", id);
        // A null or empty max is sent as an empty string rather than left out, so the key is
        // always present.
        mMap.put("max", (TextUtils.isEmpty(max) ? "" : max));
        // pageCount is turned into its decimal string, e.g. 20 becomes "20".
        mMap.put("size", String.valueOf(pageCount));
        // sort is sent under the key type.
        mMap.put("type", sort);
        SocialRequests.sendGet(listener, mMap, action,
                handler);
    }

    public static void loadLabelPage(String id, String max, int pageCount,
                                     final BaseJsonData jsonHandler, RspRequestListener listener) {
        String action = SocialEndpoints.getLabelContributionPath();
        Map<String, String> params = new HashMap<>();
        params.put("label_id", id);
        // Same max handling as loadLabelList: the key is always present, and it is empty when no
        // max is given.
        params.put("max", (TextUtils.isEmpty(max) ? "" : max));
        params.put("size", String.valueOf(pageCount));
        SocialRequests.sendGet(listener, params, action, jsonHandler);
    }

    /**
     * 发布评论信息
     *
     * @param dataMap
     */
    public static void postComment(SelreLorBaseActivity act, Map<String, String> dataMap, RspRequestListener listener) {
        // The dialog opens unconditionally, and dataMap is sent exactly as the caller built it.
        act.showProgressDialog("正在发布评论.....");
        String action = SocialEndpoints.getCommentPath();
        SocialRequests.sendPostClass(act, listener, dataMap, action,
                SocialComment.class);
    }

    /**
     * 删除评论
     *
     * @param act
     * @param show_id
     * @param comment_id
     * @param handler
     */
    public static void deleteComment(SelreLorBaseActivity act, String show_id, String comment_id,
                                     final BaseJsonData handler, RspRequestListener listener) {
        act.showProgressDialog("正在删除评论.....");
        String action = SocialEndpoints.getCommentDeletePath();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("show_id", show_id);
        dataMap.put("comment_id", comment_id);
        // Passing act as the context attaches its sell source if it has one.
        SocialRequests.sendPost(act, listener, dataMap, action,
                handler);
    }


    //显示全部评论
    public static void submitComment(SelreLorBaseActivity act, Map<String, String> dataMap, RspRequestListener listener) {
        act.showProgressDialog("正在发布评论.....");
        // Sends to the comment-list path and parses into SocialComments, while the dialog shows
        // the same text as postComment.
        String action = SocialEndpoints.getCommentListPath();
        SocialRequests.sendPostClass(act, listener, dataMap, action,
                SocialComments.class);
    }


    // 查看转发
    public static void loadForwards(Map<String, String> dataMap, RspRequestListener listener) {
        String action = SocialEndpoints.getForwardListPath();
        // POSTs the caller's map without a context, so no dialog opens and no sell source is
        // attached.
        SocialRequests.sendPostClass(listener, dataMap, action,
                SocialForwards.class);
    }

    /**
     * @param act
     * @param show_id
     * @param handler
     */
    public static void deleteShow(SelreLorBaseActivity act, String show_id,
                                  final BaseJsonData handler, RspRequestListener listener) {
        act.showProgressDialog("正在删除...");
        String action = SocialEndpoints.getShowDeletePath();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("show_id", show_id);
        // POSTs show_id with act as the context after the delete dialog opens.
        SocialRequests.sendPost(act, listener, dataMap, action,
                handler);
    }

    /**
     * @param show_id
     * @param user_id
     * @param handler
     */
    public static void updateShowUser(String show_id, String user_id,
                                      final BaseJsonData handler, RspRequestListener listener) {
        // Uses the reward path with show_id and user_id, without a context.
        String action = SocialEndpoints.getRewardPath();
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("show_id", show_id);
        dataMap.put("user_id", user_id);
        SocialRequests.sendPost(listener, dataMap, action,
                handler);
    }

    /**
     * 点赞操作
     *
     * @param type
     * @param id
     * @param handler
     */
    public static void voteComment(int type, String show_id, String id,
                                   final BaseJsonData handler, RspRequestListener listener) {
        String action = "";
        // A type of 1 selects the comment praise path and -1 the praise-delete path.
        if (type == 1) {
            action = SocialEndpoints.getCommentPraisePath();
        } else if (type == -1) {
            action = SocialEndpoints.getCommentPraiseDeletePath();
        }
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("show_id", show_id);
        dataMap.put("comment_id", id);
        SocialRequests.sendPost(listener, dataMap, action, handler);
    }

    public static void loadByLabels(SelreLorBaseActivity act, String labels, BaseJsonData jsonEntityBase, RspRequestListener listener) {
        act.showProgressDialog("正在加载，请稍候...");
        String action = SocialEndpoints.getValidateLabelPath();
        Map<String, String> params = new HashMap<String, String>();
        // labels is sent as given under the single key label.
        params.put("label", labels);
        SocialRequests.sendGet(act, listener, params, action, jsonEntityBase);
    }

    // 品味穿衣搭配列表
    public static void loadOutfitTaste(SelreLorBaseActivity act, String max, String size, boolean isShowLoadingDialog, RspRequestListener listener) {
        if (isShowLoadingDialog) {
            act.showProgressDialog();
        }
        Map<String, String> mMap = new HashMap<>();
        mMap.put("max", max);
        mMap.put("size", size);
        // The path is written inline instead of coming from SocialEndpoints.
        SocialRequests.sendGetClass(act, listener, mMap, "show/api/v1.2/show/outfit_taste_list", SocialClothesRsp.class);
    }

    public static void loadProductTopic(String topicId, BaseJsonData json, RspRequestListener listener) {
        // topicId is appended to the path instead of being sent as a parameter, and the parameter
        // map is empty; a topicId of "12" gives show/rest/topic/product/get/one/12.
        SocialRequests.sendGet(listener, new HashMap<String, String>(), "show/rest/topic/product/get/one/" + topicId, json);
    }

    /***
     * 获取晒单达人数据
     */
    public static void loadStarShop(SelreLorBaseActivity act, String user_id, BaseJsonData blogHandler, RspRequestListener listener) {

        // With no network only the network error is shown; neither the dialog nor the request
        // starts.
        if (!NetworkUtils2.isNetworkAvailable(act)) {
            NetworkUtils2.showNetworkError(act);
        } else {
            act.showProgressDialog();
            final String action = "show/api/user/star_shop";
            Map<String, String> xmap = new HashMap<String, String>();
            // user_id is left out when empty, so the request then carries no parameters.
            if (!TextUtils.isEmpty(user_id)) {
                xmap.put("user_id", user_id);
            }
            SocialRequests.sendGet(act, listener, xmap, action, blogHandler);
        }
    }

    // 快照开关
    public static void loadSnapshot(String showId, RspRequestListener listener) {
        String action = SocialEndpoints.getSnapsSwitchPath();
        Map<String, String> param = new HashMap<>();
        param.put("show_id", showId);
        // GET with show_id, parsed into SocialSnapshotRsp.
        SocialRequests.sendGetClass(listener, param, action, SocialSnapshotRsp.class);
    }
}
