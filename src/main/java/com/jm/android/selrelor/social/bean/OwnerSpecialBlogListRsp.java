/*
 * Response for one page of a user's posts, with a paging token in max.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

import org.json.JSONObject;

public class OwnerSpecialBlogListRsp extends BaseRsp {
    public String max;
    public List<SocialOwnerBlog> shows;

    @Override
    public void onParsed() {
        super.onParsed();

        if (shows != null) {
            for (SocialOwnerBlog show : shows) {
                try {
                    // major_pic arrives as JSON text whose url object is searched with
                    // findClosestSize for half the screen width, and the matching entry replaces
                    // the field. Any parse error is swallowed and leaves the field as received.
                    JSONObject jObj = new JSONObject(show.major_pic).optJSONObject("url");
                    if (jObj != null)
                        // 按半个屏幕宽度选取图片地址
                        show.major_pic = jObj.optString(String.valueOf(BitmapUtils.findClosestSize(jObj, DensityUtils.getScreenWidth() / 2)));
                } catch (Exception e) {
                }
            }
        }
    }
}
