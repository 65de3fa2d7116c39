/*
 * Holds one region entry: its name, its code, and the code of its parent region.
 */
package com.jm.android.buyflow.bean.usercenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AddressGetAreaItem extends BaseRsp {
    /**
     * 区域名称
     */
    public String name;

    /**
     * 区域编码
     */
    public String code;
    /**
     * 父级区域编码
     */
    public String parent_code;
}
