/*
 * Turns the merge result codes posted by MergeResultHandler into calls on the owner's current
 * listener. The calls run on the thread whose looper this handler was bound to at construction.
 */
package com.jm.android.selrelor.home.api;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.SelrelorLogManager;

class DynamicResultHandler extends Handler {
    final DynamicApiWrapper owner;

    DynamicResultHandler(final DynamicApiWrapper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // MSG_MERGE_SUCCESS is posted only after the parser has run on the worker thread, so the
        // listener can read parsed data. A null listener drops the result, and unknown codes are
        // ignored.
        switch (msg.what) {
            case MergeResultHandler.MSG_MERGE_SUCCESS:
                SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static和dynamic接口处理完成:success");
                if (owner.listener != null) {
                    owner.listener.onSuccess();
                }
                break;
            case MergeResultHandler.MSG_MERGE_FAIL:
                SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static和dynamic接口处理完成:fail");
                if (owner.listener != null) {
                    owner.listener.onFail();
                }
                break;
            case MergeResultHandler.MSG_MERGE_ERROR:
                SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static和dynamic接口处理完成:error");
                if (owner.listener != null) {
                    owner.listener.onError();
                }
                break;
        }
    }

}
