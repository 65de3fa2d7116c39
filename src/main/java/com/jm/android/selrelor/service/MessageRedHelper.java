package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.util.log.LogUtils2;
import com.jm.android.selrelor.usercenter.bean.MessageRedBean;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.uiwidget.PreferenceUtil;
import com.selrelor.uiwidget.messageredview.MessageRedCache;

public class MessageRedHelper {

    static boolean isFetching = false;
    static MessageRedCache messageRedCache = MessageRedCache.getInstance();
    static Handler handler = new MessageRedHandler(Looper.getMainLooper());

    public synchronized static void scheduleDelayedFetch() {
        int delayedSeconds = (int) (Math.random() * 300.0);
        Log.e("###", "delayedSeconds = " + delayedSeconds);
        // 11992: delayed fetch of the message red dot
        handler.removeMessages(11992);
        handler.sendEmptyMessageDelayed(11992, delayedSeconds * 1000);
    }

    public synchronized static void fetchMessageRed() {
        if (isFetching) {
            return;
        }
        // 防止重复请求
        isFetching = true;
        handler.postDelayed(new ResetFlagTask(), 2000);

        if (!LoginHelper.isNetworkAvailable(SelreLorApplication.appContext)) {
            return;
        }

        if (!LoginChecker.isLogin(SelreLorApplication.appContext)) {
            // 11990: hide the message red dot
            handler.sendEmptyMessage(11990);
            return;
        }

        UserApis.loadCommunityMessages(SelreLorApplication.appContext, new CommonRspHandler<MessageRedBean>() {
            @Override
            public void onResponse(MessageRedBean message) {
                if (message != null) {
                    LogUtils2.error(message.toString());
                    saveToPreferences(message);
                    saveToCache(message);
                    // 11991: show the message red dot
                    handler.sendEmptyMessage(11991);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {

            }

            @Override
            public void onFail(ApiResponse2 rsp) {

            }
        });
    }

    static void saveToPreferences(MessageRedBean message) {
        PreferenceUtil.getInstance(SelreLorApplication.appContext).setMessageCacheCount(message.count);
        PreferenceUtil.getInstance(SelreLorApplication.appContext).setMessageCacheImportant(message.is_important);
    }

    static void saveToCache(MessageRedBean message) {
        MessageRedCache.getInstance().setCount(message.count);
        MessageRedCache.getInstance().setIs_important(message.is_important);
    }

}
