/*
 * Shows a fixed-width prompt asking the user to turn on voice or camera permissions, with a cancel
 * button and a confirm button. The confirm button launches an intent supplied beforehand through
 * setIntent. Clicks are traced by the NBS instrumentation engine and debounced through
 * SocialUtils. Every dismissal also writes the is_meitu_first_enter_av preference as 1 through
 * AvRoomOverlay.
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
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttentionDialog extends AvBaseDialog implements android.view.View.OnClickListener {

    /**
     * Optional target opened by the confirm button; while it is null, confirm only dismisses.
     */
    private Intent intent;
    private Context context;


    public AttentionDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Read only at click time, so it must be set before the user taps confirm.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(R.layout.dialog_toattention_personal_letter, null));
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the width to 300dp converted to pixels; the height is left as the window attributes
        // already have it.
        lp.width = BaseToolsHelper2.dipToPx(300.0F);
        dialogWindow.setAttributes(lp);

        String title = "开启语音或拍照权限，看直播效果更佳。步骤：系统工具->权限管家->找到示例应用设置" ;
        findViewById(com.selrelor.web.R.id.tv_title).setVisibility(View.VISIBLE);
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);

        // The variable tv_cancel first holds the info text view and is then reused for the cancel
        // button.
        TextView tv_cancel = (TextView) findViewById(R.id.tv_info);
        tv_cancel.setText(title);
        tv_cancel.setTextSize(14);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setText("下次再说");
        tv_cancel.setOnClickListener(this);

        TextView tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_attention.setText("立即前往");
        tv_attention.setOnClickListener(this);

    }

    public void onClick(View v) {
        // Each exit from this method has to call onClickEventExit to pair with this enter call,
        // which is why the debounce branch calls it before returning.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Rapid repeated taps are dropped.
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (v.getId()) {
        case R.id.tv_cancel:
            dismiss();
            break;
        case R.id.tv_attention:
            if (intent != null) {
                // A missing target activity is ignored, so the dialog still closes.
                try{
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    //ignore exception
                }
            }
            dismiss();
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void dismiss(){
        try {
            super.dismiss();
            AvRoomOverlay.setPreference(context,"is_meitu_first_enter_av","1");
        } catch(Exception e){
            SelrelorLogManager.getInstance().info("AvAuthDialog","关闭dialog错误");
        }
    }
}
