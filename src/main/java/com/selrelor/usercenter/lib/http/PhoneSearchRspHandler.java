/*
 * Response handler base that reacts to one failure code. When this handler's own parsed code
 * equals PHONE_SEARCH_AUTH_EXPIRE, it opens the query-order-mobile route with the stored Context.
 * Every other failure code is ignored.
 */
package com.selrelor.usercenter.lib.http;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public abstract class PhoneSearchRspHandler<T> extends CommonRspHandler<T> {
    private static final int PHONE_SEARCH_AUTH_EXPIRE = 80050;
    Context mContext;

    public PhoneSearchRspHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void onFail(BaseJsonData data) {
        if (getCode() == PHONE_SEARCH_AUTH_EXPIRE) {
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target, removing
            // activities above it instead of stacking a new one.
            Router.create("jumeimall://page/queryorder/query-order-mobile").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP).start(mContext);
        }
    }
}
