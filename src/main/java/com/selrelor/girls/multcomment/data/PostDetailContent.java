/*
 * Parses a post detail response: author, text, banner images, labels, products, pick and lottery
 * blocks, counters, flags, share entries and an embedded comment page. The top-level fields are
 * read first because the comments block at the end is given show_id, showSource and the product id
 * from them. isEmpty then tells whether the parse produced anything to show.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostDetailContent extends NetResponse {
    public User author;
    public String title;
    public String show_id;
    public String description;
    public List<PostImage> bannerImages = new ArrayList<>();
    public String lottery_url;
    public String lottery_show_color;
    public String lottery_des;
    public List<CommentLabel> commentLabels = new ArrayList<>();
    public String create_time;

    public String praise_count; //点赞数量
    public String comment_count; //回复数量
    public String collect_count; //收藏数量

    public String show_product_id;
    public String post_type;

    /**
     * Null unless the response carries a products object; its productId feeds commentContent.
     */
    public Product product;

    public List<Product> productList = new ArrayList<>();

    public boolean showPraise; //是否展示点赞
    public boolean showReply;  //是否展示回复
    public boolean showFav;

    public boolean isPraised; //是否点赞
    public boolean isFavd;    //是否收藏

    public boolean isAttention; //是否关注
    public String attentionStatus; //关注状态 0：未关注
    public boolean isPickShow = false;
    public boolean isVideoShow = false;
    public String with_hight;
    public String goToHitIcon;
    public String pickUrl;
    public String h5_url;

    /**
     * Null when the response has no comments object.
     */
    public CommentContent commentContent;
    public ShareInfo shareInfo;
    public String showSource;

    @Override
    protected void parseData(JSONObject jsonData) {
        super.parseData(jsonData);
        JSONObject userInfoObj = jsonData.optJSONObject("user_info");
        author = NetParseHelper.parseBean(userInfoObj, new User());
        title = NetParseHelper.getString(jsonData, "title");
        show_id = NetParseHelper.getString(jsonData, "show_id");
        // isPickShow and isVideoShow are assigned in both branches, so a reused object does not
        // keep earlier values for them.
        JSONObject pickObject = NetParseHelper.getJSONObject(jsonData, "pick_top");
        if (pickObject != null) {
            pickUrl = NetParseHelper.getString(pickObject, "go_pick");
            goToHitIcon = NetParseHelper.getString(pickObject, "icon");
            h5_url = NetParseHelper.getString(pickObject, "h5_url");
            with_hight = NetParseHelper.getString(pickObject, "with_hight");
            // A non-empty h5_url marks the pick block as video; pick_top present without it shows
            // the pick only.
            if (!TextUtils.isEmpty(h5_url)) {
                isVideoShow = true;
            } else {
                isVideoShow = false;
            }
            isPickShow = true;
        } else {
            isPickShow = false;
            isVideoShow = false;
        }
        JSONObject lottery = NetParseHelper.getJSONObject(jsonData, "lottery");
        // Without a lottery object the three lottery fields keep their previous values, which are
        // null on a fresh object.
        if (lottery != null) {
            lottery_des = NetParseHelper.getString(lottery, "lottery_des");
            lottery_url = NetParseHelper.getString(lottery, "lottery_url");
            lottery_show_color = NetParseHelper.getString(lottery, "lottery_show_color");
        }
        showSource = NetParseHelper.getString(jsonData, "show_source");
        description = NetParseHelper.getString(jsonData, "description");
        collect_count = NetParseHelper.getString(jsonData, "collect_count");
        show_product_id = NetParseHelper.getString(jsonData, "show_product_id");
        praise_count = NetParseHelper.getString(jsonData, "praise_count");
        create_time = NetParseHelper.getString(jsonData, "create_time");
        post_type = NetParseHelper.getString(jsonData, "post_type");
        // These flags are true only for the exact string "1".
        isPraised = "1".equals(NetParseHelper.getString(jsonData, "is_praise"));
        isFavd = "1".equals(NetParseHelper.getString(jsonData, "is_collect"));
        // Any value other than "0", including a missing or empty one, counts as attention;
        // attentionStatus keeps the raw string.
        isAttention = !"0".equals(NetParseHelper.getString(jsonData, "is_attention"));
        attentionStatus = NetParseHelper.getString(jsonData, "is_attention");
        showPraise = "1".equals(NetParseHelper.getString(jsonData, "is_show_praise"));
        showReply = "1".equals(NetParseHelper.getString(jsonData, "is_show_comment"));
        showFav = "1".equals(NetParseHelper.getString(jsonData, "is_show_collect"));
        JSONObject productObj = NetParseHelper.getJSONObject(jsonData, "products");
        // Only a products object sets product; product_list is parsed separately into productList.
        if (productObj != null) {
            product = NetParseHelper.parseBean(productObj, new Product());
        }
        JSONArray productListObj = NetParseHelper.getJSONArray(jsonData, "product_list");
        // Entries that are not objects are skipped.
        if (productListObj != null && productListObj.length() > 0) {
            for (int i = 0; i < productListObj.length(); i++) {
                JSONObject object = NetParseHelper.getJSONObject(productListObj, i);
                if (object != null) {
                    productList.add(NetParseHelper.parseBean(object, new Product()));
                }
            }
        }
        // Label objects become CommentLabel entries in array order.
        JSONArray stringLabels = NetParseHelper.getJSONArray(jsonData, "labels");
        if (stringLabels != null && stringLabels.length() > 0) {
            for (int i = 0; i < stringLabels.length(); i++) {
                JSONObject object = NetParseHelper.getJSONObject(stringLabels, i);
                if (object != null) {
                    commentLabels.add(NetParseHelper.parseBean(object, new CommentLabel()));
                }
            }
        }
        // Banner items are added to bannerImages in array order.
        JSONArray bannerItems = NetParseHelper.getJSONArray(jsonData, "items");
        if (bannerItems != null && bannerItems.length() > 0) {
            for (int i = 0; i < bannerItems.length(); i++) {
                JSONObject object = NetParseHelper.getJSONObject(bannerItems, i);
                PostImage postImage = NetParseHelper.parseBean(object, new PostImage());
                bannerImages.add(postImage);
            }
        }

        // Each array entry becomes its own ShareInfo with text, link, platform, title and image
        // URL, and the list is then attached to the shareInfo field.
        JSONArray shareInfoArray = NetParseHelper.getJSONArray(jsonData, "share_info");
        if (shareInfoArray != null && shareInfoArray.length() > 0) {
            shareInfo = new ShareInfo();

            List<ShareInfo> shareInfos = new ArrayList<ShareInfo>();

            for (int i = 0; i < shareInfoArray.length(); i++) {

                JSONObject object = NetParseHelper.getJSONObject(shareInfoArray, i);
                // This local shadows the field, so each entry is a fresh object; after the loop,
                // shareInfo again names the field created above.
                ShareInfo shareInfo = new ShareInfo();

                shareInfo.share_text = NetParseHelper.getString(object, "text");
                shareInfo.share_link = NetParseHelper.getString(object, "link");
                shareInfo.share_platform = NetParseHelper.getString(object, "platform");
                shareInfo.share_title = NetParseHelper.getString(object, "title");
                JSONObject imageUrlSet = NetParseHelper.getJSONObject(object, "image_url_set");
                // The image URL sits two levels down, under image_url_set and then url, and is
                // read with getStringByDefaultKey.
                JSONObject imageUrl = NetParseHelper.getJSONObject(imageUrlSet, "url");
                shareInfo.share_image_url_set = NetParseHelper.getStringByDefaultKey(imageUrl);

                shareInfos.add(shareInfo);
            }
            shareInfo.setShareInfo(shareInfos);

        }
        JSONObject comments = NetParseHelper.getJSONObject(jsonData, "comments");
        if (comments != null) {
            // These presets are assigned before parseData because CommentContent copies them into
            // every CommentItem as it parses.
            commentContent = new CommentContent();
            commentContent.showId = show_id;
            commentContent.showSource = showSource;
            // Without a products object, productId stays null for the comment page and all its
            // comments.
            if (product != null) {
                commentContent.productId = product.productId;
            }
            // parseData is called directly on the nested comments object, so CommentContent's own
            // super.parseData runs against that object too.
            commentContent.parseData(comments);
        }
    }

    public boolean isEmpty() {
        // Logs whenever author is missing, whether or not the result ends up empty.
        if (author == null) {
            LogManager.getInstance().logInfo("bro", "author is null");
        }
        // Empty only when both the author and the description are missing; for example, a null
        // author with description "hi" gives false.
        return author == null && TextUtils.isEmpty(description);
    }
}
