/*
 * Shows a dialog whose layout is inflated in onCreate, with a rule link that forwards taps to an
 * optional callback set through setOnRuleClick. Each time it is shown, the dialog's width is set
 * to 80% of the display width.
 */
package com.selrelor.usercenter.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MemberCenterDialog extends Dialog {
    private Context context;
    private TextView mLookRule;

    public MemberCenterDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_layout_member_center_dialog);
        mLookRule = (TextView) findViewById(R.id.tv_look_rule);
        mLookRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace engine's enter and exit calls bracket the handler body.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // With no callback registered, a tap does nothing beyond tracing.
                if (onRuleClick != null) {
                    onRuleClick.onRuleClick();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void show() {
        // The width is set after super.show(), by which point onCreate has already run.
        super.show();
        // 设置宽度为屏宽的 80%
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // For example, a 1080-pixel-wide display gives 1080 × 0.8 = 864 pixels.
        params.width = (int) (d.getWidth() * 0.8f);
        getWindow().setAttributes(params);
    }


    public void dismissMemberCenterDialog() {
        super.dismiss();
    }

    /**
     * Stays null until setOnRuleClick is called.
     */
    OnRuleClick onRuleClick;

    public void setOnRuleClick(OnRuleClick onRuleClick) {
        this.onRuleClick = onRuleClick;
    }

    public interface OnRuleClick {
        public void onRuleClick();

    }

}
