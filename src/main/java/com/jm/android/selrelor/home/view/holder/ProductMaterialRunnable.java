/*
 * When run, sends one view_material event per product in the holder's mix item, using the holder's
 * bean, sourcePlan and activity. Nothing is sent when the bean, its mix item or the product list
 * is null.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.List;

class ProductMaterialRunnable implements Runnable {

    final CallActivityListAViewHolder viewHolder;

    ProductMaterialRunnable(CallActivityListAViewHolder vh) {
        viewHolder = vh;
    }

    @Override
    public void run() {
        if (viewHolder.bean != null) {
            ActivityListHandler.MixItem mixItem = viewHolder.bean.getMixItem();
            if (mixItem != null) {
                List<ActiveDealsEntity> dealList = mixItem.products;
                if (dealList != null) {
                    // One event per entry, in list order: a list of 3 products sends 3 events, and
                    // an empty list sends none. Null entries are passed to dealParams as they are.
                    for (int i = 0; i < dealList.size(); i++) {
                        ActiveDealsEntity deal = dealList.get(i);
                        StatUtils.trackMaterial("view_material", TrackParamsBuilder.dealParams(deal, viewHolder.bean, viewHolder.sourcePlan), viewHolder.activity);
                    }
                }
            }
        }
    }
}
