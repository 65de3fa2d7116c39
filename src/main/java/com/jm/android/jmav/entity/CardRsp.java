/*
 * Base response with a boolean result, false until assigned; AddShopRsp extends it.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CardRsp extends BaseRsp {
   public boolean result;
}
