/*
 * Chat list screen: it sets the title from an intent extra, makes the back button finish the
 * activity, then shows a progress dialog until SocialEntryManager reports that entry has finished,
 * at which point SocialChatListFragment is placed into the container. Each lifecycle override
 * wraps its super call with NBS tracing calls.
 */
package com.jm.android.selrelor.social.index.chatlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息列表
 */
@NBSInstrumented
public class SocialChatListActivity extends SelreLorBaseActivity {

    /**
     * Used both as the key for registering the entry listener and as the tag of the added
     * fragment.
     */
    private static final String TAG = "SocialChatListActivity";
    public static final String EXTRA_CHAT_LIST_TITLE = "title_name";
    public NBSTraceUnit _nbs_trace;

    @Override
    public int setLayoutId() {
        return R.layout.social_chat_list;
    }

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        // A null or empty extra falls back to "消息列表".
        String title = getIntent().getStringExtra(EXTRA_CHAT_LIST_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = "消息列表";
        }

        TextView titleTv = (TextView) findViewById(R.id.chat_list_title);
        titleTv.setText(title);

        initListener();
        initSocialEntrance();
    }

    private void initListener() {
        // finish() runs between the NBS enter and exit calls, and Sensors tracking is recorded
        // after them.
        findViewById(R.id.btn_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initSocialEntrance() {
        // The dialog is dismissed only inside mSocialInitFinishedListener; when that callback
        // reports 3, the dialog stays open and no fragment is added.
        showProgressDialog();
        // The listener is registered before enter() so it is already in place even if enter()
        // reports completion right away.
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, TAG);
        SocialEntryManager.getInstance().enter(this);
    }

    FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int result) {
            // Every result other than 3 adds the fragment and dismisses the dialog; a result of 3
            // does nothing here.
            if (result != 3) {
                replaceFragment(getSupportFragmentManager(), R.id.fragment_container, SocialChatListFragment.class, TAG);
                cancelProgressDialog();
            }
        }
    };

    /**
     * Creates the fragment through its no-argument constructor and commits a replace into viewId.
     * Any exception is printed rather than thrown. If newInstance fails, null is returned; if
     * commit throws, for example after the state has been saved, the new instance is still
     * returned even though it was never added.
     */
    public static <F extends Fragment> F replaceFragment(final FragmentManager manager,
                                                         int viewId, Class<F> cls, String tag) {

        F f = null;
        try {
            f = cls.newInstance();
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(viewId, f, tag);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the creation work falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());super.onCreate(bundle);NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());return super.onKeyDown(keyCode, event);}


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());super.onStop();
    }
}
