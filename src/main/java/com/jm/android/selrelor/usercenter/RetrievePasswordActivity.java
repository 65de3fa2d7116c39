/*
 * Runs the retrieve-password flow as one activity with three pages: an account page, an email page
 * and a reset-password page. All three are added to one container at start-up, and switchFragment
 * then hides the current page and shows the chosen one. A "set password" step in the intent opens
 * directly on the reset page, pre-filled with a mobile number and an SMS-sent flag. Each page
 * switch records a screen view, and back from the reset page returns to the account page.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.RetrievePasswordPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.statistics.sensorsdata.SensorsDataHelper;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.fragment.retrieve.AccountFragment;
import com.jm.android.selrelor.usercenter.fragment.retrieve.BaseRetrieveFragment;
import com.jm.android.selrelor.usercenter.fragment.retrieve.EmailFragment;
import com.jm.android.selrelor.usercenter.fragment.retrieve.ResetPasswordFragment;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.selrelor.usercenter.util.LogoutUtil;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordActivity extends UserCenterBaseActivity<RetrievePasswordPresenter> implements UserCenterBaseView {
    public static final String EXTRA_SETPWD_SMSSTATUS = "is_send_mobile_code";
    public static final String EXTRA_SETPWD_MOBILE = "mobile";

    public static final String EXTRA_STEP = "step";
    /**
     * Values for EXTRA_STEP; a missing extra counts as STEP_RETRIEVE.
     */
    public static final int STEP_RETRIEVE = 4096 + 1;
    public static final int STEP_SET_PASSWORD = 4096 + 2;

    public static final String IS_FROM_MODIFY_PASSWORD = "is_from_modify_password";

    /**
     * Page types accepted by switchFragment; any other value neither tracks nor switches anything.
     */
    public static final int TYPE_ACCOUNT_FRAGMENT = 0x10;
    public static final int TYPE_EMAIL_FRAGMENT = 0x10 + 0x1;
    public static final int TYPE_RESET_FRAGMENT = 0x10 + 0x2;

    private boolean isFromModifyPassword = false;
    private FragmentManager fragmentManager;
    private AccountFragment accountFragment;
    private EmailFragment emailFragment;
    private ResetPasswordFragment resetFragment;
    /**
     * The page that is currently visible; switchFragment and onBackPressed compare against it to
     * choose what to do.
     */
    private Fragment currentFragment;

    @Override
    public int setLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initPages() {

        StatisticsTracker.trackEvent(RetrievePasswordActivity.this, "登录—找回密码页\u2faf", "找回密码页面", true);
        fragmentManager = getSupportFragmentManager();

        accountFragment = AccountFragment.newInstance();
        emailFragment = EmailFragment.newInstance();
        resetFragment = ResetPasswordFragment.newInstance();

        boolean isSet = false;

        Intent intent = getIntent();
        if (intent != null) {
            isFromModifyPassword = intent.getBooleanExtra(IS_FROM_MODIFY_PASSWORD, false);
            // The step is set only when the extra equals STEP_SET_PASSWORD (4098); a missing extra
            // falls back to 4097 and leaves it false.
            isSet = STEP_SET_PASSWORD == intent.getIntExtra(EXTRA_STEP, STEP_RETRIEVE);

            if (isSet) {

                String mobile = intent.getStringExtra(EXTRA_SETPWD_MOBILE);
                // The SMS status comes in as an int, defaulting to 0, and IntBool converts it for
                // the reset page.
                boolean hasSendCode = IntBool.isTrue(intent.getIntExtra(EXTRA_SETPWD_SMSSTATUS, 0));
                resetFragment.init(mobile, hasSendCode);
            }
        }

        // all pages are added up front; only the account page stays visible
        fragmentManager.a()
                .a(R.id.container, accountFragment)
                .a(R.id.container, emailFragment).b(emailFragment)
                .a(R.id.container, resetFragment).b(resetFragment)
                .b();

        // This matches the one page left visible by the transaction above.
        currentFragment = accountFragment;

        getNavigationBar().setTitle(isFromModifyPassword ? R.string.uc_title_modify_password : R.string.uc_label_retrieve_password);

        // The switch runs only after currentFragment is set, because switchFragment does nothing
        // while it is null.
        if (isSet) {
            switchFragment(TYPE_RESET_FRAGMENT);
        }
    }

    @Override
    public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    /**
     * Lets the presenter or the pages pre-fill the reset page before switching to it.
     */
    public void initResetPagePhone(String mobile, boolean hasSendCode) {
        resetFragment.init(mobile, hasSendCode);
    }

    public void initEmailPage(String email) {
        emailFragment.init(email);
    }

    /**
     * Maps the page type to a fragment, a title and a screen URL for tracking. The account and
     * email pages share the retrieve-password URL and the default title.
     */
    public void switchFragment(int type) {

        BaseRetrieveFragment fragment = null;
        int title = R.string.uc_label_retrieve_password;
        String screenUrl = null;

        switch (type) {
            case TYPE_ACCOUNT_FRAGMENT:
                screenUrl = "jumeimall://page/login/retrieve_password";
                fragment = accountFragment;
                break;
            case TYPE_EMAIL_FRAGMENT:
                screenUrl = "jumeimall://page/login/retrieve_password";
                fragment = emailFragment;
                break;
            case TYPE_RESET_FRAGMENT:
                screenUrl = "jumeimall://page/login/reset_password";
                fragment = resetFragment;
                title = R.string.uc_label_new_password;
                break;
        }

        // The screen view is recorded even when the requested page is already showing.
        if (!TextUtils.isEmpty(screenUrl)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("$screen_name", screenUrl);
            SensorsDataHelper.trackViewScreen(screenUrl, properties);
        }

        // The switch is skipped when the page is already current or the type is unknown, so
        // repeated calls do not stack transactions.
        if (currentFragment != null && fragment != null && !currentFragment.equals(fragment)) {

            fragmentManager.a().b(currentFragment).c(fragment).b();
            // When the flow came from modify-password, that title always wins over the per-page
            // title.
            getNavigationBar().setTitle(isFromModifyPassword ? R.string.uc_title_modify_password : title);
            // The current page is updated only after the switch, so back handling sees the page
            // now on screen.
            currentFragment = fragment;
        }
    }

    @Override
    public RetrievePasswordActivity getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {

        // Back on the reset page returns to the account page instead of closing the activity; on
        // any other page it closes.
        if (currentFragment != null && resetFragment != null && currentFragment.equals(resetFragment)) {

            StatisticsTracker.trackEvent(RetrievePasswordActivity.this, "登录—设置新密码页\u2faf", "返回点击", true);
            StatisticsTracker.trackEventById("app_loginresetpassword_home_return", null, this);

            switchFragment(TYPE_ACCOUNT_FRAGMENT);

        } else {

            StatisticsTracker.trackEvent(RetrievePasswordActivity.this, "登录—找回密码页\u2faf", "返回点击", true);
            StatisticsTracker.trackEventById("app_loginretrievepassword_home_return", null, this);
            super.onBackPressed();
        }
    }

    /**
     * An existing session is logged out first, then any activities above MineActivity are cleared
     * and this one finishes.
     */
    public void toMineActivity() {

        if (LoginChecker.isLogin(this)) {
            LogoutUtil.logout(this);
        }

        Intent intent = new Intent(this, MineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
