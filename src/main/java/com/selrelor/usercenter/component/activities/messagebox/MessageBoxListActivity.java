/*
 * Hosts the message box list. Page setup records statistics, adds a settings item to the
 * navigation bar and places a MessageBoxListFragment into the container layout. The launch
 * arguments fp, ft and fpa are injected by MessageBoxListActivityBundleInjector and passed to
 * tracking. The settings icon is refreshed from the login state on every resume. Taps on settings
 * or up are tracked, and settings is routed to its page. Destroying the screen triggers
 * MessageRedService.getMessageRed.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.UrlRouter;
import com.jm.android.selrelor.baselib.statistics.StatisticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.messagebox.fragment.MessageBoxListFragment;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.tool.MessageRedService;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.tangke.navigationbar.f_2;

@NBSInstrumented
public class  MessageBoxListActivity extends UserCenterBaseActivity implements TraceFieldInterface{

    public NBSTraceUnit _nbs_trace;

    @Override
    public String getScreenUrl() {
        return super.getScreenUrl();
    }

    public interface OnMsgCenterListItemClickListener{
        void onClick(MessageBoxListResp messageBox);
    }

    /**
     * Filled from the launch Bundle under the same keys by the bundle injector. Each stays null
     * when the caller did not supply it.
     */
    @Arg(a = "fp")
    String fp;
    @Arg(a = "ft")
    String ft;
    @Arg(a = "fpa")
    String fpa;

    @Override
    public void initPages() {
        doStatistics();
        // This assigns setting, which updateSettingIcon dereferences, so it must run before the
        // first onResume.
        initNavigationBar();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new MessageBoxListFragment())
                .commit();
    }

    private void doStatistics() {
        StatisticsTracker.track(MessageBoxListActivity.this, "消息盒子首页", "消息盒子首页", true);
        // The second event uses the injected launch arguments, any of which may be null if absent.
        StatisticsTracker.track("news_home", fp, ft, "", System.currentTimeMillis(), "", fpa);
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_container;
    }

    /**
     * Navigation item created in initNavigationBar and updated on each resume.
     */
    f_2 setting;

    /**
     * Id given to addSecondaryItem and compared in onNavigationItemClick to recognise the settings
     * item.
     */
    private static final int ITEM_SETTING = 17;
    private void initNavigationBar() {
        setting = addSecondaryItem(ITEM_SETTING, null, R.drawable.jm_icon_setting);
        setting.c(false);
    }

    @Override
    public void onNavigationItemClick(f_2 item) {
        // The base handler runs first for every item, including up; this override only adds
        // routing and tracking.
        super.onNavigationItemClick(item);
        int itemId = item.b();
        if(itemId == ITEM_SETTING){
            // Opens message settings by route, then records the tap with both tracking calls.
            UrlRouter.route("jumeimall://page/account/setting/message_setting").open(this);

            StatisticsTracker.track(this, "消息盒子首页", "设置", true);
            StatisticsTracker.track("app_messagecenter_home_messageset", null, this);

        }
        else if(itemId == R.id.upNavigationItem){
            StatisticsTracker.track(MessageBoxListActivity.this, "消息盒子首页", "返回", true);

            StatisticsTracker.track("app_messagecenter_home_return", null, this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume so the icon follows login changes made elsewhere.
        updateSettingIcon();
    }

    public void updateSettingIcon(){

        // Logged-out users get the alternate settings icon and logged-in users the normal one.
        if(!UserUtil.isLogin(this)){
            setting.a(R.drawable.jm_icon_setting_new);
        }
        else{
            setting.a(R.drawable.jm_icon_setting);
        }
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Runs each time this screen is destroyed, before the base class teardown.
        MessageRedService.getMessageRed();
        super.onDestroy();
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
        // Start and stop are reported to the monitoring agent before the base call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
