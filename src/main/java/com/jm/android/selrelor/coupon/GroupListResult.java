/*
 * Extends the base response with a list of ActiveGroupHandler group entities, which its only
 * setter assigns by reference.
 */
package com.jm.android.selrelor.coupon;

import com.jm.android.selrelor.handler.ActiveGroupHandler;

import java.util.List;

public class GroupListResult extends BaseResult {
    private List<ActiveGroupHandler.GroupEntity> groupEntities;

    /**
     * 设置 拼团集合
     *
     * @param groupEntities
     */
    public void setGroupEntities(List<ActiveGroupHandler.GroupEntity> groupEntities) {
        this.groupEntities = groupEntities;
    }
}
