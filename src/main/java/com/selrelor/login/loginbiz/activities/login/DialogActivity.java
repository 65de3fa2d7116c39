/*
 * Activity shown as a dialog, with a title, a content text and a confirm button filled from the
 * extras that start puts in the intent. Touching outside or pressing back does not close it. It
 * closes through the confirm button, or through the content text, which can be tapped only when a
 * url extra is present and then opens that url through Router before finishing. The other
 * lifecycle overrides only wrap the super calls with NBS tracing hooks.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class DialogActivity extends SensorBaseFragmentActivity {
    /**
     * Intent extra keys, written by start and read back in getIntentAndSetValue and setEvent.
     */
    static final String URL = "url";
    static final String TITLE = "title";
    static final String CONTENT = "content";
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.text)
    TextView mTitle;
    @BindView(R2.id.page_text)
    TextView mContent;
    @BindView(R2.id.confirm)
    Button mConfirm;
    /**
     * Url read from the intent in setEvent; the click listener uses it when the content is tapped.
     */
    String url;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.page_text) {
                Router.create(DialogActivity.this.url).start(DialogActivity.this);
                finish();
            } else if (v.getId() == R.id.confirm) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is added; this lets callers without an Activity open the dialog.
     */
    public static void start(String title, String content, String url) {
        Intent starter = new Intent(AppContextHolder.getApplicationContext(), DialogActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TITLE, title);
        starter.putExtra(CONTENT, content);
        starter.putExtra(URL, url);
        AppContextHolder.getApplicationContext().startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        // Must run before setContentView, because window features cannot be requested once content
        // is set; ButterKnife.bind then needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lg_dialog_account);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        getIntentAndSetValue();
        setEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * An empty or missing title or content leaves that text as the layout defines it.
     */
    private void getIntentAndSetValue() {
        String title = getIntent().getStringExtra(TITLE);
        String content = getIntent().getStringExtra(CONTENT);

        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        }
    }

    private void setEvent() {
        this.url = getIntent().getStringExtra(URL);
        // Without a url the content text gets no listener, so the confirm button is the only way
        // to close the dialog.
        if (!TextUtils.isEmpty(url)) {
            mContent.setOnClickListener(onClickListener);
        }
        mConfirm.setOnClickListener(onClickListener);
    }

    /**
     * Left empty so that the back key does not close the activity.
     */
    @Override
    public void onBackPressed() {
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
