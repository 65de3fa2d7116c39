/*
 * Paged request body; the page number and page size are both sent as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class HostShopProductReq extends BaseReqBody {
    public String page;  // 页码
    public String pageSize;  // 每页数量
}
