/*
 * Binds the hot-product ViewHolder's seven fields to views found by id in the item view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all seven ids. unbind clears the fields so the holder stops holding views. It may
 * run once only; a second call throws because target is already null.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CallHotProductRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallHotProductRecyclerAdapter.ViewHolder target;

  public CallHotProductRecyclerAdapter$ViewHolder_ViewBinding(
      CallHotProductRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.goodsImageOverlay = Utils.findRequiredViewAsType(source, R.id.goods_image_overlay, "field 'goodsImageOverlay'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.selrelorPrice = Utils.findRequiredViewAsType(source, R.id.selrelor_price, "field 'selrelorPrice'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.itemlayout = Utils.findRequiredViewAsType(source, R.id.itemlayout, "field 'itemlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallHotProductRecyclerAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind fail fast rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.goodsImageOverlay = null;
    target.goodsName = null;
    target.selrelorPrice = null;
    target.marketPrice = null;
    target.moreLayout = null;
    target.itemlayout = null;
  }
}
