package com.jm.android.selrelor.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

/**
 * Requests cart/sign.json for an order on a worker thread (CartSignLoader$1) and hands the
 * outcome to a SignListener on the main thread.
 */
public class CartSignLoader {

    public interface SignListener {
        /**
         * @param signed whether the response carried sign data
         */
        void onSuccess(int responseCode, Boolean signed);

        /**
         * @param errorCode 1 when the server refused with its own message, 0 on a network failure
         */
        void onFailure(int responseCode, int errorCode, String errorMessage);
    }

    public static void loadSign(Context context, final SignListener listener, String batchTrade, String gateway) {
        final Handler main = new Handler(Looper.getMainLooper());
        final CartSignLoader$1 task = new CartSignLoader$1();
        task.context = context;
        task.batchTrade = batchTrade;
        task.gateway = gateway;
        task.listener = new OnJSONLoadListener() {
            @Override
            public void onLoadSuccess(final JsonParser result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        AlipaySignHandler sign = (AlipaySignHandler) result;
                        listener.onSuccess(1, sign.signData != null);
                    }
                });
            }

            @Override
            public void onLoadSuccess(BaseJsonData result) {
            }

            @Override
            public void onLoadMessage(final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(1, 1, msg);
                    }
                });
            }

            @Override
            public void onLoadFailed(final String msg) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(0, 0, msg);
                    }
                });
            }
        };
        new Thread(task).start();
    }
}
