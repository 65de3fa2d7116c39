/*
 * Builds a modal message dialog from a fixed layout that is 300dp wide, with an optional title,
 * optional body text and a confirm button. Both buttons close the dialog by default. Each setter
 * returns the dialog itself, so callers chain the setters and then call show(). Empty text hides
 * the title row and its divider, or the body, rather than leaving a blank row.
 */
package com.jm.android.selrelor.loan.c;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.selrelor.loan.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout negativeLayout;
    private LinearLayout positiveLayout;
    private View dividerLine;
    public Context context;

    public CommonDialog(Context context) {
        this(context, R.style.dialog_translucent);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.loan_common_dialog_layout, null);
        setContentView(layout);
        // A tap outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 300 dp is converted to pixels for the current screen density. The attributes must be
            // written back to the window before the new width takes effect.
            params.width = DisplayUtils.dip2px(getContext(), 300);
            window.setAttributes(params);
        }
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = (TextView) findViewById(R.id.positive_btn);
        negativeButton = (TextView) findViewById(R.id.negative_btn);
        negativeLayout = (LinearLayout) findViewById(R.id.linearlayout_negative);
        positiveLayout = (LinearLayout) findViewById(R.id.linearlayout_positive);
        dividerLine = findViewById(R.id.view_line);

        // By default both buttons only close the dialog. setPositiveButton can replace the handler
        // on the positive button.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls wrap the handler for click tracing, and the tracking
                // helper then records the click. dismiss() must stay between the enter and exit
                // calls.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Null or empty text hides both the title and the divider under it, so no empty header is
     * shown. Any other text is set, and both views are made visible again, so a reused dialog gets
     * its title back.
     */
    public CommonDialog setTitleText(String text){
        if (TextUtils.isEmpty(text)){
            titleView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }else {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text hides the body view, and any other text shows it again.
     */
    public CommonDialog setContentText(String text){
        if (TextUtils.isEmpty(text)){
            contentView.setVisibility(View.GONE);
        }else {
            contentView.setText(text);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text falls back to a fixed default label. A non-null listener replaces the
     * default dismiss handler, so the dialog no longer closes unless that listener calls dismiss()
     * itself. Passing null keeps the dismiss handler. The positive row is made visible on every
     * call.
     */
    public CommonDialog setPositiveButton(String text, View.OnClickListener listener){
        if (TextUtils.isEmpty(text)){
            text = "确定";
        }
        positiveButton.setText(text);
        if (null != listener){
            positiveButton.setOnClickListener(listener);
        }
        positiveLayout.setVisibility(View.VISIBLE);
        return this;
    }
}
