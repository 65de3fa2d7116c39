/*
 * Result of confirming a gift choice: how many succeeded, a refresh value and a tip.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.io.Serializable;

public class GiftConfirmBean implements Serializable {

    /**
     * ret_code : 0
     * n_succeed : 0
     * tip :
     */

    public int n_succeed;
    public int refresh;
    public String tip;
}
