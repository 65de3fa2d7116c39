/*
 * Shows a full-screen form that slides up and asks for a name and ID number, prefilled from the
 * IdVerifyInfo passed to start(). Cancel and Back both log a cancel event and return
 * RESULT_CANCELED. Submit checks both fields and returns RESULT_CANCELED if nothing changed;
 * otherwise it logs a submit event and calls ConfirmApi.saveVerify. Only a successful save returns
 * RESULT_OK, carrying the typed values, the server's cert_id and the incoming createOrderError
 * flag. The extra keys written in start() must match those read in initViews().
 */
package com.jm.android.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * 绑定身份证Activity
 */
@NBSInstrumented
public class BindIdCardPopActivity extends BuyFlowBaseActivity {
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.et_name)
    EditText mNameEt;
    @BindView(R.id.tv_id_num)
    TextView mIdNumTv;
    @BindView(R.id.et_id_number)
    EditText mIdNumberEt;
    @BindView(R.id.tv_notice)
    TextView mNotice;

    //创建订单出错标记，随结果原样返回
    boolean createOrderError;
    //地址id
    private String addressId;

    /**
     * Blank until initViews receives verification info; the submit path reads it.
     */
    private ConfirmationShowBean.IdVerifyInfo verifyInfo = new ConfirmationShowBean.IdVerifyInfo();

    /**
     * Puts the verification info, error flag and address id into extras under the keys initViews
     * reads back. A requestCode of -1 starts the activity without asking for a result, so the
     * caller gets no onActivityResult. Any other value starts it for result.
     */
    public static void start(Activity activity, int requestCode, ConfirmationShowBean.IdVerifyInfo idVerifyInfo, String addressId, boolean createOrderError) {
        Intent mIntent = new Intent(activity, BindIdCardPopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_id_verify_bean", idVerifyInfo);
        bundle.putBoolean("param_create_order_error", createOrderError);
        bundle.putSerializable("param_id_address", addressId);
        mIntent.putExtras(bundle);

        if (-1 != requestCode) {
            activity.startActivityForResult(mIntent, requestCode);
        } else {
            activity.startActivity(mIntent);
        }
    }

    @Override
    protected boolean isDirectLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The theme and window background are set before setContentView so that the layout
        // inflates with the pop style; passing null removes the window's background drawable.
        setTheme(R.style.bf_BuyFlowPopStyle);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.bf_activity_dialog_bind_id_card);

        // Stretches the window to full screen. Existing attributes are changed in place; if there
        // are none, full-size attributes are created and set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(lp!=null){
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            lp = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setAttributes(lp);
        }

        // This slide-up enter animation pairs with the slide-down exit animation in finish().
        overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        // The extras are read without a null check, so the activity relies on being opened through
        // start(), which always attaches a bundle.
        Bundle bundle = getIntent().getExtras();
        ConfirmationShowBean.IdVerifyInfo verifyInfo = (ConfirmationShowBean.IdVerifyInfo) bundle.getSerializable("param_id_verify_bean");
        createOrderError = bundle.getBoolean("param_create_order_error");
        addressId = bundle.getString("param_id_address");

        // With no verification info, the views keep their layout defaults and this.verifyInfo
        // stays blank.
        if (verifyInfo != null) {
            this.verifyInfo = verifyInfo;

            mNotice.setText(this.verifyInfo.notice);

            mNameTv.setText(this.verifyInfo.name_key);
            mNameEt.setHint(this.verifyInfo.name_default);
            mNameEt.setText(this.verifyInfo.name);
            // Moves the cursor to the end of a prefilled name. The check is needed because
            // length() cannot be called on a null name.
            if (this.verifyInfo.name != null) {
                mNameEt.setSelection(this.verifyInfo.name.length());
            }

            mIdNumTv.setText(this.verifyInfo.id_num_key);
            mIdNumberEt.setHint(this.verifyInfo.id_num_default);
            mIdNumberEt.setText(this.verifyInfo.id_num);

            // Enter key events on the name field are consumed by returning true; every other
            // editor action returns false and gets default handling.
            mNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //回车键事件
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Every close path (cancel, back, unchanged submit, successful save) ends here, so each one
     * plays the slide-down exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
    }

    /** 上报取消事件 */
    private void reportCancel(){
        // Sends "1" or "0" for whether each input currently holds text, together with the "ab"
        // cookie value.
        HashMap<String,String> map=new HashMap<>();
        map.put("name",TextUtils.isEmpty(mNameEt.getText())?"0":"1");
        map.put("id_num",TextUtils.isEmpty(mIdNumberEt.getText())?"0":"1");
        map.put("abtest", HttpCookieManager.getCookieMap(this).get("ab"));
        AnalyticsTracker.trackSensorsEvent("app_confirm_idcard_info_cancel",map,this);
    }

    /** 上报提交事件 */
    private void reportSubmit(){
        HashMap<String,String> map=new HashMap<>();
        // The type depends on the prefilled data, not on the typed text. For example, a prefilled
        // name "A" with an empty id_num gives "create"; both prefilled gives "editor".
        if (TextUtils.isEmpty(verifyInfo.name) || TextUtils.isEmpty(verifyInfo.id_num)) {
            map.put("type","create");
        }else{
            map.put("type","editor");
        }
        map.put("abtest", HttpCookieManager.getCookieMap(this).get("ab"));
        AnalyticsTracker.trackSensorsEvent("app_confirm_idcard_submit",map,this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            reportCancel();
            setResult(Activity.RESULT_CANCELED);
            finish();

        } else if (i == R.id.tv_submit) {
            final String name = mNameEt.getText().toString();
            final String idNum = mIdNumberEt.getText().toString();

            // Checks run in order: empty name first, then empty ID number. Each failure shows a
            // toast and leaves the form open.
            if(TextUtils.isEmpty(name)) {
                showToast("\u59d3\u540d\u4e3a\u7a7a");
            } else if(TextUtils.isEmpty(idNum)) {
                showToast("\u8eab\u4efd\u8bc1\u4e3a\u7a7a");
            } else if (name.equals(verifyInfo.name) && idNum.equals(verifyInfo.id_num)) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                reportSubmit();
                // Sends the typed values together with the prefilled is_payer_auth and the
                // addressId from the launch extras.
                ConfirmApi.saveVerify(this, name, idNum, verifyInfo.is_payer_auth, addressId, new ResponseListener<ApiResponseData<BindIdCardBean>>() {
                    @Override
                    public void onSuccess(ApiResponseData<BindIdCardBean> object) {
                        // The result carries the typed name and ID number, the cert_id from the
                        // response, and createOrderError passed back unchanged.
                        Intent intent = new Intent();
                        intent.putExtra("param_name", name);
                        intent.putExtra("param_id_num", idNum);
                        intent.putExtra("param_cert_id", object.data.cert_id);
                        intent.putExtra("param_create_order_error", createOrderError);

                        BindIdCardPopActivity.this.setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFail(ApiResponseData<BindIdCardBean> response) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                });
            }
        }
        // The exit hooks run after every branch, including the toast-only ones.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onkeydown;
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is handled like Cancel (cancel event, RESULT_CANCELED, finish), and returning true
        // stops the default back handling. Other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            reportCancel();
            setResult(Activity.RESULT_CANCELED);
            finish();

            onkeydown = true;
        } else {
            onkeydown = super.onKeyDown(keyCode, event);
        }
        return onkeydown;
    }

    /**
     * The lifecycle overrides below only wrap the super call with the tracing agent's begin and
     * end hooks.
     */
    @Override
    protected void onRestart() {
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

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
