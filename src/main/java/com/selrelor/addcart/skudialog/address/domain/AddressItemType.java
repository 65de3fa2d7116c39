/*
 * Groups the int codes stored in AddressItem.type that tell the list which kind of row an item is.
 */
package com.selrelor.addcart.skudialog.address.domain;

public @interface AddressItemType {
    //分组标签Item
    int TYPE_ADDRESS_LABEL = 1000;
    //地址搜索结果Item
    int TYPE_ADDRESS_SEARCH = 1001;
    //收货地址Item
    int TYPE_ADDRESS_DELIVERY = 1002;
    //当前定位地址Item
    int TYPE_ADDRESS_CURR = 1003;
}
