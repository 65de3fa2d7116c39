// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat login (authorization code request).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH;
        }

        @Override
        public com.tencent.mm.opensdk.modelbase.BaseReq toOpen() {
            com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
            req.transaction = transaction;
            req.scope = scope;
            req.state = state;
            return req;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
