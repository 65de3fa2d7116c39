/*
 * A small confirm-or-cancel dialog. The cancel text only dismisses it. The confirm text dismisses
 * it and then calls the listener set through setConfirmListener, if there is one.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 取消/确定关注对话框
 */
public class AttentionDialog extends Dialog {
    public AttentionDialog(Context context) {
        super(context, R.style.Dialog_No_Border
                );
        // The context is kept for inflating the layout in createView, which runs later from
        // onCreate.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(createView());
    }

    public View createView() {
        // The layout is inflated without a parent and must contain tv_cancel and tv_attention,
        // which are used without null checks.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_attention_social_detail, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvAttention = (TextView) view.findViewById(R.id.tv_attention);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                // The listener is read at click time, so it may be set any time before the tap;
                // with none set, confirm just closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    public Context context;

    public View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener click) {
        confirmListener = click;
    }
}
