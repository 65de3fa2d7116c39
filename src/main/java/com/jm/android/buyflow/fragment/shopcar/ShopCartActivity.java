/*
 * Hosts the shopping cart screen: it inflates a container, attaches one ShopCartFragment to it,
 * and forwards new intents, activity results, back-key handling and the ShopCartCallback hooks to
 * that fragment. The lifecycle overrides also report create, start, restart, resume and stop
 * timing to the NBS instrumentation, and creation records a page-view event.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.presenter.cart.ShopCarPresenter;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.ActivityResultDispatcher;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 购物车界面
 */

@NBSInstrumented
public class ShopCartActivity extends BuyFlowBaseActivity implements
        ShopCartCallback {
    /**
     * The single cart fragment; it stays null until initViews assigns it, so each forwarding
     * method checks for null first.
     */
    private ShopCartFragment shopCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end of
        // the method, so all creation work falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_activity_shopcart);
        // Removes the window background drawable so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        AnalyticsTracker.trackUmengEvent(this, "购物车pv");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected boolean isDirectLayout() {
        return true;
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment in the
        // container; reusing it avoids adding a second ShopCartFragment on top of it.
        Fragment existing = fm.findFragmentById(R.id.fl_shopcart_content);
        if (existing instanceof ShopCartFragment) {
            shopCartFragment = (ShopCartFragment) existing;
            return;
        }
        shopCartFragment = new ShopCartFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_shopcart_content, shopCartFragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return the new one, then passes the
        // intent to the fragment.
        setIntent(intent);
        if (shopCartFragment != null) {
            shopCartFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to the dispatcher, then to the base activity, then straight to the
        // fragment.
        new ActivityResultDispatcher(this).dispatch(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (shopCartFragment != null) {
            shopCartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // Pull-to-refresh is turned back on only for the first back press (repeat count 0) and
        // only outside edit mode. The key still goes to super, so normal back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (shopCartFragment != null && !shopCartFragment.isEditMode()) {
                shopCartFragment.setRefreshEnabled(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves edit mode and asks the presenter to reload the cart; nothing happens if the fragment
     * or presenter is missing.
     */
    @Override
    public void releaseResources() {
        if (shopCartFragment != null) {
            shopCartFragment.resetEditMode();
            ShopCarPresenter presenter = shopCartFragment.getPresenter();
            if (presenter != null) {
                presenter.onRefresh();
            }
        }
    }

    /**
     * Returns no end view.
     */
    @Override
    public View endView() {
        return null;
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
        // Reports the activity as started before super.onStart; onStop mirrors this by reporting
        // it as stopped.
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
