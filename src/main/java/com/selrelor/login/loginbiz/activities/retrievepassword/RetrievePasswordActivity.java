/*
 * Hosts the password-retrieval flow as three fragments sharing one container: an account page, an
 * email page and a reset-password page. initPages adds all three and leaves only the account page
 * visible. switchFragment records a screen-view event, hides the current page, shows the requested
 * one and retitles the navigation bar. On the reset page, back returns to the account page instead
 * of closing the activity. An intent can open the flow directly on the reset page with a mobile
 * number and an SMS status. The lifecycle overrides only bracket the base calls with NBS tracing.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.retrievepassword.fragment.AccountFragment;
import com.selrelor.login.loginbiz.activities.retrievepassword.fragment.EmailFragment;
import com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ResetPasswordFragment;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.login.loginbiz.tools.IntBool;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class RetrievePasswordActivity extends UserCenterBaseActivity<RetrievePasswordPresenter> implements UserCenterBaseView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Page types accepted by switchFragment. Any other value leaves the current page shown and
     * records no screen event.
     */
    public static final int TYPE_ACCOUNT_FRAGMENT = 16;
    public static final int TYPE_EMAIL_FRAGMENT = 17;
    public static final int TYPE_RESET_FRAGMENT = 18;
    /**
     * EXTRA_STEP holds STEP_RETRIEVE or STEP_SET_PASSWORD, and a missing extra is read as
     * STEP_RETRIEVE.
     */
    public static final String EXTRA_STEP = "step";
    public static final String IS_FROM_MODIFY_PASSWORD = "is_from_modify_password";
    public static final int STEP_RETRIEVE = 4097;
    public static final int STEP_SET_PASSWORD = 4098;
    public static final String EXTRA_SETPWD_MOBILE = "mobile";
    /**
     * Read as an int and turned into a boolean by IntBool. A missing extra reads as 0.
     */
    public static final String EXTRA_SETPWD_SMSSTATUS = "is_send_mobile_code";
    //pages
    private AccountFragment accountFragment;
    private EmailFragment emailFragment;
    private ResetPasswordFragment resetFragment;
    //fragment manager
    private FragmentManager fragmentManager;
    //record current fragment showing
    private Fragment currentFragment;

    /**
     * When true, every title change uses the modify-password title instead of the page's own
     * label.
     */
    private boolean isFromModifyPassword = false;

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_retrieve_password;
    }

    @Override
    public void initPages() {
        // Records the page view once per initPages call, before any fragment is added.
        AnalyticsTracker.trackPageView(this, "\u767b\u5f55\u2014\u627e\u56de\u5bc6\u7801\u9875\u2faf", "\u627e\u56de\u5bc6\u7801\u9875\u9762", true);
        fragmentManager = getSupportFragmentManager();
        // All three fragments are created here, so resetFragment exists before initResetPagePhone
        // is called below.
        accountFragment = AccountFragment.newInstance();
        emailFragment = EmailFragment.newInstance();
        resetFragment = ResetPasswordFragment.newInstance();
        Intent intent = getIntent();
        boolean isIntentToSetPwd = false;
        if (intent != null) {
            isFromModifyPassword = intent.getBooleanExtra(IS_FROM_MODIFY_PASSWORD, false);
            // Compares against the value of STEP_SET_PASSWORD. For example, an intent with step
            // 4098 opens on the reset page, while 4097 or no extra opens on the account page.
            isIntentToSetPwd = intent.getIntExtra(EXTRA_STEP, 4097) == 4098;
            if (isIntentToSetPwd) {
                String mobile = intent.getStringExtra(EXTRA_SETPWD_MOBILE);
                boolean isSmsStatus = IntBool.isTrue(intent.getIntExtra(EXTRA_SETPWD_SMSSTATUS, 0));
                // Hands the mobile number and SMS status to the reset fragment before it is added
                // to the fragment manager.
                initResetPagePhone(mobile, isSmsStatus);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All pages are added at once and the non-account ones are hidden. Switching later only
        // toggles visibility, so each page keeps its state.
        transaction
                .add(R.id.container, accountFragment)
                .add(R.id.container, emailFragment).hide(emailFragment)
                .add(R.id.container, resetFragment).hide(resetFragment).commit();
        // currentFragment must track the visible page, because switchFragment hides whatever it
        // points to.
        currentFragment = accountFragment;
        getNavigationBar().setTitle(isFromModifyPassword ? R.string.lg_title_modify_password : R.string.lg_label_retrieve_password);

        if (isIntentToSetPwd) {
            // Passes 18, the value of TYPE_RESET_FRAGMENT, after the add transaction has been
            // committed, so the flow opens on the reset page.
            switchFragment(18);
        }
    }

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    public void initResetPagePhone(final String phone, final boolean hasSmsStatus) {
        // Requires initPages to have run, because resetFragment is assigned there.
        resetFragment.init(phone, hasSmsStatus);
    }

    public void initEmailPage(String email) {
        emailFragment.init(email);
    }

    //switch to fragment by type
    public void switchFragment(int type) {
        // For an unknown type, toDisplay stays null and screenName stays null, so both the
        // tracking and the switch below are skipped.
        Fragment toDisplay = null;
        int labelId = R.string.lg_label_retrieve_password;
        String screenName = null;
        switch (type) {
            case TYPE_ACCOUNT_FRAGMENT:
                labelId = R.string.lg_label_retrieve_password;
                toDisplay = accountFragment;
                screenName = "jumeimall://page/login/retrieve_password";
                break;
            case TYPE_EMAIL_FRAGMENT:
                labelId = R.string.lg_label_retrieve_password;
                toDisplay = emailFragment;
                screenName = "jumeimall://page/login/retrieve_password";
                break;
            case TYPE_RESET_FRAGMENT:
                labelId = R.string.lg_label_new_password;
                toDisplay = resetFragment;
                screenName = "jumeimall://page/login/reset_password";
                break;
            default:
                break;
        }

        // Screen tracking runs even when the requested page is already showing.
        if (!TextUtils.isEmpty(screenName)) {
            Map<String, String> screen_name_prop = new HashMap<String, String>();
            screen_name_prop.put("$screen_name", screenName);
            SensorsTracker.trackViewScreen2(this, screenName, screen_name_prop);
        }

        // Asking for the page already shown changes nothing. For example, switchFragment(16) while
        // on the account page leaves the visibility and the title as they are.
        if (currentFragment != null && toDisplay != null && !currentFragment.equals(toDisplay)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment).show(toDisplay).commit();
            // The modify-password title takes priority over the page label, so in that mode the
            // title stays the same across pages.
            getNavigationBar().setTitle(isFromModifyPassword ? R.string.lg_title_modify_password : labelId);
            currentFragment = toDisplay;

        }
    }

    @Override
    public RetrievePasswordActivity getContext() {
        return this;
    }


    @Override
    public void onBackPressed() {
        // Back from the reset page goes to the account page, not to the email page, and does not
        // close the activity.
        if (currentFragment != null && resetFragment != null && currentFragment.equals(resetFragment)) {
            AnalyticsTracker.trackPageView(this, "\u767b\u5f55\u2014\u8bbe\u7f6e\u65b0\u5bc6\u7801\u9875\u2faf", "\u8fd4\u56de\u70b9\u51fb", true);
            AnalyticsTracker.trackSensorsEvent("app_loginresetpassword_home_return", null, this);
            switchFragment(TYPE_ACCOUNT_FRAGMENT);
        } else {
            AnalyticsTracker.trackPageView(this, "\u767b\u5f55\u2014\u627e\u56de\u5bc6\u7801\u9875\u2faf", "\u8fd4\u56de\u70b9\u51fb", true);
            AnalyticsTracker.trackSensorsEvent("app_loginretrievepassword_home_return", null, this);
            // From the account or email page, back closes the activity through the base
            // implementation.
            super.onBackPressed();
        }
    }

    /**
     * start to mine activity
     */
    public void toMineActivity() {
        // Logs the current user out first. It then opens the account route with CLEAR_TOP, so
        // activities above an existing instance of it are removed, and finishes this activity.
        RetrievePasswordActivity.logout(this);
        Router.create("jumeimall://page/account").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(RetrievePasswordActivity.this);
        finish();
    }

    public static void logout(Context ctx) {
        // Logout is attempted only when a user is logged in, so calling this while logged out does
        // nothing.
        if (UserUtil.isLogin(ctx)) {
            UcAccountManager.logoutCurrentUser();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports the key press; handling is left to the base class.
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
        // Start and stop notify the state monitor before the base call, while the other hooks
        // bracket their base calls with begin and end calls.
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
