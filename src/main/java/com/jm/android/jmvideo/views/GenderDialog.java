/*
 * Shows a gender picker dialog with three choices and reports the choice to an optional listener
 * as a code string: "1" for male, "2" for female, "0" for other. Views are looked up and wired in
 * onCreate, so setListener may be called before or after the dialog is shown. Nothing here
 * dismisses the dialog after a choice; touching outside cancels it.
 */
package com.jm.android.jmvideo.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selrelor.list.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Desc: 选择性别dialog
 */
@NBSInstrumented
public class GenderDialog extends Dialog implements View.OnClickListener{
    private View maleView, femaleView, otherView;
    private GenderDialogListener listener;

    public GenderDialog(Context context) {
        // Falls back to a fixed dialog style from the list module's resources.
        this(context, R.style.uc_check_hot_dialog);
    }

    public GenderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jm.android.selrelor.R.layout.dialog_gender);
        setCanceledOnTouchOutside(true);
        maleView = findViewById(com.jm.android.selrelor.R.id.tv_male);
        femaleView = findViewById(com.jm.android.selrelor.R.id.tv_female);
        otherView = findViewById(com.jm.android.selrelor.R.id.tv_other);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        otherView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so the tracked click
        // spans the listener call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are compared by identity with the three found in onCreate; with no listener set, a
        // click is only tracked.
        if (v == maleView){
            if (listener != null){
                listener.onGenderClick("1");
            }
        } else if (v == femaleView){
            if (listener != null){
                listener.onGenderClick("2");
            }
        }else if (v == otherView){        if (listener != null){
            listener.onGenderClick("0");
        }        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(GenderDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the gender code chosen by the user.
     */
    public interface GenderDialogListener{
        void onGenderClick(String gender);
    }
}
