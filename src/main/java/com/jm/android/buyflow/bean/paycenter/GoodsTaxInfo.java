/*
 * A tax text block with a title, a child title, a body and a list of description lines, referenced
 * from OrderItem.OrderTaxFeeInfo.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class GoodsTaxInfo implements Serializable {

    public String title;
    public String child_title;
    public List<String> descr_text;
    public String body;
}
