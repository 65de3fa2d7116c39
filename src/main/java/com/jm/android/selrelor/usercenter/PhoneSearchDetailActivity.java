/*
 * Order-detail screen for a phone lookup. It reuses OrderDetailActivity but builds its fragment
 * from the query_params argument instead of separate order and shipping arguments.
 */
package com.jm.android.selrelor.usercenter;

import android.net.Uri;

import com.jm.android.selrelor.usercenter.fragment.login.BaseLoginFragment;
import com.jm.android.selrelor.usercenter.fragment.order.PhoneSearchDetailFragment;
import com.lzh.compiler.parceler.annotation.Arg;

public class PhoneSearchDetailActivity extends OrderDetailActivity {
    @Arg
    protected String mQueryParams;

    protected String mUid;

    @Override
    protected PhoneSearchDetailFragment createFragment() {
        // mQueryParams is passed through decptPassword and appended to a fixed URI so that Uri can
        // split it into parameters. For example, "order_id=1&shipping_no=2&uid=3" gives 1, 2 and
        // 3. Any missing parameter yields null, and it overwrites values set from orderid or
        // packageid.
        Uri uri = Uri.parse("jumeimall://page/account/order/detail_by_phone?" + BaseLoginFragment.decptPassword(mQueryParams));
        mOrderId = uri.getQueryParameter("order_id");
        mShippingNo = uri.getQueryParameter("shipping_no");
        mUid = uri.getQueryParameter("uid");
        return PhoneSearchDetailFragment.newInstance(mOrderId, mShippingNo, mUid);
    }
}
