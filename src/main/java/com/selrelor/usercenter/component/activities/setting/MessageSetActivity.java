/*
 * Hosts the new-message settings screen as a single MessageSetFragment inside
 * FragmentContainerActivity and reports its lifecycle events to the NBS tracing agent.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.setting.fragment.MessageSetFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageSetActivity extends FragmentContainerActivity implements TraceFieldInterface {

    /**
     * Key under which the fragment is added and then switched to; both calls in initPages must use
     * the same value.
     */
    private static final int MAIN_PAGE = 0x11;

    @Override
    public void initPages() {
        getNavigationBar().setTitle("新消息设置");
        // The fragment has to be registered before switchFragment can show it by its key.
        addFragment(MAIN_PAGE, MessageSetFragment.newInstance());
        switchFragment(MAIN_PAGE);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // This activity supplies no presenter.
        return null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each post-lifecycle hook reports to the trace engine, keyed by class name, before
        // running the superclass code.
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
        // onStart and onStop tell the application state monitor that this activity started or
        // stopped, matched by class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
