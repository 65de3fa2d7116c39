/*
 * Turns the result of the praise request into handler messages for the praise details screen.
 * Failures and errors post 444; a success posts 222 only when the response code is "1" and posts
 * 333 otherwise. Each path first copies the handler's message into m_sMessage, then closes the
 * progress dialog after posting.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;

class PraiseApiListener implements ApiTool.ApiListener {
    final    PraiseDetailsActivity activity ;
    PraiseApiListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }
    public void onFail() {
        // Nothing is posted once the activity is finishing, so results that arrive after it closes
        // are dropped.
        if (activity != null && activity.handler != null && !activity.isFinishing()) {
            activity.m_sMessage = activity.praiseHandler.message;
            // 发送请求数据失败消息
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(444));
            // 关闭进度条
            activity.cancelProgressDialog();
        }
    }

    public void onSuccess() {
        if (activity != null && activity.handler != null && !activity.isFinishing()) {
            activity.m_sMessage = activity.praiseHandler.message;
            // A null code, an empty code, or any other code such as "0" counts as a failure.
            if (TextUtils.isEmpty(activity.praiseHandler.code) || !"1".equals(activity.praiseHandler.code)) {
                // 发送请求数据失败消息
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(333));
            } else {
                // 发送请求数据成功消息
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(222));
            }
            // 关闭进度条
            activity.cancelProgressDialog();
        }
    }

    public void onError() {
        if (activity != null && activity.handler != null && !activity.isFinishing()) {
            activity.m_sMessage = activity.praiseHandler.message;
            // 发送请求数据失败消息
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(444));
            // 关闭进度条
            activity.cancelProgressDialog();
        }
    }
}
