/*
 * Reuses the follow dialog's layout to show a permission hint. onCreate reveals the title and
 * divider, replaces the body and button texts, and wires both buttons to onClick. The confirm
 * button starts the Intent supplied through setJumpIntent, if one is set, and both buttons then
 * dismiss the dialog. Dismissing also writes the is_meitu_first_enter_av preference through
 * AvRoomOverlay, so closing the dialog by any route sets that flag.
 */
package com.jm.android.jmav.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.selrelor.R;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class PermissionTipDialog extends AvBaseDialog implements View.OnClickListener {

    private Context context;
    /**
     * Optional; when it is null, the confirm button only closes the dialog.
     */
    private Intent jumpIntent;

    public PermissionTipDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setJumpIntent(Intent jumpIntent) {
        this.jumpIntent = jumpIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_toattention_personal_letter, null);
        setContentView(dialogLayout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DensityUtils.dpToPx(300.0F);
        dialogWindow.setAttributes(params);

        // Made visible explicitly here; the follow dialog inflates the same layout without
        // touching these views.
        findViewById(com.selrelor.web.R.id.tv_title).setVisibility(View.VISIBLE);
        findViewById(com.selrelor.web.R.id.view_line).setVisibility(View.VISIBLE);

        TextView tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info.setText("开启语音或拍照权限，看直播效果更佳。步骤：系统工具->权限管家->找到星禾设置");
        // The single-argument setTextSize reads the value as scaled pixels, so 14 means 14sp.
        tv_info.setTextSize(14);
        TextView mCancle = (TextView) findViewById(com.selrelor.web.R.id.tv_cancel);
        mCancle.setText("下次再说");
        mCancle.setOnClickListener(this);

        TextView mConfirm = (TextView) findViewById(R.id.tv_attention);
        mConfirm.setText("立即前往");
        mConfirm.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Same fast-click guard as the follow dialog, keeping the instrumentation enter and exit
        // calls paired.
        if (DialogNetworkUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case com.selrelor.web.R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_attention:
                if (jumpIntent != null) {
                    try {
                        // Started from the dialog's own context; if no activity matches, the
                        // exception is swallowed and the dialog still closes below.
                        context.startActivity(jumpIntent);
                    } catch (ActivityNotFoundException e) {
                        // no activity can handle the intent; just close the dialog
                    }
                }
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        try {
            // The preference is written only after super.dismiss succeeds; if dismissing throws,
            // the flag stays unset and only a log line is written.
            super.dismiss();
            AvRoomOverlay.setPreference(context, "is_meitu_first_enter_av", "1");
        } catch (Exception e) {
            LogManager.getInstance().logInfo("AvAuthDialog", "关闭dialog错误");
        }
    }
}
