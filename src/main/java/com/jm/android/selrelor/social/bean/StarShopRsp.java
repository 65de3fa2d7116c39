/*
 * Response with a single boolean starshop flag, which is false when absent.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 店中店数据返回
 */

public class StarShopRsp  extends BaseRsp {

    public boolean starshop;


}
