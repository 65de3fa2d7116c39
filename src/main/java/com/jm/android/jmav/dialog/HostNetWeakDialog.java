/*
 * Message dialog built like CustomDialog but with public view fields, a translucent theme and a
 * fixed 300dp width. The title and content are shown only when non-empty, and the divider follows
 * the title. The button setters give default labels, optionally replace the dismissing listener
 * and reveal the button row. Each setter returns the same instance for chaining.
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
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用dialog
 */
public class HostNetWeakDialog extends AvBaseDialog{

    /**
     * Public, so callers may reach the views directly and bypass the setters' visibility rules.
     */
    public TextView titleView,contentView,negativeButton,positiveButton;
    public LinearLayout positiveLayout,negativeLayout;
    public View divider;
    public Context context;

    public HostNetWeakDialog(Context context) {
        this(context, R.style.dialog_translucent);
    }

    public HostNetWeakDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_host_netweak,null);
        setContentView(view);
        // Touching outside cancels the dialog, which ends in dismiss.
        setCanceledOnTouchOutside(true);
        //定义弹出框宽度
        Window dialogWindow = getWindow();
        // Only the width is set; the height keeps whatever the window attributes already hold.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.dpToPx(300.0F);
        dialogWindow.setAttributes(lp);

        //dialog按钮初始化
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = (TextView) findViewById(R.id.positive_btn);
        negativeButton = (TextView) findViewById(R.id.negative_btn);
        negativeLayout = (LinearLayout) findViewById(R.id.linearlayout_negative);
        positiveLayout = (LinearLayout) findViewById(R.id.linearlayout_positive);
        divider = findViewById(R.id.view_line);
        // Both buttons dismiss by default; the setters below replace these listeners when given a
        // non-null one.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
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
     * 设置title标题
     * @param title
     */
    public HostNetWeakDialog showTitle(String title) {
        // An empty or null title hides both the title and its divider, and a title shows both, so
        // after this call the two match.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }else{
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置内容文字
     * @param content
     */
    public HostNetWeakDialog showContent(String content) {
        // Empty or null content hides the text view instead of showing a blank line.
        if(TextUtils.isEmpty(content)){
            contentView.setVisibility(View.GONE);
        }else{
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HostNetWeakDialog setPositiveButton(String text, View.OnClickListener listener) {
        text = TextUtils.isEmpty(text) ? "确定" : text;
        positiveButton.setText(text);
        // A non-null listener replaces the default dismiss, so that listener must close the dialog
        // itself if it should close.
        if(listener != null){
            positiveButton.setOnClickListener(listener);
        }
        // The row is made visible on every call, even when only the label changes.
        positiveLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public HostNetWeakDialog setNegativeButton(String text, View.OnClickListener listener) {
        // Empty text falls back to the default cancel label; the listener rule matches
        // setPositiveButton.
        text = TextUtils.isEmpty(text) ? "取消" : text;
        negativeButton.setText(text);
        if(listener != null){
            negativeButton.setOnClickListener(listener);
        }
        negativeLayout.setVisibility(View.VISIBLE);
        return this;
    }

}
