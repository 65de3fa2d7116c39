/*
 * Fills a DanmuBean from a JSON response after the base class parse: status comes from "data",
 * per-page int settings from "data.page", and danmu entries (avatar, time, title) from
 * "data.list". The bean is assigned before its parts are read, so an exception part way through is
 * printed and leaves a partly filled bean rather than null.
 */
package com.jm.android.selrelor.danmu;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanmuBeanHanlder extends BaseJsonData {
    public DanmuBean danmuBean;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        // Without a "data" object, danmuBean is left untouched.
        JSONObject jo = jsonObject.optJSONObject("data");
        if (jo != null) {
            try {
                danmuBean = new DanmuBean();
                danmuBean.status = jo.optInt("status");
                JSONObject jo2 = jo.optJSONObject("page");
                danmuBean.page = new DanmuBean.Page();
                // If "page" is absent, jo2 is null and this throws; the catch below then leaves
                // page with all zeros and list null.
                danmuBean.page.follow = jo2.optInt("follow");
                danmuBean.page.temai = jo2.optInt("temai");
                danmuBean.page.video = jo2.optInt("video");
                danmuBean.page.search = jo2.optInt("search");
                danmuBean.page.detail = jo2.optInt("detail");
                danmuBean.page.videoDetail = jo2.optInt("video_detail");
                danmuBean.page.user = jo2.optInt("user");
                danmuBean.page.cart = jo2.optInt("cart");
                danmuBean.page.tieziDetail = jo2.optInt("tiezi_detail");
                danmuBean.page.owner = jo2.optInt("owner");
                danmuBean.page.order = jo2.optInt("order");
                danmuBean.list = new ArrayList<>();
                JSONArray ja = jo.optJSONArray("list");
                // An absent "list" likewise throws here and leaves an empty list; absent keys
                // inside an entry become "" or 0.
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject j = ja.optJSONObject(i);
                    DanmuBean.Danmu danmu = new DanmuBean.Danmu();
                    danmu.avatar = j.optString("avatar");
                    danmu.time = j.optLong("time");
                    danmu.title = j.optString("title");
                    danmuBean.list.add(danmu);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
