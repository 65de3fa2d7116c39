/*
 * Single-method callback that passes a text message to a view; BuyView extends it.
 */
package com.jm.android.selrelor.buy.callback;

public interface MessageView {

    void showMessage(String message);
}
