/*
 * Connects HomeFeedProductHolder's seven view fields to views found by id under a source view, and
 * clears them again. The constructor looks up each id and checks the result against the field's
 * type; a missing or mistyped view raises an error naming the field. unbind nulls every field so
 * the views can be released.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.selrelor.storage.views.JMEndTextView;

public class HomeFeedProductHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. A null value marks the bindings as cleared.
   */
  private HomeFeedProductHolder target;

  public HomeFeedProductHolder_ViewBinding(HomeFeedProductHolder target, View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.feed_goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.goodsImageOverlay = Utils.findRequiredViewAsType(source, R.id.goods_image_overlay, "field 'goodsImageOverlay'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.selrelorPrice = Utils.findRequiredViewAsType(source, R.id.selrelor_price, "field 'selrelorPrice'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", JMEndTextView.class);
    target.itemlayout = Utils.findRequiredViewAsType(source, R.id.itemlayout, "field 'itemlayout'", LinearLayout.class);
    target.addcart = Utils.findRequiredViewAsType(source, R.id.addcart, "field 'addcart'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFeedProductHolder target = this.target;
    // unbind can succeed only once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.goodsImageOverlay = null;
    target.goodsName = null;
    target.selrelorPrice = null;
    target.marketPrice = null;
    target.itemlayout = null;
    target.addcart = null;
  }
}
