/*
 * Runs the first-time phone binding screen: a bind fragment, a help item in the navigation bar,
 * and a success ending. The presenter moves things on by calling one of three view methods.
 * showBindPage shows the form and sets the help link. showBindSuccessPage either shows the success
 * page or, for the buy flow, returns RESULT_OK to the caller. showChangeBindPage hands off to
 * ChangeBindActivity and closes this screen.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.business.FragmentContainerActivity;
import com.selrelor.login.loginbiz.activities.changebind.fragment.BindSuccessFragment;
import com.selrelor.login.loginbiz.activities.changebind.fragment.CommonBindFragment;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.tangke.navigationbar.f;

@NBSInstrumented
public class CommonBindActivity extends FragmentContainerActivity<CommonBindNaviPresenter> implements CommonBindFlowNavigationView {

    /**
     * Id of the help item added to the navigation bar; onNavigationItemClick matches on it.
     */
    private static final int ACTION_HELP = 1001;

    private static final String EXTRA_DESC = "desc";
    /**
     * Read into isFromBuyFlow; createIntent does not put this extra.
     */
    private static final String EXTRA_FROM_SOURCE = "isFromBuyFlow";
    private static final String EXTRA_HELP = "help";

    /**
     * Fragment keys for the bind form and the success page.
     */
    private static final int FRAG_BIND = 545;
    private static final int FRAG_BIND_SUCC = 546;

    public NBSTraceUnit _nbs_trace;

    @Arg(a = EXTRA_DESC)
    String mDesc;

    @Arg(a = EXTRA_HELP)
    String mHelpUrl;

    @Arg(a = EXTRA_FROM_SOURCE)
    boolean isFromBuyFlow;

    @Override
    public CommonBindNaviPresenter createPresenter() {
        return new CommonBindNaviPresenter();
    }

    @Override
    public void initPages() {
        // The first bind page uses the launch extras, so mHelpUrl is set again to its own value.
        showBindPage(mDesc, mHelpUrl);
    }

    @Override
    public void onNavigationItemClick(f item) {
        // Base handling runs first; only the help item is handled here, opening whatever mHelpUrl
        // holds at click time.
        super.onNavigationItemClick(item);

        switch (item.b()) {
            case ACTION_HELP:
                Router.create(mHelpUrl).start(this);
                break;

            default:
        }
    }

    @Override
    public void showBindPage(String desc, String helpUrl) {
        addFragment(FRAG_BIND, CommonBindFragment.newInstance(desc));
        switchFragment(FRAG_BIND);

        // The URL passed here replaces the launch one for later help clicks.
        mHelpUrl = helpUrl;
        addSecondaryItem(ACTION_HELP, R.string.lg_common_action_help, 0);
    }

    @Override
    public void showBindSuccessPage(String description) {
        // From the buy flow, hand the result back to the caller instead of showing the success page
        if (isFromBuyFlow) {
            setResult(RESULT_OK);
            finish();
        } else {
            getNavigationBar().c().d(0);
            // Reached only when isFromBuyFlow is false, so the fragment always receives false.
            addFragment(FRAG_BIND_SUCC, BindSuccessFragment.newInstance(description, isFromBuyFlow));
            switchFragment(FRAG_BIND_SUCC);
        }
    }

    @Override
    public void showChangeBindPage(String mobile, String helpNotice, String helpUrl) {
        // Finishing after the start takes this screen off the back stack, so pressing back in the
        // change-bind flow skips it.
        startActivity(ChangeBindActivity.createIntent(this, mobile, helpNotice, helpUrl));
        finish();
    }

    /**
     * Sets only the description and help URL extras.
     */
    public static Intent createIntent(Context context, String desc, String helpUrl) {
        Intent intent = new Intent(context, CommonBindActivity.class);
        intent.putExtra(EXTRA_DESC, desc);
        intent.putExtra(EXTRA_HELP, helpUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Same tracing hooks as ChangeBindActivity around each lifecycle call.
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
