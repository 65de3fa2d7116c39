/*
 * Parses a cancel-recommend response: after the base parse, fastjson maps the "data" string onto
 * CancelRecommendBean. A failure is only printed and leaves the previous bean in place.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CancelRecommendHandler extends BaseJsonData {

    private CancelRecommendBean bean;


    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        String data = object.optString("data");
        try {
            bean = JSON.parseObject(data, CancelRecommendBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CancelRecommendBean getBean() {
        return bean;
    }

    public void setBean(CancelRecommendBean bean) {
        this.bean = bean;
    }
}
