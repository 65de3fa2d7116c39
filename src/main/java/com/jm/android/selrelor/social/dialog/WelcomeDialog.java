/*
 * Shows a welcome guide for the social user center. The dialog has a round head image that showAt
 * places at a given screen point. Clicking the head closes the dialog and notifies
 * OnConfirmListener. Clicking the main layout closes it and marks the guide shown. Pressing back
 * also marks the guide shown.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.util.ScreenUtil;

public class WelcomeDialog extends Dialog {
    private CompactImageView headImage;
    private View headLayout;
    OnConfirmListener clickListener;

    public interface OnConfirmListener{
        void onClick();
    }

    /**
     * setContentView must come before the findViewById calls, otherwise they find no views.
     */
    public WelcomeDialog(SelreLorBaseActivity actiivty){
        super(actiivty, R.style.welcome_social_dialog);
        setContentView(R.layout.dialog_social_user_center);
        headLayout = findViewById(R.id.layout_head);
        headImage = (CompactImageView) findViewById(R.id.iv_user_headimage);
        headImage.roundAsCircle(true);
        headLayout.setOnClickListener(new WelcomeCloseListener(this));
        findViewById(R.id.layout).setOnClickListener(new WelcomeActionListener(this));
        // Back can close the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Any exception from the platform dismiss is caught and logged, so the click listeners can
     * always call dismiss first.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }
        catch (Exception e){
            SelrelorLogManager.getInstance().info("WelcomeDialog", "关闭dialog错误");
        }
    }

    /**
     * Positioning happens only while the dialog is hidden, so calls made while it is showing are
     * ignored. The top margin is y minus the status bar height: for example, y=300 with a 60-pixel
     * bar gives a top margin of 240, and x becomes the left margin as given.
     */
    public void showAt(int x,int y){
        if(!isShowing()){
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.setMargins(x, y - ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
            headLayout.setLayoutParams(layoutparams);
            show();
        }
    }

    public void setClickListener(OnConfirmListener listener){
        this.clickListener = listener;
    }

    public CompactImageView getHeadImage() {
        return headImage;
    }

    /**
     * The guide is marked shown after the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPreferences.getInstance(getContext()).markSocialGuideShown();
    }
}
