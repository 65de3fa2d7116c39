/*
 * Paging request body with page number and page size as ints, both starting at zero.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class LiveHotReq extends BaseReqBody {
    public int page;
    public int pageSize;
}
