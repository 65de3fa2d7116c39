/*
 * Handles the reply to a status posted with picture ids. Unless checkTokenError finds a token
 * error, which it reports itself, this shows a success toast, logs the reply and deletes the
 * draft's temp files. An SDK exception posts WHAL_POST_FAILED.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboPostListener implements RequestListener {
    final SynWeiboController controller;

    WeiboPostListener(SynWeiboController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(String msg) {
        if (!controller.checkTokenError(msg)) {
            ToastHelper.show(SelreLorApplication.appContext, "同步新浪微博成功");
            ToolsBaseHelper.log("SynWeiboController", msg);
            controller.deleteTempFiles();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
    }
}
