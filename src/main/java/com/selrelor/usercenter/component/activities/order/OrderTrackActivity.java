/*
 * Shows the order tracking screen as a single fragment hosted in a fragment container activity.
 * The order id and shipping number arrive as injected arguments, and initPages builds the fragment
 * from them, registers it under TYPE_MAIN and switches to it. The lifecycle overrides report
 * start, stop, post-create and post-resume to a tracing agent by class name before delegating to
 * the superclass.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.order.fragment.OrderTrackFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 物流追踪
 */

@NBSInstrumented
public class OrderTrackActivity extends FragmentContainerActivity implements TraceFieldInterface {

    /**
     * The only page key; addFragment and switchFragment must receive the same value.
     */
    public static final int TYPE_MAIN = 1;

    @Arg(a = "order_id")
    protected String mOrderId;

    @Arg(a = "shipping_no")
    protected String mShippingNo;


    @Override
    public void initPages() {
        initTitleBar();

        addFragment(TYPE_MAIN, createFragment());
        switchFragment(TYPE_MAIN);
    }

    /**
     * Uses whatever mOrderId and mShippingNo hold at call time, so either may be null if its key
     * was absent; a subclass can override this to build another fragment.
     */
    protected OrderTrackFragment createFragment() {
        return OrderTrackFragment.newInstance(mOrderId, mShippingNo);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    protected void initTitleBar() {
        getNavigationBar().a(R.string.uc_str_order_track_title);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
