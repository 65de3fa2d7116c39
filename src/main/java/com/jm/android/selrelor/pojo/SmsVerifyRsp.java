/*
 * Response of an SMS verification call, filled by fastjson, which maps each JSON key named in a
 * @JSONField annotation onto the matching public field; the shared response fields come from
 * BaseRsp.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class SmsVerifyRsp extends BaseRsp {
    @JSONField(name = "show_not_receive_time")
    public int show_not_receive_time;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "from")
    public String from;
    @JSONField(name = "expire")
    public int expire;
    @JSONField(name = "gt")
    public String gt;
    @JSONField(name = "success")
    public int success;
    @JSONField(name = "challenge")
    public String challenge;

    @Override
    public String toString() {
        return "SmsVerifyRsp{" +
                "show_not_receive_time=" + show_not_receive_time +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", gt='" + gt + '\'' +
                ", success=" + success +
                ", challenge='" + challenge + '\'' +
                '}';
    }
}
