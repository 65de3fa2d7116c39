/*
 * Builds the user center's main settings screen. Each menu row gets a click listener that records
 * analytics and routes to a page URL, and most of those URLs are wrapped by
 * LocalSchemaConstants.requestLoginChecker. initPages wires the rows. onResume and the logout
 * confirmation call updateUi, which refreshes the site subtitle, blacklist visibility, logout
 * button and red dots from stored settings. The presenter does the network and disk work: onStart
 * asks it for red-point data, which returns through onRequestRedPointComplete, is written by
 * UCPreferenceUtil and is then re-read through callBack. The city picker's result comes back
 * through onActivityResult, which refreshes cart data and clears local history.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.SerializationUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.uiwidget.SetMenuItemLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.SetMainSAHelperKt;
import com.selrelor.usercenter.component.activities.setting.callback.BindAccountCallback;
import com.selrelor.usercenter.component.activities.setting.callback.UserInfoCallback;
import com.selrelor.usercenter.component.activities.setting.presenter.SetMainPresenter;
import com.selrelor.usercenter.component.activities.setting.view.SetMainView;
import com.selrelor.usercenter.component.data.ProductHistoryManager;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The presenter comes from createPresenter. The view fields are filled by
 * SetMainFragment_ViewBinding against the layout named by getLayoutId, and unbind sets them back
 * to null, so code that runs late must not assume they exist.
 */
public class SetMainFragment extends UserCenterBaseFragment<SetMainPresenter> implements SetMainView{

    /**
     * Request code 1 is sent twice: inside the city URL as X-Intent_Request_Code and through
     * withRequestCode. That lets onActivityResult recognise the city picker's result.
     */
    private static final int REQUEST_CODE_SELECT_CITY = 1;

    @BindView(R.id.exit_login_btn)
    TextView exitLoginBtn;

    @BindView(R.id.setting_main_menu_user_profile)
    SetMenuItemLayout mUserProfile;
    @BindView(R.id.setting_main_menu_bind_account)
    SetMenuItemLayout mBindAccount;
    @BindView(R.id.setting_main_menu_addr_management)
    SetMenuItemLayout mAddrManage;
    @BindView(R.id.setting_main_menu_id_cert_management)
    SetMenuItemLayout mCertManage;

    @BindView(R.id.setting_main_menu_shopping_favor)
    SetMenuItemLayout mShoppingFavor;
    @BindView(R.id.setting_main_menu_blacklist)
    SetMenuItemLayout mExpressBlackList;
    @BindView(R.id.setting_main_menu_current_site)
    SetMenuItemLayout mCurrentSite;

    @BindView(R.id.setting_main_menu_new_msg)
    SetMenuItemLayout mNewMsgSetting;

    @BindView(R.id.setting_main_menu_care_baby)
    SetMenuItemLayout mCareBaby;

    @BindView(R.id.setting_main_menu_modify_password)
    SetMenuItemLayout mModifyPassword;
    @BindView(R.id.setting_main_menu_clear_cache)
    SetMenuItemLayout mClearCache;
    @BindView(R.id.setting_main_menu_about_us)
    SetMenuItemLayout mAboutUs;
    @BindView(R.id.setting_main_menu_developers)
    SetMenuItemLayout mDeveloperOptions;

    @Override
    public SetMainPresenter createPresenter() {
        return new SetMainPresenter();
    }

    /**
     * The arguments bundle is empty, but attaching it means getArguments returns a Bundle rather
     * than null.
     */
    public static SetMainFragment newInstance() {

        Bundle args = new Bundle();
        SetMainFragment fragment = new SetMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_setting_main_layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The developer row is made visible and clickable only when ServerUrls.flagCh is set;
        // otherwise it keeps the visibility from the layout. Because this runs on every resume,
        // the listener is replaced each time rather than stacked.
        if (ServerUrls.flagCh) {
            mDeveloperOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Router.create("jumeimall://page/developer_options")
                            .start(getActivity());

                    // The hosting activity is finished right after the developer page starts, so
                    // back does not return to this settings screen.
                    getActivity().finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mDeveloperOptions.setVisibility(View.VISIBLE);
        }

        // The refresh runs on every resume, so changes made on pages opened from here (login
        // state, city, stored flags) show up when the user comes back.
        updateUi();
    }

