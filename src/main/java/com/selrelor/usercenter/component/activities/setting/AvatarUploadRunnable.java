/*
 * Uploads the chosen avatar file for the current user as a form post and reports the outcome to
 * PersonalCenterActivity through its handler. The run method builds a time-based token, posts the
 * file through the main pipe, and reads the code and message collected by the activity's
 * HttpPostHandler. It stores the text to show in activity.m_sMessage, then sends message 555 with
 * the large avatar URL, or 666 or 777, which PersonalCenterHandler turns into an avatar refresh or
 * a toast.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.callback.NetErrorCallback;
import com.jm.android.selrelor.baselib.util.Md5Utils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkRequest;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.R;

import java.util.HashMap;
import java.util.Map;

class AvatarUploadRunnable implements Runnable {

    final PersonalCenterActivity activity;
    final String photoPath;

    AvatarUploadRunnable(PersonalCenterActivity activity, String photoPath) {

        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public void run() {
        final String url = AppConfig.avatarUploadUrl;
        long dif = System.currentTimeMillis();
        // The same millisecond string is hashed into the token and sent as the time field, so both
        // come from this one value.
        String time = "" + dif;
        // token = md5(salt + md5(time) + uid)
        final String token = Md5Utils.md5("YOUR_TOKEN_SALT" + Md5Utils.md5(time) + activity.uid);
        Map<String, String> nvps = new HashMap<String, String>();
        nvps.put("uid", activity.uid);
        nvps.put("token", token);
        nvps.put("auth_user", "mobile");
        nvps.put("time", time);
        Map<String, String> jpgs = new HashMap<String, String>();
        jpgs.put("avatar", photoPath);
        // A fresh handler is made for each upload; its code, message and avatar fields are read
        // only after formUpload returns.
        final PersonalCenterActivity.HttpPostHandler mRspHandler = activity.new HttpPostHandler();
        final int res = PipeManager.get(MainPipe.class).formUpload(url, nvps, jpgs, mRspHandler);
        if (activity.mHandler != null && activity != null && !activity.isFinishing()) {
            if (res == 1) {
                if (mRspHandler.code.equals("10000")) {
                    // m_sMessage is written before the message is sent, because the handler reads
                    // it when it shows the toast.
                    activity.m_sMessage = !TextUtils.isEmpty(mRspHandler.message) ? mRspHandler.message : activity.getString(R.string.uc_notification_image_upload_success);
                    Message msg = activity.mHandler.obtainMessage(555);
                    msg.obj = mRspHandler.getAvatarLarge();
                    activity.mHandler.sendMessage(msg);
                } else {
                    activity.m_sMessage = !TextUtils.isEmpty(mRspHandler.message) ? mRspHandler.message : activity.getString(R.string.uc_notification_image_upload_fail);
                    activity.mHandler.sendEmptyMessage(666);
                }
            } else {
                // Any result other than 1 skips the response fields and gets its text from
                // NetworkRequest.buildErrorMessage.
                activity.m_sMessage = NetworkRequest.buildErrorMessage(res, new NetErrorCallback(activity, res, url));
                activity.mHandler.sendEmptyMessage(777);
            }
        }
    }
}
