// Stand-in for the Sina Weibo SDK 2.x (com.sina.weibo.sdk.api): receivers of the client's requests and responses.
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {
    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
