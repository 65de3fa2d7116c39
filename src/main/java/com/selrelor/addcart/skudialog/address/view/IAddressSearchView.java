/*
 * View contract for address search: callers pass AddressItem results to refreshAddressData or call
 * noCityData; ToastView adds its own methods.
 */
package com.selrelor.addcart.skudialog.address.view;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;

import java.util.List;

public interface IAddressSearchView extends ToastView {

    void refreshAddressData(List<AddressItem> list);
    
    void noCityData();
}
