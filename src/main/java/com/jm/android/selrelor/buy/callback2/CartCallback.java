/*
 * Listener for three add outcomes: added, failed or cancelled.
 */
package com.jm.android.selrelor.buy.callback2;

public interface CartCallback {
    public    void onAdd();
    public   void onFail();
    public  void onCancel();
}
