/*
 * Runs the identity verification screen. It builds the views, hands clicks on the back and commit
 * controls to an AuthenticationController, and starts loading credit information while a loading
 * view covers the form. Scan results come back through onIdCardScanned and onLivenessScanned,
 * which mark the matching card view complete with its image. fillVerifyRequest checks the five
 * personal inputs and copies them into a CreditVerifyReq only when every check passes. On
 * destruction the contact inputs drop their activity reference and the controller deletes
 * temporary files; each lifecycle callback is paired with NetworkBench agent calls.
 */
package com.jm.android.selrelor.loan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.base.LoanBaseActivity;
import com.jm.android.selrelor.loan.controller.AuthenticationController;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.view.InputItemView;
import com.jm.android.selrelor.loan.view.LoadingView;
import com.jm.android.selrelor.loan.view.ShowCardView;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Locale;

/**
 * 身份认证界面
 **/
@NBSInstrumented
public class AuthenticationActivity extends LoanBaseActivity {

    /**
     * Created in onCreate before initViews, because initViews registers it as the click listener
     * of the back and commit views. It also shows the validation dialogs raised by
     * fillVerifyRequest.
     */
    private AuthenticationController presenter;

    private View backButton;
    private TextView titleView;
    private ShowCardView idCardFrontView;
    private ShowCardView idCardBackView;
    private ShowCardView livenessView;

    private InputItemView educationInput;
    private InputItemView marriageInput;
    private InputItemView professionInput;
    private InputItemView contact1Input;
    private InputItemView contact2Input;

    private TextView commitView;

    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_authentication_acitivity);

        // Must exist before initViews runs; otherwise the back and commit views would get a null
        // listener and do nothing on click.
        presenter = new AuthenticationController(this);

        initViews();
        // Loading starts only after initViews, so the loading view has already been found and
        // shown while the data arrives.
        presenter.loadCreditInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        backButton = findViewById(R.id.loan_page_back);
        backButton.setOnClickListener(presenter);
        titleView = findViewById(R.id.loan_page_title);
        titleView.setText(R.string.loan_title_verify);

        View card_title = findViewById(R.id.loan_sub_title1);
        // Each sub-title block holds its own loan_sub_title_txt view, so the lookup is made inside
        // that block; a lookup on the whole activity would return only the first match in the
        // tree.
        TextView card_sub_title = card_title.findViewById(R.id.loan_sub_title_txt);
        card_sub_title.setText(R.string.loan_sub_title_scan);

        idCardFrontView = findViewById(R.id.loan_idcard_front_scan);
        // faceManager is inherited from LoanBaseActivity. The same instance goes to all three card
        // views, each with its own Type.
        idCardFrontView.setType(faceManager, ShowCardView.Type.FRONT_IDCARD);

        idCardBackView = findViewById(R.id.loan_idcard_back_scan);
        idCardBackView.setType(faceManager, ShowCardView.Type.BACK_IDCARD);

        View liveness_title = findViewById(R.id.loan_sub_title_liveness);
        TextView liveness_sub_title = liveness_title.findViewById(R.id.loan_sub_title_txt);
        liveness_sub_title.setText(R.string.loan_sub_title_liveness);

        livenessView = findViewById(R.id.loan_liveness);
        livenessView.setType(faceManager, ShowCardView.Type.LIVENESS);

        View person_title = findViewById(R.id.loan_sub_title_personal_info);
        TextView person_sub_title = person_title.findViewById(R.id.loan_sub_title_txt);
        person_sub_title.setText(R.string.loan_sub_title_personal_info);

        educationInput = findViewById(R.id.loan_input_edu);
        marriageInput = findViewById(R.id.loan_input_marriage);
        professionInput = findViewById(R.id.loan_input_perfessional);
        contact1Input = findViewById(R.id.loan_input_contact1);
        // Both contact inputs keep a reference to this activity, which onDestroy clears again.
        contact1Input.setActivity(this);
        contact2Input = findViewById(R.id.loan_input_contact2);
        contact2Input.setActivity(this);

        commitView = findViewById(R.id.loan_verify_commit);
        commitView.setOnClickListener(presenter);

        loadingView = findViewById(R.id.loan_auth_lading);
        // The form starts covered by the loading view; hideLoading is the only method here that
        // hides it.
        loadingView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both contact inputs with no filtering on requestCode, so each
        // input also sees results meant for the other.
        contact1Input.handleActivityResult(requestCode, resultCode, data);
        contact2Input.handleActivityResult(requestCode, resultCode, data);
    }

    public void onIdCardScanned(IDCardData data) {
        // Only FRONT and BACK update a view; any other side value leaves both card views
        // unchanged.
        switch (data.slide) {
            case FRONT:
                idCardFrontView.setScanComplete(data.cardImage);
                break;
            case BACK:
                idCardBackView.setScanComplete(data.cardImage);
                break;
        }
    }

    public void onLivenessScanned(LivenessData data) {
        livenessView.setScanComplete(data.bestImage);
    }

    public void showLoading() {
        loadingView.show();
    }

    public void hideLoading() {
        loadingView.hide();
    }

    public boolean fillVerifyRequest(CreditVerifyReq request) {
        // The checks run in a fixed order and stop at the first failure, which shows one forced
        // dialog and returns false with the request left untouched.
        boolean isOK = false;
        if (TextUtils.isEmpty(educationInput.getValueText())) {
            presenter.showMessage(false, "请填写您的学历", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(marriageInput.getValueText())) {
            presenter.showMessage(false, "请填写您的婚姻状况", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(professionInput.getValueText())) {
            presenter.showMessage(false, "请填写您的当前职业", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(contact1Input.getKeyText()) || TextUtils.isEmpty(contact1Input.getValueText())) {
            presenter.showMessage(false, "请填写您的第一联系人", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.isEmpty(contact2Input.getKeyText()) || TextUtils.isEmpty(contact2Input.getValueText())) {
            presenter.showMessage(false, "请填写您的第二联系人", RequextMessageActions.FORCE_DIALOG);
        } else if (TextUtils.equals(contact1Input.getValueText(), contact2Input.getValueText())) {
            presenter.showMessage(false, "两个联系人号码不能相同，请重新填写", RequextMessageActions.FORCE_DIALOG);
        } else {
            isOK = true;
            request.education = educationInput.getValueText();
            request.maritalStatus = marriageInput.getValueText();
            request.profession = professionInput.getValueText();
            // Locale.ENGLISH fixes the formatting locale. With key text "A" and value text "123"
            // this yields "亲人 A 123", and the second contact gets the "朋友" prefix instead.
            request.parentPeople = String.format(Locale.ENGLISH, "亲人 %s %s", contact1Input.getKeyText(), contact1Input.getValueText());
            request.friendPeople = String.format(Locale.ENGLISH, "朋友 %s %s", contact2Input.getKeyText(), contact2Input.getValueText());
        }
        return isOK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the references set in initViews so the input views no longer point at this
        // destroyed activity.
        contact1Input.setActivity(null);
        contact2Input.setActivity(null);
        presenter.deleteTempFiles();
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
        // Begin and end markers bracket the super call so the agent can time the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end markers bracket the super call so the agent can time the resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
