/*
 * Receives the reply for one image upload and appends the returned pic_id to the draft. When the
 * number of collected ids equals the number of picture paths, it posts WHAL_UPLOAD_IMAGES_COMPLETE
 * so the controller sends the status. A token error, a missing pic_id, bad JSON or an SDK
 * exception sets the task's cancelled flag, which stops PicUploadTask from starting later uploads.
 * Every one of these except the token case posts WHAL_POST_FAILED; the token case is reported by
 * checkTokenError itself.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
class PicUploadListener implements RequestListener {
    final PicUploadTask task;

    PicUploadListener(PicUploadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(String msg) {
        if (task.controller.checkTokenError(msg)) {
            task.cancelled = true;
        } else {
            try {
                ToolsBaseHelper.log("SynWeiboController", "uploadPic：" + msg);

                JSONObject json = NBSJSONObjectInstrumentation.init(msg);
                String picId = json.optString("pic_id");
                if (TextUtils.isEmpty(picId)) {
                    ToolsBaseHelper.log("SynWeiboController", "picId is null");
                    task.cancelled = true;
                    task.controller.handler.sendEmptyMessage(SynWeiboMessageCallback
                            .WHAL_POST_FAILED);
                } else {
                    // Ids are appended in reply order, and only the count decides completion; for
                    // example, with 3 paths the third stored id sends the message.
                    task.controller.draft.uploadedPicIds.add(picId);
                    if (task.controller.draft.uploadedPicIds.size() == task.controller.draft
                            .picPaths.size()) {
                        task.controller.handler.sendEmptyMessage(SynWeiboMessageCallback
                                .WHAL_UPLOAD_IMAGES_COMPLETE);
                    }
                }
            } catch (JSONException e) {
                task.cancelled = true;
                e.printStackTrace();
                task.controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        task.cancelled = true;
        e.printStackTrace();
        task.controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
    }
}
