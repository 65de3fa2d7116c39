/*
 * Collects a pick-up person's name and phone number and returns them to the screen that launched
 * it. start puts a PickUpInfo into the intent and opens this screen for a result. onCreate reads
 * that object back, and initViews fills the fields, labels and hints from it. When the add menu
 * item is chosen, the trimmed inputs are checked in order: name present, phone present, phone
 * format. Only a valid entry is written into pickUpInfo, creating the object or its buyerInfo if
 * needed, and it is then returned with RESULT_OK. Back returns RESULT_CANCELED with no data.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean.PickUpInfo;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class PayCenterPickUpPersonActivity extends BuyFlowBaseActivity {

    /**
     * The same key carries the launch extra and the result extra, so the caller reads the result
     * back with KEY_PICK_UP.
     */
    private static final String KEY_PICK_UP = "KEY_PICK_UP";

    @BindView(R.id.name)
    EditText nameText;
    @BindView(R.id.phone)
    EditText phoneText;
    @BindView(R.id.name_tip)
    TextView nameTipText;
    @BindView(R.id.phone_tip)
    TextView phoneTipText;

    /**
     * Null if the screen was started without one. The object read in onCreate is updated in place
     * and sent back by returnResult.
     */
    private PickUpInfo pickUpInfo;

    /**
     * Does nothing when activity is null or finishing. pickUpInfo may be null, and the caller
     * matches requestCode in its result callback.
     */
    public static void start(Activity activity, PickUpInfo pickUpInfo, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PICK_UP, pickUpInfo);
        intent.putExtras(bundle);
        intent.setClass(activity, PayCenterPickUpPersonActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Null when started without the extra. initViews and saving both tolerate that.
        pickUpInfo = (PickUpInfo) getIntent().getSerializableExtra(KEY_PICK_UP);

        setupCommonLayout(R.layout.bf_paycenter_pick_up_add, "提货人信息", true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        // With no pickUpInfo, nothing is pre-filled and the layout's own labels and hints stay.
        if (pickUpInfo != null) {
            if (pickUpInfo.buyerInfo != null) {
                nameText.setText(pickUpInfo.buyerInfo.buyerName);
                phoneText.setText(pickUpInfo.buyerInfo.buyerPhone);
            }

            // Each part of buyerDesc is checked on its own, so the name label can be set without
            // the phone label and the other way round. emptyDesc becomes the hint shown while the
            // field is empty.
            if (pickUpInfo.buyerDesc != null && pickUpInfo.buyerDesc.name != null) {
                nameTipText.setText(pickUpInfo.buyerDesc.name.title);
                nameText.setHint(pickUpInfo.buyerDesc.name.emptyDesc);
            }
            if (pickUpInfo.buyerDesc != null && pickUpInfo.buyerDesc.phone != null) {
                phoneTipText.setText(pickUpInfo.buyerDesc.phone.title);
                phoneText.setHint(pickUpInfo.buyerDesc.phone.emptyDesc);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bf_menu_paycenter_ticket_add, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);
        int id = item.getItemId();

        // Any other item skips straight to super. A failed check shows a toast and leaves the
        // screen open.
        if (id == R.id.action_add) {
            // Trimming makes whitespace-only input count as empty: "  " becomes "", which hits the
            // empty-name message.
            String tmpName = nameText.getText().toString().trim();
            String tmpPhone = phoneText.getText().toString().trim();

            if (TextUtils.isEmpty(tmpName)) {
                JmToast.show("请输入提货人姓名");
            } else if (TextUtils.isEmpty(tmpPhone)) {
                JmToast.show("请输入提货人手机号码");
            } else if (!NetworkUtils2.isMobileNumber(tmpPhone)) {
                JmToast.show("请输入正确的提货人手机号码");
            } else {
                // Created here when none was passed in, so a RESULT_OK reply always carries a
                // non-null pickUpInfo with buyerInfo set.
                if (pickUpInfo == null) {
                    pickUpInfo = new PickUpInfo();
                }
                if (pickUpInfo.buyerInfo == null) {
                    pickUpInfo.buyerInfo = new PickUpInfo.BuyerInfo();
                }
                pickUpInfo.buyerInfo.buyerName = tmpName;
                pickUpInfo.buyerInfo.buyerPhone = tmpPhone;

                returnResult();
            }
        }

        // super and the menu tracking run for every item, including after returnResult has called
        // finish.
        boolean b = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return b;
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The extra uses the launch key, so the caller reads it back the same way it was passed
        // in.
        intent.putExtra(KEY_PICK_UP, pickUpInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Edits are only written on a valid save, so backing out returns no data and leaves
        // pickUpInfo's buyer fields unchanged.
        setResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
