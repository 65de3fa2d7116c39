package com.selrelor.usercenter.component.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.log.JmLog;
import com.selrelor.uiwidget.PreferenceUtil;
import com.selrelor.uiwidget.messageredview.MessageRedCache;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.MessageRedBean;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

public class MessageRedService {
    /**
     * Message codes for the handler below. They only need to be distinct from each other.
     */
    private static final int DELAY_GET_MESSAGE_RED = 11992;
    private static final int GONE_MESSAGE_RED = 11990;
    private static final int SHOW_MESSAGE_RED = 11991;

    private static boolean isLoading = false;

    private static MessageRedCache messageRedCache = MessageRedCache.getInstance();

    /**
     * Bound to the main looper, so badge view updates run on the UI thread whichever thread sends
     * the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MESSAGE_RED:
                    messageRedCache.showMessageView(AppContextHolder.getApplicationContext());
                    break;
                case GONE_MESSAGE_RED:
                    messageRedCache.goneMessageView();
                    break;
                case DELAY_GET_MESSAGE_RED:
                    Log.e("###", "DELAY_GET_MESSAGE_RED invoked");
                    getMessageRed();
                    break;
            }
        }
    };

    /**
     * Waits a random 0 to 299 whole seconds. Removing any pending message first keeps at most one
     * delayed fetch queued, so repeated calls restart the wait.
     */
    public static synchronized void getDelayedMessageRed() {
        int delayedSeconds = (int) (300 * Math.random());
        Log.e("###", "delayedSeconds = " + delayedSeconds);
        handler.removeMessages(DELAY_GET_MESSAGE_RED);
        handler.sendEmptyMessageDelayed(DELAY_GET_MESSAGE_RED, delayedSeconds * 1000);
    }

    /**
     * Calls within 2 seconds of an accepted call are dropped. The flag is cleared by the timer
     * below, not by the response, so a slow response can still overlap the next request.
     */
    public static synchronized void getMessageRed() {
        if(isLoading) {
            return;
        } else {
            isLoading = true;
        }

        //重置Loading标志
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
            }
        }, 2000);

        // The reset above is posted before these checks, so the early returns still reopen the
        // gate after 2 seconds.
        if (!NetworkUtils2.isNetworkAvailable(AppContextHolder.getApplicationContext())) {
            return;
        }

        // A logged-out user gets the badge hidden instead of a request.
        if (!UserUtil.isLogin(AppContextHolder.getApplicationContext())) {
            handler.sendEmptyMessage(GONE_MESSAGE_RED);
            return;
        }

        UCApis.homeGetMessageRed(AppContextHolder.getApplicationContext(), new CommonRspHandler<MessageRedBean>() {
            @Override
            public void onFail(BaseJsonData response) {

            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onResponse(MessageRedBean messageRedBean) {
                if (messageRedBean == null) {
                    return;
                }

                JmLog.verbose(messageRedBean.toString());
                // Preferences and the in-memory cache are both updated before SHOW is queued, so
                // the view reads the new count. Failures and errors leave the badge unchanged.
                saveLocalData(messageRedBean);

                updateMessageRedCache(messageRedBean);
                handler.sendEmptyMessage(SHOW_MESSAGE_RED);
            }
        });
    }

    private static void saveLocalData(MessageRedBean messageRedBean) {
        PreferenceUtil.getInstance(AppContextHolder.getApplicationContext()).setMessageCacheCount(messageRedBean.count);
        PreferenceUtil.getInstance(AppContextHolder.getApplicationContext()).setMessageCacheImportant(messageRedBean.is_important);
    }

    private static void updateMessageRedCache(MessageRedBean messageRedBean) {
        MessageRedCache.getInstance().setCount(messageRedBean.count);
        MessageRedCache.getInstance().setIs_important(messageRedBean.is_important);
    }
}
