/*
 * Connects ConcisePayCenterCardItemView's view fields to views in the inflated layout. The
 * constructor looks up each id under the source view, checks the expected widget type, and assigns
 * the result straight to the target's package-private fields. If an id is missing or has the wrong
 * type, the lookup throws, and the description string names the field. unbind clears the same
 * fields.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.views.autofittextview.AutoFitTextView;

public class ConcisePayCenterCardItemView_ViewBinding implements Unbinder {
    private ConcisePayCenterCardItemView target;

    public ConcisePayCenterCardItemView_ViewBinding(ConcisePayCenterCardItemView target, View source) {
        this.target = target;
        // AutoFitTextView is requested here as the concrete type, so the amount id must resolve to
        // that class and not to a plain TextView.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvAmount'", AutoFitTextView.class);
        target.tvMiniOrderAmount = Utils.findRequiredViewAsType(source, R.id.mini_order_amount, "field 'tvMiniOrderAmount'", TextView.class);
        target.tvScopeId = Utils.findRequiredViewAsType(source, R.id.scope_id, "field 'tvScopeId'", TextView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'tvExpireTime'", TextView.class);
        target.rbUse = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'rbUse'", RadioButton.class);
        target.ivBottomTheme = Utils.findRequiredViewAsType(source, R.id.bottom_theme, "field 'ivBottomTheme'", ImageView.class);
        target.ivCercleUp = Utils.findRequiredViewAsType(source, R.id.cercle_up, "field 'ivCercleUp'", ImageView.class);
        target.ivCercleDown = Utils.findRequiredViewAsType(source, R.id.cercle_down, "field 'ivCercleDown'", ImageView.class);
        target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", RelativeLayout.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    }

    @Override
    public void unbind() {
        ConcisePayCenterCardItemView target = this.target;
        // A second unbind call throws instead of failing silently, because the target reference is
        // dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the target's references to its child views; each field must
        // get both an assignment above and a clear here.
        target.tvAmount = null;
        target.tvMiniOrderAmount = null;
        target.tvScopeId = null;
        target.tvExpireTime = null;
        target.rbUse = null;
        target.ivBottomTheme = null;
        target.ivCercleUp = null;
        target.ivCercleDown = null;
        target.layoutCard = null;
        target.tvCondition = null;
    }
}
