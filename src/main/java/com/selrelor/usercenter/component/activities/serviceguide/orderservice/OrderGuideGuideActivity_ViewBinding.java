/*
 * Binds the views of OrderGuideGuideActivity's layout to its fields and clears them again,
 * following the Butter Knife Unbinder pattern. The two-argument constructor looks up each id under
 * a source view and stores it in the matching target field, and unbind sets those same fields back
 * to null. The one-argument constructor uses the window's decor view as the source, so the
 * activity's content view must already be set when it runs.
 */
package com.selrelor.usercenter.component.activities.serviceguide.orderservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class OrderGuideGuideActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  private OrderGuideGuideActivity target;

  public OrderGuideGuideActivity_ViewBinding(OrderGuideGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderGuideGuideActivity_ViewBinding(OrderGuideGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, so construction fails on the first bad lookup. The quoted string only names the
    // field in that exception's message.
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.imgProduct, "field 'imgProduct'", CompactImageView.class);
    target.textDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'textDes'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'textNum'", TextView.class);
    target.textOrderID = Utils.findRequiredViewAsType(source, R.id.textOrderID, "field 'textOrderID'", TextView.class);
    target.listService = Utils.findRequiredViewAsType(source, R.id.listService, "field 'listService'", RecyclerView.class);
    target.listQuestion = Utils.findRequiredViewAsType(source, R.id.listQuestion, "field 'listQuestion'", RecyclerView.class);
    target.imgBottomBarLeft = Utils.findRequiredViewAsType(source, R.id.imgBottomBarLeft, "field 'imgBottomBarLeft'", CompactImageView.class);
    target.textBottomBarLeft = Utils.findRequiredViewAsType(source, R.id.textBottomBarLeft, "field 'textBottomBarLeft'", TextView.class);
    target.layOnline = Utils.findRequiredViewAsType(source, R.id.layOnline, "field 'layOnline'", LinearLayout.class);
    target.imgBottomBarRight = Utils.findRequiredViewAsType(source, R.id.imgBottomBarRight, "field 'imgBottomBarRight'", CompactImageView.class);
    target.textBottomBarRight = Utils.findRequiredViewAsType(source, R.id.textBottomBarRight, "field 'textBottomBarRight'", TextView.class);
    target.layCall = Utils.findRequiredViewAsType(source, R.id.layCall, "field 'layCall'", LinearLayout.class);
    target.layOrder = Utils.findRequiredViewAsType(source, R.id.layOrder, "field 'layOrder'", LinearLayout.class);
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.textSearch, "field 'textSearch'", TextView.class);
    // layEnd is bound with findRequiredView, which does no class check, so any view type under
    // this id is accepted.
    target.layEnd = Utils.findRequiredView(source, R.id.layEnd, "field 'layEnd'");
    target.imgBottomBarEnd = Utils.findRequiredViewAsType(source, R.id.imgBottomBarEnd, "field 'imgBottomBarEnd'", CompactImageView.class);
    target.textBottomBarEnd = Utils.findRequiredViewAsType(source, R.id.textBottomBarEnd, "field 'textBottomBarEnd'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderGuideGuideActivity target = this.target;
    // A second call to unbind fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor must
    // also be added to this list, or the activity keeps holding that view after unbind.
    target.imgProduct = null;
    target.textDes = null;
    target.textNum = null;
    target.textOrderID = null;
    target.listService = null;
    target.listQuestion = null;
    target.imgBottomBarLeft = null;
    target.textBottomBarLeft = null;
    target.layOnline = null;
    target.imgBottomBarRight = null;
    target.textBottomBarRight = null;
    target.layCall = null;
    target.layOrder = null;
    target.textSearch = null;
    target.layEnd = null;
    target.imgBottomBarEnd = null;
    target.textBottomBarEnd = null;
  }
}
