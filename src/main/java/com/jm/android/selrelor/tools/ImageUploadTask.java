/*
 * Runnable that uploads a list of image paths one by one through
 * MultipartUploadHelper.postMultipart, on the thread that runs it. The fields hold the image paths
 * (params), the server URL (name) and the plain form fields (files). Each path is posted as the
 * file part "FileContent", and each reply with code "0" adds a parsed JMUploadImageResponse to a
 * list. After the last image succeeds, loadSuccess receives the whole list; the first failure
 * calls loadFailure with that image's path and stops.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.selrelor.social.bean.SocialException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
final class ImageUploadTask implements Runnable {
    final List params;
    final String name;
    final Map files;
    final LoadCallback results;

    ImageUploadTask(List imageList, String serverUrl, Map postParams, LoadCallback callback) {
        params = imageList;
        name = serverUrl;
        files = postParams;
        results = callback;
    }

    @Override
    public void run() {
        // Clears the shared static flag so this request carries no Cookie header; the flag stays
        // false for later callers.
        MultipartUploadHelper.useCookies = false;
        List data = new ArrayList();
        int i = 0;
        while (i < params.size()) {
            Map map = new HashMap();
            String param = (String) params.get(i);
            map.put("FileContent", param);
            // Returns an empty string on any connection or I/O error, which takes the failure
            // branch below.
            String result = MultipartUploadHelper.postMultipart(name, files, map);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = NBSJSONObjectInstrumentation.init(result);
                    // Any code other than the exact string "0", including a missing one, counts as
                    // a failure.
                    if (!TextUtils.isEmpty(json.optString("code")) && json.optString("code").equals("0")) {
                        data.add(JSON.parseObject(json.optString("data"), JMUploadImageResponse.class));
                        // Fires only after the last index; an empty list never enters the loop, so
                        // neither callback runs.
                        if (i == params.size() + -1) {
                            results.loadSuccess(data);
                        }
                        i++;
                        continue;
                    } else {
                        SocialException e = new SocialException();
                        e.msg = "上传失败";
                        e.img_path = param;
                        MultipartUploadHelper.notifyFailure(results, e);
                    }
                } else {
                    SocialException e2 = new SocialException();
                    e2.msg = "上传失败";
                    e2.img_path = param;
                    MultipartUploadHelper.notifyFailure(results, e2);
                }
            } catch (JSONException ex) {
                SocialException e = new SocialException();
                e.msg = "数据解析失败";
                e.img_path = param;
                MultipartUploadHelper.notifyFailure(results, e);
            }
            // Reached only after a failure, so the remaining images are not tried.
            break;
        }
    }
}
