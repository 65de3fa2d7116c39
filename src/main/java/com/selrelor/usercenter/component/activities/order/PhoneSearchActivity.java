/*
 * Hosts a single PhoneSearchFragment page built from the notice argument, keeps that page in step
 * with new intents, and closes itself on one kind of returned result. initPages registers the
 * fragment under TYPE_MAIN, and onNewIntent looks it up by that same key, so the two must agree.
 * The lifecycle overrides report the class name to a tracing agent before the normal framework
 * work.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.order.fragment.PhoneSearchFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhoneSearchActivity extends FragmentContainerActivity implements TraceFieldInterface {
    /**
     * Key of the only page; initPages adds under it and onNewIntent fetches by it.
     */
    private static final int TYPE_MAIN = 1;

    /**
     * Filled by PhoneSearchActivity$$Injector from the "notice" key and left null when the bundle
     * lacks it.
     */
    @Arg(a = "notice")
    String notice;

    @Override
    public void initPages() {
        addFragment(TYPE_MAIN, PhoneSearchFragment.newInstance(notice));
        switchFragment(TYPE_MAIN);
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter is used for this screen.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras instead of
        // the launching ones.
        setIntent(intent);
        Fragment fragment = getFragment(TYPE_MAIN);
        // instanceof is false for null, so nothing is forwarded if the lookup finds no page.
        if (fragment instanceof PhoneSearchFragment) {
            ((PhoneSearchFragment) fragment).onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with RESULT_OK finishes this screen; other codes or a
        // cancelled result leave it open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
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
