/*
 * ButterKnife view binder for ProductDetailGalleryViewList. The constructor fills each bound field
 * of the target from the inflated source view, and unbind sets them all back to null. It writes
 * the view's package-private fields directly, so it has to stay in the same package as the view.
 */
package com.jm.android.selrelor.detail.product.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ProductDetailGalleryViewList_ViewBinding implements Unbinder {
  private ProductDetailGalleryViewList target;

  /**
   * Each lookup is required: if an id is missing or the view has another type, ButterKnife's Utils
   * throws an IllegalStateException that names the field from the description string.
   * prominentLayout and prominentContainer are declared as plain View, so they use
   * findRequiredView without a type check.
   */
  public ProductDetailGalleryViewList_ViewBinding(ProductDetailGalleryViewList target, View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", LoadingCompactImageView.class);
    target.productDetailGallery = Utils.findRequiredViewAsType(source, R.id.product_detail_gallery, "field 'productDetailGallery'", ViewPager.class);
    target.goodsTag = Utils.findRequiredViewAsType(source, R.id.goods_tag, "field 'goodsTag'", CompactImageView.class);
    target.productDetailGalleryPoint = Utils.findRequiredViewAsType(source, R.id.product_detail_gallery_point, "field 'productDetailGalleryPoint'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mRightTopIcon = Utils.findRequiredViewAsType(source, R.id.right_top_icon, "field 'mRightTopIcon'", CompactImageView.class);
    target.prominentLayout = Utils.findRequiredView(source, R.id.prominent_layout, "field 'prominentLayout'");
    target.prominentContainer = Utils.findRequiredView(source, R.id.prominent_container, "field 'prominentContainer'");
    target.prominentTop = Utils.findRequiredViewAsType(source, R.id.prominent_top, "field 'prominentTop'", TextView.class);
    target.prominentBottom = Utils.findRequiredViewAsType(source, R.id.prominent_bottom, "field 'prominentBottom'", TextView.class);
    target.prominentBg = Utils.findRequiredViewAsType(source, R.id.prominent_bg, "field 'prominentBg'", CompactImageView.class);
    target.brandContainer = Utils.findRequiredViewAsType(source, R.id.brand_container, "field 'brandContainer'", LinearLayout.class);
    target.brandLogoContainer = Utils.findRequiredViewAsType(source, R.id.brand_logo_container, "field 'brandLogoContainer'", FrameLayout.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'brandLogo'", CompactImageView.class);
    target.brandDesc = Utils.findRequiredViewAsType(source, R.id.brand_desc, "field 'brandDesc'", TextView.class);
    target.saleLabelLayout = Utils.findRequiredViewAsType(source, R.id.salelabel_layout, "field 'saleLabelLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clears the target reference before the fields, so a second unbind fails at once with
    // IllegalStateException. The view's bound fields must not be used after this.
    ProductDetailGalleryViewList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.productDetailGallery = null;
    target.goodsTag = null;
    target.productDetailGalleryPoint = null;
    target.progressBar = null;
    target.mRightTopIcon = null;
    target.prominentLayout = null;
    target.prominentContainer = null;
    target.prominentTop = null;
    target.prominentBottom = null;
    target.prominentBg = null;
    target.brandContainer = null;
    target.brandLogoContainer = null;
    target.brandLogo = null;
    target.brandDesc = null;
    target.saleLabelLayout = null;
  }
}
