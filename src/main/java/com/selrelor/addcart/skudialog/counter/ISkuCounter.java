/*
 * Contract for the screen that lists counters for a SKU: it receives the address, region lists,
 * counters, sorts and bottom buttons, and supplies its context, request parameters and current
 * page.
 */
package com.selrelor.addcart.skudialog.counter;

import android.content.Context;

import com.selrelor.addcart.annotations.AddActionType;

import java.util.List;
import java.util.Map;

public interface ISkuCounter {
    Context getContext();

    void updateAddress(Address address);

    void updateCites(List<Area> cityList);

    void updateProvinces(List<Area> provinceList);

    void updateDefaultArea(Area defaultProvince, Area defaultCity);

    void updateCounters(List<SkuCounterItem> datas, boolean isLoadEnd, int selectPosition);

    void showEmpty(String error, String errorImg);

    void updateSort(List<SkuCounterSort> sorts, String selectSortId);

    Map<String, String> getParams();

    int getPage();

    /**
     * Both action arguments take AddActionType codes, such as those SkuCounterContent maps from
     * the server.
     */
    void updateButtons(String buttonLeft, @AddActionType int actionLeft, String buttonRight,
            @AddActionType int actionRight);
}
