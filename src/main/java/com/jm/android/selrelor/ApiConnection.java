package com.jm.android.selrelor;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.tools.SelreLorConnective;

import org.json.JSONObject;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * The old blocking account calls of the phone password reset (run them off the UI thread). Both
 * go to the password reset request (Account/ResetPassword): step 1 sends the account and has the
 * SMS code sent, step 2 sends the code with the new password. A request that fails answers with
 * its error code as status and the prompt for it.
 */
class ApiConnection {
    /** The use an SMS code is asked for: finding the password again. */
    static final String SMS_USE_FETCH_PASSWORD = "mobile_app_reset_password";

    private static final String RESET_PASSWORD = "Account/ResetPassword";

    static ServerData sendSmsCode(BaseJsonData handler, String mobile, String use) throws UnknownHostException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", mobile);
        params.put("step", "1");
        params.put("from", use);
        return post(params, handler);
    }

    static ServerData resetPassword(JsonParser handler, String mobile, String password, String code)
            throws UnknownHostException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", mobile);
        params.put("step", "2");
        params.put("mobilecode", code);
        params.put("password", password);
        params.put("from", SMS_USE_FETCH_PASSWORD);
        return post(params, handler);
    }

    private static ServerData post(Map<String, String> params, Object handler) {
        Answer answer = new Answer(handler);
        int ret = HttpRequestHelper.postJsonWithPrefix(AppContextHolder.getApplicationContext(),
                ServerUrls.h2PsApiDefaultUrl, RESET_PASSWORD, params, "", answer).getRetCode();
        if (ret != 1 || answer.serverData == null) {
            ServerData failed = new ServerData();
            failed.status = String.valueOf(ret);
            failed.userMsg = SelreLorConnective.getPromptMsg(ret);
            return failed;
        }
        return answer.serverData;
    }

    /** Reads the answer into ServerData and hands it on to the caller's handler. */
    private static class Answer extends BaseJsonData {
        final Object handler;
        ServerData serverData;

        Answer(Object handler) {
            this.handler = handler;
        }

        @Override
        public void parse(JSONObject object) {
            super.parse(object);
            ServerData data = new ServerData();
            data.status = object.optString("code");
            data.userMsg = object.optString("message");
            JSONObject body = object.optJSONObject("data");
            if (body != null) {
                data.data = new ServerData.Data();
                data.data.noteThresholdTimes = body.optString("note_threshold_times");
            }
            serverData = data;
            if (handler instanceof JsonParser) {
                ((JsonParser) handler).parse(object);
            } else if (handler instanceof BaseJsonData) {
                ((BaseJsonData) handler).parse(object);
            }
        }
    }
}
