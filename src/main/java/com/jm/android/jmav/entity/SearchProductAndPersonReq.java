/*
 * Request body carrying product entries taken from a product search response.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

import java.util.List;

public class SearchProductAndPersonReq extends BaseReqBody {

    public List<ProductSearchRsp.ProductsEntity> productIds;

}
