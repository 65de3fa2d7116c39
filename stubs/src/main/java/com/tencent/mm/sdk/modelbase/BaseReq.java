// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a request; the app's calls go through the
// served WeChat OpenSDK (com.tencent.mm.opensdk), to whose request each one converts.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** The command type, as the OpenSDK's ConstantsAPI numbers them. */
    public abstract int getType();

    /** The same request in the OpenSDK's classes. */
    public abstract com.tencent.mm.opensdk.modelbase.BaseReq toOpen();
}
