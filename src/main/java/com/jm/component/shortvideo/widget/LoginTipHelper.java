/*
 * Shows a one-time full-screen prompt over an activity that asks a logged-out user to log in, and
 * passes the user's choice to a LoginTipListener. showTipIfNeeded and showTip look up the tip view
 * by id in the activity. When it is absent they inflate it and attach it to the content frame
 * through createTipView, then make it visible. showTipIfNeeded also requires
 * AppConfig.hasNewMessage and records a preference flag, so it can succeed only once; showTip
 * ignores both. A click on either button removes the tip through hideTip, then calls the matching
 * listener method.
 */
package com.jm.component.shortvideo.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Serves as the click listener for both tip buttons, so a single onClick tells them apart by view
 * id.
 */
@NBSInstrumented
public class LoginTipHelper implements View.OnClickListener {

    /**
     * Callbacks run after the tip has been removed; neither runs if the activity is finishing or
     * no listener was given.
     */
    public interface LoginTipListener {
        void onCancel();

        void onLogin();
    }

    private Activity activity;
    private LoginTipListener listener;

    /**
     * Every public method calls activity.isFinishing(), so activity must not be null.
     */
    public LoginTipHelper(Activity activity, LoginTipListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * Returns true when the tip is visible after the call, including when it was already showing.
     * Returns false when a precondition fails or the preference says the tip was already shown.
     */
    public boolean showTipIfNeeded() {
        if (isTipShowing()) {
            return true;
        }
        // The tip needs a live activity, a pending new message, a logged-out user, and at least a
        // title or an image to display.
        if (activity.isFinishing()
                || !AppConfig.hasNewMessage
                || UserUtil.isLogin(activity)
                || (TextUtils.isEmpty(AppConfig.shareTitle) && TextUtils.isEmpty(AppConfig.shareImage))) {
            return false;
        }

        PrefsChangeDispatcher dispatcher = PrefsChangeDispatcher.getInstance(activity);
        SharedPreferences prefsReader = dispatcher.getPrefs();
        boolean hasShown = prefsReader.getBoolean("sp_has_show_video_to_login_tip", false);
        if (hasShown) {
            return false;
        }
        // The flag is committed synchronously before the view is shown, so the once-only rule
        // holds from here whether or not the user ever answers.
        prefsReader.edit().putBoolean("sp_has_show_video_to_login_tip", true).commit();

        // Reuses a tip view already in the hierarchy. hideTip detaches the view, so after a hide
        // this lookup finds nothing and a fresh view is inflated.
        View layoutTip = activity.findViewById(R.id.layout_video_tip_to_login);
        if (layoutTip == null) {
            layoutTip = createTipView(activity);
        }
        layoutTip.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Inflates the tip with no parent and adds it to the activity's content FrameLayout at full
     * size, so it covers the whole screen. The text and image are shown only when their AppConfig
     * values are non-empty.
     */
    private View createTipView(Activity activity) {
        View tipView = LayoutInflater.from(activity).inflate(R.layout.sv_video_tip_to_login, null);
        FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(tipView, layoutParams);

        TextView txtTip = (TextView) tipView.findViewById(R.id.txt);
        if (!TextUtils.isEmpty(AppConfig.shareTitle)) {
            txtTip.setText(AppConfig.shareTitle);
            txtTip.setVisibility(View.VISIBLE);
        }

        ImageView imgView = (ImageView) tipView.findViewById(R.id.img);
        if (!TextUtils.isEmpty(AppConfig.shareImage)) {
            Glide.with(activity).load(AppConfig.shareImage).into(imgView);
            imgView.setVisibility(View.VISIBLE);
        } else {
            // With no image, the text gets a 34dp top margin instead; the cast requires the text's
            // parent to be a LinearLayout.
            LinearLayout.LayoutParams reqLayoutParams = (LinearLayout.LayoutParams) txtTip.getLayoutParams();
            reqLayoutParams.topMargin = ViewUtils.dpToPx(34.0F);
            txtTip.setLayoutParams(reqLayoutParams);
        }

        tipView.findViewById(R.id.txt_cancel).setOnClickListener(this);
        tipView.findViewById(R.id.txt_login).setOnClickListener(this);
        // Consume all touches so they don't reach the views underneath the tip
        tipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return tipView;
    }

    /**
     * Uses the same display path as showTipIfNeeded but skips the new-message check and the
     * preference flag, so it can show the tip any number of times.
     */
    public void showTip() {
        if (isTipShowing()
                || activity.isFinishing()
                || UserUtil.isLogin(activity)
                || (TextUtils.isEmpty(AppConfig.shareTitle) && TextUtils.isEmpty(AppConfig.shareImage))) {
            return;
        }

        View layoutTip = activity.findViewById(R.id.layout_video_tip_to_login);
        if (layoutTip == null) {
            layoutTip = createTipView(activity);
        }
        layoutTip.setVisibility(View.VISIBLE);
    }

    /**
     * Reports false while the activity is finishing, even if the view is still visible.
     */
    public boolean isTipShowing() {
        if (activity.isFinishing()) {
            return false;
        }

        View layoutTip = activity.findViewById(R.id.layout_video_tip_to_login);
        return layoutTip != null && layoutTip.getVisibility() == View.VISIBLE;
    }

    public void hideTip() {
        if (activity.isFinishing()) {
            return;
        }

        View layoutTip = activity.findViewById(R.id.layout_video_tip_to_login);
        if (layoutTip != null) {
            layoutTip.setVisibility(View.GONE);

            // Removing the view from its parent, not just hiding it, means the next show inflates
            // and wires a new view.
            ViewGroup viewGroup = (ViewGroup) layoutTip.getParent();
            viewGroup.removeView(layoutTip);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The tip is removed before the finishing/listener check, so any click on a button closes
        // it.
        hideTip();
        // The instrumentation exit and tracking calls are repeated on this early return so the
        // enter call is always matched.
        if (activity.isFinishing()||listener==null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (view.getId() == R.id.txt_cancel) {
            listener.onCancel();
        } else if (view.getId() == R.id.txt_login) {
            listener.onLogin();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
