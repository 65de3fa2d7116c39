/*
 * Shows an authorization prompt with close, cancel and authorize controls. onCreate inflates the
 * layout, blocks cancel on outside touch, sets the window width from the screen width, and then
 * calls bindViews, which routes all three controls to this dialog's onClick. Close and cancel only
 * dismiss. Authorize opens SocialJsActivity with the stored url and then dismisses. dismiss is
 * overridden to log failures instead of letting them propagate.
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

import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

public class AuthDialog extends Dialog implements View.OnClickListener{
    Context context;
    public ImageView closeView;
    public TextView cancelView;
    public TextView authView;
    public String url;

    public AuthDialog(Context context, String url) {
        super(context, R.style.dialog);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView=inflater.inflate(R.layout.dialog_auth_av, null);
        setContentView(contentView);

        //拒绝点击屏幕关闭
        setCanceledOnTouchOutside(false);

        Window dialogWindow=this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width minus JmAvBaseHelper.dipToPx(context, 60). For example, a
        // 1080 px screen with a 180 px result gives 900 px.
        lp.width = JmAvBaseHelper.getScreenWidth(context)- JmAvBaseHelper.dipToPx(context,60.0F);
        dialogWindow.setAttributes(lp);

        // This must run after setContentView, otherwise findViewById returns null and bindViews
        // fails at setOnClickListener.
        bindViews();
    }

    @Override
    public void dismiss(){
        // Any exception from super.dismiss, for example when the window is no longer attached, is
        // caught and only logged.
        try {
            super.dismiss();
        }catch (Exception e){
            SelrelorLogManager.getInstance().info("AvAuthDialog","关闭dialog错误");
        }
    }

    public void bindViews() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        cancelView = (TextView) findViewById(R.id.tv_auth_cancel);
        authView = (TextView) findViewById(R.id.tv_auth);

        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        authView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                AuthDialog.this.dismiss();
                break;
            case R.id.tv_auth_cancel:
                AuthDialog.this.dismiss();
                break;
            case R.id.tv_auth:

                // When SocialUtils.isRapidRepeat flags the tap, nothing is launched and the dialog
                // stays open.
                if (SocialUtils.isRapidRepeat()){
                    return;
                }

                Intent intent = new Intent(context, SocialJsActivity.class);
                // The url is passed as given, even if null, under the key "key_web_url" that the
                // opened activity reads.
                intent.putExtra("key_web_url", url);
                context.startActivity(intent);
                AuthDialog.this.dismiss();
                break;
        }
    }
}
