/*
 * Shows a full-screen pop-up form where the user enters a name and identity-card number during
 * checkout. start builds the launch intent with the verify info, an address string and a
 * create-order error flag, and initPages reads them back to prefill labels, hints and values.
 * Cancel and the back key record a cancel event and return RESULT_CANCELED. Submit checks the
 * fields and returns RESULT_CANCELED when nothing changed; otherwise it records a submit event and
 * sends the values to the server, and IdVerifyCallback returns the result. The slide-up in
 * onCreate and the slide-down in finish form one pair.
 */
package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.network.BuyFlowNetwork;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.selrelor.buyflow.network.ApiCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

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

    /**
     * Starts as an empty instance so the submit check and trackSubmit can read its fields even
     * when no verify info was passed.
     */
    private ConfirmationShowBean.IdVerifyInfo idVerifyInfo = new ConfirmationShowBean.IdVerifyInfo();
    /**
     * Read from the launch extras and handed back unchanged in the success result.
     */
    boolean createOrderError;
    /**
     * Passed on to the bind request as it was received.
     */
    private String idAddress;

    /**
     * A requestCode of -1 launches without asking for a result, so the caller's onActivityResult
     * never sees this form's outcome; any other value, for example 2, uses startActivityForResult.
     */
    public static void start(Activity context, int requestCode, ConfirmationShowBean.IdVerifyInfo idVerifyBean, String idAddress, boolean error) {
        Intent intent = new Intent(context, BindIdCardPopActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("param_id_verify_bean", idVerifyBean);
        bundle.putBoolean("param_create_order_error", error);
        bundle.putSerializable("param_id_address", idAddress);
        intent.putExtras(bundle);

        if (-1 != requestCode) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void initPages() {
        Bundle params = getIntent().getExtras();
        // These keys must match the ones start writes into the bundle.
        ConfirmationShowBean.IdVerifyInfo idVerifyBean = (ConfirmationShowBean.IdVerifyInfo) (params.getSerializable("param_id_verify_bean"));
        createOrderError = params.getBoolean("param_create_order_error");
        idAddress = params.getString("param_id_address");

        // With no verify info the fields stay blank, and so does idVerifyInfo.
        if (null != idVerifyBean) {
            idVerifyInfo = idVerifyBean;

            mNotice.setText(idVerifyInfo.notice);

            mNameTv.setText(idVerifyInfo.name_key);
            mNameEt.setHint(idVerifyInfo.name_default);
            mNameEt.setText(idVerifyInfo.name);
            if (idVerifyInfo.name != null) {
                // Puts the cursor after the prefilled name, for example at index 4 for a
                // four-character name; skipped when the name is null.
                mNameEt.setSelection(idVerifyInfo.name.length());
            }
            mIdNumTv.setText(idVerifyInfo.id_num_key);
            mIdNumberEt.setHint(idVerifyInfo.id_num_default);
            mIdNumberEt.setText(idVerifyInfo.id_num);
            // Only the name field gets the Enter handler.
            mNameEt.setOnEditorActionListener(new EditorActionHandler(this));
        }
    }

    @Override
    protected boolean isCustomContentView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and background are set before setContentView so the layout inflates with them.
        setTheme(R.style.ConciseBuyFlowStyle);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_dialog_bind_id_card);

        // Makes the window fill the screen in both directions; when the window has no attributes,
        // a full-screen set is created and applied.
        LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            getWindow().setAttributes(layoutParams);
        } else {
            getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
        }

        // Slides this form up while the screen beneath stays still; finish plays the reverse.
        overridePendingTransition(R.anim.slide_up, R.anim.no_anim);

    }


    @Override
    public void finish() {
        super.finish();
        // Must come right after super.finish for the slide-down to replace the default exit
        // transition.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
    }

    /**
     * Records only whether each field is filled ("1") or empty ("0"), never the entered text, plus
     * the "ab" cookie value as abtest.
     */
    private void trackCancel() {
        Map params = new HashMap();
        params.put("name", TextUtils.isEmpty(mNameEt.getText()) ? "0" : "1");
        params.put("id_num", TextUtils.isEmpty(mIdNumberEt.getText()) ? "0" : "1");
        params.put("abtest", HttpCookieManager.getCookieMap(BindIdCardPopActivity.this).get("ab"));
        StatisticsTracker.trackEvent("app_confirm_idcard_info_cancel",
                params, BindIdCardPopActivity.this);
    }

    private void trackSubmit() {
        Map params = new HashMap();
        // Uses the stored values, not the typed ones: if either stored value is empty, for example
        // name "A" with a null id_num, the type is "create"; only when both are present is it
        // "editor".
        if (TextUtils.isEmpty(idVerifyInfo.name) || TextUtils.isEmpty(idVerifyInfo.id_num)) {
            params.put("type", "create");
        } else {
            params.put("type", "editor");
        }
        params.put("abtest", HttpCookieManager.getCookieMap(BindIdCardPopActivity.this).get("ab"));
        StatisticsTracker.trackEvent("app_confirm_idcard_submit",
                params, BindIdCardPopActivity.this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        // The enter and exit calls wrap the switch, and each case ends with break rather than
        // return, so the exit call runs on every path.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_cancel: {
                trackCancel();
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
            case R.id.tv_submit: {

                String newName = mNameEt.getText().toString();
                String newIdNum = mIdNumberEt.getText().toString();

                // A toast keeps the form open; the name is checked first, so when both fields are
                // empty only the name message shows.
                if (TextUtils.isEmpty(newName)) {
                    toast("姓名为空");
                    break;
                } else if (TextUtils.isEmpty(newIdNum)) {
                    toast("身份证为空");
                    break;
                } else if (newName.equals(idVerifyInfo.name) && newIdNum.equals(idVerifyInfo.id_num)) {
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                }

                // Tracking runs before the request, so a submit is recorded even if binding later
                // fails.
                trackSubmit();
                // The callback keeps the strings that were sent, so the result reports exactly
                // what was submitted even if the fields change while the request runs.
                BuyFlowNetwork.bindIdCard(this, newName, newIdNum, idVerifyInfo.is_payer_auth,
                        idAddress, new IdVerifyCallback(this, newName, newIdNum));
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the cancel button; returning true keeps the default back handling from
        // also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackCancel();
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The Enter key on the name field is consumed; IME action buttons keep their default. **/
    static class EditorActionHandler implements TextView.OnEditorActionListener {
        final BindIdCardPopActivity activity;

        EditorActionHandler(BindIdCardPopActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    }

    /**
     * A saved verification returns the entered name, id number, the server's cert_id and the
     * create-order flag as RESULT_OK; failures leave the form open.
     */
    static class IdVerifyCallback implements ApiCallback<ApiResponseData<BindIdCardBean>> {
        final BindIdCardPopActivity activity;
        final String name;
        final String idNum;

        IdVerifyCallback(BindIdCardPopActivity activity, String name, String idNum) {
            this.activity = activity;
            this.name = name;
            this.idNum = idNum;
        }

        @Override
        public void onSuccess(ApiResponseData<BindIdCardBean> result) {
            Intent intent = new Intent();
            intent.putExtra("param_name", name);
            intent.putExtra("param_id_num", idNum);
            // cert_id is null when the response has no data object.
            intent.putExtra("param_cert_id", result.data != null ? result.data.cert_id : null);
            // The flag given at launch goes back to the caller with the result.
            intent.putExtra("param_create_order_error", activity.createOrderError);
            // The result must be set before finish for it to reach the caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

        @Override
        public void onFail(ApiResponseData<BindIdCardBean> result) {
        }

        @Override
        public void onError(ApiCallback.ApiError error) {
        }
    }
}
