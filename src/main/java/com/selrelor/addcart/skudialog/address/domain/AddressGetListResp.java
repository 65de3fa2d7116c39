/*
 * Holds the reply of the saved-address request: two counters, two flags, the default address id
 * and the list of saved addresses that AddressSearchPresenter hands to its view.
 */
package com.selrelor.addcart.skudialog.address.domain;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class AddressGetListResp extends BaseRsp {

    public int modifyCount; //修改地址次数
    public int addressCount; //收货地址数量

    public boolean isHaitao;
    public boolean needSetDefault;

    public String default_address_id;
    /**
     * AddressSearchPresenter inserts label and location rows into this same list before showing
     * it, so afterwards it holds more than saved addresses.
     */
    public List<AddressItem> addressList;

    @Override
    public String toString() {
        return "AddressGetListResp{"
                + "modifyCount=" + modifyCount
                + ", addressCount=" + addressCount
                + ", isHaitao=" + isHaitao
                + ", needSetDefault=" + needSetDefault
                + ", default_address_id='" + default_address_id + '\''
                + ", addressList=" + addressList
                + '}';
    }
}
