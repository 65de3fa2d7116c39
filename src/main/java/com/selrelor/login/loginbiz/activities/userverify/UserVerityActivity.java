/*
 * Collects a user's past login places and, when enabled, past delivery phone numbers, then submits
 * them for verification. initPages reads the launch extras for the daily attempt limit, the
 * attempts left and whether the phone section shows. It then builds one adapter per list and wires
 * the add buttons and item-removal listeners. The presenter owns the real lists: picker results
 * come back to it, and it pushes display strings here through onGetPhones and
 * onGetLoginAddressResult. checkAndResetBtnStatus enables the verify button, and a successful save
 * routes on to the bind-phone page, whose result closes this screen.
 */
package com.selrelor.login.loginbiz.activities.userverify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.receivephone.ReceivePhoneActivity;
import com.selrelor.login.loginbiz.activities.selectaddress.SelectAddressActivity;
import com.selrelor.login.loginbiz.pojo.UserVerifyResp;
import com.selrelor.login.loginbiz.tools.IntBool;
import com.selrelor.login.loginbiz.widget.FlexLayout;
import com.selrelor.login.loginbiz.widget.VerityInfoLayout;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.tangke.navigationbar.f;

@NBSInstrumented
public class UserVerityActivity extends UserCenterBaseActivity<UserVerityPresenter> implements UserVerityView {

    /**
     * Intent extra key under which the current phone list is handed to ReceivePhoneActivity.
     */
    public static final String KEY_TO_ADD_PHONE = "add_phone";
    /**
     * Launch extras read in restoreFromIntent: the daily attempt limit, the attempts left, and an
     * int flag for showing the phone section.
     */
    public static final String EXTRA_TOTAL_COUNT = "valid_count_day";
    public static final String EXTRA_NOT_USED_COUNT = "not_used_count";
    public static final String EXTRA_SHOW_HISTORY_PHONE = "is_show_history_receive_phone";
    public static final String RESULT_KEY = "IS_SAVE_VERIFY_SUCCESS";
    static final String HELP_URL = "http://i.mall.example/m/account/phone_bind_explain";
    /**
     * Navigation id of the help item added in initPages and matched in onNavigationItemClick.
     */
    static final int HELP_ID = 23;
    /**
     * Display adapters only; the presenter keeps the lists that are sent to the server and refills
     * these through onGetPhones and onGetLoginAddressResult.
     */
    FlexBoxAdapter phoneAdapter, loginAdapter;
    @BindView(R2.id.phone_history)
    VerityInfoLayout phoneHistory;
    @BindView(R2.id.login_history)
    VerityInfoLayout loginHistory;
    @BindView(R2.id.tips)
    TextView tips;

    /**
     * Template for the tips line: the first %s is the daily limit and the second is the attempts
     * left, both shown in red. With total 3 and surplus 2 it shows a limit of 3 with 2 left today.
     */
    String html = "<body><p>每天最多验证<font color=\"#FF0000\">%s</font>次，今天还剩余<font color=\"#FF0000\">%s</font>次</p></body>";
    /**
     * These starting values are overwritten in initPages by the launch extras, which fall back to
     * -1 when absent.
     */
    int total = 3, surplus = 2;

    public NBSTraceUnit _nbs_trace;


    /**
     * Whether the phone-number section is shown; it also decides whether an empty phone list may
     * be submitted.
     */
    boolean valid = true;

    /**
     * Missing count extras give -1; the phone flag comes from an int extra defaulting to 0 and
     * converted through IntBool.
     */
    private void restoreFromIntent(Intent intent) {
        total = intent.getIntExtra(EXTRA_TOTAL_COUNT, -1);
        surplus = intent.getIntExtra(EXTRA_NOT_USED_COUNT, -1);
        valid = IntBool.isTrue(intent.getIntExtra(EXTRA_SHOW_HISTORY_PHONE, 0));
    }

    /**
     * Order matters here: the extras must be read before the layout status and tips use them, and
     * the adapters must exist before listeners are set on them.
     */
    @Override
    public void initPages() {
        AnalyticsTracker.trackPageView(this, "登录—验证使⽤信息页⾯", "验证使⽤信息页⾯", true);
        restoreFromIntent(getIntent());
        createAdapterIfNeeded();
        loginHistory.setOnAddClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsTracker.trackPageView(getUserCenterActivity(), "登录—验证使⽤信息页⾯", "历史登录地点添加", true);
                AnalyticsTracker.trackSensorsEvent("app_loginverifyusageinformation_home_addhistoryloginsite",null,getUserCenterActivity());
                // This is the same request code the presenter checks before accepting a returned
                // place list.
                toAddressHistory(UserVerityPresenter.REQUEST_TO_LOGIN_ADDRESS);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        phoneHistory.setOnAddClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsTracker.trackPageView(getUserCenterActivity(), "登录—验证使⽤信息页⾯", "历史收货⼿机号添加", true);
                AnalyticsTracker.trackSensorsEvent("app_loginverifyusageinformation_home_addhistoryphonenumber",null,getUserCenterActivity());
                toPhoneHistory();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The type tag tells the presenter which of its two lists a tapped item belongs to.
        loginAdapter.setListener(new OnFlexItemClickListener(UserVerityPresenter.TYPE_LOGIN_ADDRESS));
        phoneAdapter.setListener(new OnFlexItemClickListener(UserVerityPresenter.TYPE_PHONE_ADDRESS));
        addSecondaryItem(HELP_ID, "帮助", 0);
        refreshVerityLayoutStatus(valid);
        setTips(surplus, total);
    }

