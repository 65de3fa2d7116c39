/*
 * Handler for PrivateActivity's request results. It always closes the progress dialog first, then
 * shows an alert or refreshes the list depending on the message code.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class PrivateActivityHandler extends Handler {
    final PrivateActivity activity ;
    PrivateActivityHandler(PrivateActivity activity){
        this.activity = activity ;
    }

    public void handleMessage(Message msg) {

        // 关闭进度条
        activity.cancelProgressDialog();
        // While loadingFlag is set, the message is dropped, but only after the dialog has been
        // closed.
        if (activity.loadingFlag) {
            return;
        }

        switch (msg.what) {
            case 444:
                activity.alertDialog(activity.title);
                break;

            case 222:
                // On success, a non-empty title is shown as an alert instead of refreshing the
                // list.
                if (activity.title != null && !"".equals(activity.title)) {
                    activity.alertDialog(activity.title);
                } else {
                    /* 获取成功，显示列表 */
                    activity.refreshList();
                }
                break;

            case 333:
                // A null or empty title is replaced with a default failure text before the alert
                // is shown.
                if (activity.title == null || "".equals(activity.title)) {
                    activity.title = "请求数据失败";
                }
                // 提示获取数据失败
                activity.alertDialog(activity.title);
                break;

            default:
                break;
        }

    }
}
