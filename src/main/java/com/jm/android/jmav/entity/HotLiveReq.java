/*
 * Request body with a max bound and a page size, both as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class HotLiveReq extends BaseReqBody {
    /**
     * 当前上限值 默认为0
     */
    public String max;
    public String size;

}
