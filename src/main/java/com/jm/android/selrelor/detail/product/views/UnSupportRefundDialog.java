/*
 * Dialog shown for a product that does not support refunds, with a confirm button, a close icon
 * and a no-more-reminders checkbox. The checkbox state is written to the user settings database
 * under KEY_NOT_REFUND_DIALOG when the dialog is created and on each checkbox click, and reset to
 * false when the close icon is tapped. Confirm and close both report to an optional
 * ProductPriceView.DialogClickListener before dismissing. The window is sized to 80% of the screen
 * width and 203dp high.
 */
package com.jm.android.selrelor.detail.product.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.ProductPriceView;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 该产品不支持退款提示
 */
@NBSInstrumented
public class UnSupportRefundDialog extends Dialog implements View.OnClickListener {

    private static final String KEY_NOT_REFUND_DIALOG = "is_no_more_remind";

    private Activity activity;
    @BindView(R.id.cb_no_warn)
    CheckBox cbNoWarn;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private ProductPriceView.DialogClickListener dialogClickListener;
    /**
     * Created in onCreate and null before, hence the null check in onClick.
     */
    SettingManager settings;

    public UnSupportRefundDialog(Activity activity) {
        super(activity, R.style.check_shopcar_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unsupport_refund);

        // Binding a Dialog searches its window view, so this must come after setContentView.
        ButterKnife.bind(this);

        // Runs after setContentView so the window already holds the content it sizes.
        setDialogHeight(NetworkUtils2.dpToPx(activity, 203f));
        setCanceledOnTouchOutside(true);

        findViewById(R.id.iv_close).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        settings = new SettingManager(activity)
                .useDb(JmSettingConfig.DB_NAME.USER);
        // Stores whatever checked state the layout starts with at creation.
        settings.putBoolean(KEY_NOT_REFUND_DIALOG, cbNoWarn.isChecked());

        Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_unsupport_refund_cb);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 15dp square
        // first.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(15f), DensityUtils.dpToPx(15f));
        cbNoWarn.setCompoundDrawablePadding(DensityUtils.dpToPx(5f));
        cbNoWarn.setCompoundDrawables(drawable, null, null, null);

        //  勾选不再提醒 记录
        cbNoWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // CheckBox toggles before calling its click listener, so isChecked is already the
                // new state.
                settings.putBoolean(KEY_NOT_REFUND_DIALOG, cbNoWarn.isChecked());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setDialogHeight(int height) {
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 80% of the screen in pixels, e.g. 1080 px gives 864.
        int wid = (int) (displayMetrics.widthPixels * 0.8f);
        window.setLayout(wid, height);
    }

    public void setDialogClickListener(ProductPriceView.DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids other than confirm and close are ignored but still reported to the analytics SDKs
        // below.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm();
                }
                // Confirm keeps the stored checkbox choice.
                dismiss();
                break;
            case R.id.iv_close:
                if (this.dialogClickListener != null) {
                    dialogClickListener.onCancel();
                }
                //  清空 记录
                if (settings != null) {
                    // Closing resets the stored choice to false, whatever the checkbox shows.
                    settings.putBoolean(KEY_NOT_REFUND_DIALOG, false);
                }
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
