/*
 * Key names under which AddressListDialog saves the selected delivery address and
 * AddressListReceiver clears it on logout.
 */
package com.jm.android.selrelor.detail.dialog;

/**
 * 收货地址本地存储的键名
 */

public class AddressPrefKeys {
    public static String isLocalKey = "address_is_local";
    public static String detailAddressKey = "address_detail_address";
    public static String simpleAddressKey = "address_simple_address";
    public static String localCodeKey = "address_local_code";
    public static String localUidKey = "address_local_uid";
    public static String localIdKey = "address_local_id";
}
