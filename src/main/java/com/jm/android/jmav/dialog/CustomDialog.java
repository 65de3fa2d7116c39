/*
 * Reusable confirm dialog with a title, a message and up to two buttons, configured through
 * chained setters that each return the same instance. The constructor fixes the width from a
 * dimension resource and wires both buttons to dismiss. setPositiveButton and setNegativeButton
 * fill in default labels for empty text, swap in a caller's listener when one is given, and make
 * the button's row visible.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用dialog
 */
public class CustomDialog extends AvBaseDialog {

    private TextView titleText,contentText,negativeButton,positiveButton;
    private LinearLayout positiveLayout,negativeLayout;
    private Context context;

    public CustomDialog(Context context) {
        this(context, R.style.bg_dim_dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.jav_custom_dialog,null);
        setContentView(view);
        // Touching outside the window cancels the dialog, and cancelling also ends in dismiss.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        //定义弹出框宽度
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width comes from the jav_custom_width dimension and height wraps the content; the
            // null check skips sizing when the dialog has no window.
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.jav_custom_width);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        negativeLayout = (LinearLayout) findViewById(R.id.jav_dialog_negative_layout);
        positiveLayout = (LinearLayout) findViewById(R.id.jav_dialog_positive_layout);
        titleText = (TextView) findViewById(R.id.jav_custom_dialog_title);
        contentText = (TextView) findViewById(R.id.jav_dialog_content);
        positiveButton = (TextView) findViewById(R.id.jav_dialog_positive_btn);
        negativeButton = (TextView) findViewById(R.id.jav_dialog_negative_btn);
        // Default action for both buttons; it is replaced, not chained, when a setter gets a
        // non-null listener.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                CustomDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                CustomDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    public CustomDialog setTitleText(String title) {
        // An empty or null title falls back to a fixed default title rather than leaving the
        // header blank.
        if(TextUtils.isEmpty(title)){
            titleText.setText("小美提示");
        }else{
            titleText.setText(title);
        }
        return this;
    }

    public CustomDialog setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
        return this;
    }

    public CustomDialog setContentText(String content) {
        contentText.setText(content);
        return this;
    }

    public CustomDialog setContentGravity(int gravity) {
        contentText.setGravity(gravity);
        return this;
    }

    public CustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        text = TextUtils.isEmpty(text) ? "确定" : text;
        positiveButton.setText(text);
        // A non-null listener replaces the dismissing default, so the dialog then stays open
        // unless that listener dismisses it; a null listener keeps the default.
        if(listener != null){
            positiveButton.setOnClickListener(listener);
        }
        // The row is made visible on every call, whatever the listener.
        positiveLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Same rule as the positive button: empty text falls back to the default cancel label, and
        // a null listener keeps dismiss.
        text = TextUtils.isEmpty(text) ? "取消" : text;
        negativeButton.setText(text);
        if(listener != null){
            negativeButton.setOnClickListener(listener);
        }
        negativeLayout.setVisibility(View.VISIBLE);
        return this;
    }
}
