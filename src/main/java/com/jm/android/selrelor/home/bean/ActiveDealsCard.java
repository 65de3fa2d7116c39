/*
 * Holds an ActiveDealsEntity on top of a HomeCard; the field is protected, so subclasses can read
 * it directly besides the getter.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;

/**
 * @desc 专场卡片
 */

public class ActiveDealsCard extends HomeCard {
    protected ActiveDealsEntity activeDeals;

    public void setActiveDeals(ActiveDealsEntity activeDeals) {
        this.activeDeals = activeDeals;
    }

    public ActiveDealsEntity getActiveDeals() {
        return activeDeals;
    }
}
