/*
 * Reports an address choice, with flags for an unusable address and for a required login.
 */
package com.jm.android.selrelor.detail.product.listener;

import com.jm.android.selrelor.usercenter.bean.AddressResp;

/**
 * 地址选择，地址栏点击事件
 *
 */

public interface AddressListener {

    void onAddressSelected(boolean unable, boolean needLogin, AddressResp.AddressItem address);

}
