/*
 * Screen that hosts ShopAfterApplyFragment, which shows the after-sales list. On setup it attaches
 * that fragment and sends a view event. It also wires a close button and a menu entry; the menu
 * entry records a click event and then routes to the service progress page. The lifecycle
 * overrides wrap each base call with NBS agent tracing hooks.
 */
package com.selrelor.usercenter.component.activities.serviceguide.apply;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

@NBSInstrumented
public class ShopAfterApplyActivity extends UserCenterBaseActivity<UserCenterBasePresenter> {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_apply_shopafter;
    }

    @OnClick(R.id.imgFinish)
    public void onImgFinishClicked() {
        finish();
    }

    /**
     * The fragment goes into the R.id.fragment container, and commitNow runs the transaction
     * synchronously, so it is attached before the view_material event below is sent.
     */
    @Override
    public void initPages() {
        ShopAfterApplyFragment listFragment = new ShopAfterApplyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!listFragment.isAdded()) {
            transaction.add(R.id.fragment, listFragment);
        }
        transaction.show(listFragment);
        transaction.commitNow();
        getNavigationBar().a();
        // These are the same three material properties that clickEvent sends, so view and click
        // events for this button can be matched.
        HashMap<String ,String> map=new HashMap<>();
        map.put("material_id","after_sale_list");
        map.put("material_name","service_progress_button");
        map.put("material_page","order_service_list");
        AnalyticsTracker.trackSensorsEvent("view_material",map,getContext());
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return new UserCenterBasePresenter();
    }

    @OnClick(R.id.textMenu)
    public void onTextMenuClicked() {
        clickEvent();
        // The deep link is handled by Router, and clickEvent runs first so the click is recorded
        // before this screen is left.
        final String url = "jumeimall://page/services-progress";
        Router.create(url).start(this);
    }

    private void clickEvent() {
        HashMap<String, String> map=new HashMap<>();
        map.put("material_id","after_sale_list");
        map.put("material_page","order_service_list");
        map.put("material_name","service_progress_button");
        AnalyticsTracker.trackSensorsEvent("click_material",map,getContext());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so base-class setup falls inside the measured
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the agent before normal handling, and the base result is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart, so the agent measures the base call.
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
        // Start and stop are reported to the application state monitor before the base call runs.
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
