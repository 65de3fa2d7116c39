/*
 * Wires a splash fragment's view fields to views found under a root view, and later releases them.
 * The constructor looks up eleven views by resource id and stores each in a field of the target
 * fragment. unbind nulls those same fields and detaches the fragment, so each instance is bound
 * once and unbound at most once.
 */
package com.jm.android.selrelor.home.fragment;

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
import com.jm.android.selrelor.views.SelrelorSecondProgress;

public class SplashFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null afterwards, which marks the binding as
     * cleared.
     */
    private SplashFragment target;

    /**
     * The source view must already contain every listed id, because each lookup here is required
     * rather than optional.
     */
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;
        // Butter Knife's findRequiredViewAsType fails if the id is absent or the view is not of
        // the given class. The quoted field name is used only in that failure message.
        target.mAdSencondBg = Utils.findRequiredViewAsType(source, R.id.kaiping_seconds_bg, "field 'mAdSencondBg'", SelrelorSecondProgress.class);
        target.selrelorLogoAnimView = Utils.findRequiredViewAsType(source, R.id.kaiping_selrelor_logo, "field 'selrelorLogoAnimView'", ImageView.class);
        target.iv_load = Utils.findRequiredViewAsType(source, R.id.coverimg, "field 'iv_load'", CompactImageView.class);
        target.simpleCover = Utils.findRequiredViewAsType(source, R.id.simple_cover, "field 'simpleCover'", ImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ViewGroup.class);
        target.mKaipingSecondsTextView = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_seconds, "field 'mKaipingSecondsTextView'", TextView.class);
        target.mKaipingBg = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_bg, "field 'mKaipingBg'", TextView.class);
        target.mKaipingSkip = Utils.findRequiredViewAsType(source, R.id.kaiping_txt_skip, "field 'mKaipingSkip'", TextView.class);
        target.mKaipingSkipLayout = Utils.findRequiredViewAsType(source, R.id.kaiping_skip_to_main, "field 'mKaipingSkipLayout'", RelativeLayout.class);
        target.coverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'coverVideo'", FrameLayout.class);
        target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logoLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so this binding no longer holds the
        // fragment.
        this.target = null;
        target.mAdSencondBg = null;
        target.selrelorLogoAnimView = null;
        target.iv_load = null;
        target.simpleCover = null;
        target.mainLayout = null;
        target.mKaipingSecondsTextView = null;
        target.mKaipingBg = null;
        target.mKaipingSkip = null;
        target.mKaipingSkipLayout = null;
        target.coverVideo = null;
        target.logoLayout = null;
    }
}
