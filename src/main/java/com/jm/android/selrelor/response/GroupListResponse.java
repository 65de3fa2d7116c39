/*
 * Response holding a list of ActiveGroupHandler group entities, assigned through setGroups.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.handler.ActiveGroupHandler;

import java.util.List;

public class GroupListResponse extends BaseResponse
{

    private List<ActiveGroupHandler.GroupEntity> groups;

    public void setGroups(List<ActiveGroupHandler.GroupEntity> groups)
    {
        this.groups = groups;
    }
}
