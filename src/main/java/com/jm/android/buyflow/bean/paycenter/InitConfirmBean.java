/*
 * Response for initialising the confirmation step. status, notice and url are taken as they come,
 * and confirm_id is mapped onto confirmId.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class InitConfirmBean extends BaseRsp {
    public String status;
    public String notice;
    public String url;
    @JSONField(name = "confirm_id")
    public String confirmId;

}
