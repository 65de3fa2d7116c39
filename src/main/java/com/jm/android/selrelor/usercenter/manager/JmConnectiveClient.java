/*
 * Runs an HTTP request off the main thread and reports the outcome on the main thread. exec wraps
 * its arguments in a JMTask and hands it to the shared TaskExecutor. The task checks its context,
 * calls JmHttpClient.request to fill the given model, and posts either onSuccess with that same
 * model or onFailed through the main handler. The context is held weakly, so a context that is
 * gone or invalid ends in onFailed.
 */
package com.jm.android.selrelor.usercenter.manager;

import android.content.Context;

import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.thread.TaskExecutor;
import com.jm.android.selrelor.usercenter.util.ValidUtil;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.request.JsonParser;

import java.lang.ref.WeakReference;
import java.util.Map;

public class JmConnectiveClient {

    public interface OnRequestListener<T extends JsonParser> {
        void onSuccess(final T model);

        void onFailed();
    }

    public static void exec(Context context, String url,
                            Map<String, String> params, JsonParser model,
                            OnRequestListener listener) {
        TaskExecutor.getInstance().execute(new JMTask(context, url, params, listener, model));
    }

    /**
     * The null check on the listener runs on the main thread when the post executes; a null
     * listener gets nothing.
     */
    public static void sendSuccess(final OnRequestListener listener, final JsonParser model) {
        SingleContainer.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(model);
                }
            }
        });
    }

    public static void sendFailed(final OnRequestListener listener) {
        SingleContainer.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    static class JMTask implements Runnable {

        private String url;
        private Map<String, String> params;
        /**
         * Held weakly so that a queued task does not keep the context alive.
         */
        private WeakReference<Context> contextRef;
        private OnRequestListener listener;
        /**
         * Filled in place by the request and handed back unchanged to onSuccess.
         */
        private JsonParser model;

        public JMTask(Context context, String url, Map<String, String> params, OnRequestListener listener, JsonParser model) {
            this.url = url;
            this.params = params;
            this.contextRef = new WeakReference<Context>(context);
            this.listener = listener;
            this.model = model;
        }

        private Context getContext(){
            if (contextRef != null && contextRef.get() != null){
                return contextRef.get();
            }
            return null;
        }

        @Override
        public void run() {
            if (!ValidUtil.isContextValid(getContext())) {
                sendFailed(listener);
                return;
            }
            // 1 means the request succeeded
            int result = JmHttpClient.request(getContext(), url, params, model);
            // The context is checked again after the request returns, so a successful response
            // still reports onFailed if the context became invalid meanwhile.
            if (result == 1 && ValidUtil.isContextValid(getContext())) {
                sendSuccess(listener, model);
            } else {
                sendFailed(listener);
            }
        }
    }
}
