/*
 * Reads the result of a gift confirmation from the "data" object into three public fields. With no
 * "data", both ints stay 0, which matches a failed add with no page refresh.
 */
package com.selrelor.list.search.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class GiftConfirmHandler extends BaseJsonData {
    public int n_succeed;//0-添加失败 1-添加成功
    public String tip;//提示成功文案
    public int refresh;//1-刷新页面，获取最新商品数据

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj!=null){
            JSONObject objectData=obj.optJSONObject("data");
            if (objectData!=null){
                n_succeed=objectData.optInt("n_succeed");
                tip=objectData.optString("tip");
                refresh=objectData.optInt("refresh");
            }
        }

    }
}
