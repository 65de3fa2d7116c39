/*
 * Runs the change-bound-phone flow as fragments inside one activity, with three stages: verify the
 * current phone, enter a new phone, then a success page. The presenter moves the flow forward by
 * calling showBindPage and showBindSuccessPage. Each call swaps the visible fragment and records
 * the stage in mCurrentStep, which onBackPressed later reads. The row of step images and
 * indicators is redrawn only through updateStepUi. Launch values arrive as intent extras built by
 * createIntent and injected into the @Arg fields, and the lifecycle overrides wrap each super call
 * with tracing hooks.
 */
package com.selrelor.login.loginbiz.activities.changebind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.business.FragmentContainerActivity;
import com.selrelor.login.loginbiz.activities.changebind.fragment.BindSuccessFragment;
import com.selrelor.login.loginbiz.activities.changebind.fragment.ChangeBindSetPhoneFragment;
import com.selrelor.login.loginbiz.activities.changebind.fragment.ChangeBindVerifyFragment;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public final class ChangeBindActivity extends FragmentContainerActivity<ChangeBindPresenter> implements ChangeBindView {

    private static final String ARG_M_CURRENT_BOUND_PHONE = "arg_m_current_bound_phone";
    private static final String ARG_M_HELP_NOTICE = "arg_m_help_notice";
    private static final String ARG_M_HELP_URL = "arg_m_help_url";

    /**
     * Keys passed to addFragment and switchFragment; each page needs its own distinct value.
     */
    private static final int FRAG_VERIFY_OLD = 595;
    private static final int FRAG_SET_NEW = 596;
    private static final int FRAG_BIND_SUCCESS = 597;

    public NBSTraceUnit _nbs_trace;

    @Arg(a = ARG_M_CURRENT_BOUND_PHONE)
    String mCurrentBoundPhone;

    @Arg(a = ARG_M_HELP_NOTICE)
    String mHelpNotice;

    @Arg(a = ARG_M_HELP_URL)
    String mHelpUrl;

    /**
     * Holds one of the STEP_ constants; onBackPressed decides on it, so every page switch must
     * also set it.
     */
    @ChangeBindStep
    private int mCurrentStep;

    @Override
    public ChangeBindPresenter createPresenter() {
        return new ChangeBindPresenter();
    }

    @Override
    public void initPages() {
        // Start on verifying the existing phone, which makes only the first step image and the
        // first indicator primary.
        mCurrentStep = STEP_VERIFY_EXIST_PHONE;
        updateStepUi(mCurrentStep);

        // Both input pages are built up front from the launch extras; the success page is added
        // later because its text only arrives through showBindSuccessPage.
        addFragment(FRAG_VERIFY_OLD, ChangeBindVerifyFragment.newInstance(mCurrentBoundPhone, mHelpNotice, mHelpUrl));
        addFragment(FRAG_SET_NEW, ChangeBindSetPhoneFragment.newInstance(mHelpNotice, mHelpUrl));
        switchFragment(FRAG_VERIFY_OLD);
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_change_bind;
    }

    @Override
    public void updateStepUi(@ChangeBindStep int step) {
        // Worked case: STEP_VERIFY_NEW_PHONE gives images (primary, primary, uncompleted) and
        // marks both indicators primary.
        switch (step) {
            case STEP_VERIFY_EXIST_PHONE:
                updateStepImage(true, false, false);
                updateIndicator(true, false);
                break;

            case STEP_VERIFY_NEW_PHONE:
                updateStepImage(true, true, false);
                updateIndicator(true, true);
                break;

            // The finished stage does not touch the images; it hides the indicator row, the label
            // row and the divider instead.
            case STEP_FINISH:
                ViewUtils.findView(this, R.id.change_bind_ll_step_indicators).setVisibility(View.GONE);
                ViewUtils.findView(this, R.id.change_bind_ll_step_labels).setVisibility(View.GONE);
                ViewUtils.findView(this, R.id.change_bind_view_divider).setVisibility(View.GONE);
                break;

            // Any other value leaves the views as they are.
            default:
        }
    }

    @Override
    public void showHelpPage(String helpUrl) {
        Router.create(helpUrl).start(this);
    }

    @Override
    public void showBindPage() {
        // Only the fragment and the stage field change here; the step images change only when
        // updateStepUi is called.
        switchFragment(FRAG_SET_NEW);

        mCurrentStep = STEP_VERIFY_NEW_PHONE;
    }

    @Override
    public void showBindSuccessPage(String description) {
        addFragment(FRAG_BIND_SUCCESS, BindSuccessFragment.newInstance(description));
        switchFragment(FRAG_BIND_SUCCESS);

        mCurrentStep = STEP_FINISH;
    }

    /**
     * Sets the three step images by position, primary icon for true and uncompleted for false; any
     * count other than three throws.
     */
    private void updateStepImage(boolean... isPrimary) {
        if (isPrimary == null || isPrimary.length != 3) {
            throw new IllegalArgumentException("array len must be 3!");
        }

        final int[] ids = new int[]{R.id.change_bind_img_step_verify, R.id.change_bind_img_step_setting, R.id.change_bind_img_step_success};
        for (int i = 0; i < isPrimary.length; i++) {
            final ImageView img = (ImageView) ViewUtils.findView(this, ids[i]);
            img.setImageResource(isPrimary[i] ? R.drawable.ic_step_primary : R.drawable.ic_step_uncompleted);
        }
    }

    /**
     * Same pattern for the two connector views between steps, setting their background rather than
     * an image.
     */
    private void updateIndicator(boolean... indicators) {
        if (indicators == null || indicators.length != 2) {
            throw new IllegalArgumentException("array len must be 2!");
        }

        final int[] ids = new int[]{R.id.change_bind_view_indicator_1, R.id.change_bind_view_indicator_2};
        for (int i = 0; i < indicators.length; i++) {
            final View img = ViewUtils.findView(this, ids[i]);
            img.setBackgroundResource(indicators[i] ? R.drawable.img_step_indicator_primary : R.drawable.img_step_indicator_uncompleted);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the new-phone stage steps back inside this activity, returning to the verify page
        // and rewinding the step images; the first and finished stages fall to the inherited back
        // handling.
        switch (mCurrentStep) {
            case STEP_VERIFY_NEW_PHONE:
                switchFragment(FRAG_VERIFY_OLD);
                mCurrentStep = STEP_VERIFY_EXIST_PHONE;
                updateStepUi(mCurrentStep);
                break;

            default:
                super.onBackPressed();
                break;
        }
    }

    public static Intent createIntent(Context context, String currentBoundPhone, String helpNotice, String helpUrl) {
        Intent intent = new Intent(context, ChangeBindActivity.class);
        intent.putExtra(ARG_M_CURRENT_BOUND_PHONE, currentBoundPhone);
        intent.putExtra(ARG_M_HELP_NOTICE, helpNotice);
        intent.putExtra(ARG_M_HELP_URL, helpUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base creation work falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the instrumentation agent, then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start put begin and end hooks around super; stop only reports the
        // state change before super.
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
