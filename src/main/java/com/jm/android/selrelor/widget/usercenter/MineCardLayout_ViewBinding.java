/*
 * Fills MineCardLayout's bound view fields from an inflated tree and clears them again on unbind.
 * This is the class that ButterKnife looks up for MineCardLayout by its name.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class MineCardLayout_ViewBinding implements Unbinder {
    private MineCardLayout target;

    public MineCardLayout_ViewBinding(MineCardLayout target, View source) {
        this.target = target;

        // Each lookup finds a view by id in source. A missing view, or one of the wrong type,
        // makes ButterKnife's Utils throw with the quoted field name in the message.
        target.mDividerView = Utils.findRequiredView(source, R.id.mine_card_divider, "field 'mDividerView'");
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.mine_card_header, "field 'mHeaderView'", RelativeLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.mine_card_content, "field 'mContentView'", LinearLayout.class);
        target.mHeaderTitleView = Utils.findRequiredViewAsType(source, R.id.mine_card_title_tv, "field 'mHeaderTitleView'", TextView.class);
        target.mHeaderLabelTextView = Utils.findRequiredViewAsType(source, R.id.more_card_label_tv, "field 'mHeaderLabelTextView'", TextView.class);
        target.mHeaderUrlTextView = Utils.findRequiredViewAsType(source, R.id.more_card_label_url_tv, "field 'mHeaderUrlTextView'", TextView.class);
        target.mHeaderUrlLayoutView = Utils.findRequiredViewAsType(source, R.id.more_card_label_url_ll, "field 'mHeaderUrlLayoutView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineCardLayout target = this.target;
        // A second unbind throws. target is cleared before the fields are set to null, so the
        // binding keeps no reference to the layout afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDividerView = null;
        target.mHeaderView = null;
        target.mContentView = null;
        target.mHeaderTitleView = null;
        target.mHeaderLabelTextView = null;
        target.mHeaderUrlTextView = null;
        target.mHeaderUrlLayoutView = null;
    }
}
