/*
 * Handles the reply to a Weibo bind request. The result code is read from the
 * FastJsonCommonHandler given at construction, not from the response. Code 0 completes
 * authorization, then shows the success toast. Code -1 shows the failure toast, and -1010 shows
 * the already-bound toast.
 */
package com.jm.android.selrelor.tools;

import android.widget.Toast;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class WeiboBindResultCallback extends ApiCallback
{

    @Override
    public void onSuccess(ApiResponse resp) {
        // Any other code falls out of the switch with no feedback.
        switch (handler.getCode()) {
        case 0:
            ShareHelper.completeAuth(this.owner, this.owner.context);
            Toast.makeText(this.owner.context, "绑定成功", Toast.LENGTH_LONG).show();
            break;
        case -1:
            Toast.makeText(this.owner.context, "绑定失败", Toast.LENGTH_LONG).show();
            break;
        case -1010: 
            Toast.makeText(this.owner.context, "微博账号已经被绑定", Toast.LENGTH_LONG).show();
            break;
        }
    }

    /**
     * A failed request and a request error both end silently, without a toast.
     */
    @Override
    public void onFailed(ApiResponse resp) {
    }

    @Override
    public void onError(RequestError error) {
    }

    final FastJsonCommonHandler handler;
    final ShareHelper owner;

    WeiboBindResultCallback(ShareHelper helper, FastJsonCommonHandler handler) {
        super();
        owner = helper;
        this.handler = handler;
    }
}
