/*
 * View contract for city selection: callers pass a CitySelector list to refreshCityData or call
 * noCityData, on top of ToastView.
 */
package com.selrelor.addcart.skudialog.address.view;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.mvp.ToastView;

import java.util.List;

public interface ICitySelectView extends ToastView {
    void refreshCityData(List<CitySelector> result);

    void noCityData();
}
