/*
 * Models one feed post parsed from JSON. parse reads the identity, text and link fields, then runs
 * helper passes for the video cover, images, products, interaction status and share entries. Each
 * pass writes only its own fields. The images, products and shareInfos lists stay null when their
 * array is missing or empty, so callers must check them for null. The feed models build one Tiezi
 * per item_list entry through NetParseHelper.parseBean.
 */
package com.selrelor.tiezi.data;

import android.net.Uri;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.datas.StorageParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子
 */
public class Tiezi implements IParser {
    public User author;
    public String showId;
    /**
     * Null unless large_img has entries. An element's small URL may come from the small_img entry
     * at the same index.
     */
    public List<TieziImage> images;
    public TieziImage videoCover;
    public String content;
    public String scheme;
    public String commentDetailScheme;
    public String join_count;

    public TitleLabel title_label;

    public List<StorageData> products;

    /**
     * Created eagerly so it is never null. parseStatus fills it from top-level keys of the post
     * object.
     */
    public TieziStatus tieziStatus = new TieziStatus();

    public boolean isVideo;
    public List<ShareInfo> shareInfos;

    /**
     * Handed to the product parser in parseProducts.
     */
    private Map<String, String> actIconMap;

    /**
     * Starts at -1 and is not touched by parse.
     */
    public int picPosition = -1;


    public String createTime;

    public String content_type;

    public String is_show_delete;

    public String is_recommend;

    @Override
    public void parse(JSONObject data) {
        JSONObject author_object = NetParseHelper.getJSONObject(data, "user_info");
        author = NetParseHelper.parseBean(author_object, new User());
        showId = NetParseHelper.getString(data, "show_id");
        this.join_count = NetParseHelper.getString(data, "join_count");
        // show_id is preferred; when it is missing or empty, item_id is used instead.
        if (TextUtils.isEmpty(showId)) {
            showId = NetParseHelper.getString(data, "item_id");
        }

        this.content = NetParseHelper.getString(data, "content");
        is_recommend = NetParseHelper.getString(data, "is_recommend");
        is_show_delete = NetParseHelper.getString(data, "is_show_delete_icon");
        this.createTime = NetParseHelper.getString(data, "creat_time");
        this.scheme = NetParseHelper.getString(data, "detail_scheme");
        this.commentDetailScheme = NetParseHelper.getString(data, "detail_comment_scheme");

        JSONObject title_label = NetParseHelper.getJSONObject(data, "title_label");
        // title_label is created only when the object is present; otherwise the field stays null.
        if (title_label != null) {
            this.title_label = new TitleLabel();
            this.title_label.parse(title_label);
        }

        // Each helper writes separate fields, so none depends on another's result and their order
        // does not change the outcome.
        this.parseVideo(data);
        this.parseImages(data);
        this.parseProducts(data);
        this.parseStatus(data);

        this.parseShareInfo(data);

    }

    private void parseStatus(JSONObject data) {
        tieziStatus.item_id = NetParseHelper.getString(data, "item_id");
        // The follow flag comes from is_attention. TieziStatus.isFollow then treats both "1" and
        // "2" as following.
        tieziStatus.follow_status = NetParseHelper.getString(data, "is_attention");
        tieziStatus.wish_status = NetParseHelper.getString(data, "is_praise");
        tieziStatus.share_num = NetParseHelper.getString(data, "share_count");
        tieziStatus.comment_num = NetParseHelper.getString(data, "comment_count");
        tieziStatus.wish_num = NetParseHelper.getString(data, "praise_count");
    }

    private void parseVideo(JSONObject data) {
        // isVideo is true only for a content_type of exactly "video". videoCover is built whenever
        // a video object exists, even on non-video posts. Its is_video flag is then overwritten
        // with the post-level value, replacing what TieziImage.parse read.
        this.content_type = data.optString("content_type");
        this.isVideo = "video".equals(this.content_type);
        JSONObject videoObj = data.optJSONObject("video");
        if (videoObj != null) {
            videoCover = new TieziImage();
            videoCover.parse(videoObj);
            videoCover.is_video = this.isVideo;
        }
    }

