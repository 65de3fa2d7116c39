// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a response, converted from and to the served
// OpenSDK's.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        int ERR_COMM = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM;
        int ERR_USER_CANCEL = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        int ERR_SENT_FAILED = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_SENT_FAILED;
        int ERR_AUTH_DENIED = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_AUTH_DENIED;
        int ERR_UNSUPPORT = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_UNSUPPORT;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
    private int type;

    public int getType() {
        return type;
    }

    /** Copies the common fields of an OpenSDK response. */
    public BaseResp from(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        errCode = resp.errCode;
        errStr = resp.errStr;
        transaction = resp.transaction;
        openId = resp.openId;
        type = resp.getType();
        return this;
    }

    /** The OpenSDK response to send back; only GetMessageFromWX.Resp has one. */
    public com.tencent.mm.opensdk.modelbase.BaseResp toOpen() {
        return null;
    }
}
