/*
 * Turns request outcomes for PrivateActivity into messages for its handler, storing the text to
 * show in the activity's title first. A result of 1 posts 222 and any other result posts 333.
 * Failures and errors set a fixed network failure text and post 444.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class PrivateDataCallback implements ApiTool.ApiListener {
    final PrivateActivity activity ;
    PrivateDataCallback(PrivateActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onSuccess() {
        // Nothing is sent once the activity is finishing.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            // The server message is stored even on success, and the handler then shows it as an
            // alert if it is not empty.
            activity.title = activity.privateHandler.message;
            if (activity.privateHandler.result == 1) {
                // 发送请求数据成功消息
                activity.handler.sendMessage(activity.handler.obtainMessage(222));
            } else {
                // 发送请求数据失败消息
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(333));
            }
        }
    }

    @Override
    public void onFail() {
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            // 提示：请求失败
            activity.title = "网络请求失败";
            // 发送请求数据失败消息
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(444));
        }
    }

    @Override
    public void onError() {
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            // 提示：请求失败
            activity.title = "网络请求失败";
            // 发送请求数据失败消息
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(444));
        }
    }
}
