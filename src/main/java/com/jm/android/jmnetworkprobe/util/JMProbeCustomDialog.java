/*
 * A two-button confirmation dialog that shows an optional warning text and reports which button
 * was pressed through a listener. The text and the listener are plain fields that are read later.
 * onCreate copies the text into its view once, and each click handler notifies the listener, if
 * one is set, and then dismisses the dialog.
 */
package com.jm.android.jmnetworkprobe.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.jmnetworkprobe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class JMProbeCustomDialog extends Dialog {

    private String warningText;

    private TextView textView;

    private Button leftBtn;

    private Button rightBtn;
    private Context context;

    private OnDialogListener onDialogListener;

    public OnDialogListener getOnDialogListener() {
        return onDialogListener;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Uses the library's own dialog style when no theme is given.
     */
    public JMProbeCustomDialog(Context context) {
        this(context, R.style.probeCustomDialog);
        this.context = context;
    }

    public JMProbeCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jm_probe_dialog);
        // findViewById can only resolve these ids after setContentView has inflated the dialog
        // layout, so these lookups must come after it.
        textView = (TextView) findViewById(R.id.probe_dialog_warning_text);
        leftBtn = (Button) findViewById(R.id.probe_dialog_left_btn);
        rightBtn = (Button) findViewById(R.id.probe_dialog_right_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter, exit and track calls wrap the click for analytics instrumentation and
                // do not change the dialog logic.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A missing listener is allowed; the dialog still dismisses.
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onDialogListener != null) {
                    onDialogListener.onSure();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Text set after onCreate has run is stored but not shown, because setWarningText never
        // touches the view. Null or empty text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(warningText)) {
            textView.setText(warningText);
        }
    }

    public String getWarningText() {
        return warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    /**
     * onCancel fires for the left button and onSure for the right one, each before the dialog is
     * dismissed.
     */
    public interface OnDialogListener {
        void onCancel();

        void onSure();
    }
}
