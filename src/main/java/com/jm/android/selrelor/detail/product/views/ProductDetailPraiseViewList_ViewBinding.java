/*
 * ButterKnife view binder for ProductDetailPraiseViewList. The constructor looks up each required
 * child by id and assigns it to the view's package-private field, and unbind clears those fields
 * again.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ProductDetailPraiseViewList_ViewBinding implements Unbinder {
  private ProductDetailPraiseViewList target;

  /**
   * Each lookup throws IllegalStateException, quoting the field name, when its id is missing or
   * the view has another type. The layout must therefore contain all nine ids with matching types.
   */
  public ProductDetailPraiseViewList_ViewBinding(ProductDetailPraiseViewList target, View source) {
    this.target = target;

    target.praiseScore = Utils.findRequiredViewAsType(source, R.id.praise_score, "field 'praiseScore'", TextView.class);
    target.praiseRating = Utils.findRequiredViewAsType(source, R.id.praise_rating, "field 'praiseRating'", RatingBar.class);
    target.praiseRateHigh = Utils.findRequiredViewAsType(source, R.id.praise_rate_high, "field 'praiseRateHigh'", TextView.class);
    target.praiseAccount = Utils.findRequiredViewAsType(source, R.id.praise_account, "field 'praiseAccount'", TextView.class);
    target.praiseInfo = Utils.findRequiredViewAsType(source, R.id.praise_info, "field 'praiseInfo'", RelativeLayout.class);
    target.llTopicSay = Utils.findRequiredViewAsType(source, R.id.ll_topic_p, "field 'llTopicSay'", LinearLayout.class);
    target.linBetterPraise = Utils.findRequiredViewAsType(source, R.id.lin_better_praise, "field 'linBetterPraise'", LinearLayout.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.morePraiseLay = Utils.findRequiredViewAsType(source, R.id.more_praise_lay, "field 'morePraiseLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second call throws, because the target reference is cleared before the fields are.
    ProductDetailPraiseViewList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.praiseScore = null;
    target.praiseRating = null;
    target.praiseRateHigh = null;
    target.praiseAccount = null;
    target.praiseInfo = null;
    target.llTopicSay = null;
    target.linBetterPraise = null;
    target.tvPraiseCount = null;
    target.morePraiseLay = null;
  }
}
