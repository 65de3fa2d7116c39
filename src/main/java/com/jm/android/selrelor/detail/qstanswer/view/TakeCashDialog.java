/*
 * Shows a dialog with a take-cash button and a close icon. onCreate inflates the layout, binds
 * ButterKnife, sizes the window to 80% of screen width by 165dp, and allows cancel on outside
 * touch. A tap on tv_take_cash calls the OnTakeCashListener, if set, and then dismisses, while
 * iv_close only dismisses. The listener is read on each click, so it may be set before or after
 * the dialog is shown.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TakeCashDialog extends Dialog implements View.OnClickListener {
    public interface OnTakeCashListener {
        public void onTakeCash();
    }

    private OnTakeCashListener listener;
    private Activity activity;

    public TakeCashDialog(Activity activity) {
        super(activity, R.style.check_shopcar_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qstanswer_cash);
        ButterKnife.bind(this);
        // 165dp is converted to pixels for the window height; the width comes from the display
        // inside setDialogHeight.
        setDialogHeight(BaseToolsHelper2.dip2px(165.0F));
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_take_cash).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void setDialogHeight(int h) {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 0.8 times the display width, truncated by the int cast: a 1080-pixel display
        // gives 864, and 1081 gives 864.8, which becomes 864.
        window.setLayout((int) (0.8f * dm.widthPixels), h);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                TakeCashDialog.this.dismiss();
                break;
            case R.id.tv_take_cash:
                if (listener != null) {
                    listener.onTakeCash();
                }
                // Dismiss runs even without a listener, so the button then behaves like close.
                TakeCashDialog.this.dismiss();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public TakeCashDialog setOnTakeCashListener(OnTakeCashListener listener) {
        this.listener = listener;
        return this;
    }
}
