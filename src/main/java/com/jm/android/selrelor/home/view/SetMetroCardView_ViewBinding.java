/*
 * Connects a SetMetroCardView to the views inside an inflated layout, and later disconnects it.
 * The constructor looks up each view by id and stores it in the matching field of the target.
 * unbind clears those fields and drops its own reference to the target, so the binding can be used
 * only once.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.MetroLayout;

public class SetMetroCardView_ViewBinding implements Unbinder {
    /**
     * The bound target; it becomes null after unbind, which is how a second unbind is detected.
     */
    private SetMetroCardView view;

    public SetMetroCardView_ViewBinding(SetMetroCardView target, View source) {
        view = target;
        // The Butterknife required-view lookups throw if an id is missing or the view has the
        // wrong type; the quoted field text appears in that error message.
        target.mDividerTopLayout = Utils.findRequiredView(source, R.id.divider_top_ll, "field 'mDividerTopLayout'");
        target.dividerTv = Utils.findRequiredViewAsType(source, R.id.divide_line, "field 'dividerTv'", TextView.class);
        target.metro = Utils.findRequiredViewAsType(source, R.id.metro, "field 'metro'", MetroLayout.class);
        target.metroBgView = Utils.findRequiredViewAsType(source, R.id.metro_bg, "field 'metroBgView'", CompactImageView.class);
        // Both title layouts are bound as ViewStubs, so the target must inflate them before it can
        // use their contents.
        target.titleLayoutViewStub = Utils.findRequiredViewAsType(source, R.id.metro_title_layout, "field 'titleLayoutViewStub'", ViewStub.class);
        target.groupTitleLayoutViewStub = Utils.findRequiredViewAsType(source, R.id.metro_group_title_layout, "field 'groupTitleLayoutViewStub'", ViewStub.class);
        target.ll_limit_time =  Utils.findRequiredViewAsType(source, R.id.ll_limit_time, "field 'll_limit_time'", LinearLayout.class);
        target.tv_start_time_desc =  Utils.findRequiredViewAsType(source, R.id.tv_start_time_desc, "field 'tv_start_time_desc'", TextView.class);
        target.tv_time_countdown =  Utils.findRequiredViewAsType(source, R.id.tv_time_countdown, "field 'tv_time_countdown'", TextView.class);
    }

    @Override
    public void unbind() {
        SetMetroCardView target = view;
        // A second call fails fast here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the target
        // even though the clearing runs afterwards.
        view = null;

        target.mDividerTopLayout = null;
        target.dividerTv = null;
        target.metro = null;
        target.metroBgView = null;
        target.titleLayoutViewStub = null;
        target.groupTitleLayoutViewStub = null;
        target.ll_limit_time = null;
        target.tv_start_time_desc = null;
        target.tv_time_countdown = null;
    }
}
