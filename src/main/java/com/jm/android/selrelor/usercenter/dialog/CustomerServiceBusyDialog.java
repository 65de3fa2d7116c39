/*
 * Shows a customer-service busy notice with two buttons. The OK button only closes the dialog; the
 * optional home button clears the app's activity stacks and routes to the home page. The
 * constructor inflates the layout and wires both buttons, so the view fields exist before
 * createDialog fills in the message and shows the dialog. The getters expose both buttons so
 * callers can adjust them.
 */
package com.jm.android.selrelor.usercenter.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomerServiceBusyDialog extends Dialog {

    TextView mMsgTitle;
    TextView mGoStartActivity;
    TextView mBtnOk;
    /**
     * Kept as the concrete activity type; it is used for the fallback string lookup and as the
     * context that starts the home route.
     */
    UserCenterBaseActivity mContext;

    public CustomerServiceBusyDialog(UserCenterBaseActivity context) {
        super(context, R.style.CustomerServiceCategorySelect);
        mContext = context;
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_service_busy);
        initView();
        initListener();
    }

    void initView() {
        mMsgTitle = (TextView) findViewById(R.id.msg_title);
        mGoStartActivity = (TextView) findViewById(R.id.go_start_activity);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
    }

    public void createDialog(String msgTitle) {
        createDialog(msgTitle, true);
    }

    /**
     * Visibility is reset on every call, so a reused dialog does not keep the previous choice. A
     * null or empty title falls back to the customer_service_busy string.
     */
    public void createDialog(String msgTitle, boolean showGoHomeActivity) {
        if (showGoHomeActivity) {
            mGoStartActivity.setVisibility(View.VISIBLE);
        } else {
            mGoStartActivity.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(msgTitle)) {
            msgTitle = mContext.getString(R.string.customer_service_busy);
        }
        mMsgTitle.setText(msgTitle);
        show();

    }

    void initListener() {
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mGoStartActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs in a fixed order: close the dialog, clear the customer-service activity
                // list, finish all tracked activities, then start the home page with
                // FLAG_ACTIVITY_CLEAR_TASK so it opens in a fresh task.
                dismiss();
                CustomerServiceActivityManager.getInstance().clearActivity();
                ActivityStackManager.getInstance().finishAllActivities();
                Router.create("jumeimall://page/homepage").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).start(mContext);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public TextView getBtnOk() {
        return mBtnOk;
    }

    public TextView getGoStartActivity() {
        return mGoStartActivity;
    }
}
