package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.WatchListener;
import com.jm.android.watcher.WatcherListener;

import java.util.Map;

/**
 * The upload that {@link com.jm.android.watcher.Watcher#sendWithListener} asks for, reporting to a
 * {@link WatcherListener}.
 */
public class RequestTask extends UploadTask {

    public RequestTask(Context context, Map<String, String> params, final WatcherListener listener) {
        super(context, params, listener == null ? null : new WatchListener() {
            @Override
            public void onSuccess(String msg) {
                listener.onSuccess(msg);
            }

            @Override
            public void onFailure(String reason) {
                listener.onError(reason);
            }
        });
    }
}
