/*
 * Second success-or-failure listener, told alongside ActionCallback by both request callbacks.
 */
package com.jm.android.selrelor.buy.callback;

public interface StatusCallback {

    void onSuccess();

    void onFailure();

}
