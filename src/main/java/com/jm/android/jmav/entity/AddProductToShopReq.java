/*
 * Request body carrying one product id, on top of the inherited BaseReqBody fields.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class AddProductToShopReq extends BaseReqBody {
    public String productId;
}
