/*
 * Connects the tag, title and description text views of a promotion-rule row to a
 * ConcisePromotionListAdapter.ViewHolder and later releases them. Each lookup is by id under the
 * source view and is required, so a layout that lacks one of the ids fails when binding.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ConcisePromotionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConcisePromotionListAdapter.ViewHolder target;

  public ConcisePromotionListAdapter$ViewHolder_ViewBinding(ConcisePromotionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRuleTag = Utils.findRequiredViewAsType(source, R.id.tv_rule_tag, "field 'tvRuleTag'", TextView.class);
    target.tvRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tvRuleTitle'", TextView.class);
    target.tvRuleDesc = Utils.findRequiredViewAsType(source, R.id.tv_rule_desc, "field 'tvRuleDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ConcisePromotionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the null check above.
    this.target = null;

    target.tvRuleTag = null;
    target.tvRuleTitle = null;
    target.tvRuleDesc = null;
  }
}
