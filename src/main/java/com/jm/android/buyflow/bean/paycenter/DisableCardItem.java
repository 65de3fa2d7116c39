/*
 * Groups title, footer and txt texts with a list of DisableCardItemDetail goods bound from
 * item_details.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DisableCardItem implements Serializable {

    public String title;
    public String footer;
    public String txt;
    @JSONField(name = "item_details")
    public List<DisableCardItemDetail> itemDetails;
}
