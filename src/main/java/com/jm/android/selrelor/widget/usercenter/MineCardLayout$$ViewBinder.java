/*
 * Wires seven child views of a MineCardLayout into its fields through ButterKnife's Finder, and
 * clears them again. bind looks up each id in source and casts the result to the field's declared
 * type. unbind nulls the same seven fields.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class MineCardLayout$$ViewBinder<T extends MineCardLayout> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a missing id stops binding with an error whose message carries
     * the quoted field description. castView checks the type the same way.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The divider field is a plain View, so it needs no castView step.
        target.mDividerView = (View) finder.findRequiredView(source, R.id.mine_card_divider, "field 'mDividerView'");
        target.mHeaderView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mine_card_header, "field 'mHeaderView'"), R.id.mine_card_header, "field 'mHeaderView'");
        target.mContentView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mine_card_content, "field 'mContentView'"), R.id.mine_card_content, "field 'mContentView'");
        target.mHeaderTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mine_card_title_tv, "field 'mHeaderTitleView'"), R.id.mine_card_title_tv, "field 'mHeaderTitleView'");
        target.mHeaderLabelTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_card_label_tv, "field 'mHeaderLabelTextView'"), R.id.more_card_label_tv, "field 'mHeaderLabelTextView'");
        target.mHeaderUrlTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_card_label_url_tv, "field 'mHeaderUrlTextView'"), R.id.more_card_label_url_tv, "field 'mHeaderUrlTextView'");
        target.mHeaderUrlLayoutView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.more_card_label_url_ll, "field 'mHeaderUrlLayoutView'"), R.id.more_card_label_url_ll, "field 'mHeaderUrlLayoutView'");

    }

    /**
     * Only assigns null, so it also works on a target that was never bound. Afterwards the target
     * holds no view references.
     */
    @Override public void unbind(T target) {
        target.mDividerView = null;
        target.mHeaderView = null;
        target.mContentView = null;
        target.mHeaderTitleView = null;
        target.mHeaderLabelTextView = null;
        target.mHeaderUrlTextView = null;
        target.mHeaderUrlLayoutView = null;
    }
}
