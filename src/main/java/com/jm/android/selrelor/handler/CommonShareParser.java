/*
 * Converts a JSON array of share entries into ShareInfo objects, one per array element and in
 * array order. For each entry it copies the platform, link, text and mini-program fields, picks a
 * size-keyed image for the screen width, and reads the wechat-only visibility flags.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享相关解析类
 */
public class CommonShareParser {

    /**
     * A null or empty array returns an empty list, never null.
     */
    public static List<ShareInfo> parseShareList(JSONArray jsonArray) {
        List<ShareInfo> shareList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ShareInfo shareInfo = new ShareInfo();
                // An element that is not an object still adds a default ShareInfo, so the list
                // length always equals the array length.
                JSONObject childObj = jsonArray.optJSONObject(i);
                if (childObj != null) {
                    shareInfo.share_platform = childObj.optString("platform");
                    shareInfo.share_link = childObj.optString("link");
                    JSONObject image_urlObj = childObj.optJSONObject("image_url_set");
                    // The nested "url" object is preferred. Without it, image_url_set itself is
                    // read as the size-keyed map.
                    if (image_urlObj != null) {
                        JSONObject urlObj = image_urlObj.optJSONObject("url");
                        if (urlObj != null) {
                            shareInfo.share_image_url_set = urlObj
                                    .optString(String.valueOf(BitmapUtils
                                            .findClosestSize(urlObj,
                                                    DensityUtils.getScreenWidth())));
                        } else {
                            shareInfo.share_image_url_set = image_urlObj
                                    .optString(String.valueOf(BitmapUtils
                                            .findClosestSize(image_urlObj,
                                                    DensityUtils.getScreenWidth())));
                        }
                    }
                    shareInfo.share_title = childObj.optString("title");
                    shareInfo.share_text = childObj.optString("text");
                    shareInfo.share_miniprogram_path = childObj.optString("path");
                    shareInfo.share_miniprogram_username = childObj.optString("username");

                    // Only for "wechat" entries, a flag value of "1" hides the moments or friends
                    // target. Any other present value shows it, and absent keys leave the
                    // defaults.
                    if ("wechat".equals(shareInfo.share_platform)) {
                        if (childObj.has("disabled_wechat_circle")) {
                            shareInfo.showWXCircle = !"1".equals(childObj.optString("disabled_wechat_circle"));
                        }
                        if (childObj.has("disabled_wechat_friends")) {
                            shareInfo.showWXFriend = !"1".equals(childObj.optString("disabled_wechat_friends"));
                        }
                    }
                }
                shareList.add(shareInfo);
            }
        }
        return shareList;
    }
}
