// Stand-in for the Sina Weibo SDK 3.x: receivers of requests and responses from the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
