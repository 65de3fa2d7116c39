/*
 * Binds the order-track fragment's layout views to its fields and later clears them again. The
 * constructor looks up each id under the given root view and stores the result in a field of the
 * target fragment. unbind() releases the fragment and nulls those fields, and may run only once
 * per binding. The constructor must run after the layout containing all these ids has been
 * inflated.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class OrderTrackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs; null here means the bindings are already cleared.
   */
  private OrderTrackFragment target;

  /**
   * Butterknife's required lookups throw an IllegalStateException when an id is absent from
   * source, using the quoted field text in the message. The typed variant also fails if the view
   * is not of the stated class, so the layout and these ids must stay in step.
   */
  public OrderTrackFragment_ViewBinding(OrderTrackFragment target, View source) {
    this.target = target;

    target.mBriefLayout = Utils.findRequiredViewAsType(source, R.id.brief_layout, "field 'mBriefLayout'", LinearLayout.class);
    target.mBriefStatus = Utils.findRequiredViewAsType(source, R.id.brief_status, "field 'mBriefStatus'", TextView.class);
    target.mBriefNotReceived = Utils.findRequiredViewAsType(source, R.id.brief_not_received, "field 'mBriefNotReceived'", TextView.class);
    target.mBriefOrderId = Utils.findRequiredViewAsType(source, R.id.brief_oder_id, "field 'mBriefOrderId'", TextView.class);
    target.mBriefReason = Utils.findRequiredViewAsType(source, R.id.brief_reason, "field 'mBriefReason'", TextView.class);
    target.mEstimateLayout = Utils.findRequiredViewAsType(source, R.id.estimate_layout, "field 'mEstimateLayout'", LinearLayout.class);
    target.mEstimateTime = Utils.findRequiredViewAsType(source, R.id.estimate_time, "field 'mEstimateTime'", TextView.class);
    target.mEstimateDescription = Utils.findRequiredViewAsType(source, R.id.estimate_description, "field 'mEstimateDescription'", TextView.class);
    target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'mCompanyLayout'", LinearLayout.class);
    target.mCompanyInfoContainer = Utils.findRequiredViewAsType(source, R.id.company_info_container, "field 'mCompanyInfoContainer'", LinearLayout.class);
    target.mCompanyTipLayout = Utils.findRequiredViewAsType(source, R.id.company_tip_layout, "field 'mCompanyTipLayout'", RelativeLayout.class);
    target.mCompanyTipMessage = Utils.findRequiredViewAsType(source, R.id.company_tip_message, "field 'mCompanyTipMessage'", TextView.class);
    target.mCompanyTipJump = Utils.findRequiredViewAsType(source, R.id.company_tip_jump, "field 'mCompanyTipJump'", TextView.class);
    // The three dividers are bound as plain View with no type check, because only their visibility
    // or layout is needed as a View.
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mDivider3 = Utils.findRequiredView(source, R.id.divider3, "field 'mDivider3'");
    target.mLogisticsList = Utils.findRequiredViewAsType(source, R.id.logistics_list, "field 'mLogisticsList'", ListView.class);
    // The urge button field is bound from the show_dialog id, so renaming that id in the layout
    // breaks this lookup at run time.
    target.mUrgeButton = Utils.findRequiredViewAsType(source, R.id.show_dialog, "field 'mUrgeButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field is nulled before any work, so a second unbind()
    // call hits the null check and throws.
    OrderTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the fragment is null, so any callback that still
    // touches these views would throw a NullPointerException.
    target.mBriefLayout = null;
    target.mBriefStatus = null;
    target.mBriefNotReceived = null;
    target.mBriefOrderId = null;
    target.mBriefReason = null;
    target.mEstimateLayout = null;
    target.mEstimateTime = null;
    target.mEstimateDescription = null;
    target.mCompanyLayout = null;
    target.mCompanyInfoContainer = null;
    target.mCompanyTipLayout = null;
    target.mCompanyTipMessage = null;
    target.mCompanyTipJump = null;
    target.mDivider1 = null;
    target.mDivider2 = null;
    target.mDivider3 = null;
    target.mLogisticsList = null;
    target.mUrgeButton = null;
  }
}
