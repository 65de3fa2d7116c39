/*
 * Turns a chosen address item into an Address and hands it to the view through updateAddress.
 * searchPoiAddress first geocodes the item's address with an asynchronous AMap POI search limited
 * to its city, and handlePoiSearch then builds the Address from local city-code lookups plus the
 * first POI's coordinates when the search succeeded. postSelectAddress skips the search and copies
 * coordinates already held by the item. Both paths stop silently on a null item or a null view.
 */
package com.selrelor.addcart.skudialog.address.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.address.utils.AddressUtil;
import com.selrelor.addcart.skudialog.address.view.ISelectAddressView;
import com.selrelor.addcart.skudialog.counter.Address;
import com.selrelor.addcart.tools.CheckUtils;

import java.util.ArrayList;

public class AddressPresenter extends BasePresenter<ISelectAddressView> {

    public AddressPresenter(ISelectAddressView view) {
        super(view);
    }

    public void searchPoiAddress(final AddressItem addressItem) {
        if (addressItem == null) {
            return;
        }
        // Searches the item's address text with an empty category inside its city code, asking for
        // one result because only the first POI is read.
        PoiSearch.Query query = new PoiSearch.Query(addressItem.address, "", addressItem.city_code);
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);// 仅在当前城市内搜索
        // If the PoiSearch constructor throws, the error is printed and the view gets the
        // address without coordinates.
        try {
            PoiSearch poiSearch = new PoiSearch(getContext(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int resultCode) {
                    handlePoiSearch(poiResult, addressItem, resultCode);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

                }
            });
            poiSearch.searchPOIAsyn();//开启异步搜索
        } catch (Exception e) {
            e.printStackTrace();
            handlePoiSearch(null, addressItem, -1);
        }
    }

    /**
     * Called from the search callback or from the catch block; coordinates are set only when the
     * result code equals the AMap success code and the result holds at least one POI, otherwise
     * longitude and latitude stay as a new Address leaves them.
     */
    private void handlePoiSearch(PoiResult poiResult, AddressItem addressItem, int rcode) {
        if (getView() == null || addressItem == null) {
            return;
        }
        Address address = new Address();
        address.province = AddressUtil.getProvinceByCityCode(getContext(), addressItem.city_code);
        String city = AddressUtil.getCityByCode(getContext(), addressItem.city_code);
        // When CheckUtils.checkCity accepts the looked-up city, the province name is used as the
        // city; postSelectAddress applies the same check the other way, copying the city name into
        // province.
        if (CheckUtils.checkCity(city)) {
            address.city = address.province;
        } else {
            address.city = city;
        }
        address.city_code = addressItem.city_code;
        // Concatenating with an empty string turns a null district_code into the text "null"
        // before the lookup, whereas postSelectAddress passes the code unchanged.
        address.district = AddressUtil.getDistrictByCityCode(getContext(), "" + addressItem.district_code);
        address.detail_address = addressItem.address;
        if (rcode == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            if (pois != null && pois.size() > 0) {
                // With a page size of one, the first POI is the only one expected.
                PoiItem poiItem = pois.get(0);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                address.longitude = String.valueOf(latLonPoint.getLongitude());
                address.latitude = String.valueOf(latLonPoint.getLatitude());
            }
        }
        Log.i("dbsearch", "handlePoiSearch: " + address);
        // The view gets the Address whether or not coordinates were found.
        getView().updateAddress(address);
    }

    /**
     * Builds the Address straight from the item without any POI search, so the item must already
     * carry its coordinates, as the search rows from AddressSearchPresenter do.
     */
    public void postSelectAddress(AddressItem addressItem) {
        if (addressItem == null || getView() == null) {
            return;
        }
        Address address = new Address();
        address.longitude = String.valueOf(addressItem.longitude);
        address.latitude = String.valueOf(addressItem.latitude);
        if (CheckUtils.checkCity(addressItem.city_name)) {
            address.province = addressItem.city_name;
        } else {
            address.province = AddressUtil.getProvinceByCityCode(getContext(), addressItem.city_code);
            // If the city-code lookup gives nothing, the province stored on the item is used; if
            // both are empty the empty lookup result stays.
            if (TextUtils.isEmpty(address.province) && !TextUtils.isEmpty(addressItem.province)) {
                address.province = addressItem.province;
            }
        }
        address.city = addressItem.city_name;
        address.city_code = addressItem.city_code;
        address.district = AddressUtil.getDistrictByCityCode(getContext(), addressItem.district_code);//根据区域编码获取到区域
        // Unlike handlePoiSearch, which uses address, the detail here is the place name; for a
        // search row that is the tip name.
        address.detail_address = addressItem.address_name;
        Log.i("dbsearch", "handlePoiSearch: address->" + address);
        getView().updateAddress(address);
    }
}
