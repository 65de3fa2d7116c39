/*
 * Response carrying status and the confirm_id, mapped to confirmId, plus a notice with its url.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class InitConfirmBean extends BaseRsp {
    public String status;
    @JSONField(name = "confirm_id")
    public String confirmId;
    public String notice;// 提示信息
    public String url;// 随notice一起返回
}
