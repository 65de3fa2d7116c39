/*
 * Shows delivery tracking for an order found by phone search, adding a uid to the parent track
 * screen's arguments. requestData sends a header request and a feed request, both carrying the
 * order id, shipping number and uid. initPages only logs a statistics event.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.statistics.StatisticsTracker;
import com.jm.android.selrelor.presenter.usercenter.order.PhoneSearchTrackFragmentPresenter;

import java.util.HashMap;
import java.util.Map;

public class PhoneSearchTrackFragment extends OrderTrackFragment {

    protected String mUid;


    /**
     * The uid is stored under "uid", and getArgs reads it back into mUid.
     */
    public static PhoneSearchTrackFragment newInstance(String orderId, String shippingNo, String uid) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putString("shipping_no", shippingNo);
        args.putString("uid", uid);

        PhoneSearchTrackFragment fragment = new PhoneSearchTrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PhoneSearchTrackFragmentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PhoneSearchTrackFragmentPresenter();
        }
        return (PhoneSearchTrackFragmentPresenter) mPresenter;
    }

    @Override
    protected void requestData() {
        // Two independent requests are sent back to back, and each one passes the uid read in
        // getArgs.
        getPresenter().getPhoneSearchTrackHeader(mOrderId, mShippingNo, mUid);
        getPresenter().getPhoneSearchTrackFeed(mOrderId, mShippingNo, mUid);
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        // The parent reads its own arguments first, then the uid is added.
        mUid = getArguments().getString("uid");
    }

    @Override
    protected void initPages() {
        // This override does no view setup. It only reports an ordertrack operation with status
        // success to the statistics tracker.
        Map<String, String> map = new HashMap<>();
        map.put("type", "ordertrack");
        map.put("status", "success");
        StatisticsTracker.trackEvent("app_searchorder_phone_result_operate", map, getActivity());
    }
}
