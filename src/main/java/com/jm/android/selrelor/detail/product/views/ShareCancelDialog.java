/*
 * A share hint dialog with a message, an ok button and a cancel button whose label counts down
 * once per second. bindData sets the texts, hiding the ok button or the message when its text is
 * empty, disables cancel and starts the countdown. A Handler ticks every second and shows "label
 * Ns" down to 0, enabling cancel at 0, then shows the bare label. Cancel dismisses and calls the
 * CancelListener; ok only dismisses.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.buyflow.dialog.payprocess.BaseTranslucentDialog;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.ForceShareDialogInfo;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商详主页 分享提示
 */

@NBSInstrumented
public class ShareCancelDialog extends BaseTranslucentDialog implements View.OnClickListener {


    @BindView(R.id.cancel_hint_text)
    TextView tvCancelHint;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.ok)
    Button ok;

    private Context context;
    /**
     * Seconds still to show; the handler decrements it after each tick.
     */
    long countDown = 0l;
    /**
     * Base text for the cancel button, shown with a seconds suffix during the countdown and alone
     * afterwards.
     */
    String leftButtonText = "";


    public ShareCancelDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_share_cancel;
    }

    /**
     * ButterKnife routes both buttons here. Cancel dismisses first, then notifies the listener if
     * one is set.
     */
    @OnClick({R.id.cancel, R.id.ok})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.ok:
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * A null info does nothing: no countdown starts and cancel keeps its layout state.
     */
    public void bindData(ForceShareDialogInfo forceShareDialogInfo) {
        if (null != forceShareDialogInfo) {
            // A tap outside can't close the dialog, so the user must use a button.
            setCanceledOnTouchOutside(false);

            if (!TextUtils.isEmpty(forceShareDialogInfo.rightButtomText)) {
                ok.setText(forceShareDialogInfo.rightButtomText);
            } else {
                ok.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(forceShareDialogInfo.displayText)) {
                tvCancelHint.setText(forceShareDialogInfo.displayText);
            } else {
                tvCancelHint.setVisibility(View.GONE);
            }

            // Stays disabled until a tick shows 0 seconds.
            cancel.setEnabled(false);

            startCountDown(forceShareDialogInfo.leftButtonText, forceShareDialogInfo.countDown);
        }
    }

    private void startCountDown(String leftButtonText, String countDown) {
        this.countDown = ToolsDefault.parseLong(countDown);
        this.leftButtonText = leftButtonText;
        // The first tick runs without delay, so the start value appears at once.
        handler.sendEmptyMessageDelayed(0, 0);
    }

    /**
     * With countDown "3", the ticks show "label 3s", "2s", "1s" and "0s" (which enables cancel),
     * then countDown is -1 and the button shows the plain label and ticking stops. A negative
     * start skips straight to the plain label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countDown >= 0l) {
                        updateCountDownText(countDown);
                        countDown--;
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        cancel.setText(leftButtonText);
                    }
                    break;
            }
        }
    };

    /**
     * Cancel is enabled only on the tick that shows exactly 0.
     */
    void updateCountDownText(long time) {
        cancel.setText(leftButtonText + " " + time + "s");

        if (time == 0l) {
            cancel.setEnabled(true);
        }
    }

    /**
     * Called only from the cancel branch of onClick, after dismiss.
     */
    private CancelListener cancelListener;

    public void setOnCancelListener(CancelListener onCancelListener) {
        cancelListener = onCancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
