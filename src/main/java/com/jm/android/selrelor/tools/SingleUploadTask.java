/*
 * Runnable that posts one multipart form without cookies and reports to a LoadCallback. The fields
 * hold the URL (data), the plain form fields (params) and the file map (post). A reply with code
 * "0" yields a parsed JMUploadImageResponse passed to loadSuccess; every other outcome passes a
 * SocialException with a message to loadFailure, so exactly one callback runs.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.selrelor.social.bean.SocialException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
final class SingleUploadTask implements Runnable {
    final String data;
    final Map params;
    final Map post;
    final LoadCallback callback;

    SingleUploadTask(String serverUrl, Map postParams, Map files, LoadCallback callback) {
        data = serverUrl;
        params = postParams;
        post = files;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Clears the shared static flag for this and later requests.
        MultipartUploadHelper.useCookies = false;
        String result = MultipartUploadHelper.postMultipart(data, params, post);
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = NBSJSONObjectInstrumentation.init(result);
                if (!TextUtils.isEmpty(json.optString("code")) && json.optString("code").equals("0")) {
                    JMUploadImageResponse responseBase = JSON.parseObject(json.optString("data"), JMUploadImageResponse.class);
                    // The return keeps the failure call below from running after a success.
                    callback.loadSuccess(responseBase);
                    return;
                }
                // Reached when the reply parses but its code is missing or not "0".
                SocialException e = new SocialException();
                e.msg = "上传失败";
                callback.loadFailure(e);
            } else {
                // An empty result also covers any exception inside postMultipart, which returns ""
                // in that case.
                SocialException e2 = new SocialException();
                e2.msg = "上传失败";
                callback.loadFailure(e2);
            }
        } catch (JSONException ex) {
            // The reply was not a valid JSON object.
            SocialException e = new SocialException();
            e.msg = "数据解析失败";
            callback.loadFailure(e);
        }
    }
}
