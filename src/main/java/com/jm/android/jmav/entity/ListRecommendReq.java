/*
 * Request body of five strings: sell label, type and params, plus anchor and room ids.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class ListRecommendReq extends BaseReqBody{
    public String sellLabel;
    public String sellType;
    public String sellParams;
    public String anchorId;
    public String roomId;
}
