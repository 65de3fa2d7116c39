/*
 * Handles the server's reply to AvApi.checkSinaAuth by reading is_micro and dis_token from a
 * CanWeiboAuth result. is_micro 0 starts Weibo authorization with WeiboAuthListener2. is_micro 1
 * with dis_token 0 shows the expiry toast and authorizes again with WeiboAuthRetryListener.
 * is_micro 1 with dis_token 1 completes authorization on the owner. Any other value, a failed
 * request or a request error shows the server-data-error toast.
 */
package com.jm.android.selrelor.tools;

import android.widget.Toast;

import com.jm.android.jmav.entity.CanWeiboAuth;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;
import com.selrelor.share.sina.SinaWeiboUtil;

class AvWeiboAuthCallback extends ApiCallback
{

    @Override
    public void onSuccess(final ApiResponse response) {
        final ApiResponse2 jsonResp = response.getRequestParams().getDefaultJsonData();
        // If the parsed data is not a FastJsonCommonHandler holding a CanWeiboAuth, the method
        // returns without any toast or callback, so the click has no visible effect.
        if (jsonResp instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler handler = (FastJsonCommonHandler) jsonResp;
            if (handler.getData() instanceof CanWeiboAuth) {
                CanWeiboAuth result = (CanWeiboAuth) handler.getData();
                // For example, is_micro 1 with dis_token 2 falls through to the error toast at the
                // inner else.
                if (result.is_micro == 0) {
                    SinaWeiboUtil.getInstance(this.clickListener.owner.context)
                            .auth(new WeiboAuthListener2(this));
                } else if (result.is_micro == 1) {
                    if (result.dis_token == 0) {
                        Toast.makeText(this.clickListener.owner.context, "授权过期，重新授权", Toast.LENGTH_LONG).show();
                        SinaWeiboUtil.getInstance(this.clickListener.owner.context)
                                .auth(new WeiboAuthRetryListener(this));
                    } else if (result.dis_token == 1) {
                        ShareHelper.completeAuth(this.clickListener.owner, this.clickListener.owner.context);
                    } else {
                        Toast.makeText(this.clickListener.owner.context, "服务器数据错误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this.clickListener.owner.context, "服务器数据错误", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onFailed(ApiResponse resp) {
        Toast.makeText(this.clickListener.owner.context, "服务器数据错误", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(RequestError error) {
        Toast.makeText(this.clickListener.owner.context, "服务器数据错误", Toast.LENGTH_LONG).show();
    }

    /**
     * This is the route to the ShareHelper, and every branch reads its context through it.
     */
    final AvAuthClickListener clickListener;

    AvWeiboAuthCallback(AvAuthClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }
}
