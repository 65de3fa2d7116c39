/*
 * Butter Knife binding for FtAd: the constructor finds the ad container and its text view in the
 * inflated source view and assigns them to the fragment, and unbind sets them back to null.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * 广告位
 */

public class FtAd_ViewBinding implements Unbinder {
    private FtAd target;

    public FtAd_ViewBinding(FtAd target, View source) {
        this.target = target;
        target.mAdVg = Utils.findRequiredViewAsType(source, R.id.ad_vg, "field 'mAdVg'", LinearLayout.class);
        target.mAdTv = Utils.findRequiredViewAsType(source, R.id.ad_tv, "field 'mAdTv'", TextView.class);
    }


    @Override
    public void unbind() {
        FtAd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call reaches the exception above.
        this.target = null;
        target.mAdVg = null;
        target.mAdTv = null;
    }
}
