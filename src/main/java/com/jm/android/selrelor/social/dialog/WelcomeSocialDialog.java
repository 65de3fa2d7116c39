/*
 * Guide dialog that shows a circular head image placed at a chosen screen position inside a
 * surrounding layout. It inflates and wires its views in the constructor, so getHeadImage can be
 * used to load an image before showAt is called. Tapping the head closes the dialog and calls the
 * OnWelcomeClickListener. Tapping the surrounding layout, or pressing back, closes it and records
 * in SelreLorPreference that the guide was shown.
 */
package com.jm.android.selrelor.social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WelcomeSocialDialog extends Dialog {
    private OnWelcomeClickListener clickListener;
    private View headLayout;
    private CompactImageView headImage;

    public WelcomeSocialDialog(Context context) {
        super(context, R.style.welcome_social_dialog);
        setContentView(R.layout.dialog_social_user_center);

        headLayout = findViewById( R.id.layout_head);
        final View view = findViewById( R.id.layout);
        headImage = (CompactImageView) findViewById( R.id.iv_user_headimage);
        headImage.roundAsCircle(true);
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                // A head tap does not mark the guide as shown; only the surrounding layout tap and
                // back press write that preference.
                if (clickListener != null) clickListener.onClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                // Dismiss runs first; the preference write does not depend on whether dismiss
                // succeeded, since dismiss swallows its own failures.
                SelreLorPreference.getInstance(getContext()).setSocialGuideShown();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setCancelable(true);
        // Back still closes the dialog, but touches outside the window do not, so closing is left
        // to the two tap handlers and back.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Failures while dismissing are logged and swallowed, so the click handlers and back press
        // can call dismiss without guarding it.
        try {
            super.dismiss();
        } catch (Exception e) {
            LogManager.getInstance().logInfo("WelcomeDialog", "关闭dialog错误");
        }
    }


    public void showAt(int x, int y) {
        // Does nothing while the dialog is already showing, so the head is not moved under a
        // visible dialog.
        if (!isShowing()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // x is used unchanged as the left margin, and y is reduced by the status bar height
            // before use as the top margin. For example, y 300 with a 60-pixel status bar gives a
            // top margin of 240.
            params.setMargins(x, y - DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
            headLayout.setLayoutParams(params);

            show();
        }
    }

    public void setClickListener(OnWelcomeClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnWelcomeClickListener {
        void onClick();
    }

    public CompactImageView getHeadImage() {
        return headImage;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed closes the dialog because it is cancelable, and the preference is
        // then written so the guide counts as shown.
        SelreLorPreference.getInstance(getContext()).setSocialGuideShown();
    }
}
