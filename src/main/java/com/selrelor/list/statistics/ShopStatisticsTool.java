/*
 * Holds the store-search source code and a shop-side onJMEvent. The method returns on null input
 * and otherwise switches on the source, where only a default break is reached.
 */
package com.selrelor.list.statistics;

/**
 * 店铺业务  统计工具
 */

public class ShopStatisticsTool {

    public static final int SOURCE_STORE_SEARCH                    = 100;


    public static void onJMEvent(StatisticsParams params) {
        if (null == params) {
            return ;
        }
        switch (params.getSource()) {
            default:
                break;
        }

    }



}
