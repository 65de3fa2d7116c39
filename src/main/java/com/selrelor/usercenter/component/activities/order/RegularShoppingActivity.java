/*
 * Hosts the RegularShoppingFragment page built from the ab_case argument and logs a
 * purchasing_list_close event carrying that value when the user backs out. The same PARAM_AB
 * string is both the argument key and the event property key. The lifecycle overrides report the
 * class name to a tracing agent before the normal framework work.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.order.fragment.RegularShoppingFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class RegularShoppingActivity extends FragmentContainerActivity implements TraceFieldInterface {
    /**
     * Must stay equal to the "ab_case" literal in RegularShoppingActivity$$Injector and the event
     * property name, or the argument and the logged value stop matching.
     */
    public static final String PARAM_AB = "ab_case";
    public static final int TYPE_MAIN = 1;

    /**
     * Null when the bundle has no ab_case; it is then passed as is to the fragment and to the
     * event map.
     */
    @Arg(a = PARAM_AB)
    String abCase;

    @Override
    public void initPages() {
        addFragment(TYPE_MAIN, RegularShoppingFragment.newInstance(abCase));
        switchFragment(TYPE_MAIN);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        // Adds nothing to the framework's resume handling.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // HashMap accepts a null value, so the event is still sent when abCase was never set.
        Map<String, String> props = new HashMap<>();
        props.put("ab_case", abCase);
        // Runs after super.onBackPressed, so the event is logged even if that call has already
        // started finishing the activity.
        StatisticsHelper.trackMapEvent("purchasing_list_close", props, this);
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
