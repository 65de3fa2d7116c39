/*
 * Binds AppMainActivity's view fields to views found under a source view, and clears them again in
 * unbind. Required lookups through Utils throw when the view is missing. Optional lookups leave
 * the field null, and splashView comes from a plain findViewById, so it may be null as well.
 * unbind works once; a second call throws because target has already been cleared.
 */
package com.jm.android.selrelor.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.HomeFullView;

public class AppMainActivity_ViewBinding implements Unbinder {
    private AppMainActivity target;

    public AppMainActivity_ViewBinding(AppMainActivity target, View source) {
        this.target = target;

        target.splashView = source.findViewById(R.id.home_splash_v);
        target.secondFloorLoadView = Utils.findOptionalViewAsType(source, R.id.second_floor_load_view, "field 'secondFloorLoadView'", CompactImageView.class);
        target.fl_main_container = Utils.findRequiredViewAsType(source, R.id.fl_main_container, "field 'fl_main_container'", FrameLayout.class);
        target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
        target.fullView = Utils.findOptionalViewAsType(source, R.id.home_full_view, "field 'fullView'", HomeFullView.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    }

    @Override
    public void unbind() {
        AppMainActivity target = this.target;
        // target is nulled before the fields are cleared, so any later unbind sees null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.splashView = null;
            target.secondFloorLoadView = null;
            target.fl_main_container = null;
            target.ll_bottom_view = null;
            target.fullView = null;
            target.v_line = null;
        }
    }
}
