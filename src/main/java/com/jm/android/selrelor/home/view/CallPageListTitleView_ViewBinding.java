/*
 * Finds the title layout, icon, title text and right button of a CallPageListTitleView inside the
 * given source view and assigns them to its fields, then nulls them on unbind. All four ids are
 * required, so a missing id or wrong view type makes the constructor throw.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CallPageListTitleView_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which relies on null here to detect a repeated call.
     */
    private CallPageListTitleView target;

    public CallPageListTitleView_ViewBinding(CallPageListTitleView target, View source) {
        this.target = target;

        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.card_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.card_title_icon, "field 'mTitleIcon'", CompactImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitleTv'", TextView.class);
        target.mTitleRightBtn = Utils.findRequiredViewAsType(source, R.id.card_title_right_btn, "field 'mTitleRightBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        CallPageListTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, the title view's bound fields are null, so its methods that use them
        // should not run after unbind.
        target.mTitleLayout = null;
        target.mTitleIcon = null;
        target.mTitleTv = null;
        target.mTitleRightBtn = null;
    }
}
