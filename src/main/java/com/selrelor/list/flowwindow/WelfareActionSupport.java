/*
 * Router action that claims welfare for the triggering activity and shows the resulting gift
 * message in a dialog. onRouteTrigger turns the route bundle into request parameters and asks a
 * lazily created FlowPresenter to send them, with this object as the listener. onSuccess then
 * builds the dialog and forwards the message to the activity through IFlowAction.
 */
package com.selrelor.list.flowwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.lzh.nonview.router.route.ActionSupport;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WelfareActionSupport extends ActionSupport implements FlowPresenter.ResponseListener {
    /**
     * Kept in fields because onSuccess runs outside onRouteTrigger and needs the activity and the
     * callback target there.
     */
    private Activity activity;
    private IFlowAction flowAction;
    private FlowPresenter flowPresenter;

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {

        if (context != null && context instanceof Activity) {

            activity = (Activity) context;
            if (!activity.isFinishing()) {

                if (bundle != null) {
                    Map<String, String> params = new HashMap<>();
                    Set<String> keys = bundle.keySet();
                    // Bundle.getString returns null for a key whose value is not a String, so such
                    // keys go into the request with a null value.
                    for (String key : keys) {
                        String value = bundle.getString(key);
                        params.put(key, value);
                    }


                    // Created once, so the presenter keeps the first activity it was given.
                    if (flowPresenter == null) {
                        flowPresenter = new FlowPresenter(activity);
                    }
                    flowPresenter.requestWelfare(params, this);

                    // Only replaced when the context implements IFlowAction; otherwise any value
                    // from an earlier trigger stays.
                    if (context instanceof IFlowAction) {
                        flowAction = (IFlowAction) context;
                    }

                }
            }

        }

    }


    @Override
    public void onSuccess(String message) {
        // A null or empty message, which is what a reply without send_gift produces, shows no
        // dialog and skips the callback.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Dialog dialog = UIUtils.getDialog(activity, R.layout.ls_activity_hot_getred_dialog);
        // The message and enter views are looked up by id and only used when found.
        final TextView attr = UIUtils.find(dialog, R.id.message);
        if (attr != null) {
            attr.setText(message);
        }
        TextView enter = UIUtils.find(dialog, R.id.enter);
        if (enter != null) {
            enter.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        dialog.show();
        // The activity is told about the message after the dialog is shown.
        if (flowAction != null) {
            flowAction.welfareCallback(message);
        }
    }

    @Override
    public void onFail() {

    }
}
