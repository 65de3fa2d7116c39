// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat asks the app for a message, which the
// app sends back as the Resp.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class GetMessageFromWX {
    public static class Req extends BaseReq {
        public String username;

        public Req() {
        }

        /** Reads the request from the extras WeChat started the app with. */
        public Req(Bundle bundle) {
            com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req open = new com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req(bundle);
            transaction = open.transaction;
            username = open.username;
        }

        @Override
        public int getType() {
            return com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX;
        }

        @Override
        public com.tencent.mm.opensdk.modelbase.BaseReq toOpen() {
            com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req req = new com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req();
            req.transaction = transaction;
            req.username = username;
            return req;
        }
    }

    public static class Resp extends BaseResp {
        public WXMediaMessage message;

        @Override
        public com.tencent.mm.opensdk.modelbase.BaseResp toOpen() {
            com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Resp();
            resp.transaction = transaction;
            resp.message = message == null ? null : message.toOpen();
            return resp;
        }
    }
}
