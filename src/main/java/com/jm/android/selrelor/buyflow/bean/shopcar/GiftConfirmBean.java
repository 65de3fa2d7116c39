/*
 * Result of confirming free gifts: a success count, a refresh flag and a tip.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import java.io.Serializable;

public class GiftConfirmBean implements Serializable {
    //领取成功数量
    public int n_succeed;
    //是否需要刷新接口
    public int refresh;
    public String tip;
}
