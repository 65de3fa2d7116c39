/*
 * Cancelable prompt with two actions whose view is built in onCreate. Cancel only closes it. The
 * other button closes it and then calls confirmListener with the tapped view, or starts
 * HelpActivity from the stored context when that field is null.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.selrelor.usercenter.component.activities.help.HelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VersionUpdateDialog extends Dialog{

    Context context;
    private View.OnClickListener confirmListener;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        // Back and outside taps close the prompt like the cancel button, with no further action.
        this.setCanceledOnTouchOutside(true);

        setContentView(createView());
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update_prompt, null);

        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvAttention = (TextView) view.findViewById(R.id.tv_attention);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvAttention.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                // Dismiss runs first, so the listener or the help screen starts after the prompt
                // has closed.
                if (null != confirmListener){
                    confirmListener.onClick(v);
                }else {
                    Intent intent = new Intent(context, HelpActivity.class);
                    // Started from the constructor's context without a new-task flag, so that
                    // context needs to be one that can start an activity directly, such as an
                    // Activity.
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

}
