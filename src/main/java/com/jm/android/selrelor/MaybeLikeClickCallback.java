/*
 * Records tracking for a tap on a recommended deal in the product details pager. It sends a timed
 * event that pairs the clicked deal with the current product, then a map event with promo
 * parameters built from the deal and the image URL.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.adapter.ActiveDealsPagerAdapter;
import com.jm.android.selrelor.detail.product.params.TrackingParams;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.StatUtils;

class MaybeLikeClickCallback implements ActiveDealsPagerAdapter.PageClickListener {
    final ProductDetailsActivity activity ;
    MaybeLikeClickCallback(ProductDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onPageItemClick(ActiveDealsEntity deal, String imageUrl) {
        // A null deal is skipped entirely, and no event is sent.
        if (deal != null){
            // productInfo is cast to ProductInfo2 to read its combination id, so it must be of
            // that type here. For example, deal item A1 with combination C1 gives
            // itemId=A1&combinationId=C1.
            StatUtils.sendTimedEvent2("click_product_recommend_buy", "goods_detail",
                    System.currentTimeMillis(), "itemId=" + deal.item_id + "&combinationId=" + deal.combination_id,
                    "pageflag=goods_detail_maylike&itemId=" + activity.productInfo.getItemId() + "&combinationId=" + ((ProductInfo2) activity.productInfo).combination_id);
            StatUtils.trackMapEvent("maybelike_click_material_details",
                    TrackingParams.promoParams(deal.item_id, imageUrl, deal.name),
                    activity.mContext);
        }
    }
}
