/*
 * Response model for adding an item to the cart. It nests data, then summary, which holds an int
 * quantity and a string total amount.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class Add2CartRsp extends BaseRsp {

    public String message;
    public DataBean data;


    public static class DataBean {

        public SummaryBean summary;


        public static class SummaryBean {

            public int quantity;
            public String total_amount;

        }
    }
}
