/*
 * Feeds the address search screen two kinds of lists: AMap input tips for a keyword within a
 * chosen city, and the user's saved addresses topped by an optional current-location row.
 * searchAddress starts an asynchronous tip query, and handlerData converts the usable tips into
 * search-type AddressItems. getAddressList fetches saved addresses for a logged-in user, and
 * handleAddressList prepends label and location rows before calling refreshAddressData. The
 * location row depends on locationAddress, so setLocationAddress must run before a list is built
 * for that row to appear.
 */
package com.selrelor.addcart.skudialog.address.presenter;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.selrelor.addcart.skudialog.address.domain.AddressGetListResp;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.address.domain.AddressItemType;
import com.selrelor.addcart.skudialog.address.view.IAddressSearchView;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchPresenter extends BasePresenter<IAddressSearchView> {

    private static final String TAG = "address_select";
    private String locationAddress;

    public AddressSearchPresenter(IAddressSearchView view) {
        super(view);
    }

    /**
     * Returns without refreshing the view for an empty keyword or a null city.
     */
    public void searchAddress(final String keyWord, final CitySelector city) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        if (city == null) {
            return;
        }
        // The tip query is keyed by city name and restricted to that city.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, city.city_name);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(getContext(), inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rcode) {
                handlerData(list, city, rcode);
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    private void handlerData(List<Tip> list, CitySelector city, int rcode) {
        if (list != null && list.size() > 0 && rcode == AMapException.CODE_AMAP_SUCCESS) {
            List<AddressItem> addressList = new ArrayList<>();
            for (Tip tip : list) {
                // Tips lacking an address or a point are skipped, so every search row carries
                // coordinates.
                if (!TextUtils.isEmpty(tip.getAddress()) && tip.getPoint() != null) {
                    AddressItem address = new AddressItem();
                    address.address_name = tip.getName();
                    address.address = tip.getAddress();
                    address.district = tip.getDistrict();
                    address.district_code = tip.getAdcode();
                    // City and province come from the selected city, not from the tip; only name,
                    // address, district, adcode and point come from the tip.
                    address.city_code = city.city_code;
                    address.city_name = city.city_name;
                    address.province = city.province;
                    address.type = AddressItemType.TYPE_ADDRESS_SEARCH;
                    address.longitude = tip.getPoint().getLongitude();
                    address.latitude = tip.getPoint().getLatitude();
                    addressList.add(address);
                }
            }
            // This list can be empty when every tip lacked an address or a point.
            getView().refreshAddressData(addressList);
        } else {
            // On failure or no tips, the view first gets the list built from no saved addresses,
            // holding just the location rows when locationAddress is set, and then noCityData.
            handleAddressList(null);
            getView().noCityData();
        }
    }

    /**
     * A logged-out user gets that same list without any request being made.
     */
    public void getAddressList() {
        if (!UserUtil.isLogin(getContext())) {
            handleAddressList(null);
            return;
        }
        PipeManager.get(UCPipe.class).getAddressList(getContext(), new PipeCallback<CommonResponse<AddressGetListResp>>() {

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onResponse(CommonResponse<AddressGetListResp> responseData) {
                // A missing body leaves the view unchanged, as an error does.
                if (responseData == null || responseData.data == null) {
                    return;
                }
                AddressGetListResp addressGetListResp = responseData.data;
                handleAddressList(addressGetListResp.addressList);
            }
        });
    }

    /**
     * Each insert goes to index 0 and the location rows go in last, so with two saved addresses
     * and a location set the order is: location label, location row, delivery label, then the two
     * addresses.
     */
    private void handleAddressList(List<AddressItem> addressList) {
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        // The delivery label appears only when there is at least one saved address.
        if (addressList.size() > 0) {
            AddressItem item = new AddressItem();
            item.address = "收货地址";
            item.flag = false;
            item.type = AddressItemType.TYPE_ADDRESS_LABEL;
            addressList.add(0, item);
        }
        if (!TextUtils.isEmpty(locationAddress)) {
            AddressItem currAddress = new AddressItem();
            currAddress.address = locationAddress;
            currAddress.type = AddressItemType.TYPE_ADDRESS_CURR;
            addressList.add(0, currAddress);
            AddressItem currAddLabel = new AddressItem();
            currAddLabel.flag = true;
            currAddLabel.address = "当前定位地址";
            currAddLabel.type = AddressItemType.TYPE_ADDRESS_LABEL;
            addressList.add(0, currAddLabel);
        }

        if (addressList != null) {
            getView().refreshAddressData(addressList);
        }
    }

    /**
     * Affects only lists built after this call; it does not refresh the list already shown.
     */
    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

}
