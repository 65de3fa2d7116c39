/*
 * Response for an address list: usable recipient entries with their total, the editable count, the
 * default address id, whether the client should pre-select a default, and an overseas-purchase
 * flag.
 */
package com.jm.android.buyflow.bean.usercenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class AddressGetListResp extends BaseRsp {

    /**
     * 可用的收件人列表
     */
    public List<AddressItem> addressList;

    /**
     * 可用的收件人总数
     */
    public int addressCount;

    /**
     * 可编辑的收件人总数
     */
    public int modifyCount;

    /**
     * 前台是否需要帮选中默认地址 true:需要
     */
    public boolean needSetDefault;

    /**
     * 默认地址id
     */
    public String default_address_id;

    /**
     * 是否为海淘
     */
    public boolean isHaitao;
}
