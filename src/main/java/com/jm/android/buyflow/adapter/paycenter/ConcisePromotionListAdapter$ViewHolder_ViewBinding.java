/*
 * Finds the promotion rule row's tag, title and description text views under the row view and
 * stores them in the holder's fields. Each lookup is required and typed as TextView, so a row
 * layout without one of these ids fails as soon as it is bound. unbind sets the three fields back
 * to null. A second call throws, because target is already null.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class ConcisePromotionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConcisePromotionListAdapter.ViewHolder target;

    @UiThread
    public ConcisePromotionListAdapter$ViewHolder_ViewBinding(ConcisePromotionListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvRuleTag = Utils.findRequiredViewAsType(source, AppResources.id.tv_rule_tag, "field 'tvRuleTag'", TextView.class);
        target.tvRuleTitle = Utils.findRequiredViewAsType(source, AppResources.id.tv_rule_title, "field 'tvRuleTitle'", TextView.class);
        target.tvRuleDesc = Utils.findRequiredViewAsType(source, AppResources.id.tv_rule_desc, "field 'tvRuleDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means an earlier unbind already ran, so this call throws rather than
        // clearing the fields again.
        ConcisePromotionListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRuleTag = null;
        target.tvRuleTitle = null;
        target.tvRuleDesc = null;
    }
}
