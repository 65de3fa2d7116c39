/*
 * Request body holding one int id, which defaults to 0.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class TopPushedProductReq extends BaseReqBody{
    public int id;
}
