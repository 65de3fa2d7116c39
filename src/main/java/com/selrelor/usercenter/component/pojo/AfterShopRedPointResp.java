/*
 * Response with two boolean flags, tab_rma and tab_egb, each with a getter and setter; both start
 * false.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AfterShopRedPointResp extends BaseRsp {
    private boolean tab_rma;
    private boolean tab_egb;

    public boolean isTab_rma() {
        return tab_rma;
    }

    public void setTab_rma(boolean tab_rma) {
        this.tab_rma = tab_rma;
    }

    public boolean isTab_egb() {
        return tab_egb;
    }

    public void setTab_egb(boolean tab_egb) {
        this.tab_egb = tab_egb;
    }

}
