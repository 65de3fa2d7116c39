/*
 * Attaches the inflated child views to SplashView's @BindView fields and later detaches them. The
 * constructor resolves each id in the source view, and unbind clears the same fields so the target
 * no longer holds those views. Each instance supports one bind followed by one unbind.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public final class SplashView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; null afterwards marks the binding as cleared.
     */
    private SplashView target;

    public SplashView_ViewBinding(SplashView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the source or its view is not of
        // the given class, and the quoted string names the field in that error.
        target.mAdSencondBg = Utils.findRequiredViewAsType(source, R.id.kaiping_seconds_bg, "field 'mAdSencondBg'", SelrelorSecondProgress.class);
        target.iv_load = Utils.findRequiredViewAsType(source, R.id.coverimg, "field 'iv_load'", CompactImageView.class);
        target.startupPageAd = Utils.findRequiredViewAsType(source, R.id.startup_page_with_ad, "field 'startupPageAd'", CompactImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ViewGroup.class);
        target.mKaipingSecondsTextView = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_seconds, "field 'mKaipingSecondsTextView'", TextView.class);
        target.mKaipingBg = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_bg, "field 'mKaipingBg'", TextView.class);
        target.mKaipingSkip = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_skip, "field 'mKaipingSkip'", TextView.class);
        target.mKaipingSkipLayout = Utils.findRequiredViewAsType(source, R.id.kaiping_skip_to_main, "field 'mKaipingSkipLayout'", RelativeLayout.class);
        target.coverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'coverVideo'", FrameLayout.class);
        target.ivSelrelorCover = Utils.findRequiredViewAsType(source, R.id.iv_selrelor_cover, "field 'ivSelrelorCover'", ImageView.class);
        target.rl_prompt_layout = Utils.findRequiredViewAsType(source, R.id.rl_prompt_layout, "field 'rl_prompt_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashView target = this.target;
        // A second unbind fails at once instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields assigned in the constructor and leaves videoView, which
        // SplashView looks up itself, untouched.
        target.mAdSencondBg = null;
        target.iv_load = null;
        target.startupPageAd = null;
        target.mainLayout = null;
        target.mKaipingSecondsTextView = null;
        target.mKaipingBg = null;
        target.mKaipingSkip = null;
        target.mKaipingSkipLayout = null;
        target.coverVideo = null;
        target.ivSelrelorCover = null;
        target.rl_prompt_layout = null;
    }
}
