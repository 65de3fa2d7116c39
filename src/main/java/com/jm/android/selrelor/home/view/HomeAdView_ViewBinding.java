/*
 * Binds the six banner views of HomeAdView from an inflated view by resource ID and clears them
 * again on unbind. The constructor looks up each view as a required view of the expected type, and
 * unbind nulls the same six fields.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HomeAdView_ViewBinding implements Unbinder {
    private HomeAdView target;

    public HomeAdView_ViewBinding(HomeAdView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the view is missing or of another
        // type.
        target.adLayout1 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_layout_1, "field 'adLayout1'", RelativeLayout.class);
        target.adImageView1 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_1, "field 'adImageView1'", ImageView.class);
        target.adCloseView1 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_close_1, "field 'adCloseView1'", ImageView.class);
        target.adLayout2 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_layout_2,"field 'adLayout2'", RelativeLayout.class);
        target.adImageView2 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_2, "field 'adImageView2'", ImageView.class);
        target.adCloseView2 = Utils.findRequiredViewAsType(source, R.id.bottom_ad_close_2, "field 'adCloseView2'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeAdView target = this.target;
        if (target == null) {
            // A second unbind throws, because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adLayout1 = null;
        target.adImageView1 = null;
        target.adCloseView1 = null;
        target.adLayout2 = null;
        target.adImageView2 = null;
        target.adCloseView2 = null;
    }
}
