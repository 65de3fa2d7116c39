/*
 * Holds one banner entry: a picture when type is 0, otherwise a video whose author, follow and
 * praise details parseVideoInfo fills in from JSON. Praise and follow statuses start as "0" and
 * are later changed by the adapter's updatePraise and updateFollow.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;

import org.json.JSONObject;

public class BannerPicture {

    public String imageUrl;
    public int type = 0;//0：图片，其他：视频
    public String extraInfo;
    public String thumbUrl;

    public String praiseNum;
    public String praiseStatus = "0";
    public String coverUrl;
    public boolean isSpecialType = false;

    public String videoLabel;
    public String videoId;
    public String authorIconUrl;
    public String authorId;
    public String authorName;
    public String followStatus = "0";
    public String authorUrl;


    /**
     * Only keys present in the JSON overwrite fields, so a missing key keeps its default, such as
     * followStatus "0". Set type before calling, because isSpecialType is taken from it here and
     * is true only for type 2. A null object changes nothing.
     */
    public void parseVideoInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.has("short_video_id")) {
                videoId = jsonObject.optString("short_video_id");
            }
            if (jsonObject.has("anchor_id")) {
                authorId = jsonObject.optString("anchor_id");
            }
            if (jsonObject.has("anchor_icon")) {
                // anchor_icon maps size keys to URLs; BitmapUtils.findClosestSize picks the key
                // closest to the screen width, and that key selects the URL.
                JSONObject urlJsonDx = jsonObject.optJSONObject("anchor_icon");
                if (urlJsonDx != null) {
                    int closestSize = BitmapUtils.findClosestSize(urlJsonDx, DensityUtils.getScreenWidth());
                    authorIconUrl = urlJsonDx.optString(String.valueOf(closestSize));
                }
            }

            if (jsonObject.has("anchor_name")) {
                authorName = jsonObject.optString("anchor_name");
            }
            if (jsonObject.has("follow_status")) {
                followStatus = jsonObject.optString("follow_status");
            }
            if (jsonObject.has("praise_num")) {
                praiseNum = jsonObject.optString("praise_num");
            }
            if (jsonObject.has("praise_status")) {
                praiseStatus = jsonObject.optString("praise_status");
            }
            if (jsonObject.has("short_video_describe")) {
                videoLabel = jsonObject.optString("short_video_describe");
            }
            if (jsonObject.has("anchor_url")) {
                authorUrl = jsonObject.optString("anchor_url");
            }
            isSpecialType = (type == 2);
        }

    }

}
