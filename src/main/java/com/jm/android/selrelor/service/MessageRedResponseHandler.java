/*
 * Handles the reply to a message-red request: a non-null MessageRedBean is logged, passed to
 * MessageRedManager.applyMessageRed and then saveMessageRed, and only after both does an empty
 * message 11991 go to MessageRedManager.handler, while failures, errors and a null bean do
 * nothing.
 */
package com.jm.android.selrelor.service;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.debug.log.SelrelorLogUtil;
import com.jm.android.selrelor.usercenter.bean.MessageRedBean;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

final class MessageRedResponseHandler extends CommonRspHandler<MessageRedBean> {

    @Override
    public void onFail(BaseJsonData apiResponse) {
    }

    @Override
    public void onError(NetError error) {

    }

    @Override
    public void onResponse(MessageRedBean response) {
        if (response != null) {
            SelrelorLogUtil.log(response.toString());
            MessageRedManager.applyMessageRed(response);
            MessageRedManager.saveMessageRed(response);

            MessageRedManager.handler.sendEmptyMessage(11991);
        }
    }

}
