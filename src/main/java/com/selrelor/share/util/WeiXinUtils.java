package com.selrelor.share.util;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.share.WXSdkUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Single shared instance. It keeps the context and listener from the latest bindWXUser call until
 * the result arrives, and onWXBindSuccess reports to that listener.
 */
public class WeiXinUtils {
    /**
     * Set to true once an auth request has been sent. onWXBindSuccess and onWXBindError set it
     * back to false.
     */
    public static boolean BIND_WEIXIN_TAG = false;
    private static WeiXinUtils mInstance = null;

    private Context mContext;
    private WeiXinBindListener mListener;

    public interface WeiXinBindListener {
        void onBindWXSuccess();

        void onBindWXError();
    }

    private WeiXinUtils() {

    }

    public static WeiXinUtils getInstance() {
        if (mInstance == null) {
            mInstance = new WeiXinUtils();
        }
        return mInstance;
    }

    /**
     * Context and listener are stored only when the request is actually sent, so the later result
     * callbacks can use them. A sent request replaces the previous listener; a call that shows the
     * toast instead leaves the stored ones as they were.
     */
    public void bindWXUser(Context ct, WeiXinBindListener listener) {
        IWXAPI wxApi = WXSdkUtil.getWXApi(ct);
        // The request is sent only if WeChat is installed and its supported API level is above
        // this threshold. Otherwise a toast is shown and the flag is left unchanged.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() > 0x22000001) {
            this.mContext = ct;
            this.mListener = listener;
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sso_login";
            wxApi.sendReq(req);
            BIND_WEIXIN_TAG = true;
        } else {
            ToastUtils.makeToast(ct, AppConstants.tipTitle + ": 请先下载微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public void onWXBindSuccess(String openID, String sns_nickname, String sns_icon) {
        BIND_WEIXIN_TAG = false;
        // Only openID is sent, as a "wechat" account. Both a failure response and a network error
        // map to onBindWXError. With no listener, the result is dropped.
        ShareUtil.bindThirdAccount(mContext, "wechat", openID, new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData response) {
                        if (mListener != null) {
                            mListener.onBindWXSuccess();
                        }
                        mListener = null;
                    }

                    @Override
                    public void callFail(BaseJsonData response) {
                        if (mListener != null) {
                            mListener.onBindWXError();
                        }
                        mListener = null;
                    }

                    @Override
                    public void callError(NetError error) {
                        if (mListener != null) {
                            mListener.onBindWXError();
                        }
                        mListener = null;
                    }
                }

        );
        mContext = null;
    }

    public void onWXBindError() {
        BIND_WEIXIN_TAG = false;
        mContext = null;
        mListener = null;
    }

}
