/*
 * Hosts one card page in home_content_frame, with the fragment chosen from the launch extras.
 * onCreate reads pageValue, needLoadNav, showBack and title from the intent. It then adds a
 * HomeFeedFragment when needLoadNav is true and a CardFragment otherwise, unless the frame already
 * holds a restored fragment. Later intents are read again and passed on only to a
 * HomeFeedFragment. Lifecycle overrides wrap their super calls with NBS tracing calls.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.fragment.CardFragment;
import com.jm.android.selrelor.home.fragment.HomeFeedFragment;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CardActivity extends CardBaseActivity {

    private static final String TAG = CardActivity.class.getSimpleName();

    private String pageValue = "";
    private boolean needLoadNav = false;
    private String title = "商城";
    private boolean showBack = true;
    private Fragment currentFragment2; // 记录当前的Fragment
    public FloatTabBar floatTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after fragment setup, so the traced span
        // covers the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        eagleEyeCrrentPage = "card_activity";
        // Despite its name, this only reads the launch extras, and they must be read before
        // initHomeFragment because the fragment choice depends on needLoadNav.
        updateSplashVisibility();
        initHomeFragment();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        readIntentExtras(intent);

        // A CardFragment is left unchanged by a new intent; only the feed fragment receives it.
        if (currentFragment2 != null && intent != null && currentFragment2 instanceof HomeFeedFragment) {
            ((HomeFeedFragment)currentFragment2).onNewIntent(intent);
        }
    }

    @Override
    protected void applyHomeTheme() {
    }

    @Override
    protected void setFullscreenFlag() {
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroyHook() {

    }

    @Override
    public void initPages() {
        // findViewById gives null if the layout has no float_tab_bar_root, so floatTabBar can be
        // null.
        floatTabBar = (FloatTabBar)findViewById(R.id.float_tab_bar_root);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public String getPageName() {
        return "card";
    }

    private void updateSplashVisibility() {
        Intent intent = getIntent();
        readIntentExtras(intent);
    }

    /**
     * An empty pageValue keeps the previous value, but needLoadNav and showBack fall back to false
     * and true when absent, and an empty title falls back to the default. For example, an intent
     * carrying only title "X" keeps pageValue, sets needLoadNav false, showBack true and title
     * "X".
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            String pageValue = intent.getStringExtra("pageValue");
            if (!TextUtils.isEmpty(pageValue)) this.pageValue = pageValue;
            needLoadNav = intent.getBooleanExtra("needLoadNav", false);
            showBack = intent.getBooleanExtra("showBack", true);
            title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = "商城";
            }
        }
    }

    private void initHomeFragment() {
        refreshBottomTab();
    }

    private void refreshBottomTab() {
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change or process restore, the framework re-adds the earlier
        // fragment, so it is reused instead of a second one being stacked on top.
        Fragment restoredFragment = fm.findFragmentById(R.id.home_content_frame);
        if (restoredFragment != null) {
            currentFragment2 = restoredFragment;
            return;
        }
        if (needLoadNav) {
            currentFragment2 = new HomeFeedFragment();
            Intent intent = getIntent();
            Bundle args = null;
            if (intent != null) {
                args = intent.getExtras();
            }
            if (args == null) {
                args = new Bundle();
            }
            // The feed fragment gets every launch extra plus lazy load off (as the string
            // "false"), the title and showBack; the card fragment below gets only pageValue and
            // showBack.
            args.putString("home_fragment_lazy_load", "false");
            args.putString("title", title);
            args.putBoolean("showBack", showBack);
            currentFragment2.setArguments(args);
        } else {
            currentFragment2 = new CardFragment();
            Bundle args = new Bundle();
            args.putString("pageValue", pageValue);
            args.putBoolean("showBack", showBack);
            currentFragment2.setArguments(args);
        }

        FragmentTransaction fragTransaction = fm.beginTransaction();
        fragTransaction.add(R.id.home_content_frame, currentFragment2);
        // The add is committed even after state has been saved, so it may be lost on restore
        // instead of throwing.
        fragTransaction.commitAllowingStateLoss();
    }

    @Override
    public ActivityType getActivityType() {
        // This follows needLoadNav as last read, so after a new intent it can differ from the
        // fragment type chosen at creation.
        return !needLoadNav ? ActivityType.CARD_NO_NAV : ActivityType.CARD_WITH_NAV;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for tracing before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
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
        // Start and stop are reported to the state monitor before super runs, while the restart,
        // resume and start end markers are sent after it.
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