    /**
     * Images pair up by index: entry i of large_img takes its imageSmall from entry i of small_img
     * when that entry yields an image. For example, with 3 large and 2 small entries, the third
     * image keeps its own URL as its small URL. Large entries for which optImage returns null are
     * skipped, but pairing still follows array positions.
     */
    private void parseImages(JSONObject data) {
        JSONArray largeImgArray = NetParseHelper.getJSONArray(data, "large_img");
        JSONArray smallImageArray = NetParseHelper.getJSONArray(data, "small_img");
        if (largeImgArray != null && largeImgArray.length() > 0) {
            this.images = new ArrayList<>();
            for (int i = 0; i < largeImgArray.length(); i++) {
                JSONObject largeImgObj = NetParseHelper.getJSONObject(largeImgArray, i);
                TieziImage largeImg = optImage(largeImgObj);
                if (largeImg != null) {
                    if (smallImageArray != null && i < smallImageArray.length()) {
                        JSONObject smallImgObj = NetParseHelper.getJSONObject(smallImageArray, i);
                        TieziImage smallImg = optImage(smallImgObj);
                        if (largeImg != null && smallImg != null) {
                            largeImg.imageSmall = smallImg.imageSmall;
                        }
                    }
                    this.images.add(largeImg);
                }
            }
        }
    }

    /**
     * Unlike TieziImage.parse, this reads the URL from a nested img object and uses it for both
     * sizes. Without img, both URLs stay null while width and height are still read, here as
     * floats.
     */
    private TieziImage optImage(JSONObject data) {
        if (data == null) return null;
        TieziImage image = new TieziImage();

        JSONObject imgObject = data.optJSONObject("img");
        if (imgObject != null) {
            String url = NetParseHelper.getStringByDefaultKey(imgObject);
            image.imageLarge = url;
            image.imageSmall = url;
        }
        image.viewSize.width = NetParseHelper.getFloat(data, "width");
        image.viewSize.height = NetParseHelper.getFloat(data, "height");
        return image;
    }

    /**
     * One StorageParser handles every product. Entries it returns null for are dropped, so
     * products may be shorter than product_list.
     */
    private void parseProducts(JSONObject data) {
        JSONArray products_array = NetParseHelper.getJSONArray(data, "product_list");
        if (products_array != null && products_array.length() > 0) {
            this.products = new ArrayList<>();
            StorageParser product_parser = new StorageParser();
            product_parser.setActIconMap(actIconMap);
            int product_length = products_array.length();
            for (int k = 0; k < product_length; k++) {
                JSONObject product_object = NetParseHelper.getJSONObject(products_array, k);
                StorageData itemData = product_parser.parseStorageData(product_object);
                if (itemData != null) {
                    products.add(itemData);
                }
            }
        }
    }

    private void parseShareInfo(JSONObject data) {
        JSONArray shareArray = data.optJSONArray("share_info");
        // Null elements of share_info are skipped. A non-empty array therefore always creates the
        // list, even if it ends up with no entries.
        if (shareArray != null && shareArray.length() > 0) {
            shareInfos = new ArrayList<>();
            for (int i = 0; i < shareArray.length(); i++) {
                JSONObject shareObj = shareArray.optJSONObject(i);
                if (shareObj != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    // Every share link gets a source=tiezi_list query parameter appended after any
                    // query it already has. For example, a link ending in ?y=1 becomes
                    // ?y=1&source=tiezi_list.
                    shareInfo.share_link = Uri.parse(shareObj.optString("link"))
                            .buildUpon()
                            .appendQueryParameter("source", "tiezi_list")
                            .toString();
                    shareInfo.share_title = shareObj.optString("title");
                    shareInfo.share_text = shareObj.optString("text");
                    shareInfo.share_platform = shareObj.optString("platform");
                    JSONObject shareSetObj = shareObj.optJSONObject("image_url_set");
                    if (shareSetObj != null) {
                        JSONObject shareUrlObj = shareSetObj.optJSONObject("url");
                        if (shareUrlObj != null) {
                            // IconSizeUtils picks the size key in the url object that is closest
                            // to the screen width, and the key is turned into a string to look it
                            // up. Without image_url_set or url, share_image_url_set stays unset.
                            String closestKey = String.valueOf(IconSizeUtils.findClosestSize(shareUrlObj, ViewUtils.getScreenWidth()));
                            shareInfo.share_image_url_set = shareUrlObj.optString(closestKey);
                        }
                    }
                    shareInfos.add(shareInfo);
                }
            }
        }
    }

}