    /**
     * Creates fresh, empty adapters on every call and attaches each one to its layout.
     */
    private void createAdapterIfNeeded() {
        phoneAdapter = new FlexBoxAdapter(this, null);
        loginAdapter = new FlexBoxAdapter(this, null);
        loginHistory.setAdapter(loginAdapter);
        phoneHistory.setAdapter(phoneAdapter);
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        switch (item.b()) {
            // Matches the HELP_ID passed to addSecondaryItem in initPages.
            case HELP_ID:
                AnalyticsTracker.trackPageView(getUserCenterActivity(), "登录—验证使⽤信息页⾯", "帮助点击", true);
                AnalyticsTracker.trackSensorsEvent("app_loginverifyusageinformation_home_help", null, this);
                toHelp();
                break;
        }
    }

    @OnClick(R2.id.btn_verify)
    void onVerifyClick() {
        // The presenter still checks both lists and shows a message instead of sending when they
        // are incomplete.
        AnalyticsTracker.trackPageView(getUserCenterActivity(), "登录—验证使⽤信息页⾯", "⽴即验证", true);
        AnalyticsTracker.trackSensorsEvent("app_loginverifyusageinformation_home_immediatelyverify", null, this);
        //不显示手机号验证时，允许手机号记录为空
        getPresener().saveVerify(!valid);
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_user_verity;
    }

    @Override
    public UserVerityPresenter createPresenter() {
        return new UserVerityPresenter();
    }

    @Override
    public void refreshVerityLayoutStatus(boolean valid) {
        if (valid) {
            findViewById(R.id.valid_verity_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.valid_verity_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowPhone() {
        return valid;
    }

    @Override
    public void setTips(int surplus, int total) {
        // total fills the first placeholder and surplus the second, so callers pass (left, limit)
        // while the text shows the limit first.
        Spanned spanned = Html.fromHtml(String.format(html, total, surplus));
        tips.setText(spanned);
    }

    /**
     * Caps the login-place list at three entries. Below that cap it opens SelectAddressActivity
     * with the presenter's nested place lists and the caller's request code.
     */
    @Override
    public void toAddressHistory(int requestCode) {
        List<String> list = loginAdapter.getList();
        if (list.size() == 3) {
            showMessage(R.string.lg_toast_max_select_address_verify);
        } else {
            Intent intent = new Intent(this, SelectAddressActivity.class);
            intent.putExtra("result_address", (Serializable) getPresener().getLoginHistoryList());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void toPhoneHistory() {
        ArrayList<String> list = (ArrayList<String>) phoneAdapter.getList();
        // Same three-entry cap as the login places; below it the current numbers go out under
        // KEY_TO_ADD_PHONE.
        if (list.size() == 3) {
            showMessage(R.string.lg_toast_max_select_phone_verify);
        } else {
            Intent intent = new Intent(this, ReceivePhoneActivity.class);
            intent.putExtra(KEY_TO_ADD_PHONE, list);
            startActivityForResult(intent, UserVerityPresenter.REQUEST_TO_ADD_PHONES);
        }
    }

    @Override
    public void toHelp() {
        Router.create(HELP_URL).start(this);
    }

    @Override
    public void onGetPhones(List<String> result) {
        phoneAdapter.setList(result);
    }

    @Override
    public void onGetLoginAddressResult(List<String> address) {
        loginAdapter.setList(address);
    }

    /**
     * The bundle is built from the response's avatar, title and desc. The bind-phone page is
     * opened with REQUEST_TO_BIND_PHONE, whose result the presenter copies onto this screen before
     * finishing it.
     */
    @Override
    public void onSaveVerifySuccess(UserVerifyResp resp) {
        Bundle bundle = Parceler.a(new Bundle())
                .a("avatar", resp.getAvatar())
                .a("title", resp.getTitle())
                .a("desc", resp.getDesc())
                .a();
        Router.create("jumeimall://page/login/bind_phone")
                .withExtras(bundle).withRequestCode(UserVerityPresenter.REQUEST_TO_BIND_PHONE)
                .start(this);
    }

    /**
     * Enabled only with at least one login place, plus at least one phone when the phone section
     * is shown. For example, valid true with 2 places and 0 phones gives disabled, while valid
     * false with 1 place and 0 phones gives enabled.
     */
    @Override
    public void checkAndResetBtnStatus() {
        boolean flag = false;
        // 无手机号验证时 地址验证有数据时可以提交
        if (loginAdapter.getList().size() <= 0) {
            flag = false;
        } else if (!valid) {
            flag = true;
        } // 有手机号验证时 地址验证有数据时  并且手机号有数据时可以提交
        else if (phoneAdapter.getList().size() > 0 && loginAdapter.getList().size() > 0 && valid) {
            flag = true;
        }
        findViewById(R.id.btn_verify).setEnabled(flag);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.trackPageView(getUserCenterActivity(), "登录—验证使⽤信息页⾯", "返回", true);
        AnalyticsTracker.trackSensorsEvent("app_loginverifyusageinformation_home_return",null,this);
        super.onBackPressed();
    }

    /**
     * Removes the tapped item by position from the presenter's list for its type, which re-renders
     * that adapter. It then rechecks the button, since the list may now be empty.
     */
    class OnFlexItemClickListener implements FlexLayout.OnFlexItemClickListener {

        private int type;

        OnFlexItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onFlexItemClick(int position) {
            getPresener().removeByContent(position, type);
            checkAndResetBtnStatus();
        }

    }

    /**
     * The lifecycle overrides below wrap each super call with performance-tracing hooks and add no
     * screen logic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
