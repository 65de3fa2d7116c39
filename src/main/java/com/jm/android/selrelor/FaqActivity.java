/*
 * Displays an FAQ or rules page as HTML in a WebView, using HTML text passed in the launching
 * Intent or a built-in default page string when none is given. The user-center base class gets its
 * layout from setLayoutId and no presenter, and initPages binds the view, reads the extra and
 * loads the content. The other overrides only surround the framework lifecycle and key calls with
 * tracing hooks.
 */
package com.jm.android.selrelor;

import butterknife.ButterKnife;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Instrumented
@NBSInstrumented
public class FaqActivity extends UserCenterBaseActivity<UserCenterBasePresenter> {
    /**
     * Injected by ButterKnife.bind in initPages; null before that call.
     */
    @BindView(R.id.faq_webview)
    WebView mRulesWebView;
    /**
     * Raw HTML from the "arg_m_rules" extra; null when the extra is missing.
     */
    String rulesText;

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initPages() {
        // Binding must come before the WebView is touched below, otherwise mRulesWebView is still
        // null.
        ButterKnife.bind(this);
        readIntentExtras(getIntent());
        mRulesWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // isEmpty covers both a missing extra (null) and an empty string, so either falls back to
        // the default page resource.
        if (TextUtils.isEmpty(rulesText)) {
            String defaultPage = getString(R.string.uc_faq_default_page);
            // No base URL is given and the history URL is empty; each branch hands the same data
            // to two instrumentation helpers.
            WebviewInstrumentation.loadDataWithBaseURL(mRulesWebView, null, defaultPage, "text/html", "UTF-8", "");
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mRulesWebView, null, defaultPage, "text/html", "UTF-8", "");
        } else {
            WebviewInstrumentation.loadDataWithBaseURL(mRulesWebView, null, rulesText, "text/html", "UTF-8", "");
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mRulesWebView, null, rulesText, "text/html", "UTF-8", "");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_faq_layout;
    }

    private void readIntentExtras(Intent mIntent) {
        rulesText = mIntent.getStringExtra("arg_m_rules");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so everything the base class does during creation
        // is included.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent paramKeyEvent) {
        NBSActionInstrumentation.onKeyDownAction(key, getClass().getName());
        return super.onKeyDown(key, paramKeyEvent);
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
