package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/***
 * @description: 地址 Handler
 */

public class AddressUpdateHandler extends BaseJsonData {
    public int result = 0;
    public String needUpdate = "";
    public String latest_ts;
    public String client_ts = "";
    /**
     * These defaults last only until a parse that finds data. After it they hold the server
     * values, which are empty when a key is absent.
     */
    public String idontknowcode = "000";
    public String idontknowtext = "我不知道";

    public String repo_url = "";
    public String md5 = "";
    public String addr_missed_text;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        if (jsonObj != null) {
            JSONObject object = jsonObj.optJSONObject("data");
            if (object == null) {
                return;
            }
            needUpdate = object.optString("need_update");
            latest_ts = object.optString("latest_ts");
            client_ts = object.optString("client_ts");
            idontknowcode = object.optString("idontknowcode");
            idontknowtext = object.optString("idontknowtext");

            repo_url = object.optString("repo_url");
            md5 = object.optString("md5");
            addr_missed_text = object.optString("addr_missed_text");
            // result becomes 1 as soon as data has been read, whatever need_update says.
            result = 1;
        }
    }


}
