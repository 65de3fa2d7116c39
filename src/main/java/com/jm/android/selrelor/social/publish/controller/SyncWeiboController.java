/*
 * Shares the text of a VideoSyncInfo through WeiboAuthHelper and, when that share fails, opens
 * SynWeiboFailActivity. A successful share only shows a toast. On failure the error is logged and
 * its message is parsed as JSON to read an error_code. Three listed codes post handler message 2,
 * which opens the fail screen with token set to true. Any other failure posts message 1, which
 * opens it with token set to false.
 */
package com.jm.android.selrelor.social.publish.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.activity.SynWeiboFailActivity;
import com.jm.android.selrelor.social.bean.VideoSyncInfo;
import com.jm.android.selrelor.social.utils.WeiboAuthHelper;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

/**
 *
 *  同步微博的类
 *
 */

public class SyncWeiboController {
    private VideoSyncInfo syncInfo;
    private final String tag = "SyncVideoWeiBoController";
    /**
     * A Handler built without a Looper uses the looper of the thread that constructs the
     * controller, so fail-screen launches run there and not on the SDK callback thread. Messages
     * other than 1 and 2 are consumed and ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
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

    //微博异步参数
    public SyncWeiboController(VideoSyncInfo weibo_async_info) {
        this.syncInfo = weibo_async_info;
    }

    /**
     * Does nothing if syncInfo is null. Otherwise the share runs asynchronously and its result
     * arrives through the listener below.
     */
    public void syncWeibo() {
        if (syncInfo != null) {
            ToastHelper.show(SelreLorApplication.appContext, "正在同步微博");
            WeiboAuthHelper.getInstance(SelreLorApplication.appContext).shareText(syncInfo.text, new RequestListener() {
                @Override
                public void onComplete(String s) {
                    ToastHelper.show(SelreLorApplication.appContext, "同步微博完成");
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    handleWeiboError(e);
                }
            });
        }
    }

    private void openFailActivity(boolean isToken) {
        Intent intent = new Intent(SelreLorApplication.appContext, SynWeiboFailActivity.class);
        // The context is the application context, not an Activity, and Android requires NEW_TASK
        // to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("token", isToken);
        intent.putExtra("isVideo", true);
        intent.putExtra("bean", syncInfo);
        SelreLorApplication.appContext.startActivity(intent);
    }

    /**
     * A null exception skips parsing and goes straight to the generic failure. When
     * handleErrorCode has already posted message 2, the early return keeps message 1 from also
     * being posted.
     */
    private void handleWeiboError(WeiboException e) {
        if (e != null) {
            SelreLorLogManager.getInstance().logInfo(tag, e.getMessage());
            if (handleErrorCode(e.getMessage())) {
                return;
            }
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * For {"error_code":21327} the flag is set, message 2 is posted and the method returns true. A
     * message that isn't JSON throws, is caught, and returns false. A missing key makes optInt
     * return 0, which falls to default.
     */
    private boolean handleErrorCode(String errorMsg) {
        boolean isTokenOutOfDate = false;
        if (!TextUtils.isEmpty(errorMsg)) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(errorMsg);
                int errorCode = json.optInt("error_code");
                switch (errorCode) {
                    case 21327:
                        isTokenOutOfDate = true;
                        break;
                    case 10014:
                        isTokenOutOfDate = true;
                        break;
                    case 21332:
                        isTokenOutOfDate = true;
                        break;
                    default:
                        isTokenOutOfDate = false;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isTokenOutOfDate) {
            handler.sendEmptyMessage(2);
        }
        return isTokenOutOfDate;
    }
}
