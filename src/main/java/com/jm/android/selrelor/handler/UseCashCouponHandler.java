/*
 * Fills a UseCashCouponResponse: the result code, error and message go into its ResultData. When
 * the result is 1, the data object's status, effect_method and msg become a UseCashCouponInfo.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.UseCashCouponInfo;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.selrelor.response.UseCashCouponResponse;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用现金券的Handler解析JSON数据
 */
public class UseCashCouponHandler implements JsonParser {

    /**
     * One response object per handler; parse changes its existing ResultData, and getResponse
     * returns the same object.
     */
    private UseCashCouponResponse cashCouponRequest = new UseCashCouponResponse();

    public UseCashCouponResponse getResponse() {
        return cashCouponRequest;
    }

    @Override
    public void parse(JSONArray jsonArray) {
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            ResultData resultData = cashCouponRequest.getResultData();
            int resultCode = json.optInt("result");
            // Stored as a string, for example 1 becomes "1" and a missing result becomes "0".
            resultData.setResult("" + resultCode);
            resultData.setError(json.optString("error"));
            String message = json.optString("message");
            if ("null".equals(message)) message = "";
            resultData.setMessage(message);
            // Only a result of 1 counts as success; otherwise, or when data is missing, the coupon
            // info keeps its previous value.
            if (resultCode == 1) {
                JSONObject dataJsonObject = json.optJSONObject("data");
                if (dataJsonObject != null) {
                    UseCashCouponInfo cashCouponInfo = new UseCashCouponInfo();
                    cashCouponInfo.setStatus(dataJsonObject.optString("status"));
                    cashCouponInfo.setEffectMethod(dataJsonObject.optString("effect_method"));
                    cashCouponInfo.setMsg(dataJsonObject.optString("msg"));
                    cashCouponRequest.setUseCashCoupon(cashCouponInfo);
                }
            }
        }
    }

}
