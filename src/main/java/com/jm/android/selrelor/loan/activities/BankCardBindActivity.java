/*
 * Runs the bank card binding screen. A BankCardBindPresenter handles back and commit clicks, and
 * binding info is loaded while a loading view is shown. fillForm fills the name and ID inputs and
 * the bank choice list, a link on the card number input starts a card scan through faceManager,
 * and onBankCardScanned writes the scanned number and bank name back into the form.
 * buildBindRequest validates card number, bank and phone, then returns a BankBindVerifyReq, or
 * null after showing a dialog. On destruction the presenter deletes the card image.
 */
package com.jm.android.selrelor.loan.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.base.LoanBaseActivity;
import com.jm.android.selrelor.loan.controller.BankCardBindPresenter;
import com.jm.android.selrelor.loan.bean.BankBindVerifyReq;
import com.jm.android.selrelor.loan.view.InputItemView;
import com.jm.android.selrelor.loan.view.LoadingView;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定银行卡界面
 */
@NBSInstrumented
public class BankCardBindActivity extends LoanBaseActivity {

    /**
     * Built before initViews, which sets it as the listener for the back and commit views.
     */
    private BankCardBindPresenter presenter;

    private View backButton;
    private TextView titleView;
    private InputItemView userNameInput;
    private InputItemView idCardNumInput;
    private InputItemView bankCardNumInput;
    private InputItemView bankNameInput;
    private InputItemView phoneInput;

    private LoadingView loadingView;

    private TextView commitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_bank_card_bind);

        presenter = new BankCardBindPresenter(this);

        initViews();
        presenter.loadBindInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        backButton = findViewById(R.id.loan_page_back);
        backButton.setOnClickListener(presenter);
        titleView = findViewById(R.id.loan_page_title);
        titleView.setText(R.string.loan_title_bank_binding);

        userNameInput = findViewById(R.id.loan_input_user_name);
        idCardNumInput = findViewById(R.id.loan_input_idcard_num);
        bankCardNumInput = findViewById(R.id.loan_input_bankcard_num);
        bankNameInput = findViewById(R.id.loan_input_bankcard_name);
        phoneInput = findViewById(R.id.loan_input_my_phone_num);

        commitView = findViewById(R.id.loan_bank_bind_commit);
        commitView.setOnClickListener(presenter);

        loadingView = findViewById(R.id.loan_bank_bind_lading);
        // The form stays behind the loading view until hideLoading is called.
        loadingView.show();

        //为银行卡号输入框添加链接点击事件
        bankCardNumInput.setLinkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clicking the link on the card number field starts the card scan; the surrounding
                // NetworkBench and Sensors Data calls record the click.
                faceManager.startBandCardScan();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 扫描银行卡回调，设置银行卡号和银行名称
     */
    public void onBankCardScanned(BankCardData data) {
        // Overwrites whatever the user typed in both fields.
        bankCardNumInput.setValueText(data.number);
        bankNameInput.setValueText(data.detailInfo.name);
    }

    /**
     * @param banks    所属银行列表
     * @param userName 用户姓名
     * @param idCard   用户身份证号
     */
    public void fillForm(List<String> banks, String userName, String idCard) {
        // The "取消" entry is added to the caller's own list and then copied into the array as the
        // last choice, so each call to fillForm adds it once more.
        banks.add("取消");
        String[] bankStringArray = new String[banks.size()];
        banks.toArray(bankStringArray);
        bankNameInput.setExtraListData(bankStringArray);
        userNameInput.setValueText(userName);
        idCardNumInput.setValueText(idCard);
    }


    public void showLoading() {
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    /**
     * 检查输入的参数是否符合要求，并构建一个绑定银行卡的请求
     */
    public BankBindVerifyReq buildBindRequest() {
        // Returns null whenever a check fails, after showing exactly one forced dialog, so a
        // caller must test for null before sending.
        BankBindVerifyReq result = null;
        // isEmpty treats whitespace-only text as filled. A phone made only of spaces therefore
        // passes here and fails later at the pattern match after trim.
        if (TextUtils.isEmpty(bankCardNumInput.getValueText())) {
            presenter.showMessage(false, "请填写银行卡号码", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(bankNameInput.getValueText())) {
            presenter.showMessage(false, "请选择该银行卡所属银行", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(phoneInput.getValueText())) {
            presenter.showMessage(false, "请填写该银行卡预留手机号码", RequextMessageActions.FORCE_DIALOG);
        } else {
            // Accepts exactly 11 digits that start with 1. "13912345678" matches, while
            // "1391234567" (10 digits) and "23912345678" fail.
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = pattern.matcher(phoneInput.getValueText().trim());
            if (matcher.matches()) {
                result = new BankBindVerifyReq();
                // All spaces are stripped from the card number, so "6222 0200 1234" is sent as
                // "622202001234". The bank name is copied as it is, and the name and ID inputs are
                // neither checked nor copied into the request.
                result.bankCardNumber = bankCardNumInput.getValueText().trim().replace(" ", "");
                result.bank = bankNameInput.getValueText();
                result.phone = phoneInput.getValueText().trim();
            } else {
                presenter.showMessage(false, "手机号码格式有误", RequextMessageActions.FORCE_DIALOG);
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the scanned card image once the activity is gone.
        presenter.deleteCardImage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NetworkBench agent; the return value comes from the default
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // The agent is told the activity started before super.onStart, and the end marker follows
        // the call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket the super call so the agent can time the restart and
        // resume below.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
