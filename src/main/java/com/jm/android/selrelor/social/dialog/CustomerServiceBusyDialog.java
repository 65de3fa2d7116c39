/*
 * A notice that customer service is busy, with an OK button and an optional button that goes back
 * to the home page. The constructor sets the layout and binds the views and listeners at once, so
 * displayMessage can be called right after construction. displayMessage fills in the title, shows
 * the dialog and sends a view event; the OK button later sends a matching click event that carries
 * the same title text.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomerServiceBusyDialog extends Dialog {

    private TextView okView;
    private TextView titleView;
    private TextView goHomeView;

    private int width;

    private Context context;

    public CustomerServiceBusyDialog(Context context) {
        super(context, R.style.CustomerServiceCategorySelect);
        this.context = context;
        // The no-title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_service_busy);

        // The minimum width is 80% of the screen width in pixels, truncated to an int; on a
        // 1080-pixel-wide screen that gives 864.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        initViews();
        bindListeners();
    }

    private void initViews() {
        View dialogRoot = findViewById(R.id.dialog_root);
        titleView = (TextView) findViewById(R.id.msg_title);
        goHomeView = (TextView) findViewById(R.id.go_start_activity);
        okView = (TextView) findViewById(R.id.btn_ok);

        dialogRoot.setMinimumWidth(width);
    }

    public void displayMessage(String msgTitle) {
        displayMessage(msgTitle, true);
    }

    /**
     * The go-home button is shown or hidden on every call, so a reused dialog doesn't keep the
     * previous choice.
     */
    public void displayMessage(String msgTitle, boolean showGoHomeActivity) {

        if (showGoHomeActivity) {
            goHomeView.setVisibility(View.VISIBLE);
        } else {
            goHomeView.setVisibility(View.GONE);
        }

        // A null or empty title falls back to the default busy message.
        if (TextUtils.isEmpty(msgTitle)) {
            msgTitle = context.getString(R.string.customer_service_busy);
        }
        titleView.setText(msgTitle);
        // If showing the dialog fails, the message still appears as a toast through the
        // application context; the view event below is sent either way.
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SelreLorApplication.appContext, msgTitle, Toast.LENGTH_SHORT).show();
        }

        EventBuilder.create("view_material")
                .setMaterialId("customer_offline_notice")
                .setCardType("customer_offline_notice")
                .setMaterialName(titleView.getText().toString())
                .send(getContext());
    }

    private void bindListeners() {

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from dismissing are printed and ignored, so the click event is still
                // sent.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EventBuilder.create("click_material")
                        .setMaterialId("customer_offline_notice")
                        .setCardType("customer_offline_notice")
                        .setMaterialName(titleView.getText().toString())
                        .send(getContext());

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        goHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();

                // Closes the customer service screens and every activity the stack manager tracks,
                // then starts the home page route with FLAG_ACTIVITY_CLEAR_TASK.
                CustomerServiceActivityManager.getInstance().finishAll();
                ActivityStackManager.getInstance().finishAllActivities();
                Router.create("jumeimall://page/homepage")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start(context);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
