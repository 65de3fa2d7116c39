package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Unread community messages for the Mine tab: status "1" carries a count and an optional title.
 */
public class HomeCommunityMessageResp extends BaseRsp {
    public String status;

    public String getStatus() {
        return status;
    }

    public String count;

    public String getCount() {
        return count;
    }

    public String title;

    public String getTitle() {
        return title;
    }

}
