/*
 * Describes one image or video cover, with large and small URLs, a link, video data and a display
 * size. parse fills the URLs through fallbacks, and flags count as true only for the string "1".
 */
package com.selrelor.tiezi.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.selrelor.uiwidget.lang.ViewSize;

import org.json.JSONObject;

public class TieziImage implements IParser {
    public String imageLarge;
    public String imageSmall;
    public String videoUrl;
    public String showId;
    public String scheme;
    public ViewSize viewSize = new ViewSize();

    public boolean is_video;
    public String play_time;
    public boolean isAutoPlay;

    @Override
    public void parse(JSONObject data) {
        // The large_img key is preferred, and url is used when it is absent.
        if (data.has("large_img")) {
            imageLarge = NetParseHelper.getString(data, "large_img");
        } else {
            imageLarge = NetParseHelper.getString(data, "url");
        }

        // When small_img is absent, the small URL copies the large one.
        if (data.has("small_img")) {
            imageSmall = NetParseHelper.getString(data, "small_img");
        } else {
            imageSmall = imageLarge;
        }

        // Used only if no large URL was found and cover_url exists. The cover then replaces both
        // URLs, including a small_img value read just above.
        if (TextUtils.isEmpty(imageLarge) && data.has("cover_url")) {
            JSONObject coverObj = NetParseHelper.getJSONObject(data, "cover_url");
            imageLarge = NetParseHelper.getStringByDefaultKey(coverObj);
            imageSmall = imageLarge;
        }

        scheme = NetParseHelper.getString(data, "scheme");

        // Only the exact string "1" sets is_video or isAutoPlay; anything else, including a
        // missing key, gives false.
        is_video = "1".equals(NetParseHelper.getString(data, "is_video"));

        play_time = NetParseHelper.getString(data, "play_time");

        videoUrl = NetParseHelper.getString(data, "video_url");

        isAutoPlay = "1".equals(NetParseHelper.getString(data, "is_auto_play"));

        // Width and height are read as ints here, whereas Tiezi.optImage reads them as floats.
        viewSize.width = NetParseHelper.getInt(data, "width");
        viewSize.height = NetParseHelper.getInt(data, "height");
    }

}
