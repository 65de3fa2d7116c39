/*
 * Sends tracking for the metro card area of the product details screen. Viewing a card logs the
 * item id, type and card name. Viewing a material logs its name, its URL and the metroCode given
 * at construction.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.params.TrackingParams;
import com.jm.android.selrelor.home.view.SetMetroCardView;
import com.jm.android.selrelor.statistics.StatUtils;

class MetroCardCallback implements SetMetroCardView.MetroCallback {

    final ProductDetailsActivity activity ;
    /**
     * metroCode is fixed for each callback and is used only by material events.
     */
    final String metroCode ;

    MetroCardCallback(ProductDetailsActivity activity, String metroCode){
        this.activity = activity;
        this.metroCode = metroCode ;
    }

    @Override
    public void onCardViewed(String cardName) {
        // The item id and type are read from the activity's dynamicBean each time the event is
        // sent.
        StatUtils.trackMetroView("view_detail_metro",
                TrackingParams.cardParams(activity.dynamicBean.getItemId(),
                        activity.dynamicBean.getType(), cardName),
                activity.detailActivity);
    }

    @Override
    public void onMaterialViewed(String name, String url) {
        StatUtils.trackMapEvent("click_detail_metro",
                TrackingParams.materialParams(name, metroCode, url),
                activity.detailActivity);
    }
}
