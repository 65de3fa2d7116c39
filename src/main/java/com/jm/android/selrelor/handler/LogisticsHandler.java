/*
 * Parses a shipment-tracking response into a list of tracking entries plus the carrier's tracking
 * number, phone, website, name and two display texts. The three blocks under data (shipping_info,
 * logistic_info and contrail) are read independently, so a missing block only leaves its own
 * fields unset. Nothing is reset before parsing, so fields not found keep their prior values.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsHandler extends BaseJsonData {
    public ArrayList<Logistics> logisticsList;
    public String logistic_track_no;//物流运单号
    public String mobile;//物流公司电话
    public String web;//物流公司官网
    public String name;//物流公司名称
    public String order_contrail;//订单任何状态下的“查看物流”返回显示的文描
    public String show_contrail;//商品状态为已发货的时候，订单列表“已发货”详情页面的“查看物流”返回显示的文描
    private JSONObject obj;
    private JSONArray array;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response != null) {
            JSONObject jsonObj = response.optJSONObject("data");
            if (jsonObj != null) {
                JSONArray jsonArray = jsonObj.optJSONArray("shipping_info");
                // When shipping_info is empty or absent, logisticsList is not created and stays
                // null on a fresh instance.
                if (jsonArray != null && jsonArray.length() > 0) {
                    logisticsList = new ArrayList<Logistics>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Logistics logistics = new Logistics();
                        logistics.time = jsonArray.optJSONObject(i).optString("time");
                        logistics.msg = jsonArray.optJSONObject(i).optString("msg");
                        logistics.location = jsonArray.optJSONObject(i).optString("location");
                        // Entries whose time or msg is blank after trimming are dropped, while
                        // location may be empty. For example, {time:" ", msg:"Shipped"} is
                        // skipped.
                        if (!logistics.time.trim().equals("") && !logistics.msg.trim().equals("")) {
                            logisticsList.add(logistics);
                        }
                    }
                }
                JSONObject logisticInfoObj = jsonObj.optJSONObject("logistic_info");
                if (logisticInfoObj != null) {
                    logistic_track_no = logisticInfoObj.optString("logistic_track_no");
                    // The JSON key is phone, but the value is stored in mobile.
                    mobile = logisticInfoObj.optString("phone");
                    web = logisticInfoObj.optString("web");
                    name = logisticInfoObj.optString("name");
                }
                JSONObject contrailObj = jsonObj.optJSONObject("contrail");
                if (contrailObj != null) {
                    // The show text is for the shipped-goods detail page and the order text is for
                    // any order state, matching the field notes above.
                    show_contrail = contrailObj.optString("show");
                    order_contrail = contrailObj.optString("order");
                }
            }
        }
    }

    public static class Logistics {
        public String time;//时间
        public String msg;//描述
        public String location;//位置
    }
}
