/*
 * A prompt that offers to open an authorization web page. The close icon and the cancel text only
 * dismiss it. The auth text opens SocialJsActivity at the given url and then dismisses. The dialog
 * handles all three clicks itself in onClick, after initViews binds them once the layout is set.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.util.BaseTool;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class AvAuthDialog extends Dialog implements View.OnClickListener {
    public AvAuthDialog(Context context, String url) {
        super(context, R.style.dialog);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_auth_av, null);
        setContentView(layout);

        // Taps outside the dialog don't close it, so it ends through its own controls.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width less 60 dp converted to pixels; if dp2px gives 180 on a
        // 1080-pixel-wide screen, the dialog is 900 pixels wide.
        lp.width = BaseTool.getScreenWidth(context) - BaseTool.dp2px(context, 60.0F);
        dialogWindow.setAttributes(lp);
        initViews();
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is logged rather than thrown, and every click branch
        // closes the dialog through this method.
        try {
            super.dismiss();
        } catch (Exception ex) {
            Logger.getInstance().log("AvAuthDialog", "关闭dialog错误");
        }
    }

    public ImageView closeView;
    public TextView cancelView;
    public TextView authView;
    Context context;
    public String url;

    public void initViews() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        cancelView = (TextView) findViewById(R.id.tv_auth_cancel);
        authView = (TextView) findViewById(R.id.tv_auth);
        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        authView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_auth_cancel:
                dismiss();
                break;
            case R.id.tv_auth:
                // Quick repeated taps on auth are dropped so a double tap doesn't open the page
                // twice; the early return still calls both exit hooks.
                if (SocialUtils.isRapidClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(context, SocialJsActivity.class);
                // The url is passed as given under the "key_web_url" extra, before the dialog
                // closes.
                intent.putExtra("key_web_url", url);
                context.startActivity(intent);
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
