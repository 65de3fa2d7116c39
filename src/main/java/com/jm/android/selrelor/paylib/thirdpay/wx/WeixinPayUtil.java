package com.jm.android.selrelor.paylib.thirdpay.wx;

import android.app.Activity;

import com.jm.android.selrelor.paylib.thirdpay.PayParameter;
import com.jm.android.selrelor.paylib.thirdpay.PayResult;
import com.jm.android.selrelor.paylib.thirdpay.PayResultCallback;
import com.jm.android.selrelor.paylib.thirdpay.PaymentUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat client. WeChat answers in the app's WXPayEntryActivity, whose base
 * WXPayCallbackActivity hands the response to {@link #onPayResp(BaseResp)}; only the latest
 * payment's callback is kept.
 */
public class WeixinPayUtil extends PaymentUtil {

    private static PayResultCallback pendingCallback;

    @Override
    public void pay(Activity context, PayParameter paySignData, PayResultCallback resultCallback) {
        WxPayParams params = (WxPayParams) paySignData;
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId);
        api.registerApp(params.appId);
        if (!api.isWXAppInstalled()) {
            if (resultCallback != null) {
                resultCallback.onFailure(PayParameter.WECHAT, new PayResult(-1, "未安装微信", BaseResp.ErrCode.ERR_UNSUPPORT));
            }
            return;
        }
        PayReq req = new PayReq();
        params.fillPayReq(req);
        pendingCallback = resultCallback;
        if (!api.sendReq(req)) {
            pendingCallback = null;
            if (resultCallback != null) {
                resultCallback.onFailure(PayParameter.WECHAT, new PayResult(-1, "微信支付调起失败", BaseResp.ErrCode.ERR_SENT_FAILED));
            }
        }
    }

    /**
     * errCode 0 is paid, -2 cancelled by the user, anything else failed (kept as subCode).
     */
    static void onPayResp(BaseResp resp) {
        PayResultCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null || resp == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(PayParameter.WECHAT, new PayResult(0, resp.errStr, resp.errCode));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel(PayParameter.WECHAT, new PayResult(-2, resp.errStr, resp.errCode));
        } else {
            callback.onFailure(PayParameter.WECHAT, new PayResult(-1, resp.errStr, resp.errCode));
        }
    }
}
