/*
 * One-off tip dialog for the chat area, sized to 300 by 295 dp, that closes from either its close
 * icon or its acknowledge button. Each dismissal stores the is_first_enter_chat preference through
 * AvRoomOverlay and, when a handler was given, sends that handler message 4369. It extends Dialog
 * directly, so the AvActivity system-UI handling of AvBaseDialog does not apply.
 */
package com.jm.android.jmav.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 初次进入直播间没有聊过天之后的小提示
 */

@NBSInstrumented
public class FirstEnterChatDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Handler handler;

    public FirstEnterChatDialog(Context context, Handler mIMChatHandler) {
        super(context, R.style.dialog_translucent);
        this.context = context;
        this.handler = mIMChatHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested after super.onCreate but before setContentView, because a
        // window feature must be set before content is added.
        super.onCreate(savedInstanceState);
        //去掉原生dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_first_enter_chat, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.dpToPx(300.0F);
        lp.height = DensityUtils.dpToPx(295.0F);
        dialogWindow.setAttributes(lp);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_i_know).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // A rapid repeat click is ignored, but the exit and tracking calls still run so that each
        // enter call is matched.
        if (SocialUtils.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_i_know:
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
            // Runs for every dismissal, including a cancel by the back key or an outside touch,
            // since Dialog.cancel ends in dismiss.
            AvRoomOverlay.setPreference(context, "is_first_enter_chat", "has_enter_chat");
            if (handler != null){
                handler.sendEmptyMessage(4369);
            }
            super.dismiss();
        } catch (Exception e) {
            // Any exception from these steps is caught and logged, so dismiss never throws to its
            // caller.
            LogManager.getInstance().logInfo("AvAuthDialog", "关闭dialog错误");
        }
    }
}
