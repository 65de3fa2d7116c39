package com.jm.android.selrelor.usercenter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jm.android.selrelor.R;

public class OrderViewHolder_ViewBinding implements Unbinder {
  private OrderViewHolder target;

  public OrderViewHolder_ViewBinding(final OrderViewHolder target, View source) {
    this.target = target;

    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderId'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'mProductContainer'", ViewGroup.class);
    target.mAuthLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'mAuthLayout'", ViewGroup.class);
    target.mAuthText = Utils.findRequiredViewAsType(source, R.id.auth_text, "field 'mAuthText'", TextView.class);
    target.mAuthTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'mAuthTip'", TextView.class);
    target.mSettlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'mSettlement'", TextView.class);
    target.mActionGroup = Utils.findRequiredViewAsType(source, R.id.action_group, "field 'mActionGroup'", RelativeLayout.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.action_group_nickname, "field 'mNickName'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.action_group_login, "field 'mLogin'", LinearLayout.class);
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.action_group_login_text, "field 'mLoginText'", TextView.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'mButtonContainer'", LinearLayout.class);
    target.mOrderRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mOrderRoot'", ViewGroup.class);
    target.mOrderCheck = Utils.findRequiredViewAsType(source, R.id.order_check, "field 'mOrderCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderId = null;
    target.mOrderStatus = null;
    target.mProductContainer = null;
    target.mAuthLayout = null;
    target.mAuthText = null;
    target.mAuthTip = null;
    target.mSettlement = null;
    target.mActionGroup = null;
    target.mNickName = null;
    target.mLogin = null;
    target.mLoginText = null;
    target.mButtonContainer = null;
    target.mOrderRoot = null;
    target.mOrderCheck = null;
  }
}
