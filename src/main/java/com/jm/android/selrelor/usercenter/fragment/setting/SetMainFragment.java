/*
 * Drives the settings main screen: it binds the menu rows, turns each click into a URL-scheme
 * navigation and keeps the city subtitle, logout button and red-dot badges current. Account rows
 * go through checkForLogin, which either runs a LoginResultTask at once or opens login with
 * request code 9999 and stores the task; onActivityResult runs that stored task once if the user
 * is then logged in. For the badges, onStart asks the presenter for red-point flags,
 * onRequestRedPointComplete stores them in AppConfig2, and updateRedPoint reads them back to show
 * or hide the dots. updateUi refreshes the subtitle, button and dots together and is called on
 * resume, on show, at the end of initPages and after logout.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.utils.CommonUtils2;
import com.jm.android.selrelor.presenter.usercenter.setting.SetMainPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.statistics.sensorsdata.SensorsTracker;
import com.jm.android.selrelor.tools.PageRouter;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.RedPointResp;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.selrelor.usercenter.view.SetMenuItemLayout;
import com.jm.android.selrelor.view.usercenter.setting.RedPointView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppConfig2;
import com.jm.android.jumeisdk.settings.SettingsConstants.SettingsScope;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置主页
 */
public class SetMainFragment extends BaseSetFragment<SetMainPresenter> implements RedPointView {

    /**
     * Request code put into the city-picker URL as X-Intent_Request_Code; onActivityResult matches
     * it to refresh the city. About Us uses 1000 instead, which no branch here handles.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1;
    @BindView(R.id.setting_main_menu_user_profile)
    SetMenuItemLayout mUserProfile;
    @BindView(R.id.setting_main_menu_bind_account)
    SetMenuItemLayout mBindAccount;
    @BindView(R.id.setting_main_menu_addr_management)
    SetMenuItemLayout mAddrManage;
    @BindView(R.id.setting_main_menu_id_cert_management)
    SetMenuItemLayout mCertManage;
    @BindView(R.id.setting_main_menu_blacklist)
    SetMenuItemLayout mExpressBlackList;
    @BindView(R.id.setting_main_menu_current_site)
    SetMenuItemLayout mCurrentSite;
    @BindView(R.id.setting_main_menu_new_msg)
    SetMenuItemLayout mNewMsgSetting;
    @BindView(R.id.setting_main_menu_care_baby)
    SetMenuItemLayout mCareBaby;
    @BindView(R.id.setting_main_menu_clear_cache)
    SetMenuItemLayout mClearCache;
    @BindView(R.id.setting_main_menu_about_us)
    SetMenuItemLayout mAboutUs;
    @BindView(R.id.setting_main_menu_developers)
    SetMenuItemLayout mDeveloperOptions;
    @BindView(R.id.exit_login_btn)
    TextView exitLoginBtn;
    private HashMap<String, String> gameParam = new HashMap<>();
    /**
     * Task waiting for the login screen to return; set only when the user is not logged in and
     * cleared after it runs. A second checkForLogin before login returns replaces the earlier
     * task.
     */
    private LoginResultTask mLoginResultTask;

