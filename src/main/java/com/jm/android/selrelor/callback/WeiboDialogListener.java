/*
 * Callback interface with one notification method, documented below.
 */
package com.jm.android.selrelor.callback;

public interface WeiboDialogListener {

    /**
     * 微博Dialog取消是调用
     */
    public void onWeiboDialogCancel();
}
