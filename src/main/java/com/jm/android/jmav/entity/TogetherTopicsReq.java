/*
 * Paging request for a topic; toString prints all three fields quoted, e.g.
 * TogetherTopicsReq{topicId='7', page='1', pageSize='20'}, with null shown as 'null'.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class TogetherTopicsReq extends BaseReqBody {
    public String topicId;
    public String page;
    public String pageSize;

    @Override
    public String toString() {
        return "TogetherTopicsReq{" +
                "topicId='" + topicId + '\'' +
                ", page='" + page + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
