/*
 * Hosts the message-centre list fragment and a settings button in the navigation bar. The static
 * launchers start the activity; the non-deprecated one also records an event and a page view. On
 * every resume, the settings icon switches between a "new" and a normal drawable, based on whether
 * the settings page has been visited. Tapping settings opens SettingActivity and records clicks.
 * onDestroy releases ServiceHelper before the normal teardown.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.service.ServiceHelper;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.MsgCenterListResp;
import com.jm.android.selrelor.usercenter.fragment.messagebox.MsgCenterListFragment;
import com.jm.android.jumeisdk.AccountPrefs;

import me.tangke.navigationbar.f;

public class MessageBoxListActivity extends UserCenterBaseActivity {
    /**
     * Id of the settings item. It is also passed, with 34, to SettingActivity.createIntent.
     */
    private static final int ITEM_SETTING = 17;
    f setting;

    /**
     * This overload starts the screen without recording any statistics.
     */
    @Deprecated
    public static void launcherActivity(Context context) {
        Intent it = new Intent(context, MessageBoxListActivity.class);
        context.startActivity(it);
    }
    /**
     * @param statPage 统计页面参数
     * @param ft 统计来源参数
     * @param extra 统计参数
     */
    public static void launcherActivity(Context context, String statPage, String ft,
        String extra) {
        Intent it = new Intent(context, MessageBoxListActivity.class);
        // Any ft containing "push" in any case, e.g. "Push_notice", adds FLAG_ACTIVITY_NEW_TASK.
        // Android needs that flag when the context is not an Activity. A null ft skips the check.
        if (ft != null && ft.toLowerCase().contains("push")) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
        // Statistics are recorded after startActivity, so they are logged even though the new
        // screen has not appeared yet.
        StatisticsTracker.onEvent(context, "消息盒子首页","消息盒子首页",true);
        StatisticsTracker.trackPageView("news_home",statPage,
            ft, "", System.currentTimeMillis(),"", extra);
    }

    @Override
    public String getScreenUrl() {
        return super.getScreenUrl();
    }

    @Override
    public void initPages() {
        initNavigationBar();
        // commitNow adds the fragment synchronously, so it is attached before initPages returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new MsgCenterListFragment())
                .commitNow();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_container;
    }

    private void initNavigationBar() {
        // A null label gives an icon-only item; the handle is kept so updateSettingIcon can swap
        // its drawable.
        setting = addSecondaryItem(ITEM_SETTING, null, R.drawable.jm_icon_setting);
        setting.c(false);
    }

    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        switch (navigationItem.b()) {
            case ITEM_SETTING:
                startActivity(SettingActivity.createIntent(MessageBoxListActivity.this, ITEM_SETTING, 34));
                StatisticsTracker.onEvent(this,"消息盒子首页","设置",true);
                StatisticsTracker.trackClick("app_messagecenter_home_messageset", null, this);
                break;
            // The up button only records statistics here; the super call above has already run.
            case R.id.upNavigationItem:
                StatisticsTracker.onEvent(this,"消息盒子首页","返回",true);
                StatisticsTracker.trackClick("app_messagecenter_home_return", null, this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume makes the icon change after returning from SettingActivity.
        updateSettingIcon();
    }

    public void updateSettingIcon() {
        // Until the settings page has been visited, the "new" variant of the icon is shown.
        if (!AccountPrefs.getInstance(this).isSettingVisited()) {
            setting.a(R.drawable.jm_icon_setting_new);
        } else {
            setting.a(R.drawable.jm_icon_setting);
        }
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // The screen has no presenter; the fragment does the list work.
        return null;
    }

    public interface OnMsgCenterListItemClickListener {
        void onClick(MsgCenterListResp item);
    }

    @Override
    protected void onDestroy() {
        // ServiceHelper is released before super.onDestroy runs.
        ServiceHelper.release();
        super.onDestroy();
    }
}
