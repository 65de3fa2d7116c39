/*
 * Hosts a screen for editing a blacklist. initPages adds a "保存" navigation item and attaches a
 * BlackListFragment to the container view. Tapping that item asks the fragment's presenter to save
 * the blacklist, while the activity itself uses only a plain base presenter. The lifecycle
 * overrides report each event to the networkbench agent before calling the superclass.
 */
package com.selrelor.usercenter.component.activities.blacklist;

import android.os.Bundle;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.blacklist.fragment.BlackListFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import me.tangke.navigationbar.f_2;

@NBSInstrumented
public class BlackListActivity extends UserCenterBaseActivity implements TraceFieldInterface {

    /**
     * A final int with a constant initializer can serve as the case label below, and it ties the
     * item added in initPages to that case.
     */
    final int SAVE_ID = 0;
    BlackListFragment blackListFragment;

    @Override
    public void initPages() {
        addSecondaryItem(SAVE_ID, "保存", 0);
        // The reference is kept so the click handler can reach the fragment's presenter; initPages
        // must run before any save click.
        blackListFragment = new BlackListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, blackListFragment).commit();
    }

    @Override
    public void onNavigationItemClick(f_2 item) {
        // Other item values reach only the superclass handler.
        super.onNavigationItemClick(item);
        switch (item.b()){
            case SAVE_ID:
                blackListFragment.getPresenter().requireSaveBlackList();
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_black_list;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return new UserCenterBasePresenter();
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each tracing call runs before the superclass method.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
