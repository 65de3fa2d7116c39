/*
 * Handles the bind-info response by routing to one of the navigator's two pages, or by showing a
 * toast when no usable data came back.
 */
package com.jm.android.selrelor.paylib.cashier;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.selrelor.paylib.request.PayCallback;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.selrelor.paylib.parser.BaseParser;

class BindInfoCallback implements PayCallback<BaseParser<EtBindInfo>> {

    final BindPhoneNavigator owner;
    final int requestCode;

    BindInfoCallback(BindPhoneNavigator owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(BaseParser<EtBindInfo> result) {
        if (result == null || result.data == null) {
            ToastUtils.showShort(owner.activity, "获取数据为空");
            return;
        }
        EtBindInfo bindInfo = result.data;
        // An hp of exactly 11 characters opens the verify page; null, empty or any other length
        // opens the bind page.
        if (BindPhoneNavigator.isValidMobile(bindInfo.hp)) {
            owner.openVerifyPage(requestCode, bindInfo);
        } else {
            owner.openBindPhonePage(requestCode, bindInfo);
        }
    }

    @Override
    public void onFail(BaseParser<EtBindInfo> result) {
        if (result == null) {
            ToastUtils.showShort(owner.activity, "获取数据为空");
        } else {
            // Code 31500 with data attached is treated as a redirect to the bind page rather than
            // an error; any other failure only shows the server message.
            if (result.getCode() == 31500 && result.data != null) {//跳转到绑定手机页
                owner.openBindPhonePage(requestCode, result.data);
            } else {
                ToastUtils.showShort(owner.activity, result.getMessage());
            }
        }
    }

    @Override
    public void onError(int statusCode, String content) {
    }
}
