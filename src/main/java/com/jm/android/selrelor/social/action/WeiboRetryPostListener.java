/*
 * Handles the reply to the text-only status that publish sends, the same way WeiboPostListener
 * does: a reply without a token error shows the success toast, is logged and deletes the draft's
 * temp files. On an SDK exception this listener posts WHAL_POST_FAILED before printing the stack
 * trace.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRetryPostListener implements RequestListener {
    final SynWeiboController controller;

    WeiboRetryPostListener(SynWeiboController controller) {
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
        controller.handler.sendEmptyMessage(SynWeiboMessageCallback.WHAL_POST_FAILED);
        e.printStackTrace();
    }
}
