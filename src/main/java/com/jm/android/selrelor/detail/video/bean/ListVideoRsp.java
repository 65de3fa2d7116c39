/*
 * Response for a page of videos: the shows list plus the max value returned by the server. After
 * parsing, each video's major_pic, which arrives as JSON text holding a "url" object of sized
 * image links, is replaced by the single link whose key BitmapUtils.findClosestSize picks for half
 * the screen width.
 */
package com.jm.android.selrelor.detail.video.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

import org.json.JSONObject;

public class ListVideoRsp extends BaseRsp {
    public List<LiveVideo> shows;
    public String max;

    //根据服务端图片下载的最优适配
    @Override
    public void onParsed() {
        super.onParsed();
        if (shows != null) {
            for (LiveVideo video : shows) {
                try {
                    // A major_pic that is null or not JSON throws here and the catch below leaves
                    // it unchanged, so one bad entry never stops the loop.
                    JSONObject picJsonObj = new JSONObject(video.major_pic).optJSONObject("url");
                    if (picJsonObj != null) {
                        // The chosen size comes back as a number and is turned into a string to
                        // look up its key, so with a screen 1080 wide the target passed in is 540.
                        video.major_pic = picJsonObj.optString(String.valueOf(BitmapUtils.findClosestSize(picJsonObj, DensityUtils.getScreenWidth() / 2)));
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }
}
