/*
 * Connects the ten view fields of ConcisePayCenterCardItemView to views in its inflated layout by
 * id, and clears them on unbind. No listeners are set here, because bindCard attaches the card's
 * click listener itself.
 */
package com.jm.android.buyflow.views.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.views.autofittextview.AutoFitTextView;

/**
 * ButterKnife.bind in the view's initView finds this class by name and constructs it with the view
 * and the inflated root.
 */
public class ConcisePayCenterCardItemView_ViewBinding implements Unbinder {
  private ConcisePayCenterCardItemView target;

  @UiThread
  public ConcisePayCenterCardItemView_ViewBinding(ConcisePayCenterCardItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, AppResources.id.tv_amount, "field 'tvAmount'", AutoFitTextView.class);
    target.tvMiniOrderAmount = Utils.findRequiredViewAsType(source, AppResources.id.tv_mini_order_amount, "field 'tvMiniOrderAmount'", TextView.class);
    target.tvScopeId = Utils.findRequiredViewAsType(source, AppResources.id.tv_scope_id, "field 'tvScopeId'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, AppResources.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.rbUse = Utils.findRequiredViewAsType(source, AppResources.id.rb_use, "field 'rbUse'", RadioButton.class);
    // Some field names differ from their ids, for example ivBottomTheme is bound to
    // iv_bg_gift_card_bottom, so search by id when changing the layout.
    target.ivBottomTheme = Utils.findRequiredViewAsType(source, AppResources.id.iv_bg_gift_card_bottom, "field 'ivBottomTheme'", ImageView.class);
    target.ivCercleUp = Utils.findRequiredViewAsType(source, AppResources.id.iv_circle_up, "field 'ivCercleUp'", ImageView.class);
    target.ivCercleDown = Utils.findRequiredViewAsType(source, AppResources.id.iv_circle_down, "field 'ivCercleDown'", ImageView.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, AppResources.id.layout_card, "field 'layoutCard'", RelativeLayout.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, AppResources.id.tv_condition, "field 'tvCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcisePayCenterCardItemView target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, bindCard would fail on any of these fields, so it must not be called on an
    // unbound view.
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
