/*
 * Shows the user's membership card: avatar, name, grade label, upgrade texts, spending amount, a
 * progress bar toward the next grade and an HTML rules page. initPages binds the views and then
 * takes the data from Intent extras when a non-empty uid extra is present, or otherwise from an
 * account-info request. Both paths post message 222 to messageHandler, which runs updateUserInfo
 * and loads the rules into the WebView on the main thread. A request error posts 444, and the
 * error text is shown in a dialog. The other lifecycle overrides wrap the superclass calls with
 * tracing and analytics hooks.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.AccountInfoHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

@Instrumented
@NBSInstrumented
public class MoreUserMemberActivity extends SelreLorBaseActivity {

    /**
     * Bound in initPages, so updateUserInfo must not run before that method has finished.
     */
    private TextView titleLeftButton, gradeNowView, gradeNextView, shoppingValueView, otherDialog1View, otherDialog2View,usernameView,gradeView;
    private ProgressBar progressBar;
    private ImageView iconView;
    WebView descriptionWebView;

    private AccountInfoHandler accountInfoHandler;

    /**
     * uid stays empty until the Intent or the account handler fills it, and updateUserInfo uses
     * that to pick its data source.
     */
    public String nickname = "";
    public String uid = "";
    public String avatar = "";
    public String privilegeGroupName;
    public String nextGroupLevelName;
    public String upgradeInfo = "";
    public String rules = "";
    public String tips = "";
    public String orderAmount,targetAmount;


    @Override
    protected void onClickListener(int id) {
        // Only the title back button is handled here, and it closes the screen.
        switch (id) {
            case R.id.more_user_member_title_left_bt:
                MoreUserMemberActivity.this.finish();
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.more_user_member_description;
    }

    @Override
    public void initPages() {
        titleLeftButton = (TextView) findViewById(R.id.more_user_member_title_left_bt);
        titleLeftButton.setOnClickListener(this);

        iconView = (ImageView) findViewById(R.id.more_user_member_usercontent_icon);
        usernameView = (TextView) findViewById(R.id.more_user_member_usercontent_username);
        gradeView = (TextView) findViewById(R.id.more_user_member_usercontent_grade);
        gradeNowView = (TextView) findViewById(R.id.more_user_member_usercontent_grade_now);
        gradeNextView = (TextView) findViewById(R.id.more_user_member_usercontent_bottom_grade_next);
        shoppingValueView = (TextView) findViewById(R.id.more_user_member_usercontent_shopping_value);
        otherDialog1View = (TextView) findViewById(R.id.more_user_member_usercontent_other_dialog_1);
        otherDialog2View = (TextView) findViewById(R.id.more_user_member_usercontent_other_dialog_2);
        progressBar = (ProgressBar) findViewById(R.id.more_user_member_usercontent_bottom_grade_progress);

        descriptionWebView = (WebView) findViewById(R.id.more_user_member_descriptionwebView);
        descriptionWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The WebView starts on a blank page until message 222 loads the rules HTML into it.
        WebviewInstrumentation.loadDataWithBaseURL(descriptionWebView, null, "", "text/html", "UTF-8", "");
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(descriptionWebView, null, "", "text/html", "UTF-8", "");



        // The Intent path needs only a non-empty uid, so the other extras may be null and are
        // stored as they are.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
            uid = getIntent().getStringExtra("uid");
            nickname = getIntent().getStringExtra("nickname");
            privilegeGroupName=getIntent().getStringExtra("privilege_group_name");
            nextGroupLevelName=getIntent().getStringExtra("next_group_level_name");
            avatar = getIntent().getStringExtra("avatar");//头像
            rules = getIntent().getStringExtra("rules");
            upgradeInfo = getIntent().getStringExtra("upgrade_info");
            tips = getIntent().getStringExtra("tips");
            orderAmount = getIntent().getStringExtra("order_amount");//购物金额
            targetAmount = getIntent().getStringExtra("target_amount");//目标金额
            // The message is posted rather than calling updateUserInfo directly, so the update
            // runs on the main looper after initPages returns.
            messageHandler.sendMessage(messageHandler.obtainMessage(222));
        } else {
            loadUserInfo();
        }

    }

    private void updateUserInfo() {
        // Handler values are copied only while uid is still empty, so Intent data wins;
        // accountInfoHandler is set only by loadUserInfo.
        if (TextUtils.isEmpty(uid) && accountInfoHandler != null) {
            uid = accountInfoHandler.uid;
            nickname = accountInfoHandler.nickname;
            privilegeGroupName = accountInfoHandler.privilege_group_name;
            nextGroupLevelName = accountInfoHandler.next_group_level_name;
            avatar = this.accountInfoHandler.avatar;//头像
            rules = accountInfoHandler.rules;
            upgradeInfo = accountInfoHandler.upgrade_info;
            tips = accountInfoHandler.tips;
            orderAmount = accountInfoHandler.order_amount;//购物金额
            targetAmount = accountInfoHandler.target_amount;//目标金额
        }

        //头像
        com.bumptech.glide.Glide.with(this)
                .load(avatar)
                .into(iconView);

        //名字
        usernameView.setText(nickname);

        //等级
        if (!TextUtils.isEmpty(privilegeGroupName)) {
            // Four known group names get a V0 to V3 prefix, and any other name falls back to the
            // V0 label. An empty name leaves gradeView untouched.
            if ("普通会员".equals(privilegeGroupName)) {
                gradeView.setText("V0  " + "普通会员" + " ");
            } else if ("黄金会员".equals(privilegeGroupName)) {
                gradeView.setText("V1  " + "黄金会员" + " ");
            } else if ("白金会员".equals(privilegeGroupName)) {
                gradeView.setText("V2  " + "白金会员" + " ");
            } else if ("钻石会员".equals(privilegeGroupName)) {
                gradeView.setText("V3  " + "钻石会员" + " ");
            } else {
                gradeView.setText("V0  " + "普通会员" + " ");
            }

        }
        //升级提示
        otherDialog1View.setText(upgradeInfo);
        otherDialog2View.setText(tips);


        //购物值
        shoppingValueView.setText(orderAmount + "元");

        //等级
        gradeNowView.setText(privilegeGroupName);
        gradeNextView.setText(nextGroupLevelName);

        //进度条
        double orderAmount_int = 0.00;
        // An unparsable or null amount is caught, and the amount stays 0.
        try {
            orderAmount_int = Double.parseDouble(orderAmount);
        } catch (Exception e) {
        }
        double targetAmount_int;
        try {
            // If the target cannot be parsed, the bar is set to 0 and the method stops, after the
            // texts are already filled.
            targetAmount_int = Double.parseDouble(targetAmount);
        } catch (Exception e) {
            progressBar.setProgress(0);
            return;
        }


        // The bar is full when the amount is over 9999 or the ratio is above 1. For a positive
        // amount, a zero target gives an infinite ratio and also lands here.
        if (orderAmount_int > 9999 || (orderAmount_int / targetAmount_int) > 1) {
            progressBar.setProgress(100);
        } else if (orderAmount_int == 0) {
            progressBar.setProgress(0);
        } else {
            // The ratio is truncated to a whole percent and clamped to 30..70. For example,
            // 150/500 gives 30, which shows 30; 250/500 gives 50, which shows 50; 400/500 gives
            // 80, which shows 70.
            int orderAmountPercent = (int) ((orderAmount_int / targetAmount_int) * 100);
            if (orderAmountPercent > 30 && orderAmountPercent <= 70) {
                progressBar.setProgress(orderAmountPercent);
            } else if (orderAmountPercent <= 30) {
                progressBar.setProgress(30);
            } else if (orderAmountPercent > 70) {
                progressBar.setProgress(70);
            }
        }

    }

    private void loadUserInfo() {
        // Each request gets a new handler, and the API fills its fields for updateUserInfo to read
        // later.
        accountInfoHandler = new AccountInfoHandler();

        AccountApis.requestAccountInfo(this, accountInfoHandler, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                // A message is posted only while isHandlerValid accepts the handler; m_sMessage
                // keeps the server's message text.
                if (isHandlerValid(messageHandler)) {
                    m_sMessage = accountInfoHandler.message;
                    messageHandler.sendMessage(messageHandler.obtainMessage(222));
                }


            }

            @Override
            public void onFail(BaseJsonData response) {

                if (isHandlerValid(messageHandler)) {

                }
            }

            @Override
            public void onError(NetError error) {
                if (isHandlerValid(messageHandler)) {
                    // The error text is stored before posting 444, so the dialog shown by the
                    // handler can read it.
                    m_sMessage = error.getMessage();
                    messageHandler.sendMessage(messageHandler.obtainMessage(444));//网络请求失败
                }
            }
        });
    }

    /**
     * The progress dialog is dismissed for every message before dispatch.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            switch (msg.what) {
                case 222:
                    updateUserInfo();
                    descriptionWebView = (WebView) findViewById(R.id.more_user_member_descriptionwebView);
                    descriptionWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // The rules HTML is loaded with a null base URL and UTF-8 encoding, replacing
                    // the blank page set in initPages.
                    WebviewInstrumentation.loadDataWithBaseURL(descriptionWebView, null, rules, "text/html", "UTF-8", "");
                    SensorsDataAutoTrackHelper.loadDataWithBaseURL2(descriptionWebView, null, rules, "text/html", "UTF-8", "");
                    break;
                case 444:
                    alertDialog(m_sMessage);
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
