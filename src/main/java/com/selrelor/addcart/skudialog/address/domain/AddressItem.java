/*
 * Describes one row of the address lists: a saved delivery address, a map search result, the
 * current location or a group label, told apart by type. Presenters fill only the fields each kind
 * needs; search rows get name, address, district, city and coordinates, and label rows only
 * address, flag and type.
 */
package com.selrelor.addcart.skudialog.address.domain;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class AddressItem extends BaseRsp {

    public String address_id;
    public String date_added;
    public boolean is_default;
    public String is_removed;
    public String message;
    public String status;
    public String structured_address;
    public String structured_address_new;

    public String structured_code;

    /**
     * For label and location rows this holds the display text; for search rows it holds the tip's
     * street address, while address_name holds the place name.
     */
    public String address;
    public String address_name;
    public String unstructured_address;
    public String receiver_name; //收货人姓名
    public String uid;//用户id
    public String app;

    public String locx;
    public String locy;

    public String postalcode; //地址邮编
    public String province; //该地址所在省
    public String province_code; //该地址所在省的编码
    public String city_code; //该地址所在市的编码
    public String city_name; //该地址所在市的名称
    public String district; //该地址所在区
    public String district_code; //该地址所在的区的编码

    /**
     * Keeps the delivery type unless a presenter sets another; AddressSearchPresenter sets the
     * label, search and current-location types explicitly.
     */
    public int type = AddressItemType.TYPE_ADDRESS_DELIVERY;// TYPE 1000 -> 分组标签Item, 1001 -> 地址搜索结果item, 1002 -> 收货地址Item, 1003 -> 当前定位地址Item
    public boolean flag; // false 收货地址 true 当前定位地址

    public String street_code; //街道编码

    public String hp;
    public String hp7;
    public String phone;//手机
    public String id_card_num;//身份证号
    /**
     * postSelectAddress turns these into strings, so an item whose coordinates were never set
     * yields "0.0".
     */
    public double latitude;//纬度
    public double longitude;//经度
    public String invalid_structure_code;
    public boolean checked;

    public boolean correct;

    public String phone_trusteeship_id;
    public String id_card_num_trusteeship_id;
    public String receiver_name_trusteeship_id;
    public String hp_trusteeship_id;
}
