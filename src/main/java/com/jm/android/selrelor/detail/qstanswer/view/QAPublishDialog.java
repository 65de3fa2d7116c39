/*
 * Shows a dialog with a confirm button, a close icon and a checkbox whose state is mirrored into
 * the boolean qa_no_more_remind in the USER settings store. The flag is written when the dialog is
 * created and on each checkbox click. It is forced to false when the close icon is tapped.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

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
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class QAPublishDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.cb_no_warn)
    CheckBox cbNoWarn;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private Activity activity;
    SettingManager settings;

    public QAPublishDialog(Activity context){
        super(context, R.style.check_shopcar_dialog);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qstanswer_publish);
        // Binding must come before the listener setup and the settings writes below, which
        // dereference cbNoWarn and tvConfirm; both stay null until this call.
        ButterKnife.bind(this);
        // The height is 242dp; setDialogSize sets the width to 80% of the screen width.
        setDialogSize(DensityUtils.dpToPx(242));
        setCanceledOnTouchOutside(true);
        tvConfirm.setOnClickListener(this);
        settings = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.USER);
        // Stores the checkbox's initial state at once, so the flag reflects the layout's default
        // even if the user never touches the checkbox.
        settings.putBoolean("qa_no_more_remind", cbNoWarn.isChecked());
        Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_unsupport_refund_cb);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set here to a
        // 15dp square; without them the icon would not appear at that size.
        drawable.setBounds(0, 0, DensityUtils.dpToPx(15), DensityUtils.dpToPx(15));
        cbNoWarn.setCompoundDrawablePadding(DensityUtils.dpToPx(5));
        cbNoWarn.setCompoundDrawables(drawable, null, null, null);
        cbNoWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                settings.putBoolean("qa_no_more_remind", cbNoWarn.isChecked());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close icon is looked up directly rather than bound, and it shares this class's
        // onClick with the confirm button.
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void setDialogSize(int height){
        //指定window的大小
        Window window = this.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(d);// 获取屏幕尺寸
        //对话框的宽高
        int wid = (int) (d.widthPixels * 0.8F);
        window.setLayout(wid, height);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            // Confirm only dismisses, so the last value written by the checkbox stays stored.
            case R.id.tv_confirm:
                dismiss();
                break;
            case R.id.iv_close:
                // Closing clears the flag whatever the checkbox currently shows.
                settings.putBoolean("qa_no_more_remind", false);
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
