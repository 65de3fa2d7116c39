/*
 * Hosts a single OrderDetailFragment in R.id.container, built from the order id and shipping
 * number held in the @Arg fields. Activity results are passed on to that fragment.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.fragment.order.OrderDetailFragment;
import com.lzh.compiler.parceler.annotation.Arg;

public class OrderDetailActivity extends UserCenterBaseActivity {
    @Arg
    protected String mOrderId;
    @Arg
    protected String mShippingNo;

    protected OrderDetailFragment fragment;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initPages() {
        // commitNow attaches the fragment before initPages returns. The fragment field is set only
        // here, so onActivityResult depends on initPages having already run.
        fragment = createFragment();
        getFragManager().beginTransaction().add(R.id.container, fragment).commitNow();
    }

    /**
     * Overridable hook that lets a subclass supply a different OrderDetailFragment instance. It is
     * called with the current values of mOrderId and mShippingNo.
     */
    protected OrderDetailFragment createFragment() {
        return OrderDetailFragment.newInstance(mOrderId, mShippingNo);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public OrderDetailActivity getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
