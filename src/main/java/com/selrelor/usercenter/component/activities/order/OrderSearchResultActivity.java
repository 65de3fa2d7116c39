/*
 * Shows the results of an order search. A header line repeats the keywords with part of the text
 * colored gray, and an OrderSearchResultFragment built from the same keywords is added into the
 * root layout. keywords arrives through @Arg injection, so it must be set before initPages runs.
 * Each lifecycle override calls super with NBS tracing calls around it, and toastMessage and
 * onRequestError are empty.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.mvp.BaseActivity;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.views.ExTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.order.fragment.OrderSearchResultFragment;
import com.selrelor.usercenter.component.activities.order.view.OrderView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class OrderSearchResultActivity extends UserCenterBaseActivity implements OrderView {
    /**
     * Bundle key under which keywords is read and written; OrderSearchResultActivityBundleInjector
     * uses the same constant.
     */
    public static final String KEYWORDS = "keywords";
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled from the KEYWORDS extra by OrderSearchResultActivityBundleInjector.
     */
    @Arg(a = KEYWORDS)
    protected String keywords;
    @BindView(R2.id.root_layout)
    FrameLayout rootLayout;
    @BindView(R2.id.content)
    ExTextView content;

    @Override
    public void initPages() {
        AnalyticsTracker.trackPageView(this, "订单搜索结果页", "订单搜索结果页", true);
        content.setText(getString(R.string.uc_text_order_search_result, keywords));
        content.setSpanColor(getResources().getColor(R.color.selrelor_gray_3));
        // The span starts at character 3 of the formatted text and is as long as keywords, so it
        // covers the keywords only while the string resource puts them at that offset; keywords
        // must be non-null here.
        content.setSpanRange(3, keywords.length() + 3);
        content.applySpan();
        OrderSearchResultFragment orderSearchResultFragment = OrderSearchResultFragment.newInstance(keywords);
        addFragment(R.id.root_layout, orderSearchResultFragment);
        orderSearchResultFragment.setUserVisibleHint(true);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_order_search_result;
    }

    protected void addFragment(int rootId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(rootId, fragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but in
        // that case this addition can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void toastMessage(String msg) {
    }

    @Override
    public BaseActivity getContext() {
        return this;
    }

    @Override
    public void onRequestError() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span, which activityCreateEndIns closes afterward.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the state monitor before the super call runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
