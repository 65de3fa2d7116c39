// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): makes the WeChat API, which works through the
// served WeChat OpenSDK: requests are converted to the OpenSDK's, and what WeChat sends back is
// converted to the old classes for the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OpenSdkApi(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }

    private static class OpenSdkApi implements IWXAPI {
        private final com.tencent.mm.opensdk.openapi.IWXAPI api;

        OpenSdkApi(com.tencent.mm.opensdk.openapi.IWXAPI api) {
            this.api = api;
        }

        @Override
        public boolean registerApp(String appId) {
            return api.registerApp(appId);
        }

        @Override
        public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
            return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
                @Override
                public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
                    handler.onReq(fromOpen(req));
                }

                @Override
                public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                    handler.onResp(fromOpen(resp));
                }
            });
        }

        @Override
        public boolean isWXAppInstalled() {
            return api.isWXAppInstalled();
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return api.getWXAppSupportAPI() > 0;
        }

        @Override
        public int getWXAppSupportAPI() {
            return api.getWXAppSupportAPI();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return api.sendReq(req.toOpen());
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            com.tencent.mm.opensdk.modelbase.BaseResp open = resp.toOpen();
            return open != null && api.sendResp(open);
        }

        private static BaseReq fromOpen(com.tencent.mm.opensdk.modelbase.BaseReq req) {
            if (req instanceof com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
                show.transaction = req.transaction;
                show.openId = req.openId;
                show.message = WXMediaMessage.from(((com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req) req).message);
                return show;
            }
            if (req instanceof com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req) {
                GetMessageFromWX.Req get = new GetMessageFromWX.Req();
                get.transaction = req.transaction;
                get.openId = req.openId;
                get.username = ((com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req) req).username;
                return get;
            }
            final com.tencent.mm.opensdk.modelbase.BaseReq other = req;
            BaseReq generic = new BaseReq() {
                @Override
                public int getType() {
                    return other.getType();
                }

                @Override
                public com.tencent.mm.opensdk.modelbase.BaseReq toOpen() {
                    return other;
                }
            };
            generic.transaction = req.transaction;
            generic.openId = req.openId;
            return generic;
        }

        private static BaseResp fromOpen(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
            if (resp instanceof com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.from(resp);
                auth.code = ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).code;
                auth.state = ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) resp).state;
                return auth;
            }
            return new BaseResp().from(resp);
        }
    }
}
