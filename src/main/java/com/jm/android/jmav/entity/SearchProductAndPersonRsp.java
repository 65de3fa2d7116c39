/*
 * Response holding one boolean result for the product-and-person search.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SearchProductAndPersonRsp extends BaseRsp{

    public boolean result;

}
