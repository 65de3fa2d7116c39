/*
 * Int codes for the buy-now and follow-first scenarios, 1001 and 1002.
 */
package com.selrelor.addcart.annotations;

public @interface ScenarioType {
    /**
     * 立即购买
     */
    public static final int SCENARIO_SHOPCAR = 1001;
    /**
     * 先关注
     */
    public static final int SCENARIO_WISH = 1002;

}
