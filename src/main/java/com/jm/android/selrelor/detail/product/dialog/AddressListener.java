/*
 * Reports an address change with two flags and the affected address item.
 */
package com.jm.android.selrelor.detail.product.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;

public interface AddressListener {

    void onAddressChanged(boolean set, boolean finish, AddressResp.AddressItem address);

}
