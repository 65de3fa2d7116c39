/*
 * Fills MineCardLayout's seven bound view fields by looking up their ids in a source view, and
 * clears them all on unbind. Each lookup goes through ButterKnife's required-view helpers, so a
 * missing view or a wrong type fails during construction.
 */
package com.selrelor.usercenter.component.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class MineCardLayout_ViewBinding implements Unbinder {
  private MineCardLayout target;

  /**
   * Uses the card itself as the source, so the views must already be inside it.
   */
  public MineCardLayout_ViewBinding(MineCardLayout target) {
    this(target, target);
  }

  /**
   * MineCardLayout binds with its inflated card layout as the source, before that layout is added
   * to the frame.
   */
  public MineCardLayout_ViewBinding(MineCardLayout target, View source) {
    this.target = target;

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
    // A second unbind throws, because the first one nulls the target.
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
