/*
 * Success-or-failure listener the cart and wish request callbacks notify.
 */
package com.jm.android.selrelor.buy.callback;

public interface ActionCallback {

    void onSuccess();

    void onFailure();

}
