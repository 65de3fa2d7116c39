/*
 * Screen that shows a product search by hosting one fragment, with no presenter of its own. Each
 * lifecycle callback below first reports the event to the monitoring agent under the activity's
 * class name, then hands on to the superclass.
 */
package com.selrelor.usercenter.component.activities.collect;

import android.os.Bundle;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.collect.fragment.CollectProductSearchFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CollectProductSearchActivity extends UserCenterBaseActivity implements TraceFieldInterface {

    /**
     * Created with the activity and attached only once, in initPages.
     */
    private CollectProductSearchFragment collectProductSearchFragment = new CollectProductSearchFragment();

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_collect_product_search;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter is supplied to the base activity.
        return null;
    }

    @Override
    public void initPages() {
        getNavigationBar().b();
        // The fragment is added into the container view of the layout from setLayoutId; commit
        // schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.container, collectProductSearchFragment).commit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The event is reported before the superclass runs.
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
        // Start and stop are reported in pairs with the same class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
      super.onStart();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
      super.onStop();
    }
}
