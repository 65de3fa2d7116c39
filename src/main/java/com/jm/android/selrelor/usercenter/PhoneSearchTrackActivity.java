/*
 * Opens the phone-search order tracking page. It unpacks one opaque query-parameter argument into
 * an order id, a shipping number and a user id, and hands all three to the tracking fragment.
 */
package com.jm.android.selrelor.usercenter;

import android.net.Uri;

import com.jm.android.selrelor.usercenter.fragment.login.BaseLoginFragment;
import com.jm.android.selrelor.usercenter.fragment.order.PhoneSearchTrackFragment;
import com.lzh.compiler.parceler.annotation.Arg;

public class PhoneSearchTrackActivity extends OrderTrackActivity {

    @Arg
    protected String mQueryParams;
    protected String mUid;

    @Override
    protected PhoneSearchTrackFragment createFragment() {

        // The decoded string is appended as the query of a fixed URI so that Uri can split it into
        // named parameters; any parameter absent from it reads back as null.
        Uri uri = Uri.parse("jumeimall://page/order_track_by_phone?" + BaseLoginFragment.decptPassword(mQueryParams));

        // 订单ID
        mOrderId = uri.getQueryParameter("order_id");

        // 运单号
        mShippingNo = uri.getQueryParameter("shipping_no");

        // 用户ID
        mUid = uri.getQueryParameter("uid");

        return PhoneSearchTrackFragment.newInstance(mOrderId, mShippingNo, mUid);
    }
}
