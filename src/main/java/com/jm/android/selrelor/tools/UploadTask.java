/*
 * Uploads the cropped avatar in the background. It signs the request with a time-based token,
 * posts the file as the multipart field avatar, and maps the outcome to one of three handler
 * codes. Before each post it stores user-facing text in owner.message, so the text is in place
 * when UploadHandler runs.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.digest.Md5Util;
import com.jm.android.selrelor.statistics.StatSender;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class UploadTask implements Runnable {
    final AvatarUploader owner;
    final String avatarPath;

    UploadTask(AvatarUploader owner, String avatarPath) {
        this.owner = owner;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        String uri = AppConfig.AVATAR_UPLOAD_URL;
        // Current time in milliseconds as text; it is sent as time and also hashed into the token,
        // so the token differs between requests.
        String parameter = System.currentTimeMillis() + "";
        // token = md5(fixed prefix + md5(time) + uid); the uid and time are sent in the same
        // request.
        String token = Md5Util.md5Hex("YOUR_UPLOAD_TOKEN_SALT" + Md5Util.md5Hex(parameter) + owner.userId);
        Map<String, String> params = new HashMap<>();
        params.put("uid", owner.userId);
        params.put("token", token);
        params.put("auth_user", "mobile");
        params.put("time", parameter);
        Map<String, String> files = new HashMap<>();
        files.put("avatar", avatarPath);
        AvatarUploader.UploadResponse res = owner.new UploadResponse();
        // A return of 1 is treated as a completed exchange whose body filled res; any other value
        // is passed to buildErrorMessage as an error code.
        int responseCode = MultipartUploadHelper.postAndParse(uri, params, files, res);

        // When the activity is finishing nothing is posted, so the progress dialog and listener
        // are left untouched.
        if (owner.handler == null || owner.activity == null || owner.activity.isFinishing()) {
            return;
        }

        if (responseCode == 1) {
            // Only code "10000" counts as success; an empty server message falls back to a fixed
            // text.
            if (res.code.equals("10000")) {
                owner.message = TextUtils.isEmpty(res.message) ? "上传成功" : res.message;
                owner.handler.sendEmptyMessage(555);
            } else {
                owner.message = TextUtils.isEmpty(res.message) ? "上传失败" : res.message;
                owner.handler.sendEmptyMessage(666);
            }
        } else {
            owner.message = NetworkRequest.buildErrorMessage(responseCode, new StatSender(owner.activity, responseCode, uri));
            owner.handler.sendEmptyMessage(777);
        }
    }
}
