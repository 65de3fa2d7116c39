/*
 * Parses a response whose "data" object holds a "token" field that is itself a JSON string, and
 * decodes it with fastjson into a TokenBean. A null response, a missing data object or an empty
 * token leaves tokenBean null, which getTokenBean then returns.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AntiFraudTokenRspHandler extends BaseJsonData {
    private AntiFraudTokenRsp.TokenBean tokenBean = null;

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        if (data == null) {
            return;
        }

        JSONObject obj = data.optJSONObject("data");
        if (obj == null) {
            return;
        }

        String token = obj.optString("token");
        if (!TextUtils.isEmpty(token)) {
            tokenBean = JSON.parseObject(token, AntiFraudTokenRsp.TokenBean.class);
        }
    }

    public AntiFraudTokenRsp.TokenBean getTokenBean() {
        return tokenBean;
    }
}
