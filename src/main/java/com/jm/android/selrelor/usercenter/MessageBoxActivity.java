/*
 * Message-box screen: hides the navigation bar, binds the back and setting buttons, and adds the
 * chat fragment hidden, showing it only after the social entry manager reports completion with a
 * code other than 3. Each resume redraws the setting icon from the push-message preference.
 * Lifecycle overrides wrap their super calls in performance instrumentation begin/end hooks, and
 * destruction calls MessageRedService.getMessageRed.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.usercenter.fragment.chatlist.MessageBoxChatFragment;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.usercenter.component.tool.MessageRedService;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class MessageBoxActivity extends UserCenterBaseActivity {

    private static final String TAG = "MessageBoxActivity";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.btn_left_back)
    ImageView back;

    @BindView(R.id.btn_setting)
    ImageView setting;

    private MessageBoxChatFragment chatFragment;

    @Override
    public int setLayoutId() {
        return R.layout.user_center_message;
    }

    @Override
    public void initPages() {

        getNavigationBar().hide();
        ButterKnife.bind(this);

        // The assignment inside add() sets chatFragment before hide(chatFragment) is evaluated, so
        // the same fragment is added and hidden in one commit.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.container, chatFragment = new MessageBoxChatFragment()).hide(chatFragment).commit();
        initSocialEntrance();

        onBackPress();
        openSetting();

    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    private void openSetting() {
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the message-setting page through Router.
                Router.create("jumeimall://page/account/setting/message_setting")
                    .start(MessageBoxActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onBackPress() {
        back.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs on every resume so the icon follows preference changes made on the setting page.
        updateSettingIcon();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    public void updateSettingIcon() {
        boolean receivePushMsg = SelreLorPreference.getInstance(this).isReceivePushMessage();
        // Push disabled selects the "new" icon variant; push enabled selects the regular one.
        if (!receivePushMsg) {
            setting.setImageResource(R.drawable.jm_icon_setting_new);
        } else {
            setting.setImageResource(R.drawable.jm_icon_setting);
        }
    }

    @Override
    protected void onDestroy() {
        MessageRedService.getMessageRed();
        super.onDestroy();
    }

    private void initSocialEntrance() {
        // The listener is registered before enter() is called, so the finish result is received.
        showProgressDialog();
        SocialEntryManager.getInstance().registerListener(new FinishCallbacks.OnFinishedListener() {
            @Override
            public void onFinished(int resCode) {
                // Code 3 leaves the chat fragment hidden, and a finishing activity gets no
                // transaction.
                if (!isFinishing() && resCode != 3) {
                    getSupportFragmentManager().beginTransaction().show(chatFragment).commit();
                }
            }
        }, "MessageBoxActivity");
        SocialEntryManager.getInstance().enter(this);
    }

    @Override
    protected void onCreate(android.os.Bundle bundle)
    {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, android.view.KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i,event);
    }

    @Override
    protected void onRestart()
    {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart()
    {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop()
    {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
