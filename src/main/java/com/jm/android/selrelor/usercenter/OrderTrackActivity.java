/*
 * Shows tracking for one order. The mOrderId and mShippingNo @Arg fields are passed to an
 * OrderTrackFragment, which is registered under TYPE_MAIN and then switched to. The activity
 * supplies no presenter.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.fragment.order.OrderTrackFragment;
import com.lzh.compiler.parceler.annotation.Arg;

public class OrderTrackActivity extends FragmentContainerActivity {
    public static final int TYPE_MAIN = 1;

    @Arg
    protected String mOrderId;

    @Arg
    protected String mShippingNo;

    @Override
    public void initPages() {
        initTitleBar();
        // The fragment is registered before the switch, because switchFragment refers to the
        // TYPE_MAIN key added here.
        addFragment(TYPE_MAIN, createFragment());
        switchFragment(TYPE_MAIN);
    }

    /**
     * Reads both fields at call time, so they must be filled before initPages runs; null values
     * are passed on as they are.
     */
    protected OrderTrackFragment createFragment() {
        return OrderTrackFragment.newInstance(mOrderId, mShippingNo);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    protected void initTitleBar() {
        getNavigationBar().setTitle(R.string.uc_str_order_track_title);
    }
}
