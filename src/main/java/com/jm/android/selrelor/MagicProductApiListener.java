/*
 * Reports the magic-product request to the activity's handler: success with receiveHandler.result
 * 1 posts 222, other results 666, and fail or error post 444 with a fixed network-failure text.
 * Each callback returns early when the activity is finishing or has no handler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class MagicProductApiListener implements ApiTool.ApiListener {

    final MagicProductActivity activity;

    MagicProductApiListener(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Stored before branching, so both 222 and 666 carry the server message; on 222 an empty
        // message means success.
        activity.m_sMessage = activity.receiveHandler.message;
        if ( 1 == activity.receiveHandler.result ) {
            activity.handler.sendMessage(activity.handler.obtainMessage(222));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(666));
        }
    }

    @Override
    public void onFail() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.m_sMessage = "网络请求失败";
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }

    @Override
    public void onError() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.m_sMessage = "网络请求失败";
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }
}
