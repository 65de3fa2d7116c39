/*
 * Receives the result of a QQ login through the Tencent IUiListener callback and forwards it for
 * account binding. onComplete passes only JSONObject results on. doComplete takes the openid and
 * access token, packs them with the app id into a new JSON string, and sends that string to
 * EXTLoginTool.getBindUser under the "qq" site. Errors and cancellation are ignored.
 */
package com.selrelor.login;

import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

@NBSInstrumented
public class BaseUiListener implements IUiListener {

    private Handler mHandler;
    private BaseActivity mContext;
    private boolean isInvokeCallback = true;
    private static final String TAG = "qq";

    public BaseUiListener() {
        isInvokeCallback = true;
    }

    public BaseUiListener(BaseActivity context, Handler handler) {
        isInvokeCallback = false;
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object arg0) {
        // Results of any other type are dropped and doComplete is not called.
        if (arg0 instanceof JSONObject)
            doComplete((JSONObject) arg0);
    }

    protected void doComplete(JSONObject values) {
        JSONObject obj = new JSONObject();
        String ext_info = "";
        try {
            obj.put("uid", values.optString("openid"));
            String token = values.optString("access_token");
            // Without an access token the response is only logged, and nothing is sent for
            // binding.
            if (TextUtils.isEmpty(token)) {
                LogManager.getInstance().logInfo(TAG, TAG + "第三方登陆失败:"
                        + (!(values instanceof JSONObject) ? values.toString()
                        : NBSJSONObjectInstrumentation.toString(values)));
                return;
            }
            obj.put("access_token", token);
            obj.put("appid", "YOUR_QQ_APP_ID");

            if (!(obj instanceof JSONObject)) {
                ext_info = obj.toString();
            } else {
                ext_info = NBSJSONObjectInstrumentation.toString(obj);
            }
        } catch (Exception e) {

        }

        // If a put throws, the exception is ignored and binding still runs with ext_info as it
        // stood, which is empty when the failure came before serialising.
        EXTLoginTool.getBindUser("qq", ext_info);
    }

}
