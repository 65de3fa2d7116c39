/*
 * Connects an OrderViewHolder to the views of one order row and later releases them. The
 * constructor finds each child of the source view by resource id and stores it, cast to the
 * expected widget type, in the matching holder field. unbind sets the same fields back to null.
 * Each binding may be unbound once only, and only after all use of the fields.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.ThreeFreeView;

public class OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been released.
   */
  private OrderViewHolder target;

  /**
   * source must be the inflated row that holds every id below; Butter Knife's
   * findRequiredViewAsType throws, naming the quoted field, when a view is missing or of another
   * class.
   */
  public OrderViewHolder_ViewBinding(OrderViewHolder target, View source) {
    this.target = target;

    target.mOrderCheck = Utils.findRequiredViewAsType(source, R.id.order_check, "field 'mOrderCheck'", CheckBox.class);
    target.mOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'mOrderId'", TextView.class);
    target.mZhuanItem = Utils.findRequiredViewAsType(source, R.id.icon_layout_zhuan_list, "field 'mZhuanItem'", LinearLayout.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mSettlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'mSettlement'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // Declared as a plain ViewGroup, so any container type in the layout is accepted for this
    // field.
    target.mProductContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'mProductContainer'", ViewGroup.class);
    target.mActionGroup = Utils.findRequiredViewAsType(source, R.id.action_group, "field 'mActionGroup'", RelativeLayout.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.action_group_nickname, "field 'mNickName'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.action_group_login, "field 'mLogin'", LinearLayout.class);
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.action_group_login_text, "field 'mLoginText'", TextView.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'mButtonContainer'", LinearLayout.class);
    target.mOrderRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mOrderRoot'", ViewGroup.class);
    target.mAuthLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'mAuthLayout'", ViewGroup.class);
    target.mAuthTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'mAuthTip'", TextView.class);
    target.mAuthText = Utils.findRequiredViewAsType(source, R.id.auth_text, "field 'mAuthText'", TextView.class);
    target.tfvThreeFree = Utils.findRequiredViewAsType(source, R.id.tfv_three_free, "field 'tfvThreeFree'", ThreeFreeView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before target is cleared, so the fields can still be nulled after the
    // binding lets go of the holder.
    OrderViewHolder target = this.target;
    // A second call finds target null and throws, so callers must track whether unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, one for one, so the row's views can be collected
    // once the holder drops them.
    target.mOrderCheck = null;
    target.mOrderId = null;
    target.mZhuanItem = null;
    target.mOrderStatus = null;
    target.mSettlement = null;
    target.tvProgress = null;
    target.mProductContainer = null;
    target.mActionGroup = null;
    target.mNickName = null;
    target.mLogin = null;
    target.mLoginText = null;
    target.mButtonContainer = null;
    target.mOrderRoot = null;
    target.mAuthLayout = null;
    target.mAuthTip = null;
    target.mAuthText = null;
    target.tfvThreeFree = null;
  }
}
