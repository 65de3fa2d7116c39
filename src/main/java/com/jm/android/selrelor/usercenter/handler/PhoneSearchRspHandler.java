package com.jm.android.selrelor.usercenter.handler;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.baselib.router.SchemeRouter;
import com.jm.android.jumeisdk.network.ResponseHandler;

/**
 * Response handler for phone-number order searches that, on failure with one specific code, sends
 * the user back to the mobile order query page.
 */
public abstract class PhoneSearchRspHandler<T> extends CommonRspHandler<T> {
    private static final int PHONE_SEARCH_AUTH_EXPIRE = 80050;

    Context mContext;

    public PhoneSearchRspHandler(Context context) {
        this.mContext = context;
    }


    @Override
    public void onFail(ResponseHandler error) {
        // Any other failure code does nothing here; getCode comes from the parent handler.
        if (getCode() == PHONE_SEARCH_AUTH_EXPIRE) {
            // CLEAR_TOP with SINGLE_TOP reuses an open query page and closes screens above it
            // instead of stacking a new copy.
            SchemeRouter.build("shopapp://page/queryorder/query-order-mobile")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .open(mContext);
        }
    }


}
