/*
 * Parses a lottery-check JSON reply into the LotteryAddressResponse held in responseData. The
 * top-level result, error and message go into its ResultData. Only when result is 1 and a "data"
 * object is present are the lottery fields copied, plus an address when "data" holds one. Callers
 * read the filled response through getResponseData after parse.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.LotteryInfo;
import com.jm.android.selrelor.response.LotteryAddressResponse;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CheckLotteryHandler extends BaseJsonData {
    /**
     * Created eagerly because parse writes into this object rather than building a new one, so a
     * response passed to the setter before parse receives the parsed values.
     */
    private LotteryAddressResponse responseData = new LotteryAddressResponse();
    
    @Override
    public void parse(JSONObject object) {
        if (object != null) {
            try {
                ResultData resultData = responseData.getResultData();
                int result = object.optInt("result");
                // optInt yields 0 when "result" is missing or not numeric, so the stored text is
                // then "0" and the data branch below is skipped.
                resultData.setResult("" + result);
                resultData.setError(object.optString("error"));
                String message = object.optString("message");
                // optString turns a JSON null into the text "null", which is mapped to an empty
                // message here.
                if ("null".equals(message)) {
                    message = "";
                }
                resultData.setMessage(message);
                if (result == 1) {
                    JSONObject dataJson = object.optJSONObject("data");
                    if (dataJson != null) {
                        LotteryInfo lottery = new LotteryInfo();
                        lottery.setAllowJoin(dataJson.optString("allow_join"));
                        lottery.setResult(dataJson.optString("result"));
                        lottery.setMobile(dataJson.optString("mobile"));
                        lottery.setMessage(dataJson.optString("message"));
                        JSONObject adsJsonObject = dataJson.optJSONObject("address");
                        // The lottery info is stored even when no address follows; the address is
                        // set only if "address" is an object.
                        responseData.setLotteryInfo(lottery);
                        if (adsJsonObject != null) {
                            AddressListHandler.Adds addressInfo = new AddressListHandler.Adds();
                            addressInfo.address_id = adsJsonObject.optString("address_id");
                            addressInfo.uid = adsJsonObject.optString("uid");
                            addressInfo.receiver_name = adsJsonObject.optString("receiver_name");
                            addressInfo.address = adsJsonObject.optString("address");
                            addressInfo.mobile = adsJsonObject.optString("mobile");
                            responseData.setAddressInfo(addressInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing is only printed, so the response can be left partly
                // filled.
                System.out.println(e.toString());
            }
        }
    }
    
    public LotteryAddressResponse getResponseData() {
        return responseData;
    }
    
    public void setResponseData(LotteryAddressResponse responseData) {
        this.responseData = responseData;
    }
}
