/*
 * Turns one post's JSON into display data: author details, text, schemes, title label, video,
 * share targets, products and images. fillFromJson is the entry point and calls the private
 * parsers in turn. Image and icon URLs are picked by asking IconSizeUtils for the size key that
 * matches the screen width. setActIconMap must run before fillFromJson, because the product parser
 * hands that map to JsonParseEngine. List fields stay null when their JSON arrays are absent or
 * empty.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.tiezi.data.TitleLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostCard extends HomeCard {

    public String type;
    public String createTime;
    public String content;

    public String avatarUrl;
    public String vipLogoUrl;
    public String authLogoUrl;
    public String userName;
    public String userId;
    public String userScheme;

    public String showId;
    public InteractionStats stats;
    public String detailScheme;
    public String detailCommentScheme;
    public TitleLabel titleLabel;

    public boolean isVideo;
    public CommentImage videoImage;
    public List<CommentImage> images;
    public List<ModuleItemData> productItems;
    public List<ShareInfo> shareInfos;
    /**
     * Private copy of the activity icon map, read only when products are parsed.
     */
    private Map<String,String> actIconMap;
    public void setActIconMap(Map<String,String> actIconMap)
    {
        // A null argument leaves any earlier map in place. A non-null one is copied, so later
        // changes to the caller's map do not reach this card.
        if(actIconMap != null){
            this.actIconMap = new HashMap<>();
            this.actIconMap.putAll(actIconMap);
        }
    }

    /**
     * Assigns the type field declared in PostCard; it does not call HomeCard's setType.
     */
    public void setType2(String type){
        this.type =type;
    }

    /**
     * jsonObj must be non-null. item_id is read first because the show id falls back to it below.
     */
    public void fillFromJson(JSONObject jsonObj){
        this.item_id = jsonObj.optString("item_id");
        JSONObject userInfo = jsonObj.optJSONObject("user_info");
        // Without "user_info" the author fields keep their previous values, which are null on a
        // fresh card.
        if(userInfo != null){
            JSONObject avatar = userInfo.optJSONObject("avatar");
            if(avatar != null){
                // Each logo object maps size keys to URLs; the key closest to the screen width
                // selects the URL.
                String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(avatar, ScreenUtils.getScreenWidth()));
                avatarUrl = avatar.optString(sizeKey);
            }

            userName = userInfo.optString("user_name");
            userId = userInfo.optString("uid");
            userScheme = userInfo.optString("user_scheme");

            JSONObject vipLogo = userInfo.optJSONObject("vip_logo");
            if(vipLogo != null){
                String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(vipLogo, ScreenUtils.getScreenWidth()));
                vipLogoUrl = vipLogo.optString(sizeKey);
            }

            JSONObject authLogo = userInfo.optJSONObject("auth_logo");
            if(authLogo != null){
                String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(authLogo, ScreenUtils.getScreenWidth()));
                authLogoUrl = authLogo.optString(sizeKey);
            }

        }
        showId = jsonObj.optString("show_id");
        // optString returns "" for an absent key, so a missing or empty show_id falls back to the
        // item id.
        if(TextUtils.isEmpty(showId)){
            showId = item_id;
        }
        content = jsonObj.optString("content");
        createTime = jsonObj.optString("creat_time");
        detailScheme = jsonObj.optString("detail_scheme");

        detailCommentScheme = jsonObj.optString("detail_comment_scheme");
        JSONObject title_label = NetParseHelper.getJSONObject(jsonObj,"title_label");
        if (title_label!=null)
        {
            titleLabel = new TitleLabel();
            titleLabel.parse(title_label);
        }
        // The product parser must run after setActIconMap has been called; the other parsers are
        // independent of each other.
        parseVideo(jsonObj);
        //分享信息
        parseShareInfos(jsonObj);
        parseProducts(jsonObj);
        parseLargeImages(jsonObj);
    }

    private void parseVideo(JSONObject jsonObj) {
        String contentType = jsonObj.optString("content_type");
        // isVideo depends only on content_type, so it can be true even when no "video" object
        // exists and videoImage stays null.
        isVideo = "video".equals(contentType);

        //parse video info
        JSONObject video = jsonObj.optJSONObject("video");
        if(video != null){
            videoImage = new CommentImage();
            videoImage.is_video=isVideo;
            String heightStr = video.optString("height");
            String widthStr = video.optString("width");
            videoImage.height = StringUtils.toFloat(heightStr);
            videoImage.width = StringUtils.toFloat(widthStr);
            videoImage.scheme = video.optString("scheme");
            videoImage.videoUrl=video.optString("video_url");
            // Only the integer 1 enables auto-play; a missing key gives 0 and so false.
            videoImage.isAutoPlay = 1==video.optInt("is_auto_play") ? true : false;
            JSONObject coverUrl = video.optJSONObject("cover_url");
            if(coverUrl != null){
                String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(coverUrl, ScreenUtils.getScreenWidth()));
                videoImage.imageLarge = coverUrl.optString(sizeKey);
                // The cover serves as both the large and the small image.
                videoImage.imageSmall = videoImage.imageLarge;
            }
        }
    }

    /**
     * Builds images from "large_img" and pairs each entry by index with "small_img" for its small
     * URL. With three large and two small entries, images 0 and 1 take their small URLs from
     * small_img, and image 2 keeps its large URL as the small one.
     */
    private void parseLargeImages(JSONObject jsonObj) {
        //parse large images
        JSONArray largeImg = jsonObj.optJSONArray("large_img");
        JSONArray smallImg = jsonObj.optJSONArray("small_img");
        if(largeImg != null && largeImg.length() > 0){
            images = new ArrayList<>();
            for(int i=0;i<largeImg.length();++i){
                JSONObject item = largeImg.optJSONObject(i ) ;
                // Non-object entries in large_img are skipped, so images can be shorter than the
                // array. Pairing still uses the array index.
                if(item != null){
                    CommentImage img = parseImage(item);
                    if(smallImg != null && i<smallImg.length()){
                        JSONObject smallImgItem = smallImg.optJSONObject(i);
                        CommentImage smallImage = parseImage(smallImgItem);
                        if(img != null && smallImage != null){
                            // A small entry without an "img" object has a null imageSmall, and
                            // that null replaces the large image's small URL.
                            img.imageSmall = smallImage.imageSmall;
                        }
                    }
                    images.add(img);
                }
            }
        }
    }

    /**
     * Returns null only for a null object; otherwise it fills a CommentImage whose small URL
     * starts equal to its large one.
     */
    private CommentImage parseImage(JSONObject obj){
        if(obj == null){
            return null;
        }

        CommentImage image = new CommentImage();
        JSONObject img = obj.optJSONObject("img");
        if(img != null){
            String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(img, ScreenUtils.getScreenWidth()));
            image.imageLarge = img.optString(sizeKey);
            image.imageSmall = image.imageLarge;
        }

        String widthStr = obj.optString("width");
        String heightStr = obj.optString("height");
        image.width = StringUtils.toFloat(widthStr);
        image.height = StringUtils.toFloat(heightStr);
        return image;
    }

    /**
     * Each array entry, or null for a non-object entry, is passed to JsonParseEngine; entries it
     * returns as null are dropped, so productItems can be shorter than the array.
     */
    private void parseProducts(JSONObject jsonObj) {
        JSONArray products = jsonObj.optJSONArray("product_list");
        if(products != null && products.length() > 0){
            productItems = new ArrayList<>();
            JsonParseEngine jsonParseEngine =  new JsonParseEngine();
            jsonParseEngine.setActIconMap(actIconMap);
            for(int i=0;i<products.length();++i){
                JSONObject productObj = products.optJSONObject(i);
                ModuleItemData itemData = jsonParseEngine.parseModuleItemData(productObj);
                if(itemData != null){
                    productItems.add(itemData);
                }
            }
        }
    }

    /**
     * Builds one ShareInfo per object entry of "share_info" in array order; non-object entries are
     * skipped.
     */
    private void parseShareInfos(JSONObject jsonObj) {
        JSONArray share_array = jsonObj.optJSONArray("share_info");
        if(share_array != null && share_array.length() > 0){
            shareInfos = new ArrayList<>();
            for(int i=0;i<share_array.length();++i){
                JSONObject obj = share_array.optJSONObject(i);
                if(obj != null){
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.share_link = obj.optString("link");
                    shareInfo.share_title = obj.optString("title");
                    shareInfo.share_text = obj.optString("text");
                    shareInfo.share_platform = obj.optString("platform");
                    JSONObject share_image_set = obj.optJSONObject("image_url_set");
                    if(share_image_set != null)
                    {
                        JSONObject url = share_image_set.optJSONObject("url");
                        if(url != null)
                        {
                            // Here the size key is chosen against ViewUtils.getScreenWidth, and
                            // the single URL under it is kept.
                            String imgUrl = String.valueOf(IconSizeUtils.findClosestSize(url , ViewUtils.getScreenWidth()));
                            shareInfo.share_image_url_set = url.optString(imgUrl);
                        }

                    }
                    shareInfos.add(shareInfo);
                }
            }
        }
    }

}
