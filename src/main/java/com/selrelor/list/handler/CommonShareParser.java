/*
 * Converts a JSON array of share entries into ShareInfo objects, one per array position, with the
 * share image chosen for the current screen width. The returned list is never null: a null or
 * empty array gives an empty list.
 */
package com.selrelor.list.handler;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonShareParser {

    public static List<ShareInfo> parser(JSONArray jsonArray) {
        List<ShareInfo> shareList = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ShareInfo shareInfo = new ShareInfo();
                // A non-object element still adds an empty ShareInfo, so list positions match the
                // array.
                JSONObject childObj = jsonArray.optJSONObject(i);

                if (childObj != null) {
                    shareInfo.share_platform = childObj.optString("platform");
                    shareInfo.share_link = childObj.optString("link");

                    JSONObject image_urlObj = childObj.optJSONObject("image_url_set");
                    if (image_urlObj != null) {
                        // A nested url object is preferred; otherwise the size keys are read from
                        // image_url_set directly.
                        JSONObject urlObj = image_urlObj.optJSONObject("url");

                        if (urlObj != null) {
                            shareInfo.share_image_url_set = urlObj.optString(String.valueOf(IconSizeUtils.findClosestSize(urlObj, ScreenUtils.getScreenWidth())));
                        } else {
                            shareInfo.share_image_url_set = image_urlObj.optString(String.valueOf(IconSizeUtils.findClosestSize(image_urlObj, ScreenUtils.getScreenWidth())));
                        }
                    }

                    shareInfo.share_title = childObj.optString("title");
                    shareInfo.share_text = childObj.optString("text");
                }

                shareList.add(shareInfo);
            }
        }

        return shareList;
    }
}
