/*
 * Request body that carries only a paging token in max.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class SocialClothesReq extends BaseReqBody{
    public String max;
}
