/*
 * Parses the delivery-method response: after the base parse it reads the "data" object, fills a
 * label with the service and shipping text, then builds one DeliveryMethod per entry of
 * "service_info". label and deliveryMethods stay null when "data" is missing, and the list also
 * stays null for an absent or empty array.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryMethodHandler extends BaseJsonData {

    public DeliveryMethodLabel label;
    public List<DeliveryMethod> deliveryMethods;


    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            JSONObject jsonData = object.optJSONObject("data");
            if (jsonData != null) {
                //服务、配送文案
                label =new DeliveryMethodLabel();
                label.parse(jsonData);

                //配送方式列表
                parseCountersInfo(jsonData);
            }
        }
    }

    private void parseCountersInfo(JSONObject jsonData) {
        if (jsonData.has("service_info")) {
            JSONArray jsonArrCounter = jsonData.optJSONArray("service_info");
            if (jsonArrCounter != null && jsonArrCounter.length() > 0) {
                int length = jsonArrCounter.length();
                deliveryMethods = new ArrayList<>();
                for (int i = 0; i < length; i++) {

                    // A slot that is not an object gives null here, so DeliveryMethod.parse leaves
                    // that entry's fields null, yet it is still added and the list length always
                    // equals the array length.
                    JSONObject jsonObject = jsonArrCounter.optJSONObject(i);
                    DeliveryMethod deliveryMethod = new DeliveryMethod();
                    deliveryMethod.parse(jsonObject);
                    deliveryMethods.add(deliveryMethod);

                }
            }
        }
    }
}
