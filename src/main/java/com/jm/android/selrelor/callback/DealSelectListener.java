/*
 * Callback for when a deal is chosen, with overloads for combination entities and for wish deals.
 */
package com.jm.android.selrelor.callback;

import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.WishDeals;

public interface DealSelectListener {
    public void onDealSelected(CombinationEntity deal);

    public void onDealSelected(WishDeals deal);
}
