/*
 * Callback contract for a list view, extending IListView, that receives a list of CitySelector
 * entries or a call saying there are none.
 */
package com.selrelor.list.shoppe.interfaces;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.selrelor.list.base.IListView;

import java.util.List;

public interface ICityData extends IListView {

    void refreshCityData(List<CitySelector> list);

    void noCityData();

}
