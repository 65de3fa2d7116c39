package com.jm.android.watcher;

/**
 * Callback receiving either a response string on success or an error message.
 */
public interface WatcherListener {

    public void onSuccess(String response);

    public void onError(String message);

}
