/*
 * Holds a single integer flag, enable_combine_rule_popup, from a reply whose description concerns
 * counting the home group-buy popup. It is exposed through final accessors.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * @Description 更新用户的"首页拼团弹窗"数量
 */
public final class IncreaseCombinePopupTimesResp extends BaseRsp {

    private int enable_combine_rule_popup;

    public final int getEnable_combine_rule_popup() {
        return enable_combine_rule_popup;
    }

    public final void setEnable_combine_rule_popup(int enable_combine_rule_popup) {
        this.enable_combine_rule_popup = enable_combine_rule_popup;
    }
}