    /**
     * Attaches an empty Bundle so getArguments() returns a non-null value.
     */
    public static SetMainFragment newInstance() {
        SetMainFragment instance = new SetMainFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public SetMainPresenter createPresenter() {
        return new SetMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_main_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The developer row is wired and made visible only in developer mode; otherwise its layout
        // visibility is left as is. Its click opens developer options and finishes the host
        // activity.
        if (AppConfig.developerMode) {
            mDeveloperOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.build("jumeimall://page/developer_options").open(getActivity());
                    getActivity().finish();
                }
            });
            mDeveloperOptions.setVisibility(View.VISIBLE);
        }

        updateUi();
    }

    /**
     * Not logged in: starts login for result 9999 and keeps the task for onActivityResult. Logged
     * in: runs the task now, and a null task does nothing.
     */
    final void checkForLogin(LoginResultTask loginResultTask) {
        if (!SelreLorBaseActivity.isLogin(getActivity())) {
            LoginActivity.toLoginActivity(getActivity(), 9999);
            mLoginResultTask = loginResultTask;
        } else if (loginResultTask != null) {
            loginResultTask.excute();
        }
    }

    /**
     * Each time the page is shown, the UI is refreshed and a page view is recorded.
     */
    @Override
    protected void onShown() {
        updateUi();
        StatisticsTracker.trackPageEvent(getContext(), "设置页面", "设置页面", true);
    }


    /**
     * Account rows go through checkForLogin; the blacklist, city, cache and About Us rows open
     * their pages directly.
     */
    @Override
    protected void initPages() {
        mUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLogin(new UserInfoModifyTask());
            }
        });

        mBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLogin(new UserInfoBindTask());
            }
        });

        mAddrManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLogin(new AddressTask());
            }
        });

        mCertManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLogin(new IdCertTask());
            }
        });

        mExpressBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login for this row is left to the router through requestLoginChecker, not
                // checkForLogin, and this click leaves the blacklist red-point flag unchanged.
                Router.build(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list")).open(getActivity());
            }
        });

        updateCurrentSite();
        mCurrentSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换城市
                StatisticsTracker.trackEvent("app_set_home_location", null, getActivity());
                StringBuilder builder = new StringBuilder("jumeimall://page/account/setting/current_city").append("?")
                        .append("X-Intent_Request_Code").append("=").append(REQUEST_CODE_SELECT_CITY)
                        .append("&")
                        .append("isShowBtnBack").append("=").append(true);
                PageRouter.open(getActivity(), builder.toString());
            }
        });

        mNewMsgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLogin(new NewMsgSetTask());
            }
        });

        // The care-baby row is always hidden.
        mCareBaby.setVisibility(View.GONE);

        mClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackEvent("app_set_home_clearcache", null, getActivity());
                // Empties the stored last_front_cover_save value in the "img" preferences before
                // the file cache and chat cache are cleared.
                SharedPreferences sp = getContext().getSharedPreferences("img", Context.MODE_PRIVATE);
                sp.edit().putString("last_front_cover_save", "").apply();
                // The cache directory is "selrelor" under external storage, e.g.
                // "/storage/emulated/0/selrelor".
                getPresenter().startClearCache(new File(Environment.getExternalStorageDirectory().getPath(), "selrelor").getAbsolutePath());
                JmChatIM.getInstance(getContext()).clearCache();
            }
        });

        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTracker.trackEvent("app_set_home_aboutjm", null, getActivity());
                StringBuilder builder = new StringBuilder("jumeimall://page/account/setting/about_selrelor").append("?")
                        .append("X-Intent_Request_Code").append("=").append(1000);

                PageRouter.open(getActivity(), builder.toString());
            }
        });

        updateUi();
    }

    /**
     * Reads city_name from the HTTPHEAD-scoped settings and falls back to the default-site string
     * resource when none is stored.
     */
    private void updateCurrentSite() {
        SettingsStore settings = new SettingsStore(getContext()).withScope(SettingsScope.HTTPHEAD);
        mCurrentSite.setSubTitle(settings.getString("city_name", getString(R.string.uc_setting_main_default_site)));
    }

    /**
     * Handles two results: the city picker (code 1) and the login screen (9999).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_CITY) {
            // After a city change, cart data is requested again and the city is read back. The
            // fallback here is the literal "北京市" rather than the string resource used by
            // updateCurrentSite.
            getPresenter().requestShopCarData();
            String cityName = new SettingsStore(getUserCenterActivity()).withScope(SettingsScope.HTTPHEAD).getString("city_name", "北京市");
            // The subtitle is kept as is when the name is empty or the row view is null.
            if (!TextUtils.isEmpty(cityName) && mCurrentSite != null) {
                mCurrentSite.setSubTitle(cityName);
            }
            CommonUtils2.notifyCityChanged(getContext(), 0);
        } else if (requestCode == 9999) {
            // The stored task runs only if login succeeded, then is cleared so a later 9999 result
            // cannot run it again. If login was cancelled, the task stays stored until the next
            // checkForLogin replaces it.
            if (SelreLorBaseActivity.isLogin(getActivity())) {
                if (mLoginResultTask != null) {
                    mLoginResultTask.excute();
                    mLoginResultTask = null;
                }
            }
        }
    }

    /**
     * Action deferred until login; excute calls run only while getContext() is non-null, so a task
     * reached after the fragment detaches is dropped.
     */
    abstract class LoginResultTask {

        protected abstract void run();

        public void excute() {
            if (null != getContext()) {
                run();
            }
        }
    }

    /**
     * Opens the user-info page, then clears the user-info red-point flag and redraws the dots so
     * the badge disappears at once.
     */
    class UserInfoModifyTask extends LoginResultTask {
        @Override
        public void run() {
            StatisticsTracker.trackEvent("app_set_home_personaldata", null, getActivity());
            StringBuilder builder = new StringBuilder("jumeimall://page/showuserinfo").append("?")
                    .append("X-Intent_Request_Code").append("=").append(1000);

            PageRouter.open(getActivity(), builder.toString());
            AppConfig2.getInstance(getContext()).setShowUserInfoRedPoint(false);
            updateRedPoint();
        }
    }

    /**
     * Same pattern as the user-info task: opens account binding, then clears the bind red-point
     * flag and redraws.
     */
    class UserInfoBindTask extends LoginResultTask {
        @Override
        public void run() {
            StatisticsTracker.trackEvent("app_set_home_accountbinding", null, getActivity());
            PageRouter.open(getActivity(), "jumeimall://page/account/setting/bind_account");
            AppConfig2.getInstance(getContext()).setShowBindRedPoint(false);
            updateRedPoint();
        }
    }

    /**
     * Adds a fromPage query parameter taken from AddressFromPage.UC and opens the page through the
     * user-center activity.
     */
    class AddressTask extends LoginResultTask {
        @Override
        public void run() {
            StatisticsTracker.trackEvent("app_set_home_shippingaddressmanagement", null, getActivity());
            String url = String.format("%s?%s=%s", "jumeimall://page/account/setting/address_list", "fromPage", AddressActivity.AddressFromPage.UC.toFromPageString());
            PageRouter.open(getUserCenterActivity(), url);
        }
    }

    @OnClick(R.id.game_main_menu_layout)
    public void toGameClicked() {

    }

    /**
     * Shows a confirm dialog. Confirming logs out through the presenter and then calls updateUi,
     * which hides the logout button once LoginChecker reports logged out. The cancel button has no
     * listener.
     */
    @OnClick(R.id.exit_login_btn)
    protected void onExitLoginClick() {
        StatisticsTracker.trackEvent("app_set_home_logout", null, getActivity());
        showJMDialog(R.string.uc_setting_logout_alert_title, R.string.uc_setting_logout_alert_msg, R.string.uc_setting_logout_alert_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().logout(getActivity());
                updateUi();
            }
        }, R.string.uc_setting_logout_alert_cancel, null);
    }

    /**
     * Red points are requested on every start; the answer comes back through
     * onRequestRedPointComplete.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPresenter().requestRedPoint();
    }

    /**
     * Shows the logout button only when logged in, and refreshes the city subtitle and badges.
     */
    final void updateUi() {
        updateCurrentSite();
        if (LoginChecker.isLogin(getActivity())) {
            exitLoginBtn.setVisibility(View.VISIBLE);
        } else {
            exitLoginBtn.setVisibility(View.GONE);
        }
        updateRedPoint();
    }

    /**
     * Only status "1" applies the response, with each field mapped to true when it equals 1. For
     * example, setting=1 and userinfo=0 give a settings dot but no user-info dot. A failed request
     * or any other status sets all six flags to false.
     */
    @Override
    public void onRequestRedPointComplete(boolean isRequestSuccess, RedPointResp redPntResp) {
        if (isRequestSuccess) {
            if ("1".equals(redPntResp.status)) {
                showOrHideRedPoint(redPntResp.setting == 1, redPntResp.userinfo == 1, redPntResp.ext_bind == 1
                        , redPntResp.bind_mobile == 1, redPntResp.userinfo_complete == 1, redPntResp.express_blacklist == 1);
            } else {
                showOrHideRedPoint(false, false, false, false, false, false);
            }
        } else {
            showOrHideRedPoint(false, false, false, false, false, false);
        }
    }

    /**
     * Only the bind, user-info and blacklist flags drive dots here; the other three are only
     * stored.
     */
    private void updateRedPoint() {
        if (AppConfig2.getInstance(getContext()).isShowBindRedPoint()) {
            mBindAccount.showRedPoint();
        } else {
            mBindAccount.hideRedPoint();
        }

        if (AppConfig2.getInstance(getContext()).isShowUserInfoRedPoint()) {
            mUserProfile.showRedPoint();
        } else {
            mUserProfile.hideRedPoint();
        }

        if (AppConfig2.getInstance(getContext()).isShowExpressBlackListRedPoint()) {
            mExpressBlackList.showRedPoint();
        } else {
            mExpressBlackList.hideRedPoint();
        }
    }

    //显示或隐藏设置红点提醒
    private void showOrHideRedPoint(boolean isShowSet, boolean isShowUserinfo, boolean isShowBind
            , boolean isShowBindMobile, boolean isShowUserinfoComplete, boolean isShowExpressBlackList) {
        // All six flags are written to AppConfig2 before updateRedPoint, because it reads them
        // back from there.
        AppConfig2.getInstance(getContext()).setShowSettingRedPoint(isShowSet);
        AppConfig2.getInstance(getContext()).setShowUserInfoRedPoint(isShowUserinfo);
        AppConfig2.getInstance(getContext()).setShowBindRedPoint(isShowBind);
        AppConfig2.getInstance(getContext()).setShowExpressBlackListRedPoint(isShowExpressBlackList);
        AppConfig2.getInstance(getContext()).setShowBindMobileRedPoint(isShowBindMobile);
        AppConfig2.getInstance(getContext()).setShowUserInfoCompleteRedPoint(isShowUserinfoComplete);
        updateRedPoint();
    }

    /**
     * Opens message settings through Router and reports the screen view to SensorsTracker, with
     * $screen_name set to the same scheme.
     */
    class NewMsgSetTask extends LoginResultTask {
        @Override
        public void run() {
            StatisticsTracker.trackEvent("app_set_home_newmessageset", null, getActivity());
            Router.build("jumeimall://page/account/setting/message_setting").open(getActivity());
            String schema = "jumeimall://page/account/setting/message_setting";
            Map<String, String> map = new HashMap<>();
            map.put("$screen_name", schema);
            SensorsTracker.trackViewScreen(schema, map);
        }
    }

    /**
     * Web page URL formed by appending the idcert path with titlebarstatus=hidden to
     * AppConfig.webBaseUrl.
     */
    class IdCertTask extends LoginResultTask {
        @Override
        protected void run() {
            String url = AppConfig.webBaseUrl + "h/idcert/index?titlebarstatus=hidden";
            PageRouter.open(getActivity(), url);
        }
    }

    /**
     * Records click events, clears the blacklist red-point flag and redraws before opening the
     * blacklist page.
     */
    private class BlackListTask extends LoginResultTask {

        @Override
        protected void run() {
            StatisticsTracker.trackEvent("app_set_home_expressblacklist", null, getActivity());
            StatisticsTracker.trackPageEvent(getActivity(), "设置页面", "快递黑名单点击", true);
            AppConfig2.getInstance(getContext()).setShowExpressBlackListRedPoint(false);
            updateRedPoint();
            PageRouter.open(getActivity(), "jumeimall://page/account/setting/express_black_list");
        }
    }
}
