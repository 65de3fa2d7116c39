/*
 * Posts a video's syncInfo.text to Sina Weibo and, when that fails, opens SynWeiboFailActivity.
 * Errors are classified in handleWeiboError: an error whose message is JSON with error_code 21327,
 * 10014 or 21332 sends handler message 2, opening the screen with token set true; any other error,
 * including a null exception or a message that is not JSON, sends message 1 with token false.
 */
package com.jm.android.selrelor.social.publish.weibo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.activity.SynWeiboFailActivity;
import com.jm.android.selrelor.social.bean.VideoSyncInfo;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.jumeisdk.LogManager;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class SyncVideoWeiboController {
    private final String TAG = "SyncVideoWeiBoController";
    private Handler handler;
    private VideoSyncInfo syncInfo;

    public SyncVideoWeiboController(VideoSyncInfo weibo_async_info) {
        // A Handler created without a Looper binds to the constructing thread's looper, so the
        // fail screen is started from that thread's message queue.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        openFailActivity(false);
                        break;
                    case 2:
                        openFailActivity(true);
                        break;
                }
                return true;
            }
        });
        syncInfo = weibo_async_info;
    }

    public void syncVideo() {
        // A null syncInfo makes syncVideo do nothing, with no toast.
        if (syncInfo != null) {
            ToastTools.showToast(SelreLorApplication.appContext, "正在同步微博");
            SinaWeiboUtil.getInstance(SelreLorApplication.appContext).update(syncInfo.text, "", "", new RequestListener() {
                @Override
                public void onComplete(String s) {
                    ToastTools.showToast(SelreLorApplication.appContext, "同步微博完成");
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    handleWeiboError(e);
                }
            });
        }
    }

    private void openFailActivity(boolean isTokenExpired) {
        Intent intent = new Intent(SelreLorApplication.appContext, SynWeiboFailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("token", isTokenExpired);
        intent.putExtra("isVideo", true);
        intent.putExtra("bean", syncInfo);
        SelreLorApplication.appContext.startActivity(intent);
    }

    private void handleWeiboError(WeiboException e) {
        if (e != null) {
            LogManager.getInstance().logInfo(TAG, e.getMessage());
            boolean isTokenError = isExpiredError(e.getMessage());
            if (isTokenError) {
                // Returning here avoids a second message: isExpiredError has already sent message
                // 2 for a token error.
                return;
            }
        }
        handler.sendEmptyMessage(1);
    }

    private boolean isExpiredError(String message) {
        boolean result = false;
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject json = new JSONObject(message);
                int code = json.optInt("error_code");
                // For example, a message of {"error_code":10014} yields code 10014, so result is
                // true; a JSON parse failure is caught and leaves result false.
                if (code == 21327 || code == 10014 || code == 21332) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result) {
            handler.sendEmptyMessage(2);
        }
        return result;
    }
}
