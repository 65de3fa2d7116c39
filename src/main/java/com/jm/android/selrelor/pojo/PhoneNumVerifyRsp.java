/*
 * Response carrying the is_register flag, which fastjson binds from the same-named JSON key;
 * toString adds it to a printable summary.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class PhoneNumVerifyRsp extends BaseRsp {

    @JSONField(name = "is_register")
    public boolean is_register;

    @Override
    public String toString() {
        return "SmsVerifyRsp{" +
                ", is_register='" + is_register + "'" +
                '}';
    }
}
