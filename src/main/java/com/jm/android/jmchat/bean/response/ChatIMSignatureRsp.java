/*
 * Signature and user id parsed from the loadSignature reply.
 */
package com.jm.android.jmchat.bean.response;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ChatIMSignatureRsp extends BaseRsp {

    public String signature;
    public String userId;

}
