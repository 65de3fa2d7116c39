/*
 * Developer options screen. When the page is set up, it builds a fixed, ordered list of option
 * handles. For each handle whose enable() is true, it registers the handle as a presenter and adds
 * the layout that handle creates to the settings container. The screen's own presenter comes from
 * createPresenter and handles exiting the app. Lifecycle callbacks report to the NBS monitoring
 * agent and then delegate to the base class.
 */
package com.selrelor.login.loginbiz.activities.developer;

import android.os.Bundle;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.selrelor.login.loginbiz.activities.developer.handle.CPUAbi;
import com.selrelor.login.loginbiz.activities.developer.handle.DebugSwitcher;
import com.selrelor.login.loginbiz.activities.developer.handle.EnvironmentHandle;
import com.selrelor.login.loginbiz.activities.developer.handle.FastJsonCompatHandle;
import com.selrelor.login.loginbiz.activities.developer.handle.HTTPDNSHandle;
import com.selrelor.login.loginbiz.activities.developer.handle.MAASwitcher;
import com.selrelor.login.loginbiz.activities.developer.handle.MemeryFloatWindowHandle;
import com.selrelor.login.loginbiz.activities.developer.handle.NetworkLog;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseHandle;
import com.selrelor.login.loginbiz.widget.SetAreaLayout;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DeveloperOptionsActivity extends UserCenterBaseActivity<DeveloperOptionsPresenter> implements DeveloperOptionsView, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Settings list that receives one row per enabled handle, in the order inflate adds them.
     */
    @BindView(R.color.lsq_filter_title_default_color)
    SetAreaLayout container;

    @Override
    protected int setLayoutId() {
        return com.selrelor.login.loginbiz.R.layout.lg_activity_developer_options;
    }

    @Override
    public void initPages() {
        inflate(createHandles());
    }

    /**
     * Walks the list in order, so rows appear in the order createHandles adds them. A disabled
     * handle gets neither a presenter registration nor a row. Each handle is registered with
     * addPresenter before its layout is created.
     */
    private void inflate(List<BaseHandle> handles){
        for (BaseHandle handle : handles){
            if(handle.enable()){
                addPresenter(handle);
                container.addSetItem(handle.createLayout(this));
            }
        }
    }

    /**
     * The only place the candidate options are defined. Adding, removing or reordering an entry
     * changes which rows can appear and their order, while each handle decides for itself whether
     * it is shown.
     */
    private List<BaseHandle> createHandles() {
        List<BaseHandle> handles = new ArrayList<>();
        handles.add(new EnvironmentHandle());
        handles.add(new HTTPDNSHandle());
        handles.add(new FastJsonCompatHandle());
        handles.add(new MemeryFloatWindowHandle());
        handles.add(new NetworkLog());
        handles.add(new CPUAbi());
        handles.add(new MAASwitcher());
        handles.add(new DebugSwitcher());
        return handles;
    }

    @Override
    public DeveloperOptionsPresenter createPresenter() {
        return new DeveloperOptionsPresenter();
    }

    @Override
    public void exitApp() {
        // Delegates exiting to the presenter built in createPresenter.
        getPresener().exitApp();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these overrides notifies the monitoring agent with this class name before
        // calling the base implementation.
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
        // Start and stop are reported to the agent's application state monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
