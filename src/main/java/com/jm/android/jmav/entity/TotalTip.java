/*
 * Tip totals response, Serializable like MemberInfo; only redEnvelopCount is an int, while money
 * and hot totals stay strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class TotalTip extends BaseRsp implements Serializable {
    public int redEnvelopCount;
    public String totalHot;
    public String currentPayMoney;
    public String tipTotalAmount;
    public String payeeId;
    public String displayTotalTitle;

}
