/*
 * Handles the alarm click on a related deal bar. It asks the activity to refresh stock, then sends
 * a timed click event carrying the bean's item id and type.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.bean.ProductDetailRelateDealBean;
import com.jm.android.selrelor.detail.product.views.DetailGoodsRelateDealView;
import com.jm.android.selrelor.statistics.StatUtils;

class RelateDealClickCallback implements DetailGoodsRelateDealView.AlarmClickListener {
    final ProductDetailsActivity activity ;
    final ProductDetailRelateDealBean bean ;

    RelateDealClickCallback(ProductDetailsActivity activity, ProductDetailRelateDealBean bean){
        this.activity = activity;
        this.bean = bean;
    }
    @Override
    public void onAlarmClick() {
        activity.requestStockRefresh();
        // Both attribute strings repeat the item id and type. For example, item 9 of type 2 gives
        // itemId=9&type=2.
        StatUtils.sendTimedEvent2("click_recommend_bar", activity.intentParams.getEagleEyeCrrentPage(),
                System.currentTimeMillis(), "itemId=" + bean.getItemId() + "&type=" + bean.getType(),
                "pageTab=goods&itemId=" + bean.getItemId() + "&type=" + bean.getType());
    }
}
