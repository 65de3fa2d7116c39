// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat asks the app to show a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }

        @Override
        public com.tencent.mm.opensdk.modelbase.BaseReq toOpen() {
            com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req req = new com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req();
            req.transaction = transaction;
            req.message = message == null ? null : message.toOpen();
            return req;
        }
    }
}
