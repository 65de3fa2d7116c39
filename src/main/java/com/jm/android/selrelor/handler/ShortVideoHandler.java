package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home short-video feed: the "data" object as a ShortVideoCardBean, with the card
 * and page the request was made for.
 */
public class ShortVideoHandler extends BaseJsonData {

    /**
     * Null until a parse succeeds.
     */
    public ShortVideoCardBean response;
    public HomeCard mCard;
    private int currentPage;

    @Override
    public void parse(JSONObject jData) {
        super.parse(jData);
        String data = jData.optString("data");
        try {
            response = JSON.parseObject(data, ShortVideoCardBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHomeCard(HomeCard homeCard) {
        this.mCard = homeCard;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The videos' ids joined with commas, skipping empty ones; "" for a null list.
     */
    public String getVideoIds(List<ShortVideoCardBean.ShortVideo> shortVideos) {
        List<String> ids = new ArrayList<>();
        if (shortVideos != null) {
            for (ShortVideoCardBean.ShortVideo shortVideo : shortVideos) {
                if (shortVideo != null && !TextUtils.isEmpty(shortVideo.videoId)) {
                    ids.add(shortVideo.videoId);
                }
            }
        }
        return TextUtils.join(",", ids);
    }
}
