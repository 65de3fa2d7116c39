/*
 * One goods row of a DisableCardItem; the price and quantity arrive as strings, not numbers.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;

public class DisableCardItemDetail implements Serializable {

    public String image;
    public String item_short_name;
    public String item_price;
    public String attr_desc;
    public String quantity;


}
