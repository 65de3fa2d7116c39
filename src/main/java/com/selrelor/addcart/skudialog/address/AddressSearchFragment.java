/*
 * Shows address results for the address picker and forwards a tapped result to its host. Data
 * flows from AddressSearchPresenter into refreshAddressData, which hands the list to the adapter;
 * a tap goes to the host's onAddressSelected. The host must implement ISelectAddressView. It
 * drives this fragment through search and getAddressList as the search text changes.
 */
package com.selrelor.addcart.skudialog.address;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.addcart.R;
import com.selrelor.addcart.skudialog.address.adapter.AddressSearchAdapter;
import com.selrelor.addcart.skudialog.address.domain.AddressItem;
import com.selrelor.addcart.skudialog.address.presenter.AddressSearchPresenter;
import com.selrelor.addcart.skudialog.address.view.IAddressSearchView;
import com.selrelor.addcart.skudialog.address.view.ISelectAddressView;

import java.util.List;

public class AddressSearchFragment extends AddressBaseFragment<AddressSearchPresenter>
        implements IAddressSearchView {

    private AddressSearchAdapter addressSearchAdapter;
    private AddressSearchPresenter addressSearchPresenter;
    private ISelectAddressView mAddressSelectView;
    private String locationAddress;

    RecyclerView rv_search_data;

    public static AddressSearchFragment newInstance(Bundle bundle) {
        AddressSearchFragment fragment = new AddressSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so mAddressSelectView is set whenever a result can be tapped.
        if (context instanceof ISelectAddressView) {
            mAddressSelectView = (ISelectAddressView) context;
        } else {
            throw new RuntimeException("Unimplements " + ISelectAddressView.class.getSimpleName());
        }
    }

    @Override
    public AddressSearchPresenter createPresenter() {
        // Kept in a field because onCreate and the public methods call the presenter directly.
        addressSearchPresenter = new AddressSearchPresenter(this);
        return addressSearchPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads arguments set by newInstance; the key is absent, and getString gives null, when
        // the activity had no location address.
        locationAddress = getArguments().getString(AddressSelectActivity.LOCATION_ADDR);
        // createPresenter must already have run, or this field is still null here.
        addressSearchPresenter.setLocationAddress(locationAddress);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.ls_fragment_search_address;
    }

    @Override
    protected void initPages() {
        rv_search_data = ViewUtils.findView(root, R.id.rv_search_data);
        rv_search_data.setLayoutManager(new LinearLayoutManager(mActivity));
        addressSearchAdapter = new AddressSearchAdapter(mActivity);
        addressSearchAdapter.setListener(new AddressSearchAdapter.AddressSelectListener() {
            @Override
            public void onSelectAddress(AddressItem address) {
                mAddressSelectView.onAddressSelected(address);
            }
        });
        rv_search_data.setAdapter(addressSearchAdapter);

        // Loads the default list as soon as the list view exists.
        addressSearchPresenter.getAddressList();
    }

    public void search(String key, CitySelector city) {
        // Empty or null keys are ignored; when the text is cleared, the activity reloads the
        // default list itself.
        if (!TextUtils.isEmpty(key)) {
            addressSearchPresenter.searchAddress(key, city);
        }
    }

    public void getAddressList() {
        addressSearchPresenter.getAddressList();
    }

    @Override
    public void refreshAddressData(List<AddressItem> addressItems) {
        addressSearchAdapter.setDataList(addressItems);
    }

    @Override
    public void noCityData() {
        // Shown when the presenter reports no matches for the keyword.
        ToastUtils.show3(mActivity,
                "\u6ca1\u6709\u641c\u5230\u76f8\u5173\u5185\u5bb9\uff0c\u6362\u4e2a\u5173\u952e\u8bcd\u8bd5\u8bd5\u5427");
    }

}