    @Override
    protected void initPages() {
        // Most rows follow the same pattern: a SetMainSAHelperKt report call when the page is set
        // up, then a listener that makes the matching report call before routing.
        SetMainSAHelperKt.reportPersonView(getActivity());
        mUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportPersonClick(getActivity());
                AnalyticsTracker.trackSensorsEvent("app_set_home_personaldata",null,getActivity());

                UserInfoCallback callback = new UserInfoCallback();
                // The profile route goes through requestLoginChecker and carries request code 1000
                // plus a UserInfoCallback for its result.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/showuserinfo"))
                        .withRequestCode(1000)
                        .withRouteCallback(callback)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportBindView(getActivity());
        mBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportBindClick(getActivity());
                String url = "jumeimall://page/account/setting/bind_account";
                BindAccountCallback callback = new BindAccountCallback();
                Router.create(LocalSchemaConstants.requestLoginChecker(url))
                        .withRouteCallback(callback)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportAddressView(getActivity());
        mAddrManage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportAddressClick(getActivity());
                String url = String.format("%s?%s=%s", "jumeimall://page/account/setting/address_list",
                        "fromPage", AddressActivity.AddressFromPage.UC.toFromPageString());
                Bundle bundle = new Bundle();
                bundle.putBoolean("showEditMode", false);
                bundle.putBoolean("defaultEditMode", true);
                bundle.putBoolean("editIdCard", false);

                Router.create(LocalSchemaConstants.requestLoginChecker(url))
                        .withExtras(bundle)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportAuthView(getActivity());
        mCertManage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportAuthClick(getActivity());
                // The H5 certificate page is the configured user-center base plus a path with
                // titlebarstatus=hidden.
                String url = ServerUrls.feUserCenterDefaultUrl + "h/idcert/index?titlebarstatus=hidden";
                // The inner URL is encoded, so its own '?' and '=' stay inside the single url
                // parameter of the web route instead of splitting the outer query.
                url = "jumeimall://page/web?url=" + URLEncoder.encode(url);
                Router.create(LocalSchemaConstants.requestLoginChecker(url))
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportShoppingView(getActivity());
        mShoppingFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportShoppingClick(getActivity());
                // If no user-center data is cached, this click does nothing beyond the analytics
                // calls.
                jumpToThousandFace();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This row makes no view report here; whether it is shown at all is decided by
        // updateBlackList.
        mExpressBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/express_black_list"))
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fills the site subtitle straight away; updateUi repeats this on each resume.
        updateCurrentSite();
        mCurrentSite.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsTracker.trackSensorsEvent("app_set_home_location",null,getActivity());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("jumeimall://page/account/setting/current_city")
                        .append("?")
                        .append("X-Intent_Request_Code")
                        .append("=")
                        .append(REQUEST_CODE_SELECT_CITY)
                        .append("&")
                        .append("isShowBtnBack")
                        .append("=")
                        .append(true);
                Router.create(stringBuilder.toString())
                        .withRequestCode(REQUEST_CODE_SELECT_CITY)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportMsgView(getActivity());
        mNewMsgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportMsgClick(getActivity());

                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/account/setting/message_setting"))
                        .start(getActivity());

                // Besides routing, a screen view is recorded for the message-setting page, with
                // $screen_name set to the same URL.
                Map<String, String> params = new HashMap<>();
                params.put("$screen_name", "jumeimall://page/account/setting/message_setting");

                SensorsTracker.trackViewScreen2(getContext(),"jumeimall://page/account/setting/message_setting",params);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The care-baby row is always hidden and gets no listener.
        mCareBaby.setVisibility(View.GONE);

        SetMainSAHelperKt.reportPwdView(getActivity());
        mModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportPwdClick(getActivity());
                // Password change reuses the retrieve-password route, with request code 0 and
                // is_from_modify_password=true. It is not passed through requestLoginChecker.
                String url = "jumeimall://page/login/retrieve_password?X-Intent_Request_Code=0&is_from_modify_password=true";
                Router.create(url)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportClearView(getActivity());
        mClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportClearClick(getActivity());
                // Blanks last_front_cover_save in the private "img" preferences before any cache
                // files are removed.
                SharedPreferences spImg = getContext().getSharedPreferences("img", Context.MODE_PRIVATE);
                spImg.edit().putString("last_front_cover_save", "").apply();
                // getExternalCacheDir returns null when external storage is unavailable. The
                // presenter's file clear is then skipped, but the IM message clear below still
                // runs.
                File cacheDir = getActivity().getExternalCacheDir();
                if (cacheDir != null) {
                    String path = cacheDir.getAbsolutePath();
                    getPresenter().startClearCache(path);
                }
                PipeManager.get(MainPipe.class).clearIMMessage(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SetMainSAHelperKt.reportAboutView(getActivity());
        mAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SetMainSAHelperKt.reportAboutClick(getActivity());

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("jumeimall://page/account/setting/about_selrelor")
                        .append("?")
                        .append("X-Intent_Request_Code")
                        .append("=")
                        .append(1000);
                Router.create(stringBuilder.toString())
                        .withRequestCode(1000)
                        .start(getActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reads the user-center response stored as a serialized string in SelreLorPreference, then
     * routes to its header's qrenqmian_url through requestLoginChecker. Nothing happens when the
     * stored string is empty or null. A failed deserialize, a null header or a failing route
     * throws inside the try and is only printed, so the click then has no visible effect.
     */
    private void jumpToThousandFace() {

        String homeIndexRspStr = SelreLorPreference.getInstance(getView().getContext()).getUserCenterInfo();
        if(!TextUtils.isEmpty(homeIndexRspStr)){
            try {
                HomeIndexResp result = (HomeIndexResp) SerializationUtils.deserialize(homeIndexRspStr);
                String thousandUrl = result.getHeader().qrenqmian_url;
                Router.create(LocalSchemaConstants.requestLoginChecker(thousandUrl))
                        .start(getActivity());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void updateCurrentSite() {
        // Reads city_name from the HTTPHEAD settings db and falls back to the
        // uc_setting_main_default_site string when no city is stored.
        SettingManager manager = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        mCurrentSite.setSubTitle(manager.getString("city_name", getString(R.string.uc_setting_main_default_site)));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's request code is handled, and resultCode and data are not checked.
        // Leaving the picker without choosing still runs the refresh and clears below.
        if (requestCode == REQUEST_CODE_SELECT_CITY) {

            // The presenter is asked for fresh cart data because the selected city changed.
            getPresenter().requestShopCarData();
            SettingManager manager = new SettingManager(getUserCenterActivity()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            // Here the fallback is a fixed city literal, not the string resource used by
            // updateCurrentSite. The null check on mCurrentSite covers a result that arrives after
            // the views were unbound.
            String cityName = manager.getString("city_name", "北京市");
            if (!TextUtils.isEmpty(cityName) && mCurrentSite != null) {
                mCurrentSite.setSubTitle(cityName);
            }

            // Resets the stored cart count to 0, then clears product history. Any exception from
            // the history clear is swallowed, so it cannot interrupt this result handling.
            CommonUtils2.setShopCartNum(getContext(),0);
            try{
                ProductHistoryManager historyManager = new ProductHistoryManager(getContext());
                historyManager.clearAllHistory();
            }catch (Exception e){
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Red-point data is requested on every start; the answer arrives in
        // onRequestRedPointComplete.
        getPresenter().requestRedPoint();
    }

    private HashMap<String, String> gameParam = new HashMap<>();

    @OnClick(R.id.to_game)
    public void toGameClicked() {
    }

    /**
     * Logout happens only after the user confirms the dialog. The cancel button is given a null
     * listener, so the presenter is never called on cancel.
     */
    @OnClick(R.id.exit_login_btn)
    protected void onExitLoginClick() {
        SetMainSAHelperKt.reportLogoutClick(getActivity());
        showJMDialog(R.string.uc_setting_logout_alert_title,
                R.string.uc_setting_logout_alert_msg,
                R.string.uc_setting_logout_alert_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // updateUi re-reads the login state right after the presenter's logout
                        // call, to refresh the logout button, the red dots and the logout exposure
                        // report.
                        getPresenter().logout(getActivity());
                        updateUi();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                },
                R.string.uc_setting_logout_alert_cancel,
                null);
    }

    /**
     * The logout exposure is reported only after the button's visibility has been set from
     * UserUtil.isLogin, and only when the button ends up visible.
     */
    private void updateUi() {
        updateCurrentSite();
        updateBlackList();
        exitLoginBtn.setVisibility(UserUtil.isLogin(getActivity()) ? View.VISIBLE : View.GONE);
        updateRedPoint();
        if(exitLoginBtn.getVisibility() == View.VISIBLE) {
            SetMainSAHelperKt.reportLogoutView(getActivity());
        }
    }

    private void updateBlackList() {
        SettingManager settingManager = new SettingManager(getView().getContext());
        // Uses show_express_black_list from the SELRELOR settings db. Any positive value shows the
        // row; 0, a negative value or a missing key (default 0) hides it.
        int status = settingManager.useDb(JmSettingConfig.DB_NAME.SELRELOR).getInt("show_express_black_list", 0);

        if (status > 0) {
            mExpressBlackList.setVisibility(View.VISIBLE);
        } else {
            mExpressBlackList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestRedPointComplete(boolean isSuccess, RedPointRsp data) {
        if(isSuccess) {
            // On failure an empty RedPointRsp is passed instead of the response, so the same
            // preference update path runs either way, with callBack as its completion hook.
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), callBack, data);
        }else {
            UCPreferenceUtil.getInstance(getContext()).updateSpWithRsp(getContext(), callBack, new RedPointRsp());
        }
    }

    /**
     * Handed to UCPreferenceUtil, so the dots are redrawn from preferences once the red-point
     * response has been applied.
     */
    UCPreferenceUtil.CallBack callBack = new UCPreferenceUtil.CallBack() {
        @Override
        public void callBack() {
            updateRedPoint();
        }
    };

    /**
     * Each dot follows its stored SelreLorPreference flag on every call: shown when true, hidden
     * otherwise.
     */
    private void updateRedPoint() {
        if(SelreLorPreference.getInstance(getContext()).isUserCenterBindAccountPoint()) {
            mBindAccount.showRedPoint();
        }else {
            mBindAccount.hideRedPoint();
        }

        if(SelreLorPreference.getInstance(getContext()).isUserCenterModifyUserInfoPoint()) {
            mUserProfile.showRedPoint();
        }else {
            mUserProfile.hideRedPoint();
        }

        // The blacklist dot is set even when updateBlackList keeps its row hidden.
        if(SelreLorPreference.getInstance(getContext()).isUserCenterBlackListInfoPoint()) {
            mExpressBlackList.showRedPoint();
        }else {
            mExpressBlackList.hideRedPoint();
        }
    }
}
