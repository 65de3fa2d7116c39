package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.util.log.DeprecatedLogger;
import com.jm.android.selrelor.usercenter.bean.MessageRedBean;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.uiwidget.PreferenceUtil;
import com.selrelor.uiwidget.messageredview.MessageRedCache;

public class MessageRedManager {

    private static boolean fetchInProgress = false;
    private static MessageRedCache messageRedCache = MessageRedCache.getInstance();

    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 隐藏消息红点
                case 11990:
                    messageRedCache.goneMessageView();
                    break;
                // 显示消息红点
                case 11991:
                    messageRedCache.showMessageView(SelreLorApplication.appContext);
                    break;
                // 延时获取消息红点
                case 11992:
                    Log.e("###", "DELAY_GET_MESSAGE_RED invoked");
                    fetchMessageRed();
                    break;
            }
        }
    };

    public static synchronized void scheduleDelayedFetch() {
        int delayedSeconds = (int) (Math.random() * (5 * 60));
        Log.e("###", "delayedSeconds = " + delayedSeconds);
        handler.removeMessages(11992);
        handler.sendEmptyMessageDelayed(11992, delayedSeconds * 1000);
    }

    public static synchronized void fetchMessageRed() {
        if (fetchInProgress) return;
        fetchInProgress = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchInProgress = false;
            }
        }, 2000L);

        if (NetworkUtils2.isNetworkAvailable(SelreLorApplication.appContext)) {
            if (!LoginChecker.isLogin(SelreLorApplication.appContext)) {
                handler.sendEmptyMessage(11990);
                return;
            }
            AccountApis.requestMessageRed(SelreLorApplication.appContext, new CommonRspHandler<MessageRedBean>() {
                @Override
                public void onResponse(MessageRedBean messageRedBean) {
                    if (messageRedBean != null) {
                        DeprecatedLogger.logError(messageRedBean.toString());
                        saveMessageRedToPrefs(messageRedBean);
                        cacheMessageRed(messageRedBean);
                        handler.sendEmptyMessage(11991);
                    }
                }

                @Override
                public void onError(NetError error) {
                }

                @Override
                public void onFail(BaseJsonData response) {
                }
            });
        }
    }

    private static void saveMessageRedToPrefs(MessageRedBean messageRedBean) {
        PreferenceUtil.getInstance(SelreLorApplication.appContext).setMessageCacheCount(messageRedBean.count);
        PreferenceUtil.getInstance(SelreLorApplication.appContext).setMessageCacheImportant(messageRedBean.is_important);
    }

    private static void cacheMessageRed(MessageRedBean messageRedBean) {
        MessageRedCache.getInstance().setCount(messageRedBean.count);
        MessageRedCache.getInstance().setIs_important(messageRedBean.is_important);
    }
}
