/*
 * Tip dialog with a title, content text and either a go/cancel button pair or a single cancel2
 * button. The fluent setters store each text and also push it to its view once onCreate has
 * created the views, so they work before or after show. show() lets the platform run onCreate,
 * then update() applies all stored texts and picks the button set from whether the go text is
 * empty. Clicks are passed only to the bound ActionListener.
 */
package com.selrelor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class JMTipDialog extends Dialog implements View.OnClickListener{
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_go;
    private TextView tv_cancel2;
    /**
     * May stay null; clicks are then ignored apart from the tracking calls.
     */
    private JMTipDialog.ActionListener actionListener;
    private String title;
    private String content;
    private String cancel;
    private String cancel2;
    private String go;
    
    /**
     * Uses the selrelor_desc_dialog theme by default.
     */
    public JMTipDialog(Context context) {
        super(context, R.style.selrelor_desc_dialog);
    }

    public JMTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selrelor_dialog_tip);
        // Touching outside cancels the dialog without calling the ActionListener.
        setCanceledOnTouchOutside(true);
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_cancel2 = (TextView) findViewById(R.id.tv_cancel2);
        
        tv_go.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_cancel2.setOnClickListener(this);
    }

    /**
     * Needs the views from onCreate, so it runs only from show(). An empty or null go text selects
     * the single-button mode: okText("") leaves only cancel2 visible, while okText("Go") shows go
     * and cancel.
     */
    private void update() {
        tv_title.setText(title);
        tv_content.setText(content);
        tv_go.setText(go);
        tv_cancel.setText(cancel);
        tv_cancel2.setText(cancel2);
        if (TextUtils.isEmpty(go)) {
        	tv_cancel2.setVisibility(View.VISIBLE);
        	tv_go.setVisibility(View.GONE);
        	tv_cancel.setVisibility(View.GONE);
        } else {
        	tv_cancel2.setVisibility(View.GONE);
        	tv_go.setVisibility(View.VISIBLE);
        	tv_cancel.setVisibility(View.VISIBLE);
        }
    }
    
    public JMTipDialog title(String title) {
        this.title = title;
        if(tv_title != null){
            tv_title.setText(title);
        }
        return this;
    }

    public JMTipDialog content(String content) {
        this.content = content;
        if(tv_content != null) {
            tv_content.setText(content);
        }
        return this;
    }

    public JMTipDialog cancelText(String cancel) {
        this.cancel = cancel;
        if(tv_cancel != null) {
            tv_cancel.setText(cancel);
        }
        return this;
    }

    /**
     * Changes only the text. The one-button or two-button choice is recomputed solely by update()
     * on the next show().
     */
    public JMTipDialog okText(String go) {
        this.go = go;
        if(tv_go != null) {
            tv_go.setText(go);
        }
        return this;
    }

    public JMTipDialog cancel2Text(String cancel2) {
        this.cancel2 = cancel2;
        if(tv_cancel2 != null) {
            tv_cancel2.setText(cancel2);
        }
        return this;
    }
    
    public JMTipDialog bindActionListener(JMTipDialog.ActionListener actionListener){
        this.actionListener = actionListener;
        return this;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on first display, so update() must follow it or tv_title
        // and the other views are still null.
        super.show();
        update();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Buttons do not dismiss the dialog here. The listener's onGo or onCancel must close it if
        // needed.
        if(view == tv_cancel || view == tv_cancel2){
            if(actionListener != null){
                actionListener.onCancel();
            }
        } else if(view == tv_go) {
            if(actionListener != null){
                actionListener.onGo();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface ActionListener{
        void onGo();
        void onCancel();
    }
}
