/*
 * Product search request body holding a keyword plus anchor and room ids.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ProductSearchReq extends BaseReqBody {
    public String keyword;
    public String anchorId;
    public String roomId;
}
