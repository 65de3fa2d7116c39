/*
 * Holds settings for three pages read from one JSON object. fromJson on the outer config hands
 * each named sub-object to its own PageConfig, which then copies status, title, url and msg.
 */
package com.jm.android.selrelor.baselib.config.model;

import org.json.JSONObject;

/**
 * 发布配置
 */
public class PublishConfig {

    public PageConfig musicChoosePage = new PageConfig();
    public PageConfig publishEntrancePage = new PageConfig();
    public PageConfig videoPublishPage = new PageConfig();

    /**
     * A null json leaves all three pages as they were. A missing sub-object reaches
     * PageConfig.fromJson as null, so that page also stays unchanged.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            musicChoosePage.fromJson(json.optJSONObject("music_choose_page"));
            publishEntrancePage.fromJson(json.optJSONObject("publish_entrance_page"));
            videoPublishPage.fromJson(json.optJSONObject("video_publish_page"));
        }
    }

    public class PageConfig {

        public int status;

        public String title = "";
        public String url;
        public String msg;

        public void fromJson(JSONObject json) {
            if (json != null) {
                // optInt gives 0 and optString gives "" for a missing key. So an object with no
                // title still replaces the title with "".
                status = json.optInt("status");
                title = json.optString("title");
                url = json.optString("url");;
                msg = json.optString("msg");
            }
        }
    }

}
