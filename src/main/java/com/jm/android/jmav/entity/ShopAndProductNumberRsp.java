/*
 * Response carrying shop and recommended product numbers plus the star shop name, all as strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ShopAndProductNumberRsp extends BaseRsp {

    public String shopProductNumber;
    public String anchorStarShop;
    public String recommendProductNumber;

}
