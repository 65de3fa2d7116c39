/*
 * Body carrying userId that ChatImApi.loadSignature wraps in a BaseReq.
 */
package com.jm.android.jmchat.bean.request;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ChatIMSignatureReq extends BaseReqBody {

    public String userId;

}
