/*
 * Shows a modal cash prompt that is 80 % of the screen width and 165 dp tall, and closes on a
 * touch outside it. Its close icon only dismisses it. Its take-cash text first calls the
 * CashActionListener, if one is set, and then dismisses. Clicks are wrapped by the NBS and Sensors
 * Data tracking calls.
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
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class QstAnswerCashDialog extends Dialog implements View.OnClickListener {
    private CashActionListener actionListener;

    private Activity activity;

    public QstAnswerCashDialog(Activity context) {
        super(context, R.style.check_shopcar_dialog);

        activity = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qstanswer_cash);

        ButterKnife.bind(this);

        // Must run after setContentView, once the window exists. The height passed in is 165 dp
        // converted to pixels.
        setDialogHeight(DensityUtils.dpToPx(165.0F));
        setCanceledOnTouchOutside(true);

        findViewById(R.id.tv_take_cash).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

    }

    private void setDialogHeight(int height) {
        Window dialogWindow = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is 80 % of the screen width, truncated: a 1080 px wide display gives 864 px.
        int wid = (int) (displayMetrics.widthPixels * 0.8F);
        dialogWindow.setLayout(wid, height);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Take cash notifies the listener before dismissing, so the callback runs while the dialog
        // is still showing. With a null listener the dialog only dismisses.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_take_cash:
                if (actionListener != null) {
                    actionListener.onTakeCash();
                }
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns this so the call can be chained after construction. The listener must be set before
     * the take-cash tap to receive it.
     */
    public QstAnswerCashDialog setActionListener(CashActionListener onActionListener) {
        this.actionListener = onActionListener;
        return this;
    }

    public interface CashActionListener {
        void onTakeCash();
    }
}
