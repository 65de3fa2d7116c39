/*
 * Guest-mode logistics lookup: a track fragment built from an order id, a shipping number and a
 * uid, whose requests go through a phone-search presenter. newInstance stores the three values
 * under keys that getArgs reads back. getPresenter creates the presenter on first use. requestData
 * then sends the header and feed requests with the same three values.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.activities.order.presenter.PhoneSearchTrackFragmentPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 游客版物流查询
 */
public class PhoneSearchTrackFragment extends OrderTrackFragment {

    /**
     * Read from the "uid" argument in getArgs and passed to both requests in requestData.
     */
    protected String mUid;

    public static PhoneSearchTrackFragment newInstance(String orderId, String shippingNo, String uid) {
        Bundle arguments = new Bundle();
        arguments.putString("order_id", orderId);
        arguments.putString("shipping_no", shippingNo);
        arguments.putString("uid", uid);

        PhoneSearchTrackFragment instance = new PhoneSearchTrackFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public PhoneSearchTrackFragmentPresenter getPresenter() {
        // The presenter is created on the first call, and later calls return that same instance.
        if (mPresenter == null) {
            mPresenter = new PhoneSearchTrackFragmentPresenter();
        }
        return (PhoneSearchTrackFragmentPresenter) mPresenter;
    }

    @Override
    protected void requestData() {
        // Header and feed are requested separately, each with the same order id, shipping number
        // and uid.
        getPresenter().getPhoneSearchTrackHeader(mOrderId, mShippingNo, mUid);
        getPresenter().getPhoneSearchTrackFeed(mOrderId, mShippingNo, mUid);
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        // The key must match the one written by newInstance; super.getArgs runs first for the
        // inherited fields.
        mUid = getArguments().getString("uid");
    }

    @Override
    protected void initPages() {
        //神策数据埋点
        Map<String, String> params = new HashMap<>();
        // This override only sends an order-track success analytics event; it does not call
        // super.initPages.
        params.put("type", "ordertrack");
        params.put("status", "success");
        AnalyticsTracker.trackSensorsEvent("app_searchorder_phone_result_operate", params, getActivity());
    }
}
