/*
 * Connects ShopCartFragment's view fields to the views of an inflated layout and later disconnects
 * them. The constructor finds each field's view by resource id under the given root and casts it
 * to the field's type. unbind sets the same fields back to null so the fragment no longer holds
 * the views. A binding can be released only once: the target is cleared first, and a second call
 * throws.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.shopcar.ShopCartRefreshView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.jm.android.selrelor.widget.usercenter.MessageRedView;

public class ShopCartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which marks this binding as
   * already released.
   */
  private ShopCartFragment target;

  public ShopCartFragment_ViewBinding(ShopCartFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails at once, and the quoted
    // field name is used in the error message.
    target.mToolTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolTitleView'", TextView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditView'", TextView.class);
    target.mMessageRed = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageRed'", MessageRedView.class);
    target.mChooseAll = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'mChooseAll'", CheckBox.class);
    target.mTotalAcount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalAcount'", TextView.class);
    target.mTotalReducePrice = Utils.findRequiredViewAsType(source, R.id.total_reduce_price, "field 'mTotalReducePrice'", TextView.class);
    target.mAmountLayout = Utils.findRequiredViewAsType(source, R.id.amount_layout, "field 'mAmountLayout'", LinearLayout.class);
    target.mSubmitView = Utils.findRequiredViewAsType(source, R.id.action_submit, "field 'mSubmitView'", UnableQuickClickTextView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.action_delete, "field 'mDeleteView'", UnableQuickClickTextView.class);
    target.mMoveFavView = Utils.findRequiredViewAsType(source, R.id.action_fav, "field 'mMoveFavView'", UnableQuickClickTextView.class);
    target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'mSubmitLayout'", RelativeLayout.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.goods_listview, "field 'mRefreshView'", ShopCartRefreshView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mMainLayout'", RelativeLayout.class);
    // The three ViewStub fields hold the stubs themselves, not the layouts they inflate later.
    target.mErrorRetryStub = Utils.findRequiredViewAsType(source, R.id.viewstub_error_retry, "field 'mErrorRetryStub'", ViewStub.class);
    target.mPromoNoticeStub = Utils.findRequiredViewAsType(source, R.id.viewstub_promo, "field 'mPromoNoticeStub'", ViewStub.class);
    target.mPromoGroupRuleStub = Utils.findRequiredViewAsType(source, R.id.viewstub_group_rule, "field 'mPromoGroupRuleStub'", ViewStub.class);
    target.mToProMoActivityIm = Utils.findRequiredViewAsType(source, R.id.iv_jump_to_promo_activity, "field 'mToProMoActivityIm'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind throws, so a double release is reported instead of silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the view hierarchy, so the
    // views can be freed while the fragment instance lives on.
    target.mToolTitleView = null;
    target.mEditView = null;
    target.mMessageRed = null;
    target.mChooseAll = null;
    target.mTotalAcount = null;
    target.mTotalReducePrice = null;
    target.mAmountLayout = null;
    target.mSubmitView = null;
    target.mDeleteView = null;
    target.mMoveFavView = null;
    target.mSubmitLayout = null;
    target.mRefreshView = null;
    target.mMainLayout = null;
    target.mErrorRetryStub = null;
    target.mPromoNoticeStub = null;
    target.mPromoGroupRuleStub = null;
    target.mToProMoActivityIm = null;
  }
}
