/*
 * Uploads one image file from a fixed path on external storage to the upload host and logs what
 * comes back. run blocks on LoginHelper.uploadFile, which uses the activity's context and returns
 * the response body as a string. That body counts as a success only when its code is 0 and its
 * body object's type is 200.
 */
package com.jm.android.jmchat.providers;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class UploadTestTask implements Runnable {
    final TestMqttProviderActivity activity;

    UploadTestTask(TestMqttProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        HashMap files = new HashMap();
        File file = new File("/sdcard/selrelor_csphoto_1488285296993.jpg");
        // A missing file is logged, and the method ends without sending any request.
        if(!file.exists()) {
            Log.e("TestProviderActivity", "testUpload()...file is null");
        } else {
            files.put("file", file);
            Log.i("TestProviderActivity", "testUpload()...");
            String json = LoginHelper.uploadFile(this.activity.context, AppConfig.uploadHost + "api/file/upload", (Map)null, (Map)files, "image/*");
            Log.i("TestProviderActivity", "testUpload()...josn:" + json);
            // An empty or null response skips parsing and ends silently.
            if(!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                    // Any outcome other than the success log ends without a result; only a JSON
                    // parse error is logged.
                    if(jsonObject != null && jsonObject.optInt("code") == 0) {
                        JSONObject jsonBody = jsonObject.optJSONObject("body");
                        if(200 == jsonBody.optInt("type")) {
                            Log.i("TestProviderActivity", "testUpload()...success");
                            return;
                        }
                    }
                } catch (JSONException e) {
                    Log.e("TestProviderActivity", "uploadLogToLive()..." + e);
                }

            }
        }
    }
}
